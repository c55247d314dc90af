/*
 * Shows the server's paged list of budget plans, fetches the next page when the list is scrolled
 * to its last row, and lets the user copy or delete a plan after a confirm dialog. Every request
 * goes through NoHttpUtils with the one shared responseListener, which routes each result by its
 * request code: the paged fetch feeds setBudgetList, the page-1 refresh started in onResume
 * rebuilds the adapter, and a successful copy or delete empties the list and fetches again. The
 * fields list, adapter, pageIndex and isLoadMore are shared by the scroll handler, the fetch
 * methods and these callbacks. On first creation both onCreate and onResume send a request, and
 * the refresh result is dropped while adapter is still null.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.BudgetList;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 预算列表
 */

public class BudgetListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private Button mBack;
    private ImageButton mAdd;
    private TextView mTitle;
    private ListView mBudgetListView;
    /**
     * Last page number whose rows are in list. It starts at 1, moves forward in setBudgetList only
     * when a load-more added rows, and goes back to 1 in reSetList and on refresh.
     */
    private int pageIndex = 1;
    /**
     * True while a load-more fetch is outstanding: set in onScrollStateChanged, cleared in
     * onFinish for GET_BUDGET_LIST, and read by getBudGetList to ask for the page after pageIndex.
     */
    private boolean isLoadMore = false;                 //是否加载更多
    private QuickAdapter<BudgetList> adapter;
    private LinearLayout mBudgetListEmpty;              //空提示
    /**
     * Request code for the page-1 refresh: 3 << 10 | 1 = 3073, which differs from GET_BUDGET_LIST
     * (3 << 14 | 1 = 49153), so onSucceed can tell the two list responses apart. onStart and
     * onFinish have no case for it, so a refresh shows no progress dialog.
     */
    private static final int GET_BUDGET_LIST1 = 3 << 10 | 0x00001;

    /**
     * 获取预算列表
     */
    private static final int GET_BUDGET_LIST = 3 << 14 | 0x00001;
    /**
     * Codes for copy and delete, 49154 and 49155, also routed through responseListener.
     */
    private static final int COPY_BUDGET = 3 << 14 | 0x00002;
    private static final int DELETE_BUDGET = 3 << 14 | 0x00003;


    @Override
    protected void onDestroy() {
        // Cancels pending requests through the shared NoHttpUtils instance before the activity is
        // torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the editor or detail screens reloads page 1.
        getRefBudGetList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_list);
        // showDialog inflates its layout with this inflater, so it must be set before any dialog
        // opens.
        inflater = LayoutInflater.from(context);
        initView();
        // isLoadMore is still false here, so this asks for page pageIndex, which is 1.
        getBudGetList();
    }

    LayoutInflater inflater;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                //添加预算方案
                Intent intent = new Intent(context, MakeBudgetBillActivity.class);
                // Type 0 opens MakeBudgetBillActivity for a new plan; the edit path in the adapter
                // passes 1 along with the plan's fields.
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取预算列表 1
     */
    private void getBudGetList() {
        // Picks the page to load: with isLoadMore and pageIndex 2 it requests page 3; otherwise it
        // reloads pageIndex itself.
        NoHttpUtils.request(GET_BUDGET_LIST, "获取预算列表",
                ParamsUtilsV3.getBudgetPlanPagesList(isLoadMore ? pageIndex + 1 : pageIndex), responseListener);
    }

    /**
     * 刷新预算列表
     */
    private void getRefBudGetList() {
        // Asks for page 1 only, whatever was loaded before.
        NoHttpUtils.request(GET_BUDGET_LIST1, "刷新预算列表",
                ParamsUtilsV3.getBudgetPlanPagesList(1), responseListener);
    }

    /**
     * 复制预算方案
     */
    private void copyBudget(String budgetPlanID) {
        NoHttpUtils.request(COPY_BUDGET, "复制预算方案", ParamsUtilsV3.copyBudgetPlan(budgetPlanID), responseListener);
    }

    /**
     * 删除预算方案
     */
    private void deleteBudget(String budgetPlanID) {
        NoHttpUtils.request(DELETE_BUDGET, "删除预算方案", ParamsUtilsV3.deleteBudgetPlan(budgetPlanID), responseListener);
    }

    /**
     * Rows shown by the adapter. Each parse replaces this reference with what
     * JsonUtilsV3.getBudgetPlanPagesList returns.
     */
    List<BudgetList> list = new ArrayList<>();

    /**
     * 设置预算列表1
     */
    private void setBudgetList(String datas) {
        // Comparing the size before and after the parse tells whether this page brought any rows.
        int sizeBefore = list.size();
        // The parser gets the current list as well as the response text, and its return value
        // becomes the list.
        list = JsonUtilsV3.getBudgetPlanPagesList(datas, list);
        int sizeAfter = list.size();
        // The first successful load builds the adapter; later loads hand the existing adapter the
        // new list.
        if (adapter != null) {
            adapter.replaceAll(list);
        } else {
            setAdapter();
        }
        LogUtils.i("预算列表大小:" + list.size());

        // This reduces to "the size changed or this was not a load-more". Example: with 10 rows
        // and pageIndex 1, a load-more adding 5 rows gives 15 ≠ 10, so pageIndex becomes 2. If it
        // adds none, the sizes match with isLoadMore true, pageIndex stays 1, and the next scroll
        // asks for page 2 again.
        if (sizeBefore != sizeAfter || (sizeBefore == sizeAfter && !isLoadMore)) {//加载更多后条数不变则视为已到底，不再翻页
            if (isLoadMore) {
                pageIndex++;
            }
            // Every row tap only shows a toast. The listener is set again on each load that passes
            // the check above.
            mBudgetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    T.showLong("此功能暂时停用!");
                }
            });
        }
    }

    /**
     * 设置Adapter
     */
    private void setAdapter() {
        // Binds the adapter to the list as it is now; the refresh path calls this again to bind
        // the freshly parsed list.
        adapter = new QuickAdapter<BudgetList>(context, R.layout.item_budget_list, list) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final BudgetList item, int position) {

                //初始化属性
                helper.setVisible(R.id.itemBudgetStyle, false)
                        .setVisible(R.id.itemBudgetHouseStyle, false)
                        .setVisible(R.id.itemBudgetArea, false)
                        .setVisible(R.id.itemBudgetBudget, false)
                        .setVisible(R.id.itemBudgetCompileBtn, false)
                        .setVisible(R.id.itemBudgetCopyBtn, false)
                        .setVisible(R.id.itemBudgetDeleteBtn, false)
                        .setVisible(R.id.itemBudgetCompile, false)
                        .setVisible(R.id.itemBudgetLine, false)
                        .setVisible(R.id.itemBudgetCopyLine, false)
                        .setVisible(R.id.itemBudgetDeleteLine, false);

                //方案名称
                helper.setText(R.id.itemBudgetRemarkName, item.getBudgetPlanName());
                //房屋类型
                if (!StringUtils.isEmpty(item.getHouseType())) {
                    // House type comes first in the row and so never gets a leading "/".
                    helper.setVisible(R.id.itemBudgetHouseStyle, true);
                    helper.setText(R.id.itemBudgetHouseStyle, item.getHouseType());
                }
                //风格
                if (!StringUtils.isEmpty(item.getStyle())) {
                    helper.setVisible(R.id.itemBudgetStyle, true);
                    // Each part gets a "/" prefix only when an earlier part is shown. Example:
                    // house type "A", no style and area "90" give "A" and then "/90m²".
                    if (!StringUtils.isEmpty(item.getHouseType())) {
                        helper.setText(R.id.itemBudgetStyle, "/" + item.getStyle());
                    } else {
                        helper.setText(R.id.itemBudgetStyle, item.getStyle());
                    }
                }
                //面积
                boolean areaShown = !StringUtils.isEmpty(item.getArea()) && Double.parseDouble(item.getArea()) > 0;
                if (areaShown) {
                    helper.setVisible(R.id.itemBudgetArea, true);
                    if (StringUtils.isEmpty(item.getHouseType()) && StringUtils.isEmpty(item.getStyle())) {
                        helper.setText(R.id.itemBudgetArea, item.getArea() + "m\u00B2");
                    } else {
                        helper.setText(R.id.itemBudgetArea, "/" + item.getArea() + "m\u00B2");
                    }
                }
                // Total price is shown when it is non-null and parses above zero. It gets the "/"
                // prefix if house type, style or area is shown; for example, with only the area
                // shown it reads "/￥1200元".
                if (item.getTotleUnitPrice() != null && Double.parseDouble(item.getTotleUnitPrice()) > 0.00) {
                    helper.setVisible(R.id.itemBudgetBudget, true);
                    if (StringUtils.isEmpty(item.getHouseType()) && StringUtils.isEmpty(item.getStyle()) && !areaShown) {
                        helper.setText(R.id.itemBudgetBudget, "￥" + item.getTotleUnitPrice() + "元");
                    } else {
                        helper.setText(R.id.itemBudgetBudget, "/￥" + item.getTotleUnitPrice() + "元");
                    }
                }


                // Opens the editor in mode 1 with the plan's name, house type, style and id, the
                // id converted to a String.
                helper.setOnClickListener(R.id.itemBudgetCompile, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //编辑方案
                        Intent intent = new Intent(context, MakeBudgetBillActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("name", item.getBudgetPlanName());//方案名
                        intent.putExtra("houseType", item.getHouseType());//房屋类型
                        intent.putExtra("style", item.getStyle());//风格
                        intent.putExtra("id", String.valueOf(item.getBudgetPlanID()));//系统列表编号
                        startActivity(intent);
                    }
                })
                        .setOnClickListener(R.id.itemBudgetCompileBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //编辑方案详情
                                goIntent(BudgetDetailsActivity.class);
                                // The plan id, name and Type 1 reach BudgetDetailsActivity through
                                // its static fields rather than through intent extras.
                                BudgetDetailsActivity.budgetPlanID = item.getBudgetPlanID();
                                BudgetDetailsActivity.budgetPlanName = item.getBudgetPlanName();
                                BudgetDetailsActivity.Type = 1;
                            }
                        })
                        .setOnClickListener(R.id.itemBudgetCopyBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dialog type 0 is copy and 1 is delete; the plan id is passed
                                // through to the request.
                                showDialog(0, item.getBudgetPlanID());
                            }
                        })
                        .setOnClickListener(R.id.itemBudgetDeleteBtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDialog(1, item.getBudgetPlanID());
                            }
                        });

            }
        };
        mBudgetListView.setAdapter(adapter);
    }

    /**
     * Shows a confirm dialog whose title and text depend on type. Its yes button sends a copy or
     * delete for budgetID and then dismisses. Any other type keeps the layout's own texts, and yes
     * does nothing.
     */
    protected void showDialog(int type, int budgetID) {

        View inflaterView = inflater.inflate(R.layout.dialog_text_hint, null);
        final TextView tittle = (TextView) inflaterView.findViewById(R.id.dialogTextHint_Title);
        final TextView content = (TextView) inflaterView.findViewById(R.id.dialogTextHint_Content);
        final Button yesBtn = (Button) inflaterView.findViewById(R.id.dialogTextHint_YesBtn);
        final Button noBtn = (Button) inflaterView.findViewById(R.id.dialogTextHint_NoBtn);
        AlertDialog.Builder builder = new AlertDialog.Builder(BudgetListActivity.this);
        builder.setView(inflaterView);
        builder.create();
        // The dialog returned by show() is the one both buttons dismiss.
        final AlertDialog dialog = builder.show();
        switch (type) {//0: 复制方案   1: 删除方案
            case 0:
                tittle.setText("复制预算方案");
                content.setText("确定复制该预算方案？");
                break;
            case 1:
                tittle.setText("删除预算方案");
                content.setText("确定删除该预算方案？");
                break;
        }
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {//0: 复制方案   1: 删除方案
                    case 0:
                        //执行复制方案
                        copyBudget(budgetID + "");
                        dialog.dismiss();
                        break;
                    case 1:
                        //执行删除方案
                        deleteBudget(budgetID + "");
                        dialog.dismiss();
                        break;
                }

            }
        });
    }

    /**
     * NoHttp网络请求回调监听
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        // A progress dialog appears for the paged fetch, copy and delete; onFinish hides it for
        // the same three codes.
        @Override
        public void onStart(int what) {
            switch (what) {
                case GET_BUDGET_LIST:
                case COPY_BUDGET:
                case DELETE_BUDGET:
                    showProgress("");
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String datas = response.get();
            switch (what) {
                // The refresh is skipped while adapter is null, which is before the first paged
                // load has succeeded. Otherwise it clears the list, parses page 1, resets
                // pageIndex to 1 and builds a new adapter. A response that is not OK is ignored
                // without any message.
                case GET_BUDGET_LIST1:
                    if (JsonUtil.isOK(datas)) {
                        if (list == null) {
                            LogUtils.i("预算列表Resume刷新: 列表空");
                            return;
                        } else if (adapter == null) {
                            LogUtils.i("预算列表Resume刷新: Adapter空");
                            return;
                        }
                        list.clear();
                        list = JsonUtilsV3.getBudgetPlanPagesList(datas, list);
                        pageIndex = 1;
                        setAdapter();
                    }
                    break;
                case GET_BUDGET_LIST:
                    if (JsonUtil.isOK(datas)) {
                        setBudgetList(datas);
                    } else if (JsonUtil.IsExpired(datas)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getBudGetList();
                            }

                            @Override
                            public void reLoginFalse(String datas) {
                                T.showShort(datas);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(datas));
                    }
                    break;
                case COPY_BUDGET:
                    if (JsonUtil.isOK(datas)) {
                        T.showShort(JsonUtil.showMessage(datas));
                        // After a copy or delete, the list is loaded again from page 1 so the change
                        // shows up.
                        reSetList();
                        getBudGetList();
                    } else {
                        T.showShort(JsonUtil.showResult(datas));
                    }
                    break;
                case DELETE_BUDGET:
                    if (JsonUtil.isOK(datas)) {
                        T.showShort(JsonUtil.showMessage(datas));
                        reSetList();
                        getBudGetList();
                    } else {
                        T.showShort(JsonUtil.showResult(datas));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            String datas = response.get();
            LogUtils.i("获取预算xxx请求失败：" + datas);
            // Any failed request, including a failed load-more, empties the shared list and resets
            // pageIndex, so the empty view takes over.
            reSetList();
        }

        @Override
        public void onFinish(int what) {

            switch (what) {
                case GET_BUDGET_LIST:
                    hideProgressDialog();
                    // Cleared after every paged fetch, whether it succeeded or failed, so the next
                    // scroll to the bottom can request again.
                    isLoadMore = false;//是否加载更多重置
                    break;
                case COPY_BUDGET:
                case DELETE_BUDGET:
                    hideProgressDialog();
                    break;
            }
        }
    };

    /**
     * 重置列表
     */
    private void reSetList() {
        // Resets paging and clears the shared list in place, then tells the adapter its data
        // changed.
        pageIndex = 1;
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mAdd = (ImageButton) findViewById(R.id.add);
        mBudgetListView = (ListView) findViewById(R.id.budgetListView);
        mTitle.setText("预算列表");
        mBack.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        mBudgetListView.setOnScrollListener(this);
        mBudgetListEmpty = (LinearLayout) findViewById(R.id.budgetList_Empty);
        // The ListView shows this layout whenever its adapter has no rows.
        mBudgetListView.setEmptyView(mBudgetListEmpty);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Loading more starts when scrolling stops with the last row visible. With an empty list,
        // the last visible position (-1) equals getCount() - 1 (-1), so this also fires. The
        // isLoadMore guard keeps a second fetch from starting while one is outstanding.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                if (!isLoadMore) {
                    isLoadMore = true;
                    getBudGetList();
                }
                LogUtils.i("加载更多");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
