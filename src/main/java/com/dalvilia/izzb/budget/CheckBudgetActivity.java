/*
 * Displays a budget breakdown passed in as a JSON array extra, totals its prices and areas, and
 * can post the plan back to the server. onCreate reads the intent extras into fields. setAdapter
 * then parses the JSON into thisBean rows, binds them to the list and fills the total labels.
 * saveBudget sends the stored plan fields, and responseListener closes the screen on success. The
 * static TYPE, set before launch, decides whether the save button is visible.
 */
package com.dalvilia.izzb.budget;

import air.svran.wdg.ListViewAdapter.BaseAdapterHelper;
import air.svran.wdg.ListViewAdapter.QuickAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.budget.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.MyListView;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

/**
 * 查看预算
 */
public class CheckBudgetActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private TextView title;
    private MyListView checkBudgetList;
    /**
     * 保存预算
     */
    private Button checkBudgetSaveBtn;
    /**
     * JSON array of row objects; fastjson maps their keys onto thisBean properties in setAdapter.
     */
    String json = "";
    QuickAdapter<thisBean> adapter;
    private TextView checkBudgetAllPrice;
    private TextView checkBudgetAllArea;
    private TextView checkBudgetZcPrice;
    private TextView checkBudgetFcPrice;
    private TextView checkBudgetRgPrice;
    private TextView checkBudgetRatePrice;

    //    用于保存的参数
    int budgetPlanID = 0;
    /**
     * These strings, together with budgetPlanID, come from the launching intent and are sent
     * unchanged by saveBudget.
     */
    String planTemplate = "";
    String budgetPlanTemplateItem = "";
    String rateItem = "";
    String purchaseItem = "";
    /**
     * Added to the summed row prices to form the grand total; it is not part of the JSON rows.
     */
    double allRatePrice = 0;
    /**
     * 是否显示保存按钮0：不显示    1:显示
     */
    public static int TYPE = 0;

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_budget);

        // Views are looked up first because setAdapter writes into them and initView reads TYPE to
        // hide the save button.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            json = intent.getStringExtra("json");
            budgetPlanID = intent.getIntExtra("budgetPlanID", 0);
            planTemplate = intent.getStringExtra("planTemplate");
            budgetPlanTemplateItem = intent.getStringExtra("budgetPlanTemplateItem");
            rateItem = intent.getStringExtra("rateItem");
            purchaseItem = intent.getStringExtra("purchaseItem");
            allRatePrice = intent.getDoubleExtra("allRatePrice", 0.00);
        }
        LogUtils.i("打印查看预算json:" + json);
        // Must run after the extras are read, since it parses json.
        setAdapter();
    }

    private void saveBudget() {
        // Posts the stored plan fields; the outcome is handled by responseListener.
        NoHttpUtils.requestPost(SAVE_BUDGET, "保存预算",
                ParamsUtilsV3.saveBudgetPlanTemplateItem(budgetPlanID, planTemplate, budgetPlanTemplateItem, rateItem, purchaseItem), responseListener);
    }

    /**
     * 6 << 13 | 0x16 = 49152 | 22 = 49174, the only request code this screen uses.
     */
    private static final int SAVE_BUDGET = 6 << 13 | 0x00016;
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String datas = response.get();
            LogUtils.i("保存预算返回:" + datas);
            // On success it shows the server message and closes the screen; otherwise it shows the
            // server's result text and stays open.
            if (JsonUtil.isOK(datas)) {
                T.showShort(JsonUtil.showMessage(datas));
                finish();
            } else {
                T.showShort(JsonUtil.showResult(datas));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network-level failure: logs the exception and asks the user to check the connection.
            LogUtils.i("保存预算失败:" + response.getException());
            T.showShort("保存预算失败，请检查网络后重试");
        }

        @Override
        public void onFinish(int what) {
        }
    };

    private void setAdapter() {
        // fastjson builds one thisBean per array element, matching keys to property names.
        List<thisBean> list = JSONArray.parseArray(json, thisBean.class);
        adapter = new QuickAdapter<thisBean>(context, R.layout.item_check_budget, list) {
            @Override
            protected void convert(BaseAdapterHelper helper, thisBean bean, int position) {
                helper.setText(R.id.itemCheckBudgetName, bean.getName());
                helper.setText(R.id.itemCheckBudgetPrice, "￥" + bean.getPrice());
                // Area is printed only when positive; zero or a negative value shows "0m²".
                if (bean.getArea() > 0.00) {
                    helper.setText(R.id.itemCheckBudgetArea, bean.getArea() + "m\u00B2");
                } else {
                    helper.setText(R.id.itemCheckBudgetArea, "0m\u00B2");
                }
            }
        };
        checkBudgetList.setAdapter(adapter);

//      自汇总
        double price = 0.00;
        double area = 0.00;
        double allzcPrice = 0.00;
        double allfcPrice = 0.00;
        double allrgPrice = 0.00;
        // Sums price, area and the three per-category prices over all rows. Example: rows priced
        // 100 and 250 with allRatePrice 30 give allPrice 380.
        for (int i = 0; i < list.size(); i++) {
            price += list.get(i).getPrice();
            area += list.get(i).getArea();
            allzcPrice += list.get(i).getZcPrice();
            allfcPrice += list.get(i).getFcPrice();
            allrgPrice += list.get(i).getRgPrice();

        }
        double allPrice = price + allRatePrice;
        // Each total label is written only when its sum is positive, so otherwise it keeps the
        // layout's text. Values are formatted through BudgetDetailsActivity.mul.getDouble.
        if (allRatePrice > 0.00) {
            checkBudgetRatePrice.setText("￥" + BudgetDetailsActivity.mul.getDouble(allRatePrice));
        }
        if (allzcPrice > 0.00) {
            checkBudgetZcPrice.setText("￥" + BudgetDetailsActivity.mul.getDouble(allzcPrice));
        }
        if (allfcPrice > 0.00) {
            checkBudgetFcPrice.setText("￥" + BudgetDetailsActivity.mul.getDouble(allfcPrice));
        }
        if (allrgPrice > 0.00) {
            checkBudgetRgPrice.setText("￥" + BudgetDetailsActivity.mul.getDouble(allrgPrice));
        }
        if (allPrice > 0.00) {
            checkBudgetAllPrice.setText("￥" + BudgetDetailsActivity.mul.getDouble(allPrice));
        }
        if (area > 0.00) {
            checkBudgetAllArea.setText(BudgetDetailsActivity.mul.getDouble(area) + "m\u00B2");
        }
    }

    /**
     * 初始化布局
     */
    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        checkBudgetList = (MyListView) findViewById(R.id.checkBudgetList);
        checkBudgetSaveBtn = (Button) findViewById(R.id.checkBudgetSaveBtn);
        checkBudgetAllPrice = (TextView) findViewById(R.id.checkBudgetAllPrice);
        checkBudgetAllArea = (TextView) findViewById(R.id.checkBudgetAllArea);
        checkBudgetZcPrice = (TextView) findViewById(R.id.checkBudgetZcPrice);
        checkBudgetFcPrice = (TextView) findViewById(R.id.checkBudgetFcPrice);
        checkBudgetRgPrice = (TextView) findViewById(R.id.checkBudgetRgPrice);
        checkBudgetRatePrice = (TextView) findViewById(R.id.checkBudgetRatePrice);

        title.setText("查看预算");
        back.setOnClickListener(this);
        checkBudgetSaveBtn.setOnClickListener(this);
        // TYPE 0 hides the save button with INVISIBLE, which keeps its space in the layout; any
        // other value leaves it visible.
        if (TYPE == 0) {
            checkBudgetSaveBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.checkBudgetSaveBtn:
                //保存预算
                saveBudget();
                break;
        }
    }

    /**
     * One breakdown row as parsed from json: a name plus total price, area and three category
     * prices. Numbers missing from the JSON stay at 0.0.
     */
    public static class thisBean {

        private String name;

        private double price;
        private double area;
        private double rgPrice;
        private double fcPrice;
        private double zcPrice;

        public double getZcPrice() {
            return zcPrice;
        }

        public void setZcPrice(double zcPrice) {
            this.zcPrice = zcPrice;
        }

        public double getFcPrice() {
            return fcPrice;
        }

        public void setFcPrice(double fcPrice) {
            this.fcPrice = fcPrice;
        }

        public double getRgPrice() {
            return rgPrice;
        }

        public void setRgPrice(double rgPrice) {
            this.rgPrice = rgPrice;
        }

        public double getArea() {
            return area;
        }

        public void setArea(double area) {
            this.area = area;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
