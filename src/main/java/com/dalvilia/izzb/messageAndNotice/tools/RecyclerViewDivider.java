/*
 * Item decoration that first reserves a fixed 1 px gap after each child through getItemOffsets,
 * then paints that gap in onDraw. The orientation passed to the constructor picks the side for
 * both methods: the bottom edge for vertical lists and the right edge for horizontal ones. The
 * same Paint is reused for every line.
 */
package com.dalvilia.izzb.messageAndNotice.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1 px light grey line after every item of a linear list: below each row for a vertical list,
 * right of each column for a horizontal one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * One raw pixel, not scaled by density, so the line is equally thin on every screen.
     */
    private final int dividerSize = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation LinearLayoutManager.VERTICAL or LinearLayoutManager.HORIZONTAL
     */
    public RecyclerViewDivider(Context context, int orientation) {
        this.orientation = orientation;
        // The context argument is not used; only the colour is set.
        paint.setColor(Color.parseColor("#FFE5E5E5"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The gap is added outside the item, so the line does not cover its content or the
            // next item.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children that are currently attached get a line, which covers the visible rows.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The margin is included so the line starts exactly where the reserved gap begins.
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the list's width minus its side padding.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // In a horizontal list the line spans the height minus top and bottom padding.
                c.drawRect(left, parent.getPaddingTop(), left + dividerSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
