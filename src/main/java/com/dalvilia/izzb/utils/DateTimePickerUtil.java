package com.dalvilia.izzb.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Date and time pickers shown at the bottom of the screen. type has six flags: year, month, day,
 * hour, minute, second; e.g. {true, true, true, false, false, false} picks a date only.
 */
public class DateTimePickerUtil {

    /** A picker starting at date, with no range limit. */
    public static TimePickerView bottom(Context context, Calendar date, boolean[] type, OnTimeSelectListener listener) {
        return bottom(context, date, null, null, type, listener);
    }

    /** A picker limited to startDate..endDate, starting at endDate. */
    public static TimePickerView bottom(Context context, Calendar startDate, Calendar endDate, boolean[] type, OnTimeSelectListener listener) {
        return bottom(context, endDate, startDate, endDate, type, listener);
    }

    private static TimePickerView bottom(Context context, Calendar date, Calendar startDate, Calendar endDate, boolean[] type, OnTimeSelectListener listener) {
        TimePickerBuilder builder = new TimePickerBuilder(context, listener)
                .setType(type)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setCancelText("取消")
                .setSubmitText("确定")
                .isDialog(true);
        if (date != null) builder.setDate(date);
        if (startDate != null && endDate != null) builder.setRangDate(startDate, endDate);
        TimePickerView pickerView = builder.build();
        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            pickerView.getDialogContainerLayout().setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            Window window = dialog.getWindow();
            if (window != null) window.setGravity(Gravity.BOTTOM);
        }
        pickerView.show();
        return pickerView;
    }
}
