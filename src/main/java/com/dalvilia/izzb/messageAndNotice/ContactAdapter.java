/*
 * Binds a list of user entries into item_chose_user rows, each showing a letter header, a name and
 * a check box, and groups the rows under their first letter. The owner passes the list in through
 * the constructor or updateData and registers a listener. A tap on a row's layout reports the
 * row's current position and its entry to that listener. A header appears only where the first
 * letter differs from the previous entry's, so entries are expected to arrive ordered by first
 * letter.
 */
package com.dalvilia.izzb.messageAndNotice;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.messageAndNotice.Bean.ConsultationPullUser;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    /**
     * Replaced as a whole by the constructor and by updateData; a null list is tolerated and gives
     * zero rows.
     */
    private List<ConsultationPullUser.MessageBean.UserDataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ContactAdapter(List<ConsultationPullUser.MessageBean.UserDataBean> list) {
        this.list = list;
    }

    /**
     * Swaps in the new list and redraws every row, since no finer-grained change notice is sent.
     */
    public void updateData(List<ConsultationPullUser.MessageBean.UserDataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chose_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        if (list != null && list.size() > 0) {
            ConsultationPullUser.MessageBean.UserDataBean userInfo = list.get(position);

            holder.tvHeader.setText(userInfo.getFirstLetter());

            holder.tvName.setText(userInfo.getRemarkName());

            // An entry flagged by isChosed gets a fixed button drawable in place of the selector
            // drawable the other rows use.
            if(userInfo.isChosed()){
                holder.tvCheck.setButtonDrawable(R.drawable.check_icon_20_gary);
            }else{
                holder.tvCheck.setButtonDrawable(R.drawable.selector_checkbox_check);
            }

            // Reset before applying the entry's state because holders are recycled; otherwise a
            // holder last bound to a checked entry would stay checked.
            holder.tvCheck.setChecked(false);
            if (userInfo.isChecked()) {
                holder.tvCheck.setChecked(true);
            }
            // Set again on every bind so the listener holds this entry; getLayoutPosition gives
            // the row's position at the moment of the tap.
            holder.tvLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(holder.getLayoutPosition(), userInfo);
                }
            });

            // The first row has no predecessor, so its header always shows.
            if (position == 0) {
                holder.tvHeader.setText(userInfo.getFirstLetter());
                holder.tvHeader.setVisibility(View.VISIBLE);
            } else {
                //判断当前联系人的拼音首字母与前一个联系人是否相同，不相同则显示
                if (!TextUtils.equals(userInfo.getFirstLetter(), list.get(position - 1).getFirstLetter())) {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(userInfo.getFirstLetter());
                    // The header state is kept as the view tag; for example, letters A then A give
                    // the second row DISMISS_HEADER_VIEW and a hidden header. The first row gets
                    // no tag here.
                    holder.itemView.setTag(SHOW_HEADER_VIEW);
                } else {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }
            //一定要为每一个 Item 设置标记
            holder.itemView.setContentDescription(userInfo.getFirstLetter());
        }

    }


    @Override
    public int getItemCount() {
        // Null and empty lists both give 0.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ConsultationPullUser.MessageBean.UserDataBean userInfo);
    }

    public final static int SHOW_HEADER_VIEW = 1;//显示分组标题
    public final static int DISMISS_HEADER_VIEW = 2;//不显示分组标题

    /**
     * Looks up the row's four views once per inflated layout, so each later bind reuses them.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView tvHeader;
        public LinearLayout tvLayout;
        public TextView tvName;
        public CheckBox tvCheck;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tv_header);
            tvLayout = itemView.findViewById(R.id.tv_layout);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCheck = itemView.findViewById(R.id.tv_Check);
        }
    }
}
