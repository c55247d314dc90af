/*
 * Adapter that turns the DemoDockingAdapterDataSource into rows for an ExpandableListView. Group
 * rows show the department name with an expand or shrink icon, and child rows show each user's
 * remark name. All counts and items are read from the data source on each call, so it must already
 * hold its data when the list asks. The adapter also keeps the list view, so that expanding a
 * group can scroll it to the top under the docked header.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilia.izzb.R;

/**
 * Department rows with an expand/shrink icon, and the department's users under them.
 */
public class DockingExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * Kept only so onGroupExpanded can select the expanded group.
     */
    private final ExpandableListView listView;
    /**
     * The only source of data; the adapter keeps no copy of it.
     */
    private final DemoDockingAdapterDataSource dataSource;

    public DockingExpandableListViewAdapter(Context context, ExpandableListView listView, DemoDockingAdapterDataSource dataSource) {
        this.context = context;
        this.listView = listView;
        this.dataSource = dataSource;
    }

    @Override
    public int getGroupCount() {
        return dataSource.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return dataSource.getChildCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataSource.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return dataSource.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when the data changes; hasStableIds returning false
        // matches that.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since each one is only the position within its group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is, and its text and icon are overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_parent_depart, parent, false);
        }
        TextView name = convertView.findViewById(R.id.expand_parent);
        ImageView img = convertView.findViewById(R.id.groupImage);
        name.setText(dataSource.getGroup(groupPosition).getDepartmentName());
        // The icon follows the expanded state that the list passes in, so it updates whenever the
        // row is rebound.
        img.setImageResource(isExpanded ? R.drawable.shrinkage_icon_24 : R.drawable.expansion_icon_24);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expandable_child_user, parent, false);
        }
        TextView name = convertView.findViewById(R.id.expand_child);
        // Only the remark name is shown; no other user field appears in the row.
        name.setText(dataSource.getChild(groupPosition, childPosition).getRemarkName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on user rows be handled as child clicks.
        return true;
    }

    /**
     * The expanded department moves to the top, so its users show right under the docked header.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        // Called after the expansion, so the group's row moves to the top and its users follow
        // right under it.
        listView.setSelectedGroup(groupPosition);
    }
}
