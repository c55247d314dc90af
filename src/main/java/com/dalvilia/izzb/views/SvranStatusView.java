package com.dalvilia.izzb.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A label showing one of several states. The three arrays are matched by index: the state
 * codes, their labels and their text colours (colour resources). setCurrentStatus picks the
 * entry whose code equals the given state; an unknown state shows nothing.
 */
public class SvranStatusView extends AppCompatTextView {
    private int[] statusInt = new int[0];
    private String[] statusString = new String[0];
    private int[] statusTextColor = new int[0];
    private int currentStatus = Integer.MIN_VALUE;

    public SvranStatusView(Context context) {
        super(context);
    }

    public SvranStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatusInt(int[] statusInt) {
        this.statusInt = statusInt == null ? new int[0] : statusInt;
        refresh();
    }

    public void setStatusString(String[] statusString) {
        this.statusString = statusString == null ? new String[0] : statusString;
        refresh();
    }

    public void setStatusTextColor(int[] statusTextColor) {
        this.statusTextColor = statusTextColor == null ? new int[0] : statusTextColor;
        refresh();
    }

    public void setCurrentStatus(int status) {
        currentStatus = status;
        refresh();
    }

    private void refresh() {
        int index = -1;
        for (int i = 0; i < statusInt.length; i++) {
            if (statusInt[i] == currentStatus) {
                index = i;
                break;
            }
        }
        setText(index >= 0 && index < statusString.length ? statusString[index] : "");
        if (index >= 0 && index < statusTextColor.length) {
            setTextColor(ContextCompat.getColor(getContext(), statusTextColor[index]));
        }
    }
}
