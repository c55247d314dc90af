// Stand-in for Bugly's log (crash-report vendor service, kept out): logs locally only.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
