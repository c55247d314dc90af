/*
 * Floats a short text over a view. The text sits in a transparent popup that cannot take focus or
 * touches and is placed above the anchor. It then rises while fading out, and the popup closes
 * when the animation ends. Calling show again first closes any popup still open and resets the
 * text's alpha and offset.
 */
package com.dalvilia.izzb.views.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The little "+1" that rises from a like button and fades out.
 */
public class GoodView extends PopupWindow {
    /**
     * Rise distance in dp; show converts it to pixels.
     */
    private static final int DISTANCE = 60;
    /**
     * Animation length in milliseconds.
     */
    private static final long DURATION = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.RED);
        textView.setTextSize(16);
        textView.setGravity(Gravity.CENTER);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // Touches on the popup's area are not taken by the popup.
        setTouchable(false);
        setOutsideTouchable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /** Shows the text over the anchor, then moves it up while fading it out, and closes. */
    public void show(View anchor) {
        if (isShowing()) dismiss();
        textView.setAlpha(1f);
        textView.setTranslationY(0f);
        float density = anchor.getResources().getDisplayMetrics().density;
        int distance = (int) (DISTANCE * density);
        // Top padding as tall as the rise gives the text room to move up inside the popup without
        // being cut off.
        textView.setPadding(0, distance, 0, 0);
        // The y offset lifts the popup from below the anchor to above it. For example, a 48-pixel
        // anchor at density 3 gives distance 180 and an offset of -96 - 180 = -276 pixels.
        showAsDropDown(anchor, 0, -anchor.getHeight() * 2 - distance);
        textView.animate().translationY(-distance).alpha(0f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Checked because the popup may already be closed, for example by a new
                        // show call.
                        if (isShowing()) dismiss();
                    }
                }).start();
    }
}
