/*
 * The list registers itself as its own scroll listener. On every scroll and every layout it works
 * out which group owns the first visible row. When that group is expanded, it measures the docking
 * header, lays it out, and draws it over the top of the children after they are drawn, moved up by
 * headerOffset once the next group's row reaches it. Touch events that start inside the header are
 * taken by this view and never reach the rows, and lifting the finger collapses the group.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose expanded group keeps its row docked at the top while its children
 * scroll under it. The next group's row pushes the docked header up. A tap on the header collapses
 * that group.
 */
public class DockingExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    private View dockingHeader;
    private IDockingHeaderUpdateListener headerUpdateListener;
    /**
     * Read by dispatchDraw and dispatchTouchEvent. It is only true while the first visible row
     * belongs to an expanded group.
     */
    private boolean headerVisible = false;
    /**
     * -1 means no group is shown, which forces the next update to refill the header.
     */
    private int headerGroup = -1;
    /**
     * Zero or negative; it shifts the header up by that many pixels.
     */
    private int headerOffset = 0;
    /**
     * Set by a down event on the header and kept until the gesture ends, so the rest of that
     * gesture is consumed too.
     */
    private boolean headerTouched = false;

    public DockingExpandableListView(Context context) {
        this(context, null);
    }

    public DockingExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header only follows scrolling while this view stays the scroll listener.
        setOnScrollListener(this);
    }

    public void setDockingHeader(View header, IDockingHeaderUpdateListener listener) {
        dockingHeader = header;
        headerUpdateListener = listener;
        // Resetting to -1 makes the next updateHeader call onUpdate, so the new header gets
        // filled.
        headerGroup = -1;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (dockingHeader != null) {
            // Runs after the children are laid out, because updateHeader reads their top
            // positions.
            layoutHeader();
            updateHeader();
        }
    }

    private void layoutHeader() {
        // The width is forced to the list's width, and the height is left free so the header takes
        // its natural height.
        dockingHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        dockingHeader.layout(0, 0, dockingHeader.getMeasuredWidth(), dockingHeader.getMeasuredHeight());
    }

    /**
     * The header shows only while the group at the top is expanded; a collapsed group's own row is
     * all there is of it.
     */
    private void updateHeader() {
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (dockingHeader == null || adapter == null) return;
        int first = getFirstVisiblePosition();
        // This is the group that owns the first visible row, whether that row is the group's own
        // row or one of its children.
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        if (group < 0 || !isGroupExpanded(group)) {
            headerVisible = false;
            headerGroup = -1;
            invalidate();
            return;
        }
        headerVisible = true;
        // The listener is called only when the group changes, not on every scroll step.
        if (group != headerGroup) {
            headerGroup = group;
            if (headerUpdateListener != null) headerUpdateListener.onUpdate(dockingHeader, group, true);
            // The header is laid out again because onUpdate may have changed its content and size.
            layoutHeader();
        }
        headerOffset = 0;
        if (group + 1 < adapter.getGroupCount()) {
            // This finds the next group's row relative to the first visible row; it only counts if
            // that row is on screen.
            int nextIndex = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
            if (nextIndex >= 0 && nextIndex < getChildCount()) {
                int nextTop = getChildAt(nextIndex).getTop();
                // Example: with a 48 px header and the next group's row at top 30, the offset is
                // -18, so the header's bottom meets that row.
                if (nextTop < dockingHeader.getMeasuredHeight()) headerOffset = nextTop - dockingHeader.getMeasuredHeight();
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so it sits on top of them.
        super.dispatchDraw(canvas);
        if (headerVisible && dockingHeader != null) {
            canvas.save();
            canvas.translate(0, headerOffset);
            drawChild(canvas, dockingHeader, getDrawingTime());
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches on the header must not reach the child row drawn beneath it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && headerVisible
                && ev.getY() < dockingHeader.getMeasuredHeight() + headerOffset) {
            headerTouched = true;
            return true;
        }
        if (headerTouched) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // The group is read before collapsing, since updateHeader can reset headerGroup
                // once the group is collapsed.
                int group = headerGroup;
                headerTouched = false;
                if (group >= 0) {
                    collapseGroup(group);
                    // Brings the collapsed group's row to the top of the list.
                    setSelectedGroup(group);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                headerTouched = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll step recomputes the group, visibility and push offset.
        updateHeader();
    }
}
