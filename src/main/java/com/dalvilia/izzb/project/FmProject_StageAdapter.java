/*
 * Shows the names of project stages as rows of a list and highlights the row whose position equals
 * selectedPos with the selected background and text colors. Every other row gets the default
 * background drawable and text color, and a ViewHolder kept in the row's tag saves the name
 * TextView lookup.
 */
package com.dalvilia.izzb.project;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.project.Bean.ProjectStage;

import java.util.List;

@Deprecated
public class FmProject_StageAdapter extends BaseAdapter {

    private Context context;
    private List<ProjectStage> list;

    public FmProject_StageAdapter(Context context, List<ProjectStage> list) {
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
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    private int selectedPos = -1;// 选中的位置

    /**
     * Only stores the position; rows on screen change only when they are drawn again, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedPos(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fm_project_stage, null);
            holder.name = (TextView) convertView.findViewById(R.id.item_fmProjectStage_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text color, so a recycled row never keeps the
        // highlight from the position it showed before.
        if (selectedPos == position) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.item_project_listbg_p));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.item_project_listtxt_p));
        } else {
            convertView.setBackgroundResource(R.drawable.cehua_left_bg);
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.item_project_listtxt_n));
        }
        holder.name.setText(list.get(position).getStageName());
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }
}
