/*
 * Shows one project's work orders as a paged list, with pull-to-refresh, a manual load-more, a
 * type filter dialog and a button for issuing a new order. The list is fetched on a background
 * thread through an RxJava chain, while the work order types come through the shared NoHttp
 * callback that tells requests apart by their request code. The fields PageIndex, isLoadMore,
 * WorkOrderType and list carry the paging and filter state between the refresh handlers, the
 * filter dialog and the response handlers. endRefresh closes each refresh or load-more and resets
 * isLoadMore, so the refresh layout must be found before the first request returns.
 */
package com.dalvilia.izzb.projectEntity.Fragment;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseFragment;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.beans.ProjectEntityBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.workOrder.Bean.WorkOrder;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderType;
import com.dalvilia.izzb.workOrder.IssueWorkOrderActivity;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.workOrder.WorkOrderEntityActivity;
import com.dalvilia.izzb.workOrder.WorkOrderEvaluateEntityActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 工作界面
 */
public class FM_Project_workOrder extends BaseFragment implements View.OnClickListener {
    /**
     * Included header layout; it is hidden during setup and not used again afterwards.
     */
    private RelativeLayout includeLayout;
    private RadioGroup mFragment_WorkRadioGroup;
    private ListView mFragment_Work_List;

    /**
     * Backing data for the list view; it is replaced after each successful fetch and cleared on
     * refresh, and item clicks index into it.
     */
    List<WorkOrder> list = new ArrayList<>();
    QuickAdapter<WorkOrder> adapter;
    private ProjectEntityBean projectEntity;
    private String projectID = "";
    private String projectName = "";

    /**
     * Request codes passed as "what" to NoHttp so responseListener can tell which request a
     * callback belongs to.
     */
    public static final int PROJECT_WORK_LIST = 852016;
    public static final int PROJECT_WORK_TYPE = 118688034;

    /**
     * Must be called before the view is created, since initView starts the list request at once
     * and an unset projectID is sent as an empty string.
     */
    public void setProjectID(String projectID, ProjectEntityBean projectEntityBean) {
        this.projectID = projectID;
        this.projectEntity = projectEntityBean;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    /**
     * Status filter sent with every list request; the shown code leaves it at 0.
     */
    private int State = 0;

    private TextView mFragmentWorkProjectStatus;
    private LinearLayout mFragmentWorkProjectAddWork;
    AlertDialog.Builder status_Builder;
    AlertDialog.Builder typeBuilder;
    private LinearLayout mFragmentWorkProjectLayout;

    /**
     * Type filter sent with the list request; empty means all types, otherwise a type ID picked in
     * showTypeDialog.
     */
    private String WorkOrderType = "";
    private String Content = "";
    /**
     * Last page that has been loaded; a load-more asks for PageIndex + 1 and only advances this
     * after that page arrives.
     */
    private int PageIndex = 1;
    private int urgencyLevel = 0;
    private int toUserID = 0;
    /**
     * Subscription of the latest list request, disposed in onDestroy so a late result cannot reach
     * a destroyed view.
     */
    private Disposable disposable;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_workorder;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // status_Builder is created before the views, and loadPtr runs before the first request
        // because onNext and endRefresh use refreshLayout.
        ViewUtils.inject(this, rootView);
        status_Builder = new AlertDialog.Builder(context);
        initView();
        loadPtr();
        getWorkOrderList();
        // The type list is requested together with the first page, so the filter dialog normally
        // has types when it is first opened.
        getWorkOrderTypeList();
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    public void onDestroy() {

        // Cancels queued NoHttp requests, including the type request, and disposes the Rx
        // subscription so neither reaches this fragment after it is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Binds the status and refresh layouts once and wires pull-to-refresh to reload page 1 and
     * load-more to fetch the next page.
     */
    private void loadPtr() {
        if (statusLayout == null) {
            statusLayout = rootView.findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
        }
        // Load-more fires only on an explicit pull, never automatically when the list reaches its
        // end.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the data and returns to page 1 before fetching, so the refresh replaces
                // the list rather than adding to it.
                reSetList();
                getWorkOrderList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag makes getWorkOrderList request PageIndex + 1 and makes endRefresh
                // finish the load-more rather than the refresh.
                isLoadMore = true;
                getWorkOrderList();
            }
        });
    }

    /**
     * Ends whichever gesture is running, based on isLoadMore, and picks empty, content or error
     * state. A failed load-more keeps the rows already shown instead of switching to the error
     * view. isLoadMore is always reset at the end, so the next call counts as a refresh unless a
     * caller sets it again.
     */
    private void endRefresh(boolean isSuccess, List list) {
        if (this.isLoadMore) {
            refreshLayout.finishLoadMore(isSuccess);
        } else {
            refreshLayout.finishRefresh(isSuccess);
        }
        if (isSuccess) {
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
     * Builds the request from the current page and filters, runs it on the io scheduler and
     * handles the result on the main thread. Success emits the raw JSON. An expired token is
     * signalled as an error whose message is the marker "TokenIsExpired". Other server errors
     * carry the server message, and transport failures carry a network warning.
     */
    private void getWorkOrderList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Page choice: with PageIndex 2, a load-more asks for page 3 while a refresh or
                // filter change asks for page 2. Those two paths reset PageIndex to 1 first, so
                // they ask for page 1.
                Response<String> response = NoHttpUtils.syncStringRequest("工单列表", ParamsUtilsV3.getWorkOrderList(projectID, isLoadMore ? (PageIndex + 1) : PageIndex, WorkOrderType, State, Content, urgencyLevel, toUserID));
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        e.onNext(response.get());
                        e.onComplete();
                    } else if (JsonUtil.IsExpired(response.get())) {
                        e.onError(new Throwable("TokenIsExpired"));
                    } else {
                        e.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    e.onError(new Throwable("网络不佳,请检查网络设置"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable is kept for onDestroy, and the progress dialog is shown only
                // while the fragment still has a context.
                disposable = d;
                if (context != null)
                    showProgress("");
            }

            @Override
            public void onNext(String response) {

                // The parser gets the current list together with the new response and returns the
                // list to show; the adapter is then brought in line with it or built on first use.
                list = JsonUtilsV3.getWorkOrderList(response, list);
                if (adapter != null) {
                    adapter.replaceAll(list);
                } else {
                    setWorOrderAdapter();
                }
                if (isLoadMore) {
                    // The page counter moves forward only once the next page has loaded, so a
                    // failed load-more asks for the same page again.
                    PageIndex++;
                }
                // No more data once the rows held reach the total record count in the response,
                // e.g. 20 rows against a total of 20 turns load-more off.
                refreshLayout.setNoMoreData(adapter != null && adapter.getCount() >= JsonUtil.getRecordCount(response));
                endRefresh(true, list);
            }

            @Override
            public void onError(Throwable e) {
                if ("TokenIsExpired".equals(e.getMessage())) {
                    // The flag is saved because endRefresh below resets isLoadMore; a successful
                    // re-login restores it, so the retry asks for the same page the user
                    // requested.
                    final boolean wasLoadMore = isLoadMore;
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            isLoadMore = wasLoadMore;
                            getWorkOrderList();
                        }

                        @Override
                        public void reLoginFalse(String message) {
                            T.showShort(message);
                        }
                    });
                }
                if (context != null)
                    showWarning(e.getMessage());
                endRefresh(false, null);
            }

            @Override
            public void onComplete() {
                if (context != null)
                    hideProgressDialog();
            }
        });
    }

    /**
     * Work order types for the filter dialog, filled from the type response; empty until that
     * response arrives.
     */
    List<WorkOrderType> typeList = new ArrayList<>();

    private void getWorkOrderTypeList() {
        NoHttpUtils.request(PROJECT_WORK_TYPE, "获取工单类型", ParamsUtilsV3.getWorkOrderTypeList(), responseListener);
    }

    /**
     * Shared NoHttp callback; each branch checks the request code, so list and type responses with
     * different codes are handled apart.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == PROJECT_WORK_LIST) {
                showProgress("");
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (what == PROJECT_WORK_LIST) {
                setWorkList(result);
            } else if (what == PROJECT_WORK_TYPE) {
                // Replaces the type list used by showTypeDialog.
                typeList = JsonUtilsV3.getWorkOrderTypeList(result);
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            if (what == PROJECT_WORK_LIST) {
                reSetList();
            }
        }

        @Override
        public void onFinish(int what) {
            if (what == PROJECT_WORK_LIST) {
                hideProgressDialog();
            }
        }
    };

    private boolean isLoadMore = false;

    /**
     * Parses a list response given as a string into the list and adapter. On a load-more, an
     * unchanged list size means the server had no more rows; otherwise PageIndex advances. An
     * expired token triggers re-login and a refetch, and any other failure shows the server result
     * as a toast.
     */
    private void setWorkList(String result) {
        if (JsonUtil.isOK(result)) {
            int size = list.size();
            list = JsonUtilsV3.getWorkOrderList(result, list);
            int newSize = list.size();
            if (adapter != null) {
                adapter.replaceAll(list);
            } else {
                setWorOrderAdapter();
            }

            if ((size == newSize) && isLoadMore) {
                T.showShort("没有更多数据了!");
            } else {
                if (isLoadMore) {
                    PageIndex++;
                }
            }
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                @Override
                public void reLoginTrue() {
                    getWorkOrderList();
                }

                @Override
                public void reLoginFalse(String message) {
                    T.showShort(message);
                }
            });
        } else {
            T.showShort(JsonUtil.showResult(result));
        }
    }


    /**
     * Builds the adapter over the current list and the click handler that opens a work order.
     */
    private void setWorOrderAdapter() {
        adapter = new QuickAdapter<WorkOrder>(context, R.layout.item_workorder, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, WorkOrder item, int pos) {
                // Both views are hidden first because rows are reused, so a row that showed a type
                // or urgency icon does not keep it for an item without one.
                helper.setVisible(R.id.itemWorkOrderTypeLayout, false);
                helper.setVisible(R.id.itemWorkOrderUrgencyLevel, false);
                // The type name is shown only for work orders whose WorkOrderState is "1".
                if (item.getWorkOrderState().equals("1")) {
                    helper.setVisible(R.id.itemWorkOrderTypeLayout, true);
                    helper.setText(R.id.itemWorkOrderTypeName, item.getTypeName());
                }
                // Status text colour by state: 1 orange, 3 green, 4 red.
                switch (item.getState()) {
                    case 1:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorOrange));
                        break;
                    case 3:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorGreen));
                        break;
                    case 4:
                        helper.setTextColor(R.id.itemWorkOrderStatusName, getResources().getColor(R.color.colorHyyRed));
                        break;
                }
                // Urgency icon: level 2 shows the important image, level 3 the urgent one, and any
                // other level leaves the icon hidden.
                switch (item.getUrgencyLevel()) {
                    case 2:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.important_img_40);
                        break;
                    case 3:
                        helper.setVisible(R.id.itemWorkOrderUrgencyLevel, true);
                        helper.setImageResource(R.id.itemWorkOrderUrgencyLevel, R.drawable.urgent_img_40);
                        break;
                }
                // The add time keeps its first 16 characters, so it must be at least that long or
                // substring throws.
                helper.setText(R.id.itemWorkOrderContent, item.getContent())
                        .setText(R.id.itemWorkOrderStatusHandleName, item.getWorkOrderStatusHandleName() + ":")
                        .setText(R.id.itemWorkOrderStatusName, item.getWorkOrderStatusName())
                        .setText(R.id.itemWorkOrderUserTypeName, item.getWorkOrderUserTypeName() + ":")
                        .setText(R.id.itemWorkOrderToRemarkName, item.getToRemarkName() + "(" + item.getToUserTypeName() + ")")
                        .setText(R.id.itemWorkOrderRemarkName, item.getRemarkName())
                        .setText(R.id.itemWorkOrderAddTime, item.getAddTime().substring(0, 16))
                        .setText(R.id.itemWorkOrderReplyNum, item.getCount());
            }
        };
        mFragment_Work_List.setAdapter(adapter);
        mFragment_Work_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position is used directly as an index into list, which matches because
                // the adapter always holds the same items in the same order.
                String proId = list.get(i).getProjectID();
                String workId = list.get(i).getWorkOrderID();
                String workState = list.get(i).getWorkOrderState();
                // Orders in state "2" open the evaluation screen; every other state opens the
                // detail screen, which also receives the state as "workOrderStage".
                if (workState.equals("2")) {
                    Intent intent = new Intent(context, WorkOrderEvaluateEntityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectID", proId);
                    bundle.putString("workOrderID", workId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WorkOrderEntityActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("projectID", proId);
                    bundle.putString("workOrderID", workId);
                    bundle.putString("workOrderStage", workState);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns to page 1 and empties the data in place, so a following getWorkOrderList refills
     * from the start.
     */
    private void reSetList() {
        PageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        includeLayout = rootView.findViewById(R.id.fmWorkClude);
        mFragment_WorkRadioGroup = rootView.findViewById(R.id.frogmment_workRadioGroup);
        mFragment_Work_List = rootView.findViewById(R.id.frogmment_work_List);
        // The header include stays hidden, while the project bar with the filter and add buttons
        // is forced visible below.
        includeLayout.setVisibility(View.GONE);


        typeBuilder = new AlertDialog.Builder(context);
        mFragmentWorkProjectStatus = (TextView) rootView.findViewById(R.id.fragment_work_projectStatus);
        mFragmentWorkProjectStatus.setOnClickListener(this);
        mFragmentWorkProjectAddWork = (LinearLayout) rootView.findViewById(R.id.fragment_work_projectAddWork);
        mFragmentWorkProjectAddWork.setOnClickListener(this);
        mFragmentWorkProjectLayout = (LinearLayout) rootView.findViewById(R.id.fragment_work_projectLayout);
        mFragmentWorkProjectLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_work_projectStatus:
                showTypeDialog();
                break;
            case R.id.fragment_work_projectAddWork:
                // Issuing an order is allowed only when the logged-in user's info grants it;
                // otherwise a warning is shown and nothing opens.
                if (!AppDataConfig.LOGIN_INFO.isAddWorkOrder()) {
                    if (context != null)
                        showWarning("您没有添加工单权限!\n如有疑问请与联系管理员!");
                    return;
                }
                Intent intent = new Intent(context, IssueWorkOrderActivity.class);
                intent.putExtra("id", projectID);
                intent.putExtra("name", projectName);
                // CLEAR_TOP makes the system reuse an existing instance of the issue screen in the
                // task rather than stacking a new copy on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Lists "全部工单" (all orders) first and then each type name, so dialog index 0 means no type
     * filter and index k maps to typeList.get(k - 1).
     */
    protected void showTypeDialog() {

        // Without types, it starts the type request and returns without a dialog, so the user has
        // to tap again once types arrive.
        if (typeList == null) {
            getWorkOrderTypeList();
            return;
        }
        final ArrayList<String> type = new ArrayList<>();
        type.add("全部工单");
        for (int i = 0; i < typeList.size(); i++) {
            type.add(typeList.get(i).getTypeName());
        }
        String[] typeStr = ListStringUtils.ListToStringArr(type);
        status_Builder.setItems(typeStr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (typeList.size() != 0 && typeList != null) {
                    if (which == 0) {
                        WorkOrderType = "";
                    } else {
                        // Example: with two types loaded, picking item 2 selects typeList.get(1),
                        // the second type, and sends its type ID as the filter.
                        WorkOrderType = typeList.get(which - 1).getTypeID();
                    }
                } else {
                    WorkOrderType = "";
                }
                mFragmentWorkProjectStatus.setText(type.get(which));
                // Changing the filter drops the loaded pages and reloads from page 1 with the new
                // type, and the button label shows the chosen item.
                reSetList();
                getWorkOrderList();
            }
        });
        status_Builder.show();
    }
}
