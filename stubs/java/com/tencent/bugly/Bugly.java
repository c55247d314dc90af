// Stand-in for Bugly (crash-report and upgrade vendor service, kept out): nothing is sent anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
