/*
 * Paints a separator after each visible item of a RecyclerView and reserves room for it. The
 * constructor takes the divider drawable from the theme's list divider attribute and fixes the
 * orientation, which setOrientation limits to the two RecyclerView constants. onDraw picks the
 * vertical or horizontal routine by that orientation, and each routine places the drawable just
 * past an item's bottom or right edge plus its margin. getItemOffsets reserves the drawable's
 * intrinsic size plus ten extra pixels on that same side of every item.
 */
package com.dalvilia.izzb.projectEntity.otherCode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 这是一个RecyclerView的分割线装饰类
 *
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {


    /**
     * A one-entry attribute array, so the styled value is read back at index 0 in the constructor.
     */
    private static final int[] ATTRS = {android.R.attr.listDivider};

    /**
     * RecyclerView的方向：垂直方向
     */
    public static final int VERTICAL_LIST = RecyclerView.VERTICAL;
    /**
     * RecyclerView的方向：水平方向
     */
    public static final int HORIZONTAL_LIST = RecyclerView.HORIZONTAL;

    private Drawable mDivider;
    private int mOrientation;

    public DividerDecoration(Context ctx, int orientation) {
        //获取到Divider的样式
        TypedArray typedArray = ctx.obtainStyledAttributes(ATTRS);
        mDivider = typedArray.getDrawable(0);
        // The TypedArray must be recycled once the drawable is read; it is not touched afterwards.
        typedArray.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value fails fast here, so after construction mOrientation is always one of the
        // two constants.
        if (orientation != VERTICAL_LIST && orientation != HORIZONTAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {

        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }
    public void drawVertical(Canvas c, RecyclerView parent) {
        //垂直列表，分割线的left和right是固定的
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        //可能有很多的Item，需要循环画出
        final int childCount = parent.getChildCount();
        // Example: a child with bottom 200, bottom margin 8 and a divider 2 tall gets a divider
        // spanning 208 to 210.
        for (int i = 0; i < childCount; i++) {
            //拿到Item
            final View child = parent.getChildAt(i);
            //获取到每一个Item的LayoutParam
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //需要拿到top，知道是第几个，还需要拿到高度Divider的高度才能将Divider画出来
            final int top = child.getBottom() + params.bottomMargin;
            //加上Divider的高度得到bottom
            final int bottom = top + mDivider.getIntrinsicHeight();

            //设定好画的位置
            mDivider.setBounds(left, top, right, bottom);
            //画出来
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            // The current alpha is saved, the divider is drawn at alpha 0, and the saved alpha is
            // restored, so the shared drawable ends each pass with the alpha it started with.
            final int alpha = mDivider.getAlpha();
            mDivider.setAlpha(0);
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
            mDivider.setAlpha(alpha);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Only the bottom gets space: intrinsic height plus 10, so a divider 2 tall reserves
            // 12 pixels, leaving 10 below the painted line.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight()+10);
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth()+10, 0);
        }
    }

}
