/*
 * Shows a paged list of a merchant's cases and narrows it by case type, house type, style, area
 * and a typed keyword. Every new query follows one path: resetData clears the page counter and the
 * shared dataCases list, then loadData fetches a page. Its onNext appends rows, keeps the
 * permission flags, rebinds the list through showUI and closes the spinner in endRefresh. A
 * load-more sets isLoadMore first, so loadData asks for the next page and endRefresh moves
 * Pageindex forward. Filter menus read lookup data that loadSelectDatas caches in
 * AppDataConfig.PROJECT_BASE_DATA.
 */
package com.dalvilia.izzb.cases;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.cases.beans.CaseListBean;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.DeleteCaseDialog;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CaseListActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton title_left, title_right;
    private EditText titleInput;
    private TextView title_right_text;
    private RelativeLayout titleRightLayout;//标题栏右侧
    private RelativeLayout inc_titleRlt;//标题栏
    private TextView filter1Text, filter2Text, filter3Text, filter4Text;
    private RelativeLayout filter1Layout, filter2Layout, filter3Layout, filter4Layout;
    private LinearLayout filterLayout;
    private StatusLayout statusLayout;
    private RecyclerView listCases;
    private SmartRefreshLayout refreshLayout;
    /**
     * What identifies the debounced search message, both when posting it in autoSearch and when
     * removing it.
     */
    private static final int MSG_SEARCH = 0;


    /**
     * Last page number appended to dataCases. A load-more request asks for Pageindex + 1, and
     * endRefresh moves Pageindex forward when a load-more call succeeds.
     */
    private int Pageindex = 1;
    /**
     * Rows per page; it is set only by resetData, which puts it at 10.
     */
    private int pageSize;
    /**
     * Case type filter: -1 means all types, 0 is 效果图 and 1 is 实景图, from typePopupMenu's item id
     * minus one.
     */
    private int casetype = -1;
    /**
     * Search keyword, read from titleInput in resetData.
     */
    private String title;
    private String housetype;
    private String style;
    private String area;
    private String projectName;


    /**
     * Each popup menu is built on first use and reused after that, so its items reflect the data
     * present when it was first opened.
     */
    private PopupMenu popupMenuType;
    private PopupMenu popupMenuHouseType;
    private PopupMenu popupMenuArea;
    private PopupMenu popupMenuStyle;
    /**
     * Message part of the last successful list response; its permission flags gate adding and
     * editing and are passed to the edit screens.
     */
    private CaseListBean.MessageBean caseDataInfo;
    /**
     * Rows shown so far across all loaded pages. The adapter is built over this same list, and
     * click handlers index it by position, so it is cleared in place rather than replaced.
     */
    private List<CaseListBean.MessageBean.DataBean> dataCases = new ArrayList<>();
    private BaseQuickAdapter<CaseListBean.MessageBean.DataBean, BaseViewHolder> adapterCases;
    /**
     * Edit permission from the last response, passed on as CAN_EDIT by go.
     */
    private boolean canEditCase = false;
    /**
     * True only while a load-more request is in flight; it picks the page number in loadData and
     * the finish call in endRefresh, which resets it to false.
     */
    private boolean isLoadMore = false;
    /**
     * Runs the debounced keyword search. It starts a fresh query rather than appending, so the
     * keyword from titleInput replaces the earlier results.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only MSG_SEARCH is handled; returning false lets any other message pass through.
            if (msg.what == MSG_SEARCH) {
                resetData();
                loadData();
                return true;
            }
            return false;
        }
    });
    /**
     * Area ranges sent to the server; each index equals the matching area menu item id, and index
     * 0 is an empty string meaning no area filter.
     */
    private List<String> areaList = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so it cannot reload the list after the activity is
        // gone.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_list);
        // initView must run before loadPtr and loadData, since both use the views it looks up.
        initView();
        loadPtr();
        showProgress("加载中....");
        // The first load runs without resetData, so it uses the initial Pageindex of 1 and an
        // empty keyword.
        loadData();
        // Starts fetching the filter lookup data early so the house type and style menus are
        // usually ready when opened.
        loadSelectDatas();
    }

    /**
     * Fetches one page of cases for the current filters and appends it to dataCases. With no
     * logged-in account it asks ReLogin first and retries itself on success. On a failed login it
     * ends the refresh with an error.
     */
    private void loadData() {
        if (isEmpty(AppDataConfig.ACCOUNT)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    loadData();
                }

                @Override
                public void reLoginFalse(String msg) {
                    showWarning(msg);
                    endRefresh(false, null);
                }
            });
            return;
        }

        // Page number: a load-more asks for Pageindex + 1, otherwise Pageindex. For example, with
        // Pageindex 2 a load-more requests page 3 and endRefresh then sets Pageindex to 3.
        NoHttpUtils.getRxRequest("案例列表",
                ParamsUtils.getCasePagesList(AppDataConfig.ACCOUNT.getMerchantID(), isLoadMore ? Pageindex + 1 : Pageindex, pageSize, casetype, title, housetype, style, area, projectName)
        ).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String t) {
                // Parses the whole response; the add button's visibility and the edit permission
                // are refreshed from every page, not just the first.
                CaseListBean msgBean = JSON.parseObject(t, CaseListBean.class);
                title_right.setVisibility(msgBean.getMessage().isIsAddCase() ? View.VISIBLE : View.GONE);
                dataCases.addAll(msgBean.getMessage().getData());
                canEditCase = msgBean.getMessage().isIsEditCase();
                caseDataInfo = msgBean.getMessage();
                showUI();
                // Marks no more data once the rows held reach the server's record count; for
                // example, 20 rows loaded with RecordCount 20 stops further load-more.
                refreshLayout.finishLoadMore(0, true, dataCases.size() >= msgBean.getMessage().getRecordCount());
                // Passes the full accumulated list, so the empty state appears only when no page
                // at all has rows.
                endRefresh(true, dataCases);
            }

            @Override
            public void onError(Throwable e) {
                // A token-expired message triggers a re-login with no retry listener, so the user
                // must refresh again after logging in.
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
     * Builds the adapter and click handlers on the first successful load. Later loads only hand
     * dataCases to replaceData to redraw.
     */
    private void showUI() {
        if (adapterCases == null) {
            adapterCases = new BaseQuickAdapter<CaseListBean.MessageBean.DataBean, BaseViewHolder>(R.layout.item_case_list, dataCases) {
                @Override
                protected void convert(BaseViewHolder help, CaseListBean.MessageBean.DataBean bean) {
                    // The budget is shown with a 万 suffix. The 3D marker is hidden first because
                    // holders are recycled and could still show a previous row's marker.
                    help.setText(R.id.itemViewCount, String.valueOf(bean.getPVCount())).setText(R.id.itemPrice, bean.getBudget() + "万")
                            .setText(R.id.itemCaseName, bean.getTitle()).setVisible(R.id.itemCaseIs3D, false);
                    ImageView imageView = help.getView(R.id.itemCaseImg);
                    Glide.with(context).load(UUtils.getImageUrl(bean.getCoverPath())).
                            apply(GlideUtils.defOpts().centerCrop())
                            .into(imageView);
                    if (notEmpty(bean.getSanDHref())) {
                        help.setVisible(R.id.itemCaseIs3D, true);

                    }
                    help.setOnClickListener(R.id.itemEditData, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Permission is read from caseDataInfo when tapped, so it follows the
                            // latest response, not the one current when the row was bound.
                            if (!caseDataInfo.isIsEditCase()) {
                                showWarning("暂无修改案例权限");
                                return;
                            }
                            // getAdapterPosition gives the row's current position even if the list
                            // changed after binding.
                            go(AddCaseActivity.class, help.getAdapterPosition());
                        }
                    }).setOnClickListener(R.id.itemEditCase, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!caseDataInfo.isIsEditCase()) {
                                showWarning("暂无修改案例权限");
                                return;
                            }
                            go(ChoseCasePicActivity.class, help.getAdapterPosition());

                        }
                    }).setOnClickListener(R.id.itemDelete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The captured bean supplies the title for the prompt and the id sent
                            // to the delete request.
                            showDeleteDialog(bean.getTitle(), bean.getCaseID());
                        }
                    });
                }

            };
            // Layout manager and listeners are set once, together with the adapter creation.
            listCases.setLayoutManager(new LinearLayoutManager(context));
            listCases.setAdapter(adapterCases);
            adapterCases.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rows without a preview link only warn; otherwise WebInfoActivity opens the
                    // link with the case title.
                    if (isEmpty(dataCases.get(position).getCaseUrl())) {
                        showWarning("暂无预览链接");
                        return;
                    }
                    Intent intent = new Intent(context, WebInfoActivity.class);
                    intent.putExtra("needTag", true);
                    intent.putExtra("webTitle", dataCases.get(position).getTitle());
                    intent.putExtra("webUrl", dataCases.get(position).getCaseUrl());
                    startActivity(intent);
                }
            });
            adapterCases.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // Returns false, so long presses are not consumed.
                    return false;
                }
            });

        } else {
            // Redraws the existing adapter with dataCases after later loads.
            adapterCases.replaceData(dataCases);
        }
    }

    /**
     * Opens an edit screen for the row at position. It passes the permission flags from the last
     * response and the row's project name, case id, case type and project id.
     */
    private void go(Class<?> cls, int position) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TOP reuses an existing instance of the target screen in the task instead of
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EDIT", true);
        intent.putExtra("CAN_EDIT", canEditCase);
        intent.putExtra("PROJECT_NAME", dataCases.get(position).getProjectName());
        intent.putExtra("CAN_DEL_PIC", caseDataInfo.isIsDeleteCasePicture());
        intent.putExtra("CAN_SAVE_PIC", caseDataInfo.isIsSaveCasePicture());
        intent.putExtra("CAN_SET_COV", caseDataInfo.isIsSaveCasePicture());
        intent.putExtra("CAN_UP_CASE_PIC", caseDataInfo.isIsUpfileCasePicture());
        // CASE_ID falls back to 0 when position is not inside dataCases.
        intent.putExtra("CASE_ID", dataCases != null && dataCases.size() > position ? dataCases.get(position).getCaseID() : 0);
        intent.putExtra(ChoseCasePicActivity.KEY_CASE_TYPE, dataCases.get(position).getCaseType());
        intent.putExtra(ChoseCasePicActivity.KEY_PROJECT_ID, dataCases.get(position).getProjectID());
        startActivity(intent);
    }

    /**
     * Asks for confirmation showing the case title; only the confirm button starts the delete.
     */
    private void showDeleteDialog(String caseName, int caseId) {
        final DeleteCaseDialog deleteCaseDialog = new DeleteCaseDialog(context);
        deleteCaseDialog.setCustomView();
        deleteCaseDialog.setText("确定删除 " + caseName + "?");
        deleteCaseDialog.show();
        deleteCaseDialog.setOnConfirmListener(new DeleteCaseDialog.OnConfirmListener() {
            @Override
            public void OnClickConfirm() {
                // The delete runs first, then the dialog closes; the list reload comes later from
                // deleteItem's success path.
                deleteItem(caseId);
                deleteCaseDialog.dismiss();
            }
        });
    }

    /**
     * 删除案例
     */
    private void deleteItem(int id) {
        // Sends a GET with action deleteCase and the single case id as caseIDs.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx").paramsObj("action", "deleteCase").paramsObj("caseIDs", id).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                netError(e);
            }

            @Override
            public void onSuccess(String s) {

                showSuccess(JsonUtil.showMessage(s));
                // The list is not reloaded here directly; resetData and loadData run only when a
                // dialog given this loadingDismiss listener is dismissed.
                loadingDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        resetData();
                        loadData();
                    }
                };
            }
        });
        needCancel(disposable);
    }

    /**
     * Wires pull-to-refresh and load-more. The null checks matter only if this runs before
     * initView has looked up the views.
     */
    private void loadPtr() {

        if (statusLayout == null) statusLayout = findViewById(R.id.statusLayout);
        if (refreshLayout == null) refreshLayout = findViewById(R.id.refreshLayout);
        /**
         * 默认不自动加载更多
         */
        refreshLayout.setEnableAutoLoadMore(false);
        // Load-more stays enabled but, with auto load-more off, it starts only when the user pulls
        // up at the end.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a previous no-more-data mark so load-more works again after a refresh.
                CaseListActivity.this.refreshLayout.setNoMoreData(false);
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag must be set before loadData, which reads it to request the next page.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * 重置pageindex为1，初始化搜索条件
     */
    private void resetData() {
        // Pageindex and pageSize go back to page 1 with 10 rows; casetype, housetype, style and
        // area keep their values.
        Pageindex = 1;
        pageSize = 10;
        refreshLayout.setNoMoreData(false);


        // The keyword is read here, so every reset picks up whatever is typed, including reloads
        // from filter menus.
        title = titleInput.getText().toString().trim();//搜索关键字

        //初始化数据
        if (notEmpty(dataCases)) {
            // Cleared in place so the adapter's backing list stays the same object.
            dataCases.clear();
        }
    }

    /**
     * Ends whichever of refresh or load-more is running and shows the content, empty or error
     * state. A successful load with no rows shows the empty state. A failure keeps auto load-more
     * off and shows the error state, unless it was a load-more, which keeps the rows shown.
     */
    private void endRefresh(boolean ok, List datas) {

        // Only a successful load-more advances the page; after a failure Pageindex stays put, so
        // the next pull asks for the same page again.
        if (isLoadMore && ok) {
            Pageindex++;
        }

        hideProgressDialog();
        if (isLoadMore) {
            refreshLayout.finishLoadMore(ok);
        } else {
            refreshLayout.finishRefresh(ok);
        }
        if (ok) {
            if (datas == null || datas.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the rows already shown; only a failed first load or refresh
            // shows the error state.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared on every outcome so the next request counts as a fresh load unless onLoadMore
        // sets it again.
        isLoadMore = false;
    }

    /**
     * Looks up the title bar, filter bar, list and status views and routes all clicks to onClick.
     */
    private void initView() {
        title_left = findViewById(R.id.title_left);
        titleInput = findViewById(R.id.titleInput);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        titleRightLayout = (RelativeLayout) findViewById(R.id.titleRightLayout);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        filter1Text = (TextView) findViewById(R.id.filter1Text);
        filter1Layout = (RelativeLayout) findViewById(R.id.filter1Layout);
        filter2Text = (TextView) findViewById(R.id.filter2Text);
        filter2Layout = (RelativeLayout) findViewById(R.id.filter2Layout);
        filter3Text = (TextView) findViewById(R.id.filter3Text);
        filter3Layout = (RelativeLayout) findViewById(R.id.filter3Layout);
        filter4Text = (TextView) findViewById(R.id.filter4Text);
        filter4Layout = (RelativeLayout) findViewById(R.id.filter4Layout);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        listCases = (RecyclerView) findViewById(R.id.listCases);
        statusLayout = (StatusLayout) findViewById(R.id.statusLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        filter1Layout.setOnClickListener(this);
        filter2Layout.setOnClickListener(this);
        filter3Layout.setOnClickListener(this);
        filter4Layout.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right.setImageResource(R.drawable.add_icon_22);

        // Connects the keyword box to the debounced search.
        autoSearch();
    }

    /**
     * Debounces the keyword search. Typing "abc" quickly posts and cancels MSG_SEARCH three times,
     * so one search runs 500 ms after the last key.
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
                // Removing the pending message first keeps at most one search queued.
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // The four filter blocks open their menus; the left title button closes the screen, and
        // the right one opens AddCaseActivity for a new case.
        switch (v.getId()) {
            case R.id.filter1Layout:
                //案例类型 效果图 实景图
                typePopupMenu();
                break;
            case R.id.filter2Layout:
                //户型
                selectHouseType();
                break;
            case R.id.filter3Layout:
                //装修风格
                selectProjectStyle();
                break;

            case R.id.filter4Layout:
                //面积
                areaPopupMenu();
                break;

            case R.id.title_left:
                closeIfActive();
                break;

            case R.id.title_right:
                // Add permission comes from the last loaded response.
                if (!caseDataInfo.isIsAddCase()) {
                    showError("暂无添加案例权限");
                    return;
                }
                Intent intent = new Intent(context, AddCaseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A new case opens with EDIT false and CAN_EDIT true; picture permissions still
                // come from the response.
                intent.putExtra("EDIT", false);
                intent.putExtra("CAN_EDIT", true);
                intent.putExtra("CAN_DEL_PIC", caseDataInfo.isIsDeleteCasePicture());
                intent.putExtra("CAN_SAVE_PIC", caseDataInfo.isIsSaveCasePicture());
                intent.putExtra("CAN_SET_COV", caseDataInfo.isIsSaveCasePicture());
                intent.putExtra("CAN_UP_CASE_PIC", caseDataInfo.isIsUpfileCasePicture());
                startActivity(intent);
                break;
        }
    }


    //加载筛选条件基础数据 风格 户型 楼盘 地区
    private void loadSelectDatas() {
        // Fetches the filter lookup data only when it is not cached yet. The result is stored in
        // the static AppDataConfig field, so it is shared with other screens.
        if (AppDataConfig.PROJECT_BASE_DATA == null) {
            NoHttpUtils.getRxRequest("楼盘/区域/风格",
                    ParamsUtils.getProjectBaseData()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String t) {
                    // Stores the parsed data globally; the house type and style menus read it from
                    // there.
                    AppDataConfig.PROJECT_BASE_DATA = JSON.parseObject(t, ProjectBaseData.class);
                }

                @Override
                public void onError(Throwable e) {
                    // On token expiry it re-logs in without retrying; other failures are only
                    // logged, and opening a menu retries the fetch.
                    if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                        ReLogin.reLogin(context, null);
                    } else {
                        Logger.e("基础信息获取失败!");
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


    /**
     * 筛选户型
     */
    private void selectHouseType() {
        // If the lookup data is not ready, it warns, starts a fetch and returns; the user must tap
        // again once it arrives.
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage())
                || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,户型资料加载中...");
            loadSelectDatas();
            return;
        }

        // The menu is built once from getOnlyHouseType; item id 0 is 全部, and id i + 1 maps to list
        // index i.
        if (popupMenuHouseType == null) {
            popupMenuHouseType = new PopupMenu(context, filter2Layout);
            popupMenuHouseType.getMenu().add(R.id.idMenuGroupDefault, 0, 0, "全部");
            // For example, a list of three house types gives menu ids 1 to 3 after 全部 at 0.
            for (int i = 0; i < AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyHouseType().size(); i++) {
                popupMenuHouseType.getMenu().add(R.id.idMenuGroupDefault, i + 1, 0,
                        AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyHouseType().get(i).getHouseStyleName());
            }
            popupMenuHouseType.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Choosing 全部 clears the house type filter, restores the label and reloads
                    // from page 1.
                    if (item.getItemId() == 0) {
                        housetype = "";
                        filter2Text.setText("户型");
                        resetData();
                        loadData();
                        return true;
                    }
                    // Undoes the plus-one offset from menu building; id 3 reads index 2, and its
                    // name is both sent to the server and shown as the label.
                    housetype = AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyHouseType().get(item.getItemId() - 1).getHouseStyleName();
                    filter2Text.setText(housetype);
                    resetData();
                    loadData();
                    return true;
                }
            });
        }
        popupMenuHouseType.show();
    }

    /**
     * 筛选装修风格
     */
    private void selectProjectStyle() {
        // Same readiness check as the house type menu: it fetches and returns when the data is
        // missing.
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage())
                || isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        // Built once from getOnlyStyleList with 全部 at id 0 and each style at its list index plus
        // one.
        if (popupMenuStyle == null) {
            popupMenuStyle = new PopupMenu(context, filter3Layout);
            popupMenuStyle.getMenu().add(R.id.idMenuGroupDefault, 0, 0, "全部");
            for (int i = 0; i < AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyStyleList().size(); i++) {
                popupMenuStyle.getMenu().add(R.id.idMenuGroupDefault, i + 1, 0,
                        AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyStyleList().get(i).getHouseStyleName());
            }
            popupMenuStyle.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == 0) {
                        style = "";
                        filter3Text.setText("风格");
                        resetData();
                        loadData();
                        return true;
                    }
                    // The plus-one offset is undone again; for example, id 1 selects the first
                    // style.
                    style = AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyStyleList().get(item.getItemId() - 1).getHouseStyleName();
                    filter3Text.setText(style);
                    resetData();
                    loadData();
                    return true;
                }
            });
        }
        popupMenuStyle.show();
    }

    //案例类型  效果图 实景图
    private void typePopupMenu() {
        // Type menu ids 0, 1 and 2 become casetype -1, 0 and 1.
        if (popupMenuType == null) {
            popupMenuType = new PopupMenu(context, filter1Layout);
            popupMenuType.getMenu().add(R.id.idMenuGroupDefault, 0, 0, "全部");
            popupMenuType.getMenu().add(R.id.idMenuGroupDefault, 1, 0, "效果图");
            popupMenuType.getMenu().add(R.id.idMenuGroupDefault, 2, 0, "实景图");
            popupMenuType.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // resetData leaves casetype alone, so setting it afterwards still applies to
                    // the load below.
                    resetData();
                    // For example, choosing 实景图 (id 2) gives casetype 1, and 全部 (id 0) gives -1
                    // for no type filter.
                    casetype = item.getItemId() - 1;
                    loadData();
                    // Id 0 restores the 类型 label; otherwise casetype 0 shows 效果图 and 1 shows 实景图.
                    filter1Text.setText(item.getItemId() > 0 ? casetype == 0 ? "效果图" : "实景图" : "类型");
                    return true;
                }
            });
        }
        popupMenuType.show();
    }


    /**
     * Filters by floor area. The range strings in areaList line up index for index with the menu
     * item ids.
     */
    private void areaPopupMenu() {
        // The list is filled on first use only, so repeated opens never add duplicates.
        if (isEmpty(areaList)) {
            areaList.add("");
            areaList.add("0-60");
            areaList.add("60-80");
            areaList.add("80-100");
            areaList.add("100-120");
            areaList.add("120-150");
            areaList.add("150-10000");
        }
        if (popupMenuArea == null) {
            popupMenuArea = new PopupMenu(context, filter4Layout);
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 0, 0, "全部");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 1, 0, "60㎡以下");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 2, 0, "60-80㎡");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 3, 0, "80-100㎡");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 4, 0, "100-120㎡");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 5, 0, "120-150㎡");
            popupMenuArea.getMenu().add(R.id.idMenuGroupDefault, 6, 0, "150㎡以上");
            popupMenuArea.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    resetData();
                    // The item id indexes areaList directly; id 3 (80-100㎡) sends "80-100", and id
                    // 0 sends an empty string for no area filter.
                    area = areaList.get(item.getItemId());
                    loadData();
                    // A chosen range shows its menu title as the label; 全部 restores 面积.
                    filter4Text.setText(item.getItemId() > 0 ? item.getTitle() : "面积");
                    return true;
                }
            });
        }
        popupMenuArea.show();
    }


}
