package com.dalvilia.izzb.utils;

import android.app.Activity;
import android.graphics.Point;

import java.util.regex.Pattern;

public class EX_Utils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /** Width of the activity's window in pixels. */
    public static int getWindowWidth(Activity activity) {
        Point p = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(p);
        return p.x;
    }

    /** True for an address of the form name@domain.tld, e.g. "a.b@c.com"; null is false. */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
