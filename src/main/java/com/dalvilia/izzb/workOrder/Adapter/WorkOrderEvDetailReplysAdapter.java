/*
 * Lists the replies on a work order evaluation, one inflated row per reply. Each row shows the
 * replier's name, the reply time, the reply content and a rounded avatar. Rows are recycled
 * through a ViewHolder stored in the row's tag. Each bind rewrites every field and the divider's
 * visibility, so a reused row keeps nothing from its previous reply.
 */
package com.dalvilia.izzb.workOrder.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderEvaluate;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderEvDetailReplysAdapter extends BaseAdapter {
    List<WorkOrderEvaluate.WorkOrderReplyList> list = new ArrayList<>();
    Context context;

    LayoutInflater inflater;


    public WorkOrderEvDetailReplysAdapter(List<WorkOrderEvaluate.WorkOrderReplyList> list, Context context) {
        this.list = list;
        this.context = context;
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
        // The item id is the reply's project id parsed as a long. The id string must hold a
        // decimal number, or parseLong throws NumberFormatException.
        return Long.parseLong(list.get(position).getProjectID());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call. When the row is recycled, this holder is dropped
        // in favour of the one stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_workorder_details_reply, null);
            holder.addTime = convertView.findViewById(R.id.ItemWorkOrderReply_Time);
            holder.remarkName = convertView.findViewById(R.id.ItemWorkOrderReply_Name);
            holder.replyContent = convertView.findViewById(R.id.ItemWorkOrderReply_Content);
            holder.imageView = convertView.findViewById(R.id.ItemWorkOrderReply_Log);
            holder.line = convertView.findViewById(R.id.ItemWorkOrderReply_Line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        WorkOrderEvaluate.WorkOrderReplyList entity = list.get(position);
        // The divider is hidden first and then shown for every row except the last. This way a
        // recycled row never leaves a divider under the final reply.
        holder.line.setVisibility(View.GONE);
        if (position != list.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.replyContent.setText(entity.getReplyContent());
        holder.remarkName.setText(entity.getRemarkName());
        // Only the first 16 characters of the add time are shown. A shorter string makes substring
        // throw StringIndexOutOfBoundsException.
        holder.addTime.setText(entity.getAddTime().substring(0, 16));
        // The avatar is loaded from the logo path expanded to a full URL. The shared options get a
        // CenterRoundTransform with radius argument 5 and default_user_icon.
        Glide.with(context)
                .load(UUtils.getImageUrl(entity.getLogo()))
                .apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon))
                .into(holder.imageView);

        return convertView;
    }

    /**
     * Caches the row's child views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        ImageView imageView;
        TextView addTime, remarkName, replyContent, line;

    }
}
