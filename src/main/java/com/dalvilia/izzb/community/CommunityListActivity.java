/*
 * Shows a paged, searchable list of communities for the current merchant and city, fetched through
 * NoHttpUtils into a RecyclerView inside a pull-to-refresh layout. Each fresh load is resetData,
 * which clears the shared list, rewinds paging, reads the search box and bumps a generation
 * counter, followed by loadData, whose response is dropped if another reset happened meanwhile.
 * The city comes from a one-shot AMap location fix or from the city picker, and search typing is
 * debounced through a Handler. Started with KEY_SELECT, the screen hands the tapped item back to
 * its caller; otherwise a tap opens the editor and the arrow offers deletion, optionally naming a
 * replacement picked from a nested select-mode instance of this same screen.
 */
package com.dalvilia.izzb.community;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.community.beans.CommunityListBean;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaaach.citypicker.CityPickerActivity;
import com.zaaach.citypicker.model.City;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CommunityListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * What-code of the debounced search message posted to searchHandler; onDestroy removes pending
     * messages with this code.
     */
    private static final int MSG_SEARCH = 0x00;
    /**
     * 选择返回
     */
    public static final int REQ_SELECT = 0x1022;
    /**
     * 选择城市
     */
    public static final int REQ_CHECK_CITY = 0x1023;
    /**
     * 添加楼盘
     */
    public static final int REQ_ADD = 0x1024;
    /**
     * Boolean extra: when true the screen runs in select mode, hiding the delete arrows and
     * returning the tapped item as the activity result under "editData".
     */
    public static final String KEY_SELECT = "selectMode";
    /**
     * Boolean extra read only outside select mode; true shows the add button in the title bar.
     */
    public static final String KEY_ADD = "canAdd";
    private boolean selectMode = false;
    private ImageButton title_left;
    private TextView communityCity;
    private EditText titleInput;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout titleRightLayout;
    private RelativeLayout inc_titleRlt;
    private RecyclerView listCommunity;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * Built on the first successful response, over dataCommunities, so click positions index
     * straight into that list.
     */
    private BaseQuickAdapter<CommunityListBean.MessageBean.DataBean, BaseViewHolder> adapterCommunity;

    /**
     * One-shot location client, created in onCreate and released and nulled in onDestroy.
     */
    private AMapLocationClient locationClientSingle = null;

    private SvranDialog deleteDialog;
    /**
     * Item the cached delete dialog was built for; compared by reference to decide whether the
     * dialog must be rebuilt.
     */
    private CommunityListBean.MessageBean.DataBean deleteDialogItem;
    /**
     * Replacement label inside the delete dialog, set only once the dialog has been converted;
     * onActivityResult writes the picked name into it.
     */
    private TextView changeCommunity;
    /**
     * Replacement community chosen through the nested select screen; its ID goes with a deletion,
     * or 0 when none was chosen.
     */
    private CommunityListBean.MessageBean.DataBean selectItem;

    /**
     * Last page merged into the list; a load-more request asks for Pageindex + 1 and this only
     * advances after that page arrives, so a failed page is asked for again on the next pull.
     */
    private int Pageindex = 1;
    private int pageSize = 10;
    // 城市代码
    private String cityCode = "500100";
    private String communityName;
    /**
     * Holds every page loaded since the last reset; each response to a request sent since then
     * appends to it.
     */
    private List<CommunityListBean.MessageBean.DataBean> dataCommunities = new ArrayList<>();
    /**
     * Bumped by each resetData; a response whose captured value no longer matches belongs to an
     * older query and is ignored.
     */
    private int loadGeneration = 0;
    /**
     * Set by the pull-up listener and cleared in endRefresh after every response or error; it
     * decides which page loadData requests and which finish call and status view endRefresh uses.
     */
    private boolean isLoadMore = false;


    /**
     * initView must run first, since resetData reads titleInput and the load callbacks use the
     * refresh and status layouts. The first request uses the default cityCode and a null name; the
     * location fix then resets and reloads, and the bumped generation discards the first response
     * if it is still pending.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        initView();
        loadPtr();
        loadData();
        initGdLocation();
    }

    /**
     * Requests a single uncached location fix; its callback switches cityCode to the located area
     * and reloads the list from page 1.
     */
    private void initGdLocation() {
        //初始化定位
        locationClientSingle = new AMapLocationClient(CrashApplication.getInstance());
        //设置定位回调监听
        locationClientSingle.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    cityCode = amapLocation.getAdCode();
                    communityCity.setText(amapLocation.getCity());//获取城市

                    // Rounds an area code to its parent by replacing the last two digits with 00,
                    // e.g. 123456 becomes 123400; codes already ending in 00 pass unchanged.
                    if (cityCode != null && !cityCode.endsWith("00") && cityCode.length() > 2) {
                        cityCode = cityCode.substring(0, cityCode.length() - 2) + "00";
                    }
                }
                // Runs even when no location came back, then using the previous cityCode; the
                // located city's list replaces the default city's.
                resetData();
                loadData();
            }
        });

        //声明AMapLocationClientOption对象
        AMapLocationClientOption locationClientSingleOption = null;
        //初始化定位参数
        locationClientSingleOption = new AMapLocationClientOption();
        //设置是否只定位一次,默认为false
        locationClientSingleOption.setOnceLocation(true);
        //关闭缓存机制
        locationClientSingleOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(locationClientSingleOption);
        //启动定位
        locationClientSingle.startLocation();

    }


    @Override
    protected void onDestroy() {
        // Pending debounced searches are removed first so none fires a reload after the screen is
        // gone.
        searchHandler.removeMessages(MSG_SEARCH);
        if (null != locationClientSingle) {
            locationClientSingle.onDestroy();
            locationClientSingle = null;
        }
        super.onDestroy();
    }

    /**
     * Requests one page for the current merchant, city and name filter and appends it to
     * dataCommunities. The generation is captured when the request is built, so a resetData in
     * between makes onNext drop the result instead of mixing two queries.
     */
    private void loadData() {
        final int generation = loadGeneration;
        NoHttpUtils.getRxRequest("楼盘", ParamsUtils.getCommunityPagesList(AppDataConfig.ACCOUNT.getMerchantID(), isLoadMore?Pageindex+1:Pageindex, pageSize, cityCode, communityName))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        if (generation != loadGeneration) {
                            return;
                        }
                        CommunityListBean communityListBean = JSON.parseObject(json, CommunityListBean.class);
                        dataCommunities.addAll(communityListBean.getMessage().getData());
                        showUI();
                        // Compares rows held with the server's recordCount to stop further pulls:
                        // with 23 records and pages of 10 the list holds 10, then 20, and the
                        // third page brings 23, which ends paging.
                        if (dataCommunities.size() >= communityListBean.getMessage().getRecordCount()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (isLoadMore) {
                            Pageindex += 1;
                        }
                        endRefresh(true, dataCommunities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An expired token sends the user to log in again and shows a generic
                        // timeout message; other failures show the exception text.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * On first call creates the adapter, its click handlers and the layout manager; later calls
     * pass the updated shared list to the existing adapter through replaceData.
     */
    private void showUI() {
        if (adapterCommunity == null) {
            adapterCommunity = new BaseQuickAdapter<CommunityListBean.MessageBean.DataBean, BaseViewHolder>(R.layout.item_community, dataCommunities) {
                @Override
                protected void convert(BaseViewHolder helper, CommunityListBean.MessageBean.DataBean item) {
                    // The right arrow is the delete trigger; it is hidden in select mode, where
                    // deleteItem also refuses to act.
                    helper.setText(R.id.itemName, item.getCommunityName())
                            .setText(R.id.itemAddress, item.getCommunityAddress())
                            .addOnClickListener(R.id.itemArrowRight)
                            .setVisible(R.id.itemArrowRight, !selectMode);
                }
            };
            adapterCommunity.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The same extras serve both paths: in select mode the intent only carries the
                    // result read back under "editData", otherwise it opens the editor with the
                    // item loaded.
                    CommunityListBean.MessageBean.DataBean item = dataCommunities.get(position);
                    Intent intent = new Intent(context, AddCommunityActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("editMode", true);
                    intent.putExtra("editData", item);
                    if (selectMode) {
                        setResult(RESULT_OK, intent);
                        closeIfActive();
                    } else {
                        startActivity(intent);
                    }
                }
            });
            adapterCommunity.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    deleteItem(position);
                }
            });
            listCommunity.setLayoutManager(new LinearLayoutManager(context));
            listCommunity.setAdapter(adapterCommunity);
        } else {
            adapterCommunity.replaceData(dataCommunities);
        }
    }

    /**
     * Shows a confirmation dialog for the tapped item. Yes deletes it with the chosen replacement
     * if any; the change button opens this screen again in select mode under REQ_SELECT, and the
     * picked item lands in selectItem.
     */
    private void deleteItem(int position){
        if(selectMode){
            return;
        }
        CommunityListBean.MessageBean.DataBean item = dataCommunities.get(position);
        if (isEmpty(item)) {
            return;
        }
        // The dialog holds the tapped item, so it is built again when another item is tapped.
        if (deleteDialog == null || deleteDialogItem != item) {
            deleteDialogItem = item;
            // A replacement picked for a previous item must not carry over to the new one.
            selectItem = null;
            deleteDialog = new SvranDialog(CommunityListActivity.this, R.layout.dialog_delete_community) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.yesButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // selectItem is read at click time, so a replacement picked after the
                            // dialog opened is included.
                            delCommunityEntity(
                                    item.getCommunityID(),
                                    notEmpty(selectItem) ? selectItem.getCommunityID() : 0
                            );

                        }
                    }).setOnClick(R.id.noButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    }).setOnClick(R.id.changeCommunity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, CommunityListActivity.class);
                            intent.putExtra(KEY_SELECT, true);
                            startActivityForResult(intent, REQ_SELECT);
                        }
                    }).setText(R.id.messageText, "确定删除楼盘: " + item.getCommunityName() + " 吗?");
                    changeCommunity = (TextView) holder.getView(R.id.changeCommunity);
                }
            };
            deleteDialog.fullWidth();
        }
        deleteDialog.showDialog();
    }

    /**
     * Deletes a community, with usedCommunityID 0 when no replacement was chosen; on success it
     * shows the server message, closes the dialog and reloads from page 1.
     */
    private void delCommunityEntity(int communityID, int usedCommunityID){
        NoHttpUtils.getRxRequest("删除楼盘", ParamsUtils.delCommunityEntity(communityID, usedCommunityID)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress("删除中...");
            }

            @Override
            public void onNext(String json) {
                showWarning(JsonUtil.showMessage(json));
                if(null != deleteDialog){
                    deleteDialog.dismiss();
                }
                resetData();
                loadData();
            }

            @Override
            public void onError(Throwable e) {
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
     * Finds the layouts if initView has not, then wires pull-down to a full reset and pull-up to
     * the next page. Auto load-more stays off, so paging only happens when the user pulls up.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CommunityListActivity.this.refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Must be set before loadData so the request asks for the next page and the
                // response advances Pageindex.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Prepares a fresh query: page 1, a newer generation, the trimmed search text as the name
     * filter and an empty list. Each caller follows it with loadData.
     */
    private void resetData() {
        Pageindex = 1;
        pageSize = 10;
        loadGeneration++;
        communityName = titleInput.getText().toString().trim();

        if (notEmpty(dataCommunities)) {
            dataCommunities.clear();
        }
    }

    /**
     * Closes whichever gesture started the request and picks the status view: empty or content on
     * success, error only for a failed refresh, so a failed pull-up keeps the rows already shown.
     * It clears isLoadMore, so it must run after any code that reads it.
     */
    private void endRefresh(boolean showData, List dataList) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(showData);
        } else {
            refreshLayout.finishRefresh(showData);
        }
        // 处理成功的数据显示
        if (showData) {
            if (null == dataList || dataList.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void initView() {
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        communityCity = findViewById(R.id.communityCity);
        titleInput = findViewById(R.id.titleInput);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        titleRightLayout = findViewById(R.id.titleRightLayout);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        listCommunity = findViewById(R.id.listCommunity);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        title_left.setOnClickListener(this);
        communityCity.setOnClickListener(this);
        autoSearch();

        // Select mode returns before the add button is wired, leaving it with its layout defaults.
        selectMode = getIntent().getBooleanExtra(KEY_SELECT, false);
        if (selectMode) {
            return;
        }
        title_right.setOnClickListener(this);
        title_right.setVisibility(getIntent().getBooleanExtra(KEY_ADD, false) ? View.VISIBLE : View.GONE);
        title_right.setImageResource(R.drawable.add_icon_22);
    }

    /**
     * Debounces typing: each edit cancels the pending search and posts a new one 500 ms ahead, so
     * three quick keystrokes give one reload half a second after the last.
     */
    private void autoSearch() {
        titleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    /**
     * Runs the debounced search by resetting and reloading with the box's current text; other
     * message codes are left unhandled.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_SEARCH) {
                resetData();
                loadData();
                return true;
            }
            return false;
        }
    });

    /**
     * Handles three results: a replacement picked for the delete dialog, a community added, and a
     * city picked; the last two reload from page 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SELECT && resultCode == RESULT_OK) {
            // 选择了返回 - 回显
            if (notEmpty(data)) {
                selectItem = data.getParcelableExtra("editData");
            }
            // changeCommunity is null until the delete dialog has been built, so the label update
            // is skipped then while selectItem is still kept.
            if (notEmpty(selectItem) && notEmpty(changeCommunity)) {
                changeCommunity.setText(selectItem.getCommunityName());
            }
        }
        if (requestCode == REQ_ADD && resultCode == RESULT_OK) {
            resetData();
            loadData();
        }
        if (requestCode == REQ_CHECK_CITY && resultCode == RESULT_OK) {
            if (null != data) {
                City city = data.getParcelableExtra("picked_city_bean");
                // The picked city's code replaces the located one; the shown name comes from the
                // separate "picked_city" extra.
                cityCode = city.getAACode();
                String city1 = data.getStringExtra("picked_city");
                Logger.d("得到选择城市: " + city1);
                communityCity.setText(city1);

                resetData();
                loadData();
            }
        }
    }

    /**
     * The left title button calls closeIfActive; the add button opens the editor for a result, so
     * a saved community triggers a reload; the city label opens the picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.hyphenate.easeui.R.id.title_left: {
                closeIfActive();
                break;
            }
            case com.hyphenate.easeui.R.id.title_right: {
                Intent intent = new Intent(context, AddCommunityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQ_ADD);
                break;
            }
            case R.id.communityCity: {
                Intent intent = new Intent(context, CityPickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQ_CHECK_CITY);
                break;
            }
        }
    }
}
