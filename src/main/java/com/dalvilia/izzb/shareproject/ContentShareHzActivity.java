/*
 * Shows a paged list of recommended article items fetched from a plugin endpoint, ten per request,
 * inside a pull-to-refresh layout with a status view for empty and error states. onCreate reads
 * the isChat flag, binds views, fires the first load, then wires the refresh and load-more
 * listeners. Every load goes through loadRaidersRecommend, whose callback updates dataShareList,
 * rebinds the adapter in showUI and settles the gesture and status view in endRefresh. The shared
 * fields isLoadMore and pageIndex decide which page is requested and whether results append or
 * replace. Tapping an item either returns its share data to the caller when isChat is set, or
 * opens ShareInfoActivity.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalvilia.izzb.KotlinExpansionViewKt;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.messagecenter.bean.RaidersRecommendBean;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class ContentShareHzActivity extends BaseActivity implements View.OnClickListener {
    /**
     * What the debounced search posts and handleMessage matches; no other message value is
     * handled.
     */
    private final static int MSG_SEARCH = 0x00000427;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private EditText searchInput;
    private RecyclerView projectList;
    private BaseQuickAdapter<RaidersRecommendBean.DataBean, BaseViewHolder> adapterProjectList;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout menu;

    /**
     * Set from the launching intent; when true the list acts as a picker that returns the tapped
     * item instead of opening or sharing it.
     */
    private boolean isChat;
    /**
     * True only while a load-more request is in flight; it makes the request ask for pageIndex + 1
     * and makes results append, and endRefresh clears it.
     */
    private boolean isLoadMore;
    private String keyWords = "";
    /**
     * Last page loaded successfully, starting at 1; it moves forward only after a load-more
     * succeeds.
     */
    private int pageIndex = 1;

    private List<RaidersRecommendBean.DataBean> dataShareList = new ArrayList<>();

    /**
     * When a delayed MSG_SEARCH fires, page state is reset first, then keyWords is taken from the
     * trimmed input, then the first page is reloaded; returning false leaves any other message
     * unhandled.
     */
    private Handler searchHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (MSG_SEARCH == msg.what) {
                resetData();
                keyWords = searchInput.getText().toString().trim();
                loadRaidersRecommend(null);
                return true;
            } else {
                return false;
            }
        }
    });

    @Override
    protected void onDestroy() {
        // Drops a pending delayed search so it cannot fire after the activity and its views are
        // gone.
        searchHandler.removeMessages(MSG_SEARCH);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_share);
        if (getIntent() != null) {
            isChat = getIntent().getBooleanExtra("isChat", false);
        }
        initView();
        // initView has already bound refreshLayout and statusLayout, so the response callback can
        // use them even though loadPtr attaches the listeners afterwards.
        loadRaidersRecommend(null);
        loadPtr();
    }

    /**
     * 下啦刷新
     */
    private void loadPtr() {
        // These lookups only run if initView did not bind the views.
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout);
        }
        // Load-more happens only on an explicit pull, not automatically on reaching the end of the
        // list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A refresh re-enables load-more and clears the no-more-data state left by an
                // earlier last page, then restarts from page 1.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.resetNoMoreData();
                resetData();
                loadRaidersRecommend(null);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The flag must be set before the call so the request asks for the next page and
                // the response appends.
                isLoadMore = true;
                loadRaidersRecommend(null);
            }
        });
    }

    /**
     * Closes whichever gesture is running, chosen by isLoadMore, then picks the status view:
     * success with a null or empty list shows the empty view, success with items shows content. On
     * failure the error view appears only for a first load or refresh, so a failed load-more keeps
     * the items already shown. isLoadMore is cleared last because both branches read it.
     */
    private void endRefresh(boolean isOK, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isOK);
        } else {
            refreshLayout.finishRefresh(isOK);//关闭刷新
        }

        if (isOK) {
            if (list == null || list.isEmpty()) {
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

    /**
     * 加载软文推广列表
     */
    private void loadRaidersRecommend(String batchNo) {
        // Sends pageSize 10 and a page number: pageIndex for a first load or refresh, pageIndex +
        // 1 for load-more, e.g. with pageIndex 2 a load-more asks for page 3. A null or empty
        // batchNo goes out as an empty string, and every caller here passes null.
        needCancel(EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getRaidersRecommendPageList")
                .paramsObj("pageSize", 10)
                .paramsObj("pageIndex", !isLoadMore ? pageIndex : pageIndex + 1)
                .paramsObj("batchNo", isEmpty(batchNo) ? "" : batchNo)
                .execute(new SimpleCallBack<RaidersRecommendBean>() {
                    @Override
                    public void onError(ApiException e) {
                        netError(e);
                        endRefresh(false, null);
                    }

                    @Override
                    public void onSuccess(RaidersRecommendBean raidersRecommendBean) {
                        // A null body or null data counts as a successful load with no items, so
                        // the status layout shows its empty view.
                        if (raidersRecommendBean == null || raidersRecommendBean.getData() == null) {

                            endRefresh(true, null);
                            return;
                        }

                        if (dataShareList == null) {
                            dataShareList = new ArrayList<>();
                        }
                        // Load-more appends the new page; a first load or refresh replaces the
                        // list with the response's own list.
                        if (isLoadMore) {
                            dataShareList.addAll(raidersRecommendBean.getData());
                        } else {
                            dataShareList = raidersRecommendBean.getData();
                        }

                        showUI();

                        // pageIndex advances only after a load-more succeeds, so a failed one asks
                        // for the same page again on the next pull.
                        if (isLoadMore) {
                            pageIndex++;
                        }
                        // Marks no more data once the loaded count reaches the server's record
                        // count: with recordCount 23, sizes 10 and 20 leave load-more on, and 23
                        // after the third page ends it. endRefresh then finishes the gesture again
                        // with the success flag.
                        refreshLayout.finishLoadMore(0, true, dataShareList.size() >= raidersRecommendBean.getRecordCount());
                        endRefresh(true, dataShareList);
                    }
                }));
    }

    private void showUI() {
        // The adapter and its listeners are built once, on the first successful load; later loads
        // only hand it the current list.
        if (adapterProjectList == null) {
            adapterProjectList = new BaseQuickAdapter<RaidersRecommendBean.DataBean, BaseViewHolder>(R.layout.item_project_share, dataShareList) {
                @Override
                protected void convert(BaseViewHolder helper, RaidersRecommendBean.DataBean item) {
                    // Each count sits inside an HTML font tag so Html.fromHtml renders the number
                    // in a dark colour between the label words.
                    String fxText = "分享 <font color = '#333333'>" + item.getShareCount() + "</font> 次";
                    String llText = "浏览 <font color = '#333333'>" + item.getSharePVCount() + "</font> 次";
                    String cgText = "参观 <font color = '#333333'>" + item.getShareApptVisitCount() + "</font> 次";

                    // The visit count is set but hidden; the share button shows only outside chat
                    // mode and when the item has a share URL, and its clicks go to the child click
                    // listener.
                    helper.setText(R.id.itemName, item.getTitle())
                            .setText(R.id.itemAddress, item.getRecommendTime())
                            .setText(R.id.itemFx, Html.fromHtml(fxText))
                            .setText(R.id.itemLl, Html.fromHtml(llText))
                            .setText(R.id.itemCg, Html.fromHtml(cgText))
                            .setVisible(R.id.itemCg, false)
                            .setVisible(R.id.itemHzTag, true)
                            .setVisible(R.id.itemShare, !isChat && notEmpty(item.getShareUrl()))
                            .addOnClickListener(R.id.itemShare);

                    // The cover image is loaded with a CenterRoundTransform of 5, centre cropping
                    // and no_image_default as the default drawable.
                    KotlinExpansionViewKt.imageUrl((ImageView) helper.getView(R.id.itemImage), activity, item.getCoverPath(), GlideUtils.defOpts(
                            new CenterRoundTransform(activity, 5), R.drawable.no_image_default)
                            .centerCrop());

                }
            };
            adapterProjectList.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // In chat mode the launching intent is reused as the result, carrying the
                    // item's URL, title, image URL from UUtils.getImageUrl, remark and type 3, and
                    // the activity closes.
                    if (isChat) {
                        Intent intent = getIntent();
                        Bundle bundle = new Bundle();
                        bundle.putString("result_url", dataShareList.get(position).getShareUrl());
                        bundle.putString("result_title", dataShareList.get(position).getTitle());
                        bundle.putString("result_icon", UUtils.getImageUrl(dataShareList.get(position).getCoverPath()));
                        bundle.putString("result_subText1", dataShareList.get(position).getRemark()); //摘要
                        bundle.putInt("result_type", 3);
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }

                    // Otherwise the detail screen gets the share URL both through the static
                    // ShareInfoActivity.webUrl and as extras, plus title, remark, raw cover path,
                    // id and type 4; position indexes dataShareList, which holds the rows in the
                    // order shown.
                    Intent intent = new Intent(context, ShareInfoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("webText", false);

                    ShareInfoActivity.webUrl = dataShareList.get(position).getShareUrl();

                    intent.putExtra("webWxUrl", dataShareList.get(position).getShareUrl());
                    intent.putExtra("webCONTENT", dataShareList.get(position).getShareUrl());
                    intent.putExtra("webTitle", dataShareList.get(position).getTitle());
                    intent.putExtra("KEY_DESC", dataShareList.get(position).getRemark());
                    intent.putExtra("KEY_IMG_URL_OR_PATH", dataShareList.get(position).getCoverPath());
                    intent.putExtra("KEY_ID", dataShareList.get(position).getRaidersID());
                    intent.putExtra("type", 4);

                    startActivity(intent);

                }
            });

            adapterProjectList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                    // Checks the share URL again before sharing; an empty one shows a warning
                    // instead of calling ShareUtils.
                    RaidersRecommendBean.DataBean item = dataShareList.get(position);
                    if (isEmpty(item.getShareUrl())) {
                        showWarning("没有可分享链接!");
                        return;
                    }

                    ShareUtils.shareWithQrAndAll(activity, ShareUtils.convertItem(item));
                }
            });

            projectList.setLayoutManager(new LinearLayoutManager(context));
            projectList.setAdapter(adapterProjectList);
        } else {
            // Later loads push the current dataShareList into the adapter, covering both a
            // replaced and an appended list.
            adapterProjectList.replaceData(dataShareList);
        }
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        searchInput = (EditText) findViewById(R.id.searchInput);
        projectList = (RecyclerView) findViewById(R.id.projectList);
        statusLayout = findViewById(R.id.statusLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        menu = (LinearLayout) findViewById(R.id.menu);
        title.setText("软文推广");//顶部title文字
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The search box and menu start hidden.
        searchInput.setVisibility(View.GONE);//filter
        menu.setVisibility(View.GONE);//菜单
    }

    /**
     * Attaches a watcher whose only work is in afterTextChanged; the search itself runs later in
     * searchHandler.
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
                //当afterTextChanged0.5秒内没有操作输入框，才执行搜索。避免每输入一个字符就刷新一次列表。
                searchHandler.removeMessages(MSG_SEARCH);
                searchHandler.sendEmptyMessageDelayed(MSG_SEARCH, 500);
            }
        });
    }

    /**
     * Returns paging to page 1 and clears the keyword; callers then reload with isLoadMore false,
     * so the next response replaces the list.
     */
    private void resetData() {
        keyWords = "";
        pageIndex = 1;
    }

    @Override
    public void onClick(View v) {
        // Only the back button acts; any other click, title_right included, has no effect here.
        int id = v.getId();
        if (id == R.id.title_left) {
            closeIfActive();
        }
    }
}
