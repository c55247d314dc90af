/*
 * Binds one ListView row: get either reuses the helper stored in a recycled row's tag or inflates
 * a new row and tags it with the helper. getView(id) finds each child view once and caches it, and
 * each setter returns the helper so calls can be chained.
 */
package air.svran.wdg.ListViewAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one ListView row, kept in the row's tag: finds each child once and offers chained
 * setters by view id.
 */
public class BaseAdapterHelper {
    /**
     * Maps each view id to the child view found under it; an id that is not in the row maps to
     * null, so the next call searches for it again.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * The adapter position of the item this row currently shows; get updates it each time the row
     * is reused.
     */
    int position;

    private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get checks this tag to tell a helper-built row from any other view.
        convertView.setTag(this);
    }

    /** The row's helper: reused from convertView when it has one, else a newly inflated row. */
    public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view whose tag is not a helper cannot be rebound, so a fresh row is inflated
        // instead.
        if (convertView == null || !(convertView.getTag() instanceof BaseAdapterHelper)) {
            return new BaseAdapterHelper(context, parent, layoutId, position);
        }
        BaseAdapterHelper existing = (BaseAdapterHelper) convertView.getTag();
        existing.position = position;
        return existing;
    }

    public View getView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * The cast to T is unchecked: if the view is a different type, the ClassCastException is
     * thrown where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseAdapterHelper setBackgroundDrawable(int viewId, Drawable drawable) {
        getView(viewId).setBackground(drawable);
        return this;
    }

    /** Shown (VISIBLE) or removed from the layout (GONE). */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shown (VISIBLE) or hidden while keeping its space (INVISIBLE). */
    public BaseAdapterHelper setInVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        // The view under viewId must implement Checkable, such as a CheckBox.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
