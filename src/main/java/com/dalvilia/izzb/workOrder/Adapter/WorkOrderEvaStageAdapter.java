/*
 * Shows one rating row for each stage evaluation option. A row has the option's description and
 * its star score, shown both as text and in a RatingBar. The state string and the option's type-3
 * flag decide whether an input box, a recorded type-3 result and a not-evaluated marker also
 * appear. Rows use the shared item_workorder_evaluate_satr layout and are recycled through a
 * ViewHolder kept in the row's tag. Each bind first hides all three optional views and then turns
 * on only those its conditions call for, so recycled rows start from a known state.
 */
package com.dalvilia.izzb.workOrder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderEvaluate;

import java.util.List;

public class WorkOrderEvaStageAdapter extends BaseAdapter {
    List<WorkOrderEvaluate.StageOption> list;
    Context context;
    LayoutInflater inflater;
    /**
     * Set once by the constructor. The value "1" enables the input box for type-3 options and the
     * not-evaluated marker on all rows. A null value would fail at equals.
     */
    String State;

    public WorkOrderEvaStageAdapter(List<WorkOrderEvaluate.StageOption> list, Context context, String state) {
        this.list = list;
        this.context = context;
        State = state;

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
        // This holder is only used when a row is inflated. A recycled row instead uses the holder
        // stored in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workorder_evaluate_satr, null);
            holder.contentT = convertView.findViewById(R.id.itemWorkEvStar_Text);
            holder.numT = convertView.findViewById(R.id.itemWorkEvStar_num);
            holder.rating = convertView.findViewById(R.id.itemWorkEvStar_Rating);
            holder.mEditText = convertView.findViewById(R.id.itemWorkEvStar_Edit);
            holder.notEv = convertView.findViewById(R.id.itemWorkEvStar_NotEvText);
            holder.result3Text = convertView.findViewById(R.id.itemWorkEvStar_Result3Text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mEditText.setVisibility(View.GONE);
        holder.notEv.setVisibility(View.GONE);
        holder.result3Text.setVisibility(View.GONE);
        // The first result holds the score as text. An empty value clears the number and sets zero
        // stars. A value like "3.5" shows "3.5星" and three and a half stars, and a value that is
        // not numeric makes parseFloat throw.
        String Num = list.get(position).getEvaluataResult1();
        holder.contentT.setText(list.get(position).getEvaluateDescribe());
        if (!StringUtils.isEmptyString(Num)) {
            holder.numT.setText(Num + "星");
            holder.rating.setRating(Float.parseFloat(Num));
        } else {
            holder.numT.setText("");
            holder.rating.setRating(0f);
        }
        // The input box shows only when the option is type 3 and State is "1", and it takes the
        // option's placeholder as its hint.
        if (list.get(position).getEvaluataType3() && State.equals("1")) {
            holder.mEditText.setVisibility(View.VISIBLE);
            holder.mEditText.setHint(list.get(position).getEvaluataTypePlaceholder());
        }
        // A recorded third result is shown for type-3 options whenever it is non-empty, whatever
        // State is.
        if (list.get(position).getEvaluataType3() && !StringUtils.isEmptyString(list.get(position).getEvaluataResult3())) {
            holder.result3Text.setVisibility(View.VISIBLE);
            holder.result3Text.setText(list.get(position).getEvaluataResult3());
        }
        // State "1" marks every row as not evaluated, even a row that already has a score.
        if (State.equals("1")) {
            holder.notEv.setVisibility(View.VISIBLE);
            holder.notEv.setText("(未评价)");
        }
        return convertView;
    }

    /**
     * Keeps the looked-up child views so binding a recycled row needs no findViewById.
     */
    class ViewHolder {
        TextView contentT, numT;
        RatingBar rating;
        EditText mEditText;
        TextView notEv, result3Text;

    }
}
