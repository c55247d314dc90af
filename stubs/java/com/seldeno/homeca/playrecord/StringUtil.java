// Stand-in for the camera SDK of com.seldeno.homeca (not served): how the demo screens show times and sizes.
package com.seldeno.homeca.playrecord;

import java.util.Locale;

public class StringUtil {
    /** Seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int seconds) {
        int s = Math.max(0, seconds);
        if (s >= 3600) return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Bytes as B, KB or MB. */
    public static String formatSize(int bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }
}
