package com.dalvilia.izzb.messageAndNotice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The large letter shown in the middle of the list while a finger is on the index bar: white bold
 * text on a translucent dark rounded square.
 */
public class CenterTipView extends AppCompatTextView {

    public CenterTipView(Context context) {
        this(context, null);
    }

    public CenterTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(8 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        getPaint().setFakeBoldText(true);
        setMinWidth((int) (72 * density));
        setMinHeight((int) (72 * density));
    }
}
