// Stand-in for xUtils 2 (not served): Android logging with a switch per level.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;
    /** Kept for callers that switch it; this stand-in logs nothing at verbose level. */
    public static boolean allowV = true;

    private LogUtils() {
    }

    public static void d(String content) {
        if (allowD) Log.d(TAG, String.valueOf(content));
    }

    public static void e(String content) {
        if (allowE) Log.e(TAG, String.valueOf(content));
    }

    public static void i(String content) {
        if (allowI) Log.i(TAG, String.valueOf(content));
    }
}
