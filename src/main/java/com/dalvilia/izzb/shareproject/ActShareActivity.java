/*
 * Shows a paged list of promotional activities fetched from the server, with pull-to-refresh,
 * load-more, and empty, error and content states. onCreate reads the isChat extra, binds the
 * views, requests the first page and wires the refresh listeners. loadData parses each response
 * into dataShareList and hands it to showUI, which builds the adapter once and afterwards swaps
 * its data. endRefresh then closes the spinner and picks the status view. The shared isLoadMore
 * flag picks the page number and whether rows are appended or replaced, and endRefresh clears it
 * after every response or error.
 */
package com.dalvilia.izzb.shareproject;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.KotlinExpansionViewKt;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.shareproject.bean.ActShare;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠活动推广
 */
public class ActShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    /**
     * When true, rows hide their share button and tapping a row returns it to the caller as an
     * activity result instead of opening the detail screen.
     */
    private boolean isChat = false;
    private RecyclerView projectList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout menu;
    private EditText searchInput;
    /**
     * Set only by the load-more listener; loadData reads it to choose the page and the merge mode,
     * and endRefresh resets it.
     */
    private boolean isLoadMore = false;
    private String keyWords = "";
    /**
     * Last page loaded successfully, starting at 1. A load-more asks for pageIndex + 1 and
     * advances only once that page returns rows: after the first page it is 1, load-more requests
     * 2, and on data it becomes 2.
     */
    private int pageIndex = 1;


    /**
     * Backing list for the adapter. A fresh load replaces the reference and a load-more appends to
     * it.
     */
    private List<ActShare.MessageBean.DataBean> dataShareList = new ArrayList<>();
    private ActShare bean;
    private BaseQuickAdapter<ActShare.MessageBean.DataBean, BaseViewHolder> adapterProjectList;

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so the handler cannot start a request after the
        // activity is gone.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_share);
        if (null != getIntent())
            isChat = getIntent().getBooleanExtra("isChat", false);
        initView();
        loadData();
        loadPtr();
    }

    private void loadPtr() {
        // initView has normally bound both views already; these lookups only run if it has not.
        if (null == statusLayout) statusLayout = findViewById(R.id.status_layout);
        if (null == refreshLayout) refreshLayout = findViewById(R.id.refreshLayout);
        // Paging starts only when the user pulls up, not when the list end is reached.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so paging can start
                // again from page 1.
                ActShareActivity.this.refreshLayout.setEnableLoadMore(true);
                ActShareActivity.this.refreshLayout.resetNoMoreData();
                // resetData also blanks keyWords, so a pull-to-refresh drops any search term.
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Must be set before loadData, which reads it to request the next page and append
                // the results.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Closes the spinner matching the request kind. On success, datas decides between the empty
     * and content views; null or an empty list shows the empty view.
     */
    private void endRefresh(boolean isSuccess, List datas) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(isSuccess);
        else
            refreshLayout.finishRefresh(isSuccess);
        if (isSuccess) {
            if (null == datas || datas.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more leaves the existing rows on screen; only a failed fresh load
            // shows the error view.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Makes the next request a fresh load unless the load-more listener sets the flag again.
        isLoadMore = false;
    }

    private void loadData() {
        // The page is pageIndex + 1 for load-more and pageIndex otherwise; with pageIndex 3, a
        // load-more asks for page 4.
        NoHttpUtils.getRxRequest("推广活动列表",
                ParamsUtils.getShareDiscountNoticePageList(keyWords, isLoadMore ? (pageIndex + 1) : pageIndex)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                bean = JSON.parseObject(s, ActShare.class);
                // Rows are used only when the bean, its message and its data list are all
                // non-empty; anything else takes the empty branch.
                if (!isEmpty(bean) && !isEmpty(bean.getMessage()) && !isEmpty(bean.getMessage().getData())){
                    if (null == dataShareList) dataShareList = new ArrayList<>();
                    if (isLoadMore) {
                        dataShareList.addAll(bean.getMessage().getData());
                    } else {
                        // A fresh load takes the parsed list itself, and showUI then pushes it
                        // into the adapter with replaceData.
                        dataShareList = bean.getMessage().getData();
                    }
                    showUI();
                    // Advancing only after rows arrive means a failed or empty next page is
                    // requested again with the same number.
                    if (isLoadMore) pageIndex++;
                    // The third argument marks no more data once the loaded count reaches
                    // recordCount; 20 rows of 20 records stops paging, while 10 of 20 allows
                    // another pull.
                    refreshLayout.finishLoadMore(0, true, dataShareList.size() >= bean.getMessage().getRecordCount());
                    endRefresh(true, dataShareList);
                } else {
                    // An empty next page keeps the rows shown and ends paging.
                    if (isLoadMore) refreshLayout.finishLoadMore(0, true, true);
                    // An empty fresh load passes null so the empty view appears; an empty next
                    // page passes the current list so the rows stay visible.
                    endRefresh(true, isLoadMore ? dataShareList : null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An expired token is recognised by a substring of the error message; it starts
                // re-login and shows a fixed warning, while any other error shows its raw message.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    showWarning( "操作超时,请稍后重试");

                } else {
                    showWarning(e.getMessage());
                }
                // Failure here shows the error view for a fresh load and turns off auto load-more.
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds the adapter, listeners and layout manager on the first call with data; later calls
     * only replace the adapter's rows.
     */
    private void showUI() {
        if (null == adapterProjectList) {
            adapterProjectList = new BaseQuickAdapter<ActShare.MessageBean.DataBean, BaseViewHolder>(R.layout.item_project_share, dataShareList) {
                @Override
                protected void convert(BaseViewHolder helper, ActShare.MessageBean.DataBean item) {
                    // Each count is wrapped in a font tag so Html.fromHtml renders the number in a
                    // darker colour than its label.
                    String itemFx = "分享 " + "<font color = '#333333'>" + item.getShareCount() + "</font>" + " 次";
                    String itemLl = "浏览 " + "<font color = '#333333'>" + item.getSharePVCount() + "</font>" + " 次";
                    String itemCg = "参观 " + "<font color = '#333333'>" + item.getShareApptVisitCount() + "</font>" + " 次";
                    // The share button is shown only outside chat mode and only when the item has
                    // a share URL.
                    helper.setText(R.id.itemName, item.getTitle())
                            .setText(R.id.itemAddress, item.getAddTime())
                            .setText(R.id.itemFx, Html.fromHtml(itemFx))
                            .setText(R.id.itemLl, Html.fromHtml(itemLl))
                            .setText(R.id.itemCg, Html.fromHtml(itemCg))
                            .setVisible(R.id.itemShare, !isChat && notEmpty(item.getShareUrl()))
                            .addOnClickListener(R.id.itemShare)
                            .setGone(R.id.itemCg, false);
                    // The cover is loaded through the imageUrl extension with a
                    // CenterRoundTransform, and no_image_default as its default drawable.
                    KotlinExpansionViewKt.imageUrl(helper.getView(R.id.itemImage)
                            , ActShareActivity.this.activity
                            , item.getCoverPath()
                            , GlideUtils.defOpts(new CenterRoundTransform(ActShareActivity.this.activity, 5), R.drawable.no_image_default));
                }
            };

            adapterProjectList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (isChat) {
                        // The launching intent is reused as the result, so the caller gets its own
                        // extras back along with the chosen item's fields.
                        Intent chatIntent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result_url", dataShareList.get(position).getShareUrl());
                        bundle.putString("result_title", dataShareList.get(position).getTitle());
                        // The icon is passed through UUtils.getImageUrl here, while the detail
                        // screen receives the raw cover path.
                        bundle.putString("result_icon", UUtils.getImageUrl(dataShareList.get(position).getCoverPath()));
                        bundle.putString("result_subText1", dataShareList.get(position).getDescription());
                        bundle.putInt("result_type", 4);
                        chatIntent.putExtras(bundle);
                        setResult(RESULT_OK, chatIntent);
                        finish();
                    } else {
                        Intent intent = new Intent(context, ShareInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("webText", true);
                        // webUrl carries the item's content and webCONTENT carries its share URL.
                        intent.putExtra("webUrl", dataShareList.get(position).getContent());
                        intent.putExtra("webWxUrl", dataShareList.get(position).getShareWxUrl());
                        intent.putExtra("webCONTENT", dataShareList.get(position).getShareUrl());
                        intent.putExtra("webTitle", dataShareList.get(position).getTitle());
                        intent.putExtra("KEY_DESC", dataShareList.get(position).getDescription());
                        intent.putExtra("KEY_IMG_URL_OR_PATH", dataShareList.get(position).getCoverPath());
                        intent.putExtra("KEY_ID", dataShareList.get(position).getNoticeID());
                        intent.putExtra("type", 5);
                        startActivity(intent);
                    }
                }
            });

            adapterProjectList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    ActShare.MessageBean.DataBean item = dataShareList.get(position);
                    // Same guard as the button's visibility rule; a tap without a share URL only
                    // warns.
                    if (isEmpty(item.getShareUrl())) {
                        showWarning("没有可分享链接!");
                        return;
                    }
                    // The item is converted into ShareUtils' own form before the QR and full share
                    // options are shown.
                    ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(item));
                }
            });
            // Runs only once, together with adapter creation, so the list keeps a single layout
            // manager.
            projectList.setLayoutManager(new LinearLayoutManager(context));
            projectList.setAdapter(adapterProjectList);
        } else {
            adapterProjectList.replaceData(dataShareList);
        }
    }

    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(R.id.title_left);
        title_right = findViewById(R.id.title_right);
        title_right_text = findViewById(R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        searchInput = findViewById(R.id.searchInput);
        projectList = findViewById(R.id.projectList);
        statusLayout = findViewById(R.id.status_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        menu = findViewById(R.id.menu);
        title.setText("优惠活动推广");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The search box and menu are hidden on this screen.
        searchInput.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
    }

    /**
     * Message code for the debounced search, used both when posting it and when removing pending
     * copies.
     */
    private static final int MSG_SEARCH = 1063;

    /**
     * Debounces typing: each change cancels the pending search and reposts it 500 ms later, so
     * only the last keystroke in a burst triggers a request.
     */
    private void autoSearch() {
        searchInput.addTextChangedListener(new TextWatcher() {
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
     * Created during field initialisation on the UI thread, so its callbacks run there and may
     * touch the views.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_SEARCH == msg.what) {
                // resetData must run before keyWords is read, because it blanks keyWords;
                // reversing the order would search with an empty term. It also returns paging to
                // page 1.
                resetData();
                keyWords = searchInput.getText().toString().trim();
                loadData();
                return true;
            }
            return false;
        }
    });

    /**
     * Restores first-page, no-keyword state; callers set any new keyword after this.
     */
    private void resetData() {
        keyWords = "";
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {
        // Only the back button in the title bar closes the screen.
        if (v.getId() == R.id.title_left) {
            closeIfActive();
        }
    }
}
