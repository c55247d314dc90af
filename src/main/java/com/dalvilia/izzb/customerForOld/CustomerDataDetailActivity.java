/*
 * Loads one customer's details, selected by the static customerID, and shows each field in its own
 * text view. Control goes onCreate → initView → getCustomersDetails. The listener either passes a
 * successful result to setCustomersDetails, logs in again and retries, or shows the server
 * message. setCustomersDetails keeps the parsed object in `details`, and the change button uses it
 * to open CustomersAddActivity with the current values as extras. Until a response has been
 * parsed, `details` is null, so the button fetches again instead of opening the editor.
 */
package com.dalvilia.izzb.customerForOld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customerForOld.Bean.CustomersDetails;
import com.dalvilia.izzb.customerForOld.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CustomerDataDetailActivity extends BaseActivity implements View.OnClickListener {

    private Button back,CustomerDataChangeBtn;
    private TextView title;//标题
    private TextView CustomerDataName;//客户名字
    private TextView CustomerDataMobile;//客户电话
    private TextView CustomerDataSex;//客户性别
    private TextView CustomerDataHouseType;//户型
    private TextView CustomerDataArea;//面积
    private TextView CustomerDataStyle;//风格
    private TextView CustomerDataBudget;//预算
    private TextView CustomerDataEstate;//楼盘
    private TextView CustomerDataAddress;//详细地址
    private TextView CustomerDataRemark;//备注
    private TextView CustomerDataSalesUser;//销售
    private TextView CustomerDataDesignUser;//设计
    private TextView CustomerDataProjectUser;//工程
    private TextView CustomerDataSource;//客户来源
    private TextView CustomerDataStatus;//客户状态
    private TextView CustomerDataStage;//客户阶段
    private TextView CustomerDataType;//客户类型

    /**
     * Static, so callers assign it before opening the screen. It is read both in the request and
     * as an extra for the edit screen.
     */
    public  static int  customerID=0;//客户编号
    /**
     * The listener never checks `what`, so any successful response is treated as this details
     * response.
     */
    private static final int GET_CUSTOMERS_DETAILS = 720936;//获取客户详情数据
    /**
     * Stays null until a successful response has been parsed; onClick tests it before building the
     * edit intent.
     */
    CustomersDetails details;

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_data_detail);
        initView();
        // Must follow initView, because setCustomersDetails writes into views found there.
        getCustomersDetails();
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (JsonUtil.isOK(result)){
                setCustomersDetails(result);
            }else if (JsonUtil.IsExpired(result)){
                // On an expired session it logs in again and, if that succeeds, repeats the
                // details request.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        getCustomersDetails();
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            }else {
                T.showShort(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void getCustomersDetails() {
        NoHttpUtils.request(GET_CUSTOMERS_DETAILS, "获取客户详情", ParamsUtilsV3.getCustomerData(customerID), responseListener);
    }

    private void setCustomersDetails(String result) {
         // Assigned before any view is filled. Every line below dereferences getCustomer() on this
         // parsed object.
         details = JsonUtilsV3.getCustomerData(result);
        // Name and mobile fall back to "未设置" when empty; the other text fields fall back to an
        // empty string.
        if (!StringUtils.isEmpty(details.getCustomer().getName())){
            CustomerDataName.setText(details.getCustomer().getName());
        }else {
            CustomerDataName.setText("未设置");
        }
        if (!StringUtils.isEmpty(details.getCustomer().getMobile())){
            CustomerDataMobile.setText(details.getCustomer().getMobile());
        }else {
            CustomerDataMobile.setText("未设置");
        }
        // Maps the sex code to a label: 1 gives 先生, 2 gives 女士, and 0 or any other value gives 未知.
        switch (details.getCustomer().getSex()){
            case 0:
                CustomerDataSex.setText("未知");
                break;
            case 1:
                CustomerDataSex.setText("先生");
                break;
            case 2:
                CustomerDataSex.setText("女士");
                break;
            default:
                CustomerDataSex.setText("未知");
                break;
        }
        if (!StringUtils.isEmpty(details.getCustomer().getHouseType())){
            CustomerDataHouseType.setText(details.getCustomer().getHouseType());
        }else {
            CustomerDataHouseType.setText("");
        }
        // Area and budget are string concatenations with no empty check, so whatever value the
        // getters return, including zero, is shown with its unit appended.
        CustomerDataArea.setText(details.getCustomer().getArea()+"m²");
        if (!StringUtils.isEmpty(details.getCustomer().getStyle())){
            CustomerDataStyle.setText(details.getCustomer().getStyle());
        }else {
            CustomerDataStyle.setText("");
        }
        CustomerDataBudget.setText(details.getCustomer().getBudget()+"万元");
        if (!StringUtils.isEmpty(details.getCustomer().getProperty())){
            CustomerDataEstate.setText(details.getCustomer().getProperty());
        }else {
            CustomerDataEstate.setText("");
        }
        if (!StringUtils.isEmpty(details.getCustomer().getAddress())){
            CustomerDataAddress.setText(details.getCustomer().getAddress());
        }else {
            CustomerDataAddress.setText("");
        }
        if (!StringUtils.isEmpty(details.getCustomer().getRemark())){
            CustomerDataRemark.setText(details.getCustomer().getRemark());
        }else {
            CustomerDataRemark.setText("");
        }
        if (!StringUtils.isEmpty(details.getUserRemarkName())){
            CustomerDataSalesUser.setText(details.getUserRemarkName());
        }else{
            CustomerDataSalesUser.setText("");
        }
        if (!StringUtils.isEmpty(details.getDesignerUserRemarkName())){
            CustomerDataDesignUser.setText(details.getDesignerUserRemarkName());
        }else {
            CustomerDataDesignUser.setText("");
        }
        if (!StringUtils.isEmpty(details.getProjectUserRemarkName())){
            CustomerDataProjectUser.setText(details.getProjectUserRemarkName());
        }else {
            CustomerDataProjectUser.setText("");
        }
        if (!StringUtils.isEmpty(details.getSourceName())){
            CustomerDataSource.setText(details.getSourceName());
        }else {
            CustomerDataSource.setText("");
        }
        // The boolean status picks the label: true shows 正常 and false shows 作废.
        if (details.getCustomer().isStatus()){
            CustomerDataStatus.setText("正常");
        }else {
            CustomerDataStatus.setText("作废");
        }
        if (!StringUtils.isEmpty(details.getStageName())){
            // A non-empty stage name gets the prefix 已, so a stage "X" shows as "已X".
            CustomerDataStage.setText("已"+details.getStageName());
        }else {
            CustomerDataStage.setText("");
        }
        if (!StringUtils.isEmpty(details.getLevelName())){
            CustomerDataType.setText(details.getLevelName());
        }else {
            CustomerDataType.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
            case R.id.CustomerDataChangeBtn:
                // Without parsed details there is nothing to send to the edit screen, so the tap
                // retries the fetch instead.
                if (details == null){
                    getCustomersDetails();
                    return;
                }
                // The extras carry type 1, the customer ID, and the current customer fields under
                // the keys below.
                Intent  intent = new Intent(context, CustomersAddActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("customerID",customerID);
                intent.putExtra("name",details.getCustomer().getName());
                intent.putExtra("mobile",details.getCustomer().getMobile());
                intent.putExtra("sex",details.getCustomer().getSex());
                intent.putExtra("area",details.getCustomer().getArea());
                intent.putExtra("budget",details.getCustomer().getBudget());
                intent.putExtra("housetype",details.getCustomer().getHouseType());
                intent.putExtra("style",details.getCustomer().getStyle());
                intent.putExtra("address",details.getCustomer().getAddress());
                intent.putExtra("remark",details.getCustomer().getRemark());
                // Details are fetched only in onCreate and on the retry paths, so the values here
                // stay as they were loaded when the user comes back from the edit screen.
                startActivity(intent);
                break;
        }
    }

    /**
     * All lookups must finish before the first response arrives, since setCustomersDetails uses
     * these fields without null checks. The back button ID comes from the picture library's R
     * class.
     */
    private void initView() {
        back = findViewById(com.luck.picture.lib.R.id.back);
        title = findViewById(R.id.title);
        CustomerDataName = findViewById(R.id.CustomerDataName);
        CustomerDataMobile = findViewById(R.id.CustomerDataMobile);
        CustomerDataSex = findViewById(R.id.CustomerDataSex);
        CustomerDataHouseType = findViewById(R.id.CustomerDataHouseType);
        CustomerDataArea = findViewById(R.id.CustomerDataArea);
        CustomerDataStyle = findViewById(R.id.CustomerDataStyle);
        CustomerDataBudget = findViewById(R.id.CustomerDataBudget);
        CustomerDataEstate = findViewById(R.id.CustomerDataEstate);
        CustomerDataAddress = findViewById(R.id.CustomerDataAddress);
        CustomerDataRemark = findViewById(R.id.CustomerDataRemark);
        CustomerDataSalesUser = findViewById(R.id.CustomerDataSalesUser);
        CustomerDataDesignUser = findViewById(R.id.CustomerDataDesignUser);
        CustomerDataProjectUser = findViewById(R.id.CustomerDataProjectUser);
        CustomerDataSource = findViewById(R.id.CustomerDataSource);
        CustomerDataStatus = findViewById(R.id.CustomerDataStatus);
        CustomerDataStage = findViewById(R.id.CustomerDataStage);
        CustomerDataType = findViewById(R.id.CustomerDataType);
        CustomerDataChangeBtn = findViewById(R.id.CustomerDataChangeBtn);

        title.setText("客户资料详情");
        back.setOnClickListener(this);
        // Only the back and change buttons get a click listener; the detail fields are
        // display-only.
        CustomerDataChangeBtn.setOnClickListener(this);
    }
}
