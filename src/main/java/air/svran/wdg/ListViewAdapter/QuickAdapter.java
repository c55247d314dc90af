package air.svran.wdg.ListViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter with one row layout: subclasses only bind an item in convert. The list is
 * the caller's own: changing it and calling notifyDataSetChanged shows the change.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final int layoutResId;
    protected List<T> data;

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, int position);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position), position);
        return helper.getView();
    }

    /**
     * Shows the given items: the adapter's list is emptied and refilled with them (nothing
     * changes when it is that same list), then the rows are redrawn.
     */
    public void replaceAll(List<T> elem) {
        if (elem != data) {
            List<T> copy = elem == null ? new ArrayList<T>() : new ArrayList<>(elem);
            data.clear();
            data.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** Empties the adapter's list and redraws. */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
