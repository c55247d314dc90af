package com.dalvilia.izzb.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /** Width of the activity's screen in pixels; without an activity, the display's width. */
    public static int getW(Activity activity) {
        if (activity == null) return Resources.getSystem().getDisplayMetrics().widthPixels;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
