// Stand-in for Android-PickerView 4.x (not served): wheel pickers in a bottom dialog that hand back what was picked.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A bottom sheet: a bar with cancel, title and submit, and a row of wheels under it. Submit hands
 * the picked values to the listener (returnData) and closes the sheet.
 */
public abstract class BasePickerView {

    protected final PickerOptions mPickerOptions;
    protected final FrameLayout rootView;
    protected final LinearLayout contentContainer;
    protected final LinearLayout wheelsLayout;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    protected final TextView tvTitle;
    protected final Dialog mDialog;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        android.content.Context context = options.context;
        rootView = new FrameLayout(context);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        int pad = dp(12);
        btnCancel = barText(options.textContentCancel, pad);
        tvTitle = barText(options.textContentTitle, pad);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        btnSubmit = barText(options.textContentConfirm, pad);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });

        // This dialog is built in every mode. The library uses a dialog only when isDialog is set
        // and otherwise adds the sheet to the activity's decor view. Here the sheet also opens and
        // closes without the library's slide animation.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(rootView);
        mDialog.setCancelable(options.cancelable);
        mDialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The bar's texts get a fixed size and colour. The library takes these from builder settings
     * such as setSubmitColor and setTitleColor, which this stub's builders do not offer.
     */
    private TextView barText(String text, int pad) {
        TextView tv = new TextView(mPickerOptions.context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF057DFF);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    protected int dp(float value) {
        return Math.round(value * mPickerOptions.context.getResources().getDisplayMetrics().density);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Hands the picked values to the listener. */
    public abstract void returnData();

    public void show() {
        mDialog.show();
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    /** The dialog in dialog mode (isDialog(true)), else null. */
    public Dialog getDialog() {
        return mPickerOptions.isDialog ? mDialog : null;
    }

    /** The sheet inside the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
