/*
 * Lets the user view or pick a location on an AMap 2D map and returns it to the caller. onCreate
 * reads the intent flags, then initMap either pins a passed coordinate (show-only mode) or starts
 * the location client. Each successful fix recenters the map and, in POI mode, starts a 1000 m
 * nearby POI search whose results fill a list. In select mode a map tap places a marker and starts
 * reverse geocoding. List taps, map taps and location fixes all write into the shared result
 * Intent `data`, which the title-bar confirm views return with RESULT_OK and the back button
 * discards.
 */
package com.dalvilia.gaodemap;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvilia.gdmap.R;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 地图选置
 */
public class MapSelectActivity extends AppCompatActivity implements View.OnClickListener,
        AMap.OnMapClickListener, LocationSource, AMapLocationListener
        ,GeocodeSearch.OnGeocodeSearchListener {
  /**
   * Extra key under which an AMapLocation, either from a fix or built from reverse geocoding, is
   * put into the result Intent.
   */
  public static final String KEY_DATA = "location";
  public static final String KEY_TITLE = "SHOW_Title";
  public static final String KEY_ZOOM = "SHOW_KEY_ZOOM";
  public static final String KEY_SHOW_ONLY = "SHOW_ONLY";
  public static final String KEY_SELECT = "KEY_SELECT";
  public static final String KEY_POI = "SELECT_POI";
  /** 省 */
  public static final String KEY_PROVINCE="province";
  /** 市 */
  public static final String KEY_CITY="city";
  /** 地址 */
  public static final String KEY_ADDRESS="address";
  /** 纬度 */
  public static final String KEY_LATITUDE="latitude";
  /** 经度 */
  public static final String KEY_LONGITUDE="longitude";
  /** 地图顶部 标题栏 */
  private RelativeLayout inc_titleRlt;
  private TextView title_right_text;
  private ImageButton title_left, title_right;
  private TextView title;
  /**
   * Starting camera zoom; loadIntent replaces it with the KEY_ZOOM extra, which also defaults to
   * 16.
   */
  private float zoom = 16f;
  private String showTitle= "";
  /**
   * showOnly pins a passed coordinate and disables location; selectMode lets map taps pick a
   * point; selectPoi shows the nearby POI list and lets poiStop end location once results exist.
   */
  private boolean showOnly = false;
  private boolean selectMode = false;
  private boolean selectPoi = false;
  /** 数据 */
  private Intent data;
  /** 地图控制器 */
  private AMap mAMap;
  /** 地图 */
  private MapView map;
  private ListView listPoi;
  /**
   * Replaced wholesale on each successful POI search and read by poiStop and the adapter.
   */
  private ArrayList poiList;
  private QuickAdapter<PoiItem> adapter;
  /**
   * Coordinate of the POI last tapped in the list; rows show the check mark only when their
   * coordinates equal it exactly.
   */
  private LatLng checkPos;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_map_select);
    // initView must run first because loadIntent writes to the title view; loadIntent must precede
    // initMap, which reads showOnly, zoom and selectPoi.
    initView();
    loadIntent();
    initMap();
    // MapView needs onCreate with the saved state; the lifecycle overrides below forward resume,
    // pause, save and destroy to it in the same way.
    map.onCreate(savedInstanceState);
  }

  /** 接受参数 */
  private void loadIntent() {
    if (getIntent() == null) {
      return;
    }
    showOnly = getIntent().getBooleanExtra(KEY_SHOW_ONLY, false);
    selectMode = getIntent().getBooleanExtra(KEY_SELECT, false);
	  selectPoi = getIntent().getBooleanExtra(KEY_POI, false);

    showTitle = getIntent().getStringExtra(KEY_TITLE);
    // A missing title extra yields null, which is replaced by a default title just below.
    zoom = getIntent().getFloatExtra(KEY_ZOOM, 16f);
    if (showTitle == null) {
      showTitle = "地图";
    }
    title.setText(showTitle);
  }

  /**
   * 初始化POi列表
   */
  private void initPOI(double latitude, double longitude) {

    //构造 PoiSearch 对象，并设置监听
    PoiSearch.Query query = new PoiSearch.Query("", "", "");
    // Only the first page of up to 20 results is requested; keyword, type and city are empty, so
    // the circular bound set below is the only constraint applied here.
    query.setPageSize(20);
    query.setPageNum(1);
    PoiSearch poiSearch = new PoiSearch(this, query);
    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
      @Override
      public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 is the success code used throughout; any other code or a null result leaves the
        // current list as it was.
        if (i != 1000 || poiResult == null) {
          return;
        }

        //解析result获取POI信息
        poiList = poiResult.getPois();
        initAdapter();

        // Once a non-empty result exists, location stops, so later fixes no longer start new
        // searches.
        poiStop();
      }

      @Override
      public void onPoiItemSearched(PoiItem poiItem, int i) {

      }
    });
      //设置周边搜索的中心点以及半径
    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));


    //调用poi搜索
    poiSearch.searchPOIAsyn();;
  }

  /**
   * Returns true only when POI mode already has a non-empty result list and a client exists, after
   * stopping that client; activate uses the result to skip building a new client.
   */
  private boolean poiStop(){
	  if (selectPoi) {
		  //关闭定位
			  if (poiList != null && poiList.size() > 0 && mLocationClient != null) {
				  mLocationClient.stopLocation();
				  return true;
			  }
	  }

	  return false;
  }
  //初始化Adapter
  private void initAdapter() {
    //设置属性
	  adapter = new QuickAdapter<PoiItem>(getBaseContext(), R.layout.item_location_nearby, poiList) {

      @Override
      protected void convert(BaseAdapterHelper helper, PoiItem item, int position) {
        // Exact double comparison works because checkPos is copied from the same PoiItem
        // coordinates when a row is tapped.
        boolean isCheck = checkPos != null && (item.getLatLonPoint().getLatitude() == checkPos.latitude &&
						item.getLatLonPoint().getLongitude() == checkPos.longitude);

	      // The row text always includes the province, unlike the KEY_ADDRESS string stored on
	      // tap.
	      helper.setText(R.id.tv_location2, item.getProvinceName() + item.getCityName() + item.getAdName()
				  + item.getSnippet())
					  .setText(R.id.tv_location,item.getTitle())
					  .setVisible(R.id.item_ln_check, isCheck);
      }
    };

	  listPoi.setAdapter(adapter);
	  listPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		  @Override
		  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


			  PoiItem item = (PoiItem) parent.getItemAtPosition(position);

			  checkPos = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());

			  // The province is dropped when its name contains the city name, so an address whose
			  // province and city names are the same doesn't repeat that name.
			  data.putExtra(KEY_ADDRESS, (item.getProvinceName().contains(item.getCityName())?"":item.getProvinceName())
					  + item.getCityName() + item.getAdName() + item.getSnippet());
			  data.putExtra(KEY_LATITUDE , item.getLatLonPoint().getLatitude());
			  data.putExtra(KEY_LONGITUDE , item.getLatLonPoint().getLongitude());

			  // Feeds a synthetic location to the map's location layer so the my-location icon
			  // moves to the POI, then centers the camera there.
			  if (mAMap != null) {
				  AMapLocation aMapLocation = new AMapLocation("");
				  //设置所需的经纬度
				  aMapLocation.setLatitude(item.getLatLonPoint().getLatitude());
				  aMapLocation.setLongitude(item.getLatLonPoint().getLongitude());

				  //设置更新后的经纬度到定位图标上
				  if(mListener != null)
				  mListener.onLocationChanged(aMapLocation);
				  mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));

			  }
			  // Redraws the rows so the check mark moves to the tapped item.
			  adapter.notifyDataSetChanged();
		  }
	  });
  }

  /** 初始化地图设置 */
  private void initMap() {
    // The controller is fetched and configured only once; later calls skip straight to the
    // mode-specific part.
    if (mAMap == null) {
      mAMap = map.getMap();
      mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
      setUpMap();
    }
    if(showOnly){
      // Missing coordinate extras default to 0, so the marker lands at latitude 0, longitude 0.
      double latitude = getIntent().getDoubleExtra(KEY_LATITUDE , 0);
      double longitude = getIntent().getDoubleExtra(KEY_LONGITUDE , 0);
      mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    // Clearing removes any earlier overlays, so the single marker is the only one shown.
    mAMap.clear();
    mAMap.addMarker((new MarkerOptions()).position(new LatLng(latitude, longitude))
      .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka)));
    } else {
        if (mLocationOption == null) {
            // The client is reused if it already exists and is set to high-accuracy fixes every
            // 5000 ms with address lookup, and mock locations are accepted.
            mLocationOption = new AMapLocationClientOption();
        }
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
        }
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(5000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        if (!showOnly) {
            mLocationClient.startLocation();
        }
    }
  }

  @Override
  public void onMapClick(LatLng latLng) {

    Logger.d("点击: " + latLng.toString());
    // Outside select mode a tap is only logged. In select mode location updates stop, so later
    // fixes cannot overwrite the picked point.
    if (!selectMode) {
      return;
    }
    mLocationClient.stopLocation();
    mAMap.clear();
    mAMap.addMarker(
      (new MarkerOptions())
      .position(latLng)
      .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka)));
    // Coordinates are stored immediately, but the address arrives later in onRegeocodeSearched;
    // confirming before then returns whatever address was stored earlier.
    data.putExtra(KEY_LATITUDE, latLng.latitude);
    data.putExtra(KEY_LONGITUDE, latLng.longitude);
    getAddressByLatLng(latLng);
  }

  /**
   * 经纬度 到 地址
   */
  private GeocodeSearch geocodeSearch;
  /**
   * A new GeocodeSearch is created on each tap; the query searches within 500 m of the point using
   * AMap coordinates.
   */
  private void getAddressByLatLng(LatLng latLng) {
    geocodeSearch = new GeocodeSearch(this);
    geocodeSearch.setOnGeocodeSearchListener(this);
    LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
    geocodeSearch.getFromLocationAsyn(query);
  }

  /**
   *逆地理编码回调
   */
  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
    // The returned AMapLocation holds only address fields and no coordinates. KEY_ADDRESS becomes
    // the tapped place's address.
    if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
      return;
    }
    RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
    // The formatted address overwrites any address stored by an earlier fix or list tap.
    data.putExtra(KEY_ADDRESS, regeocodeAddress.getFormatAddress());

    //获取位置
    AMapLocation amapLocation = new AMapLocation("?");
    amapLocation.setCity(regeocodeAddress.getCity());
    amapLocation.setProvince(regeocodeAddress.getProvince());
    amapLocation.setAdCode(regeocodeAddress.getAdCode());
    amapLocation.setCityCode(regeocodeAddress.getCityCode());
    amapLocation.setAddress(regeocodeAddress.getFormatAddress());

    //将定位信息放入返回数据
    data.putExtra(KEY_DATA, amapLocation);
  }
  /**
   * 地址到 经纬度
   */
  @Override
  public void onGeocodeSearched(GeocodeResult result, int rCode) {

  }

  // 以上 地址到经纬度

  private OnLocationChangedListener mListener;
  private AMapLocationClient mLocationClient = null;

  public AMapLocationClientOption mLocationOption = null;

  @Override
  public void activate(OnLocationChangedListener listener) {
    Logger.d("活动中");
    if (showOnly) {
      return;
    }
    mListener= listener;
    if (mLocationClient == null && !poiStop()) {
      //初始化定位
      mLocationClient = new AMapLocationClient(this);
      //初始化定位参数
      mLocationOption = new AMapLocationClientOption();
      //设置定位回调监听
      mLocationClient.setLocationListener(this);
      //设置为高精度定位模式
      mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


      mLocationClient.setLocationOption(mLocationOption);
      if (!showOnly) {
        mLocationClient.startLocation();
      }
    }
  }

  /**
   * 当定位成功后回调
   * 在该函数中将定位的信息传给地图并放入返回数据
   * @param amapLocation 定位成功后的AMapLocation数据
   */
  @Override
  public void onLocationChanged(AMapLocation amapLocation) {
    if (showOnly) {
      return;
    }

    Logger.d("定位成功!" + amapLocation.toString());
    if (amapLocation.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
      return;
    }
    if (mListener != null) {
      mListener.onLocationChanged(amapLocation);
    }
    mAMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
      if (selectPoi) {
        initPOI(amapLocation.getLatitude(), amapLocation.getLongitude());
      }else{
          data.putExtra(KEY_ADDRESS, amapLocation.getAddress());
          data.putExtra(KEY_LATITUDE , amapLocation.getLatitude());
          data.putExtra(KEY_LONGITUDE , amapLocation.getLongitude());

          data.putExtra(KEY_DATA, amapLocation);
      }
  }

  @Override
  public void deactivate() {
    Logger.d("无效");

  }

  // 设置地图点击与定位回调
  private void setUpMap() {
	  // The list is made visible here only in POI mode.
	  if (selectPoi) {
		  listPoi.setVisibility(View.VISIBLE);
	  }
    mAMap.setOnMapClickListener(this);
    mAMap.setLocationSource(this);

    UiSettings settings = mAMap.getUiSettings();
    settings.setMyLocationButtonEnabled(!showOnly);

    MyLocationStyle myLocationStyle = new MyLocationStyle();
    myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
      fromResource(R.drawable.location_marka));
    // A transparent stroke and fill with zero width hide the accuracy circle, leaving only the
    // marker icon.
    myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
    myLocationStyle.strokeWidth(0f);
    myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
    mAMap.setMyLocationStyle(myLocationStyle);
    // In show-only mode the location layer and its button are both off, so only the fixed marker
    // appears.
    mAMap.setMyLocationEnabled(!showOnly);
    mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onResume() {
    super.onResume();
    map.onResume();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onPause() {
    super.onPause();
    map.onPause();
  }

  /**
   * 方法必须重写
   */
  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    map.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    map.onDestroy();
    // Clearing the listener and destroying the client keeps location callbacks from reaching the
    // finished activity.
    mListener = null;
    if (mLocationClient != null) {
      mLocationClient.stopLocation();
      mLocationClient.onDestroy();
    }
    mLocationClient = null;
  }

  /**
   * 点击事件
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.title_left) {
      // Back returns no data. Either confirm view returns `data` with whatever extras have been
      // set so far, which may be none.
      setResult(RESULT_CANCELED);
      finish();
    } else if (id == R.id.title_right || id == R.id.title_right_text) {
      setResult(RESULT_OK, data);
      finish();
    } else {
      Logger.d("好!");
    }
  }



  /**
   * 初始化view
   */
  private void initView() {
    title = findViewById(R.id.title);
    title_left = findViewById(R.id.title_left);
    title_right = findViewById(R.id.title_right);
    title_right_text = findViewById(R.id.title_right_text);
    inc_titleRlt = findViewById(R.id.inc_titleRlt);
    map = findViewById(R.id.map);
    listPoi = findViewById(R.id.listPoi);
    title_right_text.setVisibility(View.VISIBLE);
    title_right_text.setText("完成");

    title_left.setOnClickListener(this);
    title_right.setOnClickListener(this);
    title_right_text.setOnClickListener(this);
    // Created here, before any map, list or geocoding callback can write extras into it.
    data = new Intent();
  }


}
