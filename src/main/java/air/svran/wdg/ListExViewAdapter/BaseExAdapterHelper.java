package air.svran.wdg.ListExViewAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one ExpandableListView row (a group row or a child row), kept in the row's tag. The
 * "...Group" setters are the ones used while binding a group row, the plain ones while binding
 * a child row; both act on the views of the row this helper holds.
 */
public class BaseExAdapterHelper {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private BaseExAdapterHelper(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(layoutId, this);
    }

    /** The row's helper: reused from convertView when it was made from the same layout, else a new row. */
    static BaseExAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag(layoutId) instanceof BaseExAdapterHelper) {
            return (BaseExAdapterHelper) convertView.getTag(layoutId);
        }
        return new BaseExAdapterHelper(context, parent, layoutId);
    }

    public View getView() {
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

    public <T extends View> T getGroupView(int viewId) {
        return getView(viewId);
    }

    public BaseExAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseExAdapterHelper setTextGroup(int viewId, CharSequence value) {
        return setText(viewId, value);
    }

    public BaseExAdapterHelper setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /** Shown (VISIBLE) or removed from the layout (GONE). */
    public BaseExAdapterHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseExAdapterHelper setVisibleGroup(int viewId, boolean visible) {
        return setVisible(viewId, visible);
    }

    /** Hidden while keeping its space. */
    public BaseExAdapterHelper setInVisible(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
        return this;
    }

    public BaseExAdapterHelper setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }

    public BaseExAdapterHelper setEnabledGroup(int viewId, boolean enabled) {
        return setEnabled(viewId, enabled);
    }

    public BaseExAdapterHelper setFocusableGroup(int viewId, boolean focusable) {
        View view = getView(viewId);
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        return this;
    }

    public BaseExAdapterHelper setImageResourceGroup(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseExAdapterHelper setBackgroundColorGroup(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseExAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseExAdapterHelper setOnClickListenerGroup(int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }
}
