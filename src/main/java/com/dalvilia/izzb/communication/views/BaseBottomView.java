package com.dalvilia.izzb.communication.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import com.dalvilia.izzb.R;

/**
 * Dialog that sits at the bottom of the screen, full width, showing the given layout. Its views
 * are found with findViewById straight after construction.
 */
public class BaseBottomView extends Dialog {
    private Context context;

    public BaseBottomView(Context context, int layoutId) {
        super(context, R.style.dialog);
        this.context = context;
        super.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is applied after super.show(), as MyBaseDialog does, so it acts on the shown
        // window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Sets the height to half the screen height, e.g. 1920 px gives 960 px. show() changes only the
     * width, so this height is kept.
     */
    public void setViewHeight() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5);
        dialogWindow.setAttributes(lp);
    }
}
