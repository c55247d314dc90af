/*
 * Keyword search screen that turns AMap input tips into PoiItems and returns the one the user
 * picks. Each non-blank text change sends an async input-tips request. Only the response for the
 * latest keyword is applied, and tips without coordinates are dropped. An initial list can be
 * passed in under DEFAULT_LIST. Tapping a row puts its coordinates, PoiItem, first-row flag and
 * address string into the result with RESULT_OK and finishes.
 */
package com.dalvilia.gaodemap;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.gyf.immersionbar.ImmersionBar;
import com.dalvilia.gdmap.R;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

        /**
         * Extra key for a PoiItem list that the adapter shows before any search.
         */
        public static final String DEFAULT_LIST = "defaultList";
        public static final String DATA_LAT_LNG = "DATA_LAT_LNG";
        public static final String DATA_POI_ITEM="DATA_POI_ITEM";
        public static final String DATA_ADDRESS_STR="DATA_ADDRESS_STR";
        /**
         * Result key that is true when the chosen row was position 0, which also changes how
         * DATA_ADDRESS_STR is built.
         */
        public static final String DATA_ITEM0="DATA_ITEM0";

        private TextView title_right_text;

        private TextView title_left;
        private AutoCompleteTextView searchText;//定义一个输入提示控件，界面一般默认在输入提示控件下面
        private List<Tip> autoTips;
        /**
         * Most recent non-blank keyword; responses for older keywords are ignored by comparing
         * against it.
         */
        private String searchKey = "";
        private ListView listView;
        private SearchResultAdapter searchResultAdapter;
        private List<PoiItem> resultData;
        private Intent intentData = new Intent();


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_search);
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(true, 0.2f)
                    .barColor(R.color.bgColor)
                    .navigationBarDarkIcon(true, 0.2f)
                    .init();
            initView();
            initData();

            // This list is only used by tip responses, not by initData, which hands the passed
            // list to the adapter directly.
            resultData = new ArrayList<>();

        }

        private void initData() {
            Intent intent = getIntent();
            if (intent != null) {
                ArrayList<PoiItem> poiItems = intent.getParcelableArrayListExtra(DEFAULT_LIST);

                // The extra is passed as is, so it is null when the caller sent no default list.
                searchResultAdapter.setData(poiItems);
                searchResultAdapter.notifyDataSetChanged();
            }
        }

        private void initView() {
            title_left = findViewById(R.id.title_left_text);
            title_right_text = findViewById(R.id.title_right_text);
            listView = findViewById(R.id.listview);

            title_right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


            searchResultAdapter = new SearchResultAdapter(this);
            // -1 means no row is selected, so the click listener accepts every row.
            searchResultAdapter.setSelectedPosition(-1);
            listView.setAdapter(searchResultAdapter);

            title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            listView.setOnItemClickListener(onItemClickListener);



            searchText = findViewById(R.id.keyWord);
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Whitespace-only or cleared input starts no request and leaves the last
                    // results on screen.
                    String newText = s.toString().trim();
                    if (newText.length() > 0) {
                        searchInput(newText);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            hideSoftKey(searchText);

        }

        private void searchInput(String newText) {
            // searchKey is updated before the request, and `query` captures this call's keyword.
            // The wrapper forwards a reply only if no newer keyword has been typed since, e.g.
            // typing "ab" after "a" drops a late reply for "a".
            searchKey = newText;
            final String query = newText;
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputquery.setCityLimit(true);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    if (query.equals(searchKey)) {
                        inputtipsListener.onGetInputtips(tipList, rCode);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        }

        Inputtips.InputtipsListener inputtipsListener = new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                // On success the shared list is cleared and refilled in tip order, then given to
                // the adapter; any other code shows a toast with the code and keeps the old rows.
                if (rCode == 1000) {// 正确返回
                    autoTips = tipList;
                    resultData.clear();
                    for (int i = 0; i < tipList.size(); i++) {
                        //只有带坐标的提示才加入结果
                        if (tipList.get(i).getPoint() != null) {
                            String latlonpoint = tipList.get(i).getName();
                            LatLonPoint latLonPoint = tipList.get(i).getPoint();
                            String address = tipList.get(i).getAddress();
                            String title = tipList.get(i).getDistrict();
                            // The tip's name becomes the PoiItem title. City name and adName are
                            // set to the district and the address, which already make the whole
                            // address, so the snippet stays empty.
                            PoiItem poiItem = new PoiItem("tip", latLonPoint, latlonpoint, "");
                            poiItem.setCityName(title);
                            poiItem.setAdName(address);
                            resultData.add(poiItem);

                        }
                    }
                    searchResultAdapter.setData(resultData);
                    searchResultAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SearchActivity.this, "erroCode " + rCode, Toast.LENGTH_SHORT).show();// 请求失败

                }


            }
        };

        //点击地址列表Item
        AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the currently selected row does nothing; while the selection is -1,
                // every tap proceeds.
                if (i != searchResultAdapter.getSelectedPosition()) {
                    PoiItem item = (PoiItem) searchResultAdapter.getItem(i);
                    LatLng latLng = new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
                    intentData.putExtra(DATA_LAT_LNG, latLng);
                    intentData.putExtra(DATA_POI_ITEM, item);
                    intentData.putExtra(DATA_ITEM0, i == 0);
                    // Row 0 uses only adName, which for tip rows is the tip's address. Other rows
                    // prepend the city name and append the snippet, so a tip row yields district
                    // plus address.
                    intentData.putExtra(DATA_ADDRESS_STR, i == 0 ? item.getAdName() : item.getCityName() + item.getAdName() + item.getSnippet());
                    setResult(RESULT_OK, intentData);
                    finish();
                }
            }
        };


        /**
         * 隐藏软键
         */
        private void hideSoftKey(View v) {
            // Sets the window to start with the keyboard hidden and also closes any keyboard
            // already open for the given view.
            InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
        }


    }
