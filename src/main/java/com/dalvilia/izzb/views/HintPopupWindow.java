package com.dalvilia.izzb.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.List;

/**
 * A menu that drops down under a button: the given item views one above the other. A tap on an
 * item goes to the listener with that item view (its id tells which); the listener closes the
 * menu with dismissPopupWindow when it is done.
 */
public class HintPopupWindow {
    private final PopupWindow popupWindow;

    public HintPopupWindow(Activity activity, List<View> items, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        if (items != null) {
            for (View item : items) {
                // An item view may still sit in a menu built earlier from the same list.
                if (item.getParent() instanceof ViewGroup) ((ViewGroup) item.getParent()).removeView(item);
                item.setOnClickListener(listener);
                layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    /** Opens the menu under the anchor, right edges aligned. */
    public void showPopupWindow(View anchor) {
        if (popupWindow.isShowing()) return;
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dismissPopupWindow() {
        if (popupWindow.isShowing()) popupWindow.dismiss();
    }
}
