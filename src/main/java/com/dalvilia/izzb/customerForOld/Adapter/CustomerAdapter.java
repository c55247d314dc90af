/*
 * Binds a list of RecommendCustomers to list rows that show each customer's name, mobile number,
 * stage and level. The constructor keeps the caller's list reference and does not copy it. Count
 * and rows therefore reflect later changes to that list once the widget is notified. getView
 * inflates a row only when no recycled view is passed in. It caches the row's text views in a
 * ViewHolder stored as the view's tag, and later binds reuse that holder.
 */
package com.dalvilia.izzb.customerForOld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customerForOld.Bean.RecommendCustomers;
import com.dalvilia.izzb.utils.StringUtils;

import java.util.List;

public class CustomerAdapter extends BaseAdapter {
    Context context;
    /**
     * Backing data read directly by getCount, getItem and getView. It must not be null, and every
     * requested position must be below its size.
     */
    List<RecommendCustomers> list;
    LayoutInflater inflater;

    public CustomerAdapter(Context context, List<RecommendCustomers> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        // A new holder is created on every call, but when a recycled view arrives it is replaced
        // by the holder already stored in that view's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflating with a null parent means the row root's layout parameters are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_kh_list, null);
            holder.remarkName = (TextView) convertView.findViewById(R.id.myCustomer_RemarkName);
            holder.mobile = (TextView) convertView.findViewById(R.id.myCustomer_Mobile);
            holder.levelName = (TextView) convertView.findViewById(R.id.myCustomer_LevelName);
            holder.stageName = (TextView) convertView.findViewById(R.id.myCustomer_StageName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendCustomers bean = list.get(position);
        // Name and mobile are set with no empty check, so whatever the bean returns is shown as
        // is.
        holder.remarkName.setText(bean.getName());
        holder.mobile.setText(bean.getMobile());
        // When StringUtils.isEmpty reports the stage or level empty, the row shows the fixed
        // placeholder "无". Both branches always set text, so a recycled row never keeps the
        // previous customer's value.
        if (!StringUtils.isEmpty(bean.getStageName())) {
            holder.stageName.setText(bean.getStageName());
        } else {
            holder.stageName.setText("无");
        }
        if (!StringUtils.isEmpty(bean.getLevelName())) {
            holder.levelName.setText(bean.getLevelName());
        } else {
            holder.levelName.setText("无");
        }
        return convertView;

    }

    class ViewHolder {
        TextView remarkName;
        TextView mobile;
        TextView levelName;
        TextView stageName;
    }
}
