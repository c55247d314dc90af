// Stand-in for ParallaxBackLayout 1.x (not served): swipe from the edge of an annotated activity to close it.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag that starts within 24dp of the edge moves the content with the finger;
 * let go past a third of the width (or height) and the activity finishes, otherwise the content moves back.
 */
public class ParallaxBackLayout extends FrameLayout {

    private final Activity activity;
    private final ParallaxBack.Edge edge;
    private final int edgeSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean dragging;

    public ParallaxBackLayout(Activity activity, ParallaxBack.Edge edge) {
        super(activity);
        this.activity = activity;
        this.edge = edge;
        this.edgeSize = Math.round(24 * getResources().getDisplayMetrics().density);
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    private boolean horizontal() {
        return edge == ParallaxBack.Edge.LEFT || edge == ParallaxBack.Edge.RIGHT;
    }

    /** How far the finger has pulled away from the edge. */
    private float pull(MotionEvent ev) {
        switch (edge) {
            case RIGHT:
                return downX - ev.getX();
            case TOP:
                return ev.getY() - downY;
            case BOTTOM:
                return downY - ev.getY();
            default:
                return ev.getX() - downX;
        }
    }

    private boolean nearEdge(MotionEvent ev) {
        switch (edge) {
            case RIGHT:
                return ev.getX() >= getWidth() - edgeSize;
            case TOP:
                return ev.getY() <= edgeSize;
            case BOTTOM:
                return ev.getY() >= getHeight() - edgeSize;
            default:
                return ev.getX() <= edgeSize;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            fromEdge = nearEdge(ev);
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && fromEdge && pull(ev) > touchSlop) {
            dragging = true;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!fromEdge) return super.onTouchEvent(ev);
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float pull = Math.max(0, pull(ev));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                move(content, pull);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float size = horizontal() ? getWidth() : getHeight();
                boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP && dragging && pull > size / 3;
                dragging = false;
                fromEdge = false;
                // This stub finishes at once from wherever the finger let go, while the library
                // first settles the content off screen and then finishes.
                if (close) activity.finish();
                else move(content, 0);
                return true;
            default:
                return true;
        }
    }

    /**
     * Only this activity's content is shifted. The library also draws the previous activity
     * underneath, sliding at a parallax offset, and this stub draws nothing of it.
     */
    private void move(View content, float pull) {
        if (content == null) return;
        switch (edge) {
            case RIGHT:
                content.setTranslationX(-pull);
                break;
            case TOP:
                content.setTranslationY(pull);
                break;
            case BOTTOM:
                content.setTranslationY(-pull);
                break;
            default:
                content.setTranslationX(pull);
                break;
        }
    }
}
