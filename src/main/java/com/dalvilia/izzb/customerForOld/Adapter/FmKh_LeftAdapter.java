/*
 * Lists customer stage names (CustomersStageDataBean) and highlights one selected row. The
 * selection lives in selectedPos and is set from outside through setSelectedPos. getView compares
 * each position against it to pick either the pressed colors or the normal background drawable and
 * text color.
 */
package com.dalvilia.izzb.customerForOld.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.customerForOld.Bean.CustomerLevelAndStage;

import java.util.List;

public class FmKh_LeftAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no row is highlighted until setSelectedPos is called.
     */
    private int selectedPos = -1;
    private Context context;
    private List<CustomerLevelAndStage.CustomersStageDataBean> list;

    public FmKh_LeftAdapter(Context context, List<CustomerLevelAndStage.CustomersStageDataBean> list) {
        this.list = list;
        this.context = context;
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

    /**
     * Only stores the position and does not refresh anything. The highlight moves only when rows
     * are next bound, for example after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPos(int pos) {
        selectedPos = pos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        _VH vh;
        if (convertView == null) {
            vh = new _VH();
            // The inflater is obtained from the context at each inflation rather than kept in a
            // field.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_project_stage, null);
            vh.name = (TextView) convertView.findViewById(R.id.item_fmProjectStage_name);
            convertView.setTag(vh);
        } else {
            vh = (_VH) convertView.getTag();
        }

        // Both branches set the background and the text color, so a recycled row that was
        // highlighted earlier is restored to normal when it is not selected.
        if (selectedPos == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.item_project_listbg_p));
            vh.name.setTextColor(context.getResources().getColor(R.color.item_project_listtxt_p));

        } else {
            convertView.setBackgroundResource(R.drawable.cehua_left_bg);
            vh.name.setTextColor(context.getResources().getColor(R.color.item_project_listtxt_n));
        }

        vh.name.setText(list.get(position).getStageName());
        return convertView;
    }

    class _VH {
        TextView name;
    }
}
