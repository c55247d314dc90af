/*
 * Lets the user write a log entry for one project and publish it to the server. It loads the
 * project's stages, with the first as default, and offers three log types, each showing its own
 * extra fields. It also collects media from two pickers: the main images and a single cover image
 * for the link type. Publishing goes through getInput validation, a login check, then
 * commitThisProject, which uploads main images first, then the cover, and finally calls addLog.
 * Upload responses call commitThisProject again until nothing is left to upload. The string fields
 * hold the request parameters, whichPic_upFile routes the upload callbacks, and uploading blocks a
 * second submit while a publish is in flight.
 */
package com.dalvilia.izzb.blog;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakeMediaActivity;
import com.dalvilia.izzb.blog.Bean.BlogStage;
import com.dalvilia.izzb.http.EasyHttpHz;
import com.dalvilia.izzb.projectEntity.ProjectEntityActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.SimpleUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectIssueLogActivity extends BaseTakeMediaActivity implements View.OnClickListener {
    /**
     * Built once in onCreate and reused, and each show call sets its item list again, so these
     * builders hold no per-dialog state between uses.
     */
    AlertDialog.Builder selectPic_Builder;
    AlertDialog.Builder type_Builder;
    AlertDialog.Builder stage_Builder;
    private Button includeBack;
    private TextView includeTitle;
    private TextView includeLeft;
    private TextView includeRight;
    private TextView mIssueLog_LogStage;
    private EditText mIssueLog_LogContentEdit;
    private TextView mIssueLog_LogTypeText;
    private LinearLayout mIssueLog_LogType_CustomLayout;
    private SvranPicSelectedView logTypeC;
    private SvranPicSelectedView mIssueLog_AddImage;
    private LinearLayout mIssueLog_LogType_OwnerLayout;
    /**
     * Its checked state is sent with the log, and checkInput refuses to publish while it is
     * checked and the main picker is empty.
     */
    private CheckBox logPushMatrix;
    //业主确认日志
    private EditText mIssueLog_LogTypeO_TitleEdit;
    private EditText mIssueLog_LogTypeO_ExplainEdit;
    private EditText mIssueLog_LogTypeC_ContentEdit;
    private EditText mIssueLog_LogTypeC_SiteEdit;
    private ProgressDialog pd_upFile;
    /**
     * Boolean intent extra read in getInitDatas; when true, a successful publish opens
     * ProjectEntityActivity before this screen finishes.
     */
    public static final String KEY_NEED_GO_LIST = "NEED_GO_LIST";

    /**
     * Passed as the request's what value so responseListener can tell the stage response apart in
     * its switch.
     */
    private static final int GET_STAGE = 12914948;
    /**
     * Stays null until the stage request succeeds, and showStageDialog uses that null to request
     * the stages again instead of opening an empty dialog.
     */
    List<BlogStage> list_logs;
    private boolean needGoList = false; // 发日志成功后是否返回日志列表


    @Override
    protected void onDestroy() {
        // Cancels every request queued through the shared NoHttpUtils instance, including uploads
        // and the stage load, before the activity goes away.
        NoHttpUtils.getInstance().cancelAll();
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_log);

        selectPic_Builder = new AlertDialog.Builder(context);
        type_Builder = new AlertDialog.Builder(context);
        stage_Builder = new AlertDialog.Builder(context);
        // Views are bound before the stage request is sent, because its response writes the
        // default stage name into mIssueLog_LogStage.
        bindViews();
        getInitDatas();

        // Horizontal dialog with a 0–100 range, matching the percentages onProgress passes in.
        // Back can cancel it, which stops uploads through the listener set in onStart, but
        // touching outside cannot.
        pd_upFile = new ProgressDialog(context);
        pd_upFile.setMax(100);
        pd_upFile.setProgress(0);
        pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd_upFile.setCancelable(true);
        pd_upFile.setCanceledOnTouchOutside(false);
        // One batch number per screen instance, so a publish retried after an error sends the same
        // value again.
        batchNo = String.valueOf(System.currentTimeMillis());
    }

    @Override
    protected void statusBar() {
        super.statusBar();
        ib.keyboardEnable(true);
    }

    private void getInitDatas() {
        Intent intent = getIntent();
        // With no intent the screen closes at once and no stage request is sent.
        if (intent == null) {
            this.finish();
            T.showShort("数据有误,刷新后重试!");
            return;
        }
        projectID = intent.getStringExtra("pid");
        // An empty pid only shows a warning; the screen stays open and the stage request still
        // goes out with the empty id.
        if (StringUtils.isEmptyString(projectID)) {
            T.showShort("数据有误,刷新后重试!");
        }
        needGoList = getIntent().getBooleanExtra(KEY_NEED_GO_LIST, false);
        loadStageDatas();
    }

    @Override
    public void onClick(View v) {

        // The publish button calls commitAndNext only when getInput has read the form and every
        // check in checkInput passed.
        switch ((v.getId())) {
            case R.id.leftText:
                finish();
                break;
            case R.id.rightText:
                if (getInput()) commitAndNext();
                break;
            case R.id.issueLog_LogStage:
                showStageDialog();
                break;
            case R.id.issueLog_LogTypeText:
                showLogTypeDialog();
                break;
        }
    }

// =========================================
// 请求阶段信息
// =========================================

    private OnResponseListener<String> responseListener = new SimpleResponseListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {


            String result = response.get();
            switch (what) {
                case GET_STAGE:
                    // On success the first stage becomes the default. If the list is empty,
                    // stageID and ProjectStageID keep their initial "0" values.
                    if (JsonUtil.isOK(result)) {
                        list_logs = JsonUtil.getProjectStage(result);
                        if (notEmpty(list_logs)) {
                            ProjectStageID = list_logs.get(0).getProjectStageID();
                            stageID = list_logs.get(0).getStageID();
                            stageNum = 0;
                            mIssueLog_LogStage.setText(list_logs.get(0).getStageName());
                        }
                        LogUtils.i("日志阶段默认ID:" + stageID);
                    } else if (JsonUtil.IsExpired(result)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                loadStageDatas();
                            }

                            @Override
                            public void reLoginFalse(String rtnStr) {
                                T.showShort(rtnStr);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(result));
                    }
                    break;
            }
        }
    };

    private void loadStageDatas() {
        // Uses GET_STAGE as what so the shared responseListener can route the reply; the
        // parameters carry only projectID.
        NoHttpUtils.request(GET_STAGE, "获取项目阶段", ParamsUtils.getProjectStage(projectID), responseListener);
    }

    /**
     * These fields are the parameters of ParamsUtils.addBlog. getInput fills the text ones from
     * the form, and upload responses fill photoImgCount (a JSON array string of returned paths)
     * and coverPath.
     */
    String projectID = "";
    String blogSmallTitle = "";
    String stageID = "0";
    String ProjectStageID = "0";
    String content = "";
    String photoImgCount = "";
    /**
     * "1" is the ordinary log, "2" the owner event confirmation log and "3" the custom link log,
     * matching index + 1 in showLogTypeDialog.
     */
    String blogtype = "1";
    String blogTitle = "";
    String applyRemark = "";
    String coverPath = "";
    String linkContent = "";
    String link = "";
    String batchNo = "";
    /**
     * Set true when a publish starts and set false again by the failure paths, so the publish
     * button can be pressed again after a failure.
     */
    private boolean uploading = false;

    private void addLog() {
        showProgress("发布中...");
        // batchNo is set in onCreate; this only fills it in if it has become empty since.
        if (isEmpty(batchNo)) batchNo = String.valueOf(System.currentTimeMillis());

        // The request's disposable is kept in the base class field and passed to needCancel below;
        // the final parameter sends the push checkbox state.
        disposable = EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .paramsObj(ParamsUtils.addBlog(projectID, blogSmallTitle,
                        stageID, ProjectStageID, content,
                        photoImgCount, blogtype, blogTitle,
                        applyRemark, coverPath, linkContent, link,
                        batchNo, logPushMatrix.isChecked()))
                .execute(new SimpleCallBack<CharSequence>() {
                    @Override
                    public void onError(ApiException e) {
                        // Clearing uploading lets the user retry. photoImgCount and coverPath keep
                        // their uploaded values, so a retry with unchanged pictures goes straight
                        // to addLog without uploading again.
                        showError(e.getMessage());
                        uploading = false;
                    }

                    @Override
                    public void onSuccess(CharSequence response) {
                        T.showLong(response);
                        // response返回的就是发布成功消息
                        hideProgressDialog();
                        // When projectID is not a number, for example "abc", parseInt throws, the
                        // exception is swallowed, and the list screen opens without a projectId
                        // extra.
                        if (needGoList && context != null) {
                            Intent intent = new Intent(context, ProjectEntityActivity.class);
                            try {
                                int pid = Integer.parseInt(projectID);
                                intent.putExtra("projectId", pid);
                            } catch (Exception e) {

                            }
                            intent.putExtra("jumpPage", 2);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        // The screen finishes after a successful publish whether or not the list
                        // screen was opened.
                        finish();
                    }
                });


        needCancel(disposable);
    }

    // =========================================
//          选择布局
// =========================================
    ArrayList<String> stage = new ArrayList<>();

    private void showStageDialog() {
        // When the stages have not arrived yet, the tap only sends the request again; the user has
        // to tap once more to see the dialog.
        if (list_logs == null) {
            loadStageDatas();
            return;
        }
        // The names are rebuilt in list order on every open, so the clicked index which points to
        // the same entry in list_logs.
        stage = new ArrayList<String>();
        if (stage.size() < list_logs.size()) {
            for (int i = 0; i < list_logs.size(); i++) {
                stage.add(list_logs.get(i).getStageName());
            }
        }
        String[] stageArr = ListStringUtils.ListToStringArr(stage);

        stage_Builder.setItems(stageArr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A choice replaces both stage ids together; stageNum is not changed here.
                mIssueLog_LogStage.setText(list_logs.get(which).getStageName());
                stageID = list_logs.get(which).getStageID();
                ProjectStageID = list_logs.get(which).getProjectStageID();
                LogUtils.i("日志阶段选择ID:" + stageID);
            }
        });

        stage_Builder.show();

    }

    private void showLogTypeDialog() {

        // The order of these labels sets blogtype: index 0 → "1", 1 → "2", 2 → "3".
        String[] typeArr = {"普通日志", "业主事件确认日志", "自定义链接图文日志"};
        type_Builder.setItems(typeArr, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which) {
                    case 0:
                        // The ordinary type hides both extra layouts and empties both field groups
                        // and the cover picker.
                        mIssueLog_LogType_CustomLayout.setVisibility(View.GONE);
                        mIssueLog_LogType_OwnerLayout.setVisibility(View.GONE);
                        mIssueLog_LogTypeText.setText("普通日志");
                        blogtype = "1";
                        mIssueLog_LogTypeO_TitleEdit.setText("");
                        mIssueLog_LogTypeO_ExplainEdit.setText("");
                        mIssueLog_LogTypeC_ContentEdit.setText("");
                        mIssueLog_LogTypeC_SiteEdit.setText("");
                        logTypeC.removeAll();
                        break;
                    // The owner type keeps whatever was typed into its own title and explanation,
                    // but clears the link fields and the cover picker.
                    case 1:
                        mIssueLog_LogType_OwnerLayout.setVisibility(View.VISIBLE);
                        mIssueLog_LogType_CustomLayout.setVisibility(View.GONE);
                        mIssueLog_LogTypeText.setText("业主事件确认日志");
                        blogtype = "2";
                        mIssueLog_LogTypeC_ContentEdit.setText("");
                        mIssueLog_LogTypeC_SiteEdit.setText("");
                        logTypeC.removeAll();
                        break;
                    // The link type clears the owner fields but keeps any cover image already
                    // picked.
                    case 2:
                        mIssueLog_LogType_OwnerLayout.setVisibility(View.GONE);
                        mIssueLog_LogType_CustomLayout.setVisibility(View.VISIBLE);
                        mIssueLog_LogTypeText.setText("自定义链接图文日志");
                        blogtype = "3";
                        mIssueLog_LogTypeO_TitleEdit.setText("");
                        mIssueLog_LogTypeO_ExplainEdit.setText("");
                        break;
                }


            }
        });

        type_Builder.show();
    }

    private boolean getInput() {
        // Copies the form into the request fields. For types "1" and "2" the link fields and
        // coverPath are blanked; type "3" leaves coverPath alone, so a cover path from an earlier
        // upload is kept. Any other blogtype value changes nothing except content.
        content = mIssueLog_LogContentEdit.getText().toString();
        switch (blogtype) {
            case "1":
                blogTitle = "";
                applyRemark = "";
                link = "";
                linkContent = "";
                coverPath = "";
                break;
            case "2":
                blogTitle = mIssueLog_LogTypeO_TitleEdit.getText().toString();
                applyRemark = mIssueLog_LogTypeO_ExplainEdit.getText().toString();
                link = "";
                linkContent = "";
                coverPath = "";
                break;
            case "3":
                linkContent = mIssueLog_LogTypeC_ContentEdit.getText().toString();
                link = mIssueLog_LogTypeC_SiteEdit.getText().toString();

                blogTitle = "";
                applyRemark = "";
                break;
        }
        return checkInput();
    }

    private boolean checkInput() {

        // Checks run in order, and the first failure shows its message and returns false.
        if (StringUtils.isEmptyString(content)) {
            T.showShort("请输入日志内容");
            return false;
        }

        // Only the main picker counts here; a cover image alone does not meet this rule.
        if (logPushMatrix.isChecked() && mIssueLog_AddImage.getPhotoPaths().size() <= 0) {
            showWarning("同步自媒体需要至少上传一张图片或者一个视频!");
            return false;
        }

        if (blogtype.equals("2")) {
            if (StringUtils.isEmptyString(blogTitle)) {
                T.showShort("请输入申请标题");
                return false;
            }
            if (StringUtils.isEmptyString(applyRemark)) {
                T.showShort("请输入申请说明");
                return false;
            }
        }

        if (blogtype.equals("3")) {
            if (StringUtils.isEmptyString(linkContent)) {
                T.showShort("请输入链接内容");
                return false;
            }
            if (StringUtils.isEmptyString(link)) {
                T.showShort("请输入链接地址");
                return false;
            }
        }

        return true;
    }

    public void commitAndNext() {
        // A second tap while a publish is running only shows a warning.
        if (uploading) {
            T.show("不要重复提交!");
            return;
        }
        // uploading goes back to false when a step fails, so the user can try again.
        uploading = true;
        // The login is checked before every publish, and the upload chain starts only when it
        // succeeds.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String rtnStr) {
                T.showShort(rtnStr);
                uploading = false;
            }
        });


    }

    // 先上传尚未上传的图片, 图片都有地址后再发布日志
    private void commitThisProject() {
        // A changed picker list throws away earlier upload results so all main images are sent
        // again. On the first publish upPhotoPaths is null, equals returns false, and the reset
        // always runs.
        if (!mIssueLog_AddImage.getPhotoPaths().equals(upPhotoPaths)) {
            photoImgCount = "";
            pathArr = new JSONArray();
        }
        // Starts the main image batch and returns. Before it does, it snapshots the picker paths
        // for the comparison above and sets count to the number of files. fileUploadRespListener
        // calls back into this method once all paths are in.
        if (notEmpty(mIssueLog_AddImage.getPhotoFiles()) && StringUtils.isEmptyString(photoImgCount)) {
            whichPic_upFile = R.id.issueLog_AddImageBtn;
            upPhotoPaths = new ArrayList<Object>(mIssueLog_AddImage.getPhotoPaths());
            imagecurrent = 0;
            count = mIssueLog_AddImage.getPhotoFiles().size();
            upImageFiles(imagecurrent);
            return;
        }
        // The cover is uploaded only after the main images have paths, and only when a cover is
        // picked and no cover path is held yet.
        if (notEmpty(logTypeC.getPhotoFiles()) && StringUtils.isEmptyString(coverPath)) {
            whichPic_upFile = R.id.issueLog_LogTypeC_AddImageLayout;
            upImageFile();
            return;
        }
        // With nothing uploaded, both values are sent as an empty JSON array "[]".
        if (StringUtils.isEmptyString(photoImgCount)) {
            photoImgCount = "[]";
        }
        if (StringUtils.isEmptyString(coverPath)) {
            coverPath = "[]";
        }
        addLog();
    }

//    ---------------------------------------------
//    保存图片上传  -> 网址
//    ---------------------------------------------

    /**
     * 上传图片
     *
     */
    private OnUploadListener onUploadListener = new SimpleUploadListener() {
        @Override
        public void onStart(int what) {
            // imagecurrent is zero-based, so the title shows imagecurrent + 1; for example 0
            // becomes the first image.
            switch (whichPic_upFile) {
                case R.id.issueLog_AddImageBtn:
                    pd_upFile.setTitle("日志图片第" + (imagecurrent + 1) + "张图片上传中...");
                    break;
                case R.id.issueLog_LogTypeC_AddImageLayout:
                    pd_upFile.setTitle("链接图片上传中...");
                    break;
            }
            // The dialog is shown only if it is hidden, so the uploads of one publish reuse a
            // single dialog.
            if (!pd_upFile.isShowing()) {
                pd_upFile.show();
            }
            // Cancelling the dialog stops every queued NoHttp request and clears uploading so
            // publish can be pressed again.
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NoHttpUtils.getInstance().cancelAll();
                    uploading = false;
                    T.showShort("中断上传.");
                }
            });
        }

        @Override
        public void onProgress(int what, int progress) {
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            // The dialog is dismissed only once imagecurrent reaches the number of files in the
            // main picker and the activity is not finishing.
            imagecurrent++;
            if (pd_upFile != null && !ProjectIssueLogActivity.this.isFinishing() && imagecurrent >= mIssueLog_AddImage.getPhotoFiles().size()) {
                if (pd_upFile.isShowing()) pd_upFile.dismiss();

            }
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // An upload error resets the image index and clears uploading, so the next publish
            // starts over.
            imagecurrent = 0;
            uploading = false;
            if (pd_upFile.isShowing()) pd_upFile.dismiss();
        }
    };
    private OnResponseListener<String> fileUploadRespListener = new SimpleResponseListener<String>() {

        @Override
        public void onSucceed(int what, Response<String> response) {

            String result = response.get();
            LogUtils.i("上传图片返回: " + result);
            // A successful upload reply carries the stored paths in a JSON array under "Message".
            if (JsonUtil.isOK(result)) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    JSONArray jsonArr = jsonObj.getJSONArray("Message");
                    switch (whichPic_upFile) {
                        case R.id.issueLog_AddImageBtn:
                            // Each returned path is appended to pathArr, and the flow goes on only
                            // when it holds count paths. With count 3, for example, a reply that
                            // brings pathArr to 2 just waits, and the next one that brings it to 3
                            // calls commitThisProject.
                            for (int i = 0; i < jsonArr.length(); i++) {
                                pathArr.put(jsonArr.getString(i));
                            }
                            photoImgCount = pathArr.toString();
                            if (pathArr.length() == count) commitThisProject();
                            imagecurrent++;
                            break;
                        case R.id.issueLog_LogTypeC_AddImageLayout:
                            // Only the first returned path is used as the cover; an empty path
                            // does not call commitThisProject.
                            coverPath = jsonArr.getString(0);
                            if (!isEmpty(coverPath)) commitThisProject();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(result)) {
                // On an expired session the upload picks up again only after a new login succeeds.
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // After logging in again, the main images are uploaded again from the
                        // start, and the cover is retried only if no path came back for it.
                        switch (whichPic_upFile) {
                            case R.id.issueLog_AddImageBtn:
                                imagecurrent = 0;
                                upImageFiles(imagecurrent);
                                break;
                            case R.id.issueLog_LogTypeC_AddImageLayout:
                                if (isEmpty(coverPath)) upImageFile();
                                break;
                        }

                    }

                    @Override
                    public void reLoginFalse(String rtnStr) {
                        showWarning(rtnStr);
                    }
                });
            } else {
                // Any other server reply is shown as a warning and the publish goes no further.
                showWarning(JsonUtil.showResult(result));
            }

        }

        @Override
        public void onFailed(int what, Response response) {
            // A network failure clears uploading so the user can publish again.
            showWarning("网络状态不佳\n日志图片上传失败!");
            uploading = false;

        }
    };

    /**
     * whichPic records which picker opened the media chooser and is read in onTakePhotoResult;
     * whichPic_upFile records which upload is running and routes the upload callbacks. -1 means
     * none yet.
     */
    int whichPic = -1;
    int whichPic_upFile = -1;
    /**
     * Collects the returned main image paths across replies; it is replaced with an empty array
     * whenever the picker contents change.
     */
    JSONArray pathArr = new JSONArray();
    /**
     * Copy of the main picker's paths taken when a batch starts, compared in commitThisProject to
     * tell if the selection changed.
     */
    private List<Object> upPhotoPaths;

    /**
     * count is how many main image paths a batch expects; imagecurrent is the upload index shown
     * in the dialog title; stageNum is reset to 0 when the stages load.
     */
    int count = 0;
    int imagecurrent = 0;
    int stageNum = 0;

    /**
     * All of the main picker's files go in one call under the key "File", with currentIndex passed
     * as the request's what value.
     */
    private void upImageFiles(int currentIndex) {
        showProgress("上传图");
        List<String> keys = new ArrayList<>();
        keys.add("File");

        NoHttpUtils.requestFiles(currentIndex, "(L: 日志多上传图片-> ",
                ParamsUtils.upfileBlogFile(),
                keys, mIssueLog_AddImage.getPhotoFiles(),
                fileUploadRespListener, onUploadListener
        );
    }

    private void upImageFile() {
        // The cover upload sends only the first file of the cover picker under the key "file",
        // using 4133 as what.
        NoHttpUtils.requestFile(4133, "上传单个图片",
                ParamsUtils.upfileImg(), "file",
                logTypeC.getPhotoFiles().get(0),
                fileUploadRespListener, onUploadListener
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press opens a confirm dialog instead of leaving, and returns true so the default
        // back handling does not run; only the positive button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            new AlertDialog.Builder(ProjectIssueLogActivity.this)
                    .setTitle("确认放弃?")
                    .setMessage("确认放弃编辑的日志内容退出?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            closeIfActive();

                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Looks up every view and sets up the title bar: the back button is hidden, the left text
     * cancels and the right text publishes. Both extra type layouts start hidden to match the
     * default ordinary type.
     */
    private void bindViews() {
        includeBack = findViewById(R.id.back);
        includeTitle = findViewById(R.id.title);
        includeLeft = findViewById(R.id.leftText);
        includeRight = findViewById(R.id.rightText);
        mIssueLog_LogStage = findViewById(R.id.issueLog_LogStage);
        mIssueLog_LogContentEdit = findViewById(R.id.issueLog_LogContentEdit);
        mIssueLog_AddImage = findViewById(R.id.issueLog_AddImageBtn);
        mIssueLog_LogTypeText = findViewById(R.id.issueLog_LogTypeText);

        mIssueLog_LogType_CustomLayout = findViewById(R.id.issueLog_LogType_CustomLayout);
        logTypeC = findViewById(R.id.issueLog_LogTypeC_AddImageLayout);
        mIssueLog_LogTypeC_ContentEdit = findViewById(R.id.issueLog_LogTypeC_ContentEdit);
        mIssueLog_LogTypeC_SiteEdit = findViewById(R.id.issueLog_LogTypeC_SiteEdit);

        mIssueLog_LogType_OwnerLayout = findViewById(R.id.issueLog_LogType_OwnerLayout);
        mIssueLog_LogTypeO_TitleEdit = findViewById(R.id.issueLog_LogTypeO_TitleEdit);
        mIssueLog_LogTypeO_ExplainEdit = findViewById(R.id.issueLog_LogTypeO_ExplainEdit);
        logPushMatrix = findViewById(R.id.logPushMatrix);

        includeRight.setOnClickListener(this);
        mIssueLog_LogTypeText.setOnClickListener(this);

        mIssueLog_LogType_CustomLayout.setVisibility(View.GONE);
        mIssueLog_LogType_OwnerLayout.setVisibility(View.GONE);
        includeBack.setVisibility(View.GONE);
        includeLeft.setVisibility(View.VISIBLE);
        includeRight.setVisibility(View.VISIBLE);
        includeTitle.setText("发布日志");
        includeLeft.setText("取消");
        includeRight.setText("立即发布");
        mIssueLog_LogTypeText.setText("普通日志");
        includeLeft.setOnClickListener(this);
        mIssueLog_LogStage.setOnClickListener(this);
        mIssueLog_AddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> photoPaths) {
                whichPic = R.id.issueLog_AddImageBtn;
                // The main picker accepts any media type (ofAll), while the cover picker below
                // accepts images only.
                startTakePhoto(false, PictureMimeType.ofAll(), true);
            }
        });
        logTypeC.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> photoPaths) {
                whichPic = R.id.issueLog_LogTypeC_AddImageLayout;
                startTakePhoto(true, PictureMimeType.ofImage());
            }
        });

    }

    @Override
    protected void onTakePhotoResult(boolean isSuc, List<LocalMedia> mediaList, String errorMsg) {
        // For main picks the cropped path is used when present, otherwise the original path; a
        // null list adds nothing. The cover picker takes only the first item's original path.
        if (isSuc) {
            if (whichPic == R.id.issueLog_AddImageBtn) {
                if (mediaList != null) {
                    for (int i = 0; i < mediaList.size(); i++) {
                        String path = mediaList.get(i).getCutPath();
                        if (isEmpty(path)) path = mediaList.get(i).getPath();
                        mIssueLog_AddImage.addPhoto(path);
                    }
                }
            } else if (whichPic == R.id.issueLog_LogTypeC_AddImageLayout) {
                logTypeC.addPhoto(mediaList.get(0).getPath());
            }
        } else {
            showError(errorMsg);
        }
    }

}
