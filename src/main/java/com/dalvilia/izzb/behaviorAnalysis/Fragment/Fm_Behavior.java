/*
 * Fragment that lists visitor record groups, each row showing a name, a count and an icon taken
 * from VisitorRecordTypeGroup.MessageBean. initView binds the views, installs pull-to-refresh,
 * then runs getTypeGroup, which fetches the groups with empty begin and end times. On the first
 * success, setData builds the adapter over the shared list, and later successes replace its
 * contents. A pull-to-refresh repeats the request without the progress dialog, and tapping a row
 * opens VisitorRecordActivity for that group's type id.
 */
package com.dalvilia.izzb.behaviorAnalysis.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.MultiItemTypeAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.behaviorAnalysis.Bean.VisitorRecordTypeGroup;
import com.dalvilia.izzb.behaviorAnalysis.VisitorRecordActivity;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 行为分析
 */
public class Fm_Behavior extends BaseFragment {
    private RecyclerView fmBehavior_list;
    /**
     * Shared between the adapter and the click handler; it is reassigned to each non-null
     * response, so both read the same data only because the adapter is refreshed right after.
     */
    List<VisitorRecordTypeGroup.MessageBean> list = new ArrayList<>();
    private CommonAdapter<VisitorRecordTypeGroup.MessageBean> adapter;
    private StatusLayout statusLayout;
    private SmartRefreshLayout fmBehavior_ref;
    /**
     * The dialog is taken at construction and used by the first request; a refresh sets this to
     * null, so later requests pass null to the callback.
     */
    private IProgressDialog loadingShow = getIpd();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_behavior;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Falls back to the hosting activity when the base class has not set a context, since
        // setData and the click handler need one.
        if (context == null) context = getActivity();
        fmBehavior_list = view.findViewById(R.id.fmBehavior_list);
        statusLayout = view.findViewById(R.id.statusLayout);
        fmBehavior_ref = view.findViewById(R.id.fmBehavior_ref);
        // The refresh listener is installed before the first request, so a pull during the initial
        // load already triggers getTypeGroup.
        loadPtr();
        getTypeGroup();
    }


    /**
     * 获取访客记录分组
     */
    private void getTypeGroup() {
        // Each call overwrites the shared disposable with the new request's handle.
        disposable = EasyHttpHz.get("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj("action", "getVisitorRecordTypeGroup")
                .paramsObj("beginTime", "")
                .paramsObj("Endtime", "")
                .execute(new ProgressDialogCallBack<List<VisitorRecordTypeGroup.MessageBean>>(loadingShow) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        showWarning(e.getMessage());
                        endRefresh(null, fmBehavior_ref, statusLayout);
                    }

                    @Override
                    public void onSuccess(List<VisitorRecordTypeGroup.MessageBean> messageBeans) {
                        // A null result keeps the previous list, so the rows already shown stay on
                        // screen.
                        if (messageBeans != null) {
                            list = messageBeans;
                        }
                        // The adapter exists only after a success with a non-null context; until
                        // then each success tries to build it again.
                        if (adapter == null) {
                            setData();
                        } else {
                            adapter.ReplaceAll(list);
                        }
                        endRefresh(true, list, fmBehavior_ref, statusLayout);
                    }
                });
    }

    private void setData() {
        // Without a context no adapter is built and adapter stays null, so the next success calls
        // setData again.
        if (context == null) return;
        adapter = new CommonAdapter<VisitorRecordTypeGroup.MessageBean>(context, R.layout.item_fm_behavior, list) {
            @Override
            protected void convert(ViewHolder holder, VisitorRecordTypeGroup.MessageBean messageBean, int position) {
                holder.setText(R.id.itemBehavior_text, messageBean.getTypeName()).
                        setText(R.id.itemBehavior_count, messageBean.getCount() + "");
                TextView txt = holder.getView(R.id.itemBehavior_line);
                ImageView icon = holder.getView(R.id.itemBehavior_image);
                // Throws if the group's TypeID lies outside 1 to 10, because getIcon indexes a
                // fixed 10-entry table.
                icon.setBackgroundResource(messageBean.getIcon());
                // Holders are reused, so the divider is hidden first and shown again for every row
                // but the last; with 4 rows, positions 0 to 2 show it.
                txt.setVisibility(View.GONE);
                if (position != (list.size() - 1)) txt.setVisibility(View.VISIBLE);
            }
        };
        fmBehavior_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        fmBehavior_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, VisitorRecordActivity.class);
                // The target screen gets type 1 and the tapped group's TypeID as id.
                intent.putExtra("type", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The position indexes the field list, which holds the same data as the adapter
                // because both are updated together on success.
                intent.putExtra("id", list.get(position).getTypeID());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void loadPtr() {
        // Load-more is turned off, so the list changes only through pull-to-refresh.
        fmBehavior_ref.setEnableAutoLoadMore(false);
        fmBehavior_ref.setEnableLoadMore(false);
        fmBehavior_ref.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Later loads run without the dialog; resetNoMoreData clears any no-more-data
                // state before the request is sent again.
                loadingShow = null;
                fmBehavior_ref.resetNoMoreData();
                getTypeGroup();
            }
        });

    }
}
