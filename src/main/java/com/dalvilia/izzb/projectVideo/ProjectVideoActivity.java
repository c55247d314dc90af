package com.dalvilia.izzb.projectVideo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cc.opcol.AudioRecordListener;
import cc.opcol.AudioRecordThread;
import cc.opcol.av.AudioParam;
import cc.opcol.av.FrameData;
import cc.opcol.av.Opcol2AV;
import cc.opcol.p2p.FrameDataListener;
import cc.opcol.p2p.FrameDataType;
import cc.opcol.p2p.P2PClient;

import com.alibaba.fastjson.JSON;
import com.seldeno.homeca.playrecord.CameraInfo;
import com.seldeno.homeca.playrecord.MediaFetchWrap;
import com.seldeno.homeca.playrecord.GenericTask;
import com.seldeno.homeca.playrecord.TaskListener;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.device.DeviceInfoActivity;
import com.dalvilia.izzb.projectVideo.Bean.ControlInfo;
import com.dalvilia.izzb.projectVideo.Bean.ProjectVideo;
import com.dalvilia.izzb.projectVideo.Bean.VideoControlBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.TimeUtils;
import com.dalvilia.izzb.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.tutk.IOTC.APInfo;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProjectVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, View.OnLongClickListener, FrameDataListener {
    /**
     * Intent extra key; its value is a JSON array that initData parses into ProjectVideo objects
     * and flattens into list_Videos.
     */
    public static final String KEY_VIDEO_INFO = "VIDEO_INFO";
    /**
     * Value of getManufacturerType that routes actions to the P2PClient/MediaCodec path; MFT_SD
     * routes them to MediaFetchWrap, and any other value makes playVideo show an error and
     * checkCamera refuse every action.
     */
    public static final int MFT_GW = 2;
    public static final int MFT_SD = 0;
    /**
     * Used both as the NoHttp request id for releasing control and, being negative, as the
     * argument that makes setTimer stop the countdown and clear the control display.
     */
    public static final int REQ_CLEAN_CTRL = -1;
    public static final int REQ_CTRL = 257;
    /**
     * Static, so it survives across activity instances; onCameraSelect sets it from the chosen
     * camera's getControlTime, and the countdown uses half of it as the green/orange colour
     * boundary.
     */
    private static int ctrlTime_Count = -1;
    /**
     * Static, like ctrlTime_Count; setTimer and reSetIconStatus cancel the previous timer before
     * dropping or replacing it, so only one countdown updates the views.
     */
    private static CountDownTimer timerForCtrl = null;
    List<APInfo> apInfoList;
    public RadioGroup cCameraRg;
    public Button cOK;
    private ImageButton closePage;
    public EditText code;
    private ImageView control;
    private View ctrlView;
    public EditText ddns;
    private ProjectVideo.ProjectLiveVideoListBean.DeviceInfo deviceInfo;
    private View frame;
    private ImageView fullScr;
    private View functionLayout;
    private TextView imageQuality;
    boolean isMonitoring;
    private MediaCodec mCodec;
    private GestureDetector mDetector;
    private MediaFetchWrap mMediaFetchWrap;
    /**
     * SurfaceTexture of the TextureView, taken in onCreateWhat; the decoder itself builds its
     * output Surface from mSurface in createMediaCodec.
     */
    SurfaceTexture mSurfaceHolder;
    MediaFormat mediaformat;
    public EditText pass;
    private TextView photo;
    private ImageButton play;
    private TextView rePlay;
    private TextView record;
    private TextView rotate;
    private SurfaceView sdCamView;
    private ImageView sound;
    /**
     * Created by speakMode and nulled by stopSpeak, so at most one sender thread exists per talk
     * session.
     */
    SpeakSenderThread speakSenderThread;
    private ImageButton speaker;
    private SvranDialog svranDialog;
    private SvranDialog tipDialog;
    /**
     * Rebuilt by initAudio on each MFT_GW connect and released in hzCamDestroy; onReceiveFrameData
     * writes decoded PCM into it only while soundON is true.
     */
    AudioTrack trackPlayer;
    private ImageButton turnDown;
    private ImageButton turnLeft;
    private ImageButton turnRight;
    private ImageButton turnUp;
    public EditText user;
    private View video2NiMaBi;
    private String videoInfoString;
    /**
     * Display names built from list_Videos for the camera picker dialog; rebuilt after
     * createTestCamera appends a camera so the picker shows it.
     */
    private String[] videoListArr;
    private View videoRootLayout;
    private View video_CtrlBanner;
    private View video_D_Pad;
    private TextView video_controller;
    private TextView video_ctrl_time;
    private ImageView voice;
    private TextView whichCamera;
    /**
     * Per-UID byte counters snapshotted at connect and at disconnect; the differences give the
     * traffic reported by endTrafficStats.
     */
    private long dataT_StartRx = 0;
    private long dataT_EndRx = 0;
    private long dataT_StartTx = 0;
    private long dataT_EndTx = 0;
    private float flow = 0;
    /**
     * Formatted start and end times sent with the traffic report.
     */
    private String beginTime = "0";
    private String endTime = "0";
    /**
     * Set only by cameraConnectOk; checkCamera, hideBar, changeFunLayout, the fling handler and
     * endTrafficStats all depend on it, and endVideo, hzCamDestroy and cameraConnectFalse clear
     * it.
     */
    private boolean connectOk = false;//连接成功
    /**
     * Mirrors the server's isIsControlRight answer; cleared by releaseCtrl and by setTimer on a
     * negative value, and checked by checkCtrl before any pan command.
     */
    private boolean canCtrl = false;//能控制
    private boolean soundON = false;
    private boolean funLayoutShow = false;//功能布局
    /**
     * Starts at -1 so no back end matches until initData, playVideo or onCameraSelect copies it
     * from projectVideo; onDestroy resets it to -1.
     */
    private int manufacturerType = -1;

    private List<ProjectVideo.ProjectLiveVideoListBean> list_Videos = new ArrayList<>();
    /**
     * Starts as an empty bean rather than null, so code that reads projectVideo before initData
     * finds a default object.
     */
    private ProjectVideo.ProjectLiveVideoListBean projectVideo = new ProjectVideo.ProjectLiveVideoListBean();
    private final int MSG_HIDE_CTRL_VIEW = 4133;
    private final int MSG_STOP_SPEAK = 4134;
    private final int MSG_CONNECT_TIMEOUT = 4135;
    private final int MSG_SHOW_MSG_ONLY = 4136;
    /**
     * Created on the main thread, so every case runs on the UI thread. What 1 carries status text
     * from onNetStatus, or an empty string from the audio path: text with the device id is only
     * logged, text with "1000" shows progress, empty text means success (hide progress, toggle the
     * overlay), and any other text cancels the timeout and shows a warning.
     */
    private Handler handler = new Handler(msg -> {

        switch (msg.what) {
            case 1://摄像头回调信息
                Logger.d("msg:" + msg.obj);
                // Status lines that mention the device identification are progress messages from
                // the connect attempt, not errors.
                if (((String) msg.obj).contains(projectVideo.getDeviceIdentification())) {//短信息
                    Logger.d("尝试连接摄像头: " + msg.obj);
                    return true;
                }
                if (((String) msg.obj).contains("1000")) {
                    showProgress("连接中...");
                    return true;
                }
                //检测网络状态
                if (isEmpty(msg.obj)) {//没有异常
                    hideProgressDialog();
                    changeFunLayout();
                    return true;
                }
                // An error has already been shown, so the pending two-minute timeout must not
                // report a second one.
                this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
                showWarning(msg.obj.toString());
                return true;

            case MSG_HIDE_CTRL_VIEW://隐藏控制bar
                changeFunLayout();
                return true;

            case MSG_STOP_SPEAK://结束对讲
                speakerActionUp();
                return true;
            case MSG_CONNECT_TIMEOUT://连接超时
                // Removes any duplicate timeout message so the error dialog appears once.
                this.handler.removeMessages(MSG_CONNECT_TIMEOUT);
                showError("当前网络状态不佳.\n摄像头连接超时.请稍候重试!");
                return true;
            case MSG_SHOW_MSG_ONLY://仅显示消息
                showWarning(msg.obj.toString());
                return true;
            default:
        }
        return false;
    });

    /**
     * Seconds left on the control countdown; setTimer seeds it and each onTick subtracts one, so
     * it does not depend on millisUntilFinished.
     */
    private int ctrlTime_Now = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before loadIntentData, because initData writes the camera name into
        // whichCamera; ScreenSizePoint is filled here, while the screen is still in portrait, for
        // onConfigurationChanged to use later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_video);

        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(ScreenSizePoint);
        initView();
        loadIntentData();

        // The P2P library is initialised on a worker thread so onCreate does not block on it; a
        // connect started before it finishes relies on the library's own handling.
        new Thread() {
            @Override
            public void run() {
                super.run();
                P2PClient.initializeIot();
            }
        }.start();

        permissionDialog();
    }

    //权限管理
    private void permissionDialog() {
        // Checks RECORD_AUDIO, which talking needs; above API M through ContextCompat, otherwise
        // through AndPermission. When it is missing a dialog offers to request it, and declining
        // simply closes the dialog, so the screen still opens without microphone access.
        boolean permissionOK = true;
        String permission = Manifest.permission.RECORD_AUDIO;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            permissionOK = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED;
        } else {
            permissionOK = AndPermission.hasPermissions(this, permission);
        }

        if (!permissionOK) {
            new AlertDialog.Builder(this).setTitle("申请麦克风权限")
                    .setMessage("视频工地对讲需要手机麦克风权限,\n如果需要使用对讲功能,请允许麦克风权限!")
                    .setPositiveButton("授予权限", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(activity).runtime().permission(permission).start();
                        }
                    }).setNegativeButton("下次再说", null)
                    .show();
        }
    }

    @Override
    protected void statusBar() {
        ib.statusBarDarkFont(false, 0.3f);
    }

    private void changeFunLayout() {

        // While disconnected the overlay is forced visible and its auto-hide cancelled, so the
        // play and close buttons stay reachable.
        if (!connectOk) {//连接未成功的显现处理
            functionLayout.setVisibility(View.VISIBLE);
            closePage.setVisibility(View.VISIBLE);
            funLayoutShow = true;

            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
            return;
        }

        // Connected: each call toggles the overlay. Showing it schedules MSG_HIDE_CTRL_VIEW after
        // 5000 ms, whose handler calls this method again and so hides it; hiding cancels any
        // pending hide.
        if (funLayoutShow) {
            functionLayout.setVisibility(View.GONE);
            closePage.setVisibility(View.GONE);
            funLayoutShow = false;
            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
        } else {
            functionLayout.setVisibility(View.VISIBLE);
            closePage.setVisibility(View.VISIBLE);
            funLayoutShow = true;
            handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 5000);
        }
    }

    private void loadIntentData() {
        // Without an intent or with an empty KEY_VIDEO_INFO extra only a warning is shown and
        // list_Videos stays empty, so the picker later reports missing camera data.
        if (getIntent() == null) {
            showWarning("请先确认后台是否添加了摄像头");
            return;
        }
        videoInfoString = getIntent().getStringExtra(KEY_VIDEO_INFO);
        if (isEmpty(videoInfoString)) {
            showWarning("未能获取视频工地信息");
            return;
        }
        initData();
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the camera name opens the hidden dialog for adding a test camera by
        // hand; a normal click on the same view opens the camera picker.
        switch (v.getId()) {//替换摄像头按钮
            case R.id.whichCamera:
                showTestCamera();
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Buttons that change settings also call hideBar, which restarts the 3 s auto-hide so the
        // overlay stays up while the user is working with it.
        switch (v.getId()) {
            case R.id.closePage:
                closeIfActive();
                break;
            case R.id.control:
                controlChange();
                hideBar();
                break;
            case R.id.ctrlView:
                changeFunLayout();
                break;
            case R.id.fullScr:
                fullScrChange();
                break;
            case R.id.imageQuality:
                画质();
                hideBar();
                break;
            case R.id.photo:
                takeCameraPhoto();
                break;
            case R.id.play:
                // On a non-Wi-Fi network (including no network, since isWifi then returns false)
                // the user must confirm data usage before playVideo runs.
                if (!isWifi(context)) {
                    new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("当前使用数据网络,继续将消耗流量.\n确认使用数据流量进行查看?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("连接", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    playVideo();
                                }
                            }).show();
                } else {
                    playVideo();
                }
                break;
            case R.id.rePlay:
                cameraPlayBack();
                break;
            case R.id.record:
                recordCamera();
                break;
            case R.id.rotate:
                rotateCamera();
                break;
            case R.id.sound:
                soundChange();
                hideBar();
                break;
            case R.id.turnDown:
                turnCameraDown();
                break;
            case R.id.turnLeft:
                turnCameraLeft();
                break;
            case R.id.turnRight:
                turnCameraRight();
                break;
            case R.id.turnUp:
                turnCameraUp();
                break;
            case R.id.whichCamera:
                cameraChange();
                hideBar();
                break;
        }
    }

    /**
     * 点击之后重新隐藏
     */
    private void hideBar() {
        // Only when connected; cancels the pending hide and reschedules it 3000 ms out, shorter
        // than the 5000 ms used when the overlay is first shown.
        if (!connectOk) return;
        handler.removeMessages(MSG_HIDE_CTRL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 3000);
    }

    /**
     * sd卡录像检索
     */
    private void cameraPlayBack() {
        // Builds the intent for SdRecordFileActivity. For MFT_SD any recording playback in the
        // wrap is stopped first and deviceInfo is rebuilt if missing; MFT_GW also passes the
        // camera password. Any other type leaves sdRecord null and nothing starts.
        Intent sdRecord = null;
        switch (manufacturerType) {
            case MFT_SD:
                if (notEmpty(mMediaFetchWrap) && notEmpty(mMediaFetchWrap.getmMediaFetch())) {
                    mMediaFetchWrap.getmMediaFetch().VODStopPlayRecord();
                }
                sdRecord = new Intent(context, SdRecordFileActivity.class);
                sdRecord.putExtra("DeviceID", projectVideo.getDeviceIdentification());
                sdRecord.putExtra("DeviceType", manufacturerType);
                break;
            case MFT_GW:
                sdRecord = new Intent(context, SdRecordFileActivity.class);
                sdRecord.putExtra("DeviceID", projectVideo.getDeviceIdentification());
                sdRecord.putExtra("DeviceType", manufacturerType);
                sdRecord.putExtra("DevicePassword", projectVideo.getPassWord());
                break;
        }
        if (manufacturerType == MFT_SD && notEmpty(sdRecord) && deviceInfo == null) {
            convertDevice(projectVideo);
        }
        if (sdRecord != null) {
            sdRecord.putExtra("SD_DEVICE_INFO", deviceInfo);
            sdRecord.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(sdRecord);
        }
    }

    /*连接摄像头成功*/
    private void cameraConnectOk() {
        // Right after a successful connect the server is asked for control rights; controlRight
        // handles the reply and starts the countdown.
        NoHttpUtils.request(REQ_CTRL, "授权控制-> ", ParamsUtils.getControlRight(projectVideo.getID()), respListener);
        connectOk = true;
        play.setVisibility(View.GONE);
        //开始监测流量
        startTrafficStats();
        hideProgressDialog();
    }


    /*连接摄像头失败*/
    private void cameraConnectFalse() {
        // Called from the MFT_SD callbacks and from connect failures on the MFT_GW path; with
        // connectOk false, changeFunLayout forces the overlay and play button visible again.
        LogUtils.d("连接失败的情况");
        connectOk = false;
        hideProgressDialog();
        // A negative value stops the control countdown and clears canCtrl and the control labels.
        setTimer(REQ_CLEAN_CTRL);
        play.setVisibility(View.VISIBLE);
        changeFunLayout();
        //清除监听
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
    }


    /**
     * 释放控制权
     */
    public void releaseCtrl() {
        // Tells the server to give up the control slot and drops the local right immediately,
        // without waiting for the reply.
        NoHttpUtils.request(REQ_CLEAN_CTRL, "释放控制-> ", ParamsUtils.outControlRight(), respListener);
        canCtrl = false;
    }


    //==================  服务器请求 ==================


    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        /**
         * Start.请求开始
         *
         * @param what what.
         */
        public void onStart(int what) {
        }

        /**
         * Succeed.请求成功
         *
         * @param what     what.
         * @param response response.
         */
        public void onSucceed(int what, Response<String> response) {
            // JsonUtil.isOK decides success; REQ_CTRL replies go to controlRight, while release
            // replies are only logged.
            String res = response.get();
            if (JsonUtil.isOK(res)) {
                switch (what) {
                    case REQ_CTRL: //授权控制
                        controlRight(res);
                        break;

                    case REQ_CLEAN_CTRL://释放控制数据
                        LogUtils.d("释放控制: " + res);
                        break;
                }
            } else {
                // An expired session triggers ReLogin; the control request is not repeated after a
                // successful re-login.
                if (JsonUtil.IsExpired(res)) {//重新登录
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                        }

                        @Override
                        public void reLoginFalse(String msg) {
                            T.showShort(msg);
                        }
                    });
                } else {
                    T.showShort(JsonUtil.showResult(res));
                }
            }
        }

        /**
         * Failed.请求失败
         *
         * @param what     what.
         * @param response response.
         */
        public void onFailed(int what, Response<String> response) {
            T.show("网络不佳,稍后重试");
        }

        /**
         * Finish.请求结束
         *
         * @param what what.
         */
        public void onFinish(int what) {
            // For MFT_GW cameras the progress dialog is left up, because the "connecting" message
            // should stay until video frames arrive.
            if ((projectVideo != null) && (MFT_GW == projectVideo.getManufacturerType())) {
                //解码提示消息不隐藏
                return;
            }
            hideProgressDialog();
        }
    };


    //开始计时 流量统计:
    private void startTrafficStats() {
        // getUidRxBytes and getUidTxBytes count all traffic of this app's UID, so any other
        // network use during playback is included in the figure.
        beginTime = TimeUtils.SysCToDate(System.currentTimeMillis());
        dataT_StartRx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        dataT_StartTx = TrafficStats.getUidTxBytes(android.os.Process.myUid());
    }

    /**
     * Order matters: endTrafficStats only reports while connectOk is still true, so this must run
     * before hzCamDestroy, which clears connectOk.
     */
    private void endVideo() {
        releaseCtrl();
        endTrafficStats();
        connectOk = false;
        changeFunLayout();
    }

    /*结束流量统计*/
    public void endTrafficStats() {
        // Only the first call after a connect reports; connectOk is cleared at once, so repeated
        // teardown calls return early. The work runs on the io scheduler and results come back on
        // the main thread.
        if (!connectOk) return;
        connectOk = false;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                dataT_EndRx = TrafficStats.getUidRxBytes(android.os.Process.myUid());
                dataT_EndTx = TrafficStats.getUidTxBytes(android.os.Process.myUid());
                // Flow is in KB: for example 2,048,000 bytes received and 102,400 sent give 2000 +
                // 100 = 2100.
                flow = (float) (dataT_EndRx - dataT_StartRx) / 1024 + (float) (dataT_EndTx - dataT_StartTx) / 1024;
                Logger.d("流量综合: " + dataT_EndRx + "/" + dataT_StartRx + " , " + dataT_EndTx + "/" + dataT_StartTx + " , f:" + flow);
                endTime = TimeUtils.SysCToDate(System.currentTimeMillis());
                // No report is sent for a negative camera id or zero traffic; the stream just
                // completes, which resets flow.
                if (projectVideo == null || projectVideo.getID() < 0 || flow <= 0) {
                    if (emitter.isDisposed()) return;
                    emitter.onComplete();
                    return;
                }
                Response<String> response;
                response = NoHttpUtils.syncStringRequest("上报流量", ParamsUtils.addDeviceVideoLog(projectVideo.getID(), beginTime, endTime, flow));
                // If the subscription was disposed while the synchronous request ran, no event is
                // emitted.
                if (emitter.isDisposed()) return;
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(response.getException());
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept in disposable so the pending upload can be
                        // cancelled from elsewhere.
                        disposable = d;
                    }

                    public void onNext(String s) {
                        Logger.d("上传成功: " + s);
                    }

                    public void onError(Throwable e) {
                        Logger.d("错误: " + e.getMessage());
                    }

                    public void onComplete() {
                        Logger.d("流量上传完成:" + flow);
                        // flow is reset only on completion; after an error it keeps the last value
                        // until the next report overwrites it.
                        flow = 0;
                    }
                });
    }


    @Override
    protected void onPause() {
        // Leaving the screen always ends the session: control is released, the countdown and
        // connect timeout stop, the play button is shown again, the MFT_SD wrap is released and
        // both back ends are shut down, so returning needs a new tap on play.
        releaseCtrl();
        setTimer(-1);
        handler.removeMessages(MSG_CONNECT_TIMEOUT);
        findViewById(R.id.play).setVisibility(View.VISIBLE);
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler)) {
                handler.removeMessages(MSG_STOP_SPEAK);
            }
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
        }
        endVideo();
        /**
         * 释放嗨装摄像头相关
         */
        hzCamDestroy();
        // isLoaded is set here; its use lies outside this file.
        isLoaded = true;
        LogUtils.d("暂停");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 翻转摄像头图像
     */
    private void rotateCamera() {
        // MFT_SD flips the image in the wrap; MFT_GW sends a video-mode change to the device.
        if (!checkCamera()) return;
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.switchCameraDirection();
                break;
            case MFT_GW:
                reversalHzCamera();
                break;
        }
    }

    /**
     * 截图
     */
    private void takeCameraPhoto() {
        // MFT_SD snaps to DCIM/<millis>.jpg and reports success only if the file exists right
        // after snap returns. MFT_GW takes the frame currently shown on the TextureView and saves
        // it through saveImageToGallery.
        if (!checkCamera()) return;
        switch (manufacturerType) {
            case MFT_SD:
                T.show("正在拍照...");
                String fileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/" + System.currentTimeMillis() + ".jpg";
                mMediaFetchWrap.snap(fileName);
                if (new File(fileName).exists()) {
                    showSuccess("拍照完成,已经保存到相册!");
                    T.show("拍照完成,已经保存到相册!");
                }
                break;
            case MFT_GW:
                T.show("正在拍照...");
                Bitmap bmp = mSurface.getBitmap();
                saveImageToGallery(bmp);
                break;
        }
    }

    /**
     * 录像状态
     */
    private void recordCamera() {
        // Only MFT_GW cameras open DeviceInfoActivity with the device id; any exception while
        // starting it is ignored.
        if (manufacturerType != MFT_GW) {
            showWarning("仅支持嗨装摄像头");
            return;
        }
        try {
            Intent deviceInfo = new Intent(context, DeviceInfoActivity.class);
            deviceInfo.putExtra("DeviceId", projectVideo.getDeviceIdentification());
            deviceInfo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(deviceInfo);
        } catch (Exception e) {

        }

    }

    /**
     * 点击申请或者释放控制权
     */
    private void controlChange() {
        // Toggles control: holding it clears the countdown and releases it, otherwise a new
        // REQ_CTRL request is sent and controlRight applies the reply.
        if (!checkCamera()) return;
        if (canCtrl) {//申请 是否有还没释放的
            setTimer(REQ_CLEAN_CTRL);
            releaseCtrl();//手动释放控制权
        } else {
            NoHttpUtils.request(REQ_CTRL, "授权控制-> ", ParamsUtils.getControlRight(projectVideo.getID()), respListener);
        }
    }

    /**
     * 开启关闭声音
     */
    private void soundChange() {
        // For MFT_SD this starts or stops the wrap's audio. For MFT_GW nothing is called; flipping
        // soundON alone gates whether onReceiveFrameData writes PCM to trackPlayer.
        if (!checkCamera()) return;
        if (soundON) {//直接关
            if (manufacturerType == MFT_SD) {
                mMediaFetchWrap.endAudio();
            }
        } else {//直接开
            if (manufacturerType == MFT_SD) {
                mMediaFetchWrap.startAudio();
            }
        }
        soundON = !soundON;
        updateSoundIcon();
    }

    /**
     * 切换声音图标 当前  soundON是否开启
     */
    private void updateSoundIcon() {
        if (!checkCamera()) return;
        // Posted to the UI thread because soundChange is also reached from speakerActionUp and
        // speakerActionDown.
        runOnUiThread(new Runnable() {
            public void run() {
                sound.setImageResource(soundON ? R.drawable.monitor_icon_20 : R.drawable.monitor_close_icon_20);
            }
        });

    }

    /**
     * 选择摄像头摄像头
     */
    private void cameraChange() {
        // The picker lists videoListArr in the same order as list_Videos, so the chosen index maps
        // straight to a camera.
        if (notEmpty(videoListArr)) {
            new AlertDialog.Builder(context).setItems(videoListArr, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    onCameraSelect(which);
                }
            }).show();
        } else {
            showWarning("摄像头数据异常或者工地没添加摄像头");
        }
    }

    /**
     * 取消其他摄像头数据
     */
    private void cancelOtherCamera() {

        // The wrap is nulled here, unlike in onPause, so checkCamera rejects MFT_SD actions until
        // sdPlay creates a new one; endVideo runs before hzCamDestroy so traffic is still
        // reported.
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler)) {
                handler.removeMessages(MSG_STOP_SPEAK);
            }
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
            mMediaFetchWrap = null;
        }
        endVideo();
        //释放摄像头
        hzCamDestroy();
        releaseCtrl();
        reSetIconStatus();
    }

    /**
     * 设置画质
     */
    private void 画质() {
        // The chosen entry of R.array.videoD is written to the imageQuality label.
        if (!checkCamera()) return;

        new AlertDialog.Builder(context).setItems(getResources().getStringArray(R.array.videoD), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                imageQuality.setText(getResources().getStringArray(R.array.videoD)[which]);
            }
        }).show();

    }

    /**
     * 摄像头左转
     */
    private void turnCameraLeft() {
        // Pan commands need both a connection and control right. MFT_SD calls the wrap's ptz step;
        // MFT_GW sends direction "L" over HTTP through turnHzCam. The other three directions
        // follow the same pattern with D, R and U.
        if (!checkCamera()) return;
        if (!checkCtrl()) return;
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoLeftStop();
                break;
            case MFT_GW:
                turnHzCam("L", projectVideo.getDeviceIdentification());
                break;
        }
    }

    /**
     * 摄像头下转
     */
    private void turnCameraDown() {
        if (!checkCamera()) return;
        if (!checkCtrl()) return;
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoDownStop();
                break;
            case MFT_GW:
                turnHzCam("D", projectVideo.getDeviceIdentification());
                break;
        }
    }

    /**
     * 摄像头右转
     */
    private void turnCameraRight() {
        if (!checkCamera()) return;
        if (!checkCtrl()) return;
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoRightStop();
                break;
            case MFT_GW:
                turnHzCam("R", projectVideo.getDeviceIdentification());
                break;
        }
    }

    /**
     * 摄像头上转
     */
    private void turnCameraUp() {
        if (!checkCamera()) return;
        if (!checkCtrl()) return;
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.ptzGoUpStop();
                break;
            case MFT_GW:
                turnHzCam("U", projectVideo.getDeviceIdentification());
                break;
        }
    }

    /**
     * Shared by all four pan commands; warns the user when the current time slot holds no control
     * right.
     */
    private boolean checkCtrl() {
        if (!canCtrl) {
            showWarning("当前时间段 您没控制权!");
            return false;
        }
        return true;
    }


    /**
     * 语音手松开
     */
    private void speakerActionUp() {
        // Reached through MSG_STOP_SPEAK 1500 ms after the finger lifts. The MFT_GW stop runs on a
        // worker thread; afterwards sound is switched back on, so playback is on after every talk
        // even if it was off before the press.
        if (isEmpty(context)) return;
        switch (manufacturerType) {
            case MFT_SD:
                if (notEmpty(mMediaFetchWrap)) mMediaFetchWrap.endTalk();
                break;
            case MFT_GW:
                new Thread() {
                    @Override
                    public void run() {
                        stopSpeak();
                        Logger.d("结束对讲?");
                        super.run();
                    }
                }.start();
                break;
        }

        if (!soundON) {//添加声音
            soundChange();
        }
    }

    //手按下  对讲
    private void speakerActionDown() {
        // Removing a pending MSG_STOP_SPEAK means a quick second press keeps the current talk
        // going instead of stopping it. Playback is muted while talking, and p2PClient.startAudio
        // is called for both camera types.
        handler.removeMessages(MSG_STOP_SPEAK);
        if (soundON) {//取消声音
            soundChange();
        }
        p2PClient.startAudio();
        switch (manufacturerType) {
            case MFT_SD:
                mMediaFetchWrap.startTalk();
                break;
            case MFT_GW:
                new Thread() {
                    @Override
                    public void run() {
                        speakMode();
                        Logger.d("开始对讲?");
                        super.run();
                    }
                }.start();
                break;
        }
    }

    /**
     * 全屏显示
     */
    private void fullScrChange() {
        // Toggles the requested orientation; isLand then reads the value just set, so the tip is
        // checked only when switching into landscape.
        setRequestedOrientation(isLand() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        //再横屏界面加载 全屏提示语
        if (isLand()) {
            showFullScrTip();
        }
    }

    private boolean isLand() {
        // Compares the requested orientation, not the device's actual one, so it is true only
        // after fullScrChange asked for landscape.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    /**
     * 首次进入全屏显示提示语
     */
    private void showFullScrTip() {

        // Shown until the user taps the know button, which stores fullScrTip = true so it never
        // appears again; the dialog is built once and reused.
        if (sp.getBoolean("fullScrTip", false)) return;
        if (tipDialog == null) {
            (tipDialog = new SvranDialog(context, R.layout.dialog_video_full_tip) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.know, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sp.edit().putBoolean("fullScrTip", true).apply();
                            tipDialog.dismiss();
                        }
                    });
                }
            }).fullScreen();
        }
        if (tipDialog.isShowing()) return;
        tipDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        // The same teardown as onPause, plus dropping the wrap and resetting manufacturerType so
        // nothing points at released resources.
        endVideo();
        setTimer(-1);
        /**
         * 释放嗨装摄像头相关
         */
        hzCamDestroy();
        //释放普通摄像头
        if (mMediaFetchWrap != null) {
            if (notEmpty(handler)) {
                handler.removeMessages(MSG_STOP_SPEAK);
            }
            mMediaFetchWrap.endAudio();
            mMediaFetchWrap.endTalk();
            mMediaFetchWrap.release();
        }
        mMediaFetchWrap = null;
        manufacturerType = -1;

        super.onDestroy();
    }

    /**
     * 播放摄像头
     */
    private void playVideo() {
        // A camera with ID -1 keeps the earlier manufacturerType; otherwise the type and name are
        // refreshed from projectVideo before dispatching. The overlay is then scheduled to hide
        // after 3000 ms.
        if (notEmpty(projectVideo) && projectVideo.getID() != -1) {
            manufacturerType = projectVideo.getManufacturerType();
            whichCamera.setText(projectVideo.getDeviceName());
        }

        switch (manufacturerType) {
            case MFT_SD:
                Logger.d("赛达播放");
                sdPlay();
                break;
            case MFT_GW:
                Logger.d("le 播放");
                onCreateWhat();
                break;
            default:
                showError("当前品牌摄像头不再使用!\n请联系嗨装平台更换摄像头!" + manufacturerType);
                break;
        }
        //显示功能界面
        handler.removeMessages(MSG_HIDE_CTRL_VIEW);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CTRL_VIEW, 3000);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press-and-hold to talk: ACTION_DOWN shows the voice animation and starts talking,
        // ACTION_UP hides it and schedules the stop 1500 ms later. Returning true consumes the
        // gesture, so the button gets no click.
        switch (v.getId()) {
            case R.id.speaker:
                if (!checkCamera()) return false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下 开启
                    voice.setVisibility(View.VISIBLE);
                    AnimationDrawable speakAnim = (AnimationDrawable) voice.getDrawable();
                    if (notEmpty(speakAnim) && !speakAnim.isRunning()) speakAnim.start();
                    speakerActionDown();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {//弹出
                    voice.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(MSG_STOP_SPEAK, 1500);
                }
                return true;
        }

        //false 不拦截事件
        return false;
    }


    /**
     * 获取授权控制成功返回
     */
    public void controlRight(String res) {
        // A null parse result means the reply could not be read; otherwise the controller name,
        // canCtrl and icon are updated and the countdown starts from the server's remaining
        // seconds.
        ControlInfo info = JsonUtil.getControlRight(res);
        if (info == null) {
            showWarning("控制信息获取失败!");
            return;
        }
        video_controller.setText(info.getControlUser().getUserName());
        canCtrl = info.isIsControlRight();
        updateCtrlIcon();
        setTimer(info.getControlUser().getSurplusTimeSeconds());
    }

    private void updateCtrlIcon() {
        control.setImageResource(canCtrl ? R.drawable.authorization_on_icon_20 : R.drawable.authorization_icon_20);
    }


    /**
     * 判断是否是wifi连接  * 需要权限ACCESS_NETWORK_STATE
     */
    public static boolean isWifi(Context context) {
        // Returns false when there is no ConnectivityManager or no active network, so the play
        // button then asks about mobile data.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
            return false;
        }
        return connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;

    }

    /**
     * 判断是否有网络连接
     */
    public boolean isWifiEnabled(Context context) {
        // True for any connected active network; without one it falls back to whether the
        // telephony network type is UMTS.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (connectivity != null) {
            NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS;
    }

    /**
     * Filled in onCreate with the display size while in portrait; its x (the portrait width)
     * becomes the video height in landscape.
     */
    private Point ScreenSizePoint = new Point();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape the video area takes the portrait width minus 3 px as its height (e.g. 1080
        // px gives 1077); in portrait it returns to 270 dp.
        super.onConfigurationChanged(newConfig);
        if (isLand()) {//反过来
            videoRootLayout.getLayoutParams().height = ScreenSizePoint.x - 3;
        } else {
            videoRootLayout.getLayoutParams().height = SmartUtil.dp2px(270);
        }
    }

    //退出横屏显示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, Back returns to portrait instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isLand()) {
                fullScrChange();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gate for camera actions: it needs connectOk plus a live back end for the current type, and
     * returns false with no message for any other type. Messages are posted with runOnUiThread so
     * it can also be called from worker threads.
     */
    private boolean checkCamera() {
        //检测是否连接
        if (!connectOk) {
            runOnUiThread(new Runnable() {
                public void run() {
                    showMessage("请先连接摄像头...");
                }
            });
            return false;
        }
        switch (manufacturerType) {
            case MFT_SD:
                if (mMediaFetchWrap == null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showWarning("SD-摄像头连接不正常!");
                        }
                    });
                    return false;
                }
                break;
            case MFT_GW:
                if (isEmpty(p2PClient)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showWarning("嗨装视频摄像头连接不正常!");
                        }
                    });
                    return false;
                }
                break;
            default:
                return false;
        }
        return true;
    }


    private void initView() {
        // Binds every view; the play button, overlay and close button are referenced by the
        // connect and layout logic, so their ids must match the layout file.
        sdCamView = (SurfaceView) findViewById(R.id.sdCamView);
        mSurface = findViewById(R.id.hzSfv);
        ctrlView = findViewById(R.id.ctrlView);
        play = (ImageButton) findViewById(R.id.play);
        closePage = (ImageButton) findViewById(R.id.closePage);
        imageQuality = (TextView) findViewById(R.id.imageQuality);
        whichCamera = (TextView) findViewById(R.id.whichCamera);
        fullScr = (ImageView) findViewById(R.id.fullScr);
        control = (ImageView) findViewById(R.id.control);
        sound = (ImageView) findViewById(R.id.sound);
        voice = (ImageView) findViewById(R.id.voice);
        functionLayout = findViewById(R.id.functionLayout);
        videoRootLayout = findViewById(R.id.videoRootLayout);

        video_controller = (TextView) findViewById(R.id.video_controller);
        video_ctrl_time = (TextView) findViewById(R.id.video_ctrl_time);
        video2NiMaBi = findViewById(R.id.video2NiMaBi);
        speaker = (ImageButton) findViewById(R.id.speaker);
        turnUp = (ImageButton) findViewById(R.id.turnUp);
        turnRight = (ImageButton) findViewById(R.id.turnRight);
        turnDown = (ImageButton) findViewById(R.id.turnDown);
        turnLeft = (ImageButton) findViewById(R.id.turnLeft);
        video_D_Pad = findViewById(R.id.video_D_Pad);
        rotate = (TextView) findViewById(R.id.rotate);
        photo = (TextView) findViewById(R.id.photo);
        record = (TextView) findViewById(R.id.record);
        rePlay = (TextView) findViewById(R.id.rePlay);

        video_CtrlBanner = findViewById(R.id.video_CtrlBanner);
        frame = findViewById(R.id.frame);

        // The speaker uses raw touch for press-and-hold; whichCamera has both a long-click (test
        // camera) and a click (picker) listener.
        speaker.setOnTouchListener(this);
        whichCamera.setOnLongClickListener(this);

        play.setOnClickListener(this);
        closePage.setOnClickListener(this);
        turnUp.setOnClickListener(this);
        turnRight.setOnClickListener(this);
        turnDown.setOnClickListener(this);
        turnLeft.setOnClickListener(this);
        imageQuality.setOnClickListener(this);
        whichCamera.setOnClickListener(this);
        sound.setOnClickListener(this);
        control.setOnClickListener(this);
        fullScr.setOnClickListener(this);
        rotate.setOnClickListener(this);
        photo.setOnClickListener(this);
        record.setOnClickListener(this);
        rePlay.setOnClickListener(this);
        ctrlView.setOnClickListener(this);

        // Touches on ctrlView go through the gesture detector, so a single tap toggles the overlay
        // and a fling pans the camera.
        mDetector = new GestureDetector(this, new MyGestureListener());
        ctrlView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * onDown returns true, otherwise GestureDetector would ignore the rest of the gesture and
     * neither tap nor fling would be reported.
     */
    private final class MyGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            changeFunLayout();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings pan only when connected and allowed by checkCamera; the pan methods still
            // check control right.
            if (!connectOk) {
                showWarning("请先连接摄像头!");
                return false;
            }
            if (!checkCamera()) return false;

            // Horizontal swipes are tested first and each needs more than 100 px: a fling from
            // x=400 to x=250 (150 px left) pans left even if it also moved 120 px up.
            if ((e1.getX() - e2.getX()) > 100 && Math.abs(velocityX) > 0) {//left branch  手指向左滑动!
                turnCameraLeft();
            } else if ((e2.getX() - e1.getX()) > 100 && Math.abs(velocityX) > 0) {//right branch
                turnCameraRight();
            } else if ((e1.getY() - e2.getY()) > 100 && Math.abs(velocityY) > 0) {//up branch
                turnCameraUp();
            } else if ((e2.getY() - e1.getY()) > 100 && Math.abs(velocityY) > 0) {//down branch
                turnCameraDown();
            }

            return false;
        }
    }


    private void showCameraView() {
        // Only the view for the active back end is shown; INVISIBLE rather than GONE keeps both
        // surfaces laid out.
        sdCamView.setVisibility(manufacturerType == MFT_SD ? View.VISIBLE : View.INVISIBLE);
        mSurface.setVisibility(manufacturerType == MFT_GW ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 将服务器返回的时间转成倒计时,并且启动
     */
    public void setTimer(final int newTime) {
        // A negative value stops an existing timer and clears the control labels and right; with
        // no timer it does nothing. A value of zero or more cancels any running timer and starts a
        // new per-second countdown whose onFinish calls back here with -1.
        if (newTime < 0 && timerForCtrl != null) {
            LogUtils.d("停止定时器");
            timerForCtrl.cancel();
            video_ctrl_time.setText("-");
            video_controller.setText("-");
            video2NiMaBi.setVisibility(View.INVISIBLE);
            control.setImageResource(R.drawable.authorization_icon_20);
            canCtrl = false;
            updateCtrlIcon();
        } else if (newTime >= 0) {
            video2NiMaBi.setVisibility(View.VISIBLE);
            LogUtils.d("定时器存在时间");
            ctrlTime_Now = newTime;
            if (timerForCtrl != null) {
                timerForCtrl.cancel();
            }
            timerForCtrl = new CountDownTimer(newTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ctrlTime_Now -= 1;
                    video_ctrl_time.setText(String.valueOf(ctrlTime_Now));
                    // Colour thresholds use ctrlTime_Count: with 60, the label is green above 30,
                    // turns orange at exactly 30 and red at 10.
                    if (ctrlTime_Now > (ctrlTime_Count / 2)) {
                        video_ctrl_time.setTextColor(Color.parseColor(getString(R.string.colorGreen_txt)));
                    }
                    if (ctrlTime_Now == (ctrlTime_Count / 2)) {
                        video_ctrl_time.setTextColor(Color.parseColor("#EE7300"));//橙色
                    }
                    if (ctrlTime_Now == 10) {
                        video_ctrl_time.setTextColor(Color.RED);
                    }
                }

                @Override
                public void onFinish() {
                    video_ctrl_time.setText("0");
                    setTimer(REQ_CLEAN_CTRL);
                }
            }.start();
        }

    }

    /**
     * 恢复图标初始状态
     */
    public void reSetIconStatus() {

        // Resets the labels, sound and control icons and cancels the countdown, but unlike
        // setTimer(-1) leaves canCtrl unchanged.
        video_controller.setText("-");
        video_ctrl_time.setText("-");
        sound.setImageResource(R.drawable.monitor_close_icon_20);
        control.setImageResource(R.drawable.authorization_icon_20);
        video2NiMaBi.setVisibility(View.INVISIBLE);

        if (timerForCtrl != null) {
            timerForCtrl.cancel();
        }
    }


    private boolean hasGw = false;
    private boolean hasSd = false;


    /**
     * 加载摄像头数据
     */
    public void initData() {
        // Flattens the camera lists of all projects into list_Videos; when several cameras are
        // marked default, the last one wins.
        List<ProjectVideo> list = JSON.parseArray(videoInfoString, ProjectVideo.class);
        for (int i = 0; (list != null) && i < list.size(); i++) {
            list_Videos.addAll(list.get(i).getProjectLiveVideoList());
        }
        Logger.d("数量" + list_Videos.size());

        for (int i = 0; notEmpty(list_Videos) && i < list_Videos.size(); i++) {
            if (list_Videos.get(i).isDefault()) {
                projectVideo = list_Videos.get(i);
                whichCamera.setText(projectVideo.getDeviceName());
            }
            if (list_Videos.get(i).getManufacturerType() == MFT_SD) {
                hasSd = true;
            } else if (list_Videos.get(i).getManufacturerType() == MFT_GW) {
                hasGw = true;
            }
        }
        // Falls back to the first camera when no default has a device identification; MFT_SD
        // cameras also get deviceInfo built from their control parameters.
        if (isEmpty(projectVideo) || (isEmpty(projectVideo.getDeviceIdentification()) && notEmpty(list_Videos))) {
            //默认并没有找到默认摄像头,或者摄像头参数为null,使用第一条摄像头数据
            projectVideo = list_Videos.get(0);
            if (projectVideo != null && projectVideo.getManufacturerType() == MFT_SD) {
                convertDevice(projectVideo);
            }

            whichCamera.setText(projectVideo == null ? "" : projectVideo.getDeviceName());
        }
        //摄像头类型标识 0:赛达  2:嗨装
        manufacturerType = projectVideo.getManufacturerType();
        videoListArr = ListStringUtils.ListToStringArr(list_Videos);
    }

    /**
     * 点击切换摄像头
     */
    public void onCameraSelect(int index) {
        // Picking the camera that is already connected changes nothing. Otherwise the current
        // camera is torn down, the new one is marked playing and its control time, type and (for
        // MFT_SD) deviceInfo are set, but playback only starts when the user taps the now visible
        // play button.
        LogUtils.d("选择了摄像头");
        play.setVisibility(View.GONE);
        if (list_Videos == null || list_Videos.isEmpty()) {
            showWarning("没获取到视频设备信息");
            return;
        }

        //相同摄像头并且已经有视频连接时候不变
        if (projectVideo != null && (projectVideo.getID() == list_Videos.get(index).getID())) {
            if (connectOk) {
                LogUtils.d("同样摄像头");
                return;
            }
        }

        play.setVisibility(View.VISIBLE);
        cancelOtherCamera();
        for (int i = 0; i < (list_Videos != null ? list_Videos.size() : 0); i++) {
            list_Videos.get(i).setPlaying(false);
        }

        //重置数据切换为播放状态
        projectVideo = list_Videos.get(index);
        list_Videos.get(index).setPlaying(true);
        ctrlTime_Count = list_Videos.get(index).getControlTime();

        if (notEmpty(projectVideo) && projectVideo.getID() != -1) {
            manufacturerType = projectVideo.getManufacturerType();
            whichCamera.setText(projectVideo.getDeviceName());

            if (manufacturerType == MFT_SD) {
                convertDevice(projectVideo);
            }
        }
    }

    /*******************************嗨装*****************************************************/

    TextureView mSurface = null;
    /**
     * Created eagerly and recreated in onCreateWhat if null; hzCamDestroy stops it but keeps the
     * instance.
     */
    P2PClient p2PClient = new P2PClient();
    String ipcId = "";
    String password = "";
    /**
     * Converts received G.711a or Speex audio to PCM. hzCamDestroy nulls it, and onCreateWhat
     * creates a new one before the next connect.
     */
    Opcol2AV opcol2AV = new Opcol2AV();
    /**
     * -1 until the first audio frame arrives and sets it to 138; speakMode refuses to start
     * talking while it is negative.
     */
    int audioType = -1;
    AudioRecordThread audioRecordThread = null;

    /**
     * 加载嗨装
     */
    protected void onCreateWhat() {
        // Order: tear down any previous session, show the TextureView, set up the client and
        // listener, take the connection details from projectVideo, build a fresh AudioTrack,
        // install the texture listener, create the decoder and only then connect, so the first
        // frames find a configured codec.
        showProgress("连接中...");
        if (hzCamInit) hzCamDestroy();
        showCameraView();
        if (p2PClient == null) {
            p2PClient = new P2PClient();
        }
        if (opcol2AV == null) {
            opcol2AV = new Opcol2AV();
        }
        // The mode passed to the client depends on the network: 1 on Wi-Fi, 30 otherwise.
        p2PClient.setP2PMode(isWifi(context) ? 1 : 30);
        p2PClient.registerListener(this);

        mSurfaceHolder = mSurface.getSurfaceTexture();
        ipcId = projectVideo.getDeviceIdentification();
        password = projectVideo.getPassWord();
        initAudio();

        mSurface.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger.d("摄像头: SurfaceView释放");
                if (isEmpty(mCodec)) {
                    return false;
                }
                mCodec.stop();
                mCodec.release();
                mCodec = null;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });

        // The destroy call above resets hzCamInit, so each connect gets a new decoder.
        if (!hzCamInit) {
            createMediaCodec(null);
        }
        connectHzCam();
    }

    private boolean hzCamInit = false;

    /**
     * 尝试链接
     */
    private void connectHzCam() {

        Logger.d("摄像头连接");
        // The timeout fires after 2*60*1000 = 120000 ms unless status 1000 or an error cancels it
        // first; the connect itself blocks and so runs on a worker thread.
        Message msg = handler.obtainMessage(MSG_CONNECT_TIMEOUT);
        handler.sendMessageDelayed(msg, 2 * 60 * 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.d("摄像头连接开始: " + ipcId);
                try {
                    // When connect returns false nothing is reported here; the pending timeout
                    // message eventually shows the error.
                    if (p2PClient.connect(ipcId, password)) {
                        p2PClient.startVideo();
                        p2PClient.startAudio();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraConnectFalse();
                            // The exception text is translated into a user message by
                            // DeviceErrorInfo before it is shown.
                            showError("摄像头连接失败!\n错误: " + DeviceErrorInfo.getErrorInfo(e.getMessage()));
                        }
                    });
                }
                Logger.d("摄像头连接已经开始");
            }
        }).start();
    }


    private void createMediaCodec(SurfaceHolder mSurfaceHolder) {
        Logger.d("摄像头: 解码初始化开始");
        // Set before creation is attempted, so onCreateWhat will not call this again until
        // hzCamDestroy resets the flag.
        hzCamInit = true;
        try {
            mCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            LogUtils.d("摄像头: 解码初始化完成.");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        int width = 1280;
        int height = 720;
        // The decoder is configured for H.264 at 1280x720 and 15 fps, while the texture buffer is
        // set to 640x360; decoded frames are rendered straight to that Surface.
        mediaformat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);

        mediaformat.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
        SurfaceTexture texture = mSurface.getSurfaceTexture();
        texture.setDefaultBufferSize(640, 360);
        Surface surface = new Surface(texture);
        mCodec.configure(mediaformat, surface, null, 0);
        mCodec.start();
        LogUtils.d("摄像头: 解码Start");
    }

    /**
     * Producer-consumer sender for talking: the recorder callback calls put, and run drains the
     * queue, encodes each chunk for the device and sends it. The constructor asks the device to
     * open its talk channel on a separate thread, so creating the object does not block.
     */
    class SpeakSenderThread extends Thread {
        private boolean exit = false;
        private LinkedList<byte[]> buffer = new LinkedList<>();
        private int audioType = 138;
        P2PClient tc;
        Opcol2AV opcol2a = new Opcol2AV();

        public SpeakSenderThread(int audioType, P2PClient tc) {
            this.audioType = audioType;
            this.tc = tc;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    tc.startSpeak();
                }
            }).start();

        }

        @Override
        public void run() {
            // The outer loop keeps the thread alive while idle; the inner loop empties the queue,
            // then the thread sleeps 10 ms before checking again.
            while (!exit) {
                while (true) {
                    if (exit) break;
                    byte[] recordingData;
                    // The buffer is shared with put, which runs on the recorder thread, so every
                    // access is made under its lock.
                    synchronized (buffer) {
                        recordingData = buffer.poll();
                    }
                    if (recordingData == null) break;
                    byte[] encodedData = null;
                    // 138 selects G.711a and 141 Speex; for any other type nothing is sent.
                    if (audioType == 138) {//g711a转换
                        encodedData = opcol2a.pcmToG711a(recordingData, recordingData.length);
                    } else if (audioType == 141) {//speex转换
                        encodedData = opcol2a.pcmToSpeex(recordingData, recordingData.length);
                    }
                    if (encodedData != null) {
                        tc.sendSpeakAudio(encodedData, encodedData.length, audioType);
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
            // Runs once after exit is set, so the device's talk channel is closed from the sender
            // thread after the last queued chunk it processed.
            tc.stopSpeak();
        }

        public void stopSpeak() {
            // Only sets the flag; the thread finishes its current pass and then closes the talk
            // channel itself.
            exit = true;
        }

        /**
         * 关键代码,需要严格测试
         */
        public void put(byte[] audio, int length) {
            // Each chunk is copied, so later changes to the caller's array do not affect data
            // already queued.
            byte[] copyData = new byte[length];
            System.arraycopy(audio, 0, copyData, 0, length);
            synchronized (buffer) {
                buffer.add(copyData);
            }
        }
    }

    private void stopSpeak() {
        // Stops recording first so no new chunks are queued, then tells the sender to finish;
        // nulling the sender lets the next speakMode create a new one.
        if (notEmpty(audioRecordThread)) audioRecordThread.stopRecord();
        if (notEmpty(audioRecordThread)) {
            try {
                speakSenderThread.stopSpeak();
            } catch (Exception e) {
            }
        }
        speakSenderThread = null;
    }

    private void speakMode() {
        // Talking needs the audio type learned from received audio; before that only a warning is
        // shown.
        if (audioType < 0) {
            runOnUiThread(new Runnable() {

                public void run() {
                    showWarning("音频还未初始化成功，请稍后再试!");
                }
            });
            return;
        }
        // Only one sender per session; the shared AudioRecordThread instance feeds each recorded
        // frame into the sender's queue.
        if (speakSenderThread == null) {
            speakSenderThread = new SpeakSenderThread(audioType, p2PClient);
            audioRecordThread = AudioRecordThread.getInstance();
            speakSenderThread.start();
            audioRecordThread.startRecord(new AudioRecordListener() {
                @Override
                public void onRecordFrameData(byte[] audioData, int length) {
                    speakSenderThread.put(audioData, length);
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Shuts down the MFT_GW session whenever the screen is no longer visible; the decoder is
        // released again in case hzCamDestroy did not reach it.
        hzCamDestroy();
        if (notEmpty(mCodec)) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
    }

    /**
     * 停止摄像头相关
     */
    private void hzCamDestroy() {
        // Called from many paths, so most steps check for null first and a second call skips what
        // is already released. Talking stops first, then the client, recorder, AudioTrack, codec
        // helper and decoder; decoder errors are ignored so the rest still resets, and hzCamInit
        // is cleared last.
        Logger.d("释放嗨装摄像头相关");
        stopSpeak();
        connectOk = false;
        LogUtils.d("释放1");

        if (notEmpty(p2PClient)) {
            p2PClient.stop();
            LogUtils.d("释放2-1");
            LogUtils.d("释放2 完成");
        }
        if (audioRecordThread != null) {
            audioRecordThread.stopRecord();
            audioRecordThread = null;
            LogUtils.d("释放3");
        }
        if (notEmpty(trackPlayer)) {
            trackPlayer.stop();
            trackPlayer.release();
            trackPlayer = null;
            LogUtils.d("释放4");
        }
        if (notEmpty(opcol2AV)) {
            opcol2AV.destroySpeex();
            opcol2AV = null;
            LogUtils.d("释放5");
        }
        if (notEmpty(mCodec)) {
            try {
                mCodec.stop();
                mCodec.release();
            } catch (Exception e) {
            }
            mCodec = null;
            LogUtils.d("释放6");
        }

        hzCamInit = false;
        LogUtils.d("释放完成");

    }

    /**
     * 保存拍摄内容
     */
    public void saveImageToGallery(Bitmap bmp) {
        // Saves as DCIM/<ipcId>/<millis>.jpg at JPEG quality 100; on any write error the partial
        // file is deleted and an error is shown.
        String albumDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
        LogUtils.d("抓拍基础路径: " + albumDir);

        File appDir = new File(albumDir + "/" + ipcId);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        LogUtils.d("抓拍路径: " + appDir.getPath());

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);

        try {
            Logger.d("抓拍文件路径:" + file);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //通过io流的方式来压缩保存图片
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            showError("抓拍失败!");
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The media scanner is told about the new file so it appears in the gallery; the
                // success messages are shown on the UI thread.
                MediaScannerConnection.scanFile(context, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });

                showSuccess("拍照成功!已经保存到相册!");
                T.show("拍照成功!");
            }
        });
    }

    @Override
    public void onNetStatus(int status, String info, Object encTypeIdx) {//连接状态信息
        // Status 1000 marks the camera online and cancels the connect timeout. The text is then
        // made readable and posted as message 1 after 4000 ms; empty text is dropped, so the
        // status 1000 call from onReceiveFrameData only cancels the timeout.
        if (status == 1000) {
            handler.removeMessages(MSG_CONNECT_TIMEOUT);
        }

        Message msg = handler.obtainMessage();
        msg.what = 1;
        // For example "Get Video Fail" becomes the cannot-connect message and the code -20009
        // becomes the wrong-password message.
        info = info.replace("Get Video Fail", "无法连接摄像头!\n");
        info = info.replace("-20009", "摄像头密码错误");
        msg.obj = info;
        if (isEmpty(info)) return;

        handler.sendMessageDelayed(msg, 4000);
    }

    @Override
    public void onReceiveFrameData(FrameData frame) {
        // Called by P2PClient on its own thread. The first video frames seen while connectOk is
        // false cancel the timeout and post cameraConnectOk, showCameraView and the overlay toggle
        // to the UI thread.
        try {
            if (frame.getFrameDataType().equals(FrameDataType.VIDEO)) {
                if (!connectOk) {//ON-LINE状态
                    onNetStatus(1000, "", null);// 更新界面在线状态
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d("连接成功.有视频输出");
                            cameraConnectOk();
                            showCameraView();
                            changeFunLayout();
                        }
                    });
                }

                int inputBufIndex = 0;
                try {
                    // A zero timeout never blocks the receive thread: if no input buffer is free
                    // the frame is simply dropped, and any codec error (for example a released
                    // decoder) ends handling of this frame.
                    inputBufIndex = mCodec.dequeueInputBuffer(0);
                } catch (Exception e) {
                    LogUtils.d("错误: " + e.getMessage());
                    return;
                }
                if (inputBufIndex >= 0) {
                    // 添加到buffer
                    ByteBuffer[] inputBuffers = mCodec.getInputBuffers();
                    ByteBuffer inputBuffer;
                    // From Lollipop the single buffer is fetched by index; older versions use the
                    // input buffer array.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        inputBuffer = mCodec.getInputBuffer(inputBufIndex);
                    } else {
                        inputBuffer = inputBuffers[inputBufIndex];
                    }
                    inputBuffer.put(frame.getDataBuffer(), 0, frame.getLength());
                    // The frame's time is used as the presentation timestamp, and every output
                    // buffer ready is rendered to the surface straight away.
                    mCodec.queueInputBuffer(inputBufIndex, 0, frame.getLength(), frame.getTime(), 0);
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                int outputBufIndex;
                outputBufIndex = mCodec.dequeueOutputBuffer(info, 0);
                while (outputBufIndex >= 0) {
                    mCodec.releaseOutputBuffer(outputBufIndex, true);
                    outputBufIndex = mCodec.dequeueOutputBuffer(info, 0);
                }
            }

            if (frame.getFrameDataType().equals(FrameDataType.AUDIO)) {
                // Audio arriving before the connection is marked also counts as success: an empty
                // message 1 is posted after 3000 ms, replacing any earlier one.
                if (!connectOk) {
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "";
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(msg, 3000);
                    LogUtils.d("嗨装摄像头->音频数据");
                }

                if (frame.getLength() < 1) {
                    return;
                }
                // The type is set to 138 on every audio frame, which selects G.711a decoding here
                // and also lets speakMode start talking.
                audioType = 138;
                byte[] pcmByte = null;
                if (audioType == 138) {
                    pcmByte = opcol2AV.g711aToPcm(frame.getDataBuffer(), frame.getLength());
                }
                if (audioType == 141) {
                    pcmByte = opcol2AV.speexToPcm(frame.getDataBuffer(), frame.getLength());
                }
                if (pcmByte != null && soundON) {
                    trackPlayer.write(pcmByte, 0, pcmByte.length);
                }
            }
        } catch (Exception e) {

        }
    }

    private void initAudio() {
        // The buffer size is the platform minimum for AudioParam's rate, channel and sample
        // format; streaming mode with play started at once means each write is heard right away.
        AudioParam audioParam = new AudioParam();
        int bufsize = AudioTrack.getMinBufferSize(audioParam.getmFrequency(), audioParam.getmChannel(), audioParam.getmSampBit());
        trackPlayer = new AudioTrack(AudioManager.STREAM_MUSIC, audioParam.getmFrequency(), audioParam.getmChannel(), audioParam.getmSampBit(), bufsize, AudioTrack.MODE_STREAM);
        try {
            trackPlayer.play();
        } catch (Exception e) {
        }
    }

    /**
     * revers blocks a second flip while one is in flight; mode alternates between 0 and 3 as the
     * device video mode; turnHzCamIng allows only one pan request at a time.
     */
    private boolean revers = false;
    private int mode = 0;//摄像头模式: 0-不翻转 3-翻转
    private boolean turnHzCamIng = false;//避免重复请求摄像头转向

    private void reversalHzCamera() {
        if (revers) {
            showError("摄像头正在翻转画面!");
            return;
        }
        if (p2PClient == null) return;
        // The mode is switched before the device answers, so it flips locally even if setVideoMode
        // returns false; the call waits up to 3000 ms on a worker thread.
        mode = mode == 0 ? 3 : 0;
        revers = true;
        new Thread() {
            @Override
            public void run() {
                Logger.d("setMode 开始" + mode);
                boolean ok = p2PClient.setVideoMode((byte) mode, 3000);
                Logger.d("setOk: " + ok);
                revers = false;
            }
        }.start();
    }

    private void turnHzCam(String directionType, String deviceId) {
        String serverUrl = com.dalvilia.izzb.config.AppDataConfig.server("http://camera-control.example:7001") + "/";
        // A request already in flight makes further pan taps do nothing until onFinish clears the
        // flag.
        if (turnHzCamIng) return;
        turnHzCamIng = true;
        NoHttpUtils.request(19, "控制摄像头方向",
                RequestMethod.GET,
                serverUrl,
                getTurnCamPms(directionType, deviceId), new OnResponseListener<String>() {

                    @Override
                    public void onStart(int what) {
                    }

                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        String s = response.get();
                        try {
                            JSONObject jo = new JSONObject(s);
                            // A reply with code 999 carries the server's error message; any other
                            // code, or a body that is not JSON, is ignored.
                            if (jo.getInt("code") == 999) {
                                showError("错误: " + jo.getString("message") + "\n\n如果错误提示(invalid cameraId=xxx)\n请联系管理后台注册摄像头");
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        showWarning("摄像头控制失败,请检查网络连接!");
                    }

                    @Override
                    public void onFinish(int what) {
                        turnHzCamIng = false;
                    }
                });
    }

    /**
     * 获取控制摄像头服务器参数
     */
    private Map<String, Object> getTurnCamPms(String movePosition, String deviceId) {
        // The signature is an MD5 hash over deviceId + "move" + direction + t + a fixed suffix,
        // with t in seconds: device "ABC", direction "L" and t = 1234 hash "ABCmoveL1234" followed
        // by the suffix.
        Map<String, Object> pms = new HashMap<>();
        long timeStamp = System.currentTimeMillis() / 1000;
        pms.put("cmd", "move");
        pms.put("direction", movePosition);
        pms.put("cameraId", deviceId);
        pms.put("t", timeStamp);
        pms.put("sign", getMd5PmsSign(deviceId + "move" + movePosition + timeStamp + "SIGN_SALT_PLACEHOLDER"));
        return pms;
    }

    /**
     * md5加密辅助
     */
    public static String getMd5PmsSign(String string) {
        // Null or empty input throws. Output is lowercase hex, two characters per byte with a
        // leading zero below 0x10 (0x0a gives "0a"), so the 16-byte digest gives 32 characters; if
        // MD5 is unavailable an empty string is returned.
        if (string == null || string.length() == 0) {
            throw new IllegalArgumentException("String to encrypt cannot be null or zero length");
        }
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes());
            byte[] hash = md.digest();
            for (byte aHash : hash) {
                if ((0xff & aHash) < 0x10) {
                    hexString.append("0").append(Integer.toHexString((0xFF & aHash)));
                } else {
                    hexString.append(Integer.toHexString(0xFF & aHash));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    /*******************************赛达*****************************************************/
    public void sdPlay() {
        // Rebuilds deviceInfo from projectVideo and stops if that failed; the wrap gets the DDNS
        // name and service and a fixed serial, reports progress through cbk and connection events
        // through mCallback, and monitor starts the stream.
        convertDevice(projectVideo);
        if (manufacturerType == MFT_SD && deviceInfo == null) {
            showWarning("没有获取到视频设备信息!");
            return;
        }
        showProgress("加载摄像头");
        LogUtils.d("当前加载摄像头数据: " + "in-> " + deviceInfo.getPzDDNSName() + " url-> " + deviceInfo.getPzDDNSService() + " sn-> Android_APP");
        CameraInfo cameraInfo = new CameraInfo();
        cameraInfo.setCamerain(deviceInfo.getPzDDNSName());
        cameraInfo.setCameraserverurl(deviceInfo.getPzDDNSService());
        cameraInfo.setCamerasn("Android_APP");
        mMediaFetchWrap = new MediaFetchWrap(this, cameraInfo, cbk, sdCamView);
        mMediaFetchWrap.setmCallback(mCallback);
        mMediaFetchWrap.monitor();

        showCameraView();
    }

    private void sdRecord() {
        // Only tells the user that devices with an SD card record automatically.
        showWarning("设备插上SD卡之后会自动录像!");
    }

    TaskListener cbk = new TaskListener() {
        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onProgressUpdate(GenericTask task, Bundle param) {
            // Only monitor-task progress with INFO 1 from a live monitoring wrap sets
            // isMonitoring.
            if ((task instanceof MediaFetchWrap.MonitorTask) && (mMediaFetchWrap != null) && mMediaFetchWrap.isMonitoring()) {
                int infoCode = param.getInt("INFO");
                if (infoCode == 1) {
                    isMonitoring = true;
                }
            }
        }

        @Override
        public void onPostExecute(GenericTask task, Bundle param) {

        }

        @Override
        public void onCancelled(GenericTask task, Bundle param) {


        }
    };

    private MediaFetchWrap.Callback mCallback = new MediaFetchWrap.Callback() {

        // Error messages from the wrap are treated as a failed connection before being shown.
        @Override
        public void errMsg(String msg) {
            cameraConnectFalse();
            showWarning(msg);
        }

        @Override
        public void infoMsg(String msg) {
            showWarning(msg);
        }

        @Override
        public void ConnectOk() {
            T.show("正在接收视频数据...");
            cameraConnectOk();
        }

        @Override
        public void ConnectFalse() {
            T.showShort("连接摄像头失败.");
            cameraConnectFalse();
        }
    };

    /*设备信息转换*/
    public void convertDevice(ProjectVideo.ProjectLiveVideoListBean projectVideo) {
        // Always replaces deviceInfo. Valid ControlParameters JSON supplies mode, DDNS service,
        // credentials and camera id, with the device identification as DDNS name; missing or
        // unreadable parameters give mode 0 and a fixed default DDNS name.
        if (isEmpty(projectVideo)) {
            showWarning("没有配置赛达摄像头参数?");
            return;
        }
        deviceInfo = new ProjectVideo.ProjectLiveVideoListBean.DeviceInfo();
        if (notEmpty(projectVideo.getControlParameters())) {
            VideoControlBean controlParams = JSON.parseObject(projectVideo.getControlParameters(), VideoControlBean.class);
            if (notEmpty(controlParams)) {
                deviceInfo.setPzDDNSName(projectVideo.getDeviceIdentification());//绑定

                deviceInfo.setIMode(controlParams.getIMode());
                deviceInfo.setPzDDNSService(controlParams.getPzDDNSService());

                deviceInfo.setPzPassword(controlParams.getPzPassword());
                deviceInfo.setPzUserName(controlParams.getPzUserName());
                deviceInfo.setUiCameraID(controlParams.getUiCameraID());

            } else {
                deviceInfo.setIMode(0);
                deviceInfo.setPzDDNSName("a.sdvideo.cn");
            }
        } else {
            //设置默认值
            deviceInfo.setIMode(0);
            deviceInfo.setPzDDNSName("a.sdvideo.cn");
        }
    }


    private void showTestCamera() {

        // The dialog is built once and reused, so later openings keep the earlier input. The
        // device code is required; the cSd type needs a DDNS address; the cGw type needs a code of
        // exactly 20 characters or one containing "-", plus a password.
        if (svranDialog == null) {
            svranDialog = new SvranDialog(context, R.layout.dialog_cam_hide) {
                @Override
                public void convert(DialogViewHolder holder) {
                    cCameraRg = holder.getView(R.id.cCameraRg);

                    code = holder.getView(R.id.code);
                    pass = holder.getView(R.id.pass);
                    user = holder.getView(R.id.user);
                    ddns = holder.getView(R.id.ddns);
                    cOK = holder.getView(R.id.cOK);
                    cOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isEmpty(code.getText()) || isEmpty(code.getText().toString().trim())) {
                                showWarning("需要输入设备码");
                                return;
                            }

                            if (cCameraRg.getCheckedRadioButtonId() == R.id.cSd) {
                                if (isEmpty(ddns.getText().toString().trim())) {
                                    showWarning("赛达摄像头必须配置ddns!");
                                    return;
                                }
                            } else if (cCameraRg.getCheckedRadioButtonId() == R.id.cGw) {
                                // For example "ABCDEFGHIJ0123456789" (20 characters) or "ab-1"
                                // passes, while "ABC123" is rejected.
                                if (!(code.getText().length() == 20 || code.getText().toString().contains("-"))) {
                                    showWarning("嗨装摄像头设备识别码有误!");
                                    return;
                                }

                                if (isEmpty(pass.getText().toString().trim())) {
                                    showWarning("嗨装摄像头必须配置摄像头密码!");
                                    return;
                                }
                            }

                            createTestCamera();
                            svranDialog.dismiss();
                        }
                    });

                }
            };
        }
        svranDialog.showDialog();
    }

    private void createTestCamera() {
        // With no type button checked the type stays 0, which is MFT_SD; hasSd and hasGw record
        // which types are present.
        int type = 0;
        if (cCameraRg.getCheckedRadioButtonId() == R.id.cSd) {
            type = MFT_SD;
            if (!hasSd) {
                hasSd = true;
            }
        } else if (cCameraRg.getCheckedRadioButtonId() == R.id.cGw) {
            type = MFT_GW;
            if (!hasGw) {
                hasGw = true;
            }
        }

        ProjectVideo.ProjectLiveVideoListBean bean = new ProjectVideo.ProjectLiveVideoListBean();
        // Test cameras get ID 0, control right, a 60-second control time and control parameters
        // built from the DDNS field.
        bean.setID(0);
        bean.setPassWord(pass.getText().toString().trim());
        bean.setManufacturerType(type);
        bean.setDeviceName(user.getText().toString().trim());
        bean.setDeviceIdentification(code.getText().toString().trim());
        bean.setControlParameters("{" +
                "\"PzDDNSService\":\"" + ddns.getText().toString() + "\"," +
                "\"PzDDNSName\":\"3HK60100A471NJF\"," +
                "\"PzUserName\":\"\"," +
                "\"PzPassword\":\"\"," +
                "\"IMode\":0," +
                "\"UiCameraID\":0," +
                "\"IDeviceHandle\":0" +
                "}");
        bean.setDefault(false);
        bean.setControlRight(true);
        bean.setControlTime(60);
        // The camera is only appended to the list; the user still picks it in the camera picker
        // and taps play.
        list_Videos.add(bean);
        T.show("测试摄像头添加完成");

        //重新生成摄像头数据
        videoListArr = ListStringUtils.ListToStringArr(list_Videos);
    }


    private void wifiList() {
    }
}
