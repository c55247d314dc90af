/*
 * Lets the user transfer a work order to another receiver and give a written reason. On open it
 * requests the project's users and merges staff and owner users into userList for a pick dialog.
 * The receiver can also be chosen in ChoseReceiverActivity, which returns a user ID, a display
 * name and a department ID. Confirming needs a reason and at least one of the two IDs, then sends
 * the transfer; success closes the screen after half a second. One response listener serves both
 * requests, told apart by their tags.
 */
package com.dalvilia.izzb.workOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.workOrder.Bean.MyUser;
import com.dalvilia.izzb.workOrder.Bean.User;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderTransferActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the receiver picker; it is also passed to that screen as "activityFlag".
     */
    public static final int REQ_CHOSE_RECEIVER = 1325;
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderTransferEdit;
    public static String workOrderID = "";
    /**
     * Tags that route responses inside the shared responseListener.
     */
    private static final int CHANGE_USER = 53257;
    private static final int GET_USER = 851988;
    User user;
    List<User.UserListBean> userListBeen = new ArrayList<>();
    List<User.OwnerUserListBean> ownerUserListBeen = new ArrayList<>();
    /**
     * Merged pick list built from the GET_USER response.
     */
    List<MyUser> userList = new ArrayList<>();
    AlertDialog.Builder user_Builder;
    /**
     * Receiver chosen either from the pick dialog or from ChoseReceiverActivity; whichever choice
     * came last is used.
     */
    String toUserID = "";
    String content = "";
    public static String projectID = "";
    /**
     * Set only from ChoseReceiverActivity's result; the pick dialog leaves it unchanged.
     */
    String toDepartmentID = "";
    @Override
    protected void onDestroy() {
        // 释放资源 取消网络请求
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_transfer);
        user_Builder = new AlertDialog.Builder(context);
        initView();
        // The user list loads with no progress dialog, because onStart shows one only for
        // CHANGE_USER.
        getUser_2();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                content = mWorkOrderTransferEdit.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    com.dalvilia.izzb.utils.T.showLong("请填写工单转接原因");
                    return;
                } else if (StringUtils.isEmpty(toUserID) && isEmpty(toDepartmentID)) {
                    com.dalvilia.izzb.utils.T.showLong("请选择受理人");
                    return;
                } else {
                    changeUser();
                }
                break;
            case R.id.workOrderTransfer_ChoseUser:
                Intent intent = new Intent(this, ChoseReceiverActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("projectID", projectID);
                intent.putExtra("activityFlag", REQ_CHOSE_RECEIVER);
                startActivityForResult(intent, REQ_CHOSE_RECEIVER);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CHOSE_RECEIVER) {
                // A result without these extras leaves the fields null; a missing department ID is
                // reported, but the chosen name and user stay set.
                toUserID = data.getStringExtra("userId");
                String remarkName = data.getStringExtra("remarkName");
                toDepartmentID = data.getStringExtra("departmentID");
                mWorkOrderTransferChoseUser.setText(remarkName);
                if (isEmpty(toDepartmentID)) {
                    showMessage("部门ID错误!");
                }
            }
        }
    }
    /**
     * Message 0 closes the screen; it is sent 500 ms after a successful transfer.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
        }
    };
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == CHANGE_USER) {
                showProgress("");
            }
        }
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (what == CHANGE_USER) {
                if (JsonUtil.isOK(result)) {
                    com.dalvilia.izzb.utils.T.showShort(JsonUtil.showMessage(result));
                    mHandler.sendEmptyMessageDelayed(0, 500);
                } else {
                    com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(result));
                }
            } else if (what == GET_USER) {
                if (JsonUtil.isOK(result)) {
                    // The parsed lists are stored on the activity and copied into userList; new
                    // entries are appended, so entries from an earlier load stay.
                    user = JsonUtilsV3.getProjectUserByProjectID(result);
                    userListBeen = user.getUserList();
                    ownerUserListBeen = user.getOwnerUserList();
                    if (notEmpty(user) && notEmpty(userListBeen) && userListBeen.size() > 0) {
                        for (int i = 0; i < userListBeen.size() && i >= 0 && i < userListBeen.size(); i++) {
                            MyUser myUser = new MyUser();
                            myUser.setRemarkName(userListBeen.get(i).getRemarkName());
                            myUser.setUserID(userListBeen.get(i).getUserID());
                            // Entries from the user list carry type 0; entries from the owner list
                            // below carry type -1.
                            myUser.setToUserType(0);
                            userList.add(myUser);
                        }
                    }
                    if (notEmpty(user) && notEmpty(ownerUserListBeen) && ownerUserListBeen.size() > 0) {
                        for (int i = 0; i < ownerUserListBeen.size() && i >= 0 && i < ownerUserListBeen.size(); i++) {
                            MyUser myUser = new MyUser();
                            myUser.setRemarkName(ownerUserListBeen.get(i).getRemarkName());
                            myUser.setUserID(ownerUserListBeen.get(i).getUserID());
                            myUser.setToUserType(-1);
                            userList.add(myUser);
                        }
                    }
                } else {
                    com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(result));
                }
            }
        }
        @Override
        public void onFinish(int what) {
            // Only the transfer shows a dialog, so only it hides one.
            if (what == CHANGE_USER) {
                hideProgressDialog();
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Shared by both requests, so a failed user load and a failed transfer show the same
            // text.
            com.dalvilia.izzb.utils.T.showShort("网络请求失败，请重试");
        }
    };
    private void getUser_2() {
        NoHttpUtils.request(GET_USER,
                "获取员工",
                ParamsUtils.getProjectUserByProjectID(projectID),
                responseListener);
    }
    private void changeUser() {
        // Sends the reason together with toUserID and toDepartmentID; either one may be empty.
        NoHttpUtils.request(CHANGE_USER,"转接负责人",
                ParamsUtilsV3.saveWorkOrderTransfer(
                        workOrderID,
                        toUserID,
                        content,
                        toDepartmentID
                ),
                responseListener);
    }
    /**
     * Builds the pick dialog from userList, showing a single placeholder row when there are no
     * users; if userList is null it requests the users again and shows nothing.
     */
    protected void showUserDialog(){
        if (userList == null) {
            getUser_2();
            return;
        }
        ArrayList<String> beans = new ArrayList<>();
        if (userList.size() == 0) {
            beans.add("暂无可选受理人");
        }
        // Example: an empty userList leaves one placeholder in beans, and 1 < 0 is false, so no
        // names are added. Three users leave beans empty, and 0 < 3, so all three names are added
        // and the row indexes match userList.
        if (beans.size() < userList.size()) {
            for (int i = 0; i < userList.size(); i++) {
                beans.add(userList.get(i).getRemarkName());
            }
        }
        String[] completeTailNumArray = ListStringUtils.ListToStringArr(beans);
        user_Builder.setItems(completeTailNumArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With an empty userList, tapping the placeholder selects nothing and only logs
                // the current ID.
                if (userList.size() > 0 && userList != null) {
                    // Compares the signed-in account's ID, as text, with the picked one and
                    // refuses a transfer to oneself.
                    if (String.valueOf(AppDataConfig.ACCOUNT.getUserID()).equals(userList.get(which).getUserID())) {
                        com.dalvilia.izzb.utils.T.showLong("您不能选择自己作为受理人");
                        return;
                    }
                    mWorkOrderTransferChoseUser.setText(userList.get(which).getRemarkName());
                    toUserID = userList.get(which).getUserID();
                }
                LogUtils.i("转接负责人UserID:" + toUserID);
            }
        });
        user_Builder.show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            // The back key closes the screen without sending anything.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private TextView mWorkOrderTransferChoseUser;
    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.rightText);
        mWorkOrderTransferEdit = findViewById(R.id.workOrderTransfer_Edit);
        mWorkOrderTransferChoseUser = findViewById(R.id.workOrderTransfer_ChoseUser);
        mTitle.setText("转接工单");
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText("转接");
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Tapping the receiver label opens ChoseReceiverActivity through onClick.
        mWorkOrderTransferChoseUser.setOnClickListener(this);
    }
}
