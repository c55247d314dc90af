/*
 * Shows a project's log entries as a paged list that follows a pull-to-refresh layout.
 * setProjectID must be called before the view is built, because initView reads the project name
 * from it and every request sends the project ID. Refresh and load-more both go through
 * loadBlogDatas, which sends one request tagged HTTP_BL. respListener routes the reply to
 * showLogData, which fills the shared list, updates the adapter and decides whether more pages
 * remain. pageIndex and isLoadMore are shared between these steps: the flag picks which page is
 * requested and whether a success advances the page count.
 */
package com.dalvilia.izzb.blog.Fragment;

import air.svran.layout.StatusLayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.blog.Bean.Blog;
import com.dalvilia.izzb.blog.Fm_BlogListAdapter;
import com.dalvilia.izzb.blog.ProjectIssueLogActivity;
import com.dalvilia.izzb.blog.ProjectStageAcceptActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.projectEntity.beans.ProjectEntityBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 日志页面
 *
 */
public class FM_Project_stage extends BaseFragment {

    //日志列表请求标记
    public static final int HTTP_BL = 0x101;

    /**
     * Share link taken from the latest successful list reply; it stays null until one arrives and
     * is returned by getShareUrl.
     */
    private String shareUrl;

    private String projectID = "0";
    private ProjectEntityBean projectEntity;

    private String projectName = "";
    /**
     * Last page already shown. A load-more asks for pageIndex + 1, and only a successful reply
     * moves the count on, so a failed page is requested again next time. Starting at 1, a
     * load-more requests page 2 and, on success, pageIndex becomes 2; a refresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * True only while a load-more request is in flight. showLogData and onFailed clear it, so each
     * request reads the value set just before it.
     */
    private boolean isLoadMore = false;

    @ViewInject(R.id.title)
    private TextView title;

    //日志列表
    @ViewInject(R.id.psa_logList)
    private ListView list_logs;

    //数据列表
    private List<Blog> list_Blogs;

    //日志列表适配器
    private Fm_BlogListAdapter fmBlogListAdapter;

    @ViewInject(R.id.statusLayout)
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    /**
     * Stage filter sent with every list request; it is never reassigned in this class.
     */
    private String projectStageID = "0";

    //接收消息或者提示
    public static ProjectStageAcceptActivity.BlogAccept accept = new ProjectStageAcceptActivity.BlogAccept();

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_stage_accept;
    }

    /**
     * Must run before initView: the ID is read by each list request, and the entity supplies the
     * project name and the stage name used by sendLog.
     */
    public void setProjectID(String projectID, ProjectEntityBean projectEntity) {
        this.projectID = projectID;
        this.projectEntity = projectEntity;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Binds the @ViewInject fields and the @OnClick handler; this has to come before anything
        // touches list_logs, statusLayout or the title buttons.
        ViewUtils.inject(this, rootView);

        rootView.findViewById(R.id.psa_title).setVisibility(View.GONE);

        if (projectEntity != null && projectEntity.getProject() != null)
            projectName = projectEntity.getProject().getProjectName();

        loadPtr();

        // Entries left from an earlier view are dropped, so the first load starts from an empty
        // list.
        if (list_Blogs != null) {
            list_Blogs.clear();
        }
        loadBlogDatas();
    }

    public void sendLog() {
        // Opens the log editor only when the logged-in user may add logs. The stage name is passed
        // only when the project state is above 0 and a stage name exists; otherwise an empty
        // string is sent. projectEntity must have been supplied through setProjectID.
        if (AppDataConfig.LOGIN_INFO.isAddBlog()) {
            Intent intent = new Intent(context, ProjectIssueLogActivity.class);
            intent.putExtra("pid", projectID);
            intent.putExtra("pname", projectName);
            if(projectEntity.getProject().getState() > 0 && projectEntity.getProject().getProjectStageName() != null){
                intent.putExtra("stateName",projectEntity.getProject().getProjectStageName());
            }else {
                intent.putExtra("stateName", "");
            }
            Logger.i("详情的标题点击发工单pid: -> "+ projectEntity.getProject().getProjectID());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else {
            T.showShort("您没有添加日志权限!\n如有疑问请与联系管理员!");
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the root view from its container, because a View can have only one parent, so
        // the same instance can be attached again. Pending requests are then cancelled so no reply
        // reaches a torn-down view.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroyView();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.back, R.id.ok})
    public void titleIncClick(View view) {
        switch (view.getId()) {
            case R.id.back:   //返回按钮
                getActivity().finish();
                break;

            case R.id.ok:
                // accept is static and so shared by every instance. State 2 shows its title and
                // remark in a dialog, 1 means the owner's acceptance is still pending, and any
                // other value means there is nothing to show.
                if (accept.AcceptedInfo == 2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(accept.Title);
                    builder.setMessage(accept.Remark);
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    if (accept.AcceptedInfo == 1) {
                        T.showShort("等待业主验收");
                    } else {
                        T.showShort("没有任何消息!");
                    }
                }
                break;
        }
    }

    /**
     * @Tittle load_Ptr
     * @Description: 下拉刷新与上拉加载
     */
    private void loadPtr() {
        // Found once and kept, so repeated calls reuse the same layout. Auto load-more is off, so
        // a new page is fetched only when the user pulls up.
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        refreshLayout.setEnableAutoLoadMore(false);//关闭自动加载功能
        refreshLayout.setEnableLoadMore(true);//启用上拉加载功能
        refreshLayout.setEnableOverScrollBounce(false);//是否启用越界回弹
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//监听刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * @Tittle loadMore
     * @Description: 加载更多
     */
    private void loadMore() {
        // The flag must be set before loadBlogDatas so the request asks for the next page instead
        // of the current one.
        isLoadMore = true;
        loadBlogDatas();
        LogUtils.i("加载更多");
    }

    /**
     * @Tittle load_Data
     * @Description: 刷新数据
     */
    private void loadData() {
        // Refresh discards the loaded entries and returns to page 1 before reloading.
        if (list_Blogs != null) {
            list_Blogs.clear();
        }
        pageIndex = 1;
        loadBlogDatas();
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * @param str_json
     * @Tittle ShowLogData
     * @Description:显示日志列表
     */
    private void showLogData(String str_json) {
        hideProgressDialog();
        if (JsonUtil.isOK(str_json)) {
            statusLayout.showContent();

            // The current list is passed in, and the returned list becomes the new list_Blogs.
            shareUrl = JsonUtil.getBlogListShareUrl(str_json);
            list_Blogs = JsonUtil.getBlogList(str_json, list_Blogs);

            LogUtils.i("日志个数:  " + list_Blogs.size());
            // The adapter is created once, on the first success, and bound to the list; later
            // replies only notify it. The host activity is cast to ProjectEntityActivity, so this
            // fragment expects to live in that screen.
            if (fmBlogListAdapter == null) {
                fmBlogListAdapter = new Fm_BlogListAdapter(context, list_Blogs);
                fmBlogListAdapter.setActivity((ProjectEntityActivity) getActivity());
                list_logs.setAdapter(fmBlogListAdapter);

            } else {
                fmBlogListAdapter.notifyDataSetChanged();
            }

            // RecordCount is the server's total. If it cannot be read, allCount stays 0 and the
            // check below reports no more data. Example: 20 rows shown of 45 keeps load-more open;
            // once 45 are shown it reports no more data.
            int allCount = 0;
            try {
                JSONObject jsonObject = new JSONObject(str_json);
                allCount = jsonObject.getJSONObject("Message").getInt("RecordCount");  //总条数
            } catch (JSONException e) {
                e.printStackTrace();
            }

            refreshLayout.setNoMoreData(fmBlogListAdapter != null && fmBlogListAdapter.getCount() >= allCount); //当加入的条数大于等于总条数，显示加载完了。
            refreshLayout.setEnableLoadMore(true);
            // Only a successful load-more advances the page count, matching the pageIndex + 1 that
            // loadBlogDatas asked for.
            if (isLoadMore) {
                pageIndex++;
            }
        } else {
            // A failed load-more leaves the list already shown in place; only a first load or a
            // refresh switches to the error view.
            if (!isLoadMore) statusLayout.showError();
            if (JsonUtil.IsExpired(str_json)) {
                // isLoadMore is cleared at the end of this method, before the re-login callback
                // can retry. The flag is therefore captured here and restored, so the retry asks
                // for the same page.
                final boolean retryLoadMore = isLoadMore;
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        isLoadMore = retryLoadMore;
                        loadBlogDatas();
                    }

                    @Override
                    public void reLoginFalse(String str_Msg) {
                        T.showShort(str_Msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(str_json));
            }
        }
        isLoadMore = false;
    }

    /**
     * @Tittle loadProgressDatas
     * @Description: 加载具体的阶段的日志
     */
    private void loadBlogDatas() {
        showProgress("日志加载中...");
        // The page number is pageIndex + 1 for a load-more and pageIndex otherwise. For example,
        // once pageIndex has reached 2, a load-more asks for page 3 and a refresh asks for page 1.
        NoHttpUtils.request(HTTP_BL, "加载日志列表: ", ParamsUtils.getBlogList(projectID, projectStageID,  isLoadMore ? pageIndex + 1 : pageIndex), respListener);
    }

    /**
     * Handles replies to this fragment's requests; only HTTP_BL is routed, and other tags are
     * ignored.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String string = response.get();
            switch (what) {
                case HTTP_BL:  //日志数据
                    showLogData(string);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure disables load-more until the next successful reply turns it back
            // on. It also clears the flag, so the next request starts from pageIndex.
            if (!isLoadMore) statusLayout.showError();

            refreshLayout.setEnableLoadMore(false);
            isLoadMore = false;
            hideProgressDialog();
        }

        @Override
        public void onFinish(int what) {
            // Runs after both success and failure and closes the refresh and load-more animations
            // after 500 ms, whichever one was active.
            refreshLayout.finishLoadMore(500);
            refreshLayout.finishRefresh((500));
            if (fmBlogListAdapter != null) fmBlogListAdapter.notifyDataSetChanged();
        }
    };
}
