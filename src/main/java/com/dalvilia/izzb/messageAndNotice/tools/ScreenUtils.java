package com.dalvilia.izzb.messageAndNotice.tools;

import android.content.Context;

/**
 * Screen size and unit conversions from the context's display metrics.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the screen in px.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * dp to px, rounded: 15 dp at density 2 gives 30 px.
     */
    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
