/*
 * Each row of a list the caller owns goes to one of several registered delegates, which supplies
 * the row's layout and binds its item. getItemViewType picks a delegate index. RecyclerView hands
 * that index to onCreateViewHolder to inflate the layout, and to onBindViewHolder through the
 * holder's view type. Delegates therefore have to be added before the first layout and must not be
 * reordered afterwards. Click and long-click handlers are attached once per holder and read the
 * listener field only when a tap happens.
 */
package air.svran.wdg.RecycleViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import air.svran.wdg.RecycleViewAdapter.base.ItemViewDelegate;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

/**
 * A RecyclerView adapter over a list whose rows may be of several kinds, one ItemViewDelegate
 * each; the view type of a row is the index of the first delegate that takes its item.
 * The list is the caller's own: changing it and calling notifyDataSetChanged shows the change.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        // A null list becomes a new empty list, so getItemCount and getDatas never see null.
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            // The first match wins. If delegate A accepts every item and is added before B, every
            // row gets type 0, so more specific delegates belong earlier.
            if (delegates.get(i).isForViewType(item, position)) return i;
        }
        // An item that no delegate accepts fails here, during layout, rather than showing a blank
        // row.
        throw new IllegalArgumentException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, delegates.get(viewType).getItemViewLayoutId());
        setListener(holder);
        return holder;
    }

    /** Row taps go to the item click listener, with the row's current position. */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens because the holder is reused for other
                // rows. NO_POSITION means the row is being removed or is not laid out yet.
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // Returning false lets the long press continue to normal handling when no listener
                // consumes it.
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type selects the same delegate that inflated its layout.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
