/*
 * Shows a pull-to-refresh, paged list of shareable content items. Outside chat mode it also shows
 * a header list of up to three recommended articles above the items. onCreate reads the isChat
 * extra, binds views, starts the first page load and, when not in chat mode, the recommendation
 * load; loadPtr wires pull-to-refresh and load-more to the same loadData. pageIndex and isLoadMore
 * select the page, dataShareList and dataHzList back the two adapters, and endRefresh closes
 * whichever gesture is running and picks the status view. Tapping a row either returns the item to
 * the caller (chat mode) or opens ShareInfoActivity, and the share button opens the share sheet
 * when the item has a share URL.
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
import android.widget.ImageView;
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
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messagecenter.bean.RaidersRecommendBean;
import com.dalvilia.izzb.shareproject.bean.ContentShare;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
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

/**
 * 内容列表界面
 */
public class ContentShareActivity extends BaseActivity implements View.OnClickListener
{

    private RelativeLayout inc_titleRlt;
    private EditText searchInput;
    private LinearLayout menu;
    private TextView title_right_text;

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private RecyclerView projectList;

    /**
     * Read from the launching intent in onCreate. When true, the screen works as a picker that
     * returns a chosen item, hides share buttons and leaves out the recommendation header.
     */
    private boolean isChat = false;
    /**
     * Set only by the load-more listener and cleared at the end of endRefresh, so it marks one
     * load-more in flight. loadData reads it to request pageIndex + 1 and to append rows instead
     * of replacing them.
     */
    private boolean isLoadMore = false;
    /**
     * Search keyword sent with each page request. It is reset to empty on pull-to-refresh and set
     * from the trimmed search text by the debounced handler.
     */
    private String keyWords = "";
    /**
     * Last page that loaded successfully, counting from 1. It advances only after a load-more
     * returns rows, so a failed or empty load-more retries the same next page.
     */
    private int pageIndex = 1;
    /**
     * What-code of the debounced search message; searchHandler returns false for any other code.
     */
    private static final int MSG_SEARCH = 1063;
    /**
     * Rows of the main list. A refresh response swaps in the parsed list itself, so this field may
     * point to a different list than the adapter was built with; showUI then passes it on with
     * replaceData.
     */
    private List<ContentShare.MessageBean.DataBean> dataShareList = new ArrayList<>();
    private BaseQuickAdapter<ContentShare.MessageBean.DataBean, BaseViewHolder> adapterProjectList;

    /**
     * Backing list of the header adapter. It is cleared and refilled in place from crBean, so the
     * adapter built on it keeps the same list.
     */
    private List<RaidersRecommendBean.DataBean> dataHzList = new ArrayList<>();
    private BaseQuickAdapter<RaidersRecommendBean.DataBean, BaseViewHolder> adapterHzList;
    /**
     * The header is inflated once and reused, so repeated getHeaderView calls refresh its contents
     * instead of adding new views.
     */
    private View headerView;
    private RecyclerView headerList;
    private TextView headerMore;

    @Override
    protected void onDestroy()
    {
        // Drops a pending debounced search so it cannot call loadData after the activity is
        // destroyed.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_share);
        if (getIntent() != null)
            isChat = getIntent().getBooleanExtra("isChat", false);
        initView();
        loadData();
        // The recommendation header is requested alongside the first page; whichever arrives
        // second, getHeaderView fills the header from crBean once it is set.
        if (!isChat)
            loadRaidersRecommend(null);
        loadPtr();
    }

    /**
     * Looks up the two layouts only if initView has not already set them. It then turns off auto
     * load-more so paging happens only on an explicit pull-up.
     */
    private void loadPtr()
    {
        if (statusLayout == null)
            statusLayout = findViewById(R.id.statusLayout);
        if (refreshLayout == null)
            refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Re-enables load-more and clears the no-more-data mark a previous last page set,
                // since a refresh starts again at page 1 with an empty keyword.
                ContentShareActivity.this.refreshLayout.setEnableLoadMore(true);
                ContentShareActivity.this.refreshLayout.resetNoMoreData();
                resetData();
                loadData();
                if (!isChat)
                    loadRaidersRecommend(null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // The flag must be set before loadData, which reads it to pick the next page.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * Closes the running refresh or load-more gesture and picks the status view. On success a null
     * or empty list shows the empty state, otherwise content. On failure only a refresh switches
     * to the error state, so rows already shown stay visible after a failed load-more.
     */
    private void endRefresh(boolean success, List list)
    {
        if (isLoadMore)
            refreshLayout.finishLoadMore(success);
        else
            refreshLayout.finishRefresh(success);
        if (success)
        {
            if (list == null || list.isEmpty())
                statusLayout.showEmpty();
            else
                statusLayout.showContent();
        } else
        {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared last, after both branches have read it, so the next loadData is a plain refresh
        // unless the load-more listener sets the flag again.
        isLoadMore = false;
    }

    /**
     * Last parsed page response; its recordCount decides when paging stops.
     */
    private ContentShare bean;

    // 加载数据
    private void loadData()
    {
        // Asks for page pageIndex + 1 on load-more and pageIndex otherwise. For example, with
        // pageIndex 2 a pull-up asks for page 3, while a refresh after resetData asks for page 1.
        NoHttpUtils.getRxRequest("推广工地列表",
                ParamsUtils.getShareMContentPageList(keyWords, isLoadMore ? (pageIndex + 1) : pageIndex)
        ).subscribe(new Observer<String>()
        {
            @Override
            public void onSubscribe(Disposable d)
            {

            }

            @Override
            public void onNext(String s)
            {
                bean = JSON.parseObject(s, ContentShare.class);
                // Only a response with a non-empty data list updates the rows; anything else goes
                // to the branch below.
                if (!isEmpty(bean) && !isEmpty(bean.getMessage()) && !isEmpty(bean.getMessage().getData()))
                {
                    if (dataShareList == null)
                        dataShareList = new ArrayList<>();
                    // Load-more appends the new rows; a refresh replaces the whole list with this
                    // page.
                    if (isLoadMore)
                        dataShareList.addAll(bean.getMessage().getData());
                    else
                        dataShareList = bean.getMessage().getData();
                    showUI();
                    if (isLoadMore)
                        pageIndex++;
                    // Marks no more data once the loaded rows reach the server's recordCount. For
                    // example, 20 rows with recordCount 20 turns off further pull-up, while 20
                    // rows with recordCount 35 leaves it on.
                    refreshLayout.finishLoadMore(0, true, dataShareList.size() >= bean.getMessage().getRecordCount());
                    endRefresh(true, dataShareList);
                } else {
                    // An empty next page keeps the rows shown and ends paging.
                    if (isLoadMore) refreshLayout.finishLoadMore(0, true, true);
                    // On a refresh the null list makes endRefresh show the empty state; on
                    // load-more the existing rows decide the state.
                    endRefresh(true, isLoadMore ? dataShareList : null);
                }
            }

            @Override
            public void onError(Throwable e)
            {
                // This is true when the error message contains "TokenExpired", and it then starts a
                // re-login instead of showing the raw message.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired"))
                {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                } else
                    showWarning(e.getMessage());
                // Ends the gesture as failed, which shows the error view only for a refresh.
                endRefresh(false, null);
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

    /**
     * Builds the main adapter, its click handlers and, outside chat mode, the header on the first
     * successful page. Later pages only push dataShareList into the existing adapter.
     */
    private void showUI()
    {
        if (adapterProjectList == null)
        {
            adapterProjectList = new BaseQuickAdapter<ContentShare.MessageBean.DataBean, BaseViewHolder>(R.layout.item_project_share, dataShareList)
            {
                @Override
                protected void convert(BaseViewHolder helper, ContentShare.MessageBean.DataBean item)
                {
                    // Each count is wrapped in a font tag so Html.fromHtml colors just the number
                    // inside its label.
                    String fx = "分享 <font color = '#333333'>" + item.getShareCount() + "</font> 次";
                    String ll = "浏览 <font color = '#333333'>" + item.getSharePVCount() + "</font> 次";
                    String cg = "参观 <font color = '#333333'>" + item.getShareApptVisitCount() + "</font> 次";
                    // The visit count view is hidden in this list. The share button shows only
                    // outside chat mode and only when the item has a share URL.
                    helper.setText(R.id.itemName, item.getTitle())// 名称
                            .setText(R.id.itemAddress, item.getPubDate())// 时间
                            .setText(R.id.itemFx, Html.fromHtml(fx))// 分享
                            .setText(R.id.itemLl, Html.fromHtml(ll))// 浏览
                            .setText(R.id.itemCg, Html.fromHtml(cg))// 参观
                            .setVisible(R.id.itemShare, !isChat && notEmpty(item.getShareUrl()))// 不是转发消息,有链接才可分享
                            .addOnClickListener(R.id.itemShare)
                            .setGone(R.id.itemCg, false);
                    // 图片
                    KotlinExpansionViewKt.imageUrl((ImageView) helper.getView(R.id.itemImage), activity, item.getCoverPath(),
                            GlideUtils.defOpts(new CenterRoundTransform(activity, 5), R.drawable.no_image_default));
                }
            };
            adapterProjectList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                {
                    // In chat mode the chosen item's URL, title, image URL, small title and a
                    // fixed result_type of 3 go back to the caller on the launching intent, and
                    // the screen closes.
                    if (isChat)
                    {
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result_url", dataShareList.get(position).getShareUrl());
                        bundle.putString("result_title", dataShareList.get(position).getTitle());
                        bundle.putString("result_icon", UUtils.getImageUrl(dataShareList.get(position).getCoverPath()));
                        bundle.putString("result_subText1", dataShareList.get(position).getSmallTitle());
                        bundle.putInt("result_type", 3);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                    {
                        Intent intent = new Intent(context, ShareInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("webText", true);
                        // The content text is handed over through the static
                        // ShareInfoActivity.webUrl rather than an extra, so it must be set before
                        // startActivity. webText true marks it as text, unlike header rows, which
                        // pass their share URL with webText false.
                        ShareInfoActivity.webUrl = dataShareList.get(position).getContentText();
                        intent.putExtra("webWxUrl", dataShareList.get(position).getShareWxUrl());
                        intent.putExtra("webCONTENT", dataShareList.get(position).getShareUrl());
                        intent.putExtra("webTitle", dataShareList.get(position).getTitle());
                        intent.putExtra("KEY_DESC", dataShareList.get(position).getDescription());
                        intent.putExtra("KEY_IMG_URL_OR_PATH", dataShareList.get(position).getCoverPath());
                        intent.putExtra("KEY_ID", dataShareList.get(position).getContentID());
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                }
            });
            // The header is added only outside chat mode, matching onCreate, which loads
            // recommendations only then.
            if (!isChat)
                adapterProjectList.addHeaderView(getHeaderView());
            adapterProjectList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
            {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
                {
                    ContentShare.MessageBean.DataBean item = dataShareList.get(position);
                    // Checks for a share URL before converting the item for the share sheet,
                    // although the row binding already hides the button when it is empty.
                    if (isEmpty(item.getShareUrl()))
                    {
                        showWarning("没有可分享链接!");
                        return;
                    }
                    ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(item));
                }
            });
            projectList.setLayoutManager(new LinearLayoutManager(context));
            projectList.setAdapter(adapterProjectList);
        } else
            adapterProjectList.replaceData(dataShareList);
    }

    /**
     * Called when the main adapter is built and again when recommendations arrive. It starts a
     * recommendation load if none has arrived yet and inflates the header once. It then copies
     * crBean's data into dataHzList, hides the more link while that list is empty, and builds or
     * refreshes the header adapter.
     */
    public View getHeaderView()
    {
        // loadRaidersRecommend returns at once while a request is already running, so this cannot
        // start a second one.
        if (crBean == null)
            loadRaidersRecommend(null);
        if (headerView == null)
        {
            headerView = getLayoutInflater().inflate(R.layout.header_content_share_list, null);
            headerMore = headerView.findViewById(R.id.headerMore);
            headerList = headerView.findViewById(R.id.headerList);
        }
        headerMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goIntent(ContentShareHzActivity.class);
            }
        });
        // Without data, the previous header rows are kept rather than cleared.
        if (crBean != null && crBean.getData() != null)
        {
            dataHzList.clear();
            dataHzList.addAll(crBean.getData());
            Logger.d("赋值 dataHzList");
        }
        // The more link shows only when there is at least one recommendation.
        headerMore.setVisibility(isEmpty(dataHzList) ? View.GONE : View.VISIBLE);
        if (adapterHzList == null)
        {
            adapterHzList = new BaseQuickAdapter<RaidersRecommendBean.DataBean, BaseViewHolder>(R.layout.item_project_share, dataHzList)
            {
                @Override
                protected void convert(BaseViewHolder helper, RaidersRecommendBean.DataBean item)
                {
                    String fx = "分享 <font color = '#333333'>" + item.getShareCount() + "</font> 次";
                    // These rows label the view count as clicks, hide the visit count and show the
                    // recommendation tag.
                    String ll = "点击 <font color = '#333333'>" + item.getSharePVCount() + "</font> 次";
                    String cg = "参观 <font color = '#333333'>" + item.getShareApptVisitCount() + "</font> 次";
                    helper.setText(R.id.itemName, item.getTitle())// 名称
                            .setText(R.id.itemAddress, item.getRecommendTime())// 时间
                            .setText(R.id.itemFx, Html.fromHtml(fx))// 分享
                            .setText(R.id.itemLl, Html.fromHtml(ll))// 点击
                            .setText(R.id.itemCg, Html.fromHtml(cg))// 参观
                            .setVisible(R.id.itemCg, false)// 隐藏参观
                            .setVisible(R.id.itemHzTag, true)// 推荐标签
                            .setVisible(R.id.itemShare, !isChat && notEmpty(item.getShareUrl()))// 不是转发消息,有链接才可分享
                            .addOnClickListener(R.id.itemShare);// 分享
                    // 图片
                    KotlinExpansionViewKt.imageUrl((ImageView) helper.getView(R.id.itemImage), activity, item.getCoverPath(),
                            GlideUtils.defOpts(new CenterRoundTransform(activity, 5), R.drawable.no_image_default));
                }
            };
            adapterHzList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
            {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position)
                {
                    if (isChat)
                    {
                        // Same picker result as the main list, except the subtitle comes from the
                        // item's remark.
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result_url", dataHzList.get(position).getShareUrl());
                        bundle.putString("result_title", dataHzList.get(position).getTitle());
                        bundle.putString("result_icon", UUtils.getImageUrl(dataHzList.get(position).getCoverPath()));
                        bundle.putString("result_subText1", dataHzList.get(position).getRemark());
                        bundle.putInt("result_type", 3);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                    {
                        Intent intent = new Intent(context, ShareInfoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("webText", false);
                        ShareInfoActivity.webUrl = dataHzList.get(position).getShareUrl();
                        intent.putExtra("webWxUrl", dataHzList.get(position).getShareUrl());
                        intent.putExtra("webCONTENT", dataHzList.get(position).getShareUrl());
                        intent.putExtra("webTitle", dataHzList.get(position).getTitle());
                        intent.putExtra("KEY_DESC", dataHzList.get(position).getRemark());
                        intent.putExtra("KEY_IMG_URL_OR_PATH", dataHzList.get(position).getCoverPath());
                        // KEY_ID carries the recommendation's own ID rather than a content ID.
                        intent.putExtra("KEY_ID", dataHzList.get(position).getRaidersID());
                        intent.putExtra("type", 4);
                        startActivity(intent);
                    }
                }
            });
            adapterHzList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
            {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position)
                {
                    RaidersRecommendBean.DataBean item = dataHzList.get(position);
                    if (isEmpty(item.getShareUrl()))
                    {
                        showWarning("没有可分享链接!");
                        return;
                    }
                    ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(item));
                }
            });
            headerList.setLayoutManager(new LinearLayoutManager(context));
            headerList.setAdapter(adapterHzList);
            Logger.d("创建 headerView adapter");
        } else
        {
            adapterHzList.replaceData(dataHzList);
            Logger.d("更新 headerView adapter");
        }
        Logger.d("返回 headerView");
        return headerView;
    }


    private boolean crBeanLoading = false;
    private RaidersRecommendBean crBean;

    /**
     * Requests the first page of three recommendations. batchNo is sent as an empty string when it
     * is null or empty, and each call in this class passes null.
     */
    private void loadRaidersRecommend(String batchNo)
    {
        // Only one recommendation request runs at a time; the flag is cleared in onCompleted or onError.
        if (crBeanLoading)
            return;
        crBeanLoading = true;
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx", "嗨装软文推荐")
                        .paramsObj("action", "getRaidersRecommendPageList")
                        .paramsObj("pageSize", 3)
                        .paramsObj("pageIndex", 1)
                        .paramsObj("batchNo", isEmpty(batchNo) ? "" : batchNo)
        .execute(new SimpleCallBack<RaidersRecommendBean>()
        {
            @Override
            public void onError(ApiException e)
            {
                // Clears the guard on failure so a later refresh can try again.
                crBeanLoading = false;
                netError(e, false);
            }

            @Override
            public void onCompleted()
            {
                super.onCompleted();
                crBeanLoading = false;
            }

            @Override
            public void onSuccess(RaidersRecommendBean data)
            {
                // Stores the result and rebuilds the header from it; the guard is cleared
                // separately in onCompleted.
                crBean = data;
                getHeaderView();
            }
        }));
    }

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;

    /**
     * Binds the views, sets the title and click listeners, and starts with the search box and menu
     * hidden.
     */
    private void initView()
    {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        searchInput = (EditText) findViewById(R.id.searchInput);
        projectList = (RecyclerView) findViewById(R.id.projectList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        menu = (LinearLayout) findViewById(R.id.menu);
        title.setText("软文推广");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        searchInput.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
    }

    /**
     * 自动搜索
     */
    private void autoSearch()
    {
        // Each edit cancels the pending search and schedules a new one 500 ms later. Typing
        // several characters quickly therefore sends one request, 500 ms after the last keystroke.
        searchInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    /**
     * Returns to page 1 with no keyword; the load-more flag is left to endRefresh.
     */
    private void resetData()
    {
        keyWords = "";
        pageIndex = 1;
    }

    /**
     * Runs the debounced search: it resets paging, takes the trimmed input as the keyword and
     * loads page 1.
     */
    private Handler searchHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_SEARCH:
                    resetData();
                    // Set after resetData, which would otherwise clear it back to empty.
                    keyWords = searchInput.getText().toString().trim();
                    loadData();

                    return true;
            }
            return false;
        }
    });

    @Override
    public void onClick(View v)
    {
        // Only the back button does anything here; clicks on the other registered title button
        // fall through with no action.
        if (v.getId() == com.hyphenate.easeui.R.id.title_left)
            closeIfActive();
    }

}
