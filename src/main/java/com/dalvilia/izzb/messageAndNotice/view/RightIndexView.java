package com.dalvilia.izzb.messageAndNotice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical letter index at the right of a contact list. The labels are spread evenly over the
 * view's height; touching or sliding over one reports it with isShow true, and lifting the finger
 * reports the last one with isShow false.
 */
public class RightIndexView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private OnRightTouchMoveListener listener;
    private int touchedIndex = -1;

    public RightIndexView(Context context) {
        this(context, null);
    }

    public RightIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        invalidate();
    }

    public void setOnRightTouchMoveListener(OnRightTouchMoveListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        return data.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / data.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.parseColor("#FF2BB789") : Color.parseColor("#FF666666"));
            float y = getPaddingTop() + itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(data.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(index, data.size() - 1));
                // Sliding within one label reports it once.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) listener.showTip(index, data.get(index), true);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedIndex >= 0 && listener != null) {
                    listener.showTip(touchedIndex, data.get(touchedIndex), false);
                }
                touchedIndex = -1;
                invalidate();
                break;
        }
        return true;
    }

    public interface OnRightTouchMoveListener {
        /**
         * @param position index of the label in the data
         * @param content  the label, e.g. "A"
         * @param isShow   true while the finger is on the bar, false once it is lifted
         */
        void showTip(int position, String content, boolean isShow);
    }
}
