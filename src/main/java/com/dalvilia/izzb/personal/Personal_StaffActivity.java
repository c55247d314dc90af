/*
 * Edits the signed-in user's staff profile. onCreate requests the user info, and its reply fills
 * the form and starts a department-list request. The department reply turns the stored
 * DepartmentID into a name. One listener handles all three requests, telling them apart by the
 * what codes. Saving copies the views into the string fields in getData, validates them in noChose
 * and posts them. Birthday and department are picked from a date picker and a list dialog rather
 * than typed.
 */
package com.dalvilia.izzb.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.beans.DepartmentList;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.personal.Bean.UserInfo;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.EX_Utils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Personal_StaffActivity extends BaseActivity implements View.OnClickListener {

    private Button includeBack;
    private TextView includeTitle;
    private TextView mPersonal_BasicAccount;
    private TextView mPersonal_BasicRoleName;
    private TextView mPersonal_BasicStoreName;
    private EditText mPersonal_BasicRemarkName;
    private RadioGroup mPersonal_BasicSexGroup;
    private RadioButton mPersonal_BasicMaleRadio;
    private RadioButton mPersonal_BasicFemaleRadio;
    private TextView mPersonal_BasicBirthday;
    private TextView mPersonal_BasicCompany;
    private LinearLayout mPersonal_BasicDepartmentLayout;
    private TextView mPersonal_BasicDepartment;
    private EditText mPersonal_BasicEmail;
    private EditText mPersonal_BasicMobile;
    private EditText mPersonal_BasicQQ;
    private Button mPersonal_BasicSave;

    /**
     * Request codes are passed to NoHttpUtils and handed back as what, so the single
     * responseListener can branch per request.
     */
    private static final int GET_USER_INFO = 49153;
    private static final int GET_DEPARTMENT = 49154;
    private static final int SAVE_USER_INFO = 49155;

    /**
     * Set from the user-info reply and null until it arrives; setStaffData treats null as a reason
     * to fetch again.
     */
    UserInfo basicInfo;
    AlertDialog.Builder depart_Builder;
    Context context;

    private List<DepartmentList> mDepartmentList = new ArrayList<>();

    /**
     * Form values are copied out of the views by getData and sent by saveStaff.
     */
    String RemarkName = "";
    String Email = "";
    String Mobile = "";
    String Gender = "";
    String Birthday = "";
    String Company = "";
    /**
     * Starts as 0. It is replaced by the server's value when the user info arrives and by the
     * chosen item in the department dialog, and it is sent unchanged if the user never picks one.
     */
    int DepartmentID = 0;
    String QQ = "";

    //选择生日弹窗
    private void selectBirthday() {

        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 1 is February and the picker spans 1 February
        // 1900 to 1 February 1990.
        startDate.set(1900, 1, 1, 0, 0);
        Calendar endDate = Calendar.getInstance();
        endDate.set(1990, 1, 1, 0, 0);

        DateTimePickerUtil.bottom(this, startDate, endDate, new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                // The formatted text holds a date and a time separated by a space. Keeping the
                // part before the space stores text such as "1985-03-07", the same ten-character
                // form that setStaffData shows.
                String fm = simpleDateFormat.format(date).split(" ")[0];
                mPersonal_BasicBirthday.setText(fm);
            }
        });
    }


    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Only the save request changes the button. It is disabled and relabelled while the
            // request is in flight, so repeated taps cannot start a second save, and onFinish
            // restores it.
            if (what == SAVE_USER_INFO) {
                mPersonal_BasicSave.setText("保存中...");
                mPersonal_BasicSave.setEnabled(false);
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String mResponseStr = response.get();
            switch (what) {
                case GET_USER_INFO:
                    if (JsonUtil.isOK(mResponseStr)) {
                        basicInfo = JsonUtil.getUserInfo(mResponseStr);
                        // DepartmentID is copied before getDepartment is called so that the later
                        // department reply can find the matching name. setStaffData fills the
                        // other fields straight away.
                        DepartmentID = basicInfo.getDepartmentID();
                        getDepartment();
                        setStaffData();
                    } else if(JsonUtil.IsExpired(mResponseStr)){
                        //去重新登录
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                //重新登录成功，重新发送请求
                                getStaffData();
                            }

                            @Override
                            public void reLoginFalse(String message) {
                                T.showShort(message);
                            }
                        });
                    }else {
                        T.showShort(JsonUtil.showResult(mResponseStr));
                    }
                    break;
                case GET_DEPARTMENT:
                    if (JsonUtil.isOK(mResponseStr)) {
                        if (mDepartmentList == null) {
                            mDepartmentList = new ArrayList<>();
                        }
                        mDepartmentList = JsonUtil.getDepartmentList(mResponseStr);
                        // Returns at the first department whose ID matches, and each non-matching
                        // entry before it sets the placeholder. For example, ID 5 against IDs [3,
                        // 5] first shows the placeholder, then the name of 5. With no match the
                        // label ends as "请选择"; with an empty list it is left as it was.
                        for (int i = 0; i < mDepartmentList.size(); i++) {
                            if (DepartmentID == mDepartmentList.get(i).getDepartmentID()) {
                                mPersonal_BasicDepartment.setText(mDepartmentList.get(i).getDepartmentName());
                                return;
                            } else {
                                mPersonal_BasicDepartment.setText("请选择");
                            }
                        }

                    }
                    break;
                case SAVE_USER_INFO:
                    if (JsonUtil.isOK(mResponseStr)) {
                        // A successful save closes the screen and then shows the server's message;
                        // a failed save leaves the screen open with the result text.
                        finish();
                        T.showShort(JsonUtil.showMessage(mResponseStr));
                    } else {
                        T.showShort(JsonUtil.showResult(mResponseStr));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // One message covers a failure of any of the three requests.
            T.showShort("网络请求失败，请稍后重试");
        }

        @Override
        public void onFinish(int what) {
            if (what == SAVE_USER_INFO) {
                mPersonal_BasicSave.setText("保存信息");
                mPersonal_BasicSave.setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_staff);
        context = this;
        bindViews();
        getStaffData();
        depart_Builder = new AlertDialog.Builder(context);
        mPersonal_BasicSexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.personal_BasicMaleRadio:
                        mPersonal_BasicMaleRadio.setChecked(true);
                        break;
                    case R.id.personal_BasicFemaleRadio:
                        mPersonal_BasicFemaleRadio.setChecked(true);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_BasicBirthday:
                selectBirthday();
                break;

            case R.id.personal_BasicDepartmentLayout:
                //选择部门
                showDepartmentDialog();
                break;
            case R.id.personal_BasicSave:
                saveStaff();
                break;
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //终止已取消
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    //获取员工资料
    private void getStaffData() {
        NoHttpUtils.request(GET_USER_INFO,
                "获取员工资料",
                ParamsUtils.getUserInfo(),
                responseListener
        );
    }

    //获取部门列表
    private void getDepartment() {
        NoHttpUtils.request(GET_DEPARTMENT,
                "获取部门列表",
                ParamsUtils.getDepartmentList(),
                responseListener
        );
    }

    /**
     * 保存员工信息
     */
    private void saveStaff() {
        if (getData()) {
            NoHttpUtils.request(SAVE_USER_INFO,
                    "保存资料",
                    ParamsUtils.saveUserInfo(RemarkName, Email, Mobile, Gender, Birthday, Company, DepartmentID, QQ),
                    responseListener
            );
        }
    }

    private void setStaffData() {
        // With no user info yet, nothing is filled and the info is requested again; that reply
        // calls this method a second time.
        if (basicInfo == null) {
            getStaffData();
            return;
        }
        //account
        if (!StringUtils.isEmpty(basicInfo.getAccount())) {
            mPersonal_BasicAccount.setText(basicInfo.getAccount());
        }
        //roleName
        if (!StringUtils.isEmpty(basicInfo.getRoleName())) {
            mPersonal_BasicRoleName.setText(basicInfo.getRoleName());
        }
        //storeName
        if (!StringUtils.isEmpty(basicInfo.getStoreName())) {
            mPersonal_BasicStoreName.setText(basicInfo.getStoreName());
        }
        //name
        if (!StringUtils.isEmpty(basicInfo.getRemarkName())) {
            mPersonal_BasicRemarkName.setText(basicInfo.getRemarkName());
        }
        //birthday
        if (!StringUtils.isEmpty(basicInfo.getBirthday())) {
            // Keeps the first ten characters, the yyyy-MM-dd length that the birthday picker
            // writes.
            mPersonal_BasicBirthday.setText(basicInfo.getBirthday().substring(0, 10));
        }
        //company
        mPersonal_BasicCompany.setText(AppDataConfig.ACCOUNT.getMerchantName());
        //email
        if (!StringUtils.isEmpty(basicInfo.getEmail())) {
            mPersonal_BasicEmail.setText(basicInfo.getEmail());
        }
        //mobile
        if (!StringUtils.isEmpty(basicInfo.getMobile())) {
            mPersonal_BasicMobile.setText(basicInfo.getMobile());
        }
        //qq
        if (!StringUtils.isEmpty(basicInfo.getQQ())) {
            mPersonal_BasicQQ.setText(basicInfo.getQQ());
        }
        //gender
        //性别 0 男， 1 女
        int genderInt = basicInfo.getGender();
        // A gender other than 0 or 1 leaves both buttons unchecked, so Gender stays empty and
        // noChose asks for a gender until one is picked.
        if (genderInt == 0) {//0男
            mPersonal_BasicMaleRadio.setChecked(true);
        } else if (genderInt == 1) {
            mPersonal_BasicFemaleRadio.setChecked(true);
        }
    }

    private void showDepartmentDialog() {
        if (mDepartmentList == null) {
            getDepartment();
            return;
        }
        // With an empty list, the names hold only the "no department" placeholder, and the loop is
        // skipped because 1 is not less than 0. With n departments, the names start empty and all
        // n are added, so each item position equals its list index.
        ArrayList<String> mNameList = new ArrayList<>();

        if (mDepartmentList.size() == 0 || mDepartmentList == null) {
            mNameList.add("暂无可选部门");
        }

        if (mNameList.size() < mDepartmentList.size()) {
            for (int i = 0; i < mDepartmentList.size(); i++) {
                mNameList.add(mDepartmentList.get(i).getDepartmentName());
            }
        }
        //转数组
        String[] mNameStrings = ListStringUtils.ListToStringArr(mNameList);
        //弹窗选择部门
        depart_Builder.setItems(mNameStrings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The size check makes tapping the placeholder do nothing. Otherwise which indexes
                // straight into mDepartmentList and updates both the ID to send and the label.
                if (mDepartmentList.size() > 0) {
                    DepartmentID = mDepartmentList.get(which).getDepartmentID();
                    mPersonal_BasicDepartment.setText(mDepartmentList.get(which).getDepartmentName());
                }
            }
        });

        // The builder is reused on every opening; setItems replaces the previous items and
        // listener before show.
        depart_Builder.show();
    }

    private Boolean noChose() {
        Boolean ready = false;
        // Checks stop at the first failure, in the order name, gender, birthday, email. Email
        // passes when it is empty or when EX_Utils accepts it, so an empty email passes and "abc"
        // fails. Mobile and QQ are not checked.
        if (StringUtils.isEmptyString(RemarkName)) {
            T.showShort("请输入您的真实姓名");
        } else if (StringUtils.isEmptyString(Gender)) {
            T.showShort("请选择您的性别");
        } else if (StringUtils.isEmptyString(Birthday)) {
            T.showShort("请选择您的出生日期");
        } else if (!(StringUtils.isEmptyString(Email) || EX_Utils.isEmail(Email))) {
            T.showShort("请填写正确的邮箱地址");
        } else {
            ready = true;
        }
        return ready;
    }

    private Boolean getData() {
        RemarkName = mPersonal_BasicRemarkName.getText().toString();
        // Only the email is trimmed; the name and the other fields are sent as typed.
        Email = mPersonal_BasicEmail.getText().toString().trim();
        Mobile = mPersonal_BasicMobile.getText().toString();
        Birthday = mPersonal_BasicBirthday.getText().toString();
        Company = mPersonal_BasicCompany.getText().toString();
        QQ = mPersonal_BasicQQ.getText().toString();

        // When neither button is checked, Gender keeps its previous value, initially empty.
        if (mPersonal_BasicMaleRadio.isChecked()) {
            Gender = "0";
        } else if (mPersonal_BasicFemaleRadio.isChecked()) {
            Gender = "1";
        }
        return noChose();
    }

    private void bindViews() {
        includeBack = (Button) findViewById(com.luck.picture.lib.R.id.back);
        includeTitle = (TextView) findViewById(R.id.title);
        mPersonal_BasicAccount = (TextView) findViewById(R.id.personal_BasicAccount);
        mPersonal_BasicRoleName = (TextView) findViewById(R.id.personal_BasicRoleName);
        mPersonal_BasicStoreName = (TextView) findViewById(R.id.personal_BasicStoreName);
        mPersonal_BasicRemarkName = (EditText) findViewById(R.id.personal_BasicRemarkName);
        mPersonal_BasicSexGroup = (RadioGroup) findViewById(R.id.personal_BasicSexGroup);
        mPersonal_BasicMaleRadio = (RadioButton) findViewById(R.id.personal_BasicMaleRadio);
        mPersonal_BasicFemaleRadio = (RadioButton) findViewById(R.id.personal_BasicFemaleRadio);
        mPersonal_BasicBirthday = (TextView) findViewById(R.id.personal_BasicBirthday);
        mPersonal_BasicCompany = (TextView) findViewById(R.id.personal_BasicCompany);
        mPersonal_BasicDepartmentLayout = (LinearLayout) findViewById(R.id.personal_BasicDepartmentLayout);
        mPersonal_BasicDepartment = (TextView) findViewById(R.id.personal_BasicDepartment);
        mPersonal_BasicEmail = (EditText) findViewById(R.id.personal_BasicEmail);
        mPersonal_BasicMobile = (EditText) findViewById(R.id.personal_BasicMobile);
        mPersonal_BasicQQ = (EditText) findViewById(R.id.personal_BasicQQ);
        mPersonal_BasicSave = (Button) findViewById(R.id.personal_BasicSave);

        includeTitle.setText("基本信息");
        includeBack.setOnClickListener(this);
        // The birthday text and the department row open pickers on tap instead of being edited
        // directly.
        mPersonal_BasicBirthday.setOnClickListener(this);
        mPersonal_BasicDepartmentLayout.setOnClickListener(this);
        mPersonal_BasicSave.setOnClickListener(this);
    }
}
