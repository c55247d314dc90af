/*
 * Shows a form for entering a new customer, fills its pick lists from the server, validates the
 * input and submits it. onCreate reads the "type" and "IntentionStageID" extras, binds the views,
 * sends the CUSTOMER_PARM request and relabels the department rows for the stage. The shared
 * responseListener fills the lists, which the select* dialogs and the user and community
 * sub-screens (returning through onActivityResult) turn into the id fields. Save runs getDate,
 * then setData, then saveCustomer; success finishes the screen after 500 ms, and an expired
 * session logs in again and repeats the same request.
 */
package com.dalvilia.izzb.customer;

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
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加客户
 */
@Deprecated
public class AddCustomersActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Set from the "type" intent extra in onCreate, defaulting to 0.
     */
    int type = 0;
    /**
     * Choices for the first department picker (sales or design, by stage); rebuilt on every
     * successful CUSTOMER_PARM response.
     */
    List<AddCustomerParams.MessageBean.DepartmentListBean> designList = new ArrayList<>();
    /**
     * Choices for the customer service department picker; which server list fills it depends on
     * intentionStageID.
     */
    List<AddCustomerParams.MessageBean.DepartmentListBean> customerList = new ArrayList<>();
    /**
     * This and the pick lists below are empty until the CUSTOMER_PARM response replaces them; each
     * select* method treats an empty list as "still loading" and requests the data again.
     */
    List<AddCustomerParams.MessageBean.CustomersSourceDataBean> sourceList = new ArrayList<>();
    List<KeyValue> customerTypeList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.CustomerLevelBean> customerLevelList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.TrackingProgressListBean> trackingProgressList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> houseTypeList = new ArrayList<>();
    List<AddCustomerParams.MessageBean.HouseTypeAndStyleBean> styleList = new ArrayList<>();
    /**
     * 意向度
     */
    private int intentionStageID = 0;
    /**
     * Values sent by saveCustomer; for ids, 0 means "not chosen", which setData checks before
     * allowing a save.
     */
    private String Remarkname = "";
    private String Mobile = "";
    private int Salesmandepartmentid = 0;
    private int Salesmanuserid = 0;
    private int Designerdepartmentid = 0;
    private int Designeruserid = 0;
    private int Customerdepartmentid = 0;
    private int Customeruserid = 0;
    private int Sourceid = 0;
    /**
     * Held as a String, unlike the other ids, because it is copied straight from getLevelID in
     * selectLevel.
     */
    private String Levelid = "0";
    private int Progressid = 0;
    /**
     * Null until chosen in selectType or forced to the last type for stage 4; passed to
     * addCustomerInfo as it stands.
     */
    private String Customertypeid;
    /**
     * setData rejects only 0 here; onActivityResult stores -1 when the "CommunityId" extra is
     * absent.
     */
    private int Communityid = 0;
    private String Address = "";
    /**
     * 1 for the male radio button, 2 for the female one, set in onCheckedChanged; starts at 1.
     */
    private int Sex = 1;
    /**
     * Housetype and Style hold the chosen display names, not their IDs.
     */
    private String Housetype = "";
    private String Style = "";
    private String Area = "";
    private String Budget = "";
    private String Remark = "";

    private Button back;
    private TextView title;
    private TextView rightText;
    private EditText CustomersAdd_Name, CustomersAdd_Mobile, CustomersAdd_Address, CustomersAdd_Area,
            CustomersAdd_Budget, CustomersAdd_Remark;
    /**
     * The Name1 to Name3 views each hold one character of a row label that showDepartment
     * rewrites; the Red views are hidden for stages 1, 3 and 4.
     */
    private TextView CustomersAdd_SalesmanDepartment, CustomersAdd_SalesmanUser,
            CustomersAdd_SalesmanDepartmentName1, CustomersAdd_SalesmanDepartmentName2,
            CustomersAdd_SalesmanDepartmentName3, CustomersAdd_SalesmanUserName1, CustomersAdd_SalesmanUserName2,
            CustomersAdd_SalesmanUserName3, CustomersAdd_CustomerDepartment, CustomersAdd_CustomerUser,
            CustomersAdd_CustomerDepartmentRed, CustomersAdd_CustomerUserRed, CustomersAdd_BelongCommunity,
            CustomersAdd_CustomerSource, CustomersAdd_CustomerType, CustomersAdd_CustomerLevel,
            CustomersAdd_CustomerProgress, CustomersAdd_houseType, CustomersAdd_Style;
    private RadioGroup CustomersAdd_SexGroup;
    //常量
    private static final int REQ_DEPARTMENT_USER = 22;
    /**
     * Request codes for startActivityForResult, used by onActivityResult to tell which sub-screen
     * returned.
     */
    private static final int REQ_DEPARTMENT_CUSTOMER_USER = 33;
    private static final int REQ_COMMUNITY = 11;

    /**
     * Department chosen in the first picker; sent as DEPARTMENT_ID to the user picker and compared
     * on re-selection to clear a user from another department.
     */
    private int topDepartmentID = 0;
    /**
     * Same role as topDepartmentID, for the customer service department and user.
     */
    private int boomDepartmentID = 0;
    /**
     * Request "what" codes passed to NoHttpUtils.request and switched on in onSucceed to route
     * each response.
     */
    private static final int ADD_CUSTOMER = 45060;
    private static final int CUSTOMER_PARM = 84939831;
    /**
     * Last parsed CUSTOMER_PARM response; the pick lists point into it.
     */
    AddCustomerParams customerParm;
    /**
     * Builders are created once in onCreate and reused: each select* call sets new items on its
     * builder before showing it.
     */
    AlertDialog.Builder design_Builder;
    AlertDialog.Builder customer_Builder;
    AlertDialog.Builder source_Builder;
    AlertDialog.Builder type_Builder;
    AlertDialog.Builder level_Builder;
    AlertDialog.Builder progress_Builder;
    AlertDialog.Builder houseType_Builder;
    AlertDialog.Builder style_Builder;
    /**
     * Message 0 closes the screen; it is posted 500 ms after a successful save so the success
     * toast appears before the activity finishes.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mHandler == null) return false;
            switch (msg.what) {
                case 0://addCustomer  back
                    finish();
                    break;
            }
            return false;
        }
    });
    /**
     * One listener serves both requests; the "what" code picks the branch, and onStart and
     * onFinish do nothing.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String s = response.get();
            switch (what) {
                case ADD_CUSTOMER:
                    // On success the server message is shown and the delayed close is queued.
                    if (JsonUtil.isOK(s)) {
                        T.showShort(JsonUtil.showMessage(s));
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    } else if (JsonUtil.IsExpired(s)) {
                        // Expired session: after a successful re-login saveCustomer is sent again
                        // with the field values already set by getDate, without re-reading the
                        // views; a failed re-login does nothing here.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                saveCustomer();
                            }

                            @Override
                            public void reLoginFalse(String failMsg) {

                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(s));
                    }
                    break;
                case CUSTOMER_PARM:
                    if (JsonUtil.isOK(s)) {
                        // The whole response is parsed once, and each list field below is then
                        // pointed at the matching part of the parsed message.
                        customerParm = JSON.parseObject(s, AddCustomerParams.class);
                        {
                            //客户来源数据
                            sourceList = customerParm.getMessage().getCustomersSourceData();
                            //客户类型数据
                            customerTypeList = KeyValue.parse(customerParm.getMessage().getCustomerType());
                            //客户等级数据
                            customerLevelList = customerParm.getMessage().getCustomerLevel();
                            //跟进进度
                            trackingProgressList = customerParm.getMessage().getTrackingProgressList();
                            //户型数据
                            houseTypeList = customerParm.getMessage().getHouseType();
                            //风格数据
                            styleList = customerParm.getMessage().getHouseStyle();
                        }

                        //更新部门数据
                        List<AddCustomerParams.MessageBean.DepartmentListBean> department;
                        department = customerParm.getMessage().getDepartmentList();
                        List<AddCustomerParams.MessageBean.DepartmentDataBean> department2;
                        department2 = customerParm.getMessage().getDepartmentData();
                        // Fresh lists on each response, so a repeated request replaces the choices
                        // instead of adding to them.
                        customerList = new ArrayList<>();
                        designList = new ArrayList<>();
                        // For stages 1, 3 and 4, DepartmentList feeds the first picker and
                        // DepartmentData feeds customer service; stage 2 swaps them. Any other
                        // stage leaves both lists empty, so both pickers keep reporting "loading"
                        // and re-requesting.
                        switch (intentionStageID) {
                            case 1:
                            case 3:
                            case 4:
                                for (int i = 0; i < department.size() && i >= 0 && i < department.size(); i++)
                                    designList.add(department.get(i));
                                // DepartmentData items are a different type, so each is copied
                                // into a new DepartmentListBean carrying only its ID and name,
                                // letting both pickers share one list type.
                                for (int i = 0; i < department2.size() && i >= 0 && i < department2.size(); i++) {
                                    AddCustomerParams.MessageBean.DepartmentListBean dep =
                                            new AddCustomerParams.MessageBean.DepartmentListBean();
                                    dep.setDepartmentID(department2.get(i).getDepartmentID());
                                    dep.setDepartmentName(department2.get(i).getDepartmentName());
                                    customerList.add(dep);
                                }
                                break;
                            case 2:
                                for (int i = 0; i < department.size() && i >= 0 && i < department.size(); i++)
                                    customerList.add(department.get(i));
                                // Same copy as above, with the DepartmentData entries going to the
                                // first picker for stage 2.
                                for (int i = 0; i < department2.size() && i >= 0 && i < department2.size(); i++) {
                                    AddCustomerParams.MessageBean.DepartmentListBean dep =
                                            new AddCustomerParams.MessageBean.DepartmentListBean();
                                    dep.setDepartmentID(department2.get(i).getDepartmentID());
                                    dep.setDepartmentName(department2.get(i).getDepartmentName());
                                    designList.add(dep);
                                }
                                break;
                            default:
                                break;
                        }
                        //客户类型默认最后一个值，且不能修改
                        if (intentionStageID == 4) {
                            Customertypeid = customerTypeList.get(customerTypeList.size() - 1).getKey();
                            CustomersAdd_CustomerType.setText(customerTypeList.get(customerTypeList.size() - 1).getValue());
                            CustomersAdd_CustomerType.setEnabled(false);
                        }
                        // Logs the house type and style counts.
                        LogUtils.i("户型：" + houseTypeList.size());
                        LogUtils.i("风格：" + styleList.size());

                    } else if (JsonUtil.IsExpired(s)) {
                        // Expired session while loading: after re-login the parameter data is
                        // requested again.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getCustomerParm();
                            }

                            @Override
                            public void reLoginFalse(String failMsg) {

                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(s));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Either request failing only shows a toast; nothing is retried and the lists keep
            // their previous contents.
            T.showShort("网络请求失败，请重试");

        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void onDestroy() {
        // Cancels requests still in flight before teardown, so responseListener is not called on a
        // destroyed activity.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customers_add);
        AndroidBug5497Workaround.assistActivity(this);
        // Builders need the activity context, so they are created here rather than at field
        // initialisation.
        design_Builder = new AlertDialog.Builder(context);
        customer_Builder = new AlertDialog.Builder(context);
        source_Builder = new AlertDialog.Builder(context);
        type_Builder = new AlertDialog.Builder(context);
        level_Builder = new AlertDialog.Builder(context);
        progress_Builder = new AlertDialog.Builder(context);
        houseType_Builder = new AlertDialog.Builder(context);
        style_Builder = new AlertDialog.Builder(context);
        // Views must be bound before the title is set and before showDepartment changes labels.
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            // Stage must be read before getCustomerParm and showDepartment, which both depend on
            // intentionStageID.
            type = intent.getIntExtra("type", 0);
            intentionStageID = intent.getIntExtra("IntentionStageID", 0);
            title.setText("添加客户");
        }
        getCustomerParm();
        showDepartment();
    }

    /**
     * Adjusts the labels for the stage. Stage 1 keeps the sales labels and hides the red markers
     * on the customer service rows; stages 3 and 4 rename the first rows to design department and
     * designer and hide the same markers; stage 2 keeps both, matching setData, which requires
     * customer service only for stage 2.
     */
    private void showDepartment() {
        {   //业务部  设计部
            switch (intentionStageID) {
                case 1://业务
                    CustomersAdd_CustomerDepartmentRed.setVisibility(View.INVISIBLE);
                    CustomersAdd_CustomerUserRed.setVisibility(View.INVISIBLE);
                    break;
                case 3://设计
                case 4:
                    CustomersAdd_SalesmanDepartmentName1.setText("设");
                    CustomersAdd_SalesmanDepartmentName2.setText("计");
                    CustomersAdd_SalesmanDepartmentName3.setText("部");

                    CustomersAdd_SalesmanUserName1.setText("设");
                    CustomersAdd_SalesmanUserName2.setText("计");
                    CustomersAdd_SalesmanUserName3.setText("师");

                    CustomersAdd_CustomerDepartmentRed.setVisibility(View.INVISIBLE);
                    CustomersAdd_CustomerUserRed.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * 控件的点击事件
     */
    @Override
    public void onClick(View view) {
        // The Name1 to Name3 label views and the Red markers are also registered in initView, but
        // they have no case here, so their clicks do nothing.
        switch (view.getId()) {
            case R.id.back://返回按钮
                finish();
                break;
            case R.id.rightText://保存
                // getDate reads and validates the form; nothing is sent if a check fails.
                if (getDate()) {
                    saveCustomer();
                }
                break;
            case R.id.CustomersAdd_SalesmanDepartment://业务部门
                selectDesign();
                break;
            case R.id.CustomersAdd_SalesmanUser://业务员
                // A user can only be picked after the first department, because the user list is
                // loaded for topDepartmentID; stages outside 1 to 4 skip the check.
                switch (intentionStageID) {
                    case 1://业务
                    case 2:
                        if (topDepartmentID == 0) {
                            T.showShort("请选择业务部门");
                            return;
                        }
                        break;
                    case 3://设计
                    case 4:
                        if (topDepartmentID == 0) {
                            T.showShort("请选择设计部门");
                            return;
                        }
                        break;
                }
                // The picker returns the chosen user through the "SELECTED_USERS" and
                // "SELECTED_BEAN" extras, handled under REQ_DEPARTMENT_USER.
                Intent intent3 = new Intent(context, SelectCustomersUserActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.putExtra("DEPARTMENT_ID", topDepartmentID);
                startActivityForResult(intent3, REQ_DEPARTMENT_USER);
                break;
            case R.id.CustomersAdd_CustomerDepartment://客服部门
                selectCustomer();
                break;
            case R.id.CustomersAdd_CustomerUser://客服
                // Customer service user needs a customer service department first, for the same
                // reason as above.
                if (boomDepartmentID == 0) {
                    T.showShort("请选择客服部门");
                    return;
                }
                Intent intent4 = new Intent(context, SelectCustomersUserActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent4.putExtra("DEPARTMENT_ID", boomDepartmentID);
                startActivityForResult(intent4, REQ_DEPARTMENT_CUSTOMER_USER);
                break;
            case R.id.CustomersAdd_BelongCommunity:
                // Passes the current Communityid under "selectID"; the result carries the
                // community id, name and address.
                Intent intent2 = new Intent(context, SelectCommunityActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("selectID", Communityid);
                startActivityForResult(intent2, REQ_COMMUNITY);
                break;
            case R.id.CustomersAdd_CustomerSource:
                selectSource();
                break;
            case R.id.CustomersAdd_CustomerType:
                selectType();
                break;
            case R.id.CustomersAdd_CustomerLevel:
                selectLevel();
                break;
            case R.id.CustomersAdd_CustomerProgress:
                selectProgress();
                break;
            case R.id.CustomersAdd_houseType:
                selectHouseType();
                break;
            case R.id.CustomersAdd_Style:
                selectStyle();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.CustomersAdd_maleRadio:
                Sex = 1;
                break;
            case R.id.CustomersAdd_femaleRadio:
                Sex = 2;
                break;
        }
    }

    /**
     * Requests the pick list data for the current stage. Called on start, after re-login, and
     * whenever a picker finds its list empty, so several requests may be sent before the first
     * answer.
     */
    private void getCustomerParm() {
        NoHttpUtils.request(CUSTOMER_PARM, "获取添加客户需要的数据",
                ParamsUtilsV3.getAddCustomerParm(intentionStageID), responseListener);
    }

    /**
     * Sends the current field values as they stand; callers must run getDate first, except the
     * re-login retry, which resends values already validated.
     */
    private void saveCustomer() {
        NoHttpUtils.request(ADD_CUSTOMER, "添加客户",
                ParamsUtilsV3.addCustomerInfo(intentionStageID, Remarkname, Mobile, Salesmandepartmentid,
                        Salesmanuserid, Designerdepartmentid, Designeruserid, Customerdepartmentid, Customeruserid,
                        Sourceid, Levelid, Progressid, Customertypeid, Communityid, Address, Sex, Housetype, Style,
                        Area, Budget, Remark), responseListener);
    }

    /**
     * If the list is not loaded yet it shows a toast and requests the data again, and the user
     * must tap again once it arrives. Otherwise it lists department names, and the tapped index
     * "which" is used to look the department back up in designList, so the two must stay in the
     * same order.
     */
    private void selectDesign() {
        if (designList == null || designList.isEmpty()) {
            switch (intentionStageID) {
                case 1:
                case 2:
                    T.showShort("请稍等,业务部门资料加载中...");
                    break;
                case 3:
                case 4:
                    T.showShort("请稍等,设计部门资料加载中...");
                    break;
            }
            getCustomerParm();
            return;
        }
        //选择部门列表
        List<String> name = new ArrayList<>();
        for (int i = 0; i < designList.size() && i >= 0 && i < designList.size(); i++)
            name.add(designList.get(i).getDepartmentName());
        String[] nameArray = ListStringUtils.ListToStringArr(name);
        design_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing another department clears both the salesman and designer user ids and
                // the shown name; re-choosing the same one keeps them. Example: topDepartmentID 5,
                // pick 7, users reset; pick 5 again, users kept.
                if (designList.get(which).getDepartmentID() != topDepartmentID) {
                    Salesmanuserid = 0;
                    Designeruserid = 0;
                    CustomersAdd_SalesmanUser.setText("");
                }
                topDepartmentID = designList.get(which).getDepartmentID();
                // The hint carries the department id as text; once text is set the hint is not
                // visible.
                CustomersAdd_SalesmanDepartment.setHint("" + designList.get(which).getDepartmentID());
                CustomersAdd_SalesmanDepartment.setText(designList.get(which).getDepartmentName());
                // The stage decides which department id is filled; stages outside 1 to 4 fill
                // neither, only topDepartmentID.
                switch (intentionStageID) {
                    case 1:
                    case 2:
                        Salesmandepartmentid = designList.get(which).getDepartmentID();
                        break;
                    case 3:
                    case 4:
                        Designerdepartmentid = designList.get(which).getDepartmentID();
                        break;
                }
            }
        });
        design_Builder.show();
    }

    /**
     * Same loading check and index lookup as selectDesign, for the customer service department.
     */
    private void selectCustomer() {
        if (customerList == null || customerList.isEmpty()) {
            T.showShort("请稍等,客服部门资料加载中...");
            getCustomerParm();
            return;
        }
        //选择部门列表
        List<String> name = new ArrayList<>();
        for (int i = 0; i < customerList.size() && i >= 0 && i < customerList.size(); i++)
            name.add(customerList.get(i).getDepartmentName());
        String[] nameArray = ListStringUtils.ListToStringArr(name);

        customer_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changing the customer service department clears the chosen customer service
                // user, so a user from the old department is not sent.
                if (customerList.get(which).getDepartmentID() != boomDepartmentID) {
                    Customeruserid = 0;
                    CustomersAdd_CustomerUser.setText("");
                }
                boomDepartmentID = customerList.get(which).getDepartmentID();
                CustomersAdd_CustomerDepartment.setHint("" + customerList.get(which).getDepartmentID());
                CustomersAdd_CustomerDepartment.setText(customerList.get(which).getDepartmentName());
                Customerdepartmentid = customerList.get(which).getDepartmentID();
            }
        });
        customer_Builder.show();
    }

    /**
     * Lists source names; the tapped one sets Sourceid and shows its name, with the id kept in the
     * hint.
     */
    private void selectSource() {
        if (sourceList == null || sourceList.isEmpty()) {
            T.showShort("请稍等,客户来源资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> name = new ArrayList<>();
        for (int i = 0; i < sourceList.size() && i >= 0 && i < sourceList.size(); i++)
            name.add(sourceList.get(i).getSourceName());
        String[] nameArray = ListStringUtils.ListToStringArr(name);

        source_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_CustomerSource.setHint("" + sourceList.get(which).getSourceID());
                CustomersAdd_CustomerSource.setText(sourceList.get(which).getSourceName());
                Sourceid = sourceList.get(which).getSourceID();
            }
        });
        source_Builder.show();
    }

    /**
     * Lists customer type values; the tapped one stores its key in Customertypeid. For stage 4 the
     * row is disabled, so this is not reached from a click.
     */
    private void selectType() {
        if (customerTypeList == null || customerTypeList.isEmpty()) {
            T.showShort("请稍等,客户类型资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> name = new ArrayList<>();
        for (int i = 0; i < customerTypeList.size() && i >= 0 && i < customerTypeList.size(); i++)
            name.add(customerTypeList.get(i).getValue());
        String[] nameArray = ListStringUtils.ListToStringArr(name);
        type_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_CustomerType.setHint("" + customerTypeList.get(which).getKey());
                CustomersAdd_CustomerType.setText(customerTypeList.get(which).getValue());
                Customertypeid = customerTypeList.get(which).getKey();
            }
        });
        type_Builder.show();
    }

    /**
     * Lists level names; the tapped one stores its string LevelID in Levelid.
     */
    private void selectLevel() {
        if (customerLevelList == null || customerLevelList.isEmpty()) {
            T.showShort("请稍等,客户等级资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> name = new ArrayList<>();
        for (int i = 0; i < customerLevelList.size() && i >= 0 && i < customerLevelList.size(); i++)
            name.add(customerLevelList.get(i).getLevelName());
        String[] nameArray = ListStringUtils.ListToStringArr(name);

        level_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_CustomerLevel.setHint("" + customerLevelList.get(which).getLevelID());
                CustomersAdd_CustomerLevel.setText(customerLevelList.get(which).getLevelName());
                Levelid = customerLevelList.get(which).getLevelID();
            }
        });
        level_Builder.show();
    }

    /**
     * Lists tracking progress names; the tapped one stores its ProgressID in Progressid.
     */
    private void selectProgress() {
        if (trackingProgressList == null || trackingProgressList.isEmpty()) {
            T.showShort("请稍等,客户进度资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> name = new ArrayList<>();
        for (int i = 0; i < trackingProgressList.size() && i >= 0 && i < trackingProgressList.size(); i++)
            name.add(trackingProgressList.get(i).getProgressName());
        String[] nameArray = ListStringUtils.ListToStringArr(name);
        progress_Builder.setItems(nameArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_CustomerProgress.setHint(
                        "" + trackingProgressList.get(which).getProgressID()
                );
                CustomersAdd_CustomerProgress.setText(trackingProgressList.get(which).getProgressName());
                Progressid = trackingProgressList.get(which).getProgressID();
            }
        });
        progress_Builder.show();
    }

    /**
     * Lists house types; the chosen name, not its ID, is stored in Housetype, with the ID kept
     * only in the hint.
     */
    private void selectHouseType() {
        if (houseTypeList == null || houseTypeList.isEmpty()) {
            T.showShort("请稍等,户型资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> cklName = new ArrayList<>();
        for (int i = 0; i < houseTypeList.size() && i >= 0 && i < houseTypeList.size(); i++)
            cklName.add(houseTypeList.get(i).getHouseStyleName());
        String[] cklJobArray = ListStringUtils.ListToStringArr(cklName);
        houseType_Builder.setItems(cklJobArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_houseType.setHint("" + houseTypeList.get(which).getID());
                CustomersAdd_houseType.setText(houseTypeList.get(which).getHouseStyleName());
                Housetype = houseTypeList.get(which).getHouseStyleName();
            }
        });
        AlertDialog alertDialog = houseType_Builder.show();
        // With more than 9 entries the shown dialog's height is capped to 60% of the screen
        // height, e.g. 1920 px gives 1152 px; this must follow show(), which creates the window.
        if (houseTypeList.size() > 9) {//重设dialog的高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.height = (int) (dm.heightPixels * 0.6);
            alertDialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Same as selectHouseType for decoration styles: the name goes into Style, and the height is
     * capped above 9 entries.
     */
    private void selectStyle() {
        if (styleList == null || styleList.isEmpty()) {
            T.showShort("请稍等,装修风格资料加载中...");
            getCustomerParm();
            return;
        }
        //选择
        List<String> cklName = new ArrayList<>();
        for (int i = 0; i < styleList.size() && i >= 0 && i < styleList.size(); i++)
            cklName.add(styleList.get(i).getHouseStyleName());
        String[] cklJobArray = ListStringUtils.ListToStringArr(cklName);
        style_Builder.setItems(cklJobArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CustomersAdd_Style.setHint("" + styleList.get(which).getID());
                CustomersAdd_Style.setText(styleList.get(which).getHouseStyleName());
                Style = styleList.get(which).getHouseStyleName();
            }
        });
        AlertDialog alertDialog = style_Builder.show();
        if (styleList.size() > 9) {//重设dialog的高度
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
            params.height = (int) (dm.heightPixels * 0.6);
            alertDialog.getWindow().setAttributes(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-screens change nothing, because only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_DEPARTMENT_USER://业务员
                    String userId1 = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean bean = data.getParcelableExtra("SELECTED_BEAN");
                    // Both the id string and the user bean must be present; the id is then parsed
                    // as an int into the salesman or designer field, by stage.
                    if (isEmpty(userId1) || isEmpty(bean)) {
                        T.showShort("选择人员错误！");
                        return;
                    }
                    switch (intentionStageID) {
                        case 1:
                        case 2:
                            Salesmanuserid = Integer.parseInt(userId1);
                            break;
                        case 3:
                        case 4:
                            Designeruserid = Integer.parseInt(userId1);
                            break;
                    }
                    CustomersAdd_SalesmanUser.setText(bean.getRemarkName());
                    break;
                case REQ_DEPARTMENT_CUSTOMER_USER://客服
                    // Customer service user: the id is parsed into Customeruserid and the bean's
                    // remark name is shown.
                    String userId2 = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean bean2 = data.getParcelableExtra("SELECTED_BEAN");
                    Customeruserid = Integer.parseInt(userId2);
                    CustomersAdd_CustomerUser.setText(bean2.getRemarkName());
                    break;
                case REQ_COMMUNITY://小区返回
                    // Community id, name and address come back together; the address also fills
                    // the editable address box, which getDate re-reads, so user edits win.
                    Communityid = data.getIntExtra("CommunityId", -1);
                    String Community_Name = data.getStringExtra("CommunityName");
                    Address = data.getStringExtra("address");
                    CustomersAdd_BelongCommunity.setText(Community_Name);
                    CustomersAdd_Address.setText(Address);
                    break;
            }
        }
    }

    /**
     * 提交信息前获取控件的数据
     */
    private boolean getDate() {
        // Text fields are trimmed, so input made only of spaces counts as empty in setData.
        Remarkname = CustomersAdd_Name.getText().toString().trim();
        Mobile = CustomersAdd_Mobile.getText().toString().trim();
        // Address is taken from the edit box here, replacing the value stored from the community
        // result.
        Address = CustomersAdd_Address.getText().toString().trim();
        Area = CustomersAdd_Area.getText().toString().trim();
        Budget = CustomersAdd_Budget.getText().toString().trim();
        Remark = CustomersAdd_Remark.getText().toString().trim();
        return setData();
    }

    /**
     * @return 设置要提交数据
     */
    private boolean setData() {
        // Checks run in a fixed order: name, mobile, stage department and user, stage 2 customer
        // service, community, address. The first failure shows its toast and returns false; stages
        // outside 1 to 4 skip the department checks.
        if (isEmpty(Remarkname)) {
            T.showShort("请填写客户姓名");
            return false;
        }
        if (isEmpty(Mobile)) {
            T.showShort("请填写联系电话");
            return false;
        }
        switch (intentionStageID) {
            case 1:
            case 2:
                if (Salesmandepartmentid == 0) {
                    T.showShort("请选择业务部门");
                    return false;
                }
                if (Salesmanuserid == 0) {
                    T.showShort("请选择业务员");
                    return false;
                }
                break;
            case 3:
            case 4:
                if (Designerdepartmentid == 0) {
                    T.showShort("请选择设计部门");
                    return false;
                }
                if (Designeruserid == 0) {
                    T.showShort("请选择设计师");
                    return false;
                }
                break;
        }
        // Only stage 2 requires a customer service department and user; showDepartment hides their
        // red markers for stages 1, 3 and 4.
        if (intentionStageID == 2) {
            if (Customerdepartmentid == 0) {
                T.showShort("请选择客服部门");
                return false;
            }
            if (Customeruserid == 0) {
                T.showShort("请选择客服人员");
                return false;
            }
        }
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
     * 初始化控件
     */
    private void initView() {
        // Binds the views and sets the listeners; rightText becomes the visible "保存" (save) button
        // handled in onClick.
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        rightText = findViewById(R.id.rightText);
        CustomersAdd_Name = findViewById(R.id.CustomersAdd_Name);
        CustomersAdd_Mobile = findViewById(R.id.CustomersAdd_Mobile);
        CustomersAdd_SalesmanDepartment = findViewById(R.id.CustomersAdd_SalesmanDepartment);
        CustomersAdd_SalesmanUser = findViewById(R.id.CustomersAdd_SalesmanUser);
        CustomersAdd_CustomerDepartment = findViewById(R.id.CustomersAdd_CustomerDepartment);
        CustomersAdd_CustomerUser = findViewById(R.id.CustomersAdd_CustomerUser);
        CustomersAdd_BelongCommunity = findViewById(R.id.CustomersAdd_BelongCommunity);
        CustomersAdd_Address = findViewById(R.id.CustomersAdd_Address);
        CustomersAdd_SexGroup = findViewById(R.id.CustomersAdd_SexGroup);
        CustomersAdd_CustomerSource = findViewById(R.id.CustomersAdd_CustomerSource);
        CustomersAdd_CustomerType = findViewById(R.id.CustomersAdd_CustomerType);
        CustomersAdd_CustomerLevel = findViewById(R.id.CustomersAdd_CustomerLevel);
        CustomersAdd_CustomerProgress = findViewById(R.id.CustomersAdd_CustomerProgress);
        CustomersAdd_houseType = findViewById(R.id.CustomersAdd_houseType);
        CustomersAdd_Area = findViewById(R.id.CustomersAdd_Area);
        CustomersAdd_Style = findViewById(R.id.CustomersAdd_Style);
        CustomersAdd_Budget = findViewById(R.id.CustomersAdd_Budget);
        CustomersAdd_Remark = findViewById(R.id.CustomersAdd_Remark);
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);

        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        CustomersAdd_SalesmanDepartment.setOnClickListener(this);
        CustomersAdd_SalesmanUser.setOnClickListener(this);
        CustomersAdd_CustomerDepartment.setOnClickListener(this);
        CustomersAdd_CustomerUser.setOnClickListener(this);
        CustomersAdd_BelongCommunity.setOnClickListener(this);
        CustomersAdd_CustomerSource.setOnClickListener(this);
        CustomersAdd_CustomerType.setOnClickListener(this);
        CustomersAdd_CustomerLevel.setOnClickListener(this);
        CustomersAdd_CustomerProgress.setOnClickListener(this);
        CustomersAdd_houseType.setOnClickListener(this);
        CustomersAdd_Style.setOnClickListener(this);
        CustomersAdd_SexGroup.setOnCheckedChangeListener(this);

        // These label and marker views get the click listener too, but onClick has no case for
        // them.
        CustomersAdd_SalesmanDepartmentName1 = findViewById(R.id.CustomersAdd_SalesmanDepartmentName1);
        CustomersAdd_SalesmanDepartmentName1.setOnClickListener(this);
        CustomersAdd_SalesmanDepartmentName2 = findViewById(R.id.CustomersAdd_SalesmanDepartmentName2);
        CustomersAdd_SalesmanDepartmentName2.setOnClickListener(this);
        CustomersAdd_SalesmanDepartmentName3 = findViewById(R.id.CustomersAdd_SalesmanDepartmentName3);
        CustomersAdd_SalesmanDepartmentName3.setOnClickListener(this);

        CustomersAdd_SalesmanUserName1 = findViewById(R.id.CustomersAdd_SalesmanUserName1);
        CustomersAdd_SalesmanUserName1.setOnClickListener(this);
        CustomersAdd_SalesmanUserName2 = findViewById(R.id.CustomersAdd_SalesmanUserName2);
        CustomersAdd_SalesmanUserName2.setOnClickListener(this);
        CustomersAdd_SalesmanUserName3 = findViewById(R.id.CustomersAdd_SalesmanUserName3);
        CustomersAdd_SalesmanUserName3.setOnClickListener(this);

        CustomersAdd_CustomerDepartmentRed = findViewById(R.id.CustomersAdd_CustomerDepartmentRed);
        CustomersAdd_CustomerDepartmentRed.setOnClickListener(this);

        CustomersAdd_CustomerUserRed = findViewById(R.id.CustomersAdd_CustomerUserRed);
        CustomersAdd_CustomerUserRed.setOnClickListener(this);
    }
}
