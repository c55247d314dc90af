/*
 * Android screen that turns a customer, taken from a group case or an appointment, into an
 * intention customer through a manual form. onCreate reads the intent extras, requests the form's
 * option lists from the server and adjusts labels to the caller's role (intentionStageID). Each
 * picker field opens an AlertDialog built from lists that responseListener filled, or asks for
 * them again if they are still empty. The person pickers start SelectCustomersUserActivity with
 * the chosen department, and onActivityResult stores the result. Saving reads the inputs,
 * validates them and posts ADD_CUSTOMER; on success the screen sets RESULT_OK and mHandler closes
 * it 500 ms later.
 */
package com.dalvilia.izzb.customer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.KeyValue;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.customer.bean.AddCustomerParams;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.project.SelectCommunityActivity;
import com.dalvilia.izzb.utils.AndroidBug5497Workaround;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc :  添加意向客户，手动
 */
@Deprecated
@SuppressWarnings("all")
public class AddPositiveCustomerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Request code for the save call; responseListener.onSucceed switches on it to tell the save
     * response from the parameter response.
     */
    private static final int ADD_CUSTOMER = 45060;

    /**
     * Request code for loading the form's option lists, matched in responseListener.onSucceed.
     */
    private static final int CUSTOMER_PARM = 84939831;
    /**
     * Request codes for the three pickers started with startActivityForResult; onActivityResult
     * switches on them to know which field the returned data belongs to.
     */
    private static final int REQ_COMMUNITY = 0x0B;
    private static final int REQ_DEPARTMENT_USER = 0x16;
    private static final int REQ_DEPARTMENT_CUSTOMER_USER = 0x21;

    /**
     * Intent extra keys that loadIntentData reads; callers must put these exact strings.
     * KEY_STAGE_ID equals the literal that onCreate reads for intentionStageID.
     */
    public static final String KEY_APPT_ID = "apptID";
    public static final String KEY_GROUP_ID = "groupID";
    public static final String KEY_MOBILE = "customerMobile";
    public static final String KEY_NAME = "customerName";
    public static final String KEY_STAGE_ID = "IntentionStageID";
    public static final String KEY_USER_TYPE = "userType";

    private Button back;
    private TextView title;
    private TextView rightText;

    private EditText CustomersAdd_Name;// 客户姓名
    private EditText CustomersAdd_Mobile;// 客户手机号
    private TextView CustomersAdd_SalesmanDepartment;// 业务部门
    private TextView CustomersAdd_SalesmanUser;// 业务人员
    private TextView CustomersAdd_CustomerDepartment;// 客服部门
    private TextView CustomersAdd_CustomerUser;// 客服人员
    private TextView CustomersAdd_BelongCommunity;// 所属楼盘
    private EditText CustomersAdd_Address;// 客户地址
    private TextView CustomersAdd_CustomerSource;// 客户来源
    private TextView CustomersAdd_CustomerType;// 客户类型
    private TextView CustomersAdd_CustomerLevel;// 客户等级
    private TextView CustomersAdd_CustomerProgress;// 跟进进度
    private TextView CustomersAdd_houseType;// 户型
    private EditText CustomersAdd_Area;// 面积
    private TextView CustomersAdd_Style;// 风格
    private EditText CustomersAdd_Budget;// 预算
    private EditText CustomersAdd_Remark;// 备注
    private RadioGroup CustomersAdd_SexGroup;// 性别

    private TextView CustomersAdd_SalesmanDepartmentName1; // 业务字样1
    private TextView CustomersAdd_SalesmanDepartmentName2; // 业务字样2
    private TextView CustomersAdd_SalesmanDepartmentName3; // 业务字样3
    private TextView CustomersAdd_SalesmanUserName1; // 业务人员字样1
    private TextView CustomersAdd_SalesmanUserName2; // 业务人员字样2
    private TextView CustomersAdd_SalesmanUserName3; // 业务人员字样3
    private TextView CustomersAdd_CustomerDepartmentRed; // 客服部门的红色*号
    private TextView CustomersAdd_CustomerUserRed; // 客服人员的红色*号


    //跳转传入的参数
    private int userType;
    /**
     * Both default to -1 when the extra is missing, which is what loadIntentData's `<= -1` checks
     * catch. Which one must be valid depends on userType.
     */
    private int groupID;
    private int apptID;
    /**
     * Prefilled into the name and mobile inputs at the end of onCreate; a null extra leaves the
     * input empty.
     */
    private String customername;
    private String customermobile;


    // 1.业务员转意向客户
    // 2.客服转意向客户
    // 3.设计师转意向客户
    // 4.设计总监转意向客户
    private int intentionStageID = 0;

    private String Remarkname = "";
    private String Mobile = "";// 客户手机号
    /**
     * ID fields that hold 0 until a picker sets them; setData treats 0 as "not chosen" for the
     * departments, users and community that each role requires.
     */
    private int Salesmandepartmentid = 0;// 业务部门
    private int Salesmanuserid = 0;// 业务人员
    private int Designerdepartmentid = 0;// 设计部门
    private int Designeruserid = 0;// 设计师
    private int Customerdepartmentid = 0;// 客服部门
    private int Customeruserid = 0;// 客服人员
    private int Sourceid = 0;// 客户来源
    /**
     * Level IDs are kept as strings, unlike the other IDs, because getLevelID's value is stored as
     * is.
     */
    private String Levelid = "0";// 客户等级
    private int Progressid = 0;// 跟进进度
    private int Communityid = 0;// 所属小区
    private String Address = "";// 客户地址
    /**
     * Sent unchanged unless onCheckedChanged sees one of the two radio IDs.
     */
    private int Sex = 1;//1.男,2.女
    private String Housetype = "";// 户型
    private String Style = "";// 风格
    private String Area = "";// 面积
    private String Budget = "";// 预算
    private String Remark = "";// 备注
    /**
     * Null until selectType sets it, or until the parameter response sets a default for stage 4.
     */
    private String Customertypeid;// 客户类型


    /**
     * Each builder is created once in onCreate and reused; every select method calls setItems
     * again before show, so the dialog always shows the current list.
     */
    AlertDialog.Builder design_Builder;// 设计部门
    AlertDialog.Builder customer_Builder;// 客服部门
    AlertDialog.Builder source_Builder;// 客户来源
    AlertDialog.Builder type_Builder;// 客户类型
    AlertDialog.Builder level_Builder;// 客户等级
    AlertDialog.Builder progress_Builder;// 跟进进度
    AlertDialog.Builder houseType_Builder;// 户型
    AlertDialog.Builder style_Builder;// 风格

    /**
     * Start empty so the select methods see isEmpty() and request the data. onSucceed replaces
     * these references outright instead of appending to them.
     */
    List<AddCustomerParams.MessageBean.DepartmentListBean> designList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.DepartmentListBean> customerList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.CustomersSourceDataBean> sourceList = new ArrayList<>();//客户来源
    List<KeyValue> customerTypeList = new ArrayList<>();//客户类型
    List<AddCustomerParams.MessageBean.CustomerLevelBean> customerLevelList = new ArrayList<>();//客户等级
    List<AddCustomerParams.MessageBean.TrackingProgressListBean> trackingProgressList = new ArrayList<>();//跟进进度
    List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> houseTypeList = new ArrayList<>();//户型
    List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> styleList = new ArrayList<>();//装修风格

    /**
     * Parsed parameter response, kept after the lists are taken from it.
     */
    AddCustomerParams customerParm;//添加客户所需数据

    /**
     * Department chosen in the upper (business or design) picker; 0 means none. It is passed to
     * the person picker, and changing it clears the chosen person.
     */
    private int topDepartmentID = 0;
    /**
     * Department chosen in the customer-service picker, used the same way as topDepartmentID for
     * the lower person picker.
     */
    private int boomDepartmentID = 0;
    int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before loadIntentData and showDepartment touch them, and
        // intentionStageID must be read before getCustomerParm sends it and showDepartment
        // switches on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_positive_customer);
        AndroidBug5497Workaround.assistActivity(this);

        // All builders use the context field inherited from BaseActivity.
        design_Builder = new AlertDialog.Builder(this.context);
        customer_Builder = new AlertDialog.Builder(this.context);
        source_Builder = new AlertDialog.Builder(this.context);
        type_Builder = new AlertDialog.Builder(this.context);
        level_Builder = new AlertDialog.Builder(this.context);
        progress_Builder = new AlertDialog.Builder(this.context);
        houseType_Builder = new AlertDialog.Builder(this.context);
        style_Builder = new AlertDialog.Builder(this.context);

        initView();
        // The returns inside loadIntentData leave only that method, so onCreate still goes on to
        // request the parameters after a bad extra.
        loadIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            intentionStageID = intent.getIntExtra("IntentionStageID", 0);
            // The title is set only when an intent exists, after initView has found the title
            // view.
            title.setText("转为意向客户");
        }

        // Asynchronous: the option lists stay empty until the CUSTOMER_PARM response arrives. A
        // picker tapped earlier shows a wait toast and requests again.
        getCustomerParm();//加载转意向客户需要的数据
        showDepartment();//根据角色显示布局

        // setText on the inputs comes last, so the prefill is in place before the user can edit.
        CustomersAdd_Mobile.setText(customermobile);
        CustomersAdd_Name.setText(customername);
    }


    @Override
    protected void onDestroy() {
        // Asks NoHttpUtils to cancel all requests before the activity is torn down, so that late
        // responses are not delivered to responseListener.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * 根据角色调整部门、人员字样，动态显示红色“*”
     */
    private void showDepartment() {
        // Matches the label and asterisk display to setData's rules. Stage 1 and stages 3–4 hide
        // the customer-service asterisks because only stage 2 requires those fields. Stages 3–4
        // rewrite the six single-character labels so the upper row reads as design department and
        // designer. Stage 2 keeps the layout as it is.
        switch (intentionStageID) {
            case 1://业务员
                CustomersAdd_CustomerDepartmentRed.setVisibility(View.INVISIBLE);// 客服部门的红色*号
                CustomersAdd_CustomerUserRed.setVisibility(View.INVISIBLE);// 客服人员的红色*号
                break;
            case 2://客服
                break;
            case 3://设计师
            case 4://设计总监
                CustomersAdd_SalesmanDepartmentName1.setText("设");
                CustomersAdd_SalesmanDepartmentName2.setText("计");
                CustomersAdd_SalesmanDepartmentName3.setText("部");
                CustomersAdd_SalesmanUserName1.setText("设");
                CustomersAdd_SalesmanUserName2.setText("计");
                CustomersAdd_SalesmanUserName3.setText("师");
                CustomersAdd_CustomerDepartmentRed.setVisibility(View.INVISIBLE);// 客服部门的红色*号
                CustomersAdd_CustomerUserRed.setVisibility(View.INVISIBLE);// 客服人员的红色*号
                break;
        }
    }

    public void onClick(View view) {
        // Single click dispatcher for every view that initView registers; IDs without a case fall
        // into default and do nothing.
        switch (view.getId()) {

            //返回
            case R.id.back:
            case R.id.title_left:
                // closeIfActive comes from BaseActivity.
                closeIfActive();
                break;

            //保存
            case R.id.rightText://右上角保存按钮
                // getDate copies the text inputs into fields and then validates. Only a true
                // result sends the save, so an invalid form never reaches the network.
                if (getDate()) {
                    saveCustomer();
                }
                break;

            //业务部门
            case R.id.CustomersAdd_SalesmanDepartment:
                selectDesign();
                break;

            //业务人员
            case R.id.CustomersAdd_SalesmanUser:
                // The person picker needs a department. The message names business or design to
                // match the relabelled row. Stage 0 passes both checks and opens the picker with
                // ID 0.
                if ((intentionStageID == 1 || intentionStageID == 2) && topDepartmentID == 0) {
                    T.showShort("请选择业务部门");
                    return;
                }
                if ((intentionStageID == 3 || intentionStageID == 4) && topDepartmentID == 0) {
                    T.showShort("请选择设计部门");
                    return;
                }
                // The chosen department travels as DEPARTMENT_ID. The result comes back to
                // onActivityResult under REQ_DEPARTMENT_USER with SELECTED_USERS and
                // SELECTED_BEAN.
                Intent intent11 = new Intent(context, SelectCustomersUserActivity.class);
                intent11.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent11.putExtra("DEPARTMENT_ID", topDepartmentID);
                startActivityForResult(intent11, REQ_DEPARTMENT_USER);
                break;

            //客服部门
            case R.id.CustomersAdd_CustomerDepartment:
                selectCustomer();
                break;

            // 客服人员
            case R.id.CustomersAdd_CustomerUser:
                // Same precondition for the customer-service person: a customer-service department
                // must be picked first.
                if (boomDepartmentID == 0) {
                    T.showShort("请选择客服部门");
                    return;
                }
                Intent intent22 = new Intent(context, SelectCustomersUserActivity.class);
                intent22.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent22.putExtra("DEPARTMENT_ID", boomDepartmentID);
                startActivityForResult(intent22, REQ_DEPARTMENT_CUSTOMER_USER);
                break;

            // 所属楼盘
            case R.id.CustomersAdd_BelongCommunity:
                // Sends the current Communityid (0 if none) as selectID. The result fills both the
                // community and the address.
                Intent intent = new Intent(context, SelectCommunityActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("selectID", Communityid);
                startActivityForResult(intent, REQ_COMMUNITY);
                break;

            // 客户来源
            case R.id.CustomersAdd_CustomerSource:
                // The remaining fields all open in-app AlertDialog lists built from the parameter
                // response.
                selectSource();
                break;

            // 客户类型
            case R.id.CustomersAdd_CustomerType:
                selectType();
                break;

            // 客户等级
            case R.id.CustomersAdd_CustomerLevel:
                selectLevel();
                break;

            // 跟进进度
            case R.id.CustomersAdd_CustomerProgress:
                selectProgress();
                break;

            // 户型
            case R.id.CustomersAdd_houseType:
                selectHouseType();
                break;

            // 风格
            case R.id.CustomersAdd_Style:
                selectStyle();
                break;


            default:
                break;
        }
    }


    /**
     * 性别
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio IDs other than these two leave Sex unchanged.
        switch (checkedId) {
            case R.id.CustomersAdd_maleRadio:
                Sex = 1;
                break;

            case R.id.CustomersAdd_femaleRadio:
                Sex = 2;
                break;
        }

    }


    /**
     * 获取添加客户需要的一些数据
     */
    private void getCustomerParm() {
        // Sends intentionStageID so the server returns the data for that role. Called from
        // onCreate, from every picker whose list is empty and after a successful relogin. Nothing
        // tracks a pending request, so repeated taps send repeated requests.
        NoHttpUtils.request(CUSTOMER_PARM, "获取添加客户需要的数据", ParamsUtilsV3.getAddCustomerParm(intentionStageID), responseListener);
    }

    /**
     * 添加意向客户
     */
    private void saveCustomer() {
        // groupID and apptID are both always sent, though only the one matching userType was
        // checked in loadIntentData. This form knows no owner user, which goes as 0.
        NoHttpUtils.request(ADD_CUSTOMER, "添加客户", ParamsUtils.addPositiveCustomer(userType, Remarkname, Mobile, Salesmandepartmentid,
                Salesmanuserid, groupID, apptID, Customerdepartmentid, Customeruserid, Sourceid, Levelid,
                Progressid, 0, Customertypeid, Communityid, Address, Sex, Housetype, Style, Area, Budget, Remark), responseListener);
    }


    /**
     * 在弹出窗中显示业务/设计部门列表
     */
    private void selectDesign() {
        // An empty list, as before the parameter response, triggers a reload.
        if (designList == null || designList.isEmpty()) {
            // Two separate ifs pick the wait message by role; stage 0 shows none but still
            // requests.
            if (intentionStageID == 1 || intentionStageID == 2) {
                T.showShort("请稍等,业务部门资料加载中...");
            }
            if (intentionStageID == 3 || intentionStageID == 4) {
                T.showShort("请稍等,设计部门资料加载中...");
            }
            getCustomerParm();
            return;
        }

        // Names are added in designList order, so the dialog's `which` index maps straight back to
        // the same element in the click handler.
        List list = new ArrayList<String>();
        for (int i = 0; designList != null && i >= 0 && i < designList.size(); i++) {
            list.add(designList.get(i).getDepartmentName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        design_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Compares against the old topDepartmentID before it is overwritten; the order of
                // these lines matters. Example: topDepartmentID 5 with a user chosen, the user
                // picks the entry with ID 7; 7 != 5, so both user IDs and the user label are
                // cleared, then topDepartmentID becomes 7.
                if (designList.get(which).getDepartmentID() != topDepartmentID) {
                    Salesmanuserid = 0;
                    Designeruserid = 0;
                    CustomersAdd_SalesmanUser.setText("");
                }
                topDepartmentID = designList.get(which).getDepartmentID();
                // The hint carries the ID as text. Android shows a hint only while the text is
                // empty, and the name is set on the next line.
                CustomersAdd_SalesmanDepartment.setHint(designList.get(which).getDepartmentID() + "");
                CustomersAdd_SalesmanDepartment.setText(designList.get(which).getDepartmentName());
                // The same picker feeds the business field for stages 1–2 and the design field for
                // stages 3–4, matching what setData checks for each role.
                if (intentionStageID == 1 || intentionStageID == 2) {
                    Salesmandepartmentid = designList.get(which).getDepartmentID();
                }
                if (intentionStageID == 3 || intentionStageID == 4) {
                    Designerdepartmentid = designList.get(which).getDepartmentID();
                }

            }
        });
        design_Builder.show();
    }


    /**
     * 在弹出窗中显示客服部门列表
     */
    private void selectCustomer() {
        // Works the same way as selectDesign, but for the customer-service department, and does
        // not depend on role.
        if (customerList == null || customerList.isEmpty()) {
            T.showShort("请稍等,客服部门资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; customerList != null && i >= 0 && i < customerList.size(); i++) {
            list.add(customerList.get(i).getDepartmentName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        customer_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Choosing a different customer-service department clears the chosen
                // customer-service person, because that person belonged to the old department.
                if (customerList.get(which).getDepartmentID() != boomDepartmentID) {
                    Customeruserid = 0;
                    CustomersAdd_CustomerUser.setText("");
                }
                boomDepartmentID = customerList.get(which).getDepartmentID();
                CustomersAdd_CustomerDepartment.setHint(customerList.get(which).getDepartmentID() + "");
                CustomersAdd_CustomerDepartment.setText(customerList.get(which).getDepartmentName());
                // Customerdepartmentid and boomDepartmentID always receive the same ID here; the
                // first is sent on save, the second gates the person picker.
                Customerdepartmentid = customerList.get(which).getDepartmentID();

            }
        });
        customer_Builder.show();
    }

    /**
     * 客户来源
     */
    private void selectSource() {
        // Checks for empty, builds the names in list order and stores the chosen ID, the same
        // pattern as the other pickers.
        if (sourceList == null || sourceList.isEmpty()) {
            T.showShort("请稍等,客户来源资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; sourceList != null && i >= 0 && i < sourceList.size(); i++) {
            list.add(sourceList.get(i).getSourceName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        source_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_CustomerSource.setHint(sourceList.get(which).getSourceID() + "");
                CustomersAdd_CustomerSource.setText(sourceList.get(which).getSourceName());
                Sourceid = sourceList.get(which).getSourceID();

            }
        });
        source_Builder.show();
    }

    /**
     * 客户类型
     */
    private void selectType() {
        // customerTypeList holds KeyValue pairs that KeyValue.parse builds in onSucceed; the value
        // is shown and the key is stored.
        if (customerTypeList == null || customerTypeList.isEmpty()) {
            T.showShort("请稍等,客户类型资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; customerTypeList != null && i >= 0 && i < customerTypeList.size(); i++) {
            list.add(customerTypeList.get(i).getValue());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        type_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_CustomerType.setHint(customerTypeList.get(which).getKey() + "");
                CustomersAdd_CustomerType.setText(customerTypeList.get(which).getValue());
                // The string key is what saveCustomer sends as the customer type.
                Customertypeid = customerTypeList.get(which).getKey();

            }
        });
        type_Builder.show();
    }

    /**
     * 客户等级
     */
    private void selectLevel() {
        // Level picker; the level ID is kept as a string in Levelid.
        if (customerLevelList == null || customerLevelList.isEmpty()) {
            T.showShort("请稍等,客户等级资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; customerLevelList != null && i >= 0 && i < customerLevelList.size(); i++) {
            list.add(customerLevelList.get(i).getLevelName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        level_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_CustomerLevel.setHint(customerLevelList.get(which).getLevelID() + "");
                CustomersAdd_CustomerLevel.setText(customerLevelList.get(which).getLevelName());
                // Replaces the "0" default, which is sent if no level is ever picked.
                Levelid = customerLevelList.get(which).getLevelID();

            }
        });
        level_Builder.show();
    }

    /**
     * 跟进进度
     */
    private void selectProgress() {
        // Tracking-progress picker; stores the integer progress ID.
        if (trackingProgressList == null || trackingProgressList.isEmpty()) {
            T.showShort("请稍等,客户进度资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; trackingProgressList != null && i >= 0 && i < trackingProgressList.size(); i++) {
            list.add(trackingProgressList.get(i).getProgressName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        progress_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_CustomerProgress.setHint(trackingProgressList.get(which).getProgressID() + "");
                CustomersAdd_CustomerProgress.setText(trackingProgressList.get(which).getProgressName());
                Progressid = trackingProgressList.get(which).getProgressID();

            }
        });
        progress_Builder.show();
    }

    /**
     * 户型
     */
    private void selectHouseType() {
        // House-type picker. The ID goes only into the hint, and the name is what gets saved.
        if (houseTypeList == null || houseTypeList.isEmpty()) {
            T.showShort("请稍等,户型资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; houseTypeList != null && i >= 0 && i < houseTypeList.size(); i++) {
            list.add(houseTypeList.get(i).getHouseStyleName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        houseType_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_houseType.setHint(houseTypeList.get(which).getID() + "");
                CustomersAdd_houseType.setText(houseTypeList.get(which).getHouseStyleName());
                // Housetype keeps the display name, not the ID; saveCustomer sends this name.
                Housetype = houseTypeList.get(which).getHouseStyleName();

            }
        });
        // show() returns the dialog, whose window must exist before its height can be changed
        // below.
        AlertDialog dialog = houseType_Builder.show();

        // Long lists cap the dialog at 60% of the screen height. Example: 1920 px tall gives
        // (int)(1920*0.6) = 1152 px. With 9 or fewer entries the default size stays.
        if (houseTypeList.size() > 9) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = (int) (dm.heightPixels * 0.6);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * 风格
     */
    private void selectStyle() {
        // Decoration-style picker; like house type, it shows names and saves the name.
        if (styleList == null || styleList.isEmpty()) {
            T.showShort("请稍等,装修风格资料加载中...");
            getCustomerParm();
            return;
        }

        List list = new ArrayList<String>();
        for (int i = 0; styleList != null && i >= 0 && i < styleList.size(); i++) {
            list.add(styleList.get(i).getHouseStyleName());
        }
        String[] mlist = ListStringUtils.ListToStringArr(list);
        style_Builder.setItems(mlist, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                CustomersAdd_Style.setHint(styleList.get(which).getID() + "");
                CustomersAdd_Style.setText(styleList.get(which).getHouseStyleName());
                // The style name is saved, not its ID.
                Style = styleList.get(which).getHouseStyleName();

            }
        });
        AlertDialog dialog = style_Builder.show();

        // Same 60% height cap as the house-type dialog when there are more than 9 styles.
        if (styleList.size() > 9) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.height = (int) (dm.heightPixels * 0.6);
            dialog.getWindow().setAttributes(layoutParams);
        }
    }


    /**
     * 选择结果返回 - 所属楼盘、业务/设计人员、客服人员
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled picker leaves every field as it was.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //所属楼盘
                case REQ_COMMUNITY:
                    // CommunityId defaults to -1 when the extra is absent.
                    Communityid = data.getIntExtra("CommunityId", -1);
                    String communityName = data.getStringExtra("CommunityName");
                    // Overwrites Address and the address input from the picked community. getDate
                    // reads the input again at save time, so any later edit by the user is what
                    // gets sent.
                    Address = data.getStringExtra("address");
                    CustomersAdd_BelongCommunity.setText(communityName);
                    CustomersAdd_Address.setText(Address);
                    break;

                // 业务部门、设计部门的员工
                case REQ_DEPARTMENT_USER:
                    // The business/design picker returns the ID as a string plus a parcelable bean
                    // whose remark name is shown.
                    String SELECTED_USERS1 = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean bean1 = (UserByDepartment.MessageBean.DataBean) data.getParcelableExtra("SELECTED_BEAN");

                    // A missing ID or bean shows an error toast and returns, which leaves the
                    // previous selection in place.
                    if (isEmpty(SELECTED_USERS1) || isEmpty(bean1)) {
                        T.showShort("选择人员错误！");
                        return;
                    }

                    // The parsed ID goes to the business or the design user field depending on
                    // role, as in selectDesign.
                    if ((intentionStageID == 1 || intentionStageID == 2)) {
                        Salesmanuserid = Integer.parseInt(SELECTED_USERS1);
                    }
                    if ((intentionStageID == 3 || intentionStageID == 4)) {
                        Designeruserid = Integer.parseInt(SELECTED_USERS1);
                    }
                    CustomersAdd_SalesmanUser.setText(bean1.getRemarkName());
                    break;

                // 客服人员
                case REQ_DEPARTMENT_CUSTOMER_USER:
                    // The customer-service person result uses the same extras and is parsed
                    // straight into Customeruserid.
                    String SELECTED_USERS2 = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean bean2 = (UserByDepartment.MessageBean.DataBean) data.getParcelableExtra("SELECTED_BEAN");
                    Customeruserid = Integer.parseInt(SELECTED_USERS2);
                    CustomersAdd_CustomerUser.setText(bean2.getRemarkName());
                    break;
            }

        }
    }

    /**
     * 取输入框条目
     */
    private boolean getDate() {
        // Only free-text inputs are read here; the pickers have already written their IDs. Every
        // value is trimmed, so whitespace alone counts as empty.
        Remarkname = CustomersAdd_Name.getText().toString().trim();// 客户姓名
        Mobile = CustomersAdd_Mobile.getText().toString().trim();// 客户手机号
        Address = CustomersAdd_Address.getText().toString().trim();
        Area = CustomersAdd_Area.getText().toString().trim();
        Budget = CustomersAdd_Budget.getText().toString().trim();
        Remark = CustomersAdd_Remark.getText().toString().trim();
        return setData();
    }

    /*
     *校验客户的信息
     */
    private boolean setData() {


        // 所有角色的共同要求
        if (isEmpty(Remarkname)) {
            // Checks run in order: name, mobile, role fields, community, address. The first
            // failure shows one toast and returns false. Mobile is checked only for being
            // non-empty.
            T.showShort("请填写客户姓名");
            return false;
        }
        if (isEmpty(Mobile)) {
            T.showShort("请填写联系电话");
            return false;
        }

        // 转为意向客户时,不同角色的传参不同
        if (intentionStageID == 1 || intentionStageID == 2) { //业务部门
            if (Salesmandepartmentid == 0) {
                T.showShort("请选择业务部门");
                return false;
            }
            if (Salesmanuserid == 0) {
                T.showShort("请选择业务员");
                return false;
            }
        }

        // Stages 3–4 require the design department and designer, filled by the same upper picker.
        if (intentionStageID == 3 || intentionStageID == 4) { //设计部门
            if (Designerdepartmentid == 0) {
                T.showShort("请选择设计部门");
                return false;
            }
            if (Designeruserid == 0) {
                T.showShort("请选择设计师");
                return false;
            }
        }

        // Only stage 2 requires customer service, which matches the asterisks that showDepartment
        // leaves visible.
        if (intentionStageID == 2) { //客服部门
            if (Customerdepartmentid == 0) {
                T.showShort("请选择客服部门");
                return false;
            }
            if (Customeruserid == 0) {
                T.showShort("请选择客服人员");
                return false;
            }
        }

        // 0 means no community has been picked yet.
        if (Communityid == 0) {
            T.showShort("请选择所属楼盘");
            return false;
        }
        if (isEmpty(Address)) {
            T.showShort("请填写客户地址");
            return false;
        }


        return true;
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Every view must be found before listeners are set, and before showDepartment and
        // onCreate write to them.
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);

        CustomersAdd_Name = (EditText) findViewById(R.id.CustomersAdd_Name);// 客户姓名
        CustomersAdd_Mobile = (EditText) findViewById(R.id.CustomersAdd_Mobile);// 客户手机号
        CustomersAdd_SalesmanDepartment = (TextView) findViewById(R.id.CustomersAdd_SalesmanDepartment);// 业务部门
        CustomersAdd_SalesmanUser = (TextView) findViewById(R.id.CustomersAdd_SalesmanUser);// 业务人员
        CustomersAdd_CustomerDepartment = (TextView) findViewById(R.id.CustomersAdd_CustomerDepartment);// 客服部门
        CustomersAdd_CustomerUser = (TextView) findViewById(R.id.CustomersAdd_CustomerUser);// 客服人员
        CustomersAdd_BelongCommunity = (TextView) findViewById(R.id.CustomersAdd_BelongCommunity);// 所属楼盘
        CustomersAdd_Address = (EditText) findViewById(R.id.CustomersAdd_Address);// 客户地址
        CustomersAdd_SexGroup = (RadioGroup) findViewById(R.id.CustomersAdd_SexGroup);// 性别
        CustomersAdd_CustomerSource = (TextView) findViewById(R.id.CustomersAdd_CustomerSource);// 客户来源
        CustomersAdd_CustomerType = (TextView) findViewById(R.id.CustomersAdd_CustomerType);// 客户类型
        CustomersAdd_CustomerLevel = (TextView) findViewById(R.id.CustomersAdd_CustomerLevel);// 客户等级
        CustomersAdd_CustomerProgress = (TextView) findViewById(R.id.CustomersAdd_CustomerProgress);// 跟进进度
        CustomersAdd_houseType = (TextView) findViewById(R.id.CustomersAdd_houseType);// 户型
        CustomersAdd_Area = (EditText) findViewById(R.id.CustomersAdd_Area);// 面积
        CustomersAdd_Style = (TextView) findViewById(R.id.CustomersAdd_Style);// 风格
        CustomersAdd_Budget = (EditText) findViewById(R.id.CustomersAdd_Budget);// 预算
        CustomersAdd_Remark = (EditText) findViewById(R.id.CustomersAdd_Remark);// 备注

        // The title bar's right text becomes the save button, handled by onClick's rightText case.
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        CustomersAdd_SalesmanDepartment.setOnClickListener(this);// 业务部门
        CustomersAdd_SalesmanUser.setOnClickListener(this);// 业务人员
        CustomersAdd_CustomerDepartment.setOnClickListener(this);// 客服部门
        CustomersAdd_CustomerUser.setOnClickListener(this);// 客服人员
        CustomersAdd_BelongCommunity.setOnClickListener(this);// 所属楼盘
        CustomersAdd_CustomerSource.setOnClickListener(this);// 客户来源
        CustomersAdd_CustomerType.setOnClickListener(this);// 客户类型
        CustomersAdd_CustomerLevel.setOnClickListener(this);// 客户等级
        CustomersAdd_CustomerProgress.setOnClickListener(this);// 跟进进度
        CustomersAdd_houseType.setOnClickListener(this);// 户型
        CustomersAdd_Style.setOnClickListener(this);// 风格
        CustomersAdd_SexGroup.setOnCheckedChangeListener(this);// 性别

        //可以根据不同角色显示调整，红色“*”，各部门、人员名称的汉字分行显示部分
        CustomersAdd_SalesmanDepartmentName1 = (TextView) findViewById(R.id.CustomersAdd_SalesmanDepartmentName1); // 业务字样1
        // The label and asterisk views are looked up here for showDepartment. onClick has no case
        // for their IDs.
        CustomersAdd_SalesmanDepartmentName1.setOnClickListener(this);
        CustomersAdd_SalesmanDepartmentName2 = (TextView) findViewById(R.id.CustomersAdd_SalesmanDepartmentName2); // 业务字样2
        CustomersAdd_SalesmanDepartmentName2.setOnClickListener(this);
        CustomersAdd_SalesmanDepartmentName3 = (TextView) findViewById(R.id.CustomersAdd_SalesmanDepartmentName3); // 业务字样3
        CustomersAdd_SalesmanDepartmentName3.setOnClickListener(this);
        CustomersAdd_SalesmanUserName1 = (TextView) findViewById(R.id.CustomersAdd_SalesmanUserName1); // 业务人员字样1
        CustomersAdd_SalesmanUserName1.setOnClickListener(this);
        CustomersAdd_SalesmanUserName2 = (TextView) findViewById(R.id.CustomersAdd_SalesmanUserName2); // 业务人员字样2
        CustomersAdd_SalesmanUserName2.setOnClickListener(this);
        CustomersAdd_SalesmanUserName3 = (TextView) findViewById(R.id.CustomersAdd_SalesmanUserName3); // 业务人员字样3
        CustomersAdd_SalesmanUserName3.setOnClickListener(this);
        CustomersAdd_CustomerDepartmentRed = (TextView) findViewById(R.id.CustomersAdd_CustomerDepartmentRed); // 客服部门的红色*号
        CustomersAdd_CustomerDepartmentRed.setOnClickListener(this);
        CustomersAdd_CustomerUserRed = (TextView) findViewById(R.id.CustomersAdd_CustomerUserRed); // 客服人员的红色*号
        CustomersAdd_CustomerUserRed.setOnClickListener(this);
    }


    //取得跳转至此页面传递过来的参数
    private void loadIntentData() {
        // userType selects the required extra: 1 needs groupID and 2 needs apptID, and any other
        // value, including the -1 default, is reported as an error. The returns exit only this
        // method.
        Intent intent0 = getIntent();
        userType = intent0.getIntExtra(KEY_USER_TYPE, -1);//必传
        groupID = intent0.getIntExtra(KEY_GROUP_ID, -1);
        apptID = intent0.getIntExtra(KEY_APPT_ID, -1);
        customername = intent0.getStringExtra(KEY_NAME);
        customermobile = intent0.getStringExtra(KEY_MOBILE);

        if (userType == 1) {//客户来源类型。1.客户组案 2.预约
            if (groupID <= -1) {
                showError("APP调用参数错误:Type=1,groupID错误");
                return;
            }
        } else if (userType == 2) {
            if (apptID <= -1) {
                showError("APP调用参数错误:Type=2,apptID错误");
                return;
            }
        } else {
            showError("APP调用参数错误:Type");
            return;
        }
    }


    /**
     * 返回结果处理
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        // One listener serves both requests; `what` carries the request code given to
        // NoHttpUtils.request.
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // Response body as a JSON string, checked through JsonUtil before parsing.
            String json = response.get();//取回响应

            switch (what) {
                case CUSTOMER_PARM://添加客户所需参数
                    // Three outcomes: OK parses the data, expired login runs ReLogin and repeats
                    // the same request, and anything else shows the server's message.
                    if (JsonUtil.isOK(json)) {
                        // fastjson maps the whole response onto AddCustomerParams; the lists below
                        // come from its message object.
                        customerParm = JSON.parseObject(json, AddCustomerParams.class);
                        sourceList = customerParm.getMessage().getCustomersSourceData();
                        customerTypeList = KeyValue.parse(customerParm.getMessage().getCustomerType());
                        customerLevelList = customerParm.getMessage().getCustomerLevel();
                        trackingProgressList = customerParm.getMessage().getTrackingProgressList();
                        houseTypeList = customerParm.getMessage().getHouseType();
                        styleList = customerParm.getMessage().getHouseStyle();
                        // Raw list, so its elements can be added to either typed list through the
                        // raw casts below.
                        List departmentList = customerParm.getMessage().getDepartmentList();
                        List<AddCustomerParams.MessageBean.DepartmentDataBean> departmentData = customerParm.getMessage().getDepartmentData();


                        // Fresh lists on every response, so a repeated response replaces the
                        // department lists instead of duplicating entries.
                        customerList = new ArrayList<>();
                        designList = new ArrayList<>();

                        // Role decides which server list feeds which picker. Stage 2 puts
                        // departmentList in the customer-service picker and departmentData in the
                        // upper picker; stages 1, 3 and 4 do the reverse. departmentData items are
                        // copied into DepartmentListBean so both pickers read the same type.
                        switch (intentionStageID) {
                            case 2://客服
                                for (int i = 0; i < departmentList.size() && i >= 0 && i < departmentList.size(); i++) {
                                    ((List) customerList).add(departmentList.get(i));
                                }
                                for (int i = 0; i < departmentData.size() && i >= 0 && i < departmentData.size(); i++) {
                                    AddCustomerParams.MessageBean.DepartmentListBean departmentListBean = new AddCustomerParams.MessageBean.DepartmentListBean();
                                    departmentListBean.setDepartmentID(departmentData.get(i).getDepartmentID());
                                    departmentListBean.setDepartmentName(departmentData.get(i).getDepartmentName());
                                    designList.add(departmentListBean);
                                }
                                break;
                            case 1://业务员
                            case 3://设计师
                            case 4://设计总监
                                for (int i = 0; i < departmentList.size() && i >= 0 && i < departmentList.size(); i++) {
                                    ((List) designList).add(departmentList.get(i));
                                }
                                for (int i = 0; i < departmentData.size() && i >= 0 && i < departmentData.size(); i++) {
                                    AddCustomerParams.MessageBean.DepartmentListBean departmentListBean = new AddCustomerParams.MessageBean.DepartmentListBean();
                                    departmentListBean.setDepartmentID(departmentData.get(i).getDepartmentID());
                                    departmentListBean.setDepartmentName(departmentData.get(i).getDepartmentName());
                                    customerList.add(departmentListBean);
                                }
                                break;
                        }
                        if (intentionStageID == 4) {//设计总监
                            // For stage 4 the customer type is fixed to the last entry and the
                            // field is disabled, so selectType cannot be opened. Example: with
                            // three types, index 2's key and value are used.
                            Customertypeid = customerTypeList.get(customerTypeList.size() - 1).getKey();//默认为意向类型id
                            CustomersAdd_CustomerType.setText(customerTypeList.get(customerTypeList.size() - 1).getValue());//默认为意向类型
                            CustomersAdd_CustomerType.setEnabled(false);
                        }
                        // Logs how many house types and styles arrived.
                        LogUtils.i("户型：" + houseTypeList.size());
                        LogUtils.i("风格：" + styleList.size());
                    } else if (JsonUtil.IsExpired(json)) {
                        // Once relogin succeeds, the parameter request is sent again; if it fails,
                        // nothing happens.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getCustomerParm();
                            }

                            @Override
                            public void reLoginFalse(String error) {

                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;

                case ADD_CUSTOMER://添加意向客户
                    if (JsonUtil.isOK(json)) {
                        T.showShort(JsonUtil.showMessage(json));
                        // RESULT_OK goes back to the caller before closing. The screen finishes
                        // through mHandler 500 ms later instead of at once.
                        setResult(Activity.RESULT_OK);
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else if (JsonUtil.IsExpired(json)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // Retries the save with the field values already validated before
                                // the session expired.
                                saveCustomer();
                            }

                            @Override
                            public void reLoginFalse(String error) {

                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(json));
                    }
                    break;
            }
        }


        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failure for either request only shows a toast; nothing retries on its own.
            T.showShort("网络请求失败，请重试");
        }

        @Override
        public void onFinish(int what) {
        }
    };


    //延时关闭页面的Handler
    private Handler mHandler = new Handler(new Handler.Callback() {
        // Created with the thread's looper when the activity is constructed; message 0, sent after
        // a successful save, finishes the activity.
        @Override
        public boolean handleMessage(Message msg) {

            if (mHandler != null) {
                switch (msg.what) {
                    case 0:
                        finish();
                        break;
                }
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });


}
