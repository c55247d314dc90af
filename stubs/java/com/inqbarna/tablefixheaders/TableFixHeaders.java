// Stand-in for TableFixHeaders 1.x (not served): a scrolling table whose header row and first column stay in place.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.TableAdapter;

/**
 * Lays out every cell of the adapter at its width and height. Dragging scrolls the body; the header row scrolls
 * only sideways, the header column only up and down, and the corner stays. scrollTo(x, y) sets the body's offset.
 */
public class TableFixHeaders extends ViewGroup {

    private TableAdapter adapter;
    private ScrollChange change;
    private int offsetX;
    private int offsetY;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private int[] widths = new int[0];
    private int[] heights = new int[0];
    private View[][] cells = new View[0][0];
    private int[][] types = new int[0][0];

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public TableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TableAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        build();
    }

    public void setChange(ScrollChange change) {
        this.change = change;
    }

    /** Asks the adapter for every cell, (-1,-1) to (rows-1, columns-1). */
    private void build() {
        // A view is built for every cell up front and all of them stay attached, unlike the
        // library, which creates only the cells in view and recycles the others as they scroll
        // out.
        View[][] old = cells;
        int[][] oldTypes = types;
        removeAllViews();
        if (adapter == null) {
            cells = new View[0][0];
            requestLayout();
            return;
        }
        int rows = adapter.getRowCount() + 1;
        int columns = adapter.getColumnCount() + 1;
        widths = new int[columns];
        heights = new int[rows];
        for (int c = 0; c < columns; c++) widths[c] = adapter.getWidth(c - 1);
        for (int r = 0; r < rows; r++) heights[r] = adapter.getHeight(r - 1);
        cells = new View[rows][columns];
        types = new int[rows][columns];
        // body first, then the header column, the header row and the corner, so that the headers draw on top
        for (int r = 1; r < rows; r++) for (int c = 1; c < columns; c++) addCell(old, oldTypes, r, c);
        for (int r = 1; r < rows; r++) addCell(old, oldTypes, r, 0);
        for (int c = 1; c < columns; c++) addCell(old, oldTypes, 0, c);
        addCell(old, oldTypes, 0, 0);
        clampOffsets();
        requestLayout();
        invalidate();
    }

    /** Reuses the cell built before at the same place when its view type is the same. */
    private void addCell(View[][] old, int[][] oldTypes, int r, int c) {
        int type = adapter.getItemViewType(r - 1, c - 1);
        View convert = r < old.length && c < old[r].length && oldTypes[r][c] == type ? old[r][c] : null;
        View cell = adapter.getView(r - 1, c - 1, convert, this);
        cells[r][c] = cell;
        types[r][c] = type;
        if (cell.getParent() instanceof ViewGroup) ((ViewGroup) cell.getParent()).removeView(cell);
        addView(cell, new LayoutParams(widths[c], heights[r]));
    }

    private int sum(int[] sizes) {
        int total = 0;
        for (int i = 1; i < sizes.length; i++) total += sizes[i];
        return total;
    }

    private void clampOffsets() {
        int fixedW = widths.length > 0 ? widths[0] : 0;
        int fixedH = heights.length > 0 ? heights[0] : 0;
        int maxX = getWidth() > 0 ? Math.max(0, sum(widths) - (getWidth() - fixedW)) : sum(widths);
        int maxY = getHeight() > 0 ? Math.max(0, sum(heights) - (getHeight() - fixedH)) : sum(heights);
        offsetX = Math.max(0, Math.min(offsetX, maxX));
        offsetY = Math.max(0, Math.min(offsetY, maxY));
    }

    @Override
    public void scrollTo(int x, int y) {
        offsetX = x;
        offsetY = y;
        clampOffsets();
        placeCells();
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(offsetX + x, offsetY + y);
    }

    public int getActualScrollX() {
        return offsetX;
    }

    public int getActualScrollY() {
        return offsetY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (widths.length > 0 ? widths[0] : 0) + sum(widths);
        int h = (heights.length > 0 ? heights[0] : 0) + sum(heights);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                View cell = cells[r][c];
                if (cell != null) cell.measure(MeasureSpec.makeMeasureSpec(widths[c], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(heights[r], MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        clampOffsets();
        placeCells();
    }

    /** Puts each cell at its place for the current scroll offset. */
    private void placeCells() {
        int top = 0;
        for (int row = 0; row < cells.length; row++) {
            int y = row == 0 ? 0 : top - offsetY;
            int left = 0;
            for (int col = 0; col < cells[row].length; col++) {
                int x = col == 0 ? 0 : left - offsetX;
                View cell = cells[row][col];
                if (cell != null) cell.layout(x, y, x + widths[col], y + heights[row]);
                left += widths[col];
            }
            top += heights[row];
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        int fixedW = widths.length > 0 ? widths[0] : 0;
        int fixedH = heights.length > 0 ? heights[0] : 0;
        boolean inHeaderRow = cells.length > 0 && contains(cells[0], child);
        boolean inHeaderColumn = false;
        for (View[] row : cells) if (row.length > 0 && row[0] == child) inHeaderColumn = true;
        canvas.save();
        canvas.clipRect(inHeaderColumn ? 0 : fixedW, inHeaderRow ? 0 : fixedH, getWidth(), getHeight());
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    private static boolean contains(View[] row, View child) {
        for (View v : row) if (v == child) return true;
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(Math.round(lastX - ev.getX()), Math.round(lastY - ev.getY()));
                lastX = ev.getX();
                lastY = ev.getY();
                report(ev);
                return true;
            // Lifting the finger stops the table where it is; the library's table keeps moving
            // with a fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                report(ev);
                return true;
            default:
                return true;
        }
    }

    private void report(MotionEvent ev) {
        if (change == null) return;
        int column = 0;
        for (int c = 1, x = 0; c < widths.length; c++) {
            x += widths[c];
            if (x > offsetX) {
                column = c - 1;
                break;
            }
        }
        int row = 0;
        for (int r = 1, y = 0; r < heights.length; r++) {
            y += heights[r];
            if (y > offsetY) {
                row = r - 1;
                break;
            }
        }
        change.onScrollChange(ev, offsetX, offsetY, column, row);
    }
}
