/*
 * Screen for adding a new case, or for viewing and editing an existing one. onCreate binds the
 * views, reads the launch extras and starts loading the department list; in edit mode it also
 * fetches the case detail, whose CaseBean fills the form. The project, community, designer and
 * description pickers answer through onActivityResult. House type, style and contract mode come
 * from the shared AppDataConfig.PROJECT_BASE_DATA, and the two single-image slots upload through
 * upFileImg, with witchPic recording which slot a pick is for. The next action checks the name and
 * designer, then either posts a new case or compares the edited form with the loaded bean, and
 * always ends by opening ChoseCasePicActivity and closing this screen.
 */
package com.dalvilia.izzb.cases;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.beans.DepartmentList;
import com.dalvilia.izzb.beans.ProjectBaseData;
import com.dalvilia.izzb.beans.UploadImgBean;
import com.dalvilia.izzb.cases.beans.CaseBean;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.customer.EditKInfoActivity;
import com.dalvilia.izzb.customer.SelectCustomersUserActivity;
import com.dalvilia.izzb.customerForOld.Bean.UserByDepartment;
import com.dalvilia.izzb.project.SelectCommunityActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CaseDetailsChangeDialog;
import com.dalvilia.izzb.views.SwitchButton;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.SimpleUploadListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑案例
 */

public class AddCaseActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    /**
     * Extras read by loadIntentData: the edit flag, the case id (checked only in edit mode),
     * whether the next action is visible, and a project name shown as given.
     */
    public static final String KEY_EDIT_MODE = "EDIT";
    public static final String KEY_CASE_ID = "CASE_ID";
    public static final String KEY_CAN_EDIT = "CAN_EDIT";
    public static final String KEY_PROJECT_NAME = "PROJECT_NAME";
    // 删除按钮
    public static final String KEY_CAN_DEL_PIC = "CAN_DEL_PIC";
    /**
     * The KEY_CAN_* flags drive nothing on this screen. goCasePic copies each one onto the next
     * screen's intent, defaulting to false, and editCasePics forwards them as part of the whole
     * extras bundle.
     */
    public static final String KEY_CAN_SAVE_PIC = "CAN_SAVE_PIC";
    public static final String KEY_CAN_SET_COV = "CAN_SET_COV";
    public static final String KEY_CAN_UP_CASE_PIC = "CAN_UP_CASE_PIC";

    private RelativeLayout inc_titleRlt;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    /**
     * Its trimmed text becomes caseTitle on the next action, and an empty value blocks submission.
     */
    private EditText caseName;
    private LinearLayout caseNameLayout;
    private RadioButton caseXgt;
    private RadioButton caseSjt;
    /**
     * The checked radio id maps to casetype: caseXgt gives 0 and anything else gives 1.
     */
    private RadioGroup caseType;
    private LinearLayout caseTypeLayout;
    private TextView caseProject;
    private LinearLayout caseProjectLayout;
    private EditText caseArea;
    private LinearLayout caseAreaLayout;
    private TextView caseContract;
    private LinearLayout caseContractLayout;
    private EditText caseBudget;
    private LinearLayout caseBudgetLayout;
    private TextView caseHouseStyle;
    private LinearLayout caseHouseStyleLayout;
    private TextView caseStyle;
    private LinearLayout caseStyleLayout;
    private TextView caseCommunityName;
    private LinearLayout caseCommunityLayout;
    private TextView caseUserName;
    private LinearLayout caseUserLayout;
    /**
     * Not edited inline: a tap opens EditKInfoActivity, and the returned text is set here under
     * REQ_EDIT.
     */
    private TextView caseDescription;

    private TextView title;

    //--------------------数据相关
    private String caseTitle;
    private int casetype;
    /**
     * Kept as a string, set from the project picker's string extra or from String.valueOf of the
     * loaded id. goCasePic parses it back to an int and uses 0 when it is empty.
     */
    private String projectid;
    private String area;
    private String contractmode;
    private String budget;
    private String housetype;
    private String style;
    /**
     * Stays 0 until a community is picked or loaded; the picker result falls back to -1 when its
     * id extra is missing.
     */
    private int communityid;
    private String communityname;
    /**
     * Set only from the community picker or the loaded case, and sent unchanged on submit.
     */
    private String city;
    private String orderIndex;
    private String description;
    /**
     * Designer id, which must be above 0 before the next action proceeds. It is 0 while no
     * designer is chosen, and a picker result without an id or bean resets it to 0.
     */
    private int userid;
    /**
     * Its trimmed text becomes sandhref, which is sent with the case and compared against the
     * loaded link.
     */
    private EditText addCase_link3D;
    /**
     * Single-image slot whose uploaded server path is kept in path3DImg.
     */
    private SvranPicSelectedView addCase_pic3D;
    private String sandhref;
    /**
     * Single-image slot whose uploaded server path is kept in pathCoverImg.
     */
    private SvranPicSelectedView addCase_picQj;
    /**
     * Its checked state is copied into isWxMinView when the form is collected.
     */
    private SwitchButton addCase_swShow;
    //------请求码
    private static final int REQ_CHOOSE_PROJECT = 849;
    /**
     * Request codes for the picker screens; onActivityResult matches them together with
     * REQ_CHOOSE_PROJECT.
     */
    private static final int REQ_COMMUNITY = 593;
    private static final int REQ_DEPARTMENT_USER = 22;
    /**
     * In this class it is only passed to requestFile as the upload's what tag, while
     * onActivityResult matches REQ_EDIT and never this constant.
     */
    private static final int HTTP_UP_FILE = 4133;
    private static final int REQ_EDIT = 4133;
    //-------- 弹窗
    private AlertDialog.Builder GroupID_Builder;
    /**
     * Created once in initView and reused; each picker call replaces the items and the listener
     * before showing the dialog.
     */
    private AlertDialog.Builder ProjectStyle_Builder;
    private AlertDialog.Builder HouseType_Builder;

    /**
     * Replaced whole by each department response. showDepartmentDialog reads it to build the names
     * and to map the tapped position back to a department id.
     */
    private List<DepartmentList> dataDepartments = new ArrayList<>();

    //------------------- 编辑案例
    private boolean editMode = false;
    /**
     * Case detail as loaded; it stays null until the detail request answers. While it or its
     * message is null, editCasePics returns without navigating and checkChange reports no change.
     */
    private CaseBean bean;
    private int caseID;
    /**
     * Sets the visibility of the next action and the title wording in edit mode.
     */
    private boolean canEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because loadIntentData writes to title_right_text, title and
        // caseProject, which are bound there. The department list is fetched up front so the
        // designer picker usually has data on its first tap.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_case);
        initView();
        loadIntentData();
        loadDepartmentData();
    }

    /**
     * 加载部门信息
     */
    private void loadDepartmentData() {
        //----加载基础部门信息
        NoHttpUtils.getRxRequest("部门列表", ParamsUtils.getDepartmentList())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error whose message contains TokenExpired sends the user through
                        // ReLogin and shows a timeout warning; any other message is shown as a
                        // warning, and the list keeps its previous contents.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String response) {
                        // The old list is emptied and then dropped, and the parsed list becomes
                        // the one that showDepartmentDialog reads.
                        if (notEmpty(dataDepartments)) {
                            dataDepartments.clear();
                        }
                        dataDepartments = JsonUtil.getDepartmentList(response);
                    }
                });
    }

    /**
     * 弹窗，显示部门列表，
     * 选择后，弹出该部门员工列表
     */
    private void showDepartmentDialog() {
        // With no departments yet, the tap only starts a fetch and returns, so the user has to tap
        // again once the response has filled the list.
        if (isEmpty(dataDepartments)) {
            //---先加载数据
            loadDepartmentData();
            return;
        }
        List<String> listNames = new ArrayList<>();
        if (dataDepartments.size() == 0) {
            //--提示无部门
            listNames.add("暂无可选部门");
        }
        // Names are added in list order, so the dialog position equals the index into
        // dataDepartments that the click handler uses.
        if (listNames.size() < dataDepartments.size()) {
            for (int i = 0; i < dataDepartments.size(); i++) {
                listNames.add(dataDepartments.get(i).getDepartmentName());
            }
        }
        String[] dataItems = ListStringUtils.ListToStringArr(listNames);
        new android.app.AlertDialog.Builder(context)
                .setItems(dataItems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen department's id goes to the user picker, whose result comes
                        // back under REQ_DEPARTMENT_USER.
                        if (dataDepartments.size() > 0) {
                            //--选择部门人员
                            Intent intent = new Intent(context, SelectCustomersUserActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("DEPARTMENT_ID", dataDepartments.get(which).getDepartmentID());//传递部门唯一标识
                            startActivityForResult(intent, REQ_DEPARTMENT_USER);
                        }
                    }
                }).show();
    }

    /**
     * 加载编辑或新增的数据
     * KEY_EDIT_MODE true 编辑
     * KEY_EDIT_MODE false 新增
     */
    private void loadIntentData() {
        // Both flags default to false, so an intent without extras opens add mode with the next
        // text hidden by the visibility rule below.
        editMode = getIntent().getBooleanExtra(KEY_EDIT_MODE, false);
        canEdit = getIntent().getBooleanExtra(KEY_CAN_EDIT, false);
        //-------------参数检查
        caseID = getIntent().getIntExtra(KEY_CASE_ID, -1);//--编辑案例时有效，caseID
        //--是否可以查看，修改案例
        title_right_text.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        // Edit mode needs a non-negative id, and with the -1 default it shows the error and loads
        // nothing. Add mode stops right after this check.
        if (editMode && caseID < 0) {
            showError("APP数据:案例ID参数有误");
            return;
        }
        if (!editMode) return;
        loadEditData();
        //--更新项目名称，带过来的
        String projectName = getIntent().getStringExtra(KEY_PROJECT_NAME);
        // The project label comes only from this extra, because showUI stores the project id but
        // never writes caseProject.
        if (notEmpty(projectName)) {
            caseProject.setText(projectName);
        }
    }

    /**
     * 加载编辑数据
     */
    private void loadEditData() {
        // The detail request shows a progress dialog on subscribe and hides it on complete or on
        // error.
        title.setText(canEdit ? "修改案例" : "查看案例");
        NoHttpUtils.getRxRequest("案例详情", ParamsUtils.getProjectCase(caseID))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgress("");
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        // The raw response is parsed straight into CaseBean, and showUI returns
                        // early if the parse gives null or no message.
                        bean = JSON.parseObject(response, CaseBean.class);
                        showUI();
                    }
                });
    }

    /**
     * 刷新界面
     */
    private void showUI() {
        if (isEmpty(bean)) return;
        if (isEmpty(bean.getMessage())) return;
        //----
        caseID = bean.getMessage().getCaseID();
        caseTitle = bean.getMessage().getTitle();
        caseName.setText(caseTitle);

        area = String.valueOf(bean.getMessage().getArea());
        caseArea.setText(area);

        contractmode = bean.getMessage().getContractMode();
        caseContract.setText(contractmode);

        budget = String.valueOf(bean.getMessage().getBudget());
        caseBudget.setText(budget);

        userid = bean.getMessage().getUserID();
        caseUserName.setText(bean.getMessage().getDesingerName());

        style = bean.getMessage().getStyle();
        caseStyle.setText(style);

        housetype = bean.getMessage().getHouseType();
        caseHouseStyle.setText(housetype);

        communityid = bean.getMessage().getCommunityID();
        communityname = bean.getMessage().getCommunityName();
        caseCommunityName.setText(communityname);

        city = bean.getMessage().getCity();
        orderIndex = String.valueOf(bean.getMessage().getOrderIndex());

        description = bean.getMessage().getDescription();
        caseDescription.setText(description);

        projectid = String.valueOf(bean.getMessage().getProjectID());
        casetype = bean.getMessage().getCaseType();
        // A casetype of 0 checks caseXgt and any other value checks caseSjt. checkAndSubmit reads
        // the group back as 0 or 1, so a loaded type of 2 would come back as 1 and count as a
        // change.
        caseType.check(casetype == 0 ? R.id.caseXgt : R.id.caseSjt);
        //-----
        title_right_text.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        addCase_link3D.setText(bean.getMessage().getSanDHref());
        //--
        if (isEmpty(pathCoverImg)) {
            pathCoverImg = bean.getMessage().getWxMinViewCoverPath();
        }
        // A path already set by an upload is kept, and only an empty one takes the loaded path.
        // The slot then shows the loaded cover path when the kept path is non-empty and does not
        // contain add_. The 3D slot below follows the same steps.
        if (notEmpty(pathCoverImg) && !pathCoverImg.contains("add_")) {
            addCase_picQj.addPhoto(UUtils.getImageUrl(bean.getMessage().getWxMinViewCoverPath()));
        }
        if (isEmpty(path3DImg)) {
            path3DImg = bean.getMessage().getSanDCoverPath();
        }
        if (notEmpty(path3DImg) && !path3DImg.contains("add_")) {
            addCase_pic3D.addPhoto(UUtils.getImageUrl(bean.getMessage().getSanDCoverPath()));
        }
        addCase_swShow.setChecked(bean.getMessage().isIsWxMinView());
    }

    /**
     * Binds every view and makes this activity the click listener for the title buttons and picker
     * rows. The name, area, budget and link fields are typed directly and get no listener.
     */
    private void initView() {
        title = findViewById(R.id.title);
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = findViewById(R.id.inc_titleRlt);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setText("下一步");
        title_right_text.setOnClickListener(this);

        caseName = findViewById(R.id.caseName);
        caseNameLayout = findViewById(R.id.caseNameLayout);
        caseXgt = findViewById(R.id.caseXgt);
        caseSjt = findViewById(R.id.caseSjt);
        caseType = findViewById(R.id.caseType);
        caseTypeLayout = findViewById(R.id.caseTypeLayout);
        caseProject = findViewById(R.id.caseProject);
        caseProjectLayout = findViewById(R.id.caseProjectLayout);
        caseProjectLayout.setOnClickListener(this);
        caseArea = findViewById(R.id.caseArea);
        caseAreaLayout = findViewById(R.id.caseAreaLayout);
        caseContract = findViewById(R.id.caseContract);
        caseContractLayout = findViewById(R.id.caseContractLayout);
        caseContractLayout.setOnClickListener(this);
        caseBudget = findViewById(R.id.caseBudget);
        caseBudgetLayout = findViewById(R.id.caseBudgetLayout);
        caseHouseStyle = findViewById(R.id.caseHouseStyle);
        caseHouseStyleLayout = findViewById(R.id.caseHouseStyleLayout);
        caseHouseStyleLayout.setOnClickListener(this);
        caseStyle = findViewById(R.id.caseStyle);
        caseStyleLayout = findViewById(R.id.caseStyleLayout);
        caseStyleLayout.setOnClickListener(this);
        caseCommunityName = findViewById(R.id.caseCommunityName);
        caseCommunityLayout = findViewById(R.id.caseCommunityLayout);
        caseCommunityLayout.setOnClickListener(this);
        caseUserName = findViewById(R.id.caseUserName);
        caseUserLayout = findViewById(R.id.caseUserLayout);
        caseUserLayout.setOnClickListener(this);
        caseDescription = findViewById(R.id.caseDescription);
        caseDescription.setOnClickListener(this);
        //--
        title.setText("添加案例");
        GroupID_Builder = new AlertDialog.Builder(context);
        ProjectStyle_Builder = new AlertDialog.Builder(context);
        HouseType_Builder = new AlertDialog.Builder(context);

        //---初始化 图片选择控件
        addCase_link3D = findViewById(R.id.addCase_link3D);
        addCase_pic3D = findViewById(R.id.addCase_pic3D);
        addCase_picQj = findViewById(R.id.addCase_picQj);
        addCase_swShow = findViewById(R.id.addCase_swShow);
        // Tapping add records in witchPic which slot the pick is for before the photo picker
        // opens, and onTakePhotoResult and the upload callback read it later. Deleting clears the
        // stored server path, so submit and checkChange then see an empty string.
        addCase_pic3D.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                witchPic = PIC_3D;
                startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String s, int i) {
                super.onDelPhoto(s, i);
                path3DImg = "";
            }
        });
        addCase_picQj.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                witchPic = PIC_COVER;
                startTakePhoto(true);
            }

            @Override
            public void onDelPhoto(String s, int i) {
                super.onDelPhoto(s, i);
                pathCoverImg = "";
            }
        });
    }

    /**
     * Only the first picked media is used. Both slots upload the same way, and upFileImg tells
     * them apart by witchPic; while witchPic is still 0, no upload starts.
     */
    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> result, String msg) {
        if (isSuccess && notEmpty(result)) {
            LocalMedia media = result.get(0);
            if (notEmpty(media)) {
                switch (witchPic) {
                    case PIC_3D:
                        upFileImg(media.getPath());
                        break;
                    case PIC_COVER:
                        upFileImg(media.getPath());
                        break;
                }
            } else {
                T.show("选择图片有误!");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.hyphenate.easeui.R.id.title_left:
                closeIfActive();
                break;
            case com.hyphenate.easeui.R.id.title_right:
            case com.hyphenate.easeui.R.id.title_right_text:
                //---下一步
                caseTitle = caseName.getText().toString().trim();
                // A blank name, or a userid of 0 or less, stops the action before any other field
                // is collected.
                if (isEmpty(caseTitle)) {
                    showError("请填写案例名称");
                    return;
                }
                //--------------选择新增案例的负责人
                if (userid <= 0) {
                    showError("请选择设计师");
                    return;
                }
                checkAndSubmit();
                break;
            case R.id.caseDescription:
                editCaseDesc();
                break;
            case R.id.caseProjectLayout:
                chooseProject();
                break;
            case R.id.caseContractLayout:
                selectGroupID(v);
                break;
            case R.id.caseHouseStyleLayout:
                selectHouseType(v);
                break;
            case R.id.caseStyleLayout:
                selectProjectStyle(v);
                break;
            case R.id.caseCommunityLayout:
                selectCommunity(v);
                break;
            case R.id.caseUserLayout:
                showDepartmentDialog();
                break;
        }
    }

    /**
     * 编辑描述
     */
    private void editCaseDesc() {
        // The current description is passed as the default value, and the edited text comes back
        // as INPUT_DATA under REQ_EDIT.
        Intent intent = new Intent(context, EditKInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("DEF_VALUE", caseDescription.getText().toString().trim());
        intent.putExtra("OK_TEXT", "确定");
        intent.putExtra("TITLE", "编辑案例描述");
        intent.putExtra("INPUT_TYPE", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        startActivityForResult(intent, REQ_EDIT);
    }

    /**
     * 选择项目
     */
    private void chooseProject() {
        // The result comes back under REQ_CHOOSE_PROJECT, with the id and the name as string
        // extras.
        Intent intent = new Intent(context, ChooseProjectActivity.class);
        startActivityForResult(intent, REQ_CHOOSE_PROJECT);
    }

    /**
     * 检查输入数据，提交案例
     */
    private void checkAndSubmit() {
        //-------------检查数据-------------------------------------------
        area = caseArea.getText().toString().trim();
        // Area and budget are sent and compared as raw trimmed text, not parsed numbers. For
        // example, a budget typed as 15 stays the string 15.
        budget = caseBudget.getText().toString().trim();
        // Without a pick in this session, edit mode falls back to the loaded house type, so an
        // untouched value does not count as a change; add mode sends an empty string.
        housetype = selectedHouseType == null ? "" : selectedHouseType.getHouseStyleName();
        if (isEmpty(housetype) && editMode) {
            if (notEmpty(bean) && notEmpty(bean.getMessage()) && notEmpty(bean.getMessage().getHouseType())) {
                housetype = bean.getMessage().getHouseType();
            }
        }
        // Style follows the same rule: the picked value first, then the loaded one in edit mode,
        // otherwise an empty string.
        style = selectedHouseStyle == null ? "" : selectedHouseStyle.getHouseStyleName();
        if (isEmpty(style) && editMode) {
            if (notEmpty(bean) && notEmpty(bean.getMessage()) && notEmpty(bean.getMessage().getStyle())) {
                style = bean.getMessage().getStyle();
            }
        }
        description = caseDescription.getText().toString().trim();
        // Uses the same 0/1 mapping that showUI uses when it checks the radio group.
        casetype = caseType.getCheckedRadioButtonId() == R.id.caseXgt ? 0 : 1;
        sandhref = addCase_link3D.getText().toString().trim();
        isWxMinView = addCase_swShow.isChecked();
        //-----------提交案例
        if (editMode) {
            //编辑
            if (checkChange()) {
                //--编辑了案例资料，是否需要提交
                showChangeDialog();
            } else {
                // Unchanged edits skip the save request and go straight to the picture screen;
                // changed ones ask first through showChangeDialog.
                editCasePics();
            }
        } else {
            //--添加
            submit();
        }
    }

    /**
     * Add and edit both send saveCaseNew, and in add mode caseID keeps the -1 intent default
     * unless an id was passed. On success, edit mode opens the picture screen and add mode reads
     * the new id from the response. Errors only show a warning and leave the form open.
     */
    private void submit() {
        NoHttpUtils.getRxRequest("添加案例",
                ParamsUtils
                        .saveCaseNew(userid, caseTitle,
                                caseID, contractmode,
                                area, budget,
                                housetype, style,
                                communityid, communityname,
                                city, description,
                                projectid, casetype,
                                sandhref, path3DImg,
                                pathCoverImg, isWxMinView))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.i("添加案例aaa:" + response);
                        if (editMode) {
                            //--------编辑
                            editCasePics();
                        } else {
                            //--新增
                            goCasePic(response);
                        }
                    }
                });
    }

    /**
     * 编辑案子图片
     */
    private void editCasePics() {
        // Does nothing while the detail is not loaded. When the launching intent has extras, all
        // of them are forwarded, including the case id and the KEY_CAN_* flags. Otherwise the id,
        // project id and type come from the bean. This screen closes after the next one starts.
        if (isEmpty(bean)) return;
        if (isEmpty(bean.getMessage())) return;
        Intent intent = new Intent(context, ChoseCasePicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (getIntent() != null && getIntent().getExtras() != null) {
            //--带所有参数
            intent.putExtras(getIntent().getExtras());
        } else {
            intent.putExtra("CASE_ID", bean.getMessage().getCaseID());
            intent.putExtra("projectID", bean.getMessage().getProjectID());
            intent.putExtra("caseType", bean.getMessage().getCaseType());
        }
        startActivity(intent);
        closeIfActive();
    }

    /**
     * 添加案子图片
     *
     * @param okJson 新增案子的返回值
     */
    private void goCasePic(String okJson) {
        // Reads the new case id from the add response through okJson; a null parse or a missing
        // message leaves the user on this screen.
        okJson ok = JSON.parseObject(okJson, okJson.class);
        if (isEmpty(ok)) return;
        if (isEmpty(ok.getMessage())) return;
        Intent intent = new Intent(context, ChoseCasePicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CASE_ID", ok.getMessage().getCaseID());
        // A new case is passed on with the project chosen for it (0 when none) and with the type
        // read from the radio group, using the same 0/1 mapping as checkAndSubmit.
        intent.putExtra("projectID", isEmpty(projectid) ? 0 : Integer.parseInt(projectid));
        intent.putExtra("caseType", caseType.getCheckedRadioButtonId() == R.id.caseXgt ? 0 : 1);
        //--继续下一页，带过去
        if (getIntent() != null) {
            // Each flag is taken from the launching intent and defaults to false when it is absent
            // there.
            intent.putExtra(KEY_CAN_DEL_PIC, getIntent().getBooleanExtra(KEY_CAN_DEL_PIC, false));
            intent.putExtra(KEY_CAN_SAVE_PIC, getIntent().getBooleanExtra(KEY_CAN_SAVE_PIC, false));
            intent.putExtra(KEY_CAN_SET_COV, getIntent().getBooleanExtra(KEY_CAN_SET_COV, false));
            intent.putExtra(KEY_CAN_UP_CASE_PIC, getIntent().getBooleanExtra(KEY_CAN_UP_CASE_PIC, false));
        }
        startActivity(intent);
        closeIfActive();
    }

    /**
     * Set by the house type and style dialogs; null means nothing was picked in this session, and
     * checkAndSubmit then uses the loaded value or an empty string.
     */
    private ProjectBaseData.MessageBean.HouseStyleDataBean selectedHouseType;
    private ProjectBaseData.MessageBean.HouseStyleDataBean selectedHouseStyle;

    /**
     * 选择户型
     */
    private void selectHouseType(View v) {
        // All three pickers, the contract mode one included, require house style data. When it is
        // missing they request the base data and return, so the user taps again after it has
        // loaded.
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage()) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,户型资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] str = ListStringUtils.ListToStringArr(AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyHouseType());
        HouseType_Builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The tapped index is looked up again in getOnlyHouseType, which relies on the
                // list keeping the order used to build the labels.
                selectedHouseType = AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyHouseType().get(i);
                caseHouseStyle.setText(selectedHouseType.getHouseStyleName());
            }
        });
        HouseType_Builder.show();
    }

    /**
     * 选择装修风格
     */
    private void selectProjectStyle(View v) {
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage()) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        String[] str = ListStringUtils.ListToStringArr(AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyStyleList());
        ProjectStyle_Builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedHouseStyle = AppDataConfig.PROJECT_BASE_DATA.getMessage().getOnlyStyleList().get(i);
                caseStyle.setText(selectedHouseStyle.getHouseStyleName());
            }
        });
        ProjectStyle_Builder.show();
    }

    /**
     * 选择合同类型
     */
    private void selectGroupID(View v) {
        if (isEmpty(AppDataConfig.PROJECT_BASE_DATA) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage()) ||
                isEmpty(AppDataConfig.PROJECT_BASE_DATA.getMessage().getHouseStyleData())) {
            T.showShort("请稍等,装修风格资料加载中...");
            loadSelectDatas();
            return;
        }
        // Unlike house type and style, the chosen contract mode is written to contractmode as soon
        // as it is tapped.
        String[] str = ListStringUtils.ListToStringArr(AppDataConfig.PROJECT_BASE_DATA.getMessage().getContractModeData());
        GroupID_Builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                contractmode = AppDataConfig.PROJECT_BASE_DATA.getMessage().getContractModeData().get(i);
                caseContract.setText(contractmode);
            }
        });
        GroupID_Builder.show();
    }

    /**
     * 加载数据
     */
    private void loadSelectDatas() {
        // Fetches only when the shared static field is null, so a loaded value with empty lists is
        // not fetched again here. The parsed result is stored in AppDataConfig.PROJECT_BASE_DATA.
        if (AppDataConfig.PROJECT_BASE_DATA == null) {
            //---获取楼盘，区域，风格
            NoHttpUtils.getRxRequest("楼盘/区域/风格", ParamsUtils.getProjectBaseData()).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                    // Failures are not shown to the user: an expired token triggers a new login,
                    // and anything else is only logged.
                    if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                        ReLogin.reLogin(context, null);
                    } else {
                        Logger.e("基础信息获取失败!");
                    }
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(String response) {
                    AppDataConfig.PROJECT_BASE_DATA = JSON.parseObject(response, ProjectBaseData.class);
                }
            });
        }
    }

    /**
     * 选择小区
     */
    private void selectCommunity(View v) {
        // Passes the current community id as the preselection, and the picker answers under
        // REQ_COMMUNITY with the id, name and city.
        Intent intent = new Intent(context, SelectCommunityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("selectID", communityid);
        startActivityForResult(intent, REQ_COMMUNITY);
    }

    /**
     * ---------------------上传案例图片所用常量
     */
    private static final int PIC_3D = 1;
    /**
     * Slot tags stored in witchPic, where 0 means no slot has been chosen yet.
     */
    private static final int PIC_COVER = 2;
    private int witchPic = 0;
    /**
     * Server paths of the uploaded images. An empty path means none, and that empty string is what
     * gets sent and compared once a slot is cleared.
     */
    private String path3DImg = "";
    private String pathCoverImg = "";
    /**
     * Copied from the show switch in checkAndSubmit.
     */
    private boolean isWxMinView = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker changes nothing.
        if (-1 != resultCode) return;
        switch (requestCode) {
            case REQ_CHOOSE_PROJECT:
                projectid = data.getStringExtra("DATA_PROJECT_ID");
                String projectName = data.getStringExtra("DATA_PROJECT_NAME");
                caseProject.setText(projectName);
                break;
            case REQ_DEPARTMENT_USER:
                // The picker returns the id as a string, which Integer.parseInt must be able to
                // read. A missing id or bean resets userid to 0, which blocks the next action
                // until another pick.
                String user_ids = data.getStringExtra("SELECTED_USERS");//用户唯一标识
                UserByDepartment.MessageBean.DataBean bean = data.getParcelableExtra("SELECTED_BEAN");//用户实体bean
                if (isEmpty(user_ids) || isEmpty(bean)) {
                    showError("APP:选择人员错误！");
                    userid = 0;
                    return;
                }
                userid = Integer.parseInt(user_ids);
                caseUserName.setText(bean.getRemarkName());
                break;
            case REQ_COMMUNITY:
                // A missing id extra becomes -1, and the name and city are taken as given.
                communityid = data.getIntExtra("CommunityId", -1);
                communityname = data.getStringExtra("CommunityName");
                city = data.getStringExtra("addressCity");
                caseCommunityName.setText(communityname);
                break;
            case REQ_EDIT:
                caseDescription.setText(data.getStringExtra("INPUT_DATA"));
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upFileImg(String filePath) {
        // Posts the file as the multipart part named file; the response listener and the upload
        // listener both act on this one request.
        NoHttpUtils.requestFile(HTTP_UP_FILE, "上传图片", ParamsUtils.upfileImg(), "file", new File(filePath), new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                LogUtils.d("上传图返回: " + response.get());
                UploadImgBean bean = JSON.parseObject(response.get(), UploadImgBean.class);
                // Success needs a parsed bean flagged OK with at least one returned path, and the
                // first path is kept. witchPic is read when the response arrives, not when the
                // upload started.
                if (bean != null && bean.isOK() && bean.getMessage() != null && !bean.getMessage().isEmpty()) {
                    if (witchPic == PIC_3D) {
                        path3DImg = bean.getMessage().get(0);
                        //--3D图只保留一张
                        addCase_pic3D.removeAll();
                        addCase_pic3D.addPhoto(UUtils.getImageUrl(path3DImg));
                    } else if (witchPic == PIC_COVER) {
                        pathCoverImg = bean.getMessage().get(0);
                        //--封面只保留一张
                        addCase_picQj.removeAll();
                        addCase_picQj.addPhoto(UUtils.getImageUrl(pathCoverImg));
                    }
                    // The progress dialog is hidden once the upload finishes.
                    hideProgressDialog();
                } else {
                    hideProgressDialog();
                    showWarning("图片上传失败!");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                hideProgressDialog();
                showError("上传图片失败!");
            }
        }, new SimpleUploadListener() {
            @Override
            public void onProgress(int what, int progress) {
                super.onProgress(what, progress);
                // Runs for every progress step, so the progress dialog and the message are shown
                // again and again during one upload.
                showProgress("上传中...");
                T.show("上传图片中...");
            }
        });
    }

    /**
     * Shape of the add response: an OK flag plus a Message object carrying text and the new
     * CaseID. goCasePic fills it through JSON.parseObject.
     */
    static class okJson {
        private boolean OK;
        private MessageBean Message;

        public MessageBean getMessage() {
            return Message;
        }

        public void setMessage(MessageBean Message) {
            this.Message = Message;
        }

        public boolean isOK() {
            return OK;
        }

        public void setOK(boolean OK) {
            this.OK = OK;
        }

        public static class MessageBean {

            private String Message;
            private int CaseID;

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public int getCaseID() {
                return CaseID;
            }

            public void setCaseID(int CaseID) {
                this.CaseID = CaseID;
            }
        }
    }

    /**
     * 检查案例内容是否改变
     *
     * @return true 已改变
     */
    private boolean checkChange() {
        // Without a bean it reports no change, which sends the flow to editCasePics, and that also
        // returns because the bean is missing.
        if (isEmpty(bean)) return false;
        if (isEmpty(bean.getMessage())) return false;
        //----检查
        if (!caseTitle.equals(bean.getMessage().getTitle())) return true;
        if (casetype != bean.getMessage().getCaseType()) return true;
        // The checks stop at the first differing field. Numeric bean values go through
        // String.valueOf, so a projectid of 12 against a loaded ProjectID of 12 compares 12 with
        // 12 and counts as no change.
        if (!projectid.equals(String.valueOf(bean.getMessage().getProjectID()))) return true;
        if (!area.equals(String.valueOf(bean.getMessage().getArea()))) return true;
        // Only contractmode is compared in a null-safe way, because it stays null until it is
        // picked or loaded.
        if (contractmode == null ? bean.getMessage().getContractMode() != null : !contractmode.equals(bean.getMessage().getContractMode())) return true;
        if (!budget.equals(String.valueOf(bean.getMessage().getBudget()))) return true;
        if (!housetype.equals(bean.getMessage().getHouseType())) return true;
        if (!style.equals(bean.getMessage().getStyle())) return true;
        if (communityid != bean.getMessage().getCommunityID()) return true;
        if (userid != bean.getMessage().getUserID()) return true;
        if (!sandhref.equals(bean.getMessage().getSanDHref())) return true;
        // A slot cleared by delete holds an empty string, so it differs from a non-empty loaded
        // path and counts as a change.
        if (!path3DImg.equals(bean.getMessage().getSanDCoverPath())) return true;
        if (!pathCoverImg.equals(bean.getMessage().getWxMinViewCoverPath())) return true;
        if (isWxMinView != bean.getMessage().isIsWxMinView()) return true;
        return !description.equals(bean.getMessage().getDescription());
    }

    private void showChangeDialog() {
        // Confirm saves through submit, which in edit mode then opens the picture screen; cancel
        // opens the picture screen without saving.
        CaseDetailsChangeDialog dialog = new CaseDetailsChangeDialog(context);
        dialog.setCustomView();
        dialog.show();
        dialog.setOnChangeListener(new CaseDetailsChangeDialog.OnChangeListener() {
            @Override
            public void onClickConfirm() {
                submit();
            }

            @Override
            public void onClickCancel() {
                editCasePics();
            }
        });
    }
}
