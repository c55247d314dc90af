/*
 * Lets the user add a new customer or edit an existing one, depending on the "type" extra, and
 * posts the form to the server. onCreate binds the views and starts loading the house type and
 * decoration style lists. In edit mode it also fills the form from intent extras. The house type
 * and style fields are filled by picking from dialogs built from that loaded list, and the sex
 * radio group keeps customersex in step. On save, getDate copies the trimmed form text into the
 * customer* fields, setData checks the required ones, and saveCustomer sends them; one shared
 * listener routes both replies by request tag.
 */
package com.dalvilia.izzb.customerForOld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.project.Bean.HouseStyleList;
import com.dalvilia.izzb.utils.AndroidBug5497Workaround;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public class CustomersAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request tags passed to NoHttpUtils.request and handed back as "what" in responseListener,
     * which uses them to tell the save reply from the list reply; they only need to differ from
     * each other.
     */
    private static final int ADD_CUSTOMER = 0xb004;
    private static final int GET_STYLE = 0xb0025;
    private HouseStyleList houseStyleList;
    private Button mBack;
    private TextView mTitle;
    private EditText mCustomersAddName;
    private EditText mCustomersAddMobile;
    private RadioGroup mCustomersAddSexGroup;
    private RadioButton mCustomersAddMaleRadio;
    private RadioButton mCustomersAddFemaleRadio;
    private EditText mCustomersAddAddress;
    private EditText mCustomersAddArea;
    private EditText mCustomersAddBudget;
    private TextView mCustomersAddHouseType;
    private TextView mCustomersAddStyle;
    private EditText mCustomersAddRemark;
    private TextView mCustomersAddSaveBtn;
    /**
     * Kept as fields and reused; each selectHouseType or selectStyle call sets the items again
     * before show(), so the dialog reflects the current houseStyleList.
     */
    AlertDialog.Builder houseType_Builder;
    AlertDialog.Builder style_Builder;
    /**
     * Values received from the intent in edit mode, used only to prefill the form through
     * setCustomerData.
     */
    String name, mobile, address, remark, housetype, style;
    double area, budget;
    int type = 0;
    /**
     * Stays 0 in add mode; edit mode takes it from the "customerID" extra, and saveCustomer always
     * sends it.
     */
    int customerID = 0;
    /**
     * Form values captured by getDate at save time, all as trimmed strings, so area and budget are
     * sent as typed rather than parsed.
     */
    String customeraddress, customername, customermobile, customerarea, customerbudget, customerhousetype, customerstyle, customerremark;
    /**
     * Sex code sent to the server: "1" for the male button, "2" for the female one; it starts at
     * "1", matching the default of the "sex" extra.
     */
    String customersex = "1";
    int sex = 1;

    @Override
    protected void onDestroy() {
        // Cancels outstanding requests so no response callback runs against a finished screen.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers_add);
        AndroidBug5497Workaround.assistActivity(this);

        houseType_Builder = new AlertDialog.Builder(context);
        style_Builder = new AlertDialog.Builder(context);

        // initView must run first because setCustomerData and the title updates below write to the
        // views it looks up.
        initView();
        // The fetch starts right away so the pickers usually have data by the time the user taps
        // them; selectHouseType and selectStyle request it again if it has not arrived.
        getStyle();

        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getIntExtra("type", 0);
            // Any type other than 1, including the missing-extra default 0, is treated as adding a
            // new customer.
            if (type == 1) {
                //编辑
                mTitle.setText("编辑客户");
                customerID = intent.getIntExtra("customerID", 0);
                name = intent.getStringExtra("name");
                mobile = intent.getStringExtra("mobile");
                sex = intent.getIntExtra("sex", 1);
                area = intent.getDoubleExtra("area", 0);
                budget = intent.getDoubleExtra("budget", 0);
                housetype = intent.getStringExtra("housetype");
                style = intent.getStringExtra("style");
                address = intent.getStringExtra("address");
                remark = intent.getStringExtra("remark");

                setCustomerData();
            } else {
                //无传入，添加客户
                mTitle.setText("添加客户");
            }
        }
        // Registered after setCustomerData, so the setChecked calls made while prefilling do not
        // reach this listener; that is why setCustomerData assigns customersex itself.
        mCustomersAddSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.CustomersAdd_maleRadio:
                        customersex = "1";
                        break;
                    case R.id.CustomersAdd_femaleRadio:
                        customersex = "2";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void setCustomerData() {
        mCustomersAddName.setText(name);
        mCustomersAddMobile.setText(mobile);
        // A sex value other than 1 or 2 checks neither button and leaves customersex at its
        // default "1".
        if (sex == 1) {
            mCustomersAddMaleRadio.setChecked(true);
            customersex="1";
        }
        if (sex == 2) {
            mCustomersAddFemaleRadio.setChecked(true);
            customersex="2";
        }
        // String.valueOf on a double always yields a decimal form, so an area of 120 shows as
        // "120.0"; a missing extra shows "0.0", which passes the empty check in setData.
        mCustomersAddArea.setText(String.valueOf(area));
        mCustomersAddBudget.setText(String.valueOf(budget));
        mCustomersAddHouseType.setText(housetype);
        mCustomersAddStyle.setText(style);
        mCustomersAddAddress.setText(address);
        mCustomersAddRemark.setText(remark);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.CustomersAdd_houseType:
                //选择户型
                selectHouseType();
                break;
            case R.id.CustomersAdd_Style:
                //选择风格
                selectStyle();
                break;
            case R.id.rightText:
                //保存客户
                saveCustomer();
                break;
            default:
                break;
        }
    }

    private void saveCustomer() {
        // getDate reads and validates the form; nothing is sent unless every required field is
        // filled.
        if (getDate()) {
            NoHttpUtils.request(ADD_CUSTOMER, "添加/修改客户",
                    ParamsUtilsV3.saveCustomer(customerID, customername, customermobile, customersex, customerarea, customerbudget, customerhousetype, customerstyle, customeraddress, customerremark),
                    responseListener);
        }
    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            switch (what) {
                case GET_STYLE:
                    // On success the parsed list replaces houseStyleList, which lets both pickers
                    // open their dialogs.
                    if (JsonUtil.isOK(result)) {
                        houseStyleList = JsonUtil.getHouseStyleList(result);
                    } else {
                        // An expired session triggers a re-login; if it succeeds the list request
                        // is sent again, otherwise the re-login message is shown.
                        if (JsonUtil.IsExpired(result)) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getStyle();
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
                    break;
                case ADD_CUSTOMER:
                    //保存客户
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        finish();
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {

        }
    };

    private void getStyle() {
        NoHttpUtils.request(GET_STYLE, "获取风格和户型", ParamsUtils.getHouseStyleList(), responseListener);
    }

    //选择户型
    private void selectHouseType() {
        // Tapping before the list arrives shows a wait message and asks for the list again, so
        // repeated taps can send repeated requests.
        if (houseStyleList == null) {
            T.showShort("请稍等,户型资料加载中...");
            getStyle();
        } else {
            String[] strings = ListStringUtils.ListToStringArr(houseStyleList.getHouseType());
            houseType_Builder.setItems(strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The hint is set from the item's getID value and the text from its name;
                    // getDate reads the text, so it is the name that goes into customerhousetype.
                    mCustomersAddHouseType.setHint(houseStyleList.getHouseType().get(which).getID());
                    mCustomersAddHouseType.setText(houseStyleList.getHouseType().get(which).getHouseStyleName());
                }
            });
            houseType_Builder.show();
        }
    }

    //选择风格
    private void selectStyle() {
        // Same flow as selectHouseType, using the project style list instead.
        if (houseStyleList == null) {
            T.showShort("请稍等,装修风格资料加载中...");
            getStyle();
        } else {
            String[] strings = ListStringUtils.ListToStringArr(houseStyleList.getProjectStyle());
            style_Builder.setItems(strings, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // As in the house type picker, the visible name is what getDate later sends as
                    // customerstyle.
                    mCustomersAddStyle.setHint(houseStyleList.getProjectStyle().get(which).getID());
                    mCustomersAddStyle.setText(houseStyleList.getProjectStyle().get(which).getHouseStyleName());
                }
            });
            style_Builder.show();
        }
    }

    private boolean getDate() {
        // Each field is trimmed, so input made only of spaces counts as empty in setData.
        customername = mCustomersAddName.getText().toString().trim();
        customermobile = mCustomersAddMobile.getText().toString().trim();
        customeraddress = mCustomersAddAddress.getText().toString().trim();
        customerarea = mCustomersAddArea.getText().toString().trim();
        customerbudget = mCustomersAddBudget.getText().toString().trim();
        customerhousetype = mCustomersAddHouseType.getText().toString().trim();
        customerstyle = mCustomersAddStyle.getText().toString().trim();
        customerremark = mCustomersAddRemark.getText().toString().trim();
        return setData();
    }

    /**
     * Checks run in a fixed order and stop at the first empty field, showing one message for it;
     * for example, with the name filled and the mobile blank, the user sees only the phone prompt.
     * Remark is the only text field that may stay empty.
     */
    private boolean setData() {
        if (StringUtils.isEmptyString(customername)) {
            T.showShort("请填写客户姓名");
            return false;
        } else if (StringUtils.isEmptyString(customermobile)) {
            T.showShort("请填写联系电话");
            return false;
        } else if (StringUtils.isEmptyString(customerarea)) {
            T.showShort("请填写房屋面积");
            return false;
        } else if (StringUtils.isEmptyString(customerbudget)) {
            T.showShort("请填写预算");
            return false;
        } else if (StringUtils.isEmptyString(customerhousetype)) {
            T.showShort("请填写房屋户型");
            return false;
        } else if (StringUtils.isEmptyString(customerstyle)) {
            T.showShort("请填写装修风格");
            return false;
        } else if (StringUtils.isEmptyString(customeraddress)) {
            T.showShort("请填写客户所在小区");
            return false;
        }
        return true;
    }

    private void initView() {
        mBack = (Button) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mCustomersAddName = (EditText) findViewById(R.id.CustomersAdd_Name);
        mCustomersAddMobile = (EditText) findViewById(R.id.CustomersAdd_Mobile);
        mCustomersAddSexGroup = (RadioGroup) findViewById(R.id.CustomersAdd_SexGroup);
        mCustomersAddMaleRadio = (RadioButton) findViewById(R.id.CustomersAdd_maleRadio);
        mCustomersAddFemaleRadio = (RadioButton) findViewById(R.id.CustomersAdd_femaleRadio);
        mCustomersAddArea = (EditText) findViewById(R.id.CustomersAdd_Area);
        mCustomersAddBudget = (EditText) findViewById(R.id.CustomersAdd_Budget);
        mCustomersAddHouseType = (TextView) findViewById(R.id.CustomersAdd_houseType);
        mCustomersAddStyle = (TextView) findViewById(R.id.CustomersAdd_Style);
        mCustomersAddAddress = (EditText) findViewById(R.id.CustomersAdd_Address);
        mCustomersAddRemark = (EditText) findViewById(R.id.CustomersAdd_Remark);
        // The title bar's right-hand text view acts as the save button; onClick maps its id to
        // saveCustomer.
        mCustomersAddSaveBtn = (TextView) findViewById(R.id.rightText);
        mCustomersAddSaveBtn.setText("保存");
        mBack.setOnClickListener(this);
        mCustomersAddSaveBtn.setOnClickListener(this);
        mCustomersAddHouseType.setOnClickListener(this);
        mCustomersAddStyle.setOnClickListener(this);
    }
}
