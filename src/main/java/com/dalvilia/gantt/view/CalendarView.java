/*
 * Draws the header of a time grid: a white strip of nx columns, each dx pixels wide, labelled with
 * the date each column starts at, in stacked rows for year, month and then week or day. Callers
 * set the dates with setRange, the column count and width with setXAxis, and the unit per column
 * with setPrecision (2 month, 3 week, 4 day) before the view is drawn. onDraw steps a date from
 * minDate by one unit per column, and compares each month with the previous column's, kept in
 * lastMonth, to place year and month labels.
 */
package com.dalvilia.gantt.view;

import air.svran.wdg.gantt.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CalendarView extends View {
    private Paint mCharPaint;
    private Paint mLinePaint;
    private Paint mFillPaint;
    private Paint mDebugPaint;

    private DateTime minDate;
    private DateTime maxDate;

    private int nx;
    private int dx;
    /**
     * Unit of one column (2 month, 3 week, 4 day); also the number of rows the view height is
     * split into.
     */
    private int precision = 3;

    /**
     * Month of the previously drawn column; a drop, such as 12 then 1, marks a new year.
     */
    private int lastMonth = 0;

    /**
     * Indexed by Joda's day of week, 1 Monday to 7 Sunday, so entry 0 is never read.
     */
    public static final String[] weeks = {"日", "一", "二", "三", "四", "五", "六", "日"};

    private DateTime tmpDate;

    /**
     * Pixels per density-independent pixel, used to size text and offsets.
     */
    private float scale = getContext().getResources().getDisplayMetrics().density;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCharPaint = new Paint();
        mCharPaint.setAntiAlias(true);
        mCharPaint.setColor(Color.BLACK);
        mCharPaint.setTextSize(8 * scale);

        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.lineColor));

        mDebugPaint = new Paint();
        mDebugPaint.setColor(Color.RED);
        mDebugPaint.setAntiAlias(true);
        mDebugPaint.setTextSize(8 * scale);

        mFillPaint = new Paint();
        mFillPaint.setColor(Color.parseColor("#FFF0F0F0"));
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setRange(DateTime minDate, DateTime maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        // Working date fixed to a +08:00 zone; setRange must run before the first draw or onDraw
        // has no date to step.
        this.tmpDate = new DateTime(minDate.getMillis(), DateTimeZone.forID("+08:00"));
    }

    public void setXAxis(int nx, int dx) {
        this.nx = nx;
        this.dx = dx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rewind to minDate so each redraw labels the same columns; withMillis keeps the +08:00
        // zone.
        tmpDate = tmpDate.withMillis(minDate.getMillis());
        canvas.drawColor(Color.WHITE);

        int height = getHeight();

        // Row height: a height of 90 at precision 3 gives 30, with row lines at 30, 60 and 90.
        int space = height / precision;

        for (int i = 0; i < nx; i++) {
            int x = dx * i;
            int month = tmpDate.getMonthOfYear();
            int day = tmpDate.getDayOfMonth();
            int weekDay = tmpDate.getDayOfWeek();

            canvas.drawLine(x, space, dx * (i + 1), space, mLinePaint);
            canvas.drawLine(x, space * 2, dx * (i + 1), space * 2, mLinePaint);
            canvas.drawLine(x, space * 3, dx * (i + 1), space * 3, mLinePaint);
            canvas.drawLine(x, height - 1, dx * (i + 1), height - 1, mLinePaint);

            // A year label and divider open the first column and any column whose month is smaller
            // than the last, as when January follows December.
            if (i == 0 || month < lastMonth) {
                canvas.drawText(tmpDate.getYear() + "年", x + 3 * scale, space - 4 * scale, mCharPaint);
                canvas.drawLine(x, 0, x, space, mLinePaint);
            }

            // At month precision every column gets its month; otherwise only where the month
            // starts or changes.
            if (i == 0 || day == 1 || lastMonth != month || this.precision == 2) {
                canvas.drawText(month + "月", x + 3 * scale, space * 2 - 4 * scale, mCharPaint);
                canvas.drawLine(x, space, x, space * 2, mLinePaint);
            }

            if (precision > 2) {
                String text = "";
                // Start day and the week's last day, which can wrap: day 28 in a 31-day month
                // gives "28~3".
                if (precision == 3) text = tmpDate.getWeekOfWeekyear() + "周 (" + tmpDate.getDayOfMonth() + "~" + tmpDate.plusDays(6).getDayOfMonth() + ")";
                else if (precision == 4) text = String.valueOf(day);

                // Only precisions 3 and 4 produce text, so other values leave the third row blank.
                if (!"".equals(text)) {
                    canvas.drawText(text, x + 3 * scale, space * 3 - 4 * scale, mCharPaint);
                    canvas.drawLine(x, space * 2, x, height, mLinePaint);
                }
            }

            if (precision == 4) {
                // Fourth row holds the weekday name, baseline 4dp above the row's bottom.
                canvas.drawText(weeks[weekDay], x + 3 * scale, space * 4 - 4 * scale, mCharPaint);
                canvas.drawLine(x, space * 2, x, height, mLinePaint);
            }

            lastMonth = month;

            // Advance one column's unit; any other precision leaves the date unchanged.
            if (precision == 4) tmpDate = tmpDate.plusDays(1);
            else if (precision == 3) tmpDate = tmpDate.plusWeeks(1);
            else if (precision == 2) tmpDate = tmpDate.plusMonths(1);
        }
    }
}
