/*
 * A themed input dialog with a title, one text field and cancel and confirm buttons, built from a
 * fixed layout. Construction does not inflate anything, so setCustomView must run before setTitle,
 * setEdit, getEditView or show. Otherwise the view fields are still null and the dialog has no
 * content. Confirm passes the trimmed field text to the registered listener and leaves closing the
 * dialog to that listener; cancel just dismisses.
 */
package com.dalvilia.izzb.communication.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.izzb.R;

/**
 * 自定义的dialog
 */
public class MyDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private TextView title;
    private EditText editText;
    private TextView cancel;
    private TextView confirm;
    /**
     * Must be set before the confirm button is pressed, as the click handler calls it without a
     * null check.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public MyDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Finds the four child views and wires both buttons; calling it again builds a fresh layout
     * and replaces the fields.
     */
    public void setCustomView() {
        View dialogView = inflater.inflate(R.layout.chat_consultation_dialog, null);
        this.title = (TextView) dialogView.findViewById(R.id.chatSingle_dialogTitle);
        this.editText = (EditText) dialogView.findViewById(R.id.chatSingle_dialogEdit);
        this.cancel = (TextView) dialogView.findViewById(R.id.chatSingle_dialogCancel);
        this.confirm = (TextView) dialogView.findViewById(R.id.chatSingle_dialogConfirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.this.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field yields "", and text of only spaces passes the check but trims to
                // "", so the listener never gets null.
                String trim = "";
                if (editText.getText() != null && !editText.getText().toString().equals("")) {
                    trim = editText.getText().toString().trim();
                }

                // The dialog stays open here; the listener decides whether to dismiss, for example
                // after checking that the text is not empty.
                onConfirmListener.OnClickConfirm(trim);
            }
        });

        super.setContentView(dialogView);
    }

    public void setEdit(String editText) {
        this.editText.setText(editText);
    }

    public View getEditView() {
        return this.editText;
    }

    /**
     * A String overload of Dialog.setTitle: a String argument sets the custom title view, not the
     * window title.
     */
    public void setTitle(String title) {
        this.title.setText(title);
    }

    public interface OnConfirmListener {
        /**
         * 确定
         * @param txt 返回edit的值
         */
        void OnClickConfirm(String txt);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width less 70 pixels, applied on each show, for example 720 gives 650.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 70;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置dialog的 高度
     */
    public void setHeight() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A quarter of the screen height, truncated, for example 1280 gives 320.
        lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.25);
        dialogWindow.setAttributes(lp);
    }


}
