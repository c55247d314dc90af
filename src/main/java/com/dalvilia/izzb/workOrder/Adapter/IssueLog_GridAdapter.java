/*
 * Shows a grid with one image cell for each local file in a list, and Glide decodes each file into
 * its cell. The host passes the context and list to the constructor, and the adapter keeps that
 * reference and reads it directly on every call.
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

import java.io.File;
import java.util.List;

public class IssueLog_GridAdapter extends BaseAdapter {
    List<File> list;
    Context context;


    public IssueLog_GridAdapter(Context context, List<File> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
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
            // A new cell gets full column width and a fixed height of 300 pixels. A recycled cell
            // keeps the layout params and padding set here, so only its image is reloaded.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        } else {
            imageView = (ImageView) convertView;
        }

        // Glide decodes the file to a 400 by 400 target on top of the shared default options, so
        // large photos are not held at full size.
        Glide.with(context)
                .load(list.get(position))
                .apply(GlideUtils.defOpts().override(400, 400))
                .into(imageView);

        return imageView;
    }


}
