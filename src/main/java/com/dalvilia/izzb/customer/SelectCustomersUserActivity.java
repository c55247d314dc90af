/*
 * Lists the people of one department, whose id comes from the launching Intent, and lets the user
 * pick one or several of them, returning the choice through setResult. onCreate finds the views,
 * reads the extras, wires pull-to-refresh and loads the first page. loadData, showUI and
 * endRefresh share pageIndex, isLoadMore and data, so a refresh, a load-more, a search or a sort
 * change each set that state before calling loadData. The OK button builds the result from either
 * selectedItem and selectedBean (single choice) or the checked flags on the loaded rows (multiple
 * choice).
 */
package com.dalvilia.izzb.customer;

import air.svran.layout.StatusLayout;
import air.svran.wdg.RecycleViewAdapter.CommonAdapter;
import air.svran.wdg.RecycleViewAdapter.base.ViewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.DragFloatActionButton;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门人员选择人员
 */
public class SelectCustomersUserActivity extends BaseActivity implements View.OnClickListener {
    private StatusLayout statusLayout;
    private RecyclerView list;
    private RefreshLayout refreshLayout;
    /**
     * Stays -1 when the Intent carries no department id; loadIntent then shows a warning.
     */
    private int did = -1;
    private boolean multipleChoice = false;    //多选,单选
    private String users = "";   //多选结果
    /**
     * Number of the last page that has been merged into data. A load-more asks for pageIndex + 1
     * and only adopts that number after it succeeds.
     */
    private int pageIndex = 1;

    private String remarkNameString = "";

    public static final String KEY_MULTIPLE = "KEY_MULTIPLE";       //参数key: 选择人员是否多选
    public static final String KEY_DEPARTMENT_ID = "DEPARTMENT_ID"; //参数key: 要加载的部门id
    public static final String DATA_SELECTED_USERS = "SELECTED_USERS";

    public static final String DATA_SELECTED_LIST = "SELECTED_LIST";//结果,数组

    public static final String DATA_SELECTED_BEAN = "SELECTED_BEAN";

    private List<UserByDepartment.MessageBean.DataBean> data = new ArrayList<>();
    private CommonAdapter<UserByDepartment.MessageBean.DataBean> adapter;
    private RelativeLayout inc_titleRlt;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private EditText remarkName;
    private TextView search;
    private LinearLayout searchSortLayout;
    private Spinner sort;
    /**
     * -1 means no row is picked yet in single-choice mode.
     */
    private int selectedItem = -1;  //单选时的选中结果,代表选中人员的UserID
    /**
     * Mirrors the spinner position so that re-selecting the same sort does not reload.
     */
    private int selectedSort = 0;
    private DragFloatActionButton febOk;
    private boolean isLoadMore = false;
    private UserByDepartment.MessageBean.DataBean selectedBean;
    /**
     * Filled by getSelectedUserString with the checked beans and sent as the multiple-choice
     * result list.
     */
    private ArrayList<UserByDepartment.MessageBean.DataBean> backArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_customers_user);
        initView();
        loadIntent();
        loadPtr();
        loadData();
    }

    /*****
     * 获取部门人员列表数据
     */
    private void loadData() {
        // The page argument is pageIndex + 1 for a load-more, else pageIndex; the spinner position
        // is passed as the sort mode.
        NoHttpUtils.getRxRequest(
                "获取部门人员", ParamsUtils.getProjectUserStatisticsList(
                        did, remarkNameString, isLoadMore ? pageIndex + 1 : pageIndex, sort.getSelectedItemPosition()
                )
        ).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                showProgress("部门人员");
            }

            @Override
            public void onNext(@NonNull String s) {
                UserByDepartment userByDepartment;
                try {
                    userByDepartment = JSON.parseObject(s, UserByDepartment.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    showError("获取部门人员失败,稍后重试?");
                    return;
                }
                // A load-more appends to the current list, while any other load swaps in the new
                // list; showUI then hands that list to the adapter.
                if (isLoadMore)
                    data.addAll(userByDepartment.getMessage().getData());
                else
                    data = userByDepartment.getMessage().getData();
                showUI();
                // Stops offering load-more once the loaded row count reaches the record count in
                // the response, e.g. 45 rows loaded of 45 total; a null list takes the else
                // branch.
                if (data != null && data.size() >= JsonUtil.getRecordCount(s)) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // Incremented before endRefresh, because endRefresh clears isLoadMore. A failed
                // load-more never gets here, so the next attempt asks for the same page again.
                if (isLoadMore)
                    pageIndex++;
                endRefresh(true, data);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // An expired session is recognised only by the text of the error message.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                    ReLogin.reLogin(context, null);
                    T.show("操作超时,请稍后重试");
                } else {
                    showWarning(e.getMessage());
                }

                endRefresh(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*****
     * 显示UI
     */
    private void showUI() {
        if (adapter == null) {
            // Built once over the current list; later loads go through ReplaceAll instead of
            // creating a new adapter.
            adapter = new CommonAdapter<UserByDepartment.MessageBean.DataBean>(context, R.layout.item_user, data) {
                @Override
                protected void convert(ViewHolder holder, UserByDepartment.MessageBean.DataBean bean, int position) {
                    // In single mode a row shows as checked when its UserID equals selectedItem;
                    // in multiple mode it uses the bean's own checked flag.
                    if (!multipleChoice)
                        holder.setChecked(R.id.itemCheckSingle, selectedItem == bean.getUserID());
                    else
                        holder.setChecked(R.id.itemCheckMultiple, bean.checked);
                    // One listener is shared by both check boxes, the name and the description, so
                    // tapping any of them selects or toggles the row.
                    View.OnClickListener clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!multipleChoice) {
                                // Tapping the row that is already selected does nothing, so a
                                // single choice can be changed but not cleared.
                                if (selectedItem != bean.getUserID()) {
                                    selectedItem = bean.getUserID();
                                    selectedBean= bean;
                                    notifyDataSetChanged();
                                }
                            } else {
                                bean.checked = !bean.checked;
                                notifyDataSetChanged();
                            }
                        }
                    };

                    holder.setOnClickListener(R.id.itemCheckMultiple, clickListener)
                            .setOnClickListener(R.id.itemCheckSingle, clickListener)
                            .setOnClickListener(R.id.itemName, clickListener)
                            .setOnClickListener(R.id.itemDesc, clickListener)
                            .setVisible(R.id.itemCheckMultiple, multipleChoice)
                            .setVisible(R.id.itemCheckSingle, !multipleChoice)
                            .setText(R.id.itemName, bean.getRemarkName())
                            .setText(R.id.itemDesc, bean.getDesc(sort.getSelectedItemPosition()));
                }
            };
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(adapter);
        } else {
            adapter.ReplaceAll(data);
        }
    }

    /**
     * Looks the views up again only if initView has not set them. Auto load-more is off, so the
     * next page loads only when the user pulls up.
     */
    private void loadPtr() {
        if (statusLayout == null)
            statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        if (refreshLayout == null)
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshlayout);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Turns load-more back on before the list is reloaded from page 1.
                SelectCustomersUserActivity.this.refreshLayout.setEnableLoadMore(true);
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                loadData();
            }

        });
    }

    private void resetData() {
        pageIndex = 1;
        isLoadMore = false;
    }

    /**
     * Closes whichever gesture started the load. On failure the error page is shown only for a
     * first-page load, so rows already on screen stay visible when a later page fails.
     */
    private void endRefresh(boolean success, List data) {
        if (isLoadMore)
            refreshLayout.finishLoadMore(success);
        else
            refreshLayout.finishRefresh(success);
        if (success) {
            if (data == null || data.isEmpty())
                statusLayout.showEmpty();
            else
                statusLayout.showContent();
        } else {
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Cleared after every load so that the next loadData call is a plain page load unless a
        // load-more sets it again.
        isLoadMore = false;
        hideProgressDialog();
    }


    /**
     * If the extras are missing, or the id is absent, the method returns early and multipleChoice
     * stays false.
     */
    private void loadIntent() {
        if (isEmpty(getIntent())) {
            showWarning("参数不能为空");
            return;
        }
        did = getIntent().getIntExtra(KEY_DEPARTMENT_ID, -1);
        if (did == -1) {
            showWarning("部门id不能为空!\n请传入Int类型的部门id");
            return;
        }
        multipleChoice = getIntent().getBooleanExtra(KEY_MULTIPLE, false);
    }

    private void initView() {

        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        list = (RecyclerView) findViewById(R.id.list);
        statusLayout = (StatusLayout) findViewById(R.id.status_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshlayout);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        febOk = findViewById(R.id.febOk);
        febOk.setOnClickListener(this);
        title.setText("选择人员");
        sort = findViewById(R.id.sort);
        remarkName = findViewById(R.id.remarkName);
        remarkName.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        searchSortLayout = findViewById(R.id.searchSortLayout);
        searchSortLayout.setOnClickListener(this);
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner's first report of position 0 matches the starting selectedSort, so
                // it does not trigger a second load.
                if (selectedSort != i) {
                    selectedSort = i;
                    resetData();
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.febOk:
                Intent intent = new Intent();
                // The list extra or the bean extra is added before the selection is checked, so an
                // early return only skips setResult.
                if (multipleChoice){
                    intent.putParcelableArrayListExtra(DATA_SELECTED_LIST, backArray);
                }else{
                    intent.putExtra(DATA_SELECTED_BEAN,selectedBean);
                }
                // In single mode with nothing picked (selectedItem -1) the checked flags are
                // scanned as well, and the warning shows when none is set.
                if (multipleChoice || selectedItem < 0) {
                    if (!getSelectedUserString()) {
                        showWarning("请选择人员");
                        return;
                    }
                    //多选返回
                    intent.putExtra(DATA_SELECTED_USERS, users == null ? "" : users);
                    Logger.d("多选: " + users);
                } else {
                    //单选返回
                    Logger.d("单选: " + selectedItem);
                    // Single choice returns the one UserID as a string, e.g. "12".
                    intent.putExtra(DATA_SELECTED_USERS, String.valueOf(selectedItem));
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search:
                // The search text is stored so that later refreshes and load-mores keep the same
                // filter.
                remarkNameString = remarkName.getText().toString();
                pageIndex = 1;
                loadData();
                break;
            case R.id.title_left:
                // The back button returns RESULT_CANCELED with no data.
                setResult(RESULT_CANCELED);
                closeIfActive();
                break;
        }
    }

    /**
     * Joins the UserIDs of the checked rows, in list order, with commas and copies those beans
     * into backArray. For example, checked rows with ids 3 and 7 give "3,7". Only rows already
     * loaded into data are looked at.
     */
    private boolean getSelectedUserString() {
        StringBuilder selected = null;

        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i).checked) {
                backArray.add(data.get(i));
                if (selected == null) {
                    selected = new StringBuilder();
                    selected.append(String.valueOf(data.get(i).getUserID()));
                } else {
                    selected.append(",");
                    selected.append(String.valueOf(data.get(i).getUserID()));
                }


            }
        }
        // When nothing is checked, users keeps its previous value and false is returned.
        boolean result = selected != null && !selected.toString().isEmpty();
        if (result) {
            users = selected.toString();
        }else{
            Logger.d("选择 null -> 调试状态: " + result);
        }
        return result;
    }
}
