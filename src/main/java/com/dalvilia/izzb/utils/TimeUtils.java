package com.dalvilia.izzb.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between the server's date strings and epoch milliseconds ("SysC": system clock).
 */
public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" (or a shorter "yyyy-MM-dd HH:mm" / "yyyy-MM-dd" form) to milliseconds; 0 when it can't be read. */
    public static long DateToSysC(String date) {
        if (date == null) return 0L;
        String d = date.trim().replace('T', ' ').replace('/', '-');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(d).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0L;
    }

    /** "yyyy-MM-dd" (the time part, if any, is ignored) to the milliseconds of that day's start; 0 when it can't be read. */
    public static long DateToSysCShort(String date) {
        if (date == null) return 0L;
        String d = date.trim().replace('/', '-');
        if (d.length() > 10) d = d.substring(0, 10);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(d).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
    public static String SysCToDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** Milliseconds to the camera SD card form "yyyyMMddHHmmss", e.g. 19921025000000. */
    public static String SysCToSdDate(long time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(time));
    }
}
