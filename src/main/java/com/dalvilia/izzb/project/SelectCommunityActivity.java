/*
 * Activity for picking one community from a paged list that the server filters, returning the pick
 * to the caller as result extras. onCreate binds the views, requests the open cities, a district
 * list and a province/city/district tree for the picker, then asks for the first page. The city
 * dialog and the district picker set the city filter, and searchList reads the name filter from
 * the title field. Each filter change calls resetData before searchList, so the page index, the
 * list and the selection start over. dataCommunityList is shared with the adapter, endRefresh
 * closes whichever loading indicator is open, and febOk packs the selected item under the DATA_*
 * keys with RESULT_OK.
 */
package com.dalvilia.izzb.project;

import air.svran.layout.StatusLayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.CityData;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.project.Bean.Community;
import com.dalvilia.izzb.project.Bean.OpenCity;
import com.dalvilia.izzb.project.Bean.OpenRegion;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.views.DragFloatActionButton;
import com.dalvilia.izzb.views.RadioGroupEx2;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_SELECT_ID = "selectID";
    /**
     * Extra keys that the febOk branch of onClick writes the chosen community's ID and name under;
     * a caller reads the result back with the same constants.
     */
    public static final String DATA_ID = "CommunityId";
    public static final String DATA_NAME = "CommunityName";

    /**
     * Keys for the chosen item's coordinates, address and city, written next to the ID and name in
     * the same result intent.
     */
    public static final String DATA_ADDRESS_X = "addressX";
    public static final String DATA_ADDRESS_Y = "addressY";
    public static final String DATA_ADDRESS = "address";
    public static final String DATA_CITY = "addressCity";
    private ImageButton back;
    private EditText title;
    private TextView search;
    private LinearLayout titleLayout;
    private TextView stageCity;
    private TextView stageArea;
    private LinearLayout changeCityLayout;
    private RadioGroupEx2 fhpWhereGroup;
    private RelativeLayout fhpWhere;
    private DragFloatActionButton febOk;
    private BaseQuickAdapter<Community.MessageBean.DataBean, BaseViewHolder> adapter;
    /**
     * Holds every page fetched since the last resetData; the adapter is built over this same list,
     * so what is appended or cleared here is what the RecyclerView shows once showUI runs.
     */
    private List<Community.MessageBean.DataBean> dataCommunityList = new ArrayList<>();
    private RecyclerView stageList;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private OpenCity openCity;
    /**
     * Filled by openCityToList: index 0 is the "不限" entry, followed by the cities of every
     * open-city group in server order; it stays empty until a loadCityList call succeeds.
     */
    private List<String> cityStringList = new ArrayList<>();
    /**
     * Item the user last tapped in the list; resetData sets it to null, and the febOk branch
     * refuses to return while it is null.
     */
    private Community.MessageBean.DataBean selectedCommunity;
    private AlertDialog.Builder dialogCityBuilder;
    private OpenRegion openRegion;
    private AlertDialog.Builder dialogAreaBuilder;
    /**
     * City filter sent with every list query; the empty string means no city restriction.
     */
    private String city = "";
    private String comunityName = "";
    /**
     * pageIndex is the last page already loaded; a load-more request asks for pageIndex + 1, and
     * only a successful reply advances it. Example: after the first load pageIndex is 1, load-more
     * requests page 2, and success makes pageIndex 2; a failure leaves it at 1, so the next pull
     * asks for page 2 again.
     */
    private boolean isLoadMore = false;
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because searchList reads the title field, and loadPtr must run
        // before searchList because its callbacks use refreshLayout and statusLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_community);
        initView();
        loadCityList();
        loadAreaData();
        loadSanRegion();
        loadPtr();
        searchList();
    }

    /**
     * 获取已开通城市
     */
    private void loadCityList() {
        // Runs the blocking city request on an io thread and sorts the reply into onNext or an
        // error whose message is "TokenExpired" or the server's text; observers receive it on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                Map<String, Object> jsonParam = new HashMap<>();
                jsonParam.put("action", "getCityList");

                Response<String> response = NoHttpUtils.syncStringRequest("业主端接口->已开通城市", AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mt/P5010ZxbOwnerCafs.aspx", jsonParam);
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Exception("TokenExpired"));
                    } else {
                        emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(new Exception("网络不佳,请检查网络设置"));
                }
                emitter.onComplete();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        needCancel(d);
                    }

                    @Override
                    public void onNext(String jsonStr) {
                        // Rebuilds cityStringList from the parsed reply, so a later tap on the
                        // city label sees the new entries.
                        openCity = JSON.parseObject(jsonStr, OpenCity.class);
                        openCityToList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // "TokenExpired" is the sentinel message raised in subscribe, which sends
                        // the user back through ReLogin instead of only showing the text.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            showWarning("登录超时,请稍后重试?");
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
     * 已开通城市对象 转字符串数组
     */
    private void openCityToList() {
        // Returns without touching cityStringList when nothing was parsed, so entries from an
        // earlier success stay in place.
        if (isEmpty(openCity) || isEmpty(openCity.getMessage()))
            return;
        cityStringList.clear();
        // Kept at index 0 because the city dialog maps position 0 to "no city filter".
        cityStringList.add("不限");
        int length = openCity.getMessage().size();
        for (int i = 0; i < length; i++) {
            cityStringList.addAll(openCity.getMessage().get(i).getCityArr());
        }
    }

    /**
     * 城市选择对话框
     */
    private void stageCitySelect() {
        // Until the open cities are loaded there is nothing to list, so this tap asks for them again.
        if (cityStringList.isEmpty()) {
            showWarning("城市数据加载中...");
            loadCityList();
            return;
        }
        final String[] sArr = ListStringUtils.ListToStringArr(cityStringList);
        // The builder is created once, with the items of the first successful call; later taps
        // show those same items.
        if (dialogCityBuilder == null) {
            dialogCityBuilder = new AlertDialog.Builder(context).setItems(sArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Position 0 clears the filter; any other position uses the tapped name, e.g.
                    // position 2 gives sArr[2], the second city from the server.
                    if (which == 0)
                        city = "";
                    else
                        city = sArr[which];
                    // Resetting first makes the new filter start at page 1 with an empty list and
                    // no selection.
                    resetData();
                    searchList();
                }
            });
        }
        dialogCityBuilder.show();
    }

    /**
     * 城市区域选择对话框
     */
    private void stageAreaSelect() {
        if (isEmpty(openRegion) || isEmpty(openRegion.getMessage())) {
            showError("没有获取到区域!请稍候重试？");
            return;
        }
        final String[] sArr = ListStringUtils.ListToStringArr(openRegion.getMessage());
        if (dialogAreaBuilder == null) {
            dialogAreaBuilder = new AlertDialog.Builder(context).setItems(sArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        stageArea.setText("区域");
                        city = "";
                    }
                    city = sArr[which];
                    stageArea.setText(city);
                    resetData();
                    searchList();
                }
            });
        }
        dialogAreaBuilder.show();
    }

    /**
     * 根据城市获取地区列表
     */
    private void loadAreaData() {
        // At onCreate city is still the empty string, so the district query is built from the
        // login city alone; the parsed reply is kept in openRegion.
        NoHttpUtils.getRxRequest("根据城市获取地区",
                ParamsUtils.getDistrictListByCity(AppDataConfig.LOGIN_INFO.getCity() + city))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        needCancel(d);
                    }

                    @Override
                    public void onNext(String jsonResult) {
                        openRegion = JSON.parseObject(jsonResult, OpenRegion.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            showWarning("登录超时,请稍后重试?");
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
     * 加载列表数据
     */
    private void searchList() {
        // The name filter is read fresh on every call, so a refresh, load-more or filter change
        // uses whatever the text field holds at that moment.
        comunityName = title.getText().toString().trim();
        // Page number: pageIndex + 1 when loading more, otherwise pageIndex, which resetData sets
        // to 1.
        NoHttpUtils.getRxRequest("（新）获取楼盘列表(新增 编辑项目时,添加客户时)", ParamsUtils.getCommunityList(isLoadMore ? pageIndex + 1 : pageIndex, city, comunityName)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                needCancel(d);
                // The progress dialog opened here is closed by hideProgressDialog in endRefresh
                // when the call succeeds.
                showProgress("加载列表...");
            }

            @Override
            public void onNext(String jsonResult) {
                Community community = JSON.parseObject(jsonResult, Community.class);
                // Results are appended: after resetData the first page fills an empty list, and
                // each load-more adds to the end.
                dataCommunityList.addAll(community.getMessage().getData());
                showUI();
                // No-more-data is set once the rows held reach the server's RecordCount, e.g. 20
                // loaded of 20 disables further loading, while 20 of 45 keeps it available.
                refreshLayout.setNoMoreData(dataCommunityList != null && dataCommunityList.size() >= community.getMessage().getRecordCount());
                if (isLoadMore)
                    pageIndex++;
                // Must run while isLoadMore still holds this request's kind, because endRefresh
                // uses it to pick the indicator and then clears it.
                endRefresh(true, dataCommunityList);
            }

            @Override
            public void onError(Throwable e) {
                if ("TokenExpired".equals(e.getMessage())) {
                    ReLogin.reLogin(context, null);
                    showWarning("登录超时,请刷新后重试");
                } else {
                    showWarning(e.getMessage());
                }
                // Passing null with false shows the error view only for a fresh load; see
                // endRefresh.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载列表视图
     */
    private void showUI() {
        // The adapter is created on the first successful reply and bound to dataCommunityList;
        // later replies hand the same list to replaceData.
        if (adapter == null) {
            // 数据适配器绑定
            adapter = new BaseQuickAdapter<Community.MessageBean.DataBean, BaseViewHolder>(R.layout.item_community, dataCommunityList) {
                @Override
                protected void convert(BaseViewHolder helper, Community.MessageBean.DataBean item) {
                    // A row is checked only when its ID equals the selected item's ID, so at most
                    // one row shows checked; a null item is compared as ID -1 and shown with empty
                    // texts.
                    helper.setVisible(R.id.itemCheck, true).setVisible(R.id.itemArrowRight, false)
                            .setChecked(R.id.itemCheck, selectedCommunity != null && selectedCommunity.getCommunityID() == (item == null ? -1 : item.getCommunityID()))
                            .setText(R.id.itemName, item == null ? "" : item.getCommunityName())
                            .setText(R.id.itemAddress, item == null ? "" : item.getCommunityAddress());
                }
            };
            stageList.setLayoutManager(new LinearLayoutManager(context));
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every row is redrawn so the previously checked row loses its mark when
                    // convert compares IDs again.
                    selectedCommunity = dataCommunityList.get(position);
                    adapter.notifyDataSetChanged();
                }
            });
            stageList.setAdapter(adapter);
        } else {
            adapter.replaceData(dataCommunityList); // 数据更新
        }
    }

    /**
     * Looks up the status and refresh views once, then wires pull-to-refresh to a reset plus a
     * page-1 search and load-more to a next-page search.
     */
    private void loadPtr() {
        // StatusLayout 初始化
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // With auto load-more off, the next page is fetched only on the user's pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Re-enabled here because a new search starts a fresh page sequence.
                refreshLayout.setEnableLoadMore(true);
                resetData();
                searchList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag must be set before searchList, which reads it to choose the page
                // number.
                isLoadMore = true;
                searchList();
            }
        });
    }

    /**
     * Leaves isLoadMore untouched; endRefresh clears that flag after each request.
     */
    private void resetData() {
        pageIndex = 1;
        dataCommunityList.clear();
        selectedCommunity = null;
    }

    /**
     * Closes the load-more footer or the refresh header, whichever isLoadMore says is open. On
     * success the status view shows empty or content from obj; on failure the error view replaces
     * the list only for a fresh load, so rows already loaded stay visible after a failed
     * load-more.
     */
    private void endRefresh(boolean success, List obj) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(success);
        else
            refreshLayout.finishRefresh(success);
        if (success) {
            if (obj == null || obj.isEmpty())
                statusLayout.showEmpty();
            else
                statusLayout.showContent();
            hideProgressDialog();
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared last so the next request counts as a fresh load unless onLoadMore sets the flag
        // again.
        isLoadMore = false;
    }


    private void initView() {
        back = (ImageButton) findViewById(R.id.back);
        title = (EditText) findViewById(R.id.title);
        search = (TextView) findViewById(R.id.search);
        titleLayout = (LinearLayout) findViewById(R.id.titleLayout);
        stageCity = (TextView) findViewById(R.id.stageCity);
        stageArea = (TextView) findViewById(R.id.stageArea);
        changeCityLayout = (LinearLayout) findViewById(R.id.changeCityLayout);
        stageList = (RecyclerView) findViewById(R.id.stageList);

        back.setOnClickListener(this);
        fhpWhereGroup = findViewById(R.id.fhpWhereGroup);
        fhpWhereGroup.setOnClickListener(this);
        fhpWhere = findViewById(R.id.fhpWhere);
        fhpWhere.setOnClickListener(this);
        stageCity.setOnClickListener(this);
        stageArea.setOnClickListener(this);
        search.setOnClickListener(this);
        febOk = findViewById(R.id.febOk);
        febOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.febOk:
                // Nothing is returned until a row has been tapped since the last reset.
                if (isEmpty(selectedCommunity)) {
                    showWarning("请先选择楼盘!");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(DATA_ID, selectedCommunity.getCommunityID());
                intent.putExtra(DATA_NAME, selectedCommunity.getCommunityName());
                intent.putExtra(DATA_ADDRESS_X, selectedCommunity.getAddressX());
                intent.putExtra(DATA_ADDRESS_Y, selectedCommunity.getAddressY());
                intent.putExtra(DATA_ADDRESS, selectedCommunity.getCommunityAddress());
                intent.putExtra(DATA_CITY, selectedCommunity.getCity());

                // The result is set before closing so the caller receives it when this screen
                // finishes.
                setResult(RESULT_OK, intent);
                closeIfActive();
                break;
            case R.id.search:
                // A new name search starts from page 1 with an empty list.
                resetData();
                searchList();
                break;
            case R.id.stageCity:
                stageCitySelect();
                break;
            case R.id.stageArea:
                // The district picker exists only after the region tree is loaded; until then each
                // tap retries building it through initPicker.
                if (pvOptions == null) {
                    showWarning("地区数据加载中...");
                    initPicker();
                } else
                    pvOptions.show();
                break;
            case R.id.back:
                closeIfActive();
                break;
        }
    }


    /**
     * Three parallel levels for the picker: options1Items holds provinces, options2Items.get(i)
     * the cities of province i, and options3Items.get(i).get(j) the districts of city j in
     * province i.
     */
    private OptionsPickerView pvOptions;
    private List<CityData.MessageBean> options1Items;
    private List<List<CityData.MessageBean.CityDataBeanX>> options2Items;
    private List<List<List<CityData.MessageBean.CityDataBeanX.CityDataBean>>> options3Items;

    /**
     * With no cached tree it starts getCityData and returns; otherwise it flattens
     * AppDataConfig.CITY_DATAS into the three levels. Example: a province whose cities are A and B
     * gives options2Items entry [A, B] and options3Items entry [A's districts, B's districts].
     */
    private void loadSanRegion() {
        if (isEmpty(AppDataConfig.CITY_DATAS)) {
            getCityData();
            return;
        }
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        List<CityData.MessageBean> cityDatas = AppDataConfig.CITY_DATAS;
        options1Items.addAll(cityDatas);
        int lvS = cityDatas.size();
        int lm;
        CityData.MessageBean messageBean;
        CityData.MessageBean.CityDataBeanX cityDataBeanX;
        for (int i = 0; i < lvS; i++) {//遍历省份
            messageBean = cityDatas.get(i);
            options2Items.add(messageBean.getCityData());//添加城市
            List<List<CityData.MessageBean.CityDataBeanX.CityDataBean>> cityDataBean2 = new ArrayList<>();
            for (lm = 0; lm < messageBean.getCityData().size(); lm++) {//城市list
                cityDataBeanX = messageBean.getCityData().get(lm);
                cityDataBean2.add(cityDataBeanX.getCityData());
            }
            options3Items.add(cityDataBean2);
        }
        // The picker can be built only once all three levels exist.
        initPicker();
    }


    /**
     * Empty levels send control back to loadSanRegion, which calls here again after filling them;
     * an existing picker returns at once, so the picker is built a single time.
     */
    private void initPicker() {
        if (isEmpty(options1Items) || isEmpty(options2Items) || isEmpty(options3Items)) {
            loadSanRegion();
            Logger.d("加载省市县");
            return;
        }
        if (pvOptions != null)
            return;
        //条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // When notEmpty reports the chosen city's district list as empty, no district is
                // read and the city filter becomes the empty string.
                CityData.MessageBean.CityDataBeanX.CityDataBean cityDataBean = notEmpty(options3Items.get(options1).get(option2)) ? options3Items.get(options1).get(option2).get(options3) : null;
                city = cityDataBean == null ? "" : cityDataBean.getAAName();
                stageArea.setText(city);
                resetData();
                searchList();
            }
        }).setTitleText("楼盘地区选择").setDividerColor(0xFFCCCCCC)
                .setTextColorCenter(context == null ? 1429925 : ContextCompat.getColor(context, R.color.colorGreen))
                .setContentTextSize(20)
                .build();
        // The three levels must keep the same index order, since the picker hands back indexes
        // into them.
        if (pvOptions != null && options1Items != null && options2Items != null && options3Items != null)
            pvOptions.setPicker(options1Items, options2Items, options3Items);
    }

    /**
     * Saves the tree in AppDataConfig.CITY_DATAS; the picker is built from it on a later
     * loadSanRegion call, e.g. the next tap on the area label reaches it through initPicker.
     */
    private void getCityData() {
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getCityData")
                .execute(new SimpleCallBack<List<CityData.MessageBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        showWarning(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<CityData.MessageBean> cityDatas) {
                        AppDataConfig.CITY_DATAS = cityDatas;
                    }
                });
        needCancel(disposable);
    }

}
