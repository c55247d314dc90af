/*
 * Shows one delivery order and its lines. onCreate builds the views and the list adapter, reads
 * orderID and projectID from the Intent, shows a progress dialog and sends one request tagged
 * HTTP_INFO. respListener hides the dialog and hands the body to infoUI, which fills the header
 * fields, the total and the data_lines list behind the adapter. The order in onCreate matters: the
 * views must exist before an answer can reach infoUI, and the ids must be read before they go into
 * the request parameters.
 */
package com.dalvilia.izzb.invoice;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单详情: one delivery order (extras orderID and projectID) with its lines. Tapping a line
 * opens the messages of that line.
 */
public class InvoiceXQActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Tag that onSucceed checks before calling infoUI; an answer with any other tag is dropped
     * after the dialog is hidden.
     */
    public static final int HTTP_INFO = 0x101;
    private TextView invXq_code, invXq_time, invXq_remark, invXq_total;
    private QuickAdapter<InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean> adapter_lines;
    /**
     * infoUI clears and refills this list, then passes it to adapter_lines.replaceAll.
     */
    private List<InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean> data_lines = new ArrayList<>();
    private String orderID = "";
    private String projectID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_xq);
        initView();
        loadIntentData();
        showProgress("正在加载发货单");
        NoHttpUtils.request(HTTP_INFO, "发货单详情", ParamsUtils.getProjectMaterialOrderInfo(projectID, orderID), respListener);
    }

    private void loadIntentData() {
        // Without an Intent, both ids keep their initial empty values.
        if (isEmpty(getIntent())) return;
        orderID = getIntent().getStringExtra("orderID");
        projectID = getIntent().getStringExtra("projectID");
        // Missing extras become "" so the request parameters never receive null.
        if (isEmpty(orderID)) orderID = "";
        if (isEmpty(projectID)) projectID = "";
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("发货单详情");
        ((ImageButton) findViewById(R.id.title_left)).setOnClickListener(this);
        invXq_code = (TextView) findViewById(R.id.invXq_code);
        invXq_time = (TextView) findViewById(R.id.invXq_time);
        invXq_remark = (TextView) findViewById(R.id.invXq_remark);
        invXq_total = (TextView) findViewById(R.id.invXq_total);
        ListView invXq_list = (ListView) findViewById(R.id.invXq_list);
        // Each row shows the material, the quantity, the business name and the status text that
        // UUtils.getOrderStatus gives for the status code.
        adapter_lines = new QuickAdapter<InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean>(context, R.layout.item_inv_xq, data_lines) {
            @Override
            protected void convert(BaseAdapterHelper helper, InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean item, int position) {
                helper.setText(R.id.item_invXq_material, item.getMaterial())
                        .setText(R.id.item_invXq_num, String.valueOf(item.getNum()))
                        .setText(R.id.item_invXq_mcName, item.getBusinessName())
                        .setText(R.id.item_invXq_status, UUtils.getOrderStatus(item.getOrderStatus()));
            }
        };
        invXq_list.setAdapter(adapter_lines);
        invXq_list.setOnItemClickListener(this);
    }

    private void infoUI(String result) {
        // There are three outcomes: success fills the screen, an expired session goes to ReLogin,
        // and anything else shows the message JsonUtil extracts.
        if (JsonUtil.isOK(result)) {
            InvoiceListBean bean = JSON.parseObject(result, InvoiceListBean.class);
            // A null bean or Message, or an empty Data list, counts as a missing order: a warning
            // is shown and the screen keeps its previous content.
            if (bean == null || bean.getMessage() == null || isEmpty(bean.getMessage().getData())) {
                showWarning("发货单不存在");
                return;
            }
            // Only the first entry of Data is shown; any others are ignored.
            InvoiceListBean.MessageBean.DataBean order = bean.getMessage().getData().get(0);
            // When the header block is missing, code, time and remark keep their old text while
            // the total and the lines still update.
            if (order.getProjectMaterialOrderData() != null) {
                invXq_code.setText(order.getProjectMaterialOrderData().getOrderCode());
                invXq_time.setText(order.getProjectMaterialOrderData().getAddTime());
                invXq_remark.setText(order.getProjectMaterialOrderData().getRemark());
            }
            invXq_total.setText("￥" + order.getTotal());
            // Clearing first means a null line list leaves the table empty instead of showing rows
            // from an earlier answer.
            data_lines.clear();
            if (order.getProjectMaterialOrderListData() != null) data_lines.addAll(order.getProjectMaterialOrderListData());
            adapter_lines.replaceAll(data_lines);
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(result));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean item =
                (InvoiceListBean.MessageBean.DataBean.ProjectMaterialOrderListDataBean) parent.getItemAtPosition(position);
        // The line's OrderListID is sent as text under InvoiceListMsgActivity.KEY_OL_ID.
        goIntent(InvoiceListMsgActivity.class, InvoiceListMsgActivity.KEY_OL_ID, String.valueOf(item.getOrderListID()));
    }

    @Override
    public void onClick(View v) {
        // The title button is the only view that initView gives this listener.
        if (v.getId() == R.id.title_left) closeIfActive();
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            hideProgressDialog();
            if (what == HTTP_INFO) infoUI(response.get());
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            // Any failed request shows the same network error text, and nothing is retried.
            showMessage(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the listener dropped before super.onDestroy, so a
        // late answer does not call infoUI on a closed screen.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
