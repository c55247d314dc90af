/*
 * Binds a list of Contacts to RecyclerView rows, showing name, mobile, a two-character badge and a
 * letter header that appears only where the first letter changes from the row above. The
 * constructor or updateData replaces the whole list, and updateData redraws every row; a null or
 * empty list gives zero rows. Taps go to the listener set through setOnItemClickListener, with the
 * row's current layout position and its contact. ContactViewHolder looks up the row's views once,
 * so binding does not search the layout again.
 */
package com.dalvilia.izzb.customer.NewCustomer;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customer.NewCustomer.bean.Contacts;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {
    /**
     * Tag values put on a row's itemView to record whether its letter header is shown; rows after
     * the first get one on every bind, while the first row is never tagged.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    /**
     * Held by reference, not copied; the constructor and updateData replace it and may set it to
     * null, which getItemCount and onBindViewHolder both check for.
     */
    private List<Contacts> list= new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * 设置列表数据
     *
     * @param list
     */
    public ContactAdapter(List<Contacts> list) {
        this.list = list;
    }

    /**
     * 更新列表数据
     *
     * @param list
     */
    public void updateData(List<Contacts> list) {
        // Swapping the reference alone redraws nothing; the full-data notification below makes
        // RecyclerView rebind every visible row.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0, so the adapter shows no rows instead of failing.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        if (list == null || list.size() <= 0) {
            return;
        }
        final Contacts contacts = list.get(position);
        holder.tvHeader.setText(contacts.getFirstLetter());
        holder.tvName.setText(contacts.getName());
        holder.tvMobile.setText(contacts.getMobile());
        // Badge text: a name longer than two characters shows its last two, e.g. "abcd" shows
        // "cd"; shorter names show whole.
        if (contacts.getName().length() > 2) {
            holder.tvOval.setText(contacts.getName().substring(contacts.getName().length() - 2));
        } else {
            holder.tvOval.setText(contacts.getName());
        }
        // A fresh listener is attached on each bind and reads getLayoutPosition at tap time, so
        // the reported position is the row's current place; it calls onItemClickListener directly,
        // so a listener must be set before any tap.
        holder.tvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.getLayoutPosition(), contacts);
            }
        });

        // The first row always shows its header and hides the divider line above it.
        if (position == 0) {
            holder.tvLine.setVisibility(View.GONE);
            holder.tvHeader.setText(contacts.getFirstLetter());
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.VISIBLE);
            // Later rows compare their first letter with the previous item's (two nulls count as
            // equal): for letters A, A, B the headers show at positions 0 and 2 only, so grouping
            // holds only if the list arrives ordered by letter.
            String name = contacts.getFirstLetter();
            String preName = list.get(position - 1).getFirstLetter();
            if (!TextUtils.equals(name, preName)) {
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(contacts.getFirstLetter());
                holder.itemView.setTag(SHOW_HEADER_VIEW);
            } else {
                holder.tvHeader.setVisibility(View.GONE);
                holder.itemView.setTag(DISMISS_HEADER_VIEW);
            }
        }
        // 给itemView设置contentDescription
        holder.itemView.setContentDescription(contacts.getFirstLetter());
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Contacts contacts);
    }

    /**
     * Finds the six row views once when the holder is created; the casts require item_contact's
     * ids to be these widget types.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;
        public LinearLayout tvLayout;
        public TextView tvName, tvMobile, tvLine, tvOval;

        public ContactViewHolder(View itemView) {
            super(itemView);
            tvHeader = (TextView) itemView.findViewById(R.id.tv_header);
            tvLayout = (LinearLayout) itemView.findViewById(R.id.tv_layout);
            tvOval = (TextView) itemView.findViewById(R.id.contactsOval);
            tvName = (TextView) itemView.findViewById(R.id.contactsName);
            tvMobile = (TextView) itemView.findViewById(R.id.contactsMobile);
            tvLine = (TextView) itemView.findViewById(R.id.contactsLine);
        }
    }
}
