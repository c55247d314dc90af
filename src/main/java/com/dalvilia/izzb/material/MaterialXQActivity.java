/*
 * Shows one material's detail screen: a web view loads a server detail page built from the project
 * ID, list ID and merchant ID, and a RecyclerView lists the material's change records. When the
 * page reports a load error, its client sends one fallback HTTP request for a page of records.
 * respListener routes the reply to clUI, which fills the list, advances pageIndex and fills the
 * header fields through infoUI. isLoadMore is shared by the scroll listener, the web client and
 * the response handlers: reaching the bottom of the list sets it and reloads the page, and the
 * handlers clear it.
 */
package com.dalvilia.izzb.material;

import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;
import air.svran.wdg.RecycleViewAdapter.utils.DividerItemDecoration;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.material.Bean.MaterialXQ;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.NoHttpCookiesSyncWebView;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个材料点击跳转的详情
 */
@Deprecated
public class MaterialXQActivity extends BaseActivity implements View.OnClickListener, MultiItemTypeAdapter.OnItemClickListener {
    /**
     * Request code passed to NoHttpUtils.request for the fallback; onSucceed forwards only replies
     * carrying this code to clUI.
     */
    public static final int HTTP_CL = 0x101;

    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private TextView title;
    private TextView MXQ_Name;
    private TextView MXQ_money;
    private LinearLayout mxq_llt;
    private RelativeLayout mxq_head;
    private TextView MXQ_NoData;
    private RecyclerView MXQ_List;
    private CoordinatorLayout activity_coordinator_layout;
    private TextView MXQB_total;
    private NoHttpCookiesSyncWebView mxq_web;
    private Button MXQB_commit;
    private LinearLayout notice_ReLLT;
    private View activity_material_xq;
    /*item*/
    private TextView MXQ_num;
    private TextView MXQ_Spe;
    private TextView MXQ_Color;

    /*适配器*/
    private CommonAdapter<MaterialXQ.MessageBean.RecordBean> adapter_XqList;
    /*JSON*/
    private MaterialXQ bean_MaterialXQ;
    /**
     * Last parsed message; infoUI reads it, so clUI must assign it before calling infoUI.
     */
    private MaterialXQ.MessageBean bean;

    /**
     * One-based page sent with the fallback request; it grows only after a reply that has records
     * and returns to 1 in reSetList.
     */
    private int pageIndex = 1;
    private String projectID = "";
    private String listID = "";

    /**
     * Given to the adapter at construction; clUI later points this field at the server list or at
     * a merged copy and pushes it through ReplaceAll.
     */
    private List<MaterialXQ.MessageBean.RecordBean> data_XqList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_xq);
        // Extras are read first because initData builds the page URL from projectID and listID;
        // initView must run before initData and initAdapter, since both use the bound views.
        loadIntentData();
        initView();
        initData();
        initAdapter();
    }

    /**
     * Stops at the first missing value with a warning, so a missing project ID leaves listID at
     * its "" default and the URL carries empty parameters.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            showWarning("参数为空!");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            projectID = "";
            showWarning("项目ID为空");
            return;
        }
        listID = getIntent().getStringExtra(KEY_LID);
        if (isEmpty(listID)) {
            listID = "";
            showWarning("列表ID为空");
            return;
        }
    }

    private void initAdapter() {
        // During onCreate the list is still empty, so the empty-state view keeps its layout
        // visibility until clUI sets it.
        if (data_XqList != null && data_XqList.size() > 0) {
            MXQ_NoData.setVisibility(View.GONE);
        }
        // The label depends on the count: even counts show "减项" for exactly 2 and "退货" otherwise
        // (0 and -2 included). Odd counts show "增项" for exactly 1 and "补货" otherwise; -1 % 2 is
        // -1, so -1 gets "补货". Counts above 0 get the add shape, and 0 or below get the sub shape.
        adapter_XqList = new CommonAdapter<MaterialXQ.MessageBean.RecordBean>(context, R.layout.item_material_xq, data_XqList) {
            @Override
            protected void convert(ViewHolder holder,
                                   MaterialXQ.MessageBean.RecordBean datasBean,
                                   int position) {
                // changeTime must hold a date and a time separated by a space; without a space,
                // index 1 is out of bounds. Positive counts get a "+" prefix, so 0 shows "+0.0" and
                // -3 shows "-3.0".
                holder.setText(R.id.item_mxq_date, datasBean.getChangeTime().split(" ")[0])
                        .setText(R.id.item_mxq_time, datasBean.getChangeTime().split(" ")[1])
                        .setText(R.id.item_mxq_addSubNum, datasBean.getChangeNum() < 0 ? String.valueOf(datasBean.getChangeNum()) : "+" + datasBean.getChangeNum())
                        .setText(R.id.item_mxq_addSub, (datasBean.getChangeNum() % 2) == 0 ? (datasBean.getChangeNum() == 2 ? "减项" : "退货") : (datasBean.getChangeNum() == 1 ? "增项" : "补货"))
                        .setBackgroundRes(R.id.item_mxq_addSub, (datasBean.getChangeNum() > 0) ? (R.drawable.shape_c_mxq_add) : (R.drawable.shape_c_mxq_sub));

            }
        };
        MXQ_List.setLayoutManager(new LinearLayoutManager(this));
        MXQ_List.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter_XqList.setOnItemClickListener(this);
        MXQ_List.setAdapter(adapter_XqList);
        // This listener is the only trigger for load-more.
        MXQ_List.addOnScrollListener(scrollChange);
    }

    private void initData() {
        mxq_web.setWebViewClient(new WebViewClient() {
            // Limits the fallback to one request per page load; onPageStarted resets it.
            private boolean fallbackSent;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                fallbackSent = false;
                showProgress("加载中...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideProgressDialog();
                // After a fallback, isLoadMore stays set, so the scroll listener cannot start
                // another load until clUI or onFailed clears it.
                if (!fallbackSent) {
                    isLoadMore = false;
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback can fire several times during one load, once per failing resource,
                // so only the first error sends a request.
                if (fallbackSent) {
                    return;
                }
                fallbackSent = true;
                // Uses the current pageIndex: after a first reply with records, an error during
                // load-more asks for page 2.
                NoHttpUtils.request(HTTP_CL,
                        "获取材料清单的单个材料详情",
                        ParamsUtils.getListItem(projectID, listID, pageIndex),
                        respListener);
            }
        });
        // Query values are joined without URL encoding. Each call installs a fresh client with
        // fallbackSent false and reloads the whole page.
        mxq_web.loadUrl(AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/material/MaterialListDetailMb.aspx?projectID=" + projectID + "&listID=" + listID + "&merchantID=" + AppDataConfig.ACCOUNT.getMerchantID());
        Logger.d(AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/material/MaterialListDetailMb.aspx?projectID=" + projectID + "&listID=" + listID + "&merchantID=" + AppDataConfig.ACCOUNT.getMerchantID());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The commit button only shows a toast; title_right has this listener but matches neither
        // branch, so its clicks do nothing.
        if (id == R.id.MXQB_commit) {
            T.showShort("确认收货?");
        } else if (id == com.hyphenate.easeui.R.id.title_left) {
            closeIfActive();
        }

    }

    /**
     * Resets paging to the first page and empties both the backing list and the adapter.
     */
    private void reSetList() {
        pageIndex = 1;
        if (data_XqList != null) {
            data_XqList.clear();
        }
        if (adapter_XqList != null) {
            adapter_XqList.removeAll();
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String requestResult = response.get();
            // Replies with any other request code are ignored.
            if (what == HTTP_CL) {
                clUI(requestResult);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Clearing the flag lets the next scroll to the bottom try again.
            showWarning(getString(R.string.netErrorToast));
            isLoadMore = false;
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void clUI(String requestResult) {
        hideProgressDialog();
        // JsonUtil decides whether the reply is a success; a failure is either an expired session
        // or a server message.
        if (JsonUtil.isOK(requestResult)) {
            bean_MaterialXQ = JSON.parseObject(requestResult, MaterialXQ.class);
            if (bean_MaterialXQ == null || bean_MaterialXQ.getMessage() == null) {
                showWarning("没有获取到材料详情");
                isLoadMore = false;
                return;
            }
            bean = bean_MaterialXQ.getMessage();
            // An empty record list keeps the previous records instead of clearing them.
            // The page advances after every response with records, so the next scroll
            // request asks for the following page.
            if (notEmpty(bean.getRecord())) {
                if (isLoadMore) {
                    // Example: 10 records on page 1 leave pageIndex at 2; a load-more reply with 5
                    // records gives a merged list of 15 and pageIndex 3.
                    List<MaterialXQ.MessageBean.RecordBean> merged = new ArrayList<>(data_XqList);
                    merged.addAll(bean.getRecord());
                    data_XqList = merged;
                } else {
                    data_XqList = bean.getRecord();
                }
                pageIndex++;
            }
            // The empty-state view is shown only when the accumulated list, not just this reply,
            // is empty.
            MXQ_NoData.setVisibility(isEmpty(data_XqList) ? View.VISIBLE : View.GONE);
            // On load-more the returned records are appended; otherwise they replace the list.
            adapter_XqList.ReplaceAll(data_XqList);
            infoUI();
        } else {
            if (JsonUtil.IsExpired(requestResult)) {
                // An expired session goes to the re-login flow instead of showing the message.
                ReLogin.reLogin(context, null);
            } else {
                showMessage(JsonUtil.showMessage(requestResult));
            }
        }
        // Every path through clUI ends with isLoadMore false, including the early return above,
        // which clears it itself.
        isLoadMore = false;
    }

    private void infoUI() {
        MXQ_Name.setText(bean.getMaterialName());
        MXQ_money.setText("￥" + String.valueOf(bean.getPresentPrice()));
        MXQ_num.setText(String.valueOf(bean.getSurplusNum()));
        // Brand name and specifications are joined with no separator; MXQ_Color is never written.
        MXQ_Spe.setText(bean.getBrandName() + bean.getSpecifications());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        MXQ_Name = (TextView) findViewById(R.id.MXQ_Name);
        MXQ_money = (TextView) findViewById(R.id.MXQ_money);
        mxq_llt = (LinearLayout) findViewById(R.id.mxq_llt);
        mxq_head = (RelativeLayout) findViewById(R.id.mxq_head);
        MXQ_NoData = (TextView) findViewById(R.id.MXQ_NoData);
        MXQ_List = (RecyclerView) findViewById(R.id.MXQ_List);
        activity_coordinator_layout = (CoordinatorLayout) findViewById(R.id.activity_coordinator_layout);
        MXQB_total = (TextView) findViewById(R.id.MXQB_total);
        mxq_web = (NoHttpCookiesSyncWebView) findViewById(R.id.mxq_web);
        MXQB_commit = (Button) findViewById(R.id.MXQB_commit);
        notice_ReLLT = (LinearLayout) findViewById(R.id.notice_ReLLT);
        activity_material_xq = findViewById(R.id.activity_material_xq);
        MXQ_num = (TextView) findViewById(R.id.MXQ_num);
        MXQ_Spe = (TextView) findViewById(R.id.MXQ_Spe);
        MXQ_Color = (TextView) findViewById(R.id.MXQ_Color);
        title.setText("材料清单");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        MXQB_commit.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Asks NoHttpUtils to cancel pending requests before the activity is torn down, so
        // respListener does not act on a destroyed screen.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    RecyclerView.OnScrollListener scrollChange = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滚动到底部时加载
            if (!ViewCompat.canScrollVertically(MXQ_List, 1)) {
                if (isLoadMore) {
                    return;
                }
                isLoadMore = true;
                // Load-more reloads the web page instead of requesting records directly; new rows
                // arrive only when that load errors and the fallback runs.
                initData();
            }
        }
    };
    /**
     * True while a load-more is in flight; set only by the scroll listener.
     */
    private boolean isLoadMore = false;
    /**
     * Intent extra keys that callers use to pass the project and list IDs read in loadIntentData.
     */
    public static final String KEY_PID = "projectID";
    public static final String KEY_LID = "listID";
}
