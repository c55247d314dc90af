/*
 * Marks a customer's intention stage as signed. It reads the customer and stage IDs from the
 * launching intent and fetches the project departments and receivables plan templates the user can
 * choose from. The user then enters a contract amount, picks a department, an optional user and a
 * template, and the signing request is posted. Both requests share one response listener and are
 * told apart by their request codes. The canClose flag marks errors after which the screen closes
 * when the loading dialog is dismissed; a successful signing returns RESULT_OK to the caller.
 */
package com.dalvilia.izzb.customerForOld;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.customer.SelectCustomersUserActivity;
import com.dalvilia.izzb.customerForOld.Bean.Department;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.customerForOld.UntilsV3.ParamsUtilsV3;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class SignContractActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the user picker, matched in onActivityResult.
     */
    private static final int REQ_SELECT_USER = 0x1025;
    /**
     * Request codes passed to NoHttpUtils.request and switched on in onSucceed to tell the two
     * responses apart.
     */
    private static final int GET_DEPARTMENT = 0xB0024;
    private static final int SET_SIGN = 0xB0025;
    /**
     * Intent extra key for the stage ID; the customer ID is read under the literal key
     * "customerID".
     */
    public static final String KEY_INTENTION_STAGE_ID = "INTENTION_STAGE_ID";
    private Button SignContractSaveBtn;
    private Button back;
    private TextView title;

    /**
     * -1 means the extra was not supplied; loadIntent stops with a warning if either ID stays -1.
     */
    private int customerID = -1;
    private int intentionStageID = -1;
    private int projectDepartmentID = -1;
    /**
     * Stays -1 until a template is picked, and is sent as -1 if none was chosen.
     */
    private int 收款模板ID = -1;
    private EditText contractAmountInput;
    private TextInputEditText edit_Input;
    private TextView SignContractChoseDepart;
    private TextView userSelect;
    /**
     * Null until a user is picked; setSign then sends 0 as the user ID.
     */
    private UserByDepartment.MessageBean.DataBean user;

    /**
     * Set just before showing a warning that should end the screen; the dismiss listener built in
     * initView reads it and then clears it.
     */
    private boolean canClose = false;

    /**
     * Created in loadIntent only after both IDs are valid, and shared by both choice dialogs, each
     * of which replaces its items and click listener before showing.
     */
    AlertDialog.Builder depart_Builder;
    /**
     * Both lists stay null until GET_DEPARTMENT succeeds; the dialogs treat null as "not loaded"
     * and request again.
     */
    private List<Department.MessageBean.ProjectDepartmentDataBean> departmentList;
    private List<Department.MessageBean.ReceivablesPlanListBean> 收款模板List;
    private TextView templateIdSelect;

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String rsp = response.get();
            switch (what) {
                case GET_DEPARTMENT:
                    // On success both choice lists are replaced from the parsed response.
                    if (JsonUtil.isOK(rsp)) {
                        Department department = JSON.parseObject(rsp, Department.class);
                        departmentList = department.getMessage().getProjectDepartmentData();
                        收款模板List = department.getMessage().getReceivablesPlanList();
                    } else {
                        // An expired session triggers a re-login, and on success the same
                        // department request is sent again.
                        if (JsonUtil.IsExpired(rsp)) {
                            ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                                @Override
                                public void reLoginTrue() {
                                    getDepartment();
                                }

                                @Override
                                public void reLoginFalse(String errMsg) {
                                    T.showShort(errMsg);
                                }
                            });
                        } else {
                            // Any other error is shown with canClose set, so the screen closes
                            // once the dialog goes away.
                            canClose = true;
                            showWarning(JsonUtil.showResult(rsp));
                        }
                    }
                    break;
                case SET_SIGN:
                    if (JsonUtil.isOK(rsp)) {
                        T.showShort(JsonUtil.showMessage(rsp));
                        // The caller receives RESULT_OK only on a successful signing; on failure
                        // the screen stays open so the user can retry.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        T.showShort(JsonUtil.showResult(rsp));
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Network failures for either request only show a toast; no state changes, so the user
            // can try again.
            T.showShort("网络请求失败，请稍后重试");
        }

        @Override
        public void onFinish(int what) {

        }
    };

    @Override
    protected void onDestroy() {
        // Asks the shared request helper to cancel all requests before the activity is torn down.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);
        // Views are bound first because loadIntent may show a warning or start a request whose
        // callback updates them.
        initView();
        loadIntent();
    }

    private void loadIntent() {
        if (getIntent() == null) {
            return;
        }
        customerID = getIntent().getIntExtra("customerID", -1);
        intentionStageID = getIntent().getIntExtra(KEY_INTENTION_STAGE_ID, -1);
        // Without both IDs no builder is created and nothing is fetched, so the screen only shows
        // the warning and closes.
        if (customerID == -1 || intentionStageID == -1) {
            canClose = true;
            showWarning("参数有误: " + customerID + " , " + intentionStageID);
            return;
        }
        depart_Builder = new AlertDialog.Builder(context);
        getDepartment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
            case R.id.SignContractChoseDepart:
                showDepartDialog();
                break;
            case R.id.SignContractSaveBtn:
                // The request is sent only after the amount and department checks pass.
                if (checkInput()) {
                    setSign();
                }
                break;
            case R.id.userSelect:
                selectUser();
                break;
            case R.id.templateIdSelect:
                show收款模板Dialog();
                break;
        }
    }

    private boolean checkInput() {
        if (isEmpty(contractAmountInput.getText())) {
            showWarning("请输入合同金额");
            return false;
        }
        // The save button itself stays disabled until a positive department ID is chosen, see
        // checkNeedEnableCommitButton.
        if (projectDepartmentID == 0) {
            showWarning("请选择工程部");
            return false;
        }
        return true;
    }

    private void selectUser() {
        Intent intent = new Intent(context, SelectCustomersUserActivity.class);
        // Passes the currently chosen department, which is still -1 if none has been picked.
        intent.putExtra("DEPARTMENT_ID", projectDepartmentID);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQ_SELECT_USER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the previously chosen user
        // in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECT_USER:
                    user = data.getParcelableExtra("SELECTED_BEAN");
                    userSelect.setText(user.getRemarkName());
                    break;
            }
        }
    }

    // Loads the project departments and receivables plan templates used for signing
    private void getDepartment() {
        // The same listener handles the reply under GET_DEPARTMENT, including the retry after
        // re-login.
        NoHttpUtils.request(GET_DEPARTMENT, "签约前参数",
                ParamsUtilsV3.getCustomerContractParm(customerID, intentionStageID),
                responseListener);
    }

    private void setSign() {
        // Optional fields fall back to defaults: no user gives ID 0, an empty remark gives "", and
        // an unpicked template gives -1.
        NoHttpUtils.request(SET_SIGN, "设置为已签",
                ParamsUtilsV3.settingCustomerContractStatus(customerID, intentionStageID,
                        contractAmountInput.getText().toString(), projectDepartmentID,
                        user == null ? 0 : user.getUserID(),
                        edit_Input==null || isEmpty(edit_Input) ? "" : edit_Input.getText().toString(),
                        收款模板ID), responseListener);
    }

    protected void showDepartDialog() {
        // With nothing loaded yet, this tap only starts a new request and shows no dialog; the
        // user taps again once data arrives.
        if (departmentList == null) {
            getDepartment();
            return;
        }
        List<String> list = new ArrayList<>();
        if (departmentList.size() == 0 || departmentList == null) {
            // A single placeholder entry stands in for an empty list.
            list.add("暂无可选部门");
        }
        // With the placeholder the list has size 1, so for an empty department list 1 < 0 fails
        // and nothing is added; with 3 departments 0 < 3 holds and all 3 names are added, keeping
        // positions aligned with departmentList.
        if (list.size() < departmentList.size()) {
            for (int i = 0; i < departmentList.size(); i++) {
                list.add(departmentList.get(i).getDepartmentName());
            }
        }
        String[] strings = ListStringUtils.ListToStringArr(list);
        depart_Builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards the placeholder case so tapping it changes nothing.
                if (departmentList.size() > 0) {
                    projectDepartmentID = departmentList.get(which).getDepartmentID();
                    SignContractChoseDepart.setText(departmentList.get(which).getDepartmentName());
                    // Choosing a department can enable the save button if an amount is already
                    // entered.
                    checkNeedEnableCommitButton();
                }
            }
        });
        depart_Builder.show();
    }

    protected void show收款模板Dialog() {
        // Same load-on-demand rule as the department dialog.
        if (收款模板List == null) {
            getDepartment();
            return;
        }
        List<String> list = new ArrayList<>();
        if (收款模板List.size() == 0 || 收款模板List == null) {
            list.add("暂无可选部门");
        }
        // Same placeholder and alignment logic as the department dialog, so "which" indexes
        // straight into the template list.
        if (list.size() < 收款模板List.size()) {
            for (int i = 0; i < 收款模板List.size(); i++) {
                list.add(收款模板List.get(i).getTemplateName());
            }
        }
        String[] strings = ListStringUtils.ListToStringArr(list);
        depart_Builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (收款模板List.size() > 0) {
                    // The template choice does not affect whether the save button is enabled.
                    收款模板ID = 收款模板List.get(which).getTemplateID();
                    templateIdSelect.setText(收款模板List.get(which).getTemplateName());
                }
            }
        });
        depart_Builder.show();
    }

    private void checkNeedEnableCommitButton() {
        // Enabled only when the amount has text and a department with a positive ID is chosen;
        // re-run after each amount edit and department pick.
        boolean hasAmount = notEmpty(contractAmountInput) && notEmpty(contractAmountInput.getText().toString());
        boolean hasDepart = notEmpty(SignContractChoseDepart) && projectDepartmentID > 0;
        SignContractSaveBtn.setEnabled(hasAmount && hasDepart);
    }

    private void initView() {
        back = (Button) findViewById(com.luck.picture.lib.R.id.back);
        title = (TextView) findViewById(R.id.title);
        SignContractChoseDepart = (TextView) findViewById(R.id.SignContractChoseDepart);
        SignContractSaveBtn = (Button) findViewById(R.id.SignContractSaveBtn);
        // Disabled at start, since no amount or department is set yet.
        SignContractSaveBtn.setEnabled(false);
        title.setText("签约");
        back.setOnClickListener(this);
        SignContractChoseDepart.setOnClickListener(this);
        SignContractSaveBtn.setOnClickListener(this);

        contractAmountInput = (EditText) findViewById(R.id.contractAmountInput);
        contractAmountInput.setOnClickListener(this);
        userSelect = (TextView) findViewById(R.id.userSelect);
        userSelect.setOnClickListener(this);
        templateIdSelect = (TextView) findViewById(R.id.templateIdSelect);
        templateIdSelect.setOnClickListener(this);

        edit_Input = (TextInputEditText) findViewById(R.id.edit_Input);

        // Each edit to the amount re-checks whether saving is allowed.
        contractAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNeedEnableCommitButton();
            }
        });
        // Replaces the inherited loadingDismiss listener; a dismissal closes the screen only if
        // canClose was set.
        loadingDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (canClose) {
                    closeIfActive();
                }
                // Cleared on every dismissal, so later dialogs don't close the screen.
                canClose = false;
            }
        };
    }

}
