package air.svran.wdg.ListExViewAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView adapter over a list of groups (G) and, for each group at the same
 * index, a list of children (C). One convert binds both kinds of row: for a group row childPos
 * is -1 and the child item is null.
 */
public abstract class QuickExAdapter<G, C> extends BaseExpandableListAdapter {
    protected final Context context;
    protected final int groupLayoutId;
    protected final int childLayoutId;
    protected List<List<C>> childData;
    protected List<G> groupData;

    public QuickExAdapter(Context context, int groupLayoutId, int childLayoutId, List<List<C>> childData, List<G> groupData) {
        this.context = context;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
        this.childData = childData == null ? new ArrayList<List<C>>() : childData;
        this.groupData = groupData == null ? new ArrayList<G>() : groupData;
    }

    protected abstract void convert(BaseExAdapterHelper helper, List<C> childList, C childItem, G groupItem,
                                    boolean isExpanded, int groupPos, int childPos);

    private List<C> children(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= childData.size() || childData.get(groupPosition) == null) {
            return new ArrayList<>();
        }
        return childData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BaseExAdapterHelper helper = BaseExAdapterHelper.get(context, convertView, parent, groupLayoutId);
        convert(helper, children(groupPosition), null, getGroup(groupPosition), isExpanded, groupPosition, -1);
        return helper.getView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BaseExAdapterHelper helper = BaseExAdapterHelper.get(context, convertView, parent, childLayoutId);
        List<C> list = children(groupPosition);
        convert(helper, list, list.get(childPosition), getGroup(groupPosition), true, groupPosition, childPosition);
        return helper.getView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shows the given children and groups: the adapter's lists are emptied and refilled with
     * them (a list that is already the adapter's own stays as it is), then redrawn.
     */
    public void replaceAll(List<List<C>> childList, List<G> groupList) {
        if (childList != childData) {
            List<List<C>> copy = childList == null ? new ArrayList<List<C>>() : new ArrayList<>(childList);
            childData.clear();
            childData.addAll(copy);
        }
        if (groupList != groupData) {
            List<G> copy = groupList == null ? new ArrayList<G>() : new ArrayList<>(groupList);
            groupData.clear();
            groupData.addAll(copy);
        }
        notifyDataSetChanged();
    }

    /** Adds a group at the end with its children. */
    public void addGroup(G group, List<C> children) {
        while (childData.size() < groupData.size()) childData.add(new ArrayList<C>());
        groupData.add(group);
        childData.add(children == null ? new ArrayList<C>() : children);
        notifyDataSetChanged();
    }

    /** Adds children at the end of the group at groupPos. */
    public void addAllChild(List<C> children, int groupPos) {
        if (children == null || groupPos < 0 || groupPos >= groupData.size()) return;
        while (childData.size() <= groupPos) childData.add(new ArrayList<C>());
        if (childData.get(groupPos) == null) childData.set(groupPos, new ArrayList<C>());
        childData.get(groupPos).addAll(children);
        notifyDataSetChanged();
    }

    /** Removes the group at groupPos together with its children. */
    public void removeGroup(int groupPos) {
        if (groupPos < 0 || groupPos >= groupData.size()) return;
        groupData.remove(groupPos);
        if (groupPos < childData.size()) childData.remove(groupPos);
        notifyDataSetChanged();
    }

    /** Removes one child of the group at groupPos. */
    public void removeChild(int childPos, int groupPos) {
        List<C> list = children(groupPos);
        if (childPos < 0 || childPos >= list.size()) return;
        list.remove(childPos);
        notifyDataSetChanged();
    }
}
