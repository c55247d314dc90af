/*
 * Toast helper that keeps one static Toast and reuses it, so each new message replaces the current
 * toast's text and duration instead of queueing another. initT must be called with a context
 * first; until then every show method returns without doing anything. The adaptive show methods
 * pick LENGTH_LONG when the text is longer than 8 characters.
 */
package com.dalvilia.izzb.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
	/**
	 * Set only by initT and held statically for the life of the process.
	 */
	private static Context context;
    /**
     * Created on the first show call and reused afterwards; hideToast cancels it but keeps the
     * reference.
     */
    private static Toast toast = null;

    public static void initT(Context context) {
        T.context = context;
    }

    /**
     * 显示时长自适应: 超过8个字符时长显示
     *
     * @param resId 文字id
     */
    public static void show(int resId) {
        if (context == null) return;
        if (toast == null) {
            // For example, a 4-character string gives LENGTH_SHORT and a 9-character one
            // LENGTH_LONG; exactly 8 characters is still short.
            String text = context.getString(resId);
            toast = Toast.makeText(context, resId, text.length() > 8 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            // The resource string is read again here to choose the duration.
            toast.setText(resId);
            toast.setDuration(context.getString(resId).length() > 8 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 显示时长自适应: 超过8个字符时长显示
     *
     * @param text 文字
     */
    public static void show(CharSequence text) {
        if (context == null) return;
        if (toast == null) {
            // text must be non-null, since its length is read.
            toast = Toast.makeText(context, text, text.length() > 8 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(text.length() > 8 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 短时间显示
     *
     * @param text 文字
     */
    public static void showShort(CharSequence text) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 短时间显示
     *
     * @param resId 文字id
     */
    public static void showShort(int resId) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 长时间显示
     *
     * @param text 文字
     */
    public static void showLong(CharSequence text) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        } else {
            toast.setText(text);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * 长时间显示
     *
     * @param resId 文字id
     */
    public static void showLong(int resId) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_LONG);
        } else {
            toast.setText(resId);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    /**
     * @param text     文字
     * @param duration LENGTH_SHORT / LENGTH_LONG
     */
    public static void show(CharSequence text, int duration) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    /**
     * @param resId    文字id
     * @param duration LENGTH_SHORT / LENGTH_LONG
     */
    public static void show(int resId, int duration) {
        if (context == null) return;
        if (toast == null) {
            toast = Toast.makeText(context, resId, duration);
        } else {
            toast.setText(resId);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void hideToast() {
        // Does nothing when no toast has been shown yet.
        if (null != toast) {
            toast.cancel();
        }
    }
}
