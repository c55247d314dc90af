/*
 * Arranges radio buttons in a grid of equal cells, each one rowNum-th of the screen width minus 10
 * pixels, starting a new row when the next cell would pass the group's width. onMeasure and
 * onLayout repeat the same row arithmetic, so any change to cell size or spacing must be made in
 * both. The screen size is read once at construction into width_scr and height_scr.
 */
package com.dalvilia.izzb.views;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

public class RadioGroupEx extends RadioGroup {
    /**
     * Divisor for the cell width; with 3 on a 1080-pixel screen each cell is 1080/3 - 10 = 350
     * pixels wide.
     */
    private int rowNum = 3;//每行个数
    int width_scr;
    int height_scr;

    public RadioGroupEx(Context context) {
        super(context);
        init();
    }

    public RadioGroupEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        Point p = new Point();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(p);
        width_scr = p.x;
        height_scr = p.y;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();
        int lineHeight = 0;
        int lineWidth = 0;

        int width_child;
        int height_child;
        int nCurRow = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                // Measured unconstrained only to get a natural height; the child's own width is
                // ignored in favour of the fixed cell width.
                child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                width_child = width_scr / rowNum - 10;
                height_child = child.getMeasuredHeight() + 15;
                lineWidth = lineWidth + width_child;
                // Holds the bottom of the current row, (nCurRow + 1) row heights, each including
                // 15 pixels of spacing; the row height comes from the child being placed.
                lineHeight = nCurRow * height_child + height_child;


                // Trace with sizeWidth 1000 and 350-pixel cells: the third child pushes lineWidth
                // to 1050, so it opens row 1 with lineWidth 350.
                if (lineWidth > sizeWidth) {
                    nCurRow++;
                    lineWidth = width_child;// 开启新的一行


                    lineHeight = nCurRow * height_child + height_child;
                }

            }
        }
        // Adds 10 pixels below the last row; with no visible children the group is just 10 pixels
        // tall.
        int wantedHeight = lineHeight +10;
        setMeasuredDimension(sizeWidth, wantedHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int sizeWidth = r - l;
        int count = getChildCount();
        int lineWidth = 0;
        int row = 0;

        int width_child;
        int height_child;

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                width_child = width_scr / rowNum - 10;
                height_child = child.getMeasuredHeight() + 15;
                lineWidth = lineWidth + width_child;
                int top = row * height_child + height_child;
                if (lineWidth > sizeWidth) {
                    row++;
                    lineWidth = width_child;
                    top = row * height_child + height_child;
                }
                // Left is the cell start plus 10 and top is the row top plus 15, so the gaps sit
                // on each cell's left and top while the right edge is lineWidth.
                child.layout(lineWidth - width_child + 10  , top - height_child + 15, lineWidth, top);
            }
        }
    }
}
