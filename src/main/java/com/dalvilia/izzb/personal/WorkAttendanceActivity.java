/*
 * Runs the daily on-duty and off-duty attendance screen: it shows a live clock, the configured
 * work hours and today's records, and submits a sign with photos and the current position. Two
 * server calls share responseListener: GET_TIME fills setting for setTime, and GET_SIGN fills
 * parm, morning and afternoon for showUI. AMap location repeats until one fix carries a city,
 * provider, address and positive coordinates; that sets locOk and stops location. signNow needs
 * locOk and at least one photo, uploads the photos on an io thread, posts the sign and then
 * refreshes through getSign. The handler ticks the clock, re-locates after ten idle minutes and
 * closes the screen five minutes after it is paused.
 */
package com.dalvilia.izzb.personal;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.checkIn.CheckInActivity;
import com.dalvilia.izzb.personal.Bean.MySignSetting;
import com.dalvilia.izzb.personal.Bean.TodaySignInfoParm;
import com.dalvilia.izzb.utils.DeviceUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.SimpleUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * 上下班签到
 */

public class WorkAttendanceActivity extends BaseTakePhotoActivity implements View.OnClickListener, LocationSource, AMapLocationListener {
    private TextView checkInText;
    private TextView workAttendance_Week;
    private TextView workAttendance_Day;
    private TextView workAttendance_RegularSign;
    private TextView workAttendance_SignTime;
    private LinearLayout workAttendance_SignBtn;
    private TextView workAttendance_startTime;
    private TextView workAttendance_startDistance;
    private TextView workAttendance_startStatus;
    private TextView workAttendance_startIsSign;
    private LinearLayout workAttendance_startLayout;
    private TextView workAttendance_workTime;
    private TextView workAttendance_endTime;
    private TextView workAttendance_endDistance;
    private TextView workAttendance_endStatus;
    private TextView workAttendance_endIsSign;
    private LinearLayout workAttendance_endLayout;
    private TextView workAttendance_offTime;
    /**
     * Holds the photos chosen for the next sign; signNow requires it to be non-empty, and both a
     * successful sign and the MSG_CHECK refresh clear it.
     */
    private SvranPicSelectedView workAttendance_Pics;
    private TextView workAttendance_Text;
    private LinearLayout workAttendance_AllStartLayout;
    private LinearLayout workAttendance_AllEndLayout;
    private TextView title;
    private ImageButton title_left;
    private TextView workAttendance_startCheckImage;
    private TextView workAttendance_endCheckImage;
    private AlertDialog imageDialog;
    /**
     * Subscription of the last signNow pipeline, stored in onSubscribe so onDestroy can dispose it
     * and drop late results.
     */
    private Disposable disposable;
    private double addressX; //经度
    private double addressY; //纬度
    private String address;  //地址
    /**
     * Set in signNow to "1" when today has no on-duty record (morning empty) and to "2" otherwise.
     */
    private String attendanceType; //签到类型
    /**
     * Starts as "[]". Its length of 2 is below the threshold of 3 in signNow, so the first submit
     * always uploads the photos. Afterwards it holds the upload response message, and it is reset
     * to "[]" after a successful sign or when it does not parse.
     */
    private String signImg = "[]";
    private String device;  //手机型号
    /**
     * Evaluated once when the class loads; createTemporaryFileForCapturing builds its temporary
     * names under this folder.
     */
    public final static String CAPTURED_IMAGES_DIR = Environment.getExternalStoragePublicDirectory("/DCIM/HaiZhuangZhuShou/").getAbsolutePath();
    /**
     * Filled from DeviceUtils.getUUID each time signNow runs, then sent with the sign request.
     */
    private String deviceID = "";
    /**
     * Set once in onCreate to the current milliseconds, so every sign attempt from this activity
     * instance sends the same batch number.
     */
    private long batchNo = 0;
    /**
     * Sent as the project name in the photo upload parameters; this class does not assign it
     * again.
     */
    private String projectName = "";

    @Override
    protected void onDestroy() {
        // Location is stopped and the client destroyed before the handler goes, so no late fix
        // reaches locationOk after teardown.
        gdDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(MSG_EXIT);
            handler.removeMessages(MSG_CHECK);
            // Nulling the handler makes the observer and onPause/onResume, which check for null,
            // post nothing further.
            handler = null;
        }
        // Cancels queued GET_SIGN and GET_TIME requests so responseListener does not touch views
        // of a destroyed activity.
        NoHttpUtils.getInstance().cancelAll();
        if (notEmpty(disposable)) disposable.dispose();
        super.onDestroy();
    }

    /**
     * Carries three self-managed messages: 0 redraws the clock and re-posts itself every 1000 ms,
     * MSG_EXIT closes the screen, and MSG_CHECK refreshes location when it is stale and re-posts
     * itself. Returning false lets the handler also run its default handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    setData();
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case MSG_EXIT:
                    closeIfActive();
                    break;
                case MSG_CHECK:
                    // With delayMillis at 60000 the limit is 600000 ms, ten minutes since inTime;
                    // the absolute value means a clock moved backwards by that much also counts as
                    // stale.
                    if (Math.abs(System.currentTimeMillis() - inTime) > delayMillis * 10) {
                        Logger.d("签到检查中...");
                        // Old photos and the old position are discarded so a sign after a long
                        // idle cannot go out with stale data.
                        workAttendance_Pics.removeAll();
                        address = "";
                        addressX = 0.0;
                        addressY = 0.0;
                        // Until the next full fix arrives, signNow refuses with a wait message.
                        locOk = false;
                        // A null client means gdDestroy ran or none was made yet, so initMap
                        // builds one; otherwise the existing client is restarted with its options.
                        if (mLocationClient == null) {
                            initMap();
                        } else {
                            mLocationClient.startLocation();
                        }
                        inTime = System.currentTimeMillis();
                    }
                    handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis * 10);
                    break;
            }
            return false;
        }
    });
    /**
     * Base unit of one minute: MSG_EXIT waits five of them (300000 ms) and MSG_CHECK waits ten
     * (600000 ms).
     */
    private long delayMillis = 60000;
    /**
     * Time of the last location refresh, set in onCreate and whenever MSG_CHECK restarts location.
     */
    private long inTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setTime, showUI and setData, because all of them write to the
        // views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_attendance);
        //生成此次批次号
        batchNo = System.currentTimeMillis();
        initView();
        inTime = System.currentTimeMillis();
        // setting is still null here, so this only starts the GET_TIME request; its success calls
        // setTime again to fill the hours.
        setTime();
        // parm is null at first, so this starts GET_SIGN; its success calls showUI again with the
        // records.
        showUI();
        setData();
        // setData above draws the clock at once; this message keeps it updated every second.
        handler.sendEmptyMessageDelayed(0, 1000);
        initMap();
        checkInText.setText("定位中");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning within five minutes cancels the close scheduled by onPause.
        if (handler != null) handler.removeMessages(MSG_EXIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Staying in the background for delayMillis times 5, 300000 ms, posts MSG_EXIT, which
        // calls closeIfActive.
        if (handler != null) handler.sendEmptyMessageDelayed(MSG_EXIT, delayMillis * 5);
    }

    /**
     * Today's on-duty and off-duty records from GET_SIGN; they decide attendanceType, the visible
     * layouts and the data of the photo dialog.
     */
    TodaySignInfoParm.MessageBean.GoworkSignEntityBean morning;
    TodaySignInfoParm.MessageBean.OffworkSignEntityBean afternoon;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.workAttendance_RegularSign:
                Intent intent = new Intent(context, CheckInActivity.class);
                intent.putExtra("signType", 2);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.workAttendance_SignBtn:
                // Without today's records the type of the sign cannot be chosen, so the first tap
                // only loads them and the user must tap again.
                if (isEmpty(parm)) {
                    getSign();
                    return;
                }
                signNow();
                break;
            case R.id.workAttendance_endCheckImage:
                getImage(1);
                break;
            case R.id.workAttendance_startCheckImage:
                getImage(0);
                break;
        }
    }

    /**
     * Type 0 reads the on-duty record and type 1 the off-duty record. substring(10, 16) keeps
     * character 10 as well: for a time of the form yyyy-MM-dd HH:mm:ss it yields a space followed
     * by HH:mm, and a shorter string throws.
     */
    private void getImage(int type) {
        String time = "";
        String address = "";
        List<String> pics = new ArrayList<>();
        switch (type) {
            case 0:
                time = morning.getSignTime().substring(10, 16);
                address = morning.getAddress();
                // A plain path without brackets is no JSON array; it shows no photo, as in CheckInDaily.
                if (morning.getSignImg() != null && morning.getSignImg().contains("[")) pics = JSON.parseArray(morning.getSignImg(), String.class);
                break;
            case 1:
                time = afternoon.getSignTime().substring(10, 16);
                address = afternoon.getAddress();
                if (afternoon.getSignImg() != null && afternoon.getSignImg().contains("[")) pics = JSON.parseArray(afternoon.getSignImg(), String.class);
                break;
        }
        showImageDialog(time, address, pics);
    }

    /**
     * Checks come first: no full fix or no photo shows a warning and stops. The type is then
     * chosen from morning, device data is read, and the upload and sign run as one background
     * pipeline.
     */
    private void signNow() {
        if (!locOk) {
            showWarning("请等待定位完成...");
            return;
        }
        if (isEmpty(workAttendance_Pics.getPhotoFiles())) {
            showWarning("请选择图片");
            return;
        }
        if (isEmpty(morning)) {
            attendanceType = "1";
        } else {
            attendanceType = "2";
        }
        deviceID = DeviceUtils.getUUID(context);
        device = Build.BRAND + " " + Build.MODEL;

        LogUtils.i("address:" + address);
        LogUtils.i("AddressX:" + addressX);
        LogUtils.i("Addressy:" + addressY);
        LogUtils.i("attendanceType:" + attendanceType);
        LogUtils.i("signImg:" + signImg);
        LogUtils.i("device:" + device);
        // Stops the close and the ten-minute refresh while submitting, since MSG_CHECK would clear
        // the photos and the address mid-request; the observer posts MSG_CHECK again when the
        // pipeline ends.
        if (handler != null) {
            handler.removeMessages(MSG_EXIT);
            handler.removeMessages(MSG_CHECK);
        }
        // Runs on an io thread with synchronous requests; the progress and toast calls go through
        // runOnUiThread because the views belong to the main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //上传签到图片
                if (signImg == null || signImg.length() < 3) {
                    if (notEmpty(workAttendance_Pics.getPhotoFiles())) {
                        SimpleUploadListener simpleUploadListener = new SimpleUploadListener() {
                            @Override
                            public void onProgress(final int what, final int progress) {
                                super.onProgress(what, progress);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("上传进度: " + progress);
                                        T.showLong("图片上传中...");
                                        showProgress("图片上传进度: " + progress + "%", true);
                                    }
                                });
                            }
                        };
                        // A blocking multi-file upload; its listener reports progress as a
                        // percentage on the UI thread.
                        Response<String> rString2 = NoHttpUtils.requestSyncFiles("批量上传图片",
                                ParamsUtils.upfileImg(projectName, address),
                                workAttendance_Pics.getPhotoFiles(), simpleUploadListener);
                        // A transport failure ends the pipeline with an error, and signImg keeps
                        // its old value, so the next tap uploads again.
                        if (!rString2.isSucceed()) {
                            if (!emitter.isDisposed())
                                emitter.onError(new Exception("网络太差,图片上传超时"));
                            return;
                        }
                        if (!JsonUtil.isOK(rString2.get())) {
                            // An expired login starts re-login with no listener; the user has to
                            // tap sign again afterwards.
                            if (JsonUtil.IsExpired(rString2.get())) {
                                ReLogin.reLogin(context, null);
                                if (!emitter.isDisposed())
                                    emitter.onError(new Exception("网络超时,请稍后重试"));
                            } else {
                                if (!emitter.isDisposed())
                                    emitter.onError(new Exception("图片上传失败: " + JsonUtil.showMessage(rString2.get())));
                            }
                            return;
                        }
                        // The upload's message text becomes signImg and is expected to be a JSON
                        // array of stored image paths.
                        signImg = JsonUtil.showMessage(rString2.get());
                    }
                }
                // The check parses signImg and drops the result; anything that is not a JSON array
                // of strings aborts before the sign request.
                try {
                    JSON.parseArray(signImg, String.class);
                } catch (Exception e) {
                    if (!emitter.isDisposed())
                        emitter.onError(new Exception("图片上传有误: " + signImg));
                    // Resetting to "[]" makes the next tap upload the photos afresh instead of
                    // reusing the bad text.
                    signImg = "[]";
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("提交签到信息...");
                        showProgress("正在提交签到信息...");
                    }
                });
                //发送签到请求
                Response<String> response = NoHttpUtils.syncStringRequest("签到",
                        ParamsUtils.inAndOffDutySign(address, addressX, addressY, attendanceType, signImg, device, deviceID, batchNo));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get()) && !emitter.isDisposed()) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get()) && !emitter.isDisposed()) {
                        // "TokenExpired" is a marker that onError compares against to start
                        // re-login.
                        emitter.onError(new Exception("TokenExpired"));
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                    }
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                // If onError was already emitted, RxJava ignores this call. The observer's
                // onComplete therefore runs only when no error was raised; its onError restores
                // the MSG_CHECK recheck as well.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can dispose the pipeline; the progress dialog stays until
                // showWarning or the GET_SIGN started in onNext replaces it.
                disposable = d;
                showProgress("签到中...");
            }

            @Override
            public void onNext(String string) {
                // Clearing the photos and resetting signImg makes the next sign upload new photos;
                // getSign reloads the records, and its success redraws the screen through showUI.
                T.showShort(JsonUtil.showMessage(string));
                workAttendance_Pics.removeAll();
                signImg = "[]";
                getSign();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("e:" + e.getMessage());
                if (handler != null) handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis * 10);
                // Only an expired login restarts re-login here; every other error shows its own
                // message text.
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    showWarning("网络超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                if (handler != null) handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis * 10);
            }
        });
    }

    private void getTime() {
        // Both fetches share responseListener and are told apart by the what code, GET_TIME or
        // GET_SIGN.
        NoHttpUtils.request(GET_TIME, "获取我的考勤时间", ParamsUtils.getMySignSetting(), responseListener);
    }

    private void getSign() {
        NoHttpUtils.request(GET_SIGN, "获取上下班签到情况", ParamsUtils.getTodaySignInfoParm(), responseListener);
    }

    /**
     * Kept apart from 0, the clock tick, so each handler message can be removed on its own.
     */
    private static final int MSG_CHECK = 66128;
    private static final int MSG_EXIT = 66129;
    /**
     * A single listener for both fetches. Only GET_SIGN shows a progress dialog when it starts,
     * but onFinish hides the dialog after either request.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == GET_SIGN) showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_SIGN:
                    if (JsonUtil.isOK(result)) {
                        // A null parse leaves morning and afternoon as they were, and showUI then
                        // sees parm null and asks for the records again.
                        parm = JsonUtil.getTodaySignInfoParm(result);
                        if (parm != null) {
                            morning = parm.getMessage().getGoworkSignEntity();
                            afternoon = parm.getMessage().getOffworkSignEntity();
                        }
                        showUI();
                    } else {
                        if (JsonUtil.IsExpired(result)) {
                            // After a successful re-login the records are requested again; a
                            // failed one only shows its message.
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getSign();
                                }

                                @Override
                                public void reLoginFalse(String message) {
                                    T.showShort(message);
                                }
                            });
                        } else {
                            showWarning(JsonUtil.showMessage(result));
                        }
                    }
                    break;
                case GET_TIME:
                    if (JsonUtil.isOK(result)) {
                        // setting is stored before setTime runs, so setTime draws the hours
                        // instead of fetching again.
                        setting = JsonUtil.getMySignSetting(result);
                        setTime();
                    } else {
                        // Only an expired login is handled for GET_TIME; any other server failure
                        // leaves the hours blank without a message.
                        if (JsonUtil.IsExpired(result)) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getTime();
                                }

                                @Override
                                public void reLoginFalse(String message) {
                                    T.showShort(message);
                                }
                            });
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A transport failure of either request shows the same network warning.
            showWarning("网络不佳,请检查网络设置");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    /**
     * what codes passed to NoHttpUtils.request and matched in responseListener.
     */
    public final static int GET_SIGN = 17829922;

    public final static int GET_TIME = 17829921;
    /**
     * Created in initMap or activate, then destroyed and set to null in gdDestroy.
     */
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Set by activate when a map uses this activity as its LocationSource; onLocationChanged
     * forwards every fix to it.
     */
    private OnLocationChangedListener mListener;
    /**
     * Counts fixes since the last full one; onLocationChanged resets it to 0 when a full fix
     * arrives and falls back to the cache once it passes 10.
     */
    private int locCount = 0;
    /**
     * Gate for signNow: set only by a full fix in onLocationChanged and cleared by the MSG_CHECK
     * refresh.
     */
    private boolean locOk = false;

    /**
     * Reuses any existing option and client, so repeated calls only reapply settings. With a 3000
     * ms interval, fixes keep coming until onLocationChanged stops the client after a full fix.
     */
    private void initMap() {
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }
        mLocationClient.setLocationListener(this);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(3000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);      //允许模拟定位

        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Logger.d("活动中");
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        Logger.d("无效");
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        locCount++;
        Logger.d("定位成功!" + location.toString());
        if (mListener != null) {
            mListener.onLocationChanged(location);
        }
        if (locCount > 10) {
            //当上面的方法都不能获取地址信息时,暂时使用上次的定位信息
            float getLatitude = Float.parseFloat(sp.getString("getLatitude", "0"));
            float getLongitude = Float.parseFloat(sp.getString("getLongitude", "0"));
            if (getLatitude <= 0 || getLongitude <= 0 || location.getLatitude() <= 0 || location.getLongitude() <= 0) {
                String message = "";
                if (location.getErrorCode() != 0 && !isEmpty(location.getErrorInfo()))
                    message = location.getErrorInfo();
                showWarning(message + "长时间没有获取到定位\n1.定位权限是否授予\n2.检查网络环境是否正常\n3.尝试重启应用再进入本页面");
            } else {
                // The cached address is borrowed only when both axes differ by less than 0.05
                // degrees: a cached longitude of 10.00 and a current one of 10.03 differ by 0.03
                // and pass; 10.00 and 10.06 do not.
                if (Math.abs(getLongitude - location.getLongitude()) < 0.05) {
                    if (Math.abs(getLatitude - location.getLatitude()) < 0.05) {
                        location.setAddress(sp.getString("address", ""));
                    } else {
                        showWarning("长时间无法获取地址信息?\n如已经定位但无法获取地址信息可以尝试地点微调\n");
                    }
                } else {
                    showWarning("长时间无法获取地址信息?\n如已经定位但无法获取地址信息可以尝试地点微调\n");
                }
            }
        }
        // Runs for every fix, so the coordinates update even while the address is still missing.
        locationOk(location, location.getLatitude(), location.getLongitude(), location.getAddress());

        if (notEmpty(location.getCity())
                && notEmpty(location.getProvider())
                && notEmpty(location.getAddress())
                && location.getLongitude() > 0
                && location.getLatitude() > 0) {
            // commit writes synchronously, so the cache is on disk before location stops; the
            // fallback above reads these keys.
            sp.edit().putString("getLatitude", String.valueOf(location.getLatitude()))
                    .putString("getLongitude", String.valueOf(location.getLongitude()))
                    .putString("address", location.getAddress())
                    .commit();
            // Resetting the count means a later location restart waits another ten fixes before
            // falling back.
            locCount = 0;
            // 当获取到数据时回调取消定位,不再进行定位处理
            locOk = true;
            // Location stays off until the MSG_CHECK refresh or initMap restarts it.
            if (mLocationClient != null) mLocationClient.stopLocation();
        }
    }

    //删除定位
    private void gdDestroy() {
        // Drops the map listener and destroys the client; the client is set to null so MSG_CHECK
        // builds a new one through initMap.
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    //判断是否能够进行签到了
    private boolean locationOk(AMapLocation aMapLocation, double geo_y, double geo_x, String str) {
        if (geo_y == 0 || geo_x == 0) {
            checkInText.setText("定位中.");
            return false;
        }
        addressX = geo_x;//经度
        addressY = geo_y;//纬度
        if (isEmpty(str)) {
            checkInText.setText("定位中..");
            return false;
        }
        hideProgressDialog();
        // The text "null" is treated as having no address, so the earlier address is kept.
        if (str != null && !str.equals("null")) {
            address = str;
            addressX = geo_x;
            addressY = geo_y;
        }
        // Every fix that carries an address posts one more delayed MSG_CHECK.
        handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis * 10);
        LogUtils.d("定位签到页面 -> 位置:" + address + " - 经度:" + addressX + " 纬度:" + addressY);
        if (address != null && !address.equals("null")) {
            checkInText.setText("签到");
            return true;
        } else {
            T.show("定位成功,但是获取地址信息失败...");
            return false;
        }
    }

    private void setData() {
        // The time zone is fixed at GMT+8, whatever the device's zone, so the displayed date,
        // weekday and time always follow that offset.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String Year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar months start at 0, so 1 is added: January gives 0 + 1 = 1.
        String Month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String Day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String getWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        String Hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String Minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its Chinese
        // weekday character.
        if ("1".equals(getWeek)) {
            getWeek = "日";
        } else if ("2".equals(getWeek)) {
            getWeek = "一";
        } else if ("3".equals(getWeek)) {
            getWeek = "二";
        } else if ("4".equals(getWeek)) {
            getWeek = "三";
        } else if ("5".equals(getWeek)) {
            getWeek = "四";
        } else if ("6".equals(getWeek)) {
            getWeek = "五";
        } else if ("7".equals(getWeek)) {
            getWeek = "六";
        }

        String Hour_ = "";
        String Minute_ = "";
        // Hour and minute are padded to two digits: 9 hours and 5 minutes become "09:05"; the
        // month and day keep no padding.
        if (Integer.valueOf(Hour) < 10) {
            Hour_ = "0" + Hour;
        } else {
            Hour_ = Hour;
        }
        if (Integer.valueOf(Minute) < 10) {
            Minute_ = "0" + Minute;
        } else {
            Minute_ = Minute;
        }

        workAttendance_Week.setText("星期" + getWeek);
        workAttendance_Day.setText(Year + "年" + Month + "月" + Day + "日");
        workAttendance_SignTime.setText(Hour_ + ":" + Minute_);
    }

    /**
     * Filled by the GET_TIME and GET_SIGN responses; null means not loaded yet, and setTime and
     * showUI then start the request instead of drawing.
     */
    MySignSetting setting;
    TodaySignInfoParm parm;

    private void setTime() {
        // The first call only fetches; the GET_TIME success sets setting and calls back here.
        if (isEmpty(setting)) {
            getTime();
            return;
        }
        List<MySignSetting.MessageBean> message = setting.getMessage();
        // With no configured hours, the sign layouts, photos and button are hidden and only the
        // notice text stays.
        if (message.size() == 0) {
            workAttendance_Text.setText("系统还未设置上下班签到时间，不能进行上下班签到，试试普通签到吧！");
            workAttendance_AllStartLayout.setVisibility(View.GONE);
            workAttendance_AllEndLayout.setVisibility(View.GONE);
            workAttendance_Pics.setVisibility(View.GONE);
            workAttendance_SignBtn.setVisibility(View.GONE);
            return;
        }
        boolean flag = true;
        String gotoWorkTime = "";
        String goOffWorkTime = "";
        // The first default entry wins, as in CheckDateTimeActivity. Only when no entry is default
        // is the first one used.
        for (int i = 0; i < message.size() && i >= 0 && i < message.size(); i++) {
            if (message.get(i).isIsDefault()) {
                gotoWorkTime = message.get(i).getGotoWorkTime();
                goOffWorkTime = message.get(i).getGoOffWorkTime();
                flag = false;
                break;
            }
        }
        if (flag) {
            // No entry is marked default here, so the first entry supplies both times.
            gotoWorkTime = message.get(0).getGotoWorkTime();
            goOffWorkTime = message.get(0).getGoOffWorkTime();
        }
        workAttendance_workTime.setText("上班" + gotoWorkTime);
        workAttendance_offTime.setText("下班" + goOffWorkTime);
    }

    /**
     * Needs parm; without it the records are requested and this runs again on success. A record
     * with attendance status 0 is shown in green as normal, any other status in orange as late for
     * on-duty or early leave for off-duty.
     */
    private void showUI() {
        if (isEmpty(parm)) {
            getSign();
            return;
        }
        if (notEmpty(morning)) {
            workAttendance_startLayout.setVisibility(View.VISIBLE);
            if (morning.getAttendanceStatus() == 0) {
                // substring(11, 16) takes HH:mm from a time of the form yyyy-MM-dd HH:mm:ss; a
                // shorter string throws.
                workAttendance_startTime.setText(morning.getSignTime().substring(11, 16));
                workAttendance_startTime.setTextColor(getResources().getColor(R.color.colorGreen));
                workAttendance_startDistance.setText("距离" + morning.getDistancePosition() + "米");
                workAttendance_startStatus.setText("正常");
                workAttendance_startStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                workAttendance_startStatus.setBackground(getResources().getDrawable(R.drawable.shape_green_button_n_2));
            } else {
                workAttendance_startTime.setText(morning.getSignTime().substring(11, 16));
                workAttendance_startTime.setTextColor(getResources().getColor(R.color.colorOrange));
                workAttendance_startDistance.setText("距离" + morning.getDistancePosition() + "米");
                workAttendance_startStatus.setText("迟到");
                workAttendance_startStatus.setTextColor(getResources().getColor(R.color.colorOrange));
                workAttendance_startStatus.setBackground(getResources().getDrawable(R.drawable.shape_sign_yellow_2));
            }
        }
        if (notEmpty(afternoon)) {
            workAttendance_endLayout.setVisibility(View.VISIBLE);
            if (afternoon.getAttendanceStatus() == 0) {
                workAttendance_endTime.setText(afternoon.getSignTime().substring(11, 16));
                workAttendance_endTime.setTextColor(getResources().getColor(R.color.colorGreen));
                workAttendance_endDistance.setText("距离" + afternoon.getDistancePosition() + "米");
                workAttendance_endStatus.setText("正常");
                workAttendance_endStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                workAttendance_endStatus.setBackground(getResources().getDrawable(R.drawable.shape_green_button_n_2));
            } else {
                workAttendance_endTime.setText(afternoon.getSignTime().substring(11, 16));
                workAttendance_endTime.setTextColor(getResources().getColor(R.color.colorOrange));
                workAttendance_endDistance.setText("距离" + afternoon.getDistancePosition() + "米");
                workAttendance_endStatus.setText("早退");
                workAttendance_endStatus.setTextColor(getResources().getColor(R.color.colorOrange));
                workAttendance_endStatus.setBackground(getResources().getDrawable(R.drawable.shape_sign_yellow_2));
            }
        }
        // Once both records exist, nothing more can be signed today, so the button and the photo
        // picker are hidden.
        if (notEmpty(morning) && notEmpty(afternoon)) {
            workAttendance_SignBtn.setVisibility(View.GONE);
            workAttendance_Pics.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a record's time, address and photos in a dialog. Display uses the URLs built by
     * UUtils.getImageUrl, while originalImages keeps the raw paths in the same order, so a tapped
     * index opens the same photo in the viewer.
     */
    protected void showImageDialog(String time, String address, List<String> pics) {
        final JSONArray originalImages;

        View view = LayoutInflater.from(context).inflate(R.layout.work_attendance_dialog, null);
        TextView dialogWorkAttendance_time = view.findViewById(R.id.dialogWorkAttendance_time);
        TextView dialogWorkAttendance_address = view.findViewById(R.id.dialogWorkAttendance_address);
        TextView dialogWorkAttendance_dismiss = view.findViewById(R.id.dialogWorkAttendance_dismiss);
        SvranPicSelectedView dialogWorkAttendance_imageList = view.findViewById(R.id.dialogWorkAttendance_imageList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.create();
        // show creates and displays the dialog; its result is kept so the dismiss text can close
        // it.
        imageDialog = builder.show();
        dialogWorkAttendance_time.setText(time);
        dialogWorkAttendance_address.setText(address);
        dialogWorkAttendance_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageDialog.dismiss();
            }
        });

        List<String> imagePathes = new ArrayList<>();
        originalImages = new JSONArray();
        if (pics != null && pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                imagePathes.add(UUtils.getImageUrl(pics.get(i)));
                originalImages.put(pics.get(i));
            }
        }
        dialogWorkAttendance_imageList.addPhotosPath(imagePathes);
        dialogWorkAttendance_imageList.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onPhotoClick(String path, int index, ImageView imageView) {
                super.onPhotoClick(path, index, imageView);
                goImageViewer(originalImages.toString(), index);
            }
        });
    }

    private void goImageViewer(String images, int getIndex) {
        // The viewer receives the raw paths as one JSON array text under "Pic" and the starting
        // index under "position".
        Intent intent = new Intent(this, ImgViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", getIndex);
        intent.putExtra("Pic", images);
        startActivity(intent);
    }

    private void initView() {
        // Finds the views and wires this activity as click listener for the regular-sign, sign,
        // back and two view-photo controls.
        checkInText = (TextView) findViewById(R.id.checkInText);
        workAttendance_Week = (TextView) findViewById(R.id.workAttendance_Week);
        workAttendance_Day = (TextView) findViewById(R.id.workAttendance_Day);
        workAttendance_RegularSign = (TextView) findViewById(R.id.workAttendance_RegularSign);
        workAttendance_SignTime = (TextView) findViewById(R.id.workAttendance_SignTime);
        workAttendance_SignBtn = (LinearLayout) findViewById(R.id.workAttendance_SignBtn);
        workAttendance_RegularSign.setOnClickListener(this);
        workAttendance_SignBtn.setOnClickListener(this);

        //签到
        workAttendance_startTime = (TextView) findViewById(R.id.workAttendance_startTime);
        workAttendance_startDistance = (TextView) findViewById(R.id.workAttendance_startDistance);
        workAttendance_startStatus = (TextView) findViewById(R.id.workAttendance_startStatus);
        workAttendance_startIsSign = (TextView) findViewById(R.id.workAttendance_startIsSign);
        workAttendance_startLayout = (LinearLayout) findViewById(R.id.workAttendance_startLayout);

        //签退
        workAttendance_workTime = (TextView) findViewById(R.id.workAttendance_workTime);
        workAttendance_endTime = (TextView) findViewById(R.id.workAttendance_endTime);
        workAttendance_endDistance = (TextView) findViewById(R.id.workAttendance_endDistance);
        workAttendance_endStatus = (TextView) findViewById(R.id.workAttendance_endStatus);
        workAttendance_endIsSign = (TextView) findViewById(R.id.workAttendance_endIsSign);
        workAttendance_endLayout = (LinearLayout) findViewById(R.id.workAttendance_endLayout);

        workAttendance_offTime = (TextView) findViewById(R.id.workAttendance_offTime);
        workAttendance_Pics = (SvranPicSelectedView) findViewById(R.id.workAttendance_Pics);
        // The add slot of the picker starts the camera permission check; the photo comes back
        // through onTakePhotoResult.
        workAttendance_Pics.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> paths) {
                pickImageMultipleInfinite();
            }

        });
        workAttendance_Text = (TextView) findViewById(R.id.workAttendance_Text);
        workAttendance_AllStartLayout = (LinearLayout) findViewById(R.id.workAttendance_AllStartLayout);
        workAttendance_AllEndLayout = (LinearLayout) findViewById(R.id.workAttendance_AllEndLayout);

        title = (TextView) findViewById(R.id.title);
        title.setText("考勤");
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_left.setOnClickListener(this);
        workAttendance_startCheckImage = (TextView) findViewById(R.id.workAttendance_startCheckImage);
        workAttendance_startCheckImage.setOnClickListener(this);
        workAttendance_endCheckImage = (TextView) findViewById(R.id.workAttendance_endCheckImage);
        workAttendance_endCheckImage.setOnClickListener(this);
    }

    /**
     * 申请摄像头权限后拍照
     */
    public void pickImageMultipleInfinite() {
        // Only after the camera permission is granted does pickImageSingle(true) run; a denial
        // shows an error and nothing is taken.
        AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        showError("请授予摄像头使用权限!否则无法拍照!");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        pickImageSingle(true);
                    }
                })
                .start();
    }

    private File createTemporaryFileForCapturing(final String extension) {
        // Named tmp plus the current milliseconds plus the extension; the file itself is not
        // created here.
        File file = new File(CAPTURED_IMAGES_DIR + "/tmp" + System.currentTimeMillis() + extension);
        Logger.d("文件: " + file.getPath());
        try {
            // mkdirs returns false when the folder already exists, which is why its result is only
            // logged.
            boolean isCreate = new File(file.getParent()).mkdirs();
            // A .nomedia file asks Android's media scanner to skip this folder, so temporary
            // captures stay out of the gallery.
            final File nomedia = new File(file.getParent() + "/.nomedia");
            if (!nomedia.exists()) Logger.d("过滤文件: " + nomedia.createNewFile());
            Logger.d("签到文件夹创建: " + isCreate);
        } catch (final IOException e) {
            e.printStackTrace();
            Log.e("capture", e.getMessage());
        }
        return file;
    }

    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> paths, String message) {
        // An empty result is ignored; otherwise only the first returned item is added, however
        // many came back.
        if (isEmpty(paths)) return;
        workAttendance_Pics.addPhoto(paths.get(0).getPath());
    }
}
