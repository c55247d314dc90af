/*
 * Shows the project list from FM_Project in choose mode and returns the picked project's ID and
 * name to the calling screen as an activity result. onCreate wires the fragment's choose callback,
 * adds the fragment and sets up pull-to-refresh, and each refresh or load-more gesture then calls
 * loadData, whose response or error is passed to endRefresh. pageIndex and isLoadMore are shared
 * across these steps: loadData reads both to pick the page, its success path advances pageIndex,
 * and endRefresh clears isLoadMore. The left title button ends the screen with RESULT_CANCELED.
 */
package com.dalvilia.izzb.cases;

import air.svran.layout.StatusLayout;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.project.Bean.ProjectListProjectItem;
import com.dalvilia.izzb.project.Fragment.FM_Project;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChooseProjectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys under which the chosen project's ID and name are returned; callers read
     * them from the result Intent when the result code is RESULT_OK.
     */
    public static final String DATA_PROJECT_ID = "DATA_PROJECT_ID";
    public static final String DATA_PROJECT_NAME = "DATA_PROJECT_NAME";
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private EditText titleInput;

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Created together with the activity, so both onKeyDown and the choose callback can reach it
     * before and after the fragment transaction.
     */
    private FM_Project fragment = new FM_Project();
    /**
     * True only while a load-more request is in flight; it selects the requested page in loadData
     * and the finish call in endRefresh, and endRefresh sets it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Last page confirmed as loaded, starting at 1; a refresh resets it and each successful
     * load-more adds one.
     */
    private int pageIndex = 1;
    private String projectName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_project);

        initView();
        // Choose mode is set before the fragment is added, so a tap on a project reaches this
        // callback, which stores the ID and name in the result and closes with RESULT_OK.
        fragment.setChooseMode(true, new FM_Project.ChooseProject() {
            @Override
            public void onChoose(ProjectListProjectItem item) {
                Intent data = new Intent();
                data.putExtra(DATA_PROJECT_ID, item.getProjectID());
                data.putExtra(DATA_PROJECT_NAME, item.getProjectName());
                setResult(RESULT_OK,data);
                closeIfActive();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.fragment,fragment).show(fragment).commit();


        loadPtr();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first collapses an open group list or sliding panel in the fragment and
        // consumes the event; only when neither is open does the default back handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (fragment!=null){
                if (fragment.isGroupOpened()||fragment.isSlidingOpen()){
                    fragment.closePanel();
                    fragment.closeGroup();
                }else {
                    return super.onKeyDown(keyCode, event);
                }
            }else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView(){
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        titleInput = (EditText) findViewById(R.id.titleInput);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);

        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is handled: it ends the screen with RESULT_CANCELED and no
        // result data.
        int id = v.getId();
        if (id == com.hyphenate.easeui.R.id.title_left){
            setResult(RESULT_CANCELED);
            closeIfActive();
        }
    }

    private void loadPtr() {
        // The views are looked up only on the first call; later calls reuse them and just
        // reinstall the listeners.
        if (statusLayout == null) {
            statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        }
        if (refreshLayout == null) {
            refreshLayout = (RefreshLayout) findViewById(R.id.refleshlayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh clears the no-more-data state and rewinds to page 1 before loading, so
                // paging starts over from the top.
                refreshLayout.setNoMoreData(false);
                resetData();//重置
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isLoadMore = true;
                loadData();
            }
        });
    }

    private void loadData(){
        // Load-more asks for the page after pageIndex without changing it yet; with pageIndex 1 it
        // requests page 2, and a failure leaves pageIndex at 1, so the next attempt asks for page
        // 2 again. projectName stays empty in this class.
        NoHttpUtils.getRxRequest("获取项目列表", ParamsUtils.getProjectList(0,isLoadMore ? pageIndex + 1 : pageIndex,projectName,0,-1,-1))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // pageIndex advances only once a load-more response has arrived; the Data
                        // array under Message then decides which status view endRefresh shows.
                        if (isLoadMore) pageIndex++;
                        endRefresh(true, JSON.parseObject(s).getJSONObject("Message").getJSONArray("Data"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An expired token triggers a re-login and a fixed warning; any other
                        // error shows its own message. In both cases the refresh state is still
                        // closed below.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context,null);
                            showWarning("操作超时,请稍后重试");
                        } else showWarning(e.getMessage());
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void endRefresh(boolean isSucc, List list) {
        // isLoadMore must still hold the request's mode here, which is why it is cleared only at
        // the end: load-more requests finish with finishLoadMore, refreshes with finishRefresh.
        if (isLoadMore) {
            refreshLayout.finishLoadMore(isSucc);
        } else {
            refreshLayout.finishRefresh(isSucc);
        }
        if (isSucc) {
            // A successful response with a null or empty list shows the empty view; a failed one
            // shows the error view instead.
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    /**
     * Resets only the page number; isLoadMore is left for endRefresh to clear.
     */
    private void resetData(){
        pageIndex = 1;
    }
}
