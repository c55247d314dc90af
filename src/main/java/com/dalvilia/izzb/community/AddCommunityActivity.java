/*
 * Lets the user create or edit a community record: a name and remark typed in, an address with
 * coordinates returned by a map location screen, and a province, city and district chosen in a
 * three-level picker. onCreate finds the views, builds the picker lists from the region data
 * cached in AppDataConfig.CITY_DATAS, then fills the form when the launching intent asks for edit
 * mode. If that cache is empty, getCityData fetches and stores the regions, and the picker is
 * built on a later tap of the region row. submit checks that the address, coordinates, region
 * codes and account are all set, then sends one save request carrying id, which is 0 for a new
 * record.
 */
package com.dalvilia.izzb.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.gaodemap.ChooseLocation2Activity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.CityData;
import com.dalvilia.izzb.community.beans.CommunityListBean;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddCommunityActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout inc_titleRlt;
    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private LinearLayout addressLayout, cityLayout;
    private EditText communityNameInput, remarkInput;
    private TextView communityAddressOut, cityOut;
    /**
     * Request code for the location screen; onActivityResult reads coordinates only for a result
     * with this code and RESULT_OK.
     */
    private static final int REQ_CHOOSE_ADDRESS = 4133;


    /**
     * Coordinates are kept as strings: onActivityResult puts the longitude in addressX and the
     * latitude in addressY. coverpath is only set from the edit data and is passed to the save
     * request as it is.
     */
    private String communityName, communityAddress, addressX, addressY, coverpath, remark;
    /**
     * These hold region codes from getAACode, not display names; the names only reach the cityOut
     * label.
     */
    private String province, city, district;
    private OptionsPickerView pvOptions;

    /**
     * Parallel lists indexed by wheel position: options2Items.get(i) holds the cities of province
     * i, and options3Items.get(i).get(j) holds the districts of city j in province i.
     */
    private List<CityData.MessageBean> options1Items;
    private List<List<CityData.MessageBean.CityDataBeanX>> options2Items;
    private List<List<List<CityData.MessageBean.CityDataBeanX.CityDataBean>>> options3Items;

    public static final String KEY_EDIT = "editMode";
    public static final String KEY_DATA = "editData";
    private CommunityListBean.MessageBean.DataBean dataEdit;
    /**
     * Stays 0 for a new record; edit mode replaces it with the community ID, so the same save call
     * serves both cases.
     */
    private int id = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_community);
        initView();
        loadSanRegion();
        loadIntentData();
    }

    private void loadIntentData() {
        if (isEmpty(getIntent())) return;
        boolean editMode = getIntent().getBooleanExtra(KEY_EDIT, false);
        if (!editMode) {//非编辑模式
            LogUtils.d("非编辑模式");
            return;
        }
        // Without edit data the form stays in new-record mode with id 0.
        dataEdit = getIntent().getParcelableExtra(KEY_DATA);
        if (isEmpty(dataEdit)) {
            LogUtils.d("没有! null");
            return;
        }
        id = dataEdit.getCommunityID();
        communityName = dataEdit.getCommunityName();
        communityAddress = dataEdit.getCommunityAddress();
        remark = dataEdit.getRemark();
        // Existing coordinates are turned into strings so that submit's emptiness checks pass
        // without picking the address again.
        addressX = String.valueOf(dataEdit.getAddressX());
        addressY = String.valueOf(dataEdit.getAddressY());
        coverpath = dataEdit.getCovertPath();

        // Codes are copied for submission; the readable region text is set below only when the
        // province, city and district names are all present.
        province = dataEdit.getProvinceCode();
        city = dataEdit.getCityCode();
        district = dataEdit.getDistrictCode();
        if (notEmpty(communityName)) {
            communityNameInput.setText(communityName);
        }
        if (notEmpty(communityAddress)) {
            communityAddressOut.setText(communityAddress);
        }
        if ((notEmpty(dataEdit.getProvince()) && notEmpty(dataEdit.getCity()) && notEmpty(dataEdit.getDistrict()))) {
            cityOut.setText(String.format("%s - %s - %s", dataEdit.getProvince(),
                    dataEdit.getCity(), dataEdit.getDistrict()));
        }
        if (notEmpty(remark)) {
            remarkInput.setText(remark);
        }
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(R.id.title_left);
        title_right = findViewById(R.id.title_right);
        title_right_text = findViewById(R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        communityNameInput = findViewById(R.id.communityNameInput);
        communityAddressOut = findViewById(R.id.communityAddressOut);
        addressLayout = findViewById(R.id.addressLayout);
        cityOut = findViewById(R.id.cityOut);
        cityLayout = findViewById(R.id.cityLayout);
        remarkInput = findViewById(R.id.remarkInput);

        addressLayout.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        // This text button is the confirm action and, like title_right, leads to submit.
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        title_right_text.setText("确定");
        title.setText("添加楼盘");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressLayout:
                selectAddress();
                break;

            case R.id.cityLayout:
                // A null picker means region data was not ready at startup; initPicker either
                // builds the picker without showing it, so the next tap opens it, or starts a
                // region fetch.
                if (pvOptions == null) {
                    showWarning("地区数据加载中...");
                    initPicker();
                } else {
                    pvOptions.show();
                }
                break;

            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                submit();
                break;
        }
    }

    private void loadSanRegion() {
        // Lists already filled, so only the picker needs building.
        if (notEmpty(options1Items) && notEmpty(options2Items) && notEmpty(options3Items)) {
            initPicker();
            Logger.d("去加载picker");
        } else if (isEmpty(AppDataConfig.CITY_DATAS)) {
            getCityData();//重新联网加载数据
        } else {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            options3Items = new ArrayList<>();
            List<CityData.MessageBean> messageBeans = AppDataConfig.CITY_DATAS;
            options1Items.addAll(messageBeans);

            // Example: a province with 2 cities adds its 2-element city list to options2Items and
            // a 2-element list of district lists to options3Items, keeping the three levels
            // aligned by index.
            for (int i = 0; i < messageBeans.size(); i++) { // 遍历省份
                CityData.MessageBean provinceBean = messageBeans.get(i); // 取该省份的对象
                options2Items.add(provinceBean.getCityData());
                List<List<CityData.MessageBean.CityDataBeanX.CityDataBean>> cityData3LevelList = new ArrayList<>();
                for (int j = 0; j < provinceBean.getCityData().size(); j++) { // 遍历市区
                    cityData3LevelList.add(provinceBean.getCityData().get(j).getCityData());
                }
                options3Items.add(cityData3LevelList);
            }
            initPicker();
        }
    }


    private void initPicker() {
        // Empty lists send control back to loadSanRegion, which either fills them and returns here
        // or starts a fetch, so this call does not loop.
        if (isEmpty(options1Items) || isEmpty(options2Items) || isEmpty(options3Items)) {
            loadSanRegion();
            Logger.d("加载省市县");
            return;
        }
        // The picker is built once and reused for later taps.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    CityData.MessageBean provinceBean = null;
                    CityData.MessageBean.CityDataBeanX cityBean = null;
                    CityData.MessageBean.CityDataBeanX.CityDataBean areaBean = null;
                    // Each level's code is updated only when that level's list is non-empty;
                    // otherwise the field keeps its earlier value and the label shows an empty
                    // name for that level.
                    if (notEmpty(options1Items)) {
                        provinceBean = options1Items.get(options1);
                        province = provinceBean.getAACode();
                    }
                    if (notEmpty(options2Items.get(options1))) {
                        cityBean = options2Items.get(options1).get(options2);
                        city = cityBean.getAACode();
                    }
                    if (notEmpty(options3Items.get(options1).get(options2))) {
                        areaBean = options3Items.get(options1).get(options2).get(options3);
                        district = areaBean.getAACode();
                    }
                    cityOut.setText(String.format("%s - %s - %s",
                            provinceBean == null ? "" : provinceBean.getAAName(),
                            cityBean == null ? "" : cityBean.getAAName(),
                            areaBean == null ? "" : areaBean.getAAName()));
                }
            })
                    .setTitleText("楼盘地区选择")
                    .setDividerColor(Color.LTGRAY)
                    .setTextColorCenter(context == null ? 0x15d1a5 : ContextCompat.getColor(context, R.color.colorGreen))
                    .setContentTextSize(20)
                    .build();
            // The same three lists the listener indexes are given to the wheels, so selected
            // positions map straight back to the beans.
            if (pvOptions != null && options1Items != null && options2Items != null
                    && options3Items != null) {
                pvOptions.setPicker(options1Items, options2Items, options3Items);
            }
        }
    }

    private void selectAddress() {
        // The location screen receives its title via KEY_Title and answers through
        // onActivityResult with REQ_CHOOSE_ADDRESS.
        Intent intent = new Intent(context, ChooseLocation2Activity.class);
        intent.putExtra("KEY_Title", "楼盘坐标");
        startActivityForResult(intent, REQ_CHOOSE_ADDRESS);
    }

    private void submit() {
        // Name and remark are read and trimmed at submit time and are not required to be
        // non-empty.
        communityName = communityNameInput.getText().toString().trim();
        remark = remarkInput.getText().toString().trim();
        if (isEmpty(communityAddress) || isEmpty(addressY) || isEmpty(addressX)) {
            showWarning("请选择楼盘地址");
            return;
        }
        if (isEmpty(province) || isEmpty(city) || isEmpty(district)) {
            showWarning("请选择楼盘地区");
            return;
        }
        // Without a logged-in account no request is sent; the user is sent to log in again.
        if (isEmpty(AppDataConfig.ACCOUNT)) {
            ReLogin.reLogin(context, null);
            showWarning("操作超时,请重新提交!");
            return;
        }
        NoHttpUtils.getRxRequest("新增楼盘", ParamsUtils.saveCommunity(AppDataConfig.ACCOUNT.getMerchantID(),
                id, communityName, communityAddress, remark, addressX, addressY, coverpath,
                province, city, district)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                // After a success the activity stays open. Clearing addressX and city makes a
                // repeated submit fail validation until a new address and region are chosen.
                showSuccess(JsonUtil.showMessage(o));
                setResult(RESULT_OK);
                communityNameInput.setText("");
                remarkInput.setText("");
                addressX = "";
                city = "";
                communityAddressOut.setText("");
                cityOut.setText("");
            }

            @Override
            public void onError(Throwable e) {
                // Token expiry is recognised only by the text TokenExpired in the error message.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * @param requestCode 进入时request code
     * @param resultCode  resultCode == RESULT_OK 表示已有选择坐标
     * @param data        坐标数据 DATA_LAT_LNG/DATA_POI_ITEM/DATA_ADDRESS_STR
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the current address untouched.
        if (resultCode == RESULT_OK && requestCode == REQ_CHOOSE_ADDRESS) {
            if (notEmpty(data)) {
                LatLng latLng = data.getParcelableExtra("DATA_LAT_LNG");
                PoiItem poiItem = data.getParcelableExtra("DATA_POI_ITEM");
                // The address text is always taken from the result, but the coordinates change
                // only when a LatLng is present; otherwise they keep their earlier values.
                communityAddress = data.getStringExtra("DATA_ADDRESS_STR");
                if (notEmpty(latLng)) {
                    addressY = String.valueOf(latLng.latitude);
                    addressX = String.valueOf(latLng.longitude);
                    Logger.d("选择的坐标: " + latLng.latitude + "," + latLng.longitude);
                }
                communityAddressOut.setText(communityAddress);
            } else {
                Logger.d("选择地址反馈有误.");
            }
        }
    }

    //  地址数据,加载所有
    private void getCityData() {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getCityData")
                .execute(new SimpleCallBack<List<CityData.MessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<CityData.MessageBean> response) {
                        // Success only fills the global cache; the picker lists are built from it
                        // when initPicker next calls loadSanRegion.
                        AppDataConfig.CITY_DATAS = response;
                    }
                });
        needCancel(disposable);
    }
}
