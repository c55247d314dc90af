/*
 * Lists the recordings of one camera and opens a chosen one for playback. onCreate takes the
 * CameraInfo extra, builds a MediaFetchWrap with no video surface and starts the record search. It
 * then attaches GroupAdapter, which reads the wrapper's current map on every call instead of
 * holding its own copy. When the search task reports OK, onPostExecute refreshes the adapter and
 * expands its group. A tapped row hands the CameraInfo and that row's file map to
 * RemoteRecordPlayActivity.
 */
package com.seldeno.homeca.playrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.seldeno.homeca.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RemoteRecordGridActivity extends BaseActivity
{
    public final static String FILEMAP = "FILEMAP";
    
    /**
     * Owned by this activity: created in onCreate, then released and cleared in release.
     */
    private MediaFetchWrap mMediaFetchWrap;
    
    private CameraInfo cameraInfo;
    
    private GroupAdapter adapter;
    
    private ExpandableListView list;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remoterecord_expandlist);
        
        // The same CameraInfo extra is passed unchanged to the wrapper here and to the player on
        // each tap.
        cameraInfo=(CameraInfo)getIntent().getSerializableExtra("CameraInfo");
        // The null last argument attaches no video surface, since this screen only lists files.
        mMediaFetchWrap=new MediaFetchWrap(this, cameraInfo, this, null);
        // The search runs asynchronously and returns nothing here; its result reaches the list
        // through onPostExecute once the task finishes.
        mMediaFetchWrap.moreVodFilesAsyn(VodSearchType.SearchCur);
        
        adapter=new GroupAdapter(this, mMediaFetchWrap);
        list=(ExpandableListView)findViewById(R.id.remoteRecordList);
        list.setAdapter(adapter);
        // A tapped recording plays in RemoteRecordPlayActivity, which reads its file map under
        // FILEMAP.
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
            {
                Intent intent=new Intent(RemoteRecordGridActivity.this, RemoteRecordPlayActivity.class);
                intent.putExtra("CameraInfo", cameraInfo);
                // getChild returns one entry of FILEMAPLIST, and the cast requires that entry to
                // be Serializable so it can travel in the intent.
                intent.putExtra(FILEMAP, (Serializable)adapter.getChild(groupPosition, childPosition));
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
    
    /**
     * Adapter with one fixed group, the current search result, whose children are the file maps in
     * its FILEMAPLIST entry. It keeps no data of its own, so notifyDataSetChanged after a search
     * is enough to refresh it.
     */
    public static class GroupAdapter extends BaseExpandableListAdapter
    {
        private LayoutInflater inflater;
        
        private MediaFetchWrap mMediaFetchWrap;
        
        public GroupAdapter(Context context, MediaFetchWrap mediaFetchWrap)
        {
            this.inflater=LayoutInflater.from(context);
            this.mMediaFetchWrap=mediaFetchWrap;
        }
        
        @Override
        public int getGroupCount()
        {
            
            return 1;
        }
        
        @Override
        public int getChildrenCount(int groupPosition)
        {
            Object obj=mMediaFetchWrap.getCurMap().get("FILEMAPLIST");
            
            // Until FILEMAPLIST is set the count is 0, so the list does not ask getChild or
            // getChildView, which cast and index the list without a null check.
            return null!=obj ? ((List<Map<String, Object>>)obj).size() : 0;
        }
        
        @Override
        public Object getGroup(int groupPosition)
        {
            return mMediaFetchWrap.getCurMap();
        }
        
        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            // childPosition indexes FILEMAPLIST directly; groupPosition is ignored because there
            // is only one group.
            return ((List<Map<String, Object>>)mMediaFetchWrap.getCurMap().get("FILEMAPLIST")).get(childPosition);
        }
        
        @Override
        public long getGroupId(int groupPosition)
        {
            return groupPosition;
        }
        
        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            return childPosition;
        }
        
        @Override
        public boolean hasStableIds()
        {
            return true;
        }
        
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
        {
            // A recycled row is reused when given, so inflation happens only for new rows.
            if (null == convertView)
            {
                convertView=inflater.inflate(R.layout.photo_expandlist_groupitem, parent, false);
            }
            TextView title=(TextView)convertView.findViewById(R.id.title);
            // Without GROUPNAME the title keeps whatever text the layout or a recycled row already
            // held.
            if (null != mMediaFetchWrap.getCurMap().get("GROUPNAME"))
            {
                // group name is a yyyyMMdd date, shown as yyyy-MM-dd
                String temp=(String)mMediaFetchWrap.getCurMap().get("GROUPNAME");
                // The value needs at least six characters or substring throws; everything from
                // index 6 onward becomes the last part.
                title.setText(String.format("%s-%s-%s", temp.substring(0, 4), temp.substring(4, 6), temp.substring(6)));
            }
            
            return convertView;
        }
        
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {
            if (null == convertView)
            {
                convertView=inflater.inflate(R.layout.remoterecord_item, parent, false);
            }
            TextView title=(TextView)convertView.findViewById(R.id.title);
            TextView subtitle=(TextView)convertView.findViewById(R.id.subtitle);
            
            // Each file map must hold TIME as a String and SIZE as an Integer, or these casts
            // throw.
            Map<String, Object> tempMap=((List<Map<String, Object>>)mMediaFetchWrap.getCurMap().get("FILEMAPLIST")).get(childPosition);
            title.setText((String)tempMap.get("TIME"));
            subtitle.setText(StringUtil.formatSize((Integer)tempMap.get("SIZE")));
            
            return convertView;
        }
        
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition)
        {
            return true;
        }
    }
    
    @Override
    public void onPreExecute(GenericTask task)
    {
        // The record search skips the base class's pre-execute handling; every other task still
        // gets it.
        if (task instanceof VodSearchTask)
        {
            
        }
        else
        {
            super.onPreExecute(task);
        }
    }
    
    @Override
    public void onCancelled(GenericTask task, Bundle params)
    {
        super.onCancelled(task, params);
    }
    
    @Override
    public void onPostExecute(GenericTask task, Bundle params)
    {
        // Base handling runs first for every task and result; the RESULT extra then decides
        // whether the list refreshes.
        super.onPostExecute(task, params);
        TaskResult result=(TaskResult)params.getSerializable("RESULT");
        switch (result)
        {
            case OK:
                if (task instanceof VodSearchTask)
                {
                    // Refreshing before expanding lets the group report its new child count when
                    // it opens.
                    adapter.notifyDataSetChanged();
                    int groupCount=adapter.getGroupCount();
                    // getGroupCount is always 1, so this expands the single group and shows the
                    // rows without a tap.
                    for (int i=0; i < groupCount; i++)
                    {
                        list.expandGroup(i);
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void release()
    {
        // Checking and clearing the field makes a second release call skip the wrapper and go
        // straight to the base release.
        if (null != mMediaFetchWrap)
        {
            mMediaFetchWrap.release();
            mMediaFetchWrap=null;
        }
        super.release();
    }
}
