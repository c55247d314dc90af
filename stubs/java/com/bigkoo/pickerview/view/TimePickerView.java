// Stand-in for Android-PickerView 4.x (not served): wheel pickers in a bottom dialog that hand back what was picked.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** Wheels for the date fields that setType asks for; setRangDate's range bounds the day, any time of day is offered. */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /**
     * As in the option picker, Android NumberPickers are used where Android-PickerView draws its
     * own WheelView, so the wheels look and scroll differently from the library's.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : null;
        end = options.endDate != null ? (Calendar) options.endDate.clone() : null;
        for (int i = 0; i < 6; i++) {
            final int index = i;
            NumberPicker wheel = addWheel();
            final String label = options.labels != null && i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (index >= 3 && value < 10 ? "0" + value : String.valueOf(value)) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    setField(index, newVal);
                }
            });
            boolean shown = options.type == null || (i < options.type.length && options.type[i]);
            wheel.setVisibility(shown ? android.view.View.VISIBLE : android.view.View.GONE);
            wheels[i] = wheel;
        }
        current.set(Calendar.MILLISECOND, 0);
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    /** Moves the wheels to this date (its day kept within the range). */
    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        refresh();
    }

    private void setField(int index, int shownValue) {
        int field = FIELDS[index];
        int value = field == Calendar.MONTH ? shownValue - 1 : shownValue;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // keep the day valid in the new month
            int day = current.get(Calendar.DAY_OF_MONTH);
            current.set(Calendar.DAY_OF_MONTH, 1);
            current.set(field, value);
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            current.set(field, value);
        }
        refresh();
    }

    /** Clamps the day into the range (the time of day stays) and sets the date wheels' bounds from the fields above them. */
    private void refresh() {
        if (start != null && day(current) < day(start)) current.set(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (end != null && day(current) > day(end)) current.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        boolean onStart = start != null;
        boolean onEnd = end != null;
        for (int i = 0; i < 6; i++) {
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? 1900 : current.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : current.getActualMaximum(field);
            if (onStart && i < 3) min = Math.max(min, start.get(field));
            if (onEnd && i < 3) max = Math.min(max, end.get(field));
            if (max < min) max = min;
            int value = Math.max(min, Math.min(max, current.get(field)));
            int shift = field == Calendar.MONTH ? 1 : 0;
            NumberPicker wheel = wheels[i];
            wheel.setMinValue(min + shift);
            wheel.setMaxValue(max + shift);
            wheel.setValue(value + shift);
            onStart = onStart && value == start.get(field);
            onEnd = onEnd && value == end.get(field);
        }
    }

    private static int day(Calendar c) {
        return (c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH)) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(current.getTime(), clickView);
        }
    }
}
