/*
 * Keeps one horizontal offset, offsetX, measured in pixels along a strip made of the pages placed
 * side by side. Each layout or scroll first detaches all attached views into scrap, then fill
 * walks every item. fill works out each item's cell from its page and index, and adds only the
 * items whose cells overlap the window. After that, any view left in scrap is recycled. The three
 * compute methods report the offset, one page width and the strip's total width, so the scroll bar
 * reflects pages.
 */
package com.dalvilia.izzb.communication;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays items out in pages of rows x columns cells that scroll sideways. Page p holds items
 * p*rows*columns on, filled row by row; with 2 rows and 4 columns, item 9 is the second cell of
 * page 2's first row. PagingScrollHelper snaps the scroll to whole pages.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    /**
     * rows and columns must be positive: they divide the usable size, and onePageSize divides item
     * indexes.
     */
    private final int onePageSize;

    /**
     * Kept between 0 and totalWidth minus one page width; each page is exactly the usable width.
     */
    private int offsetX = 0;
    private int totalWidth = 0;
    private int itemWidth = 0;
    private int itemHeight = 0;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items every view is recycled and the offset reset, so new data starts again on
        // the first page.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        // Nothing is laid out in pre-layout, so there are no predictive item animations.
        if (state.isPreLayout()) return;
        itemWidth = getUsableWidth() / columns;
        itemHeight = getUsableHeight() / rows;
        // Rounds up: 9 items with 8 per page gives (9 + 7) / 8 = 2 pages.
        int pages = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pages * getUsableWidth();
        // Fewer items than before may leave the offset past the last page.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - getUsableWidth()));
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the part of dx that stays in range is applied and returned, so at the first or last
        // page the return value is 0, which RecyclerView takes as reaching the edge.
        int newOffset = Math.max(0, Math.min(offsetX + dx, totalWidth - getUsableWidth()));
        int consumed = newOffset - offsetX;
        offsetX = newOffset;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    /**
     * Adds the items whose cells intersect the visible window and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        Rect visible = new Rect(offsetX, 0, offsetX + getUsableWidth(), getUsableHeight());
        Rect cell = new Rect();
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / onePageSize;
            int index = i % onePageSize;
            // Example with 2 rows, 4 columns and pages 1000 px wide: itemWidth is 250, and item 9
            // has page 1 and index 1, so left = 1000 + 250 = 1250 and top = 0.
            int left = page * getUsableWidth() + (index % columns) * itemWidth;
            int top = (index / columns) * itemHeight;
            cell.set(left, top, left + itemWidth, top + itemHeight);
            // At offset 0 the window spans 0 to 1000, so the cell at 1250 is skipped and never
            // bound.
            if (!Rect.intersects(visible, cell)) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The used space is the usable size minus one cell, so each child is measured against
            // exactly one cell.
            measureChildWithMargins(view, getUsableWidth() - itemWidth, getUsableHeight() - itemHeight);
            // Subtracting offsetX turns strip coordinates into screen coordinates; the padding is
            // added back because cells are measured inside it.
            layoutDecorated(view, cell.left - offsetX + getPaddingLeft(), cell.top + getPaddingTop(),
                    cell.right - offsetX + getPaddingLeft(), cell.bottom + getPaddingTop());
        }
        // The list is copied because recycling a view takes it out of the scrap list being looped
        // over.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        // These three values describe the scroll in pixels along the strip.
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }
}
