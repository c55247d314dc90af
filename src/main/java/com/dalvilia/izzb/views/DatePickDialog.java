package com.dalvilia.izzb.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The platform date dialog, opened on the given year, month (0-based) and day.
 */
public class DatePickDialog extends DatePickerDialog {

    public DatePickDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
