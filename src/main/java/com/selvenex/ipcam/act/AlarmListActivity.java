/*
 * Shows the alarm records of one device in pages of seven, loaded from the server for the "ddns"
 * extra. Each page change reloads that page into the shared list and recomputes the page count
 * from the total the server returns. Clear removes all records on the server and goes back to page
 * one.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.izzb.R;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.act.util.CC;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlarmListActivity extends Activity {
	
	private ListView m_ListView=null;
	private List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();	
	private String ddns=null;
	private int total=0;
	private SimpleAdapter adapter=null;
	/**
	 * Records per request; also the divisor for the page count.
	 */
	private static int pageSize=7;
	private int pageCount=1,curPage=1;
	private TextView textV=null;
	private String ip_port;
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.next:next();break;
			case R.id.previous:previous();break;
			case R.id.refresh:myrefresh();break;
			case R.id.clear:clear();break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_list);
		Intent intent=getIntent();
		ddns=intent.getStringExtra("ddns");
		
		
		TextView tv=(TextView)findViewById(R.id.tv_sd);
		tv.setText("报警记录-"+intent.getStringExtra("title"));

		ip_port=CC.config.getIp()+":"+CC.config.getPort()+CC.config.getApp();
		         
		m_ListView=(ListView)findViewById(R.id.lv_sd);
        m_ListView.setDividerHeight(0); 
        String from[]={"show"};
		int to[]={R.id.tv_sd};
		adapter = new SimpleAdapter(this, list, R.layout.list_alarmplan_item, from, to);
        m_ListView.setAdapter(adapter);
        
        textV=(TextView)findViewById(R.id.textV);
        findViewById(R.id.clear).setOnClickListener(listener);
        findViewById(R.id.refresh).setOnClickListener(listener);
        findViewById(R.id.next).setOnClickListener(listener);
        findViewById(R.id.previous).setOnClickListener(listener);
        
        refresh();
        
	}
	private void updatePageShow(){
		// Integer division rounds up to whole pages. Total 15 gives 14/7+1 = 3 pages. Total 0
		// gives -1/7+1 = 1, because Java division truncates toward zero.
		pageCount=(total-1)/pageSize+1;
		textV.setText(curPage+"/"+pageCount);
	}
	private void refresh(){
		list.clear();
		// Util.getAlarmList fills the cleared list with the requested page and returns the total
		// record count used for paging.
		total=Util.getAlarmList(ip_port,ddns, list, curPage, pageSize);
        adapter.notifyDataSetChanged();
        updatePageShow();
	}
	private void previous(){
		// Reloads even when already on page 1.
		if(curPage>1){
			curPage--;
		}
		refresh();
	}
	private void next(){
		// pageCount comes from the last refresh, so the bound reflects the total known at that
		// time.
		if(curPage<pageCount){
			curPage++;
			refresh();
		}
	}
	private void clear(){
		
		if(Util.clearAlarmList(ip_port,ddns)){
			Toast.makeText(this, "清除记录成功...", Toast.LENGTH_SHORT).show();
			// Resets to the first page, since the old page number may no longer exist after
			// clearing.
			curPage=1;
			refresh();
		}else{
			Toast.makeText(this, "清除记录失败，请稍后重试...", Toast.LENGTH_SHORT).show();
		}
	}
	private void myrefresh(){
		refresh();
		// The success message is shown whatever the reload returned.
		Toast.makeText(this, "刷新记录成功...", Toast.LENGTH_SHORT).show();
	}
}
