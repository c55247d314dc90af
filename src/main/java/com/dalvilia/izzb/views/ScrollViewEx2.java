/*
 * Scroll view that passes every scroll position change to one optional listener, plus static
 * helpers that fade a title view in as a scroll offset, such as t from the listener, grows toward
 * a threshold given in dp. Below the threshold both helpers scale linearly from zero.
 */
package com.dalvilia.izzb.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.graphics.ColorUtils;

public class ScrollViewEx2 extends ScrollView {
    /**
     * Only one listener is kept; a new call replaces it and null stops forwarding.
     */
    private OnScrollChangedListener onScrollChangedListener = null;
    public ScrollViewEx2(Context context) {
        super(context);
    }

    public ScrollViewEx2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class runs first, so the listener sees the view after its own scroll handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null){
            onScrollChangedListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }

    public static  void chaneTitleBgAlpha(int mScrollY,int freezeTop,View titleView,int titleBgColor){
        // 滚动距离小于阈值时按比例渐变背景透明度
        if (mScrollY <dp2px(freezeTop)){
            // Example: threshold 100 dp at density 2 is 200 pixels; offset 50 gives scale 0.25 and
            // alpha 63.75, sent as 63. At or past the threshold the background is left as it was.
            float scale = (float) mScrollY/dp2px(freezeTop);
            float alpha = (255*scale);
            if (alpha<0){
                alpha =0;
            }
            titleView.setBackgroundColor(ColorUtils.setAlphaComponent(titleBgColor,(int) (alpha>255?255:alpha)));
        }
    }

    public static  void chaneTitleViewAlpha(int mScrollY, int freezeThreshold, View titleView){
        if (mScrollY<dp2px(freezeThreshold)){
            // Past the threshold, alpha below 0.9 is raised to 0.95, and any alpha of 0.9 or more
            // is kept.
            titleView.setAlpha((float) mScrollY/dp2px(freezeThreshold));
        }else if (titleView.getAlpha()<0.9){
            titleView.setAlpha(0.95f);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollViewEx2 who, int l, int t, int oldl, int oldt);
    }

    private static int dp2px(float dp) {
        // Uses the system display density rather than a view's context; adding 0.5 before
        // truncation rounds to the nearest pixel.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
