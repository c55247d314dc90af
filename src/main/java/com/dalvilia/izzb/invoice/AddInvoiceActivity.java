/*
 * Builds a delivery order from surplus materials using two requests that share one listener, told
 * apart by the codes HTTP_SURPLUS and HTTP_ADD. onCreate reads the project id and asks for the
 * surplus list. surplusUI fills the ListView, whose check boxes keep data_checked in step. commit
 * turns each checked item into one JSON line and posts the lines with the remark; addUI closes the
 * screen once the server accepts. Both handlers send an expired session to re-login and otherwise
 * show the server's message.
 */
package com.dalvilia.izzb.invoice;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.material.Bean.MaterialGroup;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增发货单: lists the materials of the project (extra projectID) that still have a surplus;
 * the checked ones, each with its whole surplus, are sent as one delivery order with the remark.
 * RESULT_OK tells the caller an order was added.
 */
public class AddInvoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes the listener switches on to route each answer to surplusUI or addUI.
     */
    public static final int HTTP_SURPLUS = 0x101;
    public static final int HTTP_ADD = 0x102;
    private EditText addInv_remark;
    private QuickAdapter<MaterialGroup.MessageBean.DataBean> adapter_material;
    private List<MaterialGroup.MessageBean.DataBean> data_material = new ArrayList<>();
    /**
     * Ticked items, in the order they were ticked; commit sends its lines in this order.
     */
    private List<MaterialGroup.MessageBean.DataBean> data_checked = new ArrayList<>();
    /**
     * Stays empty when the intent has no projectID, and the surplus request is then sent with the
     * empty id.
     */
    private String projectID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);
        initView();
        if (notEmpty(getIntent()) && notEmpty(getIntent().getStringExtra("projectID"))) {
            projectID = getIntent().getStringExtra("projectID");
        }
        showProgress("正在加载材料");
        // Progress is shown before the request; the listener hides it on success and on failure.
        NoHttpUtils.request(HTTP_SURPLUS, "剩余材料", ParamsUtils.getSurplusMaterialList(projectID), respListener);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title)).setText("新增发货单");
        ((ImageButton) findViewById(R.id.title_left)).setOnClickListener(this);
        addInv_remark = (EditText) findViewById(R.id.addInv_remark);
        findViewById(R.id.addInv_commit).setOnClickListener(this);
        ListView addInv_list = (ListView) findViewById(R.id.addInv_list);
        adapter_material = new QuickAdapter<MaterialGroup.MessageBean.DataBean>(context, R.layout.item_add_invoice, data_material) {
            @Override
            protected void convert(BaseAdapterHelper helper, final MaterialGroup.MessageBean.DataBean item, int position) {
                helper.setText(R.id.item_addInv_name, item.getMaterialName())
                        .setText(R.id.item_addInv_num, item.getSurplusNum() + item.getUnit());
                CheckBox check = helper.getView(R.id.item_addInv_check);
                // The old listener is removed before setChecked. Otherwise a recycled row would
                // fire the previous row's listener and add or drop the wrong item.
                check.setOnCheckedChangeListener(null);
                // The box follows data_checked, not the state the recycled view last had.
                check.setChecked(data_checked.contains(item));
                check.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // The guard keeps a repeated check from adding the item, and so its line,
                        // twice.
                        if (!data_checked.contains(item)) data_checked.add(item);
                    } else {
                        data_checked.remove(item);
                    }
                });
            }
        };
        addInv_list.setAdapter(adapter_material);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.addInv_commit:
                commit();
                break;
        }
    }

    private void commit() {
        // With nothing ticked, only a warning is shown and no request is sent.
        if (isEmpty(data_checked)) {
            showWarning("请选择发货的材料");
            return;
        }
        JSONArray lines = new JSONArray();
        for (MaterialGroup.MessageBean.DataBean item : data_checked) {
            // Passing true keeps keys in insertion order, so each line's JSON lists its fields as
            // they are put.
            JSONObject line = new JSONObject(true);
            line.put("ListID", item.getListID());
            line.put("Material", item.getMaterialName());
            line.put("BusinessName", item.getBrandName());
            // The item's whole surplus is sent; this screen has no input for a smaller quantity.
            line.put("Num", item.getSurplusNum());
            line.put("Unit", item.getUnit());
            line.put("PresentPrice", item.getPresentPrice());
            lines.add(line);
        }
        showProgress("正在提交...");
        NoHttpUtils.request(HTTP_ADD, "新增发货单", RequestMethod.POST,
                ParamsUtils.addProjectMaterialOrder(projectID, addInv_remark.getText().toString(), lines.toJSONString()), respListener);
    }

    private void surplusUI(String result) {
        if (JsonUtil.isOK(result)) {
            data_material.clear();
            // A missing Message array leaves the list empty, which leads to the warning below.
            JSONArray message = JSON.parseObject(result).getJSONArray("Message");
            if (message != null) data_material.addAll(message.toJavaList(MaterialGroup.MessageBean.DataBean.class));
            adapter_material.replaceAll(data_material);
            if (isEmpty(data_material)) showWarning("没有可发货的材料");
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(result));
        }
    }

    private void addUI(String result) {
        if (JsonUtil.isOK(result)) {
            showMessage(JsonUtil.showMessage(result));
            // The result is set before closing, so the caller receives RESULT_OK with the finish.
            setResult(RESULT_OK);
            closeIfActive();
        } else if (JsonUtil.IsExpired(result)) {
            ReLogin.reLogin(context, null);
        } else {
            showMessage(JsonUtil.showMessage(result));
        }
    }

    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Every answer hides the progress first, whichever request it belongs to.
            hideProgressDialog();
            switch (what) {
                case HTTP_SURPLUS:
                    surplusUI(response.get());
                    break;
                case HTTP_ADD:
                    addUI(response.get());
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            // Both request codes get the same network message on failure, and neither handler
            // runs.
            showMessage(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the screen is torn down.
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }
}
