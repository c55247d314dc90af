package com.dalvilia.izzb.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lets a view be dragged inside its parent. A touch that moves less than the touch slop is left
 * to the view as an ordinary click; a drag is consumed and keeps the view within the parent.
 */
class DragHelper {
    private final View view;
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    DragHelper(View view) {
        this.view = view;
    }

    /** True when the event was part of a drag and must not reach the view's own handling. */
    boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = view.getX();
                startY = view.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && dx * dx + dy * dy > slop * slop) {
                    dragging = true;
                    view.setPressed(false);
                }
                if (dragging) {
                    float x = startX + dx;
                    float y = startY + dy;
                    if (view.getParent() instanceof ViewGroup) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        x = Math.max(0, Math.min(x, parent.getWidth() - view.getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - view.getHeight()));
                    }
                    view.setX(x);
                    view.setY(y);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (wasDragging) view.setPressed(false);
                return wasDragging;
            default:
                return dragging;
        }
    }
}
