// Stand-in for CalendarView 3.x (com.haibin, not served): a month grid to pick a day, with marked (scheme) days.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * One month at a time: a week header and six rows of days. A tap selects a day (onCalendarSelect with isClick
 * true), or reports it out of setRange's range. scrollToPre/Next turn the month; in the default mode the turn
 * selects the month's first day (today in the current month), in single mode it only reports the month change.
 * Days in setSchemeDate's map are marked.
 */
public class CalendarView extends LinearLayout {

    /**
     * Week labels and the Sunday start are fixed here, while the library lets the week start be
     * chosen.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * One 42-cell grid is redrawn in place. The library pages months in a swipeable pager; here
     * the month changes only through scrollToPre/Next, scrollToCalendar, scrollToCurrent or a tap
     * on a day of another month.
     */
    private final TextView[] cells = new TextView[42];
    private final Calendar[] cellDays = new Calendar[42];
    private final Calendar today = new Calendar();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private boolean singleMode;
    private int minKey = 19000101;
    private int maxKey = 21001231;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only LinearLayout. The library reads its own styling attributes from
     * them, such as colors, sizes and month view classes, and here they have no effect: colors and
     * the scheme dot are fixed in render.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        today.setCurrentDay(true);
        int pad = Math.round(6 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        for (String w : WEEK) header.addView(cell(w, pad), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView tv = cell("", pad);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClick(index);
                    }
                });
                cells[index] = tv;
                line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
        selected = copy(today);
        shownYear = today.getYear();
        shownMonth = today.getMonth();
        render();
    }

    private TextView cell(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, pad, 0, pad);
        tv.setText(text);
        return tv;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private Calendar copy(Calendar c) {
        Calendar d = day(c.getYear(), c.getMonth(), c.getDay());
        d.setCurrentDay(d.equals(today));
        d.setCurrentMonth(c.getYear() == shownYear && c.getMonth() == shownMonth);
        Calendar scheme = schemes.get(d.toString());
        if (scheme != null) {
            d.setScheme(scheme.getScheme());
            d.setSchemeColor(scheme.getSchemeColor());
        }
        return d;
    }

    private static int key(Calendar c) {
        return c.getYear() * 10000 + c.getMonth() * 100 + c.getDay();
    }

    private boolean inRange(Calendar c) {
        int k = key(c);
        return k >= minKey && k <= maxKey;
    }

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(shownYear, shownMonth - 1, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, -(first.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int i = 0; i < 42; i++) {
            Calendar c = day(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH));
            c = copy(c);
            cellDays[i] = c;
            TextView tv = cells[i];
            boolean isSelected = c.equals(selected);
            tv.setText(c.hasScheme() ? c.getDay() + "\n\u2022" : String.valueOf(c.getDay()));
            tv.setTypeface(null, c.isCurrentDay() ? Typeface.BOLD : Typeface.NORMAL);
            int color = !c.isCurrentMonth() || !inRange(c) ? 0xFFBBBBBB : (c.isCurrentDay() ? 0xFF1E88E5 : 0xFF333333);
            tv.setTextColor(isSelected ? Color.WHITE : color);
            if (isSelected || c.hasScheme()) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(isSelected ? 0xFF1E88E5 : (c.getSchemeColor() != 0 ? c.getSchemeColor() : 0xFFFFE0B2));
                tv.setBackground(bg);
            } else {
                tv.setBackground(null);
            }
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void onDayClick(int index) {
        Calendar c = cellDays[index];
        if (!inRange(c)) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        boolean monthTurns = c.getYear() != shownYear || c.getMonth() != shownMonth;
        selected = c;
        if (monthTurns) showMonth(c.getYear(), c.getMonth());
        else render();
        if (selectListener != null) selectListener.onCalendarSelect(copy(c), true);
    }

    private void showMonth(int year, int month) {
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        render();
        if (monthChangeListener != null) monthChangeListener.onMonthChange(year, month);
        if (year != oldYear && yearChangeListener != null) yearChangeListener.onYearChange(year);
    }

    private void turn(int months) {
        int index = shownYear * 12 + shownMonth - 1 + months;
        int year = index / 12;
        int month = index % 12 + 1;
        if (year * 100 + month < minKey / 100 || year * 100 + month > maxKey / 100) return;
        if (!singleMode) {
            selected = year == today.getYear() && month == today.getMonth() ? copy(today) : day(year, month, 1);
        }
        showMonth(year, month);
        if (!singleMode && selectListener != null) selectListener.onCalendarSelect(copy(selected), false);
    }

    public void scrollToNext() {
        turn(1);
    }

    public void scrollToPre() {
        turn(-1);
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        scrollToCalendar(today.getYear(), today.getMonth(), today.getDay());
    }

    /** Shows the day's month and selects the day. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = day(year, month, day);
        if (!inRange(c)) return;
        selected = c;
        if (year != shownYear || month != shownMonth) showMonth(year, month);
        else render();
        if (selectListener != null) selectListener.onCalendarSelect(copy(c), false);
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        render();
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        render();
    }

    public void setSelectSingleMode() {
        singleMode = true;
    }

    public void setSelectDefaultMode() {
        singleMode = false;
    }

    public Calendar getSelectedCalendar() {
        return copy(selected);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
