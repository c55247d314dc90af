/*
 * Shows a dialog for entering a cycle value and passes the entered text to a registered listener.
 * Callers build it, call setCustomView to inflate the layout and wire the buttons, then call show,
 * which sizes the window to 320 by 250 dp. Cancel only dismisses the dialog. Confirm hands the
 * trimmed text to the listener and leaves dismissing to the caller. The listener is called without
 * a null check, so setOnConfirmListener must run before confirm can be tapped.
 */
package com.dalvilia.izzb.projectEntity.stage;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvilia.izzb.R;

import q.rorbin.badgeview.DisplayUtil;

/**
 * 输入周期的对话框
 */
public class ProjectCycleDialog extends Dialog {





    public void setOnConfirmListener(ProjectCycleDialog.OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private EditText editText;
    private Context context;
    private LayoutInflater inflater;

    private ProjectCycleDialog.OnConfirmListener onConfirmListener;
    private TextView cancel;
    private TextView confirm;
    public ProjectCycleDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }




    /**
     * Must run before getEditView returns a view and before show, since it creates the content
     * view and binds all three widgets.
     */
    public void setCustomView() {
        View view = inflater.inflate(R.layout.project_cycle_dialog, null);

        editText=view.findViewById(R.id.projectCycleDialog_Edit);
        cancel=view.findViewById(R.id.projectCycleDialog_Cancel);
        confirm=view.findViewById(R.id.projectCycleDialog_Confirm);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String cycle="";
                // Only non-empty text is trimmed, so "  12 " becomes "12", an all-space entry
                // becomes "", and an empty field stays "".
                if (editText.getText()!=null&&!editText.getText().toString().equals("")){
                    cycle=editText.getText().toString().trim();
                }

                // The dialog stays open after confirm; the listener decides whether to dismiss it.
                onConfirmListener.OnClickConfirm(cycle);



            }
        });


        super.setContentView(view);
    }

    public View getEditView(){
        return editText;
    }

    @Override
    public void show() {
        super.show();

        // The window is resized after super.show(): 320 by 250 dp are converted to pixels for the
        // current screen density.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        final DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = DisplayUtil.dp2px(context,320);

        lp.height=DisplayUtil.dp2px(context,250);

        dialogWindow.setAttributes(lp);
    }


    /**
     * Sets the height to a quarter of the screen height in pixels, e.g. 1920 px gives 480; show()
     * later overwrites the height with 250 dp, so this only lasts if called after show.
     */
    public void setHeight() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        double height = context.getResources().getDisplayMetrics().heightPixels;

        lp.height = (int) (height * 0.25);

        dialogWindow.setAttributes(lp);
    }


    /**
     * Receives the trimmed input, or "" when the field was empty.
     */
    public interface OnConfirmListener{
        void OnClickConfirm(String editText);
    }




}
