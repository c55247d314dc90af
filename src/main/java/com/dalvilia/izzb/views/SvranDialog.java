package com.dalvilia.izzb.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvilia.izzb.R;

/**
 * A dialog over one layout. Subclasses look up and wire its views in convert, which runs once,
 * on the first call made on the dialog after it is built (a setter, showDialog, getDialog...),
 * so a subclass's own fields are already set when it runs. The size and position setters return
 * the dialog for chaining.
 */
public abstract class SvranDialog {

    private final Dialog dialog;
    private final DialogViewHolder holder;
    private boolean converted;

    public SvranDialog(Context context, int layoutId) {
        dialog = new Dialog(context, R.style.dialog);
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        holder = new DialogViewHolder(contentView);
        dialog.setContentView(contentView);
    }

    /** Binds the layout's views. */
    public abstract void convert(DialogViewHolder holder);

    private void ensureConverted() {
        if (!converted) {
            converted = true;
            convert(holder);
        }
    }

    public Dialog getDialog() {
        ensureConverted();
        return dialog;
    }

    public void showDialog() {
        ensureConverted();
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        ensureConverted();
        return dialog.isShowing();
    }

    private Window window() {
        ensureConverted();
        return dialog.getWindow();
    }

    private SvranDialog layout(int width, int height, int gravity) {
        Window window = window();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
            window.setGravity(gravity);
        }
        return this;
    }

    /** Window animations from a style. */
    public SvranDialog animFromRes(int styleRes) {
        Window window = window();
        if (window != null) window.setWindowAnimations(styleRes);
        return this;
    }

    /** How dark the screen behind goes, 0 (not at all) to 1 (black). */
    public SvranDialog backgroundLight(float dim) {
        Window window = window();
        if (window != null) {
            if (dim > 0) window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(Math.max(0f, Math.min(1f, dim)));
        }
        return this;
    }

    public SvranDialog setCanceledOnTouchOutside(boolean cancel) {
        ensureConverted();
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Whether Back (and a tap outside) closes the dialog. */
    public SvranDialog setCancelAble(boolean cancelable) {
        ensureConverted();
        dialog.setCancelable(cancelable);
        return this;
    }

    public SvranDialog setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        ensureConverted();
        dialog.setOnDismissListener(listener);
        return this;
    }

    /** Screen-wide, centred. */
    public SvranDialog fullWidth() {
        return layout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /** The whole screen. */
    public SvranDialog fullScreen() {
        return layout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** Screen-wide, at the top. */
    public SvranDialog fromTop() {
        return layout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
    }

    /** Against the right edge, keeping the size it has (see setWidthAndHeight). */
    public SvranDialog fromRightToMiddle() {
        Window window = window();
        int width = window == null ? ViewGroup.LayoutParams.WRAP_CONTENT : window.getAttributes().width;
        int height = window == null ? ViewGroup.LayoutParams.MATCH_PARENT : window.getAttributes().height;
        return layout(width, height, Gravity.END | Gravity.CENTER_VERTICAL);
    }

    public SvranDialog setWidthAndHeight(int width, int height) {
        Window window = window();
        return layout(width, height, window == null ? Gravity.CENTER : window.getAttributes().gravity);
    }

    /** Views of the dialog's layout, found once each. */
    public static class DialogViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        DialogViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getConvertView() {
            return convertView;
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = convertView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public DialogViewHolder setText(int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }

        public DialogViewHolder setOnClick(int viewId, View.OnClickListener listener) {
            getView(viewId).setOnClickListener(listener);
            return this;
        }
    }
}
