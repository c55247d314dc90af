/*
 * Fills a list of map places (PoiItem), one row per item, reusing row views through a holder kept
 * in each view's tag. Each row shows the place title, then the city name joined to adName, and a
 * check mark only on the row whose position equals selectedPosition. setData and
 * setSelectedPosition only store their values and notify nothing, so the caller must refresh the
 * list, e.g. with notifyDataSetChanged, before a change shows.
 */
package com.dalvilia.gaodemap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.dalvilia.gdmap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SearchActivity: each place's title over its address, the selected row checked.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Context context;
    private List<PoiItem> data = new ArrayList<>();
    /**
     * -1 matches no position, so no row is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list shows no rows.
     */
    public void setData(List<PoiItem> data) {
        // The caller's list is kept itself, not copied, so later changes to it show on the next
        // refresh.
        this.data = data == null ? new ArrayList<PoiItem>() : data;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A layout is inflated only when no recycled row is offered; the holder saved as its tag
        // spares recycled rows the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_holder_result, parent, false);
            holder = new ViewHolder();
            holder.textTitle = convertView.findViewById(R.id.text_title);
            holder.textSubTitle = convertView.findViewById(R.id.text_title_sub);
            holder.imageCheck = convertView.findViewById(R.id.image_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = data.get(position);
        holder.textTitle.setText(item.getTitle());
        // The district is kept in the city name of a search tip, its address in adName.
        String cityName = item.getCityName() == null ? "" : item.getCityName();
        String adName = item.getAdName() == null ? "" : item.getAdName();
        // Null parts become empty strings, so a null city name with adName "X" shows "X" rather
        // than "nullX".
        holder.textSubTitle.setText(cityName + adName);
        // INVISIBLE rather than GONE keeps the check mark's space, so rows line up whether or not
        // they are selected.
        holder.imageCheck.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private static class ViewHolder {
        TextView textTitle;
        TextView textSubTitle;
        ImageView imageCheck;
    }
}
