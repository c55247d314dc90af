/*
 * Collects a rectification request for one work order: a description plus photos, which are
 * uploaded before the request is posted. The submit click checks both inputs, resets the upload
 * state and runs a session check through ReLogin before commitThisProject starts the uploads. Each
 * upload reply adds its paths to pathArr and, once count paths are gathered, hands control back to
 * commitThisProject, which calls Rectification when imageCurrent has reached count. An OK reply to
 * that request finishes the screen after a delay, and all steps share imageData, pathArr,
 * imageCurrent and count.
 */
package com.dalvilia.izzb.workOrder;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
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

public class WorkOrderRectificationActivity extends BaseTakePhotoActivity implements View.OnClickListener{
    /**
     * Passed as the what value of the final request; the photo uploads pass imageCurrent instead.
     */
    private static final int RECTIIFICATION = 13631491;
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderRectificationEdit;
    private SvranPicSelectedView mWorkOrderRectificationAddImage;
    public static String projectID = "";
    /**
     * Both IDs are static, so every instance shares them; they are read only when the final
     * request is built, so unset values go out as empty strings.
     */
    public static String workOrderID = "";
    /**
     * Passed unchanged as the status argument of the final request.
     */
    String acceptStatus="4";
    String content = "";
    /**
     * Stays empty until an upload reply is parsed, then holds the JSON text of pathArr; its
     * emptiness marks a fresh upload in commitThisProject.
     */
    String imageData = "";

    /**
     * Snapshot taken after each photo result; its size sets count when uploading begins.
     */
    List<File> imageList;
    int count = 0;
    /**
     * Incremented both after a parsed upload reply and in onUploadListener.onFinish; onError and
     * each submit click put it back to 0.
     */
    int imageCurrent = 0;
    /**
     * Paths gathered from the upload responses. Each submit clears them.
     */
    JSONArray pathArr = new JSONArray();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared helper's queued requests, here after the base class has run its own
        // teardown.
        NoHttpUtils.getInstance().cancelAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_work_rectification);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
            case R.id.rightText:
                // Nothing is uploaded unless the trimmed description is non-blank and at least one
                // photo was picked; otherwise a toast is shown.
                content = mWorkOrderRectificationEdit.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    T.showLong("请填写整改说明");
                    return;
                }
                if(isEmpty(mWorkOrderRectificationAddImage.getPhotoFiles())){
                    T.showLong("请添加整改图片");
                    return;
                }
                // With imageData cleared and pathArr new, commitThisProject starts over from its
                // first-upload branch and ignores paths from any earlier attempt.
                imageData = "";
                pathArr = new JSONArray();
                imageCurrent = 0;
                commitAndNext();
                break;
        }
    }
    /**
     * Finishes the activity on message 0, which is posted with a 500 ms delay after an OK reply to
     * the final request.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    finish();
                    break;
            }
            return false;
        }
    });
    private void Rectification() {
        // Sends workOrderID, projectID, the fixed status, the description and the path JSON in one
        // request answered through responseListener.
        NoHttpUtils.request(RECTIIFICATION, "要求整改", ParamsUtilsV3.acceptProjectStage(workOrderID, projectID, acceptStatus,content,imageData), responseListener);
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // The delayed finish is scheduled only for an OK reply; any other reply shows the
            // server's text and keeps the screen open.
            if(JsonUtil.isOK(result)){
                T.showLong(JsonUtil.showMessage(result));
                mHandler.sendEmptyMessageDelayed(0,500);
            }else {
                T.showLong(JsonUtil.showResult(result));
            }

        }

        @Override
        public void onFailed(int what, Response<String> response) {
            T.showLong("要求整改提交失败,请重新提交");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };




    public void commitAndNext() {
        // Uploads start only after the session check succeeds; a failed check shows its message
        // and sends nothing.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String msg) {
                T.showShort(msg);
            }
        });
    }

    private void commitThisProject() {
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderRectificationAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        // With photos present and no paths yet, count is fixed and an upload starts; otherwise it
        // uploads again while imageCurrent < count, else submits. Example: two photos set count 2;
        // once a reply returns two paths, imageData is no longer empty, so the next call submits
        // only if imageCurrent is at least 2.
        if (notEmpty(mWorkOrderRectificationAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {
            count = imageList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            upImageFiles(imageCurrent);
        } else {
            if (imageCurrent < count) {
                upImageFiles(imageCurrent);
            } else {
                // When no paths were gathered, "[]" is sent in place of an empty string.
                if (StringUtils.isEmptyString(imageData))
                    imageData = "[]";
                LogUtils.i("完成的ImageData:" + imageData);
                Rectification();
            }
        }
    }

    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            LogUtils.i("上传图片返回: " + result);
            if(JsonUtil.isOK(result)){
                try {
                    JSONObject json = new JSONObject(result);
                    // Each path in the reply's Message array is appended, so pathArr accumulates
                    // every path returned since the last submit click.
                    JSONArray array = json.getJSONArray("Message");
                    for (int i = 0; i< array.length(); i++){
                        pathArr.put(array.getString(i));
                    }
                    imageData =pathArr.toString();
                    imageCurrent ++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    // Only a total of exactly count paths re-enters commitThisProject; with fewer,
                    // no further upload or submit follows.
                    if(pathArr.length()==count){
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, and the chain ends without a submit.
                    e.printStackTrace();
                }
            }else if(JsonUtil.IsExpired(result)){
                T.showShort("登录超时!");
                // A successful re-login repeats the upload with the current imageCurrent.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imageCurrent);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            }
            else {
                T.showShort(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            T.showLong("上传图片失败,请重新提交");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onProgress(int what, int progress) {

        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) "+what);
            imageCurrent += 1;
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) "+what);
            // Puts the counter back to 0 and asks for a new submit, which also clears pathArr and
            // imageData.
            imageCurrent = 0;
            T.showLong("上传图片失败,请重新提交");
        }
    };

    private void upImageFiles(int current) {
        LogUtils.i("执行了上传图片");
        List<String> keys = new ArrayList<>();
        keys.add("File");
        // Each call sends the picker's full current file list under the one key File, with
        // imageCurrent as the request's what value.
        NoHttpUtils.requestFiles(current, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), keys, mWorkOrderRectificationAddImage.getPhotoFiles(), fileUploadRespListener,onUploadListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes the screen directly and is consumed; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            finish();
            return true; }
        return super.onKeyDown(keyCode, event);
    }



    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.rightText);
        mWorkOrderRectificationEdit = findViewById(R.id.workOrderRectification_Edit);
        mWorkOrderRectificationAddImage = findViewById(R.id.workOrderRectification_AddImage);

        // The right-hand title text is made visible and acts as the submit button via onClick.
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单整改");
        mRightText.setText("要求整改");

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mWorkOrderRectificationAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> files) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(new CharSequence[]{"相册", "拍照", "取消"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                if (which == 0) {
                                    // The album item passes false to pickImageMultipleInfinite and
                                    // the camera item passes true; Cancel just closes the dialog.
                                    pickImageMultipleInfinite(false);
                                } else if (which == 1) {
                                    pickImageMultipleInfinite(true);
                                }
                                dialog.dismiss();
                            }
                        });
                builder.show();
            }
        });

    }


    @Override
    protected void onTakePhotoResult(boolean isSuccess, List<LocalMedia> images, String appendPath) {
        if (isEmpty(images)) {
            return;
        }

        for (int i = 0; i < images.size(); i++) {
            LocalMedia media = images.get(i);
            String filePath = media.getPath();
            mWorkOrderRectificationAddImage.addPhoto(filePath);
        }

        // Taken after the new paths are added, so the next submit counts the photos added here.
        imageList = mWorkOrderRectificationAddImage.getPhotoFiles();
    }
}
