/*
 * Keeps the department list that DockingExpandableListViewAdapter reads, where each department is
 * a group and its users are that group's children. Every count and lookup goes to the same list by
 * position. addGroup returns this so calls can be chained.
 */
package com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView;

import android.content.Context;

import com.dalvilia.izzb.personal.Bean.DepartmentUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments as groups and their users as children, for DockingExpandableListViewAdapter.
 */
public class DemoDockingAdapterDataSource {

    private final List<DepartmentUser.MessageBean> groups = new ArrayList<>();

    /**
     * The context is not kept.
     */
    public DemoDockingAdapterDataSource(Context context) {
    }

    /**
     * Appends the departments; null adds nothing.
     */
    public DemoDockingAdapterDataSource addGroup(List<DepartmentUser.MessageBean> groupData) {
        // Departments are appended after any that are already there, so calling this twice keeps
        // both batches in order.
        if (groupData != null) groups.addAll(groupData);
        return this;
    }

    public int getGroupCount() {
        return groups.size();
    }

    public DepartmentUser.MessageBean getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * A department whose users are missing counts as empty.
     */
    public int getChildCount(int groupPosition) {
        List<DepartmentUser.MessageBean.UsersBean> users = groups.get(groupPosition).getUsersBeans();
        return users == null ? 0 : users.size();
    }

    public DepartmentUser.MessageBean.UsersBean getChild(int groupPosition, int childPosition) {
        // Unlike getChildCount, this reads the users list directly and expects a child position
        // below that count.
        return groups.get(groupPosition).getUsersBeans().get(childPosition);
    }
}
