/*
 * Shows a live camera stream with controls for the camera and for home devices, and ends the
 * session when a time budget runs out. onCreate reads the camera description and account settings
 * and binds the views. A background thread then builds a MediaFetch for the surface and reports
 * back through a Handler, whose message codes drive connection, alarm and tick updates. Touch and
 * click listeners are attached only in connectSuccess, and a Timer thread then posts a tick each
 * second that updates traffic and remaining time. A lock on the activity ties the background
 * connect to onDestroy, so a fetch created after destruction is closed instead of started.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenex.ipcam.AlarmConfig;
import com.selvenex.ipcam.AlarmSet;
import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.MediaFetchFactory;
import com.selvenex.ipcam.MyScrollLayout;
import com.selvenex.ipcam.Util;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.act.util.CC;
import com.selvenex.ipcam.act.util.ServiceForAccount;

import java.text.DecimalFormat;

import org.litepal.R;

public class VideoActivity extends Activity {

	/**
	 * Camera description taken from the intent extra "vi"; its title, its ddns name and the object
	 * itself feed the view title, the fetch factory and the alarm lookups.
	 */
	private VideoInfo VI=null;
	/**
	 * Stays null until the connect thread assigns it under the activity lock; the listeners that
	 * call it are attached only in connectSuccess.
	 */
	private MediaFetch mediaFetch=null;

	/**
	 * Session length in seconds, 180 unless initData reads a whole number of minutes from
	 * video_time_out. Being static, a value read by one instance carries over to later instances
	 * when parsing fails.
	 */
	private static int MaxSecond=180;
	/**
	 * Drops by one on each timer tick; the activity finishes when it is no longer above zero.
	 */
	private int leftSecond=MaxSecond;
	private Timer timer=null;
	
	private TextView textFlow=null;
	private TextView textLeftTime=null;
	
	private DecimalFormat formatKBFlow=new DecimalFormat("##0.0");
	private DecimalFormat formatMFlow=new DecimalFormat("##0.00");
	private DecimalFormat formatTime=new DecimalFormat("00");
	
	private Button audioButton;
	private Button cameraFlipButton;
	private Button talkButton;
	private Button alarmButton;

	private ProgressDialog progressDialog = null;
	
	private boolean isAudio=false,isTalk=false;
	private AlarmConfig alarmConfig=null;
	private AlarmSet alarmSet;
	private int cameraDirection = 0;

	/**
	 * Progress bar parts: barSel grows from the left as time passes and barBlock is placed at its
	 * right edge.
	 */
	private View barFull=null,barSel=null,barBlock=null;
	/**
	 * Width of barFull, read lazily on the first tick because views have no measured width during
	 * onCreate; zero means it has not been read yet.
	 */
	private float barFullwidth=0;
	
	private View defaultScreen=null;
	private SurfaceView fullScreen=null;
	private boolean isFullScreen=false;
	private SurfaceView defaultSurfaceView=null;
	
	private String ip_port;
	private String serial;
	/**
	 * Set by onDestroy under the activity lock; the connect thread checks it under the same lock
	 * before keeping its fetch.
	 */
	private boolean isDestroyed=false;
	
	//按钮数组，点击事件一样
	private int[] btnArr={R.id.ipcam_audio,R.id.ipcam_preset1,
			R.id.ipcam_preset2,R.id.ipcam_preset3,
			R.id.ipcam_preset4,R.id.ipcam_flip,
			R.id.ipcam_snap,R.id.ipcam_talk,
			R.id.ipcam_alarm,R.id.ipcam_light_on,
			com.dalvilia.izzb.R.id.ipcam_light_off,com.dalvilia.izzb.R.id.ipcam_aircon_on,
			R.id.ipcam_aircon_off,cc.opcol.p2p.R.id.ipcam_curtain_open,
			com.dalvilia.izzb.R.id.ipcam_curtain_stop,cc.opcol.p2p.R.id.ipcam_curtain_close};
	
	/**
	 * Joystick buttons; each gets touchListener for move and stop, and btnListener for feedback.
	 */
	private int[] ptzArr={R.id.ipcam_ptz_down,R.id.ipcam_ptz_left,
			R.id.ipcam_ptz_right,R.id.ipcam_ptz_up};
	
	/**
	 * Page indicator dots, indexed by screen number in the scroll listener.
	 */
	private int[] dotArr={com.dalvilia.izzb.R.id.ipcam_dot1,R.id.ipcam_dot2,
			com.dalvilia.izzb.R.id.ipcam_dot3};
	
	//ptz移动参数。
	private final static int handMoveSize=8;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.dalvilia.izzb.R.layout.activity_ipcam_video);
		init();
	}
	
	private void init() {
		mediaFetch=null;
		//从不执行，仅引用MediaFetch的接口
		if(false){
			mediaFetch.opencamera();
			mediaFetch.setHandler(null);
			mediaFetch.setwifi(null, null, 0, 0, 0, 0);
			mediaFetch.closecamera();
			mediaFetch.startRecord(null);
			mediaFetch.stopRecord();
			mediaFetch.getWifiList();
			mediaFetch.getWifiInfoDatas();
			mediaFetch.VODSearch((short) 0, "", "", (short) 0, (short) 0);
			mediaFetch.getVODSearchData();
			mediaFetch.VODStartDownload("", 0, "");
			mediaFetch.VODStopDownload(0L);
			mediaFetch.VODDownloadData(0L);
			mediaFetch.VODStartPlayRecord("");
			mediaFetch.VODSeekPlayRecord(0);
			mediaFetch.VODStopPlayRecord();
			mediaFetch.VODGetRecordTotalTime();
			mediaFetch.VODGetCurrentTimestamp();
			mediaFetch.ModifyPassword("");
			mediaFetch.GetModifyPasswordResult();
			mediaFetch.opencamerabyddns("", "", "", "", 0, 1);
			mediaFetch.QueryRecordStatus();
			mediaFetch.GetRecordStatus();
			mediaFetch.setRecordState(0);
			MediaFetch.GetDevList();
			mediaFetch.StartRealPlay(0);
			mediaFetch.StopRealPlay();
			mediaFetch.preSet(0);
			mediaFetch.setAlarmStatus(0);
			mediaFetch.QueryCameraStatus();
			mediaFetch.StartRSRecord(null);
			mediaFetch.StopRSRecord();
			mediaFetch.setCameraOSD(null);
			mediaFetch.SetAlarmNoticeEmail(null);
			mediaFetch.SetAlarmSensitivity(0, 0);
			MediaFetchFactory.makeP2PMeidaFetch(null, null, null);
			MediaFetchFactory.makeP2PDistributeMeidaFetch(null, null, null);
		}
		initData();
		initView();
		initVideo();
	}
	
	private void initVideo() {
		// 启动监控
		new Thread(){
			public void run() {				
				// Created outside the lock so onDestroy is not held up while it is built; the lock
				// is taken only to publish the result.
				MediaFetch fetch=MediaFetchFactory.makeMeidaFetch(handler,defaultSurfaceView,VI);
				synchronized(VideoActivity.this){
					// If onDestroy already ran, it saw mediaFetch as null and closed nothing, so
					// this thread must close the fetch it just made.
					if(isDestroyed){
						if(fetch!=null){
							fetch.close();
						}
						return;
					}
					// Publishing and starting inside the lock means onDestroy either runs first
					// and is caught by the check above, or runs later and closes this started
					// fetch.
					mediaFetch=fetch;
					if(mediaFetch!=null){
						mediaFetch.start();
					}
				}
				// A null fetch is reported as message 2, which shows a toast and finishes the
				// activity.
				if(mediaFetch==null){
					handler.sendEmptyMessage(2);
				}
				else{
					//数据初始化
					alarmSet=AlarmSet.getAlarmSet(VI, CC.config);
					alarmConfig=Util.getAlarmConfig(ip_port,serial,VI.getDdnsname());
					
					cameraDirection = mediaFetch.getCameraDirection();
					handler.sendMessage(handler.obtainMessage(-1));
				}
			}
		}.start();
	}
	
	private void initData(){
		VI=(VideoInfo)getIntent().getSerializableExtra("vi");
		ServiceForAccount service = new ServiceForAccount(this);
		serial = service.getValueByKey("PhoneSerial");
		// Key for the stored alarm config: host, a colon, the port, then the app path with no
		// separator.
		ip_port = CC.config.getIp()+":"+CC.config.getPort()+CC.config.getApp();
		String timeout = service.getValueByKey("video_time_out");
		// The stored value is in minutes, so "5" gives 300 seconds; a missing or non-numeric value
		// leaves MaxSecond unchanged.
		try{
			MaxSecond = Integer.parseInt(timeout)*60;
		}catch(Exception e){
			//DO NOTHING.
		}
		leftSecond = MaxSecond;
	}
	
	private void initView(){
		textFlow=(TextView)findViewById(R.id.ipcam_flow);
		textLeftTime=(TextView)findViewById(R.id.ipcam_time_left);
		
		defaultSurfaceView = (SurfaceView)findViewById(R.id.ipcam_surface);
		barFull = findViewById(R.id.ipcam_bar_full);
		barSel = findViewById(R.id.ipcam_bar_sel);
		barBlock = findViewById(R.id.ipcam_bar_block);
		
		defaultScreen = findViewById(R.id.ipcam_default_screen);
		fullScreen = (SurfaceView)findViewById(com.dalvilia.izzb.R.id.ipcam_full_surface);
		
		TextView titleView = (TextView)findViewById(com.dalvilia.izzb.R.id.ipcam_title);	
		titleView.setText(VI.getTitle());
		
		defaultSurfaceView.setBackgroundResource(R.drawable.splash);
		
		// Fixed positions in btnArr: 0 audio, 5 flip, 7 talk, 8 alarm; reordering that array
		// changes which buttons these fields hold.
		audioButton = (Button)findViewById(btnArr[0]);
		cameraFlipButton = (Button)findViewById(btnArr[5]);
		talkButton = (Button)findViewById(btnArr[7]);
		alarmButton = (Button)findViewById(btnArr[8]);
		
        MyScrollLayout mScrollLayout = (MyScrollLayout)findViewById(R.id.ipcam_pages);
        mScrollLayout.setOnChangedListener(new MyScrollLayout.OnChangedListener() {
			@Override
			public void onChanged(int whichScreen) {
				// Highlights the dot whose index matches the page just shown and resets the
				// others.
				for(int i=0;i<dotArr.length;i++){
					if(i==whichScreen){
						((ImageView)findViewById(dotArr[i])).setImageResource(R.drawable.yuandian_d);
					}	else	{	
						((ImageView)findViewById(dotArr[i])).setImageResource(R.drawable.yuandian_n);
					}
				}
				System.out.println("i'm go to"+whichScreen); 
			}
		});
	}

	private void setListener(){
		// Both surfaces share one listener instance, so its tap and drag state carries over when
		// switching to or from full screen.
		defaultSurfaceView.setOnTouchListener(surfaceListener);
		fullScreen.setOnTouchListener(surfaceListener);
		
		for(int i=0;i<btnArr.length;i++){
			findViewById(btnArr[i]).setOnClickListener(btnListener);
		}
		for(int i=0;i<ptzArr.length;i++){
			findViewById(ptzArr[i]).setOnTouchListener(touchListener);
			findViewById(ptzArr[i]).setOnClickListener(btnListener);
		}
	}
	
	//消息处理
	private Handler handler = new Handler() {
		// Codes: -1 loading finished, 0 timer tick, 1 connected, 2 connect failed, 3 info text, 4
		// fatal text, 6 alarm save result; other codes are ignored. Codes 1, 3 and 4 are not
		// posted in this class, but the handler is handed to the fetch factory. The handler is
		// created during construction on the main thread, so these cases run there.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				System.out.println("开始事件");
				updateAlarmFlag();
				updateCameraDirection();
				break;
			case 0:
				updateInfo();
				break;
			case 1:
				connectSuccess();
				break;
			case 2:
				connectError();
				break;
			case 3:
				showMsg(msg.obj.toString());
				break;
			case 4:
				errorMsg(msg.obj.toString());
				break;
			case 6:
				alamSetRsp((Boolean)(msg.obj));
				break;
			} 
		}
	};
	
	//连接成功
	private void connectSuccess(){
		// Removes the splash drawable set in initView so the video drawn on the surface shows.
		defaultSurfaceView.setBackgroundColor(Color.TRANSPARENT);
		// Listeners go on only now, so no control can call mediaFetch before the connection is
		// reported.
		setListener();
		timer = new Timer();
		timer.start();
	}
	
	//设置图像的镜像翻转
	private void setCameraDirection(){
		// Toggles between 0 and 1, sends the new value to the camera, then redraws the button;
		// faceup marks 1.
		if (cameraDirection == 0) {
			mediaFetch.setCameraDirection(1);
			cameraDirection = 1;
		} else {
			mediaFetch.setCameraDirection(0);
			cameraDirection = 0;
		}
		updateCameraDirection();
	}	
	
	private void updateCameraDirection(){
        if (cameraDirection == 1) {
            cameraFlipButton.setBackgroundResource(R.drawable.faceup);
        } else {
            cameraFlipButton.setBackgroundResource(R.drawable.facedown);
        }
	}
	
	//报警设置
	public void alarm(){
		// Keeps the old object and its status so a failed save can be undone. When the config
		// exists and is on, alarmConfig and oldConfig are the same object, which is why the
		// status, and not just the reference, is restored.
		final AlarmConfig oldConfig=alarmConfig;
		final int oldStatus=oldConfig==null?0:oldConfig.getStatus();
		// Toggle: a null config or a negative status becomes a new config with status 0 (on); a
		// status of 0 or more is switched to -1 (off).
		if(alarmConfig==null
				||alarmConfig.getStatus()<0){
			alarmConfig=new AlarmConfig(0);
		}
		else {
			alarmConfig.setStatus(-1);
		}
		// Cancelable dialog; alamSetRsp dismisses it when message 6 arrives.
		progressDialog = ProgressDialog.show(
				this,
				"报警设置",
				"报警设置中，请稍等...", true, true);
		new Thread() {
			@Override
			public void run() {
				// Short-circuits: with no alarm set it fails without calls, and the stored config
				// is written only after the device accepted it.
				boolean res=alarmSet!=null
						&& alarmSet.alarmSet(alarmConfig)
						&& Util.setAlarmConfig(ip_port, serial, VI.getDdnsname(), alarmConfig);
				if(!res){
					if(oldConfig!=null){
						oldConfig.setStatus(oldStatus);
					}
					alarmConfig=oldConfig;
				}
				// The boxed result travels as msg.obj and is cast back to Boolean in the handler.
				handler.sendMessage(handler.obtainMessage(6,res));
			}
		}.start();
		return;
	}
	private void updateAlarmFlag(){
		// The button shows faceup for a status of 0 or more, and facedown for a null config or a
		// negative status.
		if (alarmConfig!=null
				&&alarmConfig.getStatus()>= 0) {
			alarmButton.setBackgroundResource(R.drawable.faceup);
		} else {
			alarmButton.setBackgroundResource(R.drawable.facedown);
		}
	}
	//横竖屏
	private void setFullScreen(){
		// Rendering moves to the full-screen surface before the orientation change; quitFullScreen
		// reverses each step.
		fullScreen.setVisibility(View.VISIBLE);
		defaultScreen.setVisibility(View.GONE);
		defaultSurfaceView.setVisibility(View.GONE);
		mediaFetch.setSurfaceView(fullScreen);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isFullScreen=true;
	}
	private void quitFullScreen(){
		defaultScreen.setVisibility(View.VISIBLE);
		defaultSurfaceView.setVisibility(View.VISIBLE);
		fullScreen.setVisibility(View.GONE);
		mediaFetch.setSurfaceView(defaultSurfaceView);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clearing the flag through the attributes and then dropping FLAG_LAYOUT_NO_LIMITS returns
		// the window to normal layout with the status bar.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
		isFullScreen=false;
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In full screen the first back press leaves full screen and is consumed; repeats and
		// presses outside full screen fall through to the default, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0&&isFullScreen) {
			quitFullScreen();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }	
	
	//双击窗口
	private void windowDoubleClick(){
		if(isFullScreen){
			quitFullScreen();
		}
		else {
			setFullScreen();
		}
		System.out.println("double click");
	}
	
	//设置对讲
	private void talk(){
		// The flag, the button image and the stream call change together; faceup means active.
		if(isTalk){
			isTalk=false;
			talkButton.setBackgroundResource(R.drawable.facedown);
			mediaFetch.endTalk();
		}
		else{
			isTalk=true;
			talkButton.setBackgroundResource(R.drawable.faceup);
			mediaFetch.startTalk();
		}
	}
	//声音
	private void audio(){
		// Same toggle pattern as talk: faceup while sound is on.
		if(isAudio){
			isAudio=false;
			audioButton.setBackgroundResource(R.drawable.facedown);
			mediaFetch.endAudio();
		}
		else{
			isAudio=true;
			audioButton.setBackgroundResource(R.drawable.faceup);
			mediaFetch.startAudio();
		}
	}
	
	//－－－－－－－－－－－－－事件－－－－－－－－－－－
	
	private View.OnClickListener btnListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every click gives haptic and sound feedback before the action, including joystick
			// buttons, which fall to default.
			v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, 
					HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING); 
			
			v.playSoundEffect(SoundEffectConstants.CLICK);  
			switch (v.getId()) {
			case R.id.ipcam_snap://截图
				mediaFetch.snap();
				break;
			case R.id.ipcam_preset1:
				mediaFetch.preGo(1);//预置1
				break;
			case R.id.ipcam_preset2:
				mediaFetch.preGo(2);//预置2
				break;
			case R.id.ipcam_preset3:
				mediaFetch.preGo(3);//预置3
				break;
			case R.id.ipcam_preset4:
				mediaFetch.preGo(4);//预置4
				break;
			case R.id.ipcam_audio:audio();//声音
				break;
			case R.id.ipcam_talk:talk();//对讲
				break;
			case R.id.ipcam_flip:setCameraDirection();//摄像头旋转
				break;
			case R.id.ipcam_alarm:alarm();//报警
				break;
			case R.id.ipcam_light_on:
				mediaFetch.light(true);//开灯
				break;
			case com.dalvilia.izzb.R.id.ipcam_light_off:
				mediaFetch.light(false);//关灯
				break;
			case com.dalvilia.izzb.R.id.ipcam_aircon_on:
				mediaFetch.aircondition(true);//开空调
				break;
			case R.id.ipcam_aircon_off:
				mediaFetch.aircondition(false);//关空调
				break;
			case cc.opcol.p2p.R.id.ipcam_curtain_open:
				// Curtain codes: 1 open, 2 close, 0 stop.
				mediaFetch.curtain(1);//开窗帘
				break;
			case cc.opcol.p2p.R.id.ipcam_curtain_close:
				mediaFetch.curtain(2);//关窗帘
				break;
			case com.dalvilia.izzb.R.id.ipcam_curtain_stop:
				mediaFetch.curtain(0);//停窗帘
				break;
			default:
				break;
			}
		}
	};
	
	private View.OnTouchListener surfaceListener=new View.OnTouchListener() {
		// x1 and y1 hold the reference point; x2 and y2 hold the latest move position.
		private float x1,x2;
		private float y1,y2;
		// Times of the previous and current tap in milliseconds; zero means no tap yet.
		private long firClick=0,secClick=0;
		// True once a drag has started a pan, until the finger lifts.
		private boolean isPTZ=false;
		@Override
		public boolean onTouch(View v, MotionEvent event) {		
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				isPTZ=false;
				x1 = event.getX();
				y1 = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				// Lifting after a pan sends 6, the same code the joystick sends on release.
				if(isPTZ){
					isPTZ=false;
					mediaFetch.ptzGo(6);
				}
				else { 
					// Two taps whose ups are under 500 ms apart toggle full screen; for example,
					// ups at 1000 and 1300 ms are 300 apart. The second tap becomes the new first,
					// so a third quick tap toggles again.
					secClick=System.currentTimeMillis();
					if(firClick>0){
						if(secClick-firClick<500){//这里是时间
							windowDoubleClick();
						}
					}
					firClick=secClick;
				}
				break;
			default:;
				// A move of more than 8 pixels picks one pan code, checked in the order right 3,
				// left 2, down 1, up 0, so horizontal wins when both axes exceed the limit.
				if(!isPTZ){
					x2=event.getX();
					y2=event.getY();
					if(x2-x1>handMoveSize){
						isPTZ=true;
						mediaFetch.ptzGo(3);
					}
					else if(x1-x2>handMoveSize){
						isPTZ=true;
						mediaFetch.ptzGo(2);
					}
					else if(y2-y1>handMoveSize){
						isPTZ=true;
						mediaFetch.ptzGo(1);
					}
					else if(y1-y2>handMoveSize){
						isPTZ=true;
						mediaFetch.ptzGo(0);
					}
				}
				// Until a pan starts, the reference point follows each move event, so the 8 pixel
				// limit applies between consecutive events, not from the press point.
				if(!isPTZ){
					x1=event.getX();
					y1=event.getY();
				}
				break;
			}
			return true;
		}
	};
	
	//摇杆
	private View.OnTouchListener touchListener=new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A press sends the button's direction code and a release sends 6.
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.ipcam_ptz_left:
					mediaFetch.ptzGo(2);
					break;
				case R.id.ipcam_ptz_right:
					mediaFetch.ptzGo(3);
					break;
				case R.id.ipcam_ptz_down:
					mediaFetch.ptzGo(1);
					break;
				case R.id.ipcam_ptz_up:
					mediaFetch.ptzGo(0);
					break;
				default:
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				mediaFetch.ptzGo(6);
				break;
			}
			// Returning false leaves the event to the view, so its click listener still runs.
			return false;
		}
	};
	
	//------------------接口处理----------------------
	public void alamSetRsp(boolean res){
		// Dismisses the dialog opened by alarm(). On success the button is redrawn from the new
		// status; on failure alarm() has already restored the old config.
		progressDialog.dismiss();
		if (res) {
			Toast.makeText(this, "设置成功...", Toast.LENGTH_SHORT).show();
			updateAlarmFlag();
		} else {
			Toast.makeText(this, "连接服务器出错，请重试...", Toast.LENGTH_SHORT).show();;
		}
	}
	private void showMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	private void connectError(){
		Toast.makeText(this, "连接失败，请重试...", Toast.LENGTH_SHORT).show();
		VideoActivity.this.finish();
	}
	private void errorMsg(String msg){
		// Finishes after the toast, so text sent with code 4 ends the session.
		Toast.makeText(this, msg+"，请重试...", Toast.LENGTH_SHORT).show();
		VideoActivity.this.finish();
	}
	
	
	
	//------------------更新信息--------------------
	private void updateInfo(){
		//流量
		float flow=mediaFetch.getSumSize()/1024.0f;
		// getSumSize is divided by 1024 into KB. Below 1024 KB it is shown in KB with one decimal,
		// otherwise in M with two; for example, 2097152 gives 2048 KB, shown as 2.00M.
		String sflow="";
		if(flow<1024){
			sflow=formatKBFlow.format(flow)+"KB";
		}
		else {
			sflow=formatMFlow.format(flow/1024)+"M";
		}
		textFlow.setText(getString(com.dalvilia.izzb.R.string.ipcam_flow_label)+sflow);
		//剩余时间
		leftSecond--;
		if(barFullwidth==0){
			barFullwidth=barFull.getWidth();
		}
		// The selected width is the used share of the full bar: with 180 s in total and 90 left, a
		// 300 pixel bar gives 150, and the time reads 01:30.
		if(leftSecond>0){
			int selWidth=(int) (barFullwidth*(1-(0.0+leftSecond)/MaxSecond));
			AbsoluteLayout.LayoutParams param=
				(AbsoluteLayout.LayoutParams)barSel.getLayoutParams();
			param.width=selWidth;
			barSel.setLayoutParams(param);
			
			param=(AbsoluteLayout.LayoutParams)barBlock.getLayoutParams();
			param.x=selWidth;
			barBlock.setLayoutParams(param);
			
			textLeftTime.setText(getString(com.dalvilia.izzb.R.string.ipcam_time_left_label)
					+formatTime.format(leftSecond/60)+":"+formatTime.format(leftSecond%60));
		}
		else {//时间到
			VideoActivity.this.finish();
		}
	}
	//每秒发送一次更新消息的定时器
	public class Timer extends Thread{
		/**
		 * Cleared by close; the loop notices only after the current one-second sleep, so one more
		 * tick can still be posted.
		 */
		private boolean isRun=true;
		public void run() {
			while(isRun){   
				try {   
					// An interrupt is logged and the loop keeps going; only close stops it.
					Thread.sleep(1000);   
					handler.sendMessage(handler.obtainMessage(0));
				} catch (InterruptedException e) {   
					e.printStackTrace();   
				}
			}
		}
		public void close(){
			isRun=false;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stopping the timer first stops it from queuing new ticks once the current sleep ends.
		if(VideoActivity.this.timer !=null){
			timer.close();
			timer=null;
		}
		
		// Holds the same lock as the connect thread: either this closes the published fetch, or
		// the flag makes that thread close its own.
		synchronized(VideoActivity.this){
			isDestroyed=true;
			if(VideoActivity.this.mediaFetch !=null){

				mediaFetch.close();
			}
		}
		super.onDestroy();
	}
}
