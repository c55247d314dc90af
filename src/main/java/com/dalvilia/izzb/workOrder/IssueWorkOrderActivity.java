/*
 * Screen for publishing a work order on a project: it collects content text, a type, a receiver,
 * an urgency level and optional photos, then posts them to the server. On creation it reads the
 * project id from the launching intent and fires two requests, one for the project name and
 * work-order types and one for the project's users. All three kinds of request report to one
 * response listener that branches on the request code. Tapping publish validates input, logs in
 * again, then runs commitThisProject, which uploads selected photos first and sends the save
 * request afterwards. The fields ImgData, imagecurrent, count and pathArr carry the upload state
 * between these callbacks.
 */
package com.dalvilia.izzb.workOrder;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.workOrder.Bean.MyUser;
import com.dalvilia.izzb.workOrder.Bean.User;
import com.dalvilia.izzb.workOrder.Bean.WorkOrderLode;
import com.dalvilia.izzb.workOrder.UntilsV3.JsonUtilsV3;
import com.dalvilia.izzb.workOrder.UntilsV3.ParamsUtilsV3;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IssueWorkOrderActivity extends BaseTakePhotoActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Button mBack;
    private TextView mTitle;
    private TextView mLeftText;
    private TextView mRightText;
    private EditText mIssueWorkOrderContentEdit;
    private SvranPicSelectedView mIssueAddImage;
    private TextView mIssueWorkOrderTypeText;
    private TextView mIssueProjectUserText;
    private RadioGroup mIssueUrgencyGroup;
    /**
     * Request codes passed as the what value, so the shared responseListener can tell which of the
     * three calls a callback belongs to.
     */
    private static final int GET_WORKORDER_LODE = 0x00C51101;//获取工单类型
    private static final int ADD_WORKORDER = 0x00C51103;//添加工单
    private static final int GET_USER = 0x00C51102;//获取角色


    WorkOrderLode workOrderLode;
    LayoutInflater inflater;
    AlertDialog.Builder type_Builder;//工单类型对话框
    AlertDialog.Builder user_Builder;//选择用户对话框
    /**
     * Filled from the load response; showTypeDialog reads it and requests the load again while it
     * is empty.
     */
    List<WorkOrderLode.WorkOrderType> typeList = new ArrayList<>();
    List<User.UserListBean> userListBeen = new ArrayList<>();
    List<User.OwnerUserListBean> ownerUserListBeen = new ArrayList<>();

    /**
     * Receivers shown by showUserDialog, merged from the staff and owner lists of the user
     * response; entries are only appended to it in this class, never removed.
     */
    List<MyUser> userList = new ArrayList<>();
    User user;
    boolean editMode = false;
    int whichPic_upFile = -1;
    /**
     * count is the number of photos to upload, set when uploading starts; imagecurrent is the
     * index of the next photo and is advanced by the upload callbacks.
     */
    int count = 0;
    int imagecurrent = 0;
    ProgressDialog pd_upFile;
    /**
     * Server paths returned by the upload responses, accumulated in order; its JSON text becomes
     * ImgData.
     */
    JSONArray pathArr = new JSONArray();
    /**
     * Set from the NEED_GO_LIST extra; when true, a successful save opens the project screen
     * before this one closes.
     */
    private boolean needGoList = false;

    @Override
    protected void onDestroy() {
        // Cancels pending requests before teardown, so their listeners, which touch views and call
        // finish, are not run against this destroyed screen.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_workorder);
        initView();
        // context is assigned after initView; initView only stores it in a click listener that
        // runs later, so the order is harmless.
        context = this;
        inflater = LayoutInflater.from(this);
        user_Builder = new AlertDialog.Builder(context);
        type_Builder = new AlertDialog.Builder(context);
        // The project id must be read before the two requests below, which both send it.
        getIntentDatas();
        addWorkOrderLode();
        getUserRoleByID();

    }

    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or empty id closes the screen, and needGoList is then left false.
            ProjectID = intent.getStringExtra("id");
            if (StringUtils.isEmptyString(ProjectID)) {
                T.showShort("数据有误,请刷新后重试!");
                finish();
                return;
            }
            needGoList = getIntent().getBooleanExtra("NEED_GO_LIST", false);
        }
    }

    /**
     * Form state sent by addWorkOrder; empty strings mean not chosen yet, and DegreeLevel starts
     * at "1", the value the normal urgency button sets.
     */
    String ProjectID = "", ProjectName = "", TypeID = "", TypeName = "", Content = "", ImgData = "", ToUserID = "", ToRemakName = "", DegreeLevel = "1",toDepartmentID="",toUserType="";


    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Only the save request shows progress and disables the publish button, which onFinish
            // re-enables, so a second tap cannot send a duplicate save while one is pending.
            if (what == ADD_WORKORDER) {
                showProgress("");
                mRightText.setEnabled(false);
            }

        }

        @Override
        public void onSucceed(int what, Response<String> response) {

            String result = response.get();
            switch (what) {
                case GET_WORKORDER_LODE:
                    if (JsonUtil.isOK(result)) {
                        workOrderLode = JsonUtilsV3.addWorkOrderLode(result);
                        // Keeps the project name for the save request and replaces typeList with
                        // the server's types.
                        ProjectName = workOrderLode.getProjectName();
                        typeList = workOrderLode.getWorkOrderTypeList();
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                addWorkOrderLode();
                            }

                            @Override
                            public void reLoginFalse(String errMsg) {
                                T.showShort(errMsg);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));

                    }
                    break;
                case GET_USER:
                    if (JsonUtil.isOK(result)) {
                        user = JsonUtilsV3.getProjectUserByProjectID(result);
                        userListBeen = user.getUserList();
                        ownerUserListBeen = user.getOwnerUserList();
                        // Staff entries get toUserType 0 and owner entries -1, so a later
                        // selection knows which list a receiver came from; for example one staff
                        // user and two owners give three entries typed 0, -1, -1.
                        if (notEmpty(user) && notEmpty(userListBeen) && userListBeen.size() > 0) {
                            for (int i = 0; i < userListBeen.size() && i >= 0 && i < userListBeen.size(); i++) {
                                MyUser myUser1 = new MyUser();
                                myUser1.setRemarkName(userListBeen.get(i).getRemarkName());
                                myUser1.setUserID(userListBeen.get(i).getUserID());
                                myUser1.setToUserType(0);
                                userList.add(myUser1);
                            }
                        }
                        if (notEmpty(user) && notEmpty(ownerUserListBeen) && ownerUserListBeen.size() > 0) {
                            for (int j = 0; j < ownerUserListBeen.size() && j >= 0 && j < ownerUserListBeen.size(); j++) {
                                MyUser myUser2 = new MyUser();
                                myUser2.setRemarkName(ownerUserListBeen.get(j).getRemarkName());
                                myUser2.setUserID(ownerUserListBeen.get(j).getUserID());
                                myUser2.setToUserType(-1);
                                userList.add(myUser2);
                            }
                        }
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                getUserRoleByID();
                            }

                            @Override
                            public void reLoginFalse(String errMsg) {
                                T.showShort(errMsg);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                case ADD_WORKORDER:
                    if (JsonUtil.isOK(result)) {
                        T.showShort(JsonUtil.showMessage(result));
                        if (needGoList) {
                            Intent intent = new Intent(context, ProjectEntityActivity.class);
                            try {
                                // A non-numeric project id leaves the projectId extra unset
                                // instead of aborting the navigation; jumpPage is passed as 3.
                                intent.putExtra("projectId", Integer.parseInt(ProjectID));
                            } catch (Exception e) {

                            }
                            intent.putExtra("jumpPage", 3);
                            startActivity(intent);
                        }
                        // The screen closes after a successful save whether or not the project
                        // screen was opened.
                        finish();
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // After re-login the commit is retried through commitThisProject,
                                // so photos are not uploaded again once ImgData holds their paths,
                                // unless imagecurrent is still below count.
                                commitThisProject();
                            }

                            @Override
                            public void reLoginFalse(String errMsg) {
                                T.showShort(errMsg);
                            }
                        });

                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {

        }

        @Override
        public void onFinish(int what) {
            // Mirrors onStart for the save request, undoing its progress dialog and button lock
            // once the request ends.
            if (what == ADD_WORKORDER) {
                hideProgressDialog();
                mRightText.setEnabled(true);
            }
        }
    };

    /**
     * 请求添加工单所需的数据
     */
    private void addWorkOrderLode() {
        // Loads the project name and work-order types for ProjectID; the GET_WORKORDER_LODE branch
        // of responseListener stores the result.
        NoHttpUtils.request(GET_WORKORDER_LODE, "添加工单获取的数据", ParamsUtilsV3.addWorkOrderLode(ProjectID), responseListener);
    }

    private void getUserRoleByID() {
        // Loads project staff and owners; the GET_USER branch merges them into userList.
        NoHttpUtils.request(GET_USER, "获取员工", ParamsUtilsV3.getProjectUserByProjectID(ProjectID), responseListener);
    }

    private void addWorkOrder() {
        // Sends the whole form; ImgData must be JSON array text, either the uploaded paths or
        // "[]", which commitThisProject ensures before calling this.
        NoHttpUtils.request(ADD_WORKORDER, "添加工单", ParamsUtilsV3.saveWorkOrder(ProjectID, ProjectName, TypeID, TypeName, Content, ImgData, ToUserID, ToRemakName, DegreeLevel,toUserType,toDepartmentID), responseListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftText:
                finish();
                break;
            case R.id.rightText:
                // Validation runs first, so an incomplete form never triggers re-login or upload.
                if (getInput()) {
                    commitAndNext();
                }
                break;
            case R.id.issue_WorkOrderTypeText:
                showTypeDialog();
                break;
            case R.id.issue_ProjectUserText:
                Intent intent = new Intent(this, ChoseReceiverActivity.class);
                // Started for a result; the chosen receiver comes back in onActivityResult under
                // REQ_CHOSE_RECEIVER.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("projectID",ProjectID);
                intent.putExtra("activityFlag",REQ_CHOSE_RECEIVER);
                startActivityForResult(intent,REQ_CHOSE_RECEIVER);
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the receiver picker; it is also sent to the picker as its activityFlag
     * extra.
     */
    public static final int REQ_CHOSE_RECEIVER = 1326;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQ_CHOSE_RECEIVER) {
            // The picker returns type, user id, display name and department id; checkInput later
            // accepts either a user id or a department id.
            toUserType = data.getStringExtra("userType");
            ToUserID = data.getStringExtra("userId");
            ToRemakName = data.getStringExtra("remarkName");
            toDepartmentID = data.getStringExtra("departmentID");
            // The label shows the full name, but the stored name drops everything up to the first
            // dash: "Sales - Clerk" becomes "Clerk"; with no dash, indexOf gives -1, so the whole
            // trimmed name is kept.
            mIssueProjectUserText.setText(ToRemakName);
            if (notEmpty(ToUserID)) {
                ToRemakName = ToRemakName.substring(ToRemakName.indexOf("-") + 1).trim();
            }
            // A missing department id only shows a message; the other returned values are still
            // kept.
            if(isEmpty(toDepartmentID)){
                showMessage("部门ID错误!");
            }

        }
    }

    protected void showTypeDialog() {
        //采取集合加数组的形式，然后在对话框中设置item
        //1,如果List集合为空，再重新去请求数据
        if (typeList == null || typeList.isEmpty()) {
            addWorkOrderLode();
            return;
        }
        //2,集合不为空，把服务器返回的数据遍历到集合里
        List<String> items = new ArrayList<>();
        //3,判断集合的大小和服务器返回数据的大小是否一致，
        if (items.size() < typeList.size()) {
            //3.1如果从服务器获取数据大小大于集合中的数据就遍历，填充到集合里面
            for (int i = 0; i < typeList.size(); i++) {
                //3.2将服务器中返回的数据放入到集合中
                items.add(typeList.get(i).getTypeName());
            }
        }
        //4,集合中填充好之后，将集合转换成数组形式，显示到dialog中
        String[] typeNames = ListStringUtils.ListToStringArr(items);
        //5,dialog内数据选择之后获取点击点，点击点就是点击到那个item，从而就能获取
        type_Builder.setItems(typeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes typeList directly, relying on the order copied above.
                mIssueWorkOrderTypeText.setText(typeList.get(which).getTypeName());
                TypeID = typeList.get(which).getTypeID();
                TypeName = typeList.get(which).getTypeName();
                LogUtils.i(TypeID);
            }
        });

        type_Builder.show();

    }


    protected void showUserDialog() {

        // Only a null list triggers a reload; an empty list still opens the dialog.
        if (userList == null) {
            getUserRoleByID();
            return;
        }
        List<String> userNames = new ArrayList<>();
        // With no receivers a single placeholder row is shown; the loop below is then skipped
        // because 1 is not below 0, and tapping the row does nothing since userList is empty.
        if (userList.size() == 0) {
            userNames.add("暂无可选受理人");
        }
        if (userNames.size() < userList.size()) {
            for (int j = 0; j < userList.size(); j++) {
                userNames.add(userList.get(j).getRemarkName());
            }
        }
        String[] userListData = ListStringUtils.ListToStringArr(userNames);
        user_Builder.setItems(userListData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (userList.size() > 0 && userList != null) {
                    // Compares the logged-in account id, as text, with the entry's id and refuses
                    // self-assignment, keeping the previous choice.
                    if (String.valueOf(AppDataConfig.ACCOUNT.getUserID()).equals(userList.get(which).getUserID())) {
                        T.showShort("您不能选择自己作为受理人");
                        return;
                    }
                    mIssueProjectUserText.setText(userList.get(which).getRemarkName());
                    ToUserID = userList.get(which).getUserID();
                    ToRemakName = userList.get(which).getRemarkName();
                    // Stored as text, "0" for staff or "-1" for owners, matching the values set
                    // when userList was built.
                    toUserType = String.valueOf(userList.get(which).getToUserType());

                }
            }
        });
        user_Builder.show();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the three urgency buttons to levels 1, 2 and 3; any other id leaves DegreeLevel
        // unchanged.
        switch (checkedId) {
            case R.id.issue_UrgencyNormal:
                DegreeLevel = "1";
                break;
            case R.id.issue_UrgencyUrgent:
                DegreeLevel = "2";
                break;
            case R.id.issue_UrgencyImportant:
                DegreeLevel = "3";
                break;
        }
    }

    public void commitAndNext() {
        // Every publish first goes through re-login, and the commit runs only if it succeeds; a
        // failure just shows its message.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String errMsg) {
                T.showShort(errMsg);
            }
        });
    }

    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new horizontal progress dialog for each upload, titled with the one-based photo
            // number: imagecurrent 0 shows photo 1.
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("第" + (imagecurrent + 1) + "张图片上传中...");
            pd_upFile.show();
            // Cancelling the dialog cancels all pending requests, including the current upload.
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    T.showShort("中断上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            // Advances the photo index when an upload request ends; fileUploadRespListener also
            // advances it on a successful response.
            imagecurrent++;
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // An upload error restarts the index at zero.
            imagecurrent = 0;

        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * 上传单张图片的回调监听器
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            LogUtils.i("上传图片返回: " + result);
            if (JsonUtil.isOK(result)) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The server's Message array holds the stored paths; each one is appended to
                    // pathArr, and ImgData is rebuilt from it.
                    JSONArray msg = json.getJSONArray("Message");
                    for (int i = 0; i < msg.length(); i++) {
                        pathArr.put(msg.getString(i));
                    }
                    ImgData = pathArr.toString();
                    imagecurrent++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imagecurrent);
                    LogUtils.i("分离提交方法" + ImgData);
                    // Once the number of collected paths equals count, the commit is called again;
                    // with ImgData now non-empty it no longer takes the first-upload branch. For
                    // example, with count 2 and one path per response, the second response
                    // triggers it.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else if (JsonUtil.IsExpired(result)) {
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // After re-login the upload is retried from the current index.
                        upImageFiles(imagecurrent);
                    }

                    @Override
                    public void reLoginFalse(String errMsg) {
                        T.showShort(errMsg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(result));


            }

        }

        @Override
        public void onFailed(int what, Response response) {
            // A failure only reports the one-based photo number; imagecurrent is left as it is, so
            // a later commit resumes from there.
            T.showShort(("第" + (imagecurrent + 1) + "张图片上传失败!"));
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    private void commitThisProject() {
        LogUtils.i("mIssueAddImage.getPhotoFiles():" + mIssueAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + ImgData);

        // First pass: photos are selected and no paths exist yet. count is taken from imagList,
        // the list saved in onTakePhotoResult, and uploading starts at imagecurrent.
        if (notEmpty(mIssueAddImage.getPhotoFiles()) && StringUtils.isEmptyString(ImgData)) {
            whichPic_upFile = R.id.issue_AddImage;
            count = imagList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imagecurrent);
            upImageFiles(imagecurrent);
        } else if (imagecurrent < count) {
            upImageFiles(imagecurrent);
        } else {
            // With no photos an empty JSON array is sent, so the save request still carries array
            // text.
            if (StringUtils.isEmptyString(ImgData)) ImgData = "[]";

            LogUtils.i("完成的ImageData:" + ImgData + "\n角色ID:" + ToUserID + "\n紧急程度:" + DegreeLevel);
            addWorkOrder();
        }
    }

    /**
     * 上传图片的通用方法
     *
     * @param i 角标
     */
    private void upImageFiles(int i) {
        // Uses the single form field name "File"; i becomes the request's what code, and the
        // view's current photo list is passed with it.
        List<String> list = new ArrayList<>();
        list.add("File");
        NoHttpUtils.requestFiles(i, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), list, mIssueAddImage.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }

    private boolean getInput() {
        // Only the content is read from the view; type, receiver and urgency are already held in
        // fields set by the dialogs, the picker and the radio group.
        Content = mIssueWorkOrderContentEdit.getText().toString();

        return checkInput();
    }

    private boolean checkInput() {
        // Checks run in the order content, type, receiver, and the first gap stops with its own
        // message.
        if (StringUtils.isEmptyString(Content)) {
            T.showShort("请输入工单内容");
            return false;
        }
        if (StringUtils.isEmptyString(TypeID)) {
            T.showShort("请选择工单类型");
            return false;
        }
        // Either a user id or a department id counts as a receiver.
        if (StringUtils.isEmptyString(ToUserID) && isEmpty(toDepartmentID)) {
            T.showShort("请选择受理人");
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted: it opens a confirmation and returns true, and only the yes button
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new AlertDialog.Builder(this).setTitle("确认放弃?")
                    .setMessage("确认放弃编辑的内容退出?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            closeIfActive();
                        }
                    }).setNegativeButton(android.R.string.no, null).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        // The back button id comes from the picture library's resources; the button is hidden, and
        // the left and right texts act as cancel and publish.
        mBack = (Button) findViewById(com.luck.picture.lib.R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mLeftText = (TextView) findViewById(R.id.leftText);
        mRightText = (TextView) findViewById(R.id.rightText);
        mIssueWorkOrderContentEdit = (EditText) findViewById(R.id.issue_workOrderContentEdit);
        mIssueAddImage = (SvranPicSelectedView) findViewById(R.id.issue_AddImage);
        mIssueWorkOrderTypeText = (TextView) findViewById(R.id.issue_WorkOrderTypeText);
        mIssueProjectUserText = (TextView) findViewById(R.id.issue_ProjectUserText);
        mIssueUrgencyGroup = (RadioGroup) findViewById(R.id.issue_UrgencyGroup);

        mBack.setVisibility(View.GONE);
        mLeftText.setVisibility(View.VISIBLE);
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("发布工单");
        mLeftText.setText("取消");
        mRightText.setText("立即发布");

        mBack.setOnClickListener(this);
        mLeftText.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mIssueWorkOrderTypeText.setOnClickListener(this);
        mIssueProjectUserText.setOnClickListener(this);
        mIssueUrgencyGroup.setOnCheckedChangeListener(this);
        // Adding a photo offers album or camera; pickImageMultipleInfinite gets false for the
        // album and true for the camera, and results return through onTakePhotoResult. The third
        // option just dismisses the dialog.
        mIssueAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"相册", "拍照", "取消"},
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            pickImageMultipleInfinite(false);
                                        } else if (which == 1) {
                                            pickImageMultipleInfinite(true);
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();
            }
        });
    }

    /**
     * Snapshot of the view's photo files after each pick; commitThisProject takes count from its
     * size.
     */
    List<File> imagList;

    @Override
    protected void onTakePhotoResult(boolean isResizeSuccess, List<LocalMedia> list, String msg) {
        // An empty or null pick changes nothing.
        if (isEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            mIssueAddImage.addPhoto(list.get(i).getPath());
        }
        // Refreshed after the new paths are added, so it reflects every photo the view now holds.
        imagList = mIssueAddImage.getPhotoFiles();
    }


    File selec_ImgDataPath;


}
