/*
 * Asks whether to save edited case details, using the shared dialog_case_confirm layout. A caller
 * constructs it, sets a listener, calls setCustomView, then show. show widens the window to 80% of
 * the screen width.
 */
package com.dalvilia.izzb.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvilia.izzb.R;

/**
 * Asks whether changed case details are saved before the case pictures open. Both buttons close
 * the dialog and then tell the listener which one was pressed.
 */
public class CaseDetailsChangeDialog extends Dialog {

    /**
     * Taken from the constructor's context, for use in setCustomView.
     */
    private LayoutInflater inflater;
    /**
     * May stay null; a button press then only closes the dialog.
     */
    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    public interface OnChangeListener {
        void onClickConfirm();

        void onClickCancel();
    }

    /**
     * Kept so show() can read the screen width.
     */
    private Context context;

    public CaseDetailsChangeDialog(Context context) {
        // R.style.dialog is the theme of the dialog's window.
        super(context, R.style.dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before show(), because the texts and click listeners are only set here.
     */
    public void setCustomView() {
        // Inflated without a parent; setContentView below attaches it to the dialog's window.
        View view = inflater.inflate(R.layout.dialog_case_confirm, null);
        ((TextView) view.findViewById(R.id.caseDialog_title)).setText("案例信息已修改");
        ((TextView) view.findViewById(R.id.caseDialog_text)).setText("是否保存修改?");
        ((TextView) view.findViewById(R.id.caseDialog_cancel)).setText("不保存");
        ((TextView) view.findViewById(R.id.caseDialog_confirm)).setText("保存");
        view.findViewById(R.id.caseDialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the callback, so the listener runs with this dialog
                // already closing.
                dismiss();
                if (onChangeListener != null) onChangeListener.onClickCancel();
            }
        });
        view.findViewById(R.id.caseDialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onChangeListener != null) onChangeListener.onClickConfirm();
            }
        });
        super.setContentView(view);
    }

    @Override
    public void show() {
        // The width is set after super.show(). For example, a 1080 px wide screen gives an 864 px
        // wide dialog; the height is left unchanged.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(layoutParams);
    }
}
