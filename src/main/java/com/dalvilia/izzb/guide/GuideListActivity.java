/*
 * Loads pages of guide entries from the server into a list, with pull-to-refresh and
 * tap-to-load-more, and opens an entry's content in WebInfoActivity. onCreate binds the views,
 * starts the first-page request, then sets up the refresh listeners. The state shared by the
 * callbacks is list, pageIndex and isLoadMore: refresh resets pageIndex to 1 and clears list,
 * while load-more sets isLoadMore so loadData asks for pageIndex + 1. pageIndex advances only
 * after a successful load-more, and endRefresh clears isLoadMore after every response. For
 * example, from page 1 a load-more requests page 2; on failure pageIndex stays 1, so the next
 * attempt asks for page 2 again.
 */
package com.dalvilia.izzb.guide;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.WebInfoActivity;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.guide.bean.Guide;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GuideListActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left;
    private TextView title;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private RecyclerView guideList;
    private int pageIndex=1;
    private int pageSize=10;
    private int recordCount=0;
    /**
     * Rows from every loaded page accumulate here and back the adapter; only resetData empties it.
     */
    private List<Guide.MessageBean.DataBean> list=new ArrayList<>();
    private BaseQuickAdapter<Guide.MessageBean.DataBean, BaseViewHolder> adapter;
    /**
     * True only between a load-more gesture and the endRefresh call for that request's response.
     */
    private boolean isLoadMore=false;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_list);
        initView();
        loadData();

        loadPtr();
    }

    private void loadData() {
        showProgress("");
        // 加载更多时请求下一页
        NoHttpUtils.getRxRequest("新手攻略", ParamsUtils.getUserGuidePagesList(isLoadMore ? pageIndex + 1 : pageIndex,pageSize,recordCount)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                LogUtils.d(s);
                // Parsed with fastjson into Guide, and the page's rows are appended, so a refresh
                // must clear list first or rows repeat.
                Guide bean = JSON.parseObject(s, Guide.class);
                list.addAll(bean.getMessage().getData());
                showUI();
                if(isLoadMore){
                    pageIndex++;
                }
                // No-more-data is set once the rows held reach the server's record count; with 25
                // records and page size 10, pages of 10, 10 and 5 give 25 ≥ 25.
                refreshLayout.finishLoadMore(0,true,list.size()>=bean.getMessage().getRecordCount());
                endRefresh(true, list);
            }

            @Override
            public void onError(Throwable e) {
                endRefresh(false, null);
                // Matches "TokenExpired" anywhere in the message, then sends the user to re-login.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    //token过期,重新登录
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

    private void showUI() {
        // The adapter is built once on the first successful response and wraps list; later
        // responses only hand it the updated list.
        if(adapter==null){
            adapter=new BaseQuickAdapter<Guide.MessageBean.DataBean, BaseViewHolder>(android.R.layout.simple_list_item_activated_1,list) {
                @Override
                protected void convert(BaseViewHolder helper, Guide.MessageBean.DataBean item) {
                    helper.setText(android.R.id.text1,item.getTitle());

                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(context,WebInfoActivity.class);
                    // With CLEAR_TOP, an existing WebInfoActivity in the task is brought forward
                    // and the activities above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("webText",true);
                    // The row at the tapped position supplies the content and title, which depends
                    // on list and the adapter's data staying in the same order.
                    intent.putExtra("webUrl",list.get(position).getContent());
                    intent.putExtra("webTitle",list.get(position).getTitle());
                    startActivity(intent);
                }
            });
            guideList.setLayoutManager(new LinearLayoutManager(context));
            guideList.setAdapter(adapter);
        }else{
            adapter.replaceData(list);
        }
    }
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        }
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        }
        // Load-more fires only from the user's gesture, not automatically at the list's end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh re-enables load-more and clears an earlier no-more-data flag, because
                // the list starts again from page 1.
                GuideListActivity.this.refreshLayout.setEnableLoadMore(true);
                GuideListActivity.this.refreshLayout.setNoMoreData(false);
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadMore = true;
                loadData();
            }
        });
    }
    private void resetData() {
        pageIndex = 1;
        list.clear();
    }
    /**
     * Closes whichever gesture started the load. A failure shows the error view (a failed load-more
     * keeps the rows shown), and a successful but empty result shows the empty view.
     */
    private void endRefresh(boolean hasData, List data) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(hasData);
        } else {
            refreshLayout.finishRefresh(hasData);
        }
        hideProgressDialog();
        if (hasData) {
            if (data == null || data.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            if (!isLoadMore) statusLayout.showError();
            // After a failure, auto load-more is switched off again so a failing request is not
            // retried by itself.
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Reset on every response so the next plain load asks for pageIndex rather than the page
        // after it.
        isLoadMore = false;
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        guideList = (RecyclerView) findViewById(R.id.guideList);
        title.setText("新手攻略");
        title_right_text.setText("问题反馈");
        title_right_text.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                // Either right-side control opens the feedback screen.
                goIntent(FeedBackActivity.class);
                break;
        }
    }
}
