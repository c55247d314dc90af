/*
 * Draws the vertical grid behind the chart columns: a white background, a line at the left edge of
 * each of nx columns dx pixels wide, and at day precision a grey band over each weekend. setRange
 * and setXAxis must be called before drawing; the date steps from minDate by one month, week or
 * day per column, as chosen by setPrecision.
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

public class ScaleView extends View {
    private Paint mLinePaint;
    private Paint mFillPaint;

    private DateTime minDate;
    private DateTime maxDate;

    private int nx;
    private int dx;
    private int precision = 3;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mLinePaint = new Paint();
        mLinePaint.setColor(getResources().getColor(R.color.lineColor));

        mFillPaint = new Paint();
        mFillPaint.setColor(Color.parseColor("#FFF0F0F0"));
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public void setRange(DateTime minDate, DateTime maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public void setXAxis(int nx, int dx) {
        this.nx = nx;
        this.dx = dx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);

        int height = getHeight();
        // walk a local copy so repeated draws start from the same date
        DateTime date = minDate;
        // Column i spans dx*i to dx*(i+1); the Saturday test uses Joda's 6, and the band reaches
        // dx*(i+2) so it covers the Sunday column too.
        for (int i = 0; i < nx; i++) {
            // shade the weekend (Saturday and Sunday)
            if (precision == 4 && date.getDayOfWeek() ==  6) canvas.drawRect(dx * i, 0, dx * (i + 2), height, mFillPaint);
            canvas.drawLine(dx * i, 0, dx * i, height, mLinePaint);

            // Advancing by the column unit keeps each column's weekday aligned with its date;
            // unknown precisions never advance.
            if (precision == 4) date = date.plusDays(1);
            else if (precision == 3) date = date.plusWeeks(1);
            else if (precision == 2) date = date.plusMonths(1);
        }
    }
}
