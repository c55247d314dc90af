/*
 * Draws a row of dots from two numbers: setIndicatorCount sets how many dots there are and
 * setCurrentIndicator sets which one is highlighted, and both repaint the view; if the index is
 * outside 0..count-1, no dot is highlighted.
 */
package air.svran.im.inputlayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots under the emoji pager, centred; the dot of the current page is dark, the
 * others light.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count = 0;
    private int current = 0;
    private final float radius;
    private final float gap;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one dot's diameter plus the vertical padding; the width comes from the
        // parent's measure spec.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) return;
        float step = radius * 2 + gap;
        // x is the centre of the first dot, chosen so the whole row is centred. Example at density
        // 1: radius 3 and gap 8 give a step of 14; with 3 dots the row is 3*14-8=34 px wide, so in
        // a 100 px view x=(100-34)/2+3=36 and the centres are 36, 50 and 64.
        float x = (getWidth() - (count * step - gap)) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.parseColor("#FF888888") : Color.parseColor("#FFDDDDDD"));
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
