/*
 * Records a location check-in with photos and a text note, in project or normal mode as chosen by
 * an intent extra. An AMap location client sends fixes to onLocationChanged, which moves the map
 * and passes each fix to locationOk to update the address label and enable submitting. A complete
 * fix is cached in sp preferences, and then location stops. A Handler runs a ten-minute recheck
 * loop that clears photos and relocates, plus a delayed exit once the screen has stayed paused for
 * five minutes. On submit, signNow uploads the photos and posts the check-in on an RxJava io
 * thread, then reports on the main thread; gdDestroy tears down the map, client, requests,
 * subscription and handler.
 */
package com.dalvilia.izzb.checkIn;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.gaodemap.MapSelectActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.personal.Bean.TodaySignInfoParm;
import com.dalvilia.izzb.utils.DeviceUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.SwitchButton;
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
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the location client's listener, the map's click listener and the map's LocationSource,
 * so the same instance receives fixes and feeds the map's my-location layer.
 */
public class CheckInActivity extends BaseTakePhotoActivity implements AMapLocationListener, AMap.OnMapClickListener, LocationSource {
    private static final int CAM_CODE = 1;
    public static final String KEY_SIGN_TYPE = "signType";
    public static final String KEY_PID = "projectId";
    public static final String KEY_PN = "projectName";
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_NORMAL = 2;
    /**
     * Holds the server's JSON array of uploaded images; "[]" has length 2 and means nothing is
     * uploaded yet. signNow only uploads while the length is below 3, so after an upload succeeds
     * but the check-in fails, a retry reuses the uploaded images; onNext restores "[]".
     */
    private String signImg = "[]";
    private static final int MSG_CHECK = 66128;
    private static final int MSG_EXIT = 66129;
    private static final int REQ_PHOTO = 4133;
    private static final int REQ_ADDRESS = 4134;
    private String deviceID = "";
    private boolean isGotoWorkSign = false;//是否是上班签到 默认不是
    private boolean isGooffWorkSign = false;//是否是下班签到 默认不是
    /**
     * Set to the current time in milliseconds in onCreate and sent unchanged with every check-in
     * made from this screen instance.
     */
    private long batchNo = 0;//批量上传图片用的标识
    private String Device;
    private String projectID;
    private int signType;
    /**
     * Starts at -5 and grows by one on each tap of activity_check_in_usePic; the sixth tap makes
     * it 1, which is above 0, so userPic turns true and photo picking switches to
     * startTakePhoto(12).
     */
    private int clickCount = -5;
    public static final int GET_WORK_SIGN = 17831447; //工作签到情况 上班签到情况
    /**
     * Resolved once when the class loads; createTemporaryFileForCapturing builds its file paths
     * under it.
     */
    public static final String CAPTURED_IMAGES_DIR = Environment.getExternalStoragePublicDirectory("/DCIM/HaiZhuangZhuShou/").getAbsolutePath();

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id._checkIn)
    private ScrollView _checkIn;

    @ViewInject(R.id.activity_check_in)
    private View activity_check_in;
    @ViewInject(R.id.map)
    private MapView map;
    private String address;
    /**
     * addressX holds longitude and addressY latitude, since locationOk assigns lng to X; both 0
     * means no fix yet, which the map-adjust button and getCheckInData treat as missing location.
     */
    private double addressX, addressY;
    /**
     * Coordinates returned by the map picker in onActivityResult, sent instead of the located ones
     * while isSelectedAddress is true.
     */
    private double addressX_select, addressY_select;
    @ViewInject(R.id.checkInNowLocation)
    private TextView checkInNowLocation;
    @ViewInject(R.id.checkInRefLocation)
    private TextView checkInRefLocation;

    @ViewInject(R.id.checkIn_time)
    private TextView checkIn_time;

    @ViewInject(R.id.checkIn_offSwitch)
    private SwitchButton checkIn_offSwitch;
    @ViewInject(R.id.checkIn_workSwitch)
    private SwitchButton checkIn_workSwitch;
    @ViewInject(R.id.checkIn_offLayout)
    private LinearLayout checkIn_offLayout;
    @ViewInject(R.id.checkIn_workLayout)
    private LinearLayout checkIn_workLayout;
    @ViewInject(R.id.checkIn_workLine)
    private TextView checkIn_workLine;

    private AMap mAMap;
    private Disposable disposable;
    private SvranPicSelectedView svranPicSelectedView;
    private LocationSource.OnLocationChangedListener mListener;

    private AlertDialog.Builder dialog_checkOk;

    private String address_select = "";

    /**
     * Sent as "0" with every check-in; nothing in this class assigns it another value.
     */
    private String distancePosition = "0";

    @ViewInject(R.id.checkInContent)
    private EditText checkInContent;
    private String qdContext;

    @ViewInject(R.id.checkInCommit)
    private Button checkInCommit;

    @ViewInject(R.id.ok)
    private Button ok;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_CHECK: {
                    //检测定位
                    if (Math.abs(System.currentTimeMillis() - inTime) > 10 * delayMillis) {
                        Logger.d("签到检查中...");
                        svranPicSelectedView.removeAll();
                        address = "";
                        addressX = 0;
                        addressY = 0;
                        if (null == mLocationClient) {
                            initMap();
                        } else {
                            mLocationClient.startLocation();
                        }
                        inTime = System.currentTimeMillis();
                    }
                    // Re-posts itself every ten minutes, so the loop keeps running until signNow
                    // or gdDestroy remove MSG_CHECK.
                    handler.sendEmptyMessageDelayed(MSG_CHECK, 10 * delayMillis);
                }
                break;
                // Posted by onPause with a five-minute delay and removed by gdResume, so it only
                // arrives if the screen stays in the background that long.
                case MSG_EXIT: {
                    //该退出的时候 需要退出
                    closeIfActive();
                }
                break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing on a plain Handler.
            return false;
        }
    });
    private AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Counts fixes since the last complete one; onLocationChanged resets it to 0 when it caches a
     * fix and uses values above 10 to warn about slow locating.
     */
    private int locCount = 0;
    /**
     * One minute, the base unit for the recheck period (×10) and the background exit delay (×5).
     */
    private long delayMillis = 60000;
    /**
     * Time of the last recheck reset, first set in onCreate, so the first reset cannot happen
     * within ten minutes of opening.
     */
    private long inTime = 0;

    /**
     * Handles only GET_WORK_SIGN responses from getSign; any other request code passing through is
     * ignored.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            if (what == GET_WORK_SIGN) {
                if (JsonUtil.isOK(json)) {
                    TodaySignInfoParm todaySignInfoParm = JsonUtil.getTodaySignInfoParm(json);
                    // A response without a go-work sign entity makes the work toggle row visible,
                    // and one without an off-work entity shows the off row; the separator line
                    // appears only when both rows are shown.
                    if (isEmpty(todaySignInfoParm.getMessage().getGoworkSignEntity())) {
                        checkIn_workLayout.setVisibility(View.VISIBLE);
                    }
                    if (isEmpty(todaySignInfoParm.getMessage().getOffworkSignEntity())) {
                        checkIn_offLayout.setVisibility(View.VISIBLE);
                    }
                    if (isEmpty(todaySignInfoParm.getMessage().getGoworkSignEntity())
                            && isEmpty(todaySignInfoParm.getMessage().getOffworkSignEntity())) {
                        checkIn_workLine.setVisibility(View.VISIBLE);
                    }
                } else if (JsonUtil.IsExpired(json)) {
                    // On an expired session, a successful re-login calls getSign again so the rows
                    // are filled from a fresh response.
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getSign();
                        }

                        @Override
                        public void reLoginFalse(String msg) {
                            T.showShort(msg);
                        }
                    });
                } else {
                    showWarning(JsonUtil.showMessage(json));
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any transport failure of the status request ends up here with the same timeout
            // warning, whatever the cause.
            showWarning("网络状态不佳,请求超时!");
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        // Batch id for the uploads and check-ins of this screen instance.
        batchNo = System.currentTimeMillis();

        ViewUtils.inject(this);
        // initMap creates and starts the location client, so fixes may start arriving before the
        // remaining setup steps.
        initMap();
        inTime = System.currentTimeMillis();
        map.onCreate(savedInstanceState);
        // Must run before initUI, because initUI and setTitleStr read signType from the intent.
        loadIntentData();
        initUI();
        initPSShowView();

        checkInNowLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label opens settings only while address is null (the field's initial value
                // before any fix) or the literal "null"; after a recheck reset it is "" and
                // tapping does nothing.
                if (address == null || address.equals("null")) {
                    getAppDetailSettingIntent(context);
                }
            }
        });
        activity_check_in_usePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
                if (clickCount > 0) {
                    userPic = true;
                }
            }
        });
        // Loads today's clock-in and clock-out state to decide which toggle rows to show.
        getSign();
        checkIn_time.setText(getYMD());
        // The location permission request carries no grant or deny actions, so nothing in this
        // class reacts to the answer directly.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .start();
    }

    /**
     * 初始化 显示view
     */
    private void initPSShowView() {
        svranPicSelectedView = findViewById(R.id.checkIn_pics);
        // Every add-photo tap in the grid goes through pickImageMultipleInfinite, which picks
        // between camera capture and startTakePhoto.
        svranPicSelectedView.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> listPhotos) {
                pickImageMultipleInfinite();//新增照片
            }
        });
    }

    private void initUI() {
        // Any other signType leaves the form and record button hidden; loadIntentData has already
        // called finish() for such values.
        if (signType == TYPE_PROJECT
                || signType == TYPE_NORMAL) {
            _checkIn.setVisibility(View.VISIBLE);
            setTitleStr();
            ok.setVisibility(View.VISIBLE);
        }
    }


    private void initMap() {
        // Map setup and the 7.5 zoom step happen only once, while option and client are created
        // only when null; later calls from the recheck loop reuse them but reapply listener and
        // options and restart location.
        if (mAMap == null) {
            mAMap = map.getMap();
            CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(7.5f);
            mAMap.moveCamera(cameraUpdate);
            setUpMap();
        }
        if (mLocationOption == null) {
            mLocationOption = new AMapLocationClientOption();
        }
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
        }
        mLocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);

        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Logger.d("点击: " + latLng.toString());
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        Logger.d("活动中");
        // Stores the map's callback so onLocationChanged can forward each fix to the my-location
        // layer; if initMap already built the client, nothing else happens here.
        mListener = onLocationChangedListener;
        if (mLocationClient == null) {
            //初始化定位
            mLocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Only logs; the client keeps running until onLocationChanged or gdDestroy stops it.
        Logger.d("无效");
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        locCount++;
        Logger.d("定位成功!" + aMapLocation.toString());
        if (mListener != null) {
            // Forwarding the fix draws the location marker; the camera then recentres on it even
            // when the coordinates are zero.
            mListener.onLocationChanged(aMapLocation);
        }
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        if (locCount > 10) {
            // The cached coordinates were saved with String.valueOf(double) and are read back as
            // floats, defaulting to 0 when nothing has been cached.
            float Latitude = Float.parseFloat(sp.getString("getLatitude", "0"));
            float Longitude = Float.parseFloat(sp.getString("getLongitude", "0"));
            // Zero or negative values on either side count as no usable fix. Otherwise, when both
            // axes are within 0.05 degrees of the cache, for example cached 30.10 and current
            // 30.13 (difference 0.03), the cached address is copied into the fix.
            if (Latitude <= 0 || Longitude <= 0 || aMapLocation.getLatitude() <= 0 || aMapLocation.getLongitude() <= 0) {
                // The SDK error text is prefixed only when the error code is non-zero and the text
                // is not empty.
                showWarning(((aMapLocation.getErrorCode() == 0 || isEmpty(aMapLocation.getErrorInfo())) ? "" : aMapLocation.getErrorInfo()) + "长时间没有获取到定位\n1.定位权限是否授予\n2.检查网络环境是否正常\n3.尝试重启应用再进入本页面");
                //数据定位失败
            } else if (Math.abs(Longitude - aMapLocation.getLongitude()) < 0.05
                    && Math.abs(Latitude - aMapLocation.getLatitude()) < 0.05) {
                //与上次保存的位置相近则使用上次的地址
                aMapLocation.setAddress(sp.getString("address", ""));
            } else {
                showWarning("长时间无法获取地址信息?\n如已经定位但无法获取地址信息可以尝试地点微调\n");
            }
        }
        // Runs on every fix, including failed ones, so the label always reflects the latest stage.
        locationOk(aMapLocation, aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAddress());
        // A fix is cached and location stopped only when city, provider and address are all
        // present and both coordinates are positive; anything less keeps the client running and
        // locCount rising.
        if (notEmpty(aMapLocation.getCity())
                && notEmpty(aMapLocation.getProvider())
                && notEmpty(aMapLocation.getAddress())
                && aMapLocation.getLongitude() > 0
                && aMapLocation.getLatitude() > 0) {
            //检查得到的数据 存起来用
            sp.edit()
                    .putString("getLatitude", String.valueOf(aMapLocation.getLatitude()))
                    .putString("getLongitude", String.valueOf(aMapLocation.getLongitude()))
                    .putString("address", aMapLocation.getAddress()).commit();
            locCount = 0;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
        }
        //回调中地址和经纬度均不为0 则停止定位
    }


    private void setUpMap() {
        // Registering this class as location source makes the map call activate, and the
        // zero-alpha stroke and fill hide the accuracy circle around the custom icon.
        mAMap.setOnMapClickListener(this);
        mAMap.setLocationSource(this);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    private void gdResume() {
        map.onResume();
        if (handler != null) {
            // Coming back to the foreground cancels the pending five-minute exit posted by
            // onPause.
            handler.removeMessages(MSG_EXIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
        if (handler != null) {
            // If the screen stays paused for five minutes, MSG_EXIT reaches the handler and calls
            // closeIfActive.
            handler.sendEmptyMessageDelayed(MSG_EXIT, delayMillis * 5);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    private void gdDestroy() {
        // Removes all handler messages before nulling the handler, so callbacks that check handler
        // != null stop posting afterwards; the client is also dropped, which makes a later initMap
        // call create a new one.
        map.onDestroy();
        mListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
        NoHttpUtils.getInstance().cancelAll();
        if (notEmpty(disposable)) {
            disposable.dispose();
        }
        if (null != handler) {
            handler.removeMessages(MSG_EXIT);
            handler.removeMessages(MSG_CHECK);
            handler = null;
        }
    }

    private boolean isSelectedAddress = false;
    private boolean userPic = false;

    private void locationOk(AMapLocation aMapLocation, double lat, double lng, String address) {
        // Goes through three stages. Zero coordinates show a waiting text; coordinates without an
        // address store the coordinates and show a second text; only a fix with an address enables
        // submitting and hides the progress dialog.
        if (lat == 0 || lng == 0) {
            checkInNowLocation.setText("正在获取定位中...");
            return;
        }
        addressX = lng;
        addressY = lat;
        if (isEmpty(address)) {
            checkInNowLocation.setText("已定位,正在获取地址信息...");
            return;
        }
        checkInCommit.setEnabled(true);
        hideProgressDialog();
        // The literal "null" is treated like a missing address, so it never replaces an address
        // already known.
        if (address != null && !address.equals("null")) {
            this.address = address;
            addressX = lng;
            addressY = lat;
        }
        // Each fix that has an address schedules another ten-minute recheck.
        handler.sendEmptyMessageDelayed(MSG_CHECK, delayMillis * 10);
        LogUtils.d("定位签到页面 -> " + "位置:" + this.address + " - " + "经度:" + addressX + " " + "纬度:" + addressY + "");
        // An address picked on the map takes precedence over the located one on the label,
        // matching what signNow sends.
        if (isSelectedAddress) {
            checkInNowLocation.setText(address_select);
        } else {
            if (this.address != null && !this.address.equals("null")) {
                checkInNowLocation.setText(isEmpty(this.address) || this.address.equals("null") ? "请点击转到设置授予定位权限!" : this.address);
            } else {
                checkInNowLocation.setText("定位成功,但是获取地址信息失败...");
                return;
            }
        }
    }


    @Override
    protected void onResume() {
        gdResume();
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        gdDestroy();
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    private void getSign() {
        // Asks for today's clock-in and clock-out state; respListener shows the matching toggle
        // rows.
        NoHttpUtils.request(GET_WORK_SIGN, "获取上下班签到情况", ParamsUtils.getTodaySignInfoParm(), respListener);
    }

    /**
     * onActivityResult的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker result sets isSelectedAddress, so signNow sends the picked address and
        // coordinates; missing coordinate extras default to 0.
        if (requestCode == REQ_ADDRESS && resultCode == RESULT_OK) {
            //地址选择结果返回...
            isSelectedAddress = true;
            address_select = data.getStringExtra("address");
            addressX_select = data.getDoubleExtra("longitude", 0);
            addressY_select = data.getDoubleExtra("latitude", 0);
            Logger.d("地址: " + address_select + " ,坐标" + addressX_select + "," + addressY_select);
            checkInNowLocation.setText(address_select);
        }
    }


    private void getAppDetailSettingIntent(Context context) {
        // Launch intents for two vendor-specific packages are tried in order, and the first one
        // found is started. Without either, the app-details settings screen for this package
        // opens, using the standard action with a package URI on API 9 and above.
        T.show("请到设置里授予定位权限后使用");

        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage("com.iqoo.secure");
        if (intent != null) {
            context.startActivity(intent);
            return;
        }
        intent = context.getPackageManager().
                getLaunchIntentForPackage("com.oppo.safe");
        if (intent != null) {
            context.startActivity(intent);
            return;
        }

        intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", this.getPackageName());
        }
        startActivity(intent);
    }


    public void pickImageMultipleInfinite() {
        // userPic goes straight to startTakePhoto(12); otherwise the camera permission is
        // requested first, and only a grant opens the camera via pickImageSingle(true).
        if (userPic) {
            startTakePhoto(12);
        } else {
            AndPermission.with(activity).runtime().permission("android.permission.CAMERA").onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    showError("请授予摄像头使用权限!否则无法拍照!");
                }
            }).onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    // data list相关权限已被同意 开启相机
                    pickImageSingle(true);
                }
            }).start();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    /**
     * @param suffix 后缀
     * @return File      图片路径
     * @description 生成图片文件
     */
    private File createTemporaryFileForCapturing(String suffix) {
        // Builds a name from "tmp", the current milliseconds and the suffix, so ".jpg" gives
        // tmp<millis>.jpg under CAPTURED_IMAGES_DIR.
        File photoFile = new File(CAPTURED_IMAGES_DIR + "/tmp" + System.currentTimeMillis() + suffix);
        Logger.d("文件: " + photoFile.getPath());
        try {

            boolean isNewCacheFileCreated = false;
            boolean mkdirs = new File(photoFile.getParent()).mkdirs();
            // The .nomedia file is the Android convention that keeps the media scanner from
            // indexing this folder.
            File catchFile = new File(photoFile.getParent() + "/.nomedia");
            if (!catchFile.exists()) {
                isNewCacheFileCreated = catchFile.createNewFile();
                Logger.d("过滤文件: " + isNewCacheFileCreated);
            }

            // mkdirs returns false when the directory already exists, so a false here does not
            // mean the folder is missing.
            boolean created = mkdirs;
            Logger.d("签到文件夹创建: " + created);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("capture", e.getMessage());
        }
        return photoFile;
    }

    @Override
    protected void onTakePhotoResult(boolean isTakePhoto, List<LocalMedia> selectList, String errorMsg) {
        // Null or empty results are ignored; otherwise each returned path is added to the grid in
        // order.
        if (isEmpty(selectList)) return;
        for (int i = 0; i < selectList.size(); i++) {
            svranPicSelectedView.addPhoto(selectList.get(i).getPath());
        }
    }

    private void signNow() {
        // The dialog builder is made once and reused, but the dismiss listener is reattached each
        // call. Dismissing the success dialog clears the photos, opens the record list and calls
        // closeIfActive.
        if (null == dialog_checkOk) {
            dialog_checkOk = new AlertDialog.Builder(context);
            dialog_checkOk.setTitle("签到");
            dialog_checkOk.setNeutralButton("确定", null);
        }
        dialog_checkOk.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != svranPicSelectedView) {
                    svranPicSelectedView.removeAll();
                }
                checkInList();
                closeIfActive();
            }
        });
        // At least one photo is required before anything is sent.
        if (isEmpty(svranPicSelectedView.getPhotoFiles())) {
            showWarning("请选择图片");
            return;
        }
        deviceID = DeviceUtils.getUUID(context);
        Device = Build.BRAND + " " + Build.MODEL;
        isGotoWorkSign = checkIn_workSwitch.isChecked();
        isGooffWorkSign = checkIn_offSwitch.isChecked();
        // Pending recheck and exit messages are removed so a ten-minute reset cannot clear photos
        // or the address while uploading; onError and onComplete post the recheck again.
        if (null != handler) {
            handler.removeMessages(MSG_EXIT);
            handler.removeMessages(MSG_CHECK);
        }
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Upload happens only while signImg is shorter than 3 characters, so after "[]" is
                // replaced by the server's array, later retries skip it.
                if (signImg == null
                        || signImg.length() < 3) {
                    if (notEmpty(svranPicSelectedView.getPhotoFiles())) {
                        com.yanzhenjie.nohttp.SimpleUploadListener uploadListener = new SimpleUploadListener() {
                            @Override
                            public void onProgress(int what, int progress) {
                                super.onProgress(what, progress);
                                // subscribe runs on an io thread, so progress text and dialogs are
                                // posted to the UI thread.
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
                        Response<String> response = NoHttpUtils.requestSyncFiles("批量上传图片",
                                ParamsUtils.upfileImg(projectName, address),
                                svranPicSelectedView.getPhotoFiles(), uploadListener);
                        // Each failure emits an error and returns without onComplete; the exact
                        // text "TokenExpired" is what onError looks for to start a re-login.
                        if (!response.isSucceed()) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception("网络太差,图片上传超时"));
                            }
                            return;
                        }
                        if (!JsonUtil.isOK(response.get())) {
                            // 请求失败的json
                            if (JsonUtil.IsExpired((response.get()))) {
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new Exception("TokenExpired"));
                                }
                                return;
                            }
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception("图片上传失败: " + JsonUtil.showMessage(response.get())));
                            }
                            return;
                        }
                        // The server's message becomes the image list sent with the check-in and
                        // must parse as a JSON string array below.
                        signImg = JsonUtil.showMessage(response.get());
                    }
                }
                try {
                    // Rejects anything that is not a JSON array of strings before the check-in
                    // request is made, showing the raw value in the error.
                    JSON.parseArray(signImg, String.class);
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("图片上传有误: " + signImg));
                    }
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("提交签到信息...");
                        showProgress("正在提交签到信息...");
                    }
                });
                // The same isSelectedAddress flag picks address, longitude and latitude, so the
                // three always come from one source.
                Response<String> signData = NoHttpUtils.syncStringRequest("签到",
                        ParamsUtils.saveSignNow(
                                projectID,
                                isSelectedAddress ? address_select : address,
                                isSelectedAddress ? addressX_select : addressX,
                                isSelectedAddress ? addressY_select : addressY,
                                qdContext,
                                signType,
                                signImg,
                                distancePosition,
                                Device,
                                deviceID,
                                isGotoWorkSign,
                                isGooffWorkSign,
                                batchNo));
                // Four outcomes: success emits the body; an expired token, a server-side rejection
                // and a transport failure each emit an error with its own message.
                if (signData.isSucceed() && JsonUtil.isOK(signData.get())) {
                    //签到返回结果正常
                    if (!emitter.isDisposed()) {
                        emitter.onNext(signData.get());
                    }
                } else if (signData.isSucceed() && JsonUtil.IsExpired((signData.get()))) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("TokenExpired"));
                    }
                } else if (signData.isSucceed()) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception(JsonUtil.showMessage(signData.get())));
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                }
                // After an error the emitter ignores onComplete, so the observer's onComplete,
                // which hides the progress dialog, only runs after onNext.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so gdDestroy can dispose the subscription if the screen closes
                        // mid-request.
                        disposable = d;
                        showProgress("签到中...");
                    }

                    @Override
                    public void onNext(String s) {
                        if (context == null) {
                            return;
                        }
                        dialog_checkOk.setMessage(JsonUtil.showMessage(s));
                        dialog_checkOk.show();
                        // Records today's date with the project id under "sgn" plus the sign type,
                        // for example "sgn1" for a project check-in.
                        sp.edit().putString("sgn" + signType, getYMD() + projectID).commit();
                        checkInContent.setText("");
                        checkInCommit.setEnabled(false);
                        // Resetting to "[]" makes the next check-in upload its own photos instead
                        // of reusing this batch.
                        signImg = "[]";
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_CHECK, 10 * delayMillis);
                        }
                        // An expired token starts a re-login with no listener, so the check-in is
                        // not retried and the user must submit again.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(CheckInActivity.this.context, null);
                            showWarning("网络超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_CHECK, 10 * delayMillis);
                        }
                    }
                });
    }

    /**
     * 当前日期
     *
     * @return
     */
    private String getYMD() {
        Calendar calendar = Calendar.getInstance();
        String year = calendar.get(Calendar.YEAR) + "年";
        // Calendar months start at 0, so adding 1 turns MONTH 0 into "1月".
        String month = calendar.get(Calendar.MONTH) + 1 + "月"; //month的值基于0，0表示一月， 1表示2月...
        String day = calendar.get(Calendar.DAY_OF_MONTH) + "日";
        return year + month + day;
    }

    private void loadIntentData() {
        ok.setText("签到记录");
        signType = getIntent().getIntExtra(KEY_SIGN_TYPE, 0);
        projectID = getIntent().getStringExtra(KEY_PID);
        // A missing project id is sent as "0", and checkInList and the saved "sgn" entry carry the
        // same value.
        if (StringUtils.isEmptyString(projectID)) {
            projectID = "0";
        }
        // Only 1 and 2 are accepted; a missing extra reads as 0 and fails. finish() does not
        // return, so onCreate still runs its remaining steps.
        if (signType <= 0 || signType > 2) {
            T.showShort("参数错误: KEY_SIGN_TYPE");
            finish();
        }
        projectName = getIntent().getStringExtra(KEY_PN);
        if (isEmpty(projectName)) {
            projectName = "";
        }
    }

    private String projectName = "";

    @OnClick({R.id.back, R.id.checkInRefLocation, R.id.checkIn_offLayout, R.id.checkIn_workLayout, R.id.ok, R.id.checkInCommit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Back first returns from the record view to the form when isShowList is set;
                // otherwise it closes the screen.
                if (isShowList) {
                    _checkIn.setVisibility(View.VISIBLE);
                    ok.setVisibility(View.VISIBLE);
                    isShowList = false;
                    setTitleStr();
                } else {
                    finish();
                }
                break;
            case R.id.checkInRefLocation:
                Intent _intent = new Intent(context, MapSelectActivity.class);
                _intent.putExtra("latitude", addressY);
                _intent.putExtra("longitude", addressX);
                _intent.putExtra("SELECT_POI", true);
                _intent.putExtra("SHOW_Title", "地址微调");
                _intent.putExtra("address", address);
                // The picker opens only after a fix has produced coordinates; both being 0 means
                // none yet.
                if (addressX == 0 && addressY == 0) {
                    showWarning("请等待定位信息获取完成.");
                } else {
                    startActivityForResult(_intent, REQ_ADDRESS);
                }
                break;
            case R.id.checkIn_offLayout:
                // The two toggles are mutually exclusive: tapping the off row clears the work
                // toggle, then flips the off toggle. With work on and off off, a tap leaves work
                // off and off on.
                if (checkIn_workSwitch.isChecked()) {
                    checkIn_workSwitch.setChecked(false);
                }
                if (checkIn_offSwitch.isChecked()) {
                    checkIn_offSwitch.setChecked(false);
                } else {
                    checkIn_offSwitch.setChecked(true);
                }
                break;
            case R.id.checkIn_workLayout:
                if (checkIn_offSwitch.isChecked()) {
                    checkIn_offSwitch.setChecked(false);
                }
                if (checkIn_workSwitch.isChecked()) {
                    checkIn_workSwitch.setChecked(false);
                } else {
                    checkIn_workSwitch.setChecked(true);
                }
                break;
            case R.id.ok:
                checkInList();
                break;
            case R.id.checkInCommit:
                // getCheckInData both validates and copies the note into qdContext, so it must run
                // before signNow.
                if (getCheckInData())
                    signNow();
                break;
        }
    }

    private void checkInList() {
        Intent _lIntent = new Intent(context, CheckInDailyActivity.class);
        _lIntent.putExtra("signType", signType);
        _lIntent.putExtra("projectId", projectID);
        _lIntent.putExtra("projectName", projectName);
        // The extras use the same key strings as the KEY_ constants, and FLAG_ACTIVITY_CLEAR_TOP
        // removes activities above an existing record screen in the task.
        _lIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(_lIntent);
    }

    private boolean isShowList = false;

    private void setTitleStr() {
        // The record title applies only while isShowList is set; otherwise the mode decides, and
        // any signType other than TYPE_PROJECT is labelled as normal.
        title.setText(isShowList ? "签到记录" : signType == TYPE_PROJECT ? "项目签到" : "普通签到");
        checkIn_pName.setText(signType == TYPE_PROJECT ? "项目签到" : "普通签到");
    }

    /**
     * 获取输入的签到的数据
     *
     * @return
     */
    private boolean getCheckInData() {
        qdContext = checkInContent.getText().toString();

        // A missing location also clears isSelectedAddress, so a previously picked address must be
        // chosen again.
        if ((addressX == 0 && addressY == 0) || isEmpty(address)) {
            showWarning("还没读取到位置数据\n请确认是否授予了定位权限.");
            isSelectedAddress = false;
            return false;
        }
        // An empty note blocks submission with a short toast instead of a warning dialog.
        if (StringUtils.isEmptyString(qdContext)) {
            T.showShort("签到说明不能为空!");
            return false;
        }

        return true;
    }

    @ViewInject(R.id.checkIn_pName)
    private TextView checkIn_pName;

    /**
     * Bound to the same view id as checkIn_pName, so taps on the mode label are what raise
     * clickCount.
     */
    @ViewInject(R.id.checkIn_pName)
    private View activity_check_in_usePic;
}
