/*
 * Asks for confirmation in a dialog built from its own layout. setCustomView inflates the layout,
 * keeps its title and message views and wires both buttons, so setTitle and setText only work
 * after it has run. Cancel closes the dialog itself, but confirm only calls the listener. show()
 * lets the base class create and show the window first and then narrows it to a share of the
 * screen width.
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
 * Asks before a case or case pictures are deleted. Cancel only closes the dialog; confirm calls the
 * listener, which decides whether to close it.
 */
public class DeleteCaseDialog extends Dialog {

    /**
     * Taken from the constructor's context so setCustomView can inflate the layout later.
     */
    private LayoutInflater inflater;
    private TextView title;
    private TextView text;
    /**
     * Null until setOnConfirmListener is called; a confirm tap with no listener does nothing and
     * the dialog stays open.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void OnClickConfirm();
    }

    /**
     * Kept only so show() can read the display width.
     */
    private Context context;

    public DeleteCaseDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before setTitle, setText and show(), because the views are only looked up
     * here.
     */
    public void setCustomView() {
        // Inflated with no parent; setContentView below attaches it to the dialog window.
        View view = inflater.inflate(R.layout.dialog_case_confirm, null);
        title = view.findViewById(R.id.caseDialog_title);
        text = view.findViewById(R.id.caseDialog_text);
        // Only a default: a later setTitle or setText call replaces what is shown.
        title.setText("删除案例");
        ((TextView) view.findViewById(R.id.caseDialog_confirm)).setText("删除");
        view.findViewById(R.id.caseDialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.caseDialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here; closing it after a confirm is the listener's
                // job.
                if (onConfirmListener != null) onConfirmListener.OnClickConfirm();
            }
        });
        super.setContentView(view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own title view rather than the window title; title is null
        // until setCustomView runs.
        this.title.setText(title);
    }

    public void setText(String text) {
        this.text.setText(text);
    }

    @Override
    public void show() {
        // The width is set only after super.show(), once the window exists. For example, a
        // 1080-pixel-wide screen gives a width of 864 pixels; the height keeps whatever the
        // attributes already held.
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(layoutParams);
    }
}
