/*
 * Runs in a fixed order. onCreate inflates the layout and wires the list and title buttons, then
 * passes the saved state to the MapView and starts a one-shot high-accuracy location request. The
 * location callback centres the map, adds a marker and starts an asynchronous nearby search, whose
 * results replace poiList. That list is shared by the adapter and by the search screen. A tapped
 * row, or an OK result from SearchActivity, becomes this screen's result, while the back button
 * cancels. The MapView receives each lifecycle call, and the location client is stopped and
 * released on destroy.
 */
package com.dalvilia.gaodemap;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvilia.gdmap.R;

import java.util.ArrayList;

/**
 * 地图选点: shows the current position and the places around it. Tapping a place returns it;
 * "搜索" opens SearchActivity with these places, and its choice is returned. The result carries
 * SearchActivity's extras DATA_LAT_LNG, DATA_POI_ITEM and DATA_ADDRESS_STR.
 */
public class ChooseLocation2Activity extends AppCompatActivity implements View.OnClickListener, AMapLocationListener {
    /** Title of the screen, passed in by the caller. */
    public static final String KEY_TITLE = "KEY_Title";
    /**
     * This code lets onActivityResult recognise replies from the search screen.
     */
    private static final int REQ_SEARCH = 0x3101;

    private TextView title;
    private MapView map;
    private ListView listPoi;
    private AMap mAMap;
    private AMapLocationClient mLocationClient;
    /**
     * The nearby search fills this list, the adapter shows it, and the whole list is passed to
     * SearchActivity. It is empty until the first search returns.
     */
    private ArrayList<PoiItem> poiList = new ArrayList<>();
    private QuickAdapter<PoiItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_select);
        initView();
        // The MapView must receive onCreate with the saved state before initMap calls getMap.
        map.onCreate(savedInstanceState);
        initMap();
    }

    private void initView() {
        title = findViewById(R.id.title);
        ImageButton title_left = findViewById(R.id.title_left);
        TextView title_right_text = findViewById(R.id.title_right_text);
        map = findViewById(R.id.map);
        listPoi = findViewById(R.id.listPoi);
        String showTitle = getIntent().getStringExtra(KEY_TITLE);
        title.setText(showTitle == null ? "地图选点" : showTitle);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("搜索");
        title_left.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        listPoi.setVisibility(View.VISIBLE);
        // The check mark is hidden because nothing is marked as selected on this screen.
        adapter = new QuickAdapter<PoiItem>(this, R.layout.item_location_nearby, poiList) {
            @Override
            protected void convert(BaseAdapterHelper helper, PoiItem item, int position) {
                helper.setText(R.id.tv_location, item.getTitle())
                        .setText(R.id.tv_location2, address(item))
                        .setVisible(R.id.item_ln_check, false);
            }
        };
        listPoi.setAdapter(adapter);
        listPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result sets the same three SearchActivity keys that a search result carries,
                // so callers can treat both paths the same way.
                PoiItem item = (PoiItem) parent.getItemAtPosition(position);
                Intent data = new Intent();
                data.putExtra(SearchActivity.DATA_LAT_LNG, new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                data.putExtra(SearchActivity.DATA_POI_ITEM, item);
                data.putExtra(SearchActivity.DATA_ADDRESS_STR, address(item));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /** Province (left out when it holds the city's name), city, district and street. */
    private String address(PoiItem item) {
        String province = item.getProvinceName() == null ? "" : item.getProvinceName();
        String city = item.getCityName() == null ? "" : item.getCityName();
        // String.contains drops a province that repeats the city, so province "X" with city "X"
        // yields "X" once. An empty city is contained in any string, so a missing city name also
        // drops the province.
        return (province.contains(city) ? "" : province) + city
                + (item.getAdName() == null ? "" : item.getAdName()) + (item.getSnippet() == null ? "" : item.getSnippet());
    }

    private void initMap() {
        mAMap = map.getMap();
        // The zoom is set before any fix arrives, so the later camera move only re-centres the
        // map.
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, so the marker and the nearby list are set up once each time
        // the screen opens.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A missing or failed fix is ignored, which leaves the map at its starting view and the
        // list empty.
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) return;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        // Clearing the map removes any earlier marker before the new one is added.
        mAMap.clear();
        mAMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marka)));
        searchNearby(location.getLatitude(), location.getLongitude());
    }

    /** The first 20 places within 1000 m of the point fill the list. */
    private void searchNearby(double latitude, double longitude) {
        // With an empty keyword, type and city, the search is limited only by the bound set below.
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                poiList.clear();
                // A null result or a null page empties the list rather than keeping the old
                // places.
                if (poiResult != null && poiResult.getPois() != null) poiList.addAll(poiResult.getPois());
                adapter.replaceAll(poiList);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // The search covers a 1000 m radius around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000));
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left) {
            // Back returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.title_right_text) {
            Intent intent = new Intent(this, SearchActivity.class);
            // The search screen opens with the places already found. If the nearby search has not
            // returned yet, that list is empty.
            intent.putParcelableArrayListExtra(SearchActivity.DEFAULT_LIST, poiList);
            startActivityForResult(intent, REQ_SEARCH);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The place chosen in the search is this screen's result.
        if (requestCode == REQ_SEARCH && resultCode == RESULT_OK) {
            // The search screen's Intent is passed on unchanged, so the caller gets whatever
            // extras SearchActivity set.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView needs each activity lifecycle call passed to it: resume, pause, save and
        // destroy.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        map.onDestroy();
        // The client is stopped, released and then nulled so it cannot be used after destroy.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }
}
