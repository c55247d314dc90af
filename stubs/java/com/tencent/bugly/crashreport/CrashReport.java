// Stand-in for Bugly CrashReport (crash-report vendor service, kept out): reports go nowhere.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
