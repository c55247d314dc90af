package com.dalvilia.gantt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.DateTime;

/**
 * One stage row of the Gantt body: a bar from the stage's begin to its end time, on the same
 * columns as ScaleView and CalendarView (same range, dx and precision), with the stage name in it.
 */
public class BarView extends View {
    private static final long ONE_DAY = 24L * 60 * 60 * 1000;

    private final Paint mFillPaint;
    private final Paint mBorderPaint;
    private final Paint mTextPaint;
    private final RectF mRect = new RectF();
    private final float scale;

    private DateTime minDate;
    private DateTime maxDate;
    private int dx;
    private int dy;
    private int precision = 3;

    private long begin;
    private long end;
    private String text;
    private int borderColor;
    private int textColor;

    public BarView(Context context) {
        this(context, null);
    }

    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = getResources().getDisplayMetrics().density;

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(10 * scale);
    }

    public void setRange(DateTime minDate, DateTime maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    /**
     * @param dx width of one column
     * @param dy height of one row
     */
    public void setDimen(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }

    /**
     * @param begin       begin time in ms
     * @param end         end time in ms
     * @param borderWidth border width in dp
     * @param borderColor border colour, also the name's colour when it does not fit in the bar
     * @param fillColor   bar colour (the stage status colour)
     * @param text        stage name
     * @param textColor   name colour inside the bar
     * @param precision   column unit: 2 month, 3 week, 4 day
     */
    public void setTask(long begin, long end, int borderWidth, int borderColor, int fillColor,
                        String text, int textColor, int precision) {
        this.begin = Math.min(begin, end);
        this.end = Math.max(begin, end);
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.text = text == null ? "" : text;
        this.precision = precision;
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStrokeWidth(borderWidth * scale);
        mFillPaint.setColor(fillColor);
        invalidate();
    }

    /**
     * x of a time: columns passed since minDate times dx.
     */
    private float position(long time) {
        if (minDate == null) return 0;
        long min = minDate.getMillis();
        if (precision == 4) {
            return (float) (time - min) / ONE_DAY * dx;
        } else if (precision == 3) {
            return (float) (time - min) / (7 * ONE_DAY) * dx;
        } else if (precision == 2) {
            DateTime date = new DateTime(time, minDate.getZone());
            int months = date.getYear() * 12 + date.getMonthOfYear()
                    - minDate.getYear() * 12 - minDate.getMonthOfYear();
            return (months + monthFraction(date) - monthFraction(minDate)) * dx;
        }
        return 0;
    }

    private static float monthFraction(DateTime date) {
        float day = date.getDayOfMonth() - 1 + (float) date.getMillisOfDay() / ONE_DAY;
        return day / date.dayOfMonth().getMaximumValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = maxDate == null ? 0 : (int) Math.ceil(position(maxDate.getMillis()));
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(dy, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (minDate == null || end <= 0) return;
        int height = getHeight();
        float left = position(begin);
        // A stage of less than a column still shows as a sliver.
        float right = Math.max(position(end), left + 2 * scale);
        float pad = height / 5f;
        mRect.set(left, pad, right, height - pad);
        canvas.drawRoundRect(mRect, 3 * scale, 3 * scale, mFillPaint);
        if (mBorderPaint.getStrokeWidth() > 0) {
            canvas.drawRoundRect(mRect, 3 * scale, 3 * scale, mBorderPaint);
        }

        if (text.length() == 0) return;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        float textWidth = mTextPaint.measureText(text);
        if (textWidth + 8 * scale <= right - left) {
            mTextPaint.setColor(textColor);
            canvas.drawText(text, left + 4 * scale, baseline, mTextPaint);
        } else {
            mTextPaint.setColor(borderColor == 0 ? Color.DKGRAY : borderColor);
            canvas.drawText(text, right + 4 * scale, baseline, mTextPaint);
        }
    }
}
