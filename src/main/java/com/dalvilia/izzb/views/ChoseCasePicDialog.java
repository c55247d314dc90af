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
 * Shown after a case picture is uploaded: asks whether it becomes the case cover. Cancel only closes
 * the dialog; confirm calls the listener, which decides whether to close it.
 */
public class ChoseCasePicDialog extends Dialog {

    private LayoutInflater inflater;
    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void OnClickConfirm();
    }

    private Context context;

    public ChoseCasePicDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before show(), because the texts and click listeners are only set here.
     */
    public void setCustomView() {
        View view = inflater.inflate(R.layout.dialog_case_confirm, null);
        ((TextView) view.findViewById(R.id.caseDialog_title)).setText("上传成功");
        ((TextView) view.findViewById(R.id.caseDialog_text)).setText("是否设为案例封面?");
        ((TextView) view.findViewById(R.id.caseDialog_confirm)).setText("设为封面");
        view.findViewById(R.id.caseDialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.caseDialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) onConfirmListener.OnClickConfirm();
            }
        });
        super.setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        window.setAttributes(layoutParams);
    }
}
