/*
 * Shows follow-up records (FollowUpDataBean) as rows with a name, a shortened add time and a
 * remark in the color666 resource color. It uses the same recycling pattern as the other adapters:
 * it inflates only when no view is recycled, and finds views once and caches them in a tagged
 * ViewHolder. The list is held by reference, so it must be non-null and positions must fall within
 * its size.
 */
package com.dalvilia.izzb.customerForOld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customerForOld.Bean.FollowUp;

import java.util.List;

public class CustomerFollowUpAdapter extends BaseAdapter {
    Context context;
    List<FollowUp.FollowUpDataBean> list;
    LayoutInflater inflater;

    public CustomerFollowUpAdapter(Context context, List<FollowUp.FollowUpDataBean> list) {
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
            holder.remarkName = (TextView) convertView.findViewById(R.id.itemCustomerFollow_RemarkName);
            holder.addTime = (TextView) convertView.findViewById(R.id.itemCustomerFollow_AddTime);
            holder.remark = (TextView) convertView.findViewById(R.id.itemCustomerFollow_Remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FollowUp.FollowUpDataBean bean = list.get(position);
        holder.remarkName.setText(bean.getRemarkName());
        // Keeps only the first 16 characters of the add time. For example, a 19-character value
        // loses its last 3 characters. A value shorter than 16 characters makes substring throw
        // StringIndexOutOfBoundsException, and a null value throws NullPointerException.
        holder.addTime.setText(bean.getAddTime().substring(0, 16));
        holder.remark.setText(bean.getRemark());
        // The remark color is set on every bind, not only at inflation, so it holds regardless of
        // what the recycled view showed before.
        holder.remark.setTextColor(context.getResources().getColor(R.color.color666));
        return convertView;
    }

    class ViewHolder {
        TextView remarkName;
        TextView addTime;
        TextView remark;
    }
}
