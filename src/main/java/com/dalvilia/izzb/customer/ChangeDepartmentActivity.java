/*
 * Lets the user move a customer record, identified by the project and stage ids from the launching
 * intent, to another department in one of three modes chosen by the intent: direct transfer,
 * transfer application, or audit of an application. showView reads the mode and ids and shows only
 * the rows that mode needs. The confirm button runs getData to validate, then sends one of three
 * requests, each tagged with its own what code. The department comes from a dialog over the list
 * passed in the intent, and the staff member comes back from SelectCustomersUserActivity. One
 * response listener shows progress, resends the same request after a successful re-login, and on
 * success closes the screen with RESULT_OK after a short delay through mHandler.
 */
package com.dalvilia.izzb.customer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.Beans.Customer28;
import com.dalvilia.izzb.customer.Untils.ParamsUtilsV3;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class ChangeDepartmentActivity extends BaseActivity implements View.OnClickListener {

    private Button back;
    private TextView title;
    private TextView rightText;

    private EditText changeDepart_Remark;
    private RadioGroup changeDepart_auditGroup;
    private LinearLayout changeDepart_auditLayout;
    private LinearLayout changeDepart_DepartmentLayout;
    private LinearLayout changeDepart_UserLayout;

    private TextView changeDepart_Department;
    private TextView changeDepart_User;
    private TextView changeDepart_RemarkText;

    /**
     * Re-read and trimmed from the remark field on every getData call, and sent with all three
     * request kinds.
     */
    private String applyRemark = "";
    /**
     * The ids default to 0 when the intent lacks the extra and are sent as received.
     */
    private int projectID = 0;
    private int intentionStageID = 0;
    /**
     * Only the audit request uses auditID.
     */
    private int auditID = 0;

    private int auditStatus = 1;//1通过、2不通过

    /**
     * 0 means nothing chosen yet; both validation and the staff picker test for 0.
     */
    int departmentID = 0;
    int userID = 0;
    /**
     * showView replaces this with the intent's list, which is null when KEY_DEPART is absent, so
     * selectDepartment checks for null.
     */
    List<Customer28.MessageBean.Department> departmentList = new ArrayList<>();

    /**
     * Request code for the staff picker, matched again in onActivityResult.
     */
    private static final int REQ_DEPARTMENT = 11;
    //直接转部
    private static final int SETTING_DEPARTMENT = 85201992;
    //申请转部
    private static final int APPLY_DEPARTMENT = 85201993;
    //审核转部
    private static final int AUDIT_DEPARTMENT = 85202000;

    /**
     * Only 1, 2 and 3 are valid modes; any other value makes showView close the screen.
     */
    private int type = 0;

    /**
     * Extra keys callers must use; KEY_DEPART must hold a parcelable array list of departments.
     */
    public static final String KEY_PROJECT_ID = "projectID";
    public static final String KEY_STAGE_ID = "IntentionStageID";
    public static final String KEY_AUDIT_ID = "CustomerDepartmentAuditID";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DEPART = "depart";

    @Override
    protected void onDestroy() {
        // Stops requests queued through NoHttpUtils before the activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    /**
     * Message 0 is posted 500 ms after a successful response; it returns RESULT_OK with an empty
     * intent and finishes, and any other message is left unhandled.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mHandler == null)
                    return false;

                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_department);

        // Created before initView and reused by every selectDepartment call, which replaces its
        // item list each time.
        depart_Builder = new AlertDialog.Builder(context);
        initView();
        showView();
    }

    private void showView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each value defaults to 0 when missing, so a launch without KEY_TYPE falls to the
            // default branch and closes.
            type = intent.getIntExtra(KEY_TYPE, 0);
            projectID = intent.getIntExtra(KEY_PROJECT_ID, 0);
            intentionStageID = intent.getIntExtra(KEY_STAGE_ID, 0);
            auditID = intent.getIntExtra(KEY_AUDIT_ID, 0);
            departmentList = intent.getParcelableArrayListExtra(KEY_DEPART);
        }
        // Type 2 only relabels the remark field; types 1 and 3 show the department and staff rows,
        // and type 3 also shows the audit choice.
        switch (type) {
            case 1:
                title.setText("直接转部");
                changeDepart_DepartmentLayout.setVisibility(View.VISIBLE);
                changeDepart_UserLayout.setVisibility(View.VISIBLE);
                changeDepart_RemarkText.setText("转部说明");
                changeDepart_Remark.setHint("请填写转部说明");
                break;
            case 2:
                title.setText("申请转部");
                changeDepart_RemarkText.setText("申请说明");
                changeDepart_Remark.setHint("请填写申请说明");
                break;
            case 3:
                title.setText("审核转部");
                changeDepart_auditLayout.setVisibility(View.VISIBLE);
                changeDepart_DepartmentLayout.setVisibility(View.VISIBLE);
                changeDepart_UserLayout.setVisibility(View.VISIBLE);
                changeDepart_RemarkText.setText("申请说明");
                changeDepart_Remark.setHint("请填写申请说明");
                break;
            default:
                T.showShort("参数错误！");
                finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                // Nothing is sent unless getData passes; the mode then picks which of the three
                // requests goes out.
                if (getData()) {
                    switch (type) {
                        case 1:
                            settingDepartment();
                            break;
                        case 2:
                            applyDepartment();
                            break;
                        case 3:
                            auditDepartment();
                            break;
                        default:
                            break;
                    }
                }
                break;
            case R.id.changeDepart_Department:
                selectDepartment();
                break;
            case R.id.changeDepart_User:
                // The picker is given DEPARTMENT_ID, so staff can only be chosen once a department
                // is set.
                if (departmentID == 0) {
                    T.showShort("请选择分配部门");
                    return;
                }
                Intent intent = new Intent(context, SelectCustomersUserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("DEPARTMENT_ID", departmentID);
                startActivityForResult(intent, REQ_DEPARTMENT);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when the current mode's inputs are complete, otherwise shows a toast naming the
     * first missing input. Example: type 1 with departmentID 5 and userID 0 shows "请选择分配人员" and
     * returns false.
     */
    private boolean getData() {
        applyRemark = changeDepart_Remark.getText().toString().trim();
        switch (type) {
            case 1:
                if (departmentID == 0) {
                    T.showShort("请选择分配部门");
                    return false;
                }
                if (userID == 0) {
                    T.showShort("请选择分配人员");
                    return false;
                }
                if (isEmpty(applyRemark)) {
                    T.showShort("请填写转部说明");
                    return false;
                }
                break;
            // Breaks to the shared remark check after the switch, so an application only needs a
            // remark.
            case 2:
                break;
            case 3:
                // Approval (1) needs department, staff and remark; rejection (2) needs only the
                // remark. This branch returns directly, so the trailing check never runs for type
                // 3.
                switch (auditStatus) {
                    case 1:
                        if (departmentID == 0) {
                            T.showShort("请选择分配部门");
                            return false;
                        }
                        if (userID == 0) {
                            T.showShort("请选择分配人员");
                            return false;
                        }
                        if (isEmpty(applyRemark)) {
                            T.showShort("请填写申请说明");
                            return false;
                        }
                        break;
                    case 2:
                        if (isEmpty(applyRemark)) {
                            T.showShort("请填写申请说明");
                            return false;
                        }
                        break;
                }
                return true;
            default:
                return true;
        }
        // Reached only for types 1 and 2; type 1 already checked the remark, so in effect this
        // enforces it for type 2.
        if (isEmpty(applyRemark)) {
            T.showShort("请填写申请说明");
            return false;
        }
        return true;
    }

    /**
     * The what code lets the response listener resend this exact call after re-login.
     */
    private void settingDepartment() {
        NoHttpUtils.request(SETTING_DEPARTMENT, "直接转部",
                ParamsUtilsV3.settingDepartment(projectID, intentionStageID, departmentID, userID, applyRemark),
                responseListener);
    }

    /**
     * An application carries only the ids and the remark, with no department or staff.
     */
    private void applyDepartment() {
        NoHttpUtils.request(APPLY_DEPARTMENT, "申请转部",
                ParamsUtilsV3.applyDepartment(projectID, intentionStageID, applyRemark),
                responseListener);
    }

    /**
     * On rejection the department and staff rows are hidden, but departmentID and userID are still
     * sent with whatever they hold, 0 if never chosen.
     */
    private void auditDepartment() {
        NoHttpUtils.request(AUDIT_DEPARTMENT, "审核转部",
                ParamsUtilsV3.auditDepartment(projectID, intentionStageID, auditID, auditStatus, departmentID, userID, applyRemark),
                responseListener);
    }

    AlertDialog.Builder depart_Builder;

    /**
     * Names are added in list order, so the dialog's index which maps back to the same element of
     * departmentList.
     */
    private void selectDepartment() {
        if (departmentList == null) {
            T.showShort("未获取到部门列表");
            return;
        }
        List<String> tempDepartment = new ArrayList<>();
        for (int i = 0; i < departmentList.size(); i++) {
            if (i < 0 || i >= departmentList.size()) {
                break;
            }
            tempDepartment.add(departmentList.get(i).getDepartmentName());
        }
        // Example: a list of A (id 3) and B (id 7); tapping the second item sets departmentID to 7
        // and the label to B.
        String[] items = ListStringUtils.ListToStringArr(tempDepartment);
        depart_Builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                departmentID = departmentList.get(which).getDepartmentID();
                changeDepart_Department.setText(departmentList.get(which).getDepartmentName());
            }
        });
        depart_Builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_DEPARTMENT:
                    // The picker returns the id as a string under SELECTED_USERS and the bean
                    // under SELECTED_BEAN; both must be present.
                    String userIds = data.getStringExtra("SELECTED_USERS");
                    UserByDepartment.MessageBean.DataBean userBean = data.getParcelableExtra("SELECTED_BEAN");
                    if (isEmpty(userIds) || isEmpty(userBean)) {
                        T.showShort("选择人员错误！");
                        return;
                    }
                    // parseInt expects a plain decimal string, e.g. "42" gives userID 42.
                    userID = Integer.parseInt(userIds);
                    changeDepart_User.setText(userBean.getRemarkName());
                    break;
            }
        }
    }

    /**
     * Shared by all three request codes; onStart and onFinish wrap each request in the progress
     * dialog.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(final int what, Response<String> response) {
            String data = response.get();
            // On success the server message is shown and the close happens 500 ms later through
            // mHandler.
            if (JsonUtil.isOK(data)) {
                T.showShort(JsonUtil.showResult(data));
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else if (JsonUtil.IsExpired(data)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        switch (what) {
                            case SETTING_DEPARTMENT:
                                settingDepartment();
                                break;
                            case APPLY_DEPARTMENT:
                                applyDepartment();
                                break;
                            case AUDIT_DEPARTMENT:
                                auditDepartment();
                                break;
                        }
                    }

                    @Override
                    public void reLoginFalse(String re_errmessage) {

                    }
                });
            } else {
                // Any other server reply is shown as a toast and the screen stays open with its
                // input.
                T.showShort(JsonUtil.showResult(data));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failure also keeps the screen and input, so the user can press confirm
            // again.
            T.showShort("提交失败，请检查网络后重试");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    /**
     * Must run before showView, which sets text and visibility on the views bound here.
     */
    private void initView() {
        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        rightText = (TextView) findViewById(R.id.rightText);

        changeDepart_auditGroup = (RadioGroup) findViewById(R.id.changeDepart_auditGroup);
        changeDepart_auditLayout = (LinearLayout) findViewById(R.id.changeDepart_auditLayout);
        changeDepart_Department = (TextView) findViewById(R.id.changeDepart_Department);
        changeDepart_DepartmentLayout = (LinearLayout) findViewById(R.id.changeDepart_DepartmentLayout);
        changeDepart_User = (TextView) findViewById(R.id.changeDepart_User);
        changeDepart_UserLayout = (LinearLayout) findViewById(R.id.changeDepart_UserLayout);
        changeDepart_RemarkText = (TextView) findViewById(R.id.changeDepart_RemarkText);
        changeDepart_Remark = (EditText) findViewById(R.id.changeDepart_Remark);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定");
        back.setOnClickListener(this);
        rightText.setOnClickListener(this);
        changeDepart_Department.setOnClickListener(this);
        changeDepart_User.setOnClickListener(this);

        // Toggles auditStatus and hides the department and staff rows for rejection; getData reads
        // auditStatus, so validation follows the chosen radio. The initial auditStatus of 1
        // matches the rows that showView makes visible for type 3.
        changeDepart_auditGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {
                switch (checkId) {
                    case R.id.changeDepart_adoptRadio:
                        auditStatus = 1;
                        changeDepart_DepartmentLayout.setVisibility(View.VISIBLE);
                        changeDepart_UserLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.id.changeDepart_adoptNoRadio:
                        auditStatus = 2;
                        changeDepart_DepartmentLayout.setVisibility(View.GONE);
                        changeDepart_UserLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }
}
