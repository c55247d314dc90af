/*
 * Shows and edits the alarm settings of the camera passed in the "vi" extra, and saves them to the
 * device and then to the server. onCreate loads an AlarmConfig from the server and builds a
 * seven-row weekday list from its 7×24 hour schedule; the two toggle buttons move the config
 * status between -1, 0 and 1. Tapping a day opens one cached dialog whose 24 hour blocks edit a
 * working copy. OK writes back only the hours that changed. Every edit stays in the local config
 * until the set button sends it.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.izzb.R;
import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmActivity extends Activity {

	private String ip_port,serial;
	private String domain;
	private Button openButton=null,scheduleButton=null;
	private AlarmConfig config=null;
	private List<Map<String, Object>> list=null;
	private SimpleAdapter adapter=null;
	/**
	 * Day labels in list order; the row index is also the day index passed to config.isScheduled
	 * and setScheduled.
	 */
	private int weekResArray[]={
			R.string.ipcam_week_day1,
			R.string.ipcam_week_day2,
			R.string.ipcam_week_day3,
			R.string.ipcam_week_day4,
			R.string.ipcam_week_day5,
			R.string.ipcam_week_day6,
			R.string.ipcam_week_day7};
	
	private ListView listView=null;
	private View textBoxView=null;
	private int curIndex=0;
	private TextView dlgTitleView=null;
	private View dlgViewArray[]=new View[24];
	/**
	 * Hour states for the open day as they were when the dialog opened; updateSchedule compares
	 * them with bolckValue2 to find changed hours.
	 */
	private boolean bolckValue1[]=new boolean[24];
	/**
	 * Working hour states that the block clicks toggle; they are thrown away on cancel because
	 * initDlgData resets both arrays on the next open.
	 */
	private boolean bolckValue2[]=new boolean[24];
	private AlarmSet alarmSet=null;
	private VideoInfo vi;
	
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_set_shebei:set();break;
			case R.id.btn_set_kxjc:openClick();break;
			case R.id.btn_close_kxjc:myfinish();break;
			case R.id.btn_set_bfsj:openClick2();break;
			}
		}
	};
	private void myfinish(){
		finish();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		Intent intent=getIntent();
		vi=(VideoInfo) intent.getSerializableExtra("vi");
		
		domain=vi.getDdnsname();
		// A null result means the device has no alarm support, so the activity ends before any
		// view or config is set up.
		alarmSet=AlarmSet.getAlarmSet(vi,CC.config);
		if(alarmSet!=null){			
			initUI(vi.getTitle());
			ServiceForAccount sfa=new ServiceForAccount(this);
			serial=sfa.getValueByKey("PhoneSerial");	
			// Server address built as ip:port followed by the app path, then reused for both
			// loading and saving the config.
			ip_port=CC.config.getIp()+":"+CC.config.getPort()+CC.config.getApp();
			config=Util.getAlarmConfig(ip_port,serial,domain);
			// config must be loaded before this call, because initList counts the scheduled hours
			// of each day.
			initList();
			// Runs last because it uses the buttons from initUI and the list view from initList.
			refreshStatus();
		}else{
			Toast.makeText(this,"该设备不支持告警设置",Toast.LENGTH_SHORT).show();
			this.finish();
		}
	}

	private void initUI(String title){
		TextView tv=(TextView) findViewById(R.id.tv_sd);
		tv.setText(title);
		findViewById(R.id.btn_set_shebei).setOnClickListener(listener);
		findViewById(R.id.btn_close_kxjc).setOnClickListener(listener);
		openButton=(Button)findViewById(R.id.btn_set_kxjc);
		scheduleButton=(Button) findViewById(R.id.btn_set_bfsj);
		openButton.setOnClickListener(listener);
		scheduleButton.setOnClickListener(listener);
	}
	private void initList(){
		list=new ArrayList<Map<String, Object>>(7);

		for (int i = 0; i < 7; i++) {
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("day", this.getResources().getString(weekResArray[i]));
			// Counts the scheduled hours of day i to pick the row text, for example 8 hours gives
			// the "8 hours selected" wording, 0 gives the none text and 24 the whole-day text.
			int num=0;
			for(int j=0;j<24;j++){
				if(config.isScheduled(i, j)){
					num++;
				}
			}
			if(num==0){
				map.put("title","暂未选择任何时间段");
			}else{
				if(num==24){
					map.put("title","已选择全天时段");
				}else{
					map.put("title","已选择"+num+"小时的时间段");
				}
			}
			
			list.add(map);
		}
        
        listView=(ListView)findViewById(R.id.lv_sd);
        listView.setDividerHeight(0); 
        String from[]={"day","title"};
		int to[]={R.id.background,R.id.tv_sd};
		adapter = new SimpleAdapter(this, list, R.layout.list_alarmschedule_item, from, to);
        listView.setAdapter(adapter);
	  
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	   @Override
	    	   public void onItemClick(AdapterView<?> parent, View view,  
	    			                         int position, long id) {
	    		   changeSchedule(position);
	    	   }
    	});
	}
	private void refreshStatus(){
		Log.d("status","s="+config.getStatus());
		// Status -1 clears both buttons; 0 selects only the open button; 1 selects both and is the
		// only status that shows the weekday list. Any other value leaves the views unchanged.
		switch(config.getStatus()){
		case -1:
			openButton.setBackgroundResource(R.drawable.cb_unselect);
			scheduleButton.setBackgroundResource(R.drawable.cb_unselect);
			listView.setVisibility(View.INVISIBLE);
			break;
		case 0:
			openButton.setBackgroundResource(R.drawable.cb_select);
			scheduleButton.setBackgroundResource(R.drawable.cb_unselect);
			listView.setVisibility(View.INVISIBLE);
			break;
		case 1:
			openButton.setBackgroundResource(R.drawable.cb_select);
			scheduleButton.setBackgroundResource(R.drawable.cb_select);
			listView.setVisibility(View.VISIBLE);
			break;
		}
	}
	private void openClick(){
		// Toggles between -1 and 0; from status 1 it also goes to -1.
		if(config.getStatus()==-1){
			config.setStatus(0);
		}else{
			config.setStatus(-1);
		}
		refreshStatus();
	}
	private void openClick2(){
		// Goes from 1 to 0, and from either -1 or 0 to 1, so scheduling also turns the alarm on.
		if(config.getStatus()==1){
			config.setStatus(0);
		}else{
			config.setStatus(1);
		}
		refreshStatus();
	}

	// toggles one hour block in the schedule dialog
	private View.OnClickListener scheduleTimeClick=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag is the hour index 0–23 set in initTextBoxView.
			int index=(Integer)(v.getTag());
			bolckValue2[index]=!(bolckValue2[index]);
			if(bolckValue2[index]){
				v.setBackgroundColor(0x7f05000a);
			}else{
				v.setBackgroundColor(0x00000000);
			}
		}
	};
	
	private void changeSchedule(int index){		
		curIndex=index;		
		// The block view is inflated once and reused because the dialog built in onCreateDialog
		// keeps this same view.
		if(textBoxView==null){
			initTextBoxView();		
		}
		// Loads the day into the views before showDialog, since the dialog is created only for the
		// first showDialog call and later calls reuse it.
		initDlgData(index);
		showDialog(0);
	}
	private void initDlgData(int index){
		dlgTitleView.setText(weekResArray[index]);
		for(int i=0;i<24;i++){
			if(config.isScheduled(index, i)){
				dlgViewArray[i].setBackgroundColor(0x7f05000a);
				bolckValue1[i]=bolckValue2[i]=true;
			}else{
				dlgViewArray[i].setBackgroundColor(0x00000000);
				bolckValue1[i]=bolckValue2[i]=false;
			}
		}
	}
	
	private void initTextBoxView(){
		textBoxView =LayoutInflater.from(this).inflate(R.layout.alarm_block, null);
		dlgTitleView=(TextView)textBoxView.findViewById(R.id.tv_sd);
		dlgViewArray[0]=textBoxView.findViewById(R.id.block01);
		dlgViewArray[1]=textBoxView.findViewById(R.id.block02);
		dlgViewArray[2]=textBoxView.findViewById(R.id.block03);
		dlgViewArray[3]=textBoxView.findViewById(R.id.block04);
		dlgViewArray[4]=textBoxView.findViewById(R.id.block05);
		dlgViewArray[5]=textBoxView.findViewById(R.id.block06);
		dlgViewArray[6]=textBoxView.findViewById(R.id.block07);
		dlgViewArray[7]=textBoxView.findViewById(R.id.block08);
		dlgViewArray[8]=textBoxView.findViewById(R.id.block09);
		dlgViewArray[9]=textBoxView.findViewById(R.id.block10);
		dlgViewArray[10]=textBoxView.findViewById(R.id.block11);
		dlgViewArray[11]=textBoxView.findViewById(R.id.block12);
		dlgViewArray[12]=textBoxView.findViewById(R.id.block13);
		dlgViewArray[13]=textBoxView.findViewById(R.id.block14);
		dlgViewArray[14]=textBoxView.findViewById(R.id.block15);
		dlgViewArray[15]=textBoxView.findViewById(R.id.block16);
		dlgViewArray[16]=textBoxView.findViewById(R.id.block17);
		dlgViewArray[17]=textBoxView.findViewById(R.id.block18);
		dlgViewArray[18]=textBoxView.findViewById(R.id.block19);
		dlgViewArray[19]=textBoxView.findViewById(R.id.block20);
		dlgViewArray[20]=textBoxView.findViewById(R.id.block21);
		dlgViewArray[21]=textBoxView.findViewById(R.id.block22);
		dlgViewArray[22]=textBoxView.findViewById(R.id.block23);
		dlgViewArray[23]=textBoxView.findViewById(R.id.block24);
		// Tags each block with its hour so one shared listener can find the array slot.
		for(int i=0;i<24;i++){
			dlgViewArray[i].setTag(i);
			dlgViewArray[i].setOnClickListener(scheduleTimeClick);
		}
	}
	
	private void set(){
		// The server is updated only after the device accepts the config; each failure shows its
		// own message, and a device failure sends nothing to the server.
		if(alarmSet.alarmSet(config)){
			if(Util.setAlarmConfig(ip_port, serial, domain, config)){
				Toast.makeText(this,"设置成功...",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this,"连接服务器出错，请重试...",Toast.LENGTH_SHORT).show();
				
			}
		}else{
			Toast.makeText(this,"连接设备出错，请重试...",Toast.LENGTH_SHORT).show();
		}
	}
	private void updateSchedule(){
		boolean changed=false;
		// Only hours that differ from the snapshot are written, so pressing OK with no toggles
		// leaves the config and the list untouched.
		for(int i=0;i<24;i++){
			if(bolckValue1[i]!=bolckValue2[i]){
				config.setScheduled(curIndex, i, bolckValue2[i]);
				changed=true;
			}
		}
		if(changed){
			int num=0;
			for(int j=0;j<24;j++){
				if(config.isScheduled(curIndex, j)){
					num++;
				}
			}
			// Redoes the row text for the edited day with the same count rules as initList, then
			// redraws the list.
			Map<String, Object> map=list.get(curIndex);
			if(num==0){
				map.put("title","暂未选择任何时间段");
			}else{
				if(num==24){
					map.put("title","已选择全天时段");
				}else{
					map.put("title","已选择"+num+"小时的时间段");
				}
			}	
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {	
		return  new AlertDialog.Builder(this)
		.setTitle("设置布防时间段")
		.setView(textBoxView)
		.setPositiveButton(android.R.string.ok, new  DialogInterface.OnClickListener() {	
			@Override
			public  void  onClick(DialogInterface dialog, int  whichButton)  {	
				updateSchedule();
			}	
		}).setNegativeButton(android.R.string.cancel, new  DialogInterface.OnClickListener() {		
			@Override
			public  void  onClick(DialogInterface dialog, int  whichButton)  {		
			}	
		}).create();
	}

	
}
