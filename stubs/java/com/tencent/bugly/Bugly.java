// Stand-in for Bugly (crash-report and upgrade vendor service, kept out): nothing is sent anywhere; init
// keeps the app's context for the upgrade check's answer.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean debug) {
        applicationContext = context.getApplicationContext();
    }
}
