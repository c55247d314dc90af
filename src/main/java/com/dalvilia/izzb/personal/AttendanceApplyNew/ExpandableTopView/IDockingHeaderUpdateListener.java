package com.dalvilia.izzb.personal.AttendanceApplyNew.ExpandableTopView;

import android.view.View;

/**
 * Fills the docked header of a DockingExpandableListView for the group it now stands for.
 */
public interface IDockingHeaderUpdateListener {
    /**
     * @param headerView the header view given to setDockingHeader
     * @param group      the group whose rows are at the top of the list
     * @param expanded   whether that group is expanded
     */
    void onUpdate(View headerView, int group, boolean expanded);
}
