/*
 * Shows a project's material orders as a paged list with pull-to-refresh, load-more and a search
 * dialog, and opens a detail screen when a row is tapped. onCreate wires the views, reads the
 * project ID, builds the adapter and sets up the refresh layout, then loads the first page.
 * loadData fetches one page on an IO thread and delivers the JSON string on the main thread. There
 * pmoUI appends the rows to data_InvoiceList and endRefresh settles the refresh layout and status
 * view. pageIndex, isLoadMore and the search filters are shared state that resetData clears before
 * a refresh or a search.
 */
package com.dalvilia.izzb.invoice;

import air.svran.layout.StatusLayout;
import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.invoice.Bean.InvoiceListBean;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.SvranDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

public class InvoiceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra key that loadIntentData reads; the value is sent as the project ID with every
     * page request.
     */
    public static final String KEY_PID = "ProjectID";
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;

    private ListView inv_list;
    private View activity_invoice_list;
    private QuickAdapter<InvoiceListBean.MessageBean.DataBean> adapter_Invoice;

    /**
     * Rows accumulated from every page loaded since the last reset. The adapter is built over this
     * list and pmoUI appends to it.
     */
    private List<InvoiceListBean.MessageBean.DataBean> data_InvoiceList = new ArrayList<>();
    private InvoiceListBean bean_InvoiceListBean;

    /**
     * The search dialog; the two EditText fields below are bound only when the dialog's convert
     * runs.
     */
    private SvranDialog svranDialog;
    private EditText dialog_si_invoice;
    private EditText dialog_si_projectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
        // The order matters. initAdapter needs inv_list from initView, loadData needs projectID,
        // and loadPtr must run before loadData because onNext and endRefresh use refreshLayout and
        // statusLayout.
        initView();
        loadIntentData();
        initAdapter();
        loadPtr();
        loadData();
    }

    private String domain = "", projectName = "", projectID = "";
    /**
     * The last page loaded successfully, counting from 1. A load-more asks for pageIndex + 1 and
     * advances this only on success, so a failed load-more retries the same page next time.
     */
    private int pageIndex = 1;
    private String orderCode = "";

    /**
     * Leaves projectID as an empty string when the intent or its extra counts as empty, so the
     * request never receives null.
     */
    private void loadIntentData() {
        if (isEmpty(getIntent())) {
            projectID = "";
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            projectID = "";
        }
    }

    /**
     * True only while a load-more request is in flight. loadData reads it to pick the page number,
     * and endRefresh clears it.
     */
    private boolean isLoadMore = false;
    private StatusLayout statusLayout;
    private RefreshLayout refreshLayout;

    private void loadPtr() {
        // Lazy lookups, so calling loadPtr again does not search the view tree again.
        if (statusLayout == null) {
            statusLayout = findViewById(R.id.statusLayout);
        }
        if (refreshLayout == null) {
            refreshLayout = findViewById(R.id.refreshLayout_inv);
        }
        // Auto load-more is off, so the next page loads only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshLayout.setEnableLoadMore(true);
                // A refresh also clears the search filters, so it returns to the unfiltered first
                // page.
                resetData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag must be set before loadData, because the request reads it to ask for
                // the next page.
                isLoadMore = true;
                loadData();
            }
        });
    }

    /**
     * showContent means the load succeeded. The method finishes whichever gesture started the
     * load, and on success it shows the empty view when the list is null or has no rows. For
     * example, a first load that returns no rows shows the empty view.
     */
    private void endRefresh(boolean showContent, List list) {
        if (isLoadMore) {
            refreshLayout.finishLoadMore(showContent);
        } else {
            refreshLayout.finishRefresh(showContent);
        }
        if (showContent) {
            if (list == null || list.isEmpty()) {
                statusLayout.showEmpty();
            } else {
                statusLayout.showContent();
            }
        } else {
            // A failed load-more keeps the pages already listed; only a failed first load shows the
            // error view.
            if (!isLoadMore) statusLayout.showError();
            refreshLayout.setEnableAutoLoadMore(false);
        }
        // Clearing the flag makes the next loadData a first-page request unless onLoadMore sets it
        // again.
        isLoadMore = false;
    }

    /**
     * Clears the list and the adapter together so the rows shown match data_InvoiceList. It leaves
     * isLoadMore untouched.
     */
    private void resetData() {
        pageIndex = 1;
        projectName = "";
        orderCode = "";
        domain = "";
        if (data_InvoiceList != null)
            data_InvoiceList.clear();
        if (adapter_Invoice != null)
            adapter_Invoice.clear();
    }

    private void initAdapter() {
        // Each row shows the total, remark, add time and order code. It then shows up to three
        // material lines: entry 0 goes into item_ms_llt, entry 1 into item_ms_llt2 and entry 2
        // into item_ms_llt1. With two entries only the first two blocks appear, and entries beyond
        // the third are not shown.
        adapter_Invoice = new QuickAdapter<InvoiceListBean.MessageBean.DataBean>(context, R.layout.item_inv_list, data_InvoiceList) {
            @Override
            protected void convert(BaseAdapterHelper helper, InvoiceListBean.MessageBean.DataBean item, int position) {
                helper.setText(R.id.item_inv_zj, String.valueOf(item.getTotal()))
                        .setText(R.id.item_inv_mark, item.getProjectMaterialOrderData().getRemark())
                        .setText(R.id.item_inv_dateTime, item.getProjectMaterialOrderData().getAddTime())
                        .setText(R.id.item_inv_Num, item.getProjectMaterialOrderData().getOrderCode());
                // All three blocks are hidden first because recycled row views keep the visibility
                // set for the previous item.
                helper.setVisible(R.id.item_ms_llt1, false).setVisible(R.id.item_ms_llt2, false).setVisible(R.id.item_ms_llt, false);
                if (item.getProjectMaterialOrderListData() == null || item.getProjectMaterialOrderListData().isEmpty()) {
                } else {
                    if (item.getProjectMaterialOrderListData().size() > 0) {
                        helper.setVisible(R.id.item_ms_llt, true)
                                .setText(R.id.item_inv_materials, item.getProjectMaterialOrderListData().get(0).getMaterial())
                                .setText(R.id.item_inv_status, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(0).getOrderStatus()))
                                .setText(R.id.item_inv_mcName, item.getProjectMaterialOrderListData().get(0).getBusinessName());
                    }
                    if (item.getProjectMaterialOrderListData().size() > 1) {
                        helper.setVisible(R.id.item_ms_llt2, true)
                                .setText(R.id.item_inv_materials2, item.getProjectMaterialOrderListData().get(1).getMaterial())
                                .setText(R.id.item_inv_status2, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(1).getOrderStatus()))
                                .setText(R.id.item_inv_mcName2, item.getProjectMaterialOrderListData().get(1).getBusinessName());
                    }
                    if (item.getProjectMaterialOrderListData().size() > 2) {
                        helper.setVisible(R.id.item_ms_llt1, true)
                                .setText(R.id.item_inv_materials1, item.getProjectMaterialOrderListData().get(2).getMaterial())
                                .setText(R.id.item_inv_status1, UUtils.getOrderStatus(item.getProjectMaterialOrderListData().get(2).getOrderStatus()))
                                .setText(R.id.item_inv_mcName1, item.getProjectMaterialOrderListData().get(2).getBusinessName());
                    }

                }

            }
        };
        inv_list.setAdapter(adapter_Invoice);
        inv_list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvoiceListBean.MessageBean.DataBean item = (InvoiceListBean.MessageBean.DataBean) parent.getItemAtPosition(position);
        // The order and project IDs go to the detail screen as string extras named "orderID" and
        // "projectID".
        goIntent(InvoiceXQActivity.class,
                "orderID", String.valueOf(item.getProjectMaterialOrderData().getOrderID()),
                "projectID", String.valueOf(item.getProjectMaterialOrderData().getProjectID()));
    }

    /**
     * Holds only the most recent subscription, since each loadData overwrites it. It is disposed
     * in onDestroy.
     */
    private Disposable disposable;

    private void loadData() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // This is a blocking call, which is safe here only because subscribeOn moves it to
                // an IO thread. For example, with pageIndex 2 a load-more asks for page 3 and a
                // refresh asks for page 2.
                Response<String> response = NoHttpUtils.syncStringRequest("发货单列表",
                        ParamsUtils.getProjectMaterialOrderPageList(projectID, isLoadMore ? pageIndex + 1 : pageIndex, orderCode, projectName, domain));
                // There are four outcomes. Good JSON is emitted. An expired token raises the
                // "TokenExpired" marker that onError matches. Any other server failure carries the
                // server's message, and a transport failure carries a fixed network message.
                if (response.isSucceed()) {
                    if (JsonUtil.isOK(response.get())) {
                        emitter.onNext(response.get());
                    } else if (JsonUtil.IsExpired(response.get())) {
                        emitter.onError(new Throwable("TokenExpired"));
                    } else {
                        emitter.onError(new Throwable(JsonUtil.showMessage(response.get())));
                    }
                } else {
                    emitter.onError(new Throwable("网络不佳,请检查网络设置"));
                }
                // In RxJava 2 an onComplete that follows onError on this emitter is ignored, so
                // only success paths complete.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // pmoUI runs before the increment below, so during it pageIndex still
                        // holds the previous page number.
                        pmoUI(s);
                        // Marks no more data once the rows shown reach the total from the JSON.
                        // For example, 20 of 20 stops load-more, while 10 of 25 keeps it
                        // available.
                        refreshLayout.setNoMoreData(adapter_Invoice == null ? false : adapter_Invoice.getCount() >= JsonUtil.getRecordCount(s));
                        if (isLoadMore) pageIndex += 1;
                        // The accumulated list is passed, so the empty view appears only when no
                        // page so far has any rows.
                        endRefresh(true, data_InvoiceList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An expired token starts re-login and shows a timeout toast; any other
                        // failure shows its message as a warning. Both paths then end the refresh
                        // as failed.
                        if ("TokenExpired".equals(e.getMessage())) {
                            ReLogin.reLogin(context, null);
                            T.show("操作超时,请稍候重试");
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


    /**
     * Parses the JSON and returns early on a null result. After the first page, an empty page is
     * skipped so the adapter is not rebuilt; otherwise the rows are appended and the adapter is
     * refilled from data_InvoiceList.
     */
    private void pmoUI(String s) {
        bean_InvoiceListBean = JSON.parseObject(s, InvoiceListBean.class);
        if (bean_InvoiceListBean == null) return;
        if (pageIndex > 1) {
            if (isEmpty(bean_InvoiceListBean.getMessage().getData())) {
                return;
            }
        }
        data_InvoiceList.addAll(bean_InvoiceListBean.getMessage().getData());
        adapter_Invoice.replaceAll(data_InvoiceList);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inv_list = findViewById(R.id.inv_list);
        activity_invoice_list = findViewById(R.id.activity_invoice_list);
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.search_icon_20);
        title.setText("发货单");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        svranDialog = new SvranDialog(context, R.layout.dialog_search_invoice) {
            @Override
            public void convert(DialogViewHolder holder) {
                dialog_si_invoice = (EditText) holder.getView(R.id.dialog_si_invoice);
                dialog_si_projectName = (EditText) holder.getView(R.id.dialog_si_projectName);

                holder.getView(R.id.dialog_si_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        svranDialog.dismiss();
                    }
                });
                holder.getView(R.id.dialog_si_reSet).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only clears the inputs and does not reload; the list keeps its current
                        // filter until Search is pressed.
                        dialog_si_invoice.setText("");
                        dialog_si_projectName.setText("");
                    }
                });
                holder.getView(R.id.dialog_si_Search).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // resetData blanks orderCode and projectName, so it must run before the
                        // new filters are assigned, or the search would be sent unfiltered.
                        resetData();
                        orderCode = dialog_si_invoice.getText().toString();
                        projectName = dialog_si_projectName.getText().toString();
                        loadData();
                        svranDialog.dismiss();
                    }
                });
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The left title button closes the screen and the right one opens the search dialog.
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
                svranDialog.fromRightToMiddle().showDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending NoHttp requests and disposes the subscription so onNext or onError
        // cannot touch views after destruction.
        NoHttpUtils.getInstance().cancelAll();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

}
