/*
 * Shows the project sites passed in by the caller as markers on an AMap 2D map, and opens a
 * project detail screen from a marker's dialog. onCreate binds the views and forwards its state to
 * the map. It then reads the list from the Intent and draws the markers through loadIntent and
 * loadMap, and sets up a one-shot location client that starts only after the fine location
 * permission is granted. Each marker's snippet stores its list index, which the click listener
 * uses to find the entry again. The map and the location client follow the activity lifecycle
 * through the overrides below.
 */
package com.dalvilia.izzb.homePage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.homePage.Bean.HomePageDataAll;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class ProjectMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the parcelable list of map entries read in
     * loadIntent.
     */
    public static final String KEY_MAP_LIST = "key_mapList";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    @ViewInject(R.id.homeMap)
    private MapView homeMap;
    /**
     * Entries in Intent order; a marker's snippet is its index into this list.
     */
    private List<HomePageDataAll.MessageBean.ProjectMapBean> list_hmPos;
    private AMapLocationClient mLocationClient;
    /**
     * Shared by the location listener and loadMap. loadMap reuses it as each marker's position, so
     * after the loop it holds the last drawn marker's point and becomes the camera centre.
     */
    private LatLng convertLatLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_map);
        initView();
        // Fills the @ViewInject field homeMap, so it must run after setContentView and before
        // homeMap is used on the next line.
        ViewUtils.inject(this);
        homeMap.onCreate(savedInstanceState);
        // loadMap runs inside this call, before the permission request below can start location,
        // so the camera centre is picked from the markers or the default point rather than from a
        // fix.
        loadIntent();
        initLocation();
        //请求定位权限
        AndPermission.with(this).runtime().permission("android.permission.ACCESS_FINE_LOCATION").onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions1) {
                // The warning is skipped when context is null.
                if (context != null) {
                    showWarning("没有授予定位权限!");
                }
            }
        }).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Location starts only on grant; after a denial no fix is ever requested.
                mLocationClient.startLocation();
            }
        }).start();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 使用高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        // With once-location set, the client reports a single result to the listener below.
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A failed fix is not retried. A successful one reads the last known location,
                // which may be null.
                if (aMapLocation == null || aMapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                    //定位失败
                    return;
                }
                // The coordinates come from the client's last known location rather than from the
                // aMapLocation passed in.
                AMapLocation lastKnown = mLocationClient.getLastKnownLocation();
                if (lastKnown != null) {
                    convertLatLng = new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude());
                }
            }
        });
    }

    private void loadIntent() {
        if (isEmpty(getIntent())) {
            showWarning("没有获取到地图数据!");
            return;
        }
        // A missing extra yields null and stops here without setting up the map; an empty list
        // only warns and still reaches loadMap, which then centres on the default point.
        list_hmPos = getIntent().getParcelableArrayListExtra(KEY_MAP_LIST);
        if (list_hmPos==null){
            showWarning("没能获取到地图表");
            return;
        }
        if (isEmpty(list_hmPos)) {
            showWarning("地图没有工地.");
        }
        loadMap();
    }

    @Override
    public void onPause() {
        homeMap.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        homeMap.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client before the map view is destroyed; the null check
        // guards a client that was never created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        homeMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        homeMap.onSaveInstanceState(outState);
    }

    private void loadMap() {
        AMap aMap = homeMap.getMap();

        //设置地图放大系数
        aMap.moveCamera(CameraUpdateFactory.zoomTo(9.5f));

        //为marker添加点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker m) {
                // loadMap sets each snippet to String.valueOf of the list index, so a marker from
                // that loop parses cleanly; a null snippet just logs and returns.
                String b = m.getSnippet();
                if (b == null) {
                    LogUtils.d("b: null");
                    return false;
                }
                final int i = Integer.parseInt(b);
                // list_hmPos is non-null here because loadIntent calls loadMap only after its null
                // check; the bounds test rejects indexes outside the list.
                if (i < 0 || i >= list_hmPos.size()) {
                    LogUtils.d("m: null");
                    return false;
                } else {
                    final HomePageDataAll.MessageBean.ProjectMapBean mapMark = list_hmPos.get(i);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(m.getTitle());
                    // Each field goes on its own line; for area 90 the second line reads 房屋面积:90㎡.
                    builder.setMessage("装修风格:" + mapMark.getStyle() + "\n房屋面积:" + mapMark.getArea() + "㎡ " +
                            "\n装修户型:" + mapMark.getHouseType() + "\n项目地址:" + mapMark.getAddress());
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

                    builder.setPositiveButton("查看项目详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(context, ProjectEntityActivity.class);
                            try {
                                intent.putExtra("projectId", mapMark.getProjectID());
                            } catch (Exception e) {
                            }
                            // With CLEAR_TOP, if ProjectEntityActivity is already in the task, the
                            // activities above it are finished before it receives this intent.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
                    builder.show();
                }
                // Every branch returns false, so the click is not reported to the map as consumed.
                return false;
            }
        });
        //设置默认中心点
        if (convertLatLng == null) {
            // Fallback centre, used when no location is set and no marker below has parseable
            // coordinates.
            convertLatLng = new LatLng(29.35, 106.33);
        }
        if (list_hmPos != null && !list_hmPos.isEmpty()) {
            // For each entry with two numeric strings, the smaller number becomes latitude and the
            // larger becomes longitude, whichever field held it: AddressX "106.5" and AddressY
            // "29.6" give latitude 29.6 and longitude 106.5; equal values keep AddressX as
            // latitude.
            for (int i = 0; i < list_hmPos.size(); i++) {
                // parseDouble throws on a null or non-numeric value. Such an entry is skipped.
                double lat;
                double lon;
                try {
                    lat = Double.parseDouble(list_hmPos.get(i).getAddressX());
                    lon = Double.parseDouble(list_hmPos.get(i).getAddressY());
                } catch (NumberFormatException | NullPointerException e) {
                    continue;
                }
                // 较小的值作纬度，较大的值作经度
                convertLatLng = new LatLng(lat > lon ? lon : lat, lat > lon ? lat : lon);
                // A fresh label view per marker shows the project name; it is inflated without a
                // parent and turned into the marker icon by fromView.
                View view = LayoutInflater.from(context).inflate(R.layout.home_map_project, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_mapProjectName);
                tv.setText(list_hmPos.get(i).getProjectName());
                aMap.addMarker(new MarkerOptions()
                        //设置Marker坐标位置
                        .position(convertLatLng)
                        //以下标作为标记的附加信息
                        .snippet(String.valueOf(i))
                        //设置Marker覆盖物的图标
                        .icon(BitmapDescriptorFactory
                                .fromView(view))
                        //设置标题
                        .title(list_hmPos.get(i).getProjectName())
                        //设置覆盖物的层级
                        .zIndex(4)
                        //设置覆盖物是否可拖拽
                        .draggable(false));

            }
        }
        //设置中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(convertLatLng));

    }

    private void initView() {
        // The title text view uses the app's R class, while the title bar buttons use ids from the
        // easeui library's R class.
        title = ((TextView) findViewById(R.id.title));
        title_left = ((ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left));
        title_right = ((ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right));
        title_right_text = ((TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text));
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title.setText("工地地图");
    }

    @Override
    public void onClick(View v) {
        // Only the left title button acts; it calls closeIfActive.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }
    }
}
