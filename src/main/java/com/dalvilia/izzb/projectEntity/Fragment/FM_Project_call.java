/*
 * Shows one project's contacts as a pull-to-refresh list and lets the user dial a contact or copy
 * their phone number. initView injects the views, sends the first request and wires the refresh
 * layout, and each pull reruns the same request on an IO thread, with results delivered on the
 * main thread. onNext parses the response into list_pu, drops entries without a mobile number,
 * then builds or refills the adapter and updates the status layout through endRefresh. The adapter
 * and the click handler share list_pu, so list positions line up with its entries. Call
 * setProjectID before initView, or the first request goes out with an empty ID.
 */
package com.dalvilia.izzb.projectEntity.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.project.Bean.ProjectUser;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CenterRoundTransform;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FM_Project_call extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Filled by ViewUtils.inject in initView and null before that call.
     */
    @ViewInject(R.id.fm_callList)
    private ListView listView;

    /**
     * Created on the first successful response; later responses refill it through replaceAll.
     */
    private QuickAdapter<ProjectUser> adapter;

    /**
     * Holds only the latest subscription, because each request overwrites it; onDestroy disposes
     * whichever one is current.
     */
    private Disposable disposable;

    /**
     * Reassigned on each response and then filtered down to entries that have a mobile number;
     * onItemClick looks entries up in it by list position.
     */
    private List<ProjectUser> list_pu = new ArrayList<>();

    /**
     * Starts as an empty string, and setProjectID keeps the current value when it is given an
     * empty ID.
     */
    private String projectID = "";

    /**
     * Ignores an empty ID, so a later empty value cannot overwrite a valid one.
     */
    public void setProjectID(String prID) {
        if (StringUtils.isEmpty(prID)) return;
        projectID = prID;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_call;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Injection must run before anything touches listView, including the click-listener call
        // below.
        ViewUtils.inject(this, rootView);
        // The request goes out before loadPtr finds the refresh and status views, which endRefresh
        // needs. This order works because observeOn(mainThread) posts the result to a later
        // main-thread pass, after initView has returned.
        getProjectUser();
        loadPtr();
        listView.setOnItemClickListener(this);
    }

    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;
    private boolean isLoadMore = false;

    /**
     * Looks up the views only while they are unset, so repeat calls keep the same references.
     * Load-more is turned off, so only a pull-to-refresh calls getProjectUser again.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = rootView.findViewById(R.id.status_layout);
        if (refreshLayout == null)
            refreshLayout = rootView.findViewById(R.id.smart_layout);

        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getProjectUser();
            }
        });
    }

    /**
     * Closes whichever gesture is active and picks the status view: success with null or empty
     * data shows the empty view, success with items shows the content, and failure shows the error
     * view. isLoadMore is reset at the end.
     */
    private void endRefresh(boolean success, List data) {
        if (isLoadMore) refreshLayout.finishLoadMore(success);
        else refreshLayout.finishRefresh(success);
        if (success) {
            if (data == null || data.isEmpty()) statusLayout.showEmpty();
            else statusLayout.showContent();
        } else {
            statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        isLoadMore = false;
    }

    private void getProjectUser() {
        // The parameters are built from projectID at call time, so a refresh uses the current ID.
        NoHttpUtils.getRxRequest("通讯录", ParamsUtils.getProjectUserByProjectID(projectID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces the earlier handle without disposing it.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage is checked for null first because calling contains on null
                        // would throw. A message containing TokenExpired triggers a re-login and a
                        // short notice, and any other error shows its message as a warning.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            com.dalvilia.izzb.utils.T.show("操作超时,请稍候重试");
                        } else showWarning(e.getMessage());
                        // Runs in both error branches, so the spinner stops and the error view
                        // appears.
                        endRefresh(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(String u) {
                        // Replaces the list object; the adapter keeps the old one until
                        // initAdapter calls replaceAll.
                        list_pu = JsonUtil.getProjectUserByProjectID(u);
                        // The index advances only when nothing is removed, because remove shifts
                        // later items left. For mobiles ["", "", "x"], i stays 0 while two
                        // removals leave ["x"], then "x" is kept, i becomes 1 and the loop ends
                        // with one entry.
                        for (int i = 0; i < list_pu.size(); ) {
                            if (StringUtils.isEmptyString(list_pu.get(i).getMobile()))
                                list_pu.remove(i);
                            else i++;
                        }
                        // Must come after the filter so the adapter rows match list_pu positions
                        // used by onItemClick.
                        initAdapter();
                        endRefresh(true, list_pu);
                    }

                });
    }

    /**
     * Builds the adapter on the first response and sets it on listView; later responses swap its
     * items instead of creating a new adapter.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter =
                    new QuickAdapter<ProjectUser>(context, R.layout.item_fm_call_list, list_pu) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, ProjectUser item, int position) {
                            // The call icon is shown only when the item has a mobile number; after
                            // the filter in onNext, every listed item has one.
                            helper
                                    .setVisible(R.id.item_call_tel, !StringUtils.isEmptyString(item.getMobile()))//是否显示打电话
                                    .setText(R.id.item_call_username, item.getRemarkName())
                                    .setText(R.id.item_call_userType, item.getUserTypeName());
                            ImageView iv = helper.getView(R.id.item_call_userImg);
                            // Loads the avatar from the URL built from RealLogo, with a
                            // CenterRoundTransform of radius argument 5 and the default user icon
                            // passed to GlideUtils.defOpts.
                            Glide.with(context).load(UUtils.getImageUrl(item.getRealLogo()))
                                    .apply(GlideUtils.defOpts(new CenterRoundTransform(context, 5), R.drawable.default_user_icon))
                                    .into(iv);
                        }
                    };
            listView.setAdapter(adapter);
        } else {
            adapter.replaceAll(list_pu);
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the latest request so its callbacks do not reach views after teardown.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        context = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes rootView from its parent container before the base teardown runs.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        super.onDestroyView();
    }

    /**
     * Queries activities that resolve the bare action with MATCH_DEFAULT_ONLY and returns true
     * when at least one matches; with no dialer installed, the list is empty and the result is
     * false.
     */
    public boolean isIntentExisting(Context context, String action) {
        final Intent intent = new Intent(action);
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Shows a toast and returns before any intent is built when the entry has no mobile
        // number.
        if (StringUtils.isEmptyString(list_pu.get(position).getMobile())) {
            com.dalvilia.izzb.utils.T.showShort("没有填写手机号");
            return;
        }
        // When a dialer exists, opens it prefilled through a tel: URI; ACTION_DIAL only shows the
        // number and does not place the call.
        if (isIntentExisting(context, "android.intent.action.DIAL")) {
            Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list_pu.get(position).getMobile()));
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        } else {
            com.dalvilia.izzb.utils.T.showShort("没有拨号软件,已经将号码复制到剪贴板了!");
            // Without a dialer, copies the number to the clipboard, using it as both the clip
            // label and the text.
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(list_pu.get(position).getMobile(),
                    list_pu.get(position).getMobile()));
            LogUtils.i("复制剪贴板");
        }
    }
}
