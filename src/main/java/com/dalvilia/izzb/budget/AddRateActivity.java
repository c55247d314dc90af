/*
 * Fetches the rate-item list, marks items the caller already chose (IDs passed in the
 * "isChoseRate" extra), and lets the user check at most one of the remaining rows. It then returns
 * that row as a one-element JSON array. A single response listener handles the fetch: a success
 * parses the list, marks chosen items and builds the adapter, while an expired-session reply
 * triggers a relogin that calls getRate again. Row clicks rebuild returnRateOb and the submit
 * button reads it, so submit returns nothing until a row click has set it.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.BeanV3.RateItem;
import com.dalvilia.izzb.budget.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 预算-添加费率项
 */
public class AddRateActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title, addRateSubmitBtn;
    private MyListView addRateList;
    /**
     * Replaced wholesale by the parsed response in onSucceed; the adapter and the click listener
     * both read this field, so setAdapter must run after each replacement.
     */
    List<RateItem> list = new ArrayList<>();
    private QuickAdapter<RateItem> adapter;
    /**
     * IDs of rate items already chosen by the caller; overwritten in onCreate from the
     * "isChoseRate" extra, which can be null when the extra is absent, hence the null check before
     * use.
     */
    ArrayList<Integer> isChose = new ArrayList<>();
    /**
     * Request code passed to NoHttpUtils and handed back to each listener callback.
     */
    private static final int GET_BUDGET_RATE = 0xC010;
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // Only an OK reply gets parsed; anything else is treated either as an expired session
            // or as an error message shown in a toast.
            if (JsonUtil.isOK(result)) {
                list = JsonUtilsV3.getRateItemPageList(result);
                if (list.size() > 0 && list != null) {
                    // 已选中的
                    if (isChose != null && isChose.size() > 0) {
                        // Marks every list item whose ID matches any ID in isChose; for example,
                        // isChose [3, 7] against items with IDs 3, 5, 7 marks the first and third
                        // items as chosen.
                        for (int i = 0; i < isChose.size(); i++) {
                            if (i < 0 || i >= isChose.size()) {
                                continue;
                            }
                            for (int j = 0; j < list.size(); j++) {
                                if (j < 0 || j >= list.size()) {
                                    continue;
                                }
                                if (isChose.get(i) == list.get(j).getItemID()) {
                                    list.get(j).setChosed(true);
                                }
                            }
                        }
                    }
                    setAdapter();
                    // The submit button stays hidden from initView until a non-empty list arrives,
                    // so an empty reply leaves only the empty view on screen.
                    addRateSubmitBtn.setVisibility(View.VISIBLE);
                }
            } else {
                if (JsonUtil.IsExpired(result)) {
                    // After a successful relogin the same fetch is issued again through getRate,
                    // and its reply returns through this same listener.
                    ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                        @Override
                        public void reLoginTrue() {
                            getRate();
                        }

                        @Override
                        public void reLoginFalse(String msg) {
                            T.showShort(msg);
                        }
                    });
                } else {
                    T.showShort(JsonUtil.showResult(result));
                }
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A network failure only shows a toast; nothing retries the request.
            T.showShort("获取费率项列表失败，请重试");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancels every pending NoHttpUtils request so the listener does not touch views after the
        // activity is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_rate);
        initView();
        // The extras are read before getRate so the chosen IDs are in place by the time the
        // response arrives.
        Intent intent = getIntent();
        if (intent != null) {
            isChose = intent.getIntegerArrayListExtra("isChoseRate");
            LogUtils.i("传过来的Rate:" + isChose);
        }
        getRate();
    }

    private void getRate() {
        NoHttpUtils.request(GET_BUDGET_RATE,
                "获取费率项列表",
                ParamsUtilsV3.getRateItemPageList(),
                responseListener);
    }

    private void setAdapter() {
        adapter = new QuickAdapter<RateItem>(context, R.layout.item_add_rate, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, RateItem item, int p) {
                // The checkbox visibility depends on whether the caller already chose the item,
                // and onItemClick ignores clicks on such rows.
                helper.setInVisible(R.id.itemAddRateCheckBox, !item.isChosed());
                helper.setVisible(R.id.itemAddRateLayout1, true);
                helper.setVisible(R.id.itemAddRateLayout2, true);
                helper.setChecked(R.id.itemAddRateCheckBox, item.isChecked());
                helper.setText(R.id.itemAddRateName, item.getRateItemName());
                if (!StringUtils.isEmpty(item.getRemark())) {
                    helper.setText(R.id.itemAddRateRemark, item.getRemark());
                } else {
                    helper.setText(R.id.itemAddRateRemark, "暂无备注");
                }
                // Type 0 shows the value with a percent sign (5 becomes "5%"), type 1 shows the
                // bare value, and any other type shows "0".
                switch (item.getType()) {
                    case 0:
                        helper.setText(R.id.itemAddRateProportion, item.getPercentageOrMoney() + "%");
                        break;
                    case 1:
                        helper.setText(R.id.itemAddRateProportion, item.getPercentageOrMoney() + "");
                        break;
                    default:
                        helper.setText(R.id.itemAddRateProportion, "0");
                        break;
                }
            }
        };
        addRateList.setAdapter(adapter);
        // Single selection: clicking an unchosen row toggles it and unchecks every other row, so
        // at most one row is checked at a time.
        addRateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Already-chosen rows return early, before the adapter is notified.
                if (list.get(position).isChosed()) {
                    return;
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            if (!list.get(i).isChecked()) {
                                list.get(i).setChecked(true);
                                // A fresh object is built on each new check, so submit carries
                                // only the fields of the last checked row; unchecking that same
                                // row resets it to null.
                                returnRateOb = new com.alibaba.fastjson.JSONObject();
                                returnRateOb.put("Isitem", 0);
                                returnRateOb.put("RateID", i);
                                returnRateOb.put("MerchantID", list.get(position).getMerchantID());
                                returnRateOb.put("BudgetPlanID", i);
                                returnRateOb.put("RateItemName", list.get(position).getRateItemName());
                                returnRateOb.put("Type", list.get(position).getType());
                                returnRateOb.put("PercentageOrMoney", list.get(position).getPercentageOrMoney());
                                returnRateOb.put("RateItemID", list.get(position).getItemID());
                            } else {
                                list.get(i).setChecked(false);
                                returnRateOb = null;
                            }
                        } else {
                            list.get(i).setChecked(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        addRateList = (MyListView) findViewById(R.id.addRateList);
        addRateSubmitBtn = (TextView) findViewById(R.id.addRateSubmitBtn);
        title.setText("添加费率项");
        back.setOnClickListener(this);
        addRateSubmitBtn.setOnClickListener(this);
        addRateSubmitBtn.setVisibility(View.GONE);
        // The empty view is added to the list's parent and registered with the list, so it shows
        // while the list has no items.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_layout, null);
        ((ViewGroup) addRateList.getParent()).addView(emptyView);
        addRateList.setEmptyView(emptyView);
    }

    /**
     * Holds the currently checked row as JSON, or null; only row clicks write it and only the
     * submit button reads it.
     */
    JSONObject returnRateOb = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addRateSubmitBtn:
                // The array holds at most one object; when nothing is checked, a toast asks for a
                // choice and the activity stays open.
                JSONArray array = new JSONArray();
                if (returnRateOb != null) {
                    array.add(returnRateOb);
                }
                if (array.size() == 0) {
                    T.showShort("请选择费率项");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("rateJson", array.toString());
                    // Returns the array as a string under "rateJson" with result code 0x000D, then
                    // closes the activity.
                    setResult(0x000D, intent);
                    finish();
                }
                break;
        }
    }
}
