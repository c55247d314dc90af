// Stand-in for the IP-camera SDK's demo view of com.selvenex.ipcam (not served): pages of controls, one
// child shown at a time; a horizontal swipe turns the page and tells the listener.
package com.selvenex.ipcam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MyScrollLayout extends FrameLayout {
    public interface OnChangedListener {
        void onChanged(int whichScreen);
    }

    private OnChangedListener listener;
    private int current;
    private float downX;

    public MyScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void snapToScreen(int screen) {
        if (getChildCount() == 0) return;
        current = Math.max(0, Math.min(getChildCount() - 1, screen));
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onChanged(current);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 1; i < getChildCount(); i++) getChildAt(i).setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 50;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > 50) {
            snapToScreen(event.getX() < downX ? current + 1 : current - 1);
        }
        return true;
    }
}
