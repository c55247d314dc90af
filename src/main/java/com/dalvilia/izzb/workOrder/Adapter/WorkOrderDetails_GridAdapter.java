/*
 * Fills a grid with square image cells. Each cell loads a server path, expanded by
 * UUtils.getImageUrl, through Glide. The side of each square is computed from the parent's current
 * width and the column count given to the constructor. It is recomputed on every bind, so a
 * recycled cell also picks up the parent's current width.
 */
package com.dalvilia.izzb.workOrder.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;

import java.util.List;

public class WorkOrderDetails_GridAdapter extends BaseAdapter {
    List<String> list;
    Context context;
    /**
     * Number of columns the parent's width is shared among. It must not be zero, because it is a
     * divisor in the size formula.
     */
    int num;

    public WorkOrderDetails_GridAdapter(Context context, List<String> list, int num) {
        this.context = context;
        this.list = list;
        this.num = num;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // Side = (parent width − (num + 1) × 12) / num, which leaves 12 pixels around and
            // between the columns. For example, width 1080 with num 3 gives (1080 − 48) / 3 = 344
            // pixels.
            imageView.setLayoutParams(new AbsListView.LayoutParams((parent.getWidth() - ((num + 1) * 12)) / num, (parent.getWidth() - ((num + 1) * 12)) / num));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
            // Recycled cells are resized too, because the parent's width may have changed since
            // the cell was made.
            imageView.setLayoutParams(new AbsListView.LayoutParams((parent.getWidth() - ((num + 1) * 12)) / num, (parent.getWidth() - ((num + 1) * 12)) / num));
        }

        Glide.with(context)
                .load(UUtils.getImageUrl(list.get(position)))
                .apply(GlideUtils.defOpts().centerCrop().override(400,400))
                .into(imageView);

        return imageView;
    }


}
