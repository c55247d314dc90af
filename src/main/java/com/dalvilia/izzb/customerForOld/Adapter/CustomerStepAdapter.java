/*
 * Lists Rebate entries as reward rows. Each row shows a fixed user label, a reward description, a
 * formatted money amount and a shortened date. The two strings given to the constructor apply to
 * every row, and only the per-item fields come from each Rebate. Views are inflated once and
 * reused through a tagged ViewHolder.
 */
package com.dalvilia.izzb.customerForOld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customerForOld.Bean.Rebate;

import java.text.DecimalFormat;
import java.util.List;

public class CustomerStepAdapter extends BaseAdapter {
    Context context;
    /**
     * Shown unchanged in the rejectUser view of every row.
     */
    String rejectName;
    /**
     * Used as the prefix of the description for rows whose stage ID is positive.
     */
    String name;
    List<Rebate> list;
    LayoutInflater inflater;

    public CustomerStepAdapter(Context context, List<Rebate> list, String name, String rejectName) {
        this.context = context;
        this.list = list;
        this.rejectName = rejectName;
        this.name = name;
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
            convertView = inflater.inflate(R.layout.item_customer_step, null);
            holder.rejectUser = (TextView) convertView.findViewById(R.id.itemCustomerStep_RejectUserID);
            holder.money = (TextView) convertView.findViewById(R.id.itemCustomerStep_RewardMoney);
            holder.rewardName = (TextView) convertView.findViewById(R.id.itemCustomerStep_RewardName);
            holder.time = (TextView) convertView.findViewById(R.id.itemCustomerStep_Time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Rebate bean = list.get(position);
        holder.rejectUser.setText(rejectName);
        // A stage ID of 0 gives "<remark> 奖励提成", and a positive ID gives "<name> 已<remark>". A
        // negative ID matches neither branch, so the label keeps whatever text the reused view
        // already had.
        if (bean.getStageID() == 0) {
            holder.rewardName.setText(bean.getRewardRemark() + " 奖励提成");
        } else if (bean.getStageID() > 0) {
            holder.rewardName.setText(name + " 已" + bean.getRewardRemark());
        }
        // With the "#.00" pattern, 12.5 formats as "12.50", so the row shows "+12.50元". An amount
        // under 1 such as 0.5 formats as ".50" because no integer digit is required. A new
        // DecimalFormat is built on every bind.
        holder.money.setText("+" + new DecimalFormat("#.00").format(bean.getRewardMoney()) + "元");
        // Keeps the first 10 characters of the add time. A shorter string makes substring throw
        // StringIndexOutOfBoundsException.
        holder.time.setText(bean.getAddTime().substring(0, 10));
        return convertView;
    }

    class ViewHolder {
        TextView rejectUser;
        TextView money;
        TextView rewardName;
        TextView time;
    }
}
