/*
 * Shows the merchant's video devices as a paged list from the server, with a search box, two
 * filter menus (manufacturer and status), pull-to-refresh, load-more, and per-row actions to
 * delete, edit, toggle visibility or set as default. Every query goes through loadData, which
 * reads the filter fields and appends each page to dataDevices; the adapter shows that same list.
 * A fresh query must call resetData first, which clears the list and returns to page 1. Otherwise
 * the new page is added after the old rows. isLoadMore is set by the load-more listener, picks the
 * page in loadData, and is cleared in endRefresh once the request ends.
 */
package com.dalvilia.izzb.device;

import air.svran.layout.StatusLayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.device.bean.VideoDeviceBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表
 */
public class DeviceListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left;
    private EditText titleInput;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout titleRightLayout;
    private RelativeLayout inc_titleRlt;

    private TextView filter1Text;
    private View filter1Layout;
    private TextView filter2Text;
    private View filter2Layout;
    private LinearLayout filterLayout;

    private RecyclerView listDevices;

    private StatusLayout statusLayout;

    private SmartRefreshLayout refreshLayout;

    /**
     * Last page that was received. A load-more asks for Pageindex + 1 and only advances this after
     * success, so a failed load-more repeats the same page next time.
     */
    private int Pageindex = 1;
    /**
     * Reset to 10 by resetData and not changed anywhere else in this class.
     */
    private int pageSize = 10;
    /**
     * videoSetShow sends 3 - status, which swaps 1 and 2, so these two values must stay paired.
     */
    private int status = -1;//状态 -1 全部，1 显示，2 隐藏,
    /**
     * Only ever -1 in this class; it is passed to the request unchanged.
     */
    private int select = -1;
    /**
     * Null on the first load from onCreate, because only resetData fills it from the search box.
     */
    private String projectName;//项目名称
    private int manufacturerType = -1;//摄像头厂商，-1全部 0赛达 2嗨装
    /**
     * Only ever set to null here; it is still sent with every request.
     */
    private String deviceIdentification;//摄像头识别码

    private BaseQuickAdapter<VideoDeviceBean.MessageBean.DataBean, BaseViewHolder> adapterDevice;
    /**
     * Accumulates pages across load-more calls and is the adapter's backing list; click handlers
     * look rows up here by adapter position. Only resetData clears it.
     */
    private List<VideoDeviceBean.MessageBean.DataBean> dataDevices = new ArrayList<>();

    /**
     * True only while a load-more request is running. It makes loadData ask for the next page,
     * makes onNext advance Pageindex, and makes endRefresh stop the footer instead of the header.
     */
    private boolean isLoadMore = false;

    private PopupMenu popupMenuDeviceType, popupMenuDeviceStatus;

    private static final int MSG_SEARCH = 0;

    /**
     * Debounces the search box: afterTextChanged posts MSG_SEARCH with a delay, and only the last
     * message posted runs a query.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SEARCH:
                    // resetData reads the search text into projectName.
                    resetData();
                    loadData();
                    return true;
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        // Drops a pending search so it cannot reset views and start a request after the activity
        // is destroyed.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);

        // initView must run first, because loadPtr and loadData use the views it looks up. The
        // first loadData has isLoadMore false and so requests page 1.
        initView();
        loadPtr();
        loadData();
    }

    private void loadData() {
        // With no logged-in account, the screen sends the user to log in again and makes no
        // request.
        if (isEmpty(AppDataConfig.ACCOUNT)) {
            ReLogin.reLogin(context, null);
            showWarning("获取失败,请稍后重试?");
            return;
        }

        // The next page is computed here, not stored, so Pageindex stays unchanged until the
        // response arrives.
        NoHttpUtils.getRxRequest("监控列表", ParamsUtils.getAllVideoMtList(AppDataConfig.ACCOUNT.getMerchantID(), isLoadMore ? Pageindex + 1 : Pageindex
                , pageSize, status, select, projectName, manufacturerType, deviceIdentification)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                showProgress("获取设备信息");
            }

            @Override
            public void onError(Throwable e) {
                // An expired session is recognised only by "TokenExpired" appearing in the error
                // message; any other error shows its message as-is.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍候重试");
                } else showWarning(e.getMessage());

                // A failed request counts as unsuccessful; endRefresh shows the error state only
                // if this was not a load-more.
                endRefresh(false, null);
            }

            @Override
            public void onNext(String s) {
                VideoDeviceBean bean = JSON.parseObject(s, VideoDeviceBean.class);

                // A response with no data is treated as success with the current list. After a
                // reset the list is empty, so the empty state appears.
                if (bean == null || bean.getMessage() == null || bean.getMessage().getData() == null) {
                    hideProgressDialog();
                    endRefresh(true, dataDevices);
                    return;
                }

                // Appends, never replaces: a fresh query relies on resetData having cleared the
                // list.
                dataDevices.addAll(bean.getMessage().getData());

                showUI();
                // 已加载完
                if (dataDevices.size() >= bean.getMessage().getRecordCount())
                    refreshLayout.finishLoadMoreWithNoMoreData();
                else refreshLayout.finishLoadMore();

                // Example: the first load leaves Pageindex at 1, a load-more requests page 2, and
                // on success Pageindex becomes 2, so the next load-more asks for 3.
                if (isLoadMore) Pageindex++;

                hideProgressDialog();
                endRefresh(true, dataDevices);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showUI() {
        // The adapter is built once, on the first successful response, around the shared
        // dataDevices list. Later calls only tell it to redraw through replaceData.
        if (adapterDevice == null) {
            adapterDevice = new BaseQuickAdapter<VideoDeviceBean.MessageBean.DataBean, BaseViewHolder>(R.layout.item_device_list, dataDevices) {
                @Override
                protected void convert(BaseViewHolder helper, VideoDeviceBean.MessageBean.DataBean item) {
                    // The toggle button reads 停用 when the device's status is 1 (shown) and 启用
                    // otherwise. The set-default button is hidden on the device that is already
                    // the default.
                    helper.setText(R.id.itemDeviceName, item.getDeviceName())
                            .setText(R.id.itemProjectName, item.getProjectName())
                            .setText(R.id.itemCode, item.getDeviceIdentification())
                            .setText(R.id.itemCancelShow, item.getStatus() == 1 ? "停用" : "启用")
                            .addOnClickListener(R.id.itemDelete)
                            .addOnClickListener(R.id.itemEdit)
                            .addOnClickListener(R.id.itemCancelShow)
                            .addOnClickListener(R.id.itemSetDefault)
                            .setVisible(R.id.itemSetDefault, !item.isIsDefault());
                }
            };

            listDevices.setLayoutManager(new LinearLayoutManager(context));
            // Child views are told apart by id. The position indexes dataDevices directly, because
            // the adapter shows that same list.
            adapterDevice.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    switch (view.getId()) {
                        case R.id.itemDelete:
                            // 删除
                            new AlertDialog.Builder(context)
                                    .setTitle("警告")
                                    .setMessage("删除设备?")
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Uses the position captured when the dialog opened;
                                            // the device is only deleted after the user confirms.
                                            videoDelete(dataDevices.get(position));
                                        }
                                    }).show();
                            break;
                        case R.id.itemEdit:
                            // 编辑
                            Intent intentEdit = new Intent(context, AddOrEditDeviceActivity.class);
                            // The edit screen gets the device ID and editMode true. Coming back
                            // triggers onRestart, which reloads the list.
                            intentEdit.putExtra("VideoID", dataDevices.get(position).getID());
                            intentEdit.putExtra("editMode", true);
                            intentEdit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intentEdit);
                            break;
                        case R.id.itemCancelShow:
                            videoSetShow(dataDevices.get(position));
                            break;
                        case R.id.itemSetDefault:
                            // 设默认
                            videoSetDefault(dataDevices.get(position));
                            break;
                    }
                }
            });

            adapterDevice.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    // Any exception from the lookup or the launch is caught and ignored, so the
                    // tap does nothing.
                    try {
                        VideoDeviceBean.MessageBean.DataBean videoDevice = dataDevices.get(i);
                        // 仅厂商类型 2 可查看设备详情
                        if (videoDevice.getManufacturerType() != 2) {
                            return;
                        }
                        Intent intentMachine = new Intent(context, DeviceInfoActivity.class);
                        // The detail screen is keyed by the device identification code, not by the
                        // record ID.
                        intentMachine.putExtra("DeviceId", videoDevice.getDeviceIdentification());
                        intentMachine.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentMachine);
                    } catch (Exception e) {
                    }
                }
            });
            listDevices.setAdapter(adapterDevice);
        } else adapterDevice.replaceData(dataDevices);
    }

    /**
     * 删除视频设备
     */
    private void videoDelete(VideoDeviceBean.MessageBean.DataBean videoDevice) {
        // The request carries the project ID, the device ID and whether the device is the default.
        NoHttpUtils.getRxRequest("删除设备 (新)", ParamsUtils.deleteProjectVideoDevice(videoDevice.getProjectID(), videoDevice.getID(), videoDevice.isIsDefault()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("操作设备中...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else showWarning(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        // On success the server's message is shown and the list is reloaded from
                        // page 1. Filters and search text carry over, because resetData keeps
                        // them.
                        showMessage(JsonUtil.showMessage(s));
                        // 重置
                        resetData();
                        loadData(); // 重新加载
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 切换设备显示状态
     */
    private void videoSetShow(VideoDeviceBean.MessageBean.DataBean videoDevice) {
        // 3 - status flips the state: a shown device (1) is sent 2 (hidden), and a hidden device
        // (2) is sent 1.
        NoHttpUtils.getRxRequest("更新设备—是否显示 (新)", ParamsUtils.updateProjectVideoDeviceStatus((3 - videoDevice.getStatus()), videoDevice.getID()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("操作设备中...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else showWarning(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showMessage(JsonUtil.showMessage(s));
                        // 重置
                        resetData();
                        loadData(); // 重新加载
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设为默认
     */
    private void videoSetDefault(VideoDeviceBean.MessageBean.DataBean videoDevice) {
        // Sets the tapped device as its project's default. On success the list reloads, so the
        // default button's visibility is redrawn for every row.
        NoHttpUtils.getRxRequest("设默认", ParamsUtils.updateProjectVideoDeviceDefault(videoDevice.getProjectID(), videoDevice.getID()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("设置中...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else showWarning(e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        showMessage(JsonUtil.showMessage(s));
                        resetData();
                        loadData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from 编辑 or 新增: the list is loaded again to show the saved device.
        resetData();
        loadData();
    }

    private void loadPtr() {
        // initView has already found these views; the null checks only look them up if they are
        // still missing.
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }

        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }
        // 默认不开启自动加载更多
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more on again for the new first page before the list is cleared and
                // reloaded.
                DeviceListActivity.this.refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag has to be set before loadData, because loadData reads it to choose the
                // page number.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Restores page 1 and the default page size, and takes the search box's text as the
        // project filter. status and manufacturerType are left as they are, so the filters survive
        // a refresh, a search and a reset from the other filter menu.
        Pageindex = 1;
        pageSize = 10;
        select = -1;
        projectName = titleInput.getText().toString().trim();
        deviceIdentification = null;

        // Clearing the list also empties the adapter, because it holds the same list; the rows
        // redraw once the next response calls showUI.
        if (notEmpty(dataDevices)) dataDevices.clear();
    }

    /**
     * 结束刷新，加载更多
     */
    private void endRefresh(boolean success, List list) {
        // The flag tells which indicator this request started: the footer for a load-more, the
        // header for a refresh.
        if (isLoadMore) refreshLayout.finishLoadMore(success);
        else refreshLayout.finishRefresh(success);

        if (success) {
            // A successful load with no rows shows the empty state. A failed load-more keeps the
            // rows already shown, and only a failed refresh switches to the error view.
            if (list == null || list.isEmpty()) statusLayout.showEmpty();
            else statusLayout.showContent();
        } else{
            if (!isLoadMore) statusLayout.showError();

            // 关闭自动加载更多
            refreshLayout.setEnableAutoLoadMore(false);
        }

        // Cleared on every outcome, so the next request is a page-1 refresh unless the load-more
        // listener sets it again.
        isLoadMore = false;
    }

    private void initView() {

        // Every view the class uses is looked up here once. Later methods assume these fields are
        // not null.
        title_left = findViewById(R.id.title_left);
        titleInput = findViewById(R.id.titleInput);
        title_right = findViewById(R.id.title_right);
        title_right_text = findViewById(R.id.title_right_text);
        titleRightLayout = findViewById(R.id.titleRightLayout);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        filter1Text = findViewById(R.id.filter1Text);
        filter1Layout = findViewById(R.id.filter1Layout);
        filter2Text = findViewById(R.id.filter2Text);
        filter2Layout = findViewById(R.id.filter2Layout);
        filterLayout = findViewById(R.id.filterLayout);
        listDevices = findViewById(R.id.listDevices);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);

        filter1Layout.setOnClickListener(this);
        filter2Layout.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);

        title_right.setImageResource(R.drawable.add_icon_22);
        // The add button gets its icon but starts hidden.
        title_right.setVisibility(View.GONE);

        // The search listener is attached after titleInput is assigned; resetData also reads that
        // field later.
        autoSearch();
    }

    /**
     * 搜索框输入后自动搜索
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
                // Example: typing three letters within 500 ms removes the first two pending
                // messages, so only one search runs, 500 ms after the last keystroke.
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);// 搜索延迟处理
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves the two filter bars and the two title buttons, told apart by view
        // id.
        switch (v.getId()) {

            case R.id.filter1Layout:
                deviceTypeMenu();
                break;
            case R.id.filter2Layout:
                deviceStatusMenu();
                break;
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                // editMode false opens the same screen used for editing, but in add mode. The list
                // reloads through onRestart when the user returns.
                Intent intentAdd = new Intent(context, AddOrEditDeviceActivity.class);
                intentAdd.putExtra("editMode", false);
                intentAdd.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentAdd);
                break;
        }
    }

    /**
     * 设备类型过滤
     */
    private void deviceTypeMenu() {
        // The menu is inflated and anchored to the filter bar only once; later taps just show it
        // again.
        if (popupMenuDeviceType == null) {
            popupMenuDeviceType = new PopupMenu(context, filter1Layout);
            getMenuInflater().inflate(R.menu.menu_device_type, popupMenuDeviceType.getMenu());
            popupMenuDeviceType.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // 监听option item点击
                    resetData();
                    // resetData runs before the new manufacturerType is set, and loadData after
                    // it, so the request starts from page 1 with the chosen type.
                    switch (item.getItemId()) {
                        case R.id.menuDeviceAll:
                            // 全部
                            manufacturerType = -1;
                            loadData();
                            filter1Text.setText("设备类型");
                            return true;
                        case R.id.menuDevice2:
                            // 嗨装
                            manufacturerType = 2;
                            loadData();
                            filter1Text.setText("嗨装");
                            return true;
                        case R.id.menuDevice0:
                            // 赛达
                            manufacturerType = 0;
                            loadData();
                            filter1Text.setText("赛达");
                            return true;
                    }

                    return false;
                }
            });
        }
        popupMenuDeviceType.show();
    }

    /**
     * 设备状态过滤
     */
    private void deviceStatusMenu() {
        // Built once and anchored to the second filter bar, like the type menu.
        if (popupMenuDeviceStatus == null) {
            popupMenuDeviceStatus = new PopupMenu(context, filter2Layout);
            getMenuInflater().inflate(R.menu.menu_device_status, popupMenuDeviceStatus.getMenu());
            popupMenuDeviceStatus.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // 监听option item点击
                    resetData();
                    // Same order as the type menu: reset first, then set status, then load. The
                    // manufacturer filter stays as it was.
                    switch (item.getItemId()) {
                        case R.id.menuDeviceStatusAll:
                            // 全部
                            status = -1;
                            filter2Text.setText("设备状态");
                            loadData();
                            return true;
                        case R.id.menuDeviceStatusHide:
                            // 隐藏
                            status = 2;
                            loadData();
                            filter2Text.setText(R.string.menuDeviceStatusHide);
                            return true;
                        case R.id.menuDeviceStatusShow:
                            // 显示
                            status = 1;
                            loadData();
                            filter2Text.setText(R.string.menuDeviceStatusShow);
                            return true;
                    }
                    return false;
                }
            });
        }
        popupMenuDeviceStatus.show();
    }


}
