/*
 * Shows reminder entries (NoticeDataBean) using the same row layout as CustomerFollowUpAdapter. It
 * hides the itemCustomerFollow_Layout block and puts one composed sentence into the remark view.
 * Rows are recycled through a tagged ViewHolder in the same way, and the list is read by
 * reference.
 */
package com.dalvilia.izzb.customerForOld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customerForOld.Bean.FollowUp;

import java.util.List;

public class CustomerNoticeAdapter extends BaseAdapter {
    Context context;
    List<FollowUp.NoticeDataBean> list;
    LayoutInflater inflater;

    public CustomerNoticeAdapter(Context context, List<FollowUp.NoticeDataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_customerfollow_recommedup, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.itemCustomerFollow_Layout);
            holder.remark = (TextView) convertView.findViewById(R.id.itemCustomerFollow_Remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is hidden on every bind rather than only at inflation, so the block stays gone even
        // on a recycled view.
        holder.layout.setVisibility(View.GONE);
        FollowUp.NoticeDataBean bean = list.get(position);
        // With notice time T, remark name N and content C, the text becomes "于T提醒N:  C". A null
        // part is appended as the text "null".
        holder.remark.setText("于" + bean.getNoticeTime() + "提醒" + bean.getRemarkName() + ":  " + bean.getNoticeContent());
        holder.remark.setTextColor(context.getResources().getColor(R.color.colorRemind));
        return convertView;
    }

    class ViewHolder {
        LinearLayout layout;
        TextView remark;
    }
}
