package air.svran.wdg.RecycleViewAdapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import air.svran.wdg.RecycleViewAdapter.base.ItemViewDelegate;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

/**
 * A RecyclerView adapter with one row layout: subclasses only bind an item in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    /**
     * Shows the given items: the adapter's list is emptied and refilled with them (nothing
     * changes when it is that same list), then every row is redrawn.
     */
    public void ReplaceAll(List<T> datas) {
        if (datas != mDatas) {
            List<T> copy = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
            mDatas.clear();
            mDatas.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** Shows the given list itself from now on (the adapter no longer uses its old list), then redraws. */
    public void Replace(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    /** Empties the adapter's list and redraws. */
    public void removeAll() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
