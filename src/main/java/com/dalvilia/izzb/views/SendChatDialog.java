/*
 * Dialog with a text field, a send button and a cancel area. setCustomView must be called before
 * show, because it inflates the views and attaches the click handlers; send passes the trimmed
 * text to OnConfirmListener and cancel dismisses. show sizes the window to 90% of the screen
 * width, and setHeight optionally sets 25% of the screen height.
 */
package com.dalvilia.izzb.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalvilia.izzb.R;

public class SendChatDialog extends Dialog {

    private LayoutInflater inflater;
    private LinearLayout cancel;
    private EditText edit;
    private Button button;
    /**
     * Must be set before the send button is clicked, as the click handler calls it directly.
     */
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener{
        void onClickConfirm(String chat);
    }

    private Context context;

    public SendChatDialog(Context context) {
        super(context, R.style.dialog);
        this.context=context;
        // Built from the constructor's context and used only by setCustomView.
        inflater=LayoutInflater.from(context);
    }

    public void setCustomView(){
        View view = inflater.inflate(R.layout.dialog_send_chat, null);
        cancel = view.findViewById(R.id.senChat_Cancel);
        edit = view.findViewById(R.id.senChat_Edit);
        button = view.findViewById(R.id.senChat_Btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after sending; closing it is left to the listener.
                onConfirmListener.onClickConfirm(edit.getText().toString().trim());

            }
        });

        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // The width is reapplied on every show; on a 1080-pixel-wide display it becomes 972
        // pixels.
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width =(int) (context.getResources().getDisplayMetrics().widthPixels*0.9);
        window.setAttributes(layoutParams);
    }

    public void setHeight(){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // For example, a 1920-pixel-tall display gives 480; show does not apply this, so it takes
        // effect only when a caller invokes it.
        layoutParams.height =(int) (context.getResources().getDisplayMetrics().heightPixels*0.25);
        window.setAttributes(layoutParams);
    }

}
