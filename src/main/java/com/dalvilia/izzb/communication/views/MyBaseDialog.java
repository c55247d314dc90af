/*
 * A themed dialog whose content is a layout given by ID, inflated once in the constructor. Child
 * views are reached through findView, since that layout is kept as the dialog's content. Each show
 * stretches the window to nearly full screen width, and setHeight can fix its height to a quarter
 * of the screen.
 */
package com.dalvilia.izzb.communication.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvilia.izzb.R;

/**
 * 自定义的dialog
 */
public class MyBaseDialog extends Dialog {
    private Context context;
    private LayoutInflater inflater;
    private View dialogView;

    public MyBaseDialog(Context context, int viewId) {
        super(context, R.style.dialog);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The layout is inflated here, so findView works right after construction, before show.
        setCustomView(viewId);

    }



    private void setCustomView(int viewId) {
        // Inflating with a null parent drops the root element's layout parameters from the XML,
        // which is why show sets the window width in code.
        dialogView = inflater.inflate(viewId, null);
        super.setContentView(dialogView);

    }


    /**
     * Looks only inside the inflated layout; returns null when the ID is not in it.
     */
    public View findView(int viewId) {
        return dialogView.findViewById(viewId);
    }

    @Override
    public void show() {
        // The width is set after super.show and on every call, so it replaces whatever width the
        // layout asked for.
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Screen width less 70 pixels, for example 1080 becomes 1010.
        lp.width = context.getResources().getDisplayMetrics().widthPixels - 70;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置dialog的 高度
     */
    public void setHeight() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A quarter of the screen height, truncated by the cast, for example 1920 gives 480.
        lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.25);
        dialogWindow.setAttributes(lp);
    }



}
