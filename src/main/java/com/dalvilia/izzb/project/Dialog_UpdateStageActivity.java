/*
 * Loads stage-acceptance data for the project ID passed in the intent and lets the user confirm a
 * stage, record an acceptance with text and photos, or raise an acceptance request with a remark,
 * date and reviewer. Every server reply comes back through respListener, and the request code
 * picks the handler: HTTP_STAGE fills acptBean and lays out the form through showDefInfo and
 * showStageData, while HTTP_RPP reports the result of the update. A tap on submit runs checkInput
 * and then submit. For acceptance type 1, submit first uploads the photos, and the upload reply
 * stores the image IDs in blogimgdata and calls submit again. checkInput and the upload reply
 * write the shared fields that submit sends.
 */
package com.dalvilia.izzb.project;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.project.Bean.AcptBean;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.ListStringUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.workOrder.ChoseReceiverActivity;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_UpdateStageActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    // 获取需要验收的项目
    private static final int HTTP_STAGE =257;
    // 更新项目进度
    private static final int HTTP_RPP =258;
    /**
     * Intent extra key for the project ID. loadIntent stops with a warning, before any request is
     * made, when this extra is missing or empty.
     */
    public static final String KEY_PID ="projectID";
    private LinearLayout updateS_DateTime;
    private LinearLayout updateS_peo;
    private LinearLayout updateS_content;
    private LinearLayout updateS_stageInfo;
    private TextView updateS_nowStage;
    private TextView updateS_toStage;
    private EditText updateS_mark;
    private TextView updateS_DateTimeText;
    private TextView updateS_peoText;
    private EditText updateS_contentEdit;
    private SvranPicSelectedView updateS_img;
    private String projectID;
    /**
     * Stage sent with the stage-info request. It starts at 0 and is replaced by selectStage when
     * the user picks an entry from acptBean's stage list.
     */
    private int projectstageID = 0;
    /**
     * blogcontent, acceptremark and testingtime are copied in by checkInput, and blogimgdata is
     * set by the upload reply. submit reads all four, and those the current acceptance type
     * doesn't use stay null.
     */
    private String blogcontent;
    private String blogimgdata;
    private String acceptremark;
    private String testingtime;
    /**
     * Department returned by the receiver chooser. checkInput accepts a non-empty value here in
     * place of a positive stageacceptuserid.
     */
    private String toDepartmentID = "";
    /**
     * One listener serves both the stage load and the stage update, told apart by the request
     * code. onSucceed leaves hiding the progress dialog to each handler.
     */
    private OnResponseListener<String> respListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("数据通信中...");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String s = response.get();
            switch (what) {
                case HTTP_RPP:
                    rppUI(s);
                    break;
                case HTTP_STAGE:
                    stageUI(s);
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            hideProgressDialog();
            showWarning(getString(R.string.netErrorToast));
        }

        @Override
        public void onFinish(int what) {
        }
    };

    /**
     * Builder created in initView. showT2 attaches the project user list to it as items, and a tap
     * stores that user's ID and name.
     */
    private AlertDialog.Builder selectPeo;
    private AcptBean.MessageBean acptBean;
    /**
     * User ID of the chosen reviewer, where -1 means none chosen yet. checkInput treats any value
     * of 0 or below as unset unless a department was chosen.
     */
    private int stageacceptuserid = -1;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    /**
     * Request code for ChoseReceiverActivity. It is also sent to that screen as its activityFlag
     * extra and matched again in onActivityResult.
     */
    public static final int REQ_CHOSE_RECEIVER = 1327;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog__update_stage);
        // initView has to run before loadIntent, because the response handlers write to the views
        // it looks up.
        initView();
        loadIntent();
    }

    private void loadIntent() {
        if (isEmpty(getIntent())) {
            showWarning("没能获取到数据");
            return;
        }
        projectID = getIntent().getStringExtra(KEY_PID);
        if (isEmpty(projectID)) {
            showWarning("没能获取到项目ID");
            return;
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        respListener = null;
        super.onDestroy();
    }

    /**
     * Requests the acceptance info for projectID and the current projectstageID, and the reply
     * reaches stageUI as HTTP_STAGE. It is also called again after a re-login, after a stage pick
     * and when stage data is missing.
     */
    private void loadData() {
        NoHttpUtils.request(HTTP_STAGE, "加载进度",
                ParamsUtils.getAcceptStageInfo(projectID, projectstageID), respListener);
    }

    /**
     * Handles the reply to the update by showing the server message, both on success and on any
     * error other than an expired session. On an expired session it re-logs in but does not resend
     * the update.
     */
    private void rppUI(String s) {
        hideProgressDialog();
        if (JsonUtil.isOK(s)) {
            showMessage(JsonUtil.showMessage(s));
        } else {
            if (JsonUtil.IsExpired(s)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        showWarning(msg);
                    }
                });
            } else {
                showMessage(JsonUtil.showMessage(s));
            }
        }
    }

    /**
     * Parses the stage reply into acptBean and builds the form from it. On an expired session it
     * re-logs in and reloads on success. On any other error it hides the submit text, the stage
     * picker and the target-stage line, and shows the server message in mark_tip.
     */
    private void stageUI(String s) {
        hideProgressDialog();
        if (JsonUtil.isOK(s)) {
            AcptBean acceptBean = JSON.parseObject(s, AcptBean.class);
            if (isEmpty(acceptBean)) {
                showWarning("没有获取到验收数据,稍后重试!");
            } else {
                // acptBean is overwritten even when the message is empty, in which case checkInput
                // later refuses to submit.
                acptBean = acceptBean.getMessage();
                if (notEmpty(acptBean)) {
                    showStageData();
                }
            }
        } else {
            if (JsonUtil.IsExpired(s)) {
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        loadData();
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        title_right_text.setVisibility(View.GONE);
                        showWarning(msg);
                    }
                });
            } else {
                title_right_text.setVisibility(View.GONE);
                updateS_stageInfo.setVisibility(View.GONE);
                updateS_toStage.setVisibility(View.GONE);
                mark_tip.setText(JsonUtil.showMessage(s));
                showWarning(JsonUtil.showMessage(s));
            }
        }
    }

    /**
     * The form is chosen by two fields. IsAccepted false gives the confirm form (showF).
     * IsAccepted true gives the recording form (showT1) for type 1 and the request form (showT2)
     * for type 2. Any other type keeps only the layout from showDefInfo.
     */
    private void showStageData() {
        if (acptBean == null) {
            return;
        }
        showDefInfo();
        if (acptBean.isIsAccepted()) {
            if (acptBean.getStageAcceptanceType() == 1) {
                showT1();
            }
            if (acptBean.getStageAcceptanceType() == 2) {
                showT2();
            }
        } else {
            showF();
        }
    }

    /**
     * Confirm form for a stage that has not been accepted. showDefInfo has already hidden every
     * input section, so submit sends the project and stage IDs with the other fields unset.
     */
    private void showF() {
        title.setText("通过验收");
        title_right_text.setText("确定");
        updateS_toStage.setText("确定后直接通过验收 ");
    }

    /**
     * Recording form, which prefills the content box with the server's accept remark. checkInput
     * later reads this box as blogcontent.
     */
    private void showT1() {
        title.setText("验收阶段");
        title_right_text.setText("验收通过");
        updateS_toStage.setText("需要验收的阶段 " + acptBean.getNowStageName());
        updateS_contentEdit.setText(acptBean.getAcceptRemark());
    }

    /**
     * Request form: it prefills the remark, wires the reviewer row to ChoseReceiverActivity, picks
     * the first project user as the default reviewer and fills in a default date-time.
     */
    private void showT2() {
        title.setText("发起验收请求");
        title_right_text.setText("提交");
        updateS_toStage.setText("需要验收的阶段 " + acptBean.getNowStageName());
        updateS_mark.setText(acptBean.getAcceptRemark());
        String[] acceptUserArr = ListStringUtils.ListToStringArr(acptBean.getProjectUserList());
        selectPeo.setItems(acceptUserArr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isEmpty(acptBean.getProjectUserList())) {
                    return;
                }
                // which indexes the same list that was turned into acceptUserArr, so the tapped
                // position maps straight to a user.
                stageacceptuserid = acptBean.getProjectUserList().get(which).getUserID();
                updateS_peoText.setText(acptBean.getProjectUserList().get(which).getRemarkName());
            }
        });
        updateS_peo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ChoseReceiverActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("projectID", projectID);
                intent.putExtra("activityFlag", REQ_CHOSE_RECEIVER);
                startActivityForResult(intent, REQ_CHOSE_RECEIVER);
            }
        });
        // The default reviewer lets checkInput pass without opening the chooser. With no users the
        // ID is left as it was and only a hint is shown.
        if (notEmpty(acptBean.getProjectUserList())) {
            stageacceptuserid = acptBean.getProjectUserList().get(0).getUserID();
        } else {
            updateS_peoText.setHint("没有验收经理可选!");
        }
        // The default time is now plus 360000 ms, six minutes ahead. Calendar.MONTH counts from
        // zero, hence the +1, and no field is zero-padded, so hour 9 and minute 5 show as 9:5.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + 360000L);
        String ymd = calendar.get(Calendar.YEAR)
                + "-" + (calendar.get(Calendar.MONTH) + 1)
                + "-" + calendar.get(Calendar.DATE)
                + " " + calendar.get(Calendar.HOUR_OF_DAY)
                + ":" + calendar.get(Calendar.MINUTE);
        updateS_DateTimeText.setText(ymd);
        updateS_DateTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar instance = Calendar.getInstance();
                // The boolean array turns on only the year, month and day wheels. Only the text
                // before the space (yyyy-MM-dd) is kept, so a picked date replaces the default
                // text with a date that has no time.
                DateTimePickerUtil.bottom(activity, instance, new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        String ymdhm = sf.format(date);
                        String[] s = ymdhm.split(" ");
                        updateS_DateTimeText.setText(s[0]);
                    }
                });
            }
        });
    }

    /**
     * Reads the result from the chooser. An empty userId becomes 0, and any other value is parsed
     * with Integer.parseInt, which throws on non-numeric text. The department ID and display name
     * are then stored and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode ==RESULT_OK){
            if (requestCode ==REQ_CHOSE_RECEIVER){
                if (isEmpty(data.getStringExtra("userId"))){
                    stageacceptuserid=0;
                }else{
                    stageacceptuserid=Integer.parseInt(data.getStringExtra("userId"));
                }
                toDepartmentID=data.getStringExtra("departmentID");
                updateS_peoText.setText(data.getStringExtra("remarkName"));
                // An empty department only shows a message. The user ID and name set just above
                // are kept.
                if (isEmpty(toDepartmentID)){
                    showMessage("部门ID错误!");
                    return;
                }
            }
        }
    }

    /**
     * Visibility of the sections: type 1 shows only the content box, any other type on an accepted
     * stage shows the remark, time and reviewer rows, and an unaccepted stage hides all four.
     */
    private void showDefInfo() {
        updateS_nowStage.setText(acptBean.getNowStageName());
        if (acptBean.isIsAccepted()) {
            if (acptBean.getStageAcceptanceType() == 1) {
                updateS_mark.setVisibility(View.GONE);
                updateS_DateTime.setVisibility(View.GONE);
                updateS_peo.setVisibility(View.GONE);
                updateS_content.setVisibility(View.VISIBLE);
            } else {
                updateS_mark.setVisibility(View.VISIBLE);
                updateS_DateTime.setVisibility(View.VISIBLE);
                updateS_peo.setVisibility(View.VISIBLE);
                updateS_content.setVisibility(View.GONE);
            }
        } else {
            updateS_mark.setVisibility(View.GONE);
            updateS_DateTime.setVisibility(View.GONE);
            updateS_peo.setVisibility(View.GONE);
            updateS_content.setVisibility(View.GONE);
        }
    }

    /**
     * Tip line that stageUI fills with the server's error text when no acceptance data can be
     * loaded.
     */
    private TextView mark_tip;

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        updateS_nowStage = (TextView) findViewById(R.id.updateS_nowStage);
        updateS_toStage = (TextView) findViewById(R.id.updateS_toStage);
        updateS_mark = (EditText) findViewById(R.id.updateS_mark);
        updateS_DateTimeText = (TextView) findViewById(R.id.updateS_DateTimeText);
        updateS_DateTime = (LinearLayout) findViewById(R.id.updateS_DateTime);
        updateS_peoText = (TextView) findViewById(R.id.updateS_peoText);
        updateS_peo = (LinearLayout) findViewById(R.id.updateS_peo);
        updateS_contentEdit = (EditText) findViewById(R.id.updateS_contentEdit);
        updateS_img = (SvranPicSelectedView) findViewById(R.id.updateS_img);
        updateS_content = (LinearLayout) findViewById(R.id.updateS_content);
        updateS_stageInfo = (LinearLayout) findViewById(R.id.updateS_stageInfo);
        mark_tip = (TextView) findViewById(R.id.mark_tip);

        // Adding a photo opens a three-item dialog: index 0 picks from the album, 1 uses the
        // camera, and 2 only dismisses. The chosen images come back through onTakePhotoResult.
        updateS_img.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {

            @Override
            public void onAddPhotoClick(List<String> selectedPhotoFiles) {
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"相册", "拍照", "取消"},
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            // 相册获取图片
                                            pickImageMultipleInfinite(false);
                                        } else if (which == 1) {
                                            // 相机拍照图片
                                            pickImageMultipleInfinite(true);
                                        }
                                        dialog.dismiss();
                                    }
                                }).show();

            }
        });

        title.setText("验收");
        title_right_text.setText("提交");
        title_right_text.setVisibility(View.VISIBLE);
        // Created here but given its items only in showT2, once the user list is known.
        selectPeo = new AlertDialog.Builder(context);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        updateS_stageInfo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // title_right and title_right_text both go through checkInput before submit, so neither
        // can send an unchecked form.
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                if (checkInput()) {
                    submit();
                }
                break;
            case R.id.updateS_stageInfo:
                selectStage();
                break;
        }
    }

    /**
     * If the acceptance data or its stage list is missing, it warns and reloads instead of showing
     * the picker. A pick stores that stage's ID and reloads, which rebuilds the form for the
     * chosen stage.
     */
    private void selectStage() {
        if (isEmpty(acptBean) || isEmpty(acptBean.getAcceptStageList())) {
            showWarning("没能获取到阶段数据,稍后重试?");
            loadData();
            return;
        }

        String[] stageArr = ListStringUtils.ListToStringArr(acptBean.getAcceptStageList());
        new AlertDialog.Builder(context).setTitle("选择阶段")
                .setItems(stageArr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The size check protects against the list having been replaced by a
                        // reload while the dialog was open. In that case the code skips the ID
                        // change and still reloads.
                        if (notEmpty(acptBean) && notEmpty(acptBean.getAcceptStageList())
                                && acptBean.getAcceptStageList().size() > which) {
                            projectstageID = acptBean.getAcceptStageList().get(which).getProjectStageID();
                        } else {
                            T.show("数据有误,重新加载中...");
                        }
                        loadData();
                    }
                }).show();

    }

    /**
     * Checks only the fields the current form uses and copies them into the shared fields that
     * submit sends, and the confirm form passes with no checks. Type 1 rejects an empty content
     * text or an empty photo list. Type 2 needs a reviewer ID above 0 or a department, plus a
     * remark and a time.
     */
    private boolean checkInput() {
        if (acptBean == null) {
            showWarning("没有获取到验收信息\n或者已经提交过验收请求");
            return false;
        }
        if (acptBean.isIsAccepted()) {
            if (acptBean.getStageAcceptanceType() == 1) {
                blogcontent = updateS_contentEdit.getText().toString();
                if (isEmpty(blogcontent)) {
                    showWarning("请填写验收情况!");
                    return false;
                }
                if (isEmpty(updateS_img.getPhotoFiles())) {
                    showWarning("需要上传验收图片!");
                    return false;
                }
            }
            if (acptBean.getStageAcceptanceType() == 2) {
                acceptremark = updateS_mark.getText().toString();
                testingtime = updateS_DateTimeText.getText().toString();
                if (stageacceptuserid<=0&&isEmpty(toDepartmentID)){
                    showWarning("请选择验收监理!");
                    return false;
                }
                if (isEmpty(acceptremark)) {
                    showWarning("请填写验收提示!");
                    return false;
                }
                if (isEmpty(testingtime)) {
                    showWarning("请选择验收时间!");
                    return false;
                }
            }

        }
        return true;
    }
    private static final int UP_FILE = 259;
    private ProgressDialog pd_upFile;
    private int upFileCount = 0;
    /**
     * Runs a horizontal progress dialog for the photo upload. It is created and shown in onStart,
     * given the percentage in onProgress, and dismissed in onFinish while the activity is not
     * finishing. Cancelling it calls cancelAll on NoHttpUtils.
     */
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("图片上传中...");
            pd_upFile.show();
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
            // pd_upFile is created in onStart, so this relies on onStart having run first for the
            // same upload.
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            if (pd_upFile != null && pd_upFile.isShowing() && !isFinishing()) {
                pd_upFile.dismiss();
            }
        }

        @Override
        public void onCancel(int what) {
            upFileCount = 0;
        }

        @Override
        public void onError(int what, Exception exception) {

        }
    };

    /**
     * Sends every file in the picture view under UP_FILE. The reply goes to fileUploadRespListener
     * and the progress to onUploadListener.
     */
    private void upImageFiles() {
        NoHttpUtils.requestFiles(UP_FILE, "上传验收图片",
                ParamsUtils.upfileImg(), updateS_img.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }

    /**
     * On success, it stores the Message array of image IDs as JSON text in blogimgdata and calls
     * submit again. Because blogimgdata is no longer empty, that call sends the update instead of
     * uploading again.
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String s = response.get();
            LogUtils.i("上传图片返回: " + s);
            if (JsonUtil.isOK(s)) {
                {// 文件服务器已返回图片ID
                    JSONArray result = null;
                    try {
                        result = new JSONObject(s).getJSONArray("Message");
                        // When notEmpty rejects the array, blogimgdata becomes an empty string
                        // instead of the array text.
                        blogimgdata = notEmpty(result) ? result.toString() : "";
                        submit();
                    } catch (JSONException e) {
                        // A reply without a Message array ends here, and submit is not called.
                        e.printStackTrace();
                    }
                }

            } else {
                showWarning("网络不佳,图片上传被迫中断.");
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            showWarning("网络状态不佳\n图片上传失败!");
        }

        @Override
        public void onFinish(int what) {
        }
    };

    /**
     * Shared by the submit button and the upload reply. For type 1 the update request goes out
     * only once blogimgdata holds the uploaded image IDs.
     */
    private void submit() {
        // 需要图片的验收先上传图片，上传成功后再提交
        if (acptBean.isIsAccepted()) {
            if (acptBean.getStageAcceptanceType() == 1) {
                if (isEmpty(blogimgdata)) {
                    upImageFiles();
                    return;
                }
            }
        }
        // Sends all collected fields whatever the form type, together with acptBean's current
        // project stage ID. The reply comes back to rppUI as HTTP_RPP.
        NoHttpUtils.request(HTTP_RPP, "更新进度", ParamsUtils.updateProjectStage(projectID, acptBean.getNowProjectStageID(),
                blogcontent, blogimgdata, acceptremark, testingtime, stageacceptuserid,toDepartmentID), respListener);
    }

    /**
     * Adds each returned media path to the picture view. Nothing is added when isOk is false.
     */
    @Override
    protected void onTakePhotoResult(boolean isOk, List<LocalMedia> result, String errMsg) {
        if (!isOk) {
            return;
        }
        {
            for (int i=0;i<result.size();i++){

                updateS_img.addPhoto(result.get(i).getPath());
            }
        }
    }
}
