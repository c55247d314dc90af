/*
 * Shows a server-fetched camera list and sends a tap to one of three screens, chosen by the "type"
 * intent extra. onCreate reads type, sets the title image, builds the server address from
 * CC.config, reads the stored "PhoneSerial" value and fetches the list through Util.getVideoList.
 * It then binds the list with a SimpleAdapter that styles each row by its camera's status. choose
 * uses the same type field and list to pick the next activity.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.izzb.R;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;

import java.util.List;
import java.util.Map;

/**
 * 摄像头列表界面
 */
public class VideoListActivity extends Activity {

	private ListView m_ListView = null;
	private List<Map<String, Object>> list = null;
	/**
	 * Mode flag: 0 is alarm records, 1 is cameras, and any other value is alarm settings; both
	 * refreshTitle and choose branch on it.
	 */
	private int type = 0;
	private String ip_port;
	private String serial;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ipcam_video_list);
		// With no extra, type defaults to 0, so the screen opens in alarm-records mode.
		this.type = getIntent().getIntExtra("type", 0);
		this.refreshTitle();
		ServiceForAccount serviceForAccount = new ServiceForAccount(this);
		this.serial = serviceForAccount.getValueByKey("PhoneSerial");
		this.ip_port = CC.config.getIp() + ":" + CC.config.getPort() + CC.config.getApp();
		// Each map must hold a "title" string for the adapter and a "vi" VideoInfo read by getView
		// and choose.
		list = Util.getVideoList(ip_port, serial, "");
		// Null and empty lists are handled alike: a toast is shown and the activity finishes
		// without setting up the list.
		if (list != null && list.size() > 0) {
			m_ListView = (ListView) findViewById(R.id.ipcam_video_list);
			m_ListView.setDividerHeight(0);
			m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					choose(position);
				}
			});
			SimpleAdapter simpleAdapter = new SimpleAdapter(this, list,
					R.layout.item_ipcam_video, new String[] { "title" },
					new int[] { R.id.ipcam_video_title }) {
				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {
					// The superclass has already bound "title" into the text view; the code below
					// only restyles the row.
					View view = super.getView(position, convertView, parent);
					VideoInfo vi = (VideoInfo) list.get(position).get("vi");
					TextView tv = (TextView) view.findViewById(R.id.ipcam_video_title);
					ImageView iv_l = (ImageView) view.findViewById(R.id.ipcam_video_icon);
					ImageView iv_r = (ImageView) view.findViewById(R.id.ipcam_video_arrow);
					// Status 0 means offline and any other value means online; both branches set
					// colour and icons so that recycled rows lose their previous styling.
					if (vi.getStatus() == 0) { // 如果状态是离线
						tv.setTextColor(Color.GRAY);
						iv_l.setBackgroundResource(R.drawable.ipcam_ic_camera_offline);
						iv_r.setBackgroundResource(R.drawable.ipcam_ic_arrow_offline);
					} else {
						tv.setTextColor(Color.WHITE);
						iv_l.setBackgroundResource(R.drawable.ipcam_ic_camera_online);
						iv_r.setBackgroundResource(R.drawable.ipcam_ic_arrow_online);
					}
					return view;
				}
			};
			m_ListView.setAdapter(simpleAdapter);
		} else {
			Toast.makeText(VideoListActivity.this, "当前没有可用资源，请稍后重试...",Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private void refreshTitle() {
		ImageView tv = (ImageView) findViewById(R.id.ipcam_list_title);
		// Any type other than 0 or 1 gets the settings title, matching the final branch in choose.
		if (type == 0) {
			tv.setImageResource(R.drawable.ipcam_title_alarm_records);
		} else if (type == 1) {
			tv.setImageResource(R.drawable.ipcam_title_cameras);
		} else {
			tv.setImageResource(R.drawable.ipcam_title_alarm_settings);
		}
	}

	private void choose(int position) {
		VideoInfo vi = (VideoInfo) list.get(position).get("vi");
		// In camera mode an offline camera only gets a toast, while an online one passes the whole
		// VideoInfo to VideoActivity.
		if (type == 1) {
			if (vi.getStatus() == 0) { // 摄像头离线
				vi.getId();
				vi.getHomeinfo();
				Toast.makeText(this, "当前摄像头不在线...请稍后退出重试",
						Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent();
				intent.setClass(VideoListActivity.this, VideoActivity.class);
				intent.putExtra("vi", vi);
				startActivity(intent);
			}
		} else if (type == 0) {
			Intent intent = new Intent();
			intent.setClass(VideoListActivity.this,	AlarmListActivity.class);
			// The alarm list gets only the ddns name and title, not the VideoInfo.
			intent.putExtra("ddns", vi.getDdnsname());
			intent.putExtra("title",vi.getTitle());
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setClass(VideoListActivity.this, AlarmActivity.class);
			intent.putExtra("vi", vi);
			startActivity(intent);
		}
	}
}
