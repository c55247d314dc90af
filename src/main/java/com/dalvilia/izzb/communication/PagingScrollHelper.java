package com.dalvilia.izzb.communication;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll one page (its own width or height) at a time. A fling moves to the
 * next or previous page from the one the drag started on; a drag released without a fling settles
 * on the nearest page.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private boolean horizontal = true;
    private int offsetX = 0;
    private int offsetY = 0;
    private int startOffset = 0;

    private final RecyclerView.OnFlingListener flingListener = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            snap(horizontal ? velocityX : velocityY);
            return true;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                startOffset = currentOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                snap(0);
            }
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            offsetX += dx;
            offsetY += dy;
        }
    };

    /**
     * A null view is ignored, since the chat input may not have its list.
     */
    public void setUpRecycleView(RecyclerView recycleView) {
        if (recycleView == null) return;
        recyclerView = recycleView;
        recycleView.setOnFlingListener(flingListener);
        recycleView.removeOnScrollListener(scrollListener);
        recycleView.addOnScrollListener(scrollListener);
        updateLayoutManger();
    }

    /**
     * Reads the paging direction from the current layout manager and counts offsets from its
     * first page; call it after the layout manager is set or replaced.
     */
    public void updateLayoutManger() {
        if (recyclerView == null) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) horizontal = layoutManager.canScrollHorizontally();
        offsetX = 0;
        offsetY = 0;
        startOffset = 0;
    }

    private int currentOffset() {
        return horizontal ? offsetX : offsetY;
    }

    private void snap(int velocity) {
        if (recyclerView == null) return;
        int pageSize = horizontal ? recyclerView.getWidth() : recyclerView.getHeight();
        if (pageSize <= 0) return;
        int page;
        if (velocity > 0) {
            page = Math.round((float) startOffset / pageSize) + 1;
        } else if (velocity < 0) {
            page = Math.round((float) startOffset / pageSize) - 1;
        } else {
            page = Math.round((float) currentOffset() / pageSize);
        }
        int distance = Math.max(0, page) * pageSize - currentOffset();
        if (distance == 0) return;
        // The layout manager clamps a scroll past the last page.
        if (horizontal) recyclerView.smoothScrollBy(distance, 0);
        else recyclerView.smoothScrollBy(0, distance);
    }
}
