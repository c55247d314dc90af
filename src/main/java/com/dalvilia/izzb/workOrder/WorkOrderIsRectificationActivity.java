/*
 * Collects a rectification description and photos for one work order, uploads the photos, then
 * submits them with the description. Tapping the right-hand title text checks the input, resets
 * the upload state and asks ReLogin to confirm the session. commitThisProject then starts
 * upImageFiles, whose reply listener appends the returned paths to pathArr and re-enters
 * commitThisProject until imageCurrent reaches count. Rectification sends the final request, and
 * an OK reply closes the screen through mHandler. imageData, pathArr, imageCurrent and count are
 * shared by all these callbacks, and the submit click resets the first three.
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

public class WorkOrderIsRectificationActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    /**
     * Passed as the what value of the final request; the photo uploads pass imageCurrent instead.
     */
    private static final int IS_RECTIIFICATION = 13631504;
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderIsRectificationEdit;
    private SvranPicSelectedView mWorkOrderIsRectificationAddImage;
    /**
     * Static, so one value is shared by every instance; it is read only when the final request is
     * built, so an unset value goes out as the empty string.
     */
    public static String workOrderID = "";
    /**
     * Sent unchanged as the status argument of the final request.
     */
    String rectificationstatus="3";
    String content = "";
    /**
     * Empty until the first upload reply is parsed, then the JSON text of pathArr;
     * commitThisProject uses its emptiness to tell a fresh upload from a resumed one.
     */
    String imageData = "";

    /**
     * Snapshot of the picker's files taken after each photo result; its size becomes count when an
     * upload starts.
     */
    List<File> imageList;
    int count = 0;
    /**
     * Advanced both by the upload reply listener and by onUploadListener.onFinish, and reset to 0
     * by onError and by each submit click.
     */
    int imageCurrent = 0;
    /**
     * Gathers the paths from every successful upload response and is cleared on each submit.
     */
    JSONArray pathArr = new JSONArray();

    @Override
    protected void onDestroy() {
        // Cancels every request still queued in the shared NoHttp helper before the base class
        // destroys the activity.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_is_rectification);
        initView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.luck.picture.lib.R.id.back:
                finish();
                break;
            case R.id.rightText:
                // A blank description (after trimming) or an empty photo list shows a toast and
                // stops here, before any upload starts.
                content = mWorkOrderIsRectificationEdit.getText().toString().trim();
                if(StringUtils.isEmpty(content)){
                    T.showLong("请填写整改说明");
                    return;
                }
                if(isEmpty(mWorkOrderIsRectificationAddImage.getPhotoFiles())){
                    T.showLong("请添加整改图片");
                    return;
                }
                // Clearing imageData sends commitThisProject down its first-upload branch again,
                // and a fresh pathArr keeps paths from an earlier attempt out of this one.
                imageData = "";
                pathArr = new JSONArray();
                imageCurrent = 0;
                commitAndNext();
                break;
        }
    }
    /**
     * Message 0 is the only one handled: it finishes the activity, and it is posted 500 ms after
     * an OK submit reply.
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
        // Builds the final request from workOrderID, the fixed status, the trimmed description and
        // the uploaded-path JSON; its reply goes to responseListener.
        NoHttpUtils.request(IS_RECTIIFICATION, "已整改", ParamsUtilsV3.rectificationWorkOrder(workOrderID, rectificationstatus,content,imageData), responseListener);
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // Only a reply that JsonUtil accepts as OK schedules the delayed finish; any other
            // reply leaves the screen open and shows the server's text.
            if(JsonUtil.isOK(result)){
                T.showLong(JsonUtil.showMessage(result));
                mHandler.sendEmptyMessageDelayed(0,500);
            }else {
                T.showLong(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            T.showLong("整改提交失败,请重新提交");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };


    public void commitAndNext() {
        // The session check runs first; only a positive result starts the upload chain, otherwise
        // its message is shown and nothing is sent.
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
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderIsRectificationAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        // With photos present and no paths yet, count is fixed and an upload starts; once paths
        // exist, it uploads again while imageCurrent < count and otherwise submits. Example: three
        // photos give count 3; after a reply with three paths imageData is set, so the next call
        // submits only if imageCurrent has reached 3.
        if (notEmpty(mWorkOrderIsRectificationAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {
            count = imageList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            upImageFiles(imageCurrent);
        } else {
            if (imageCurrent < count) {
                upImageFiles(imageCurrent);
            } else {
                // With no gathered paths, an empty JSON array is sent instead of an empty string.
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
                    // The OK reply carries the stored paths as a string array under Message; each
                    // is appended, so pathArr holds every path returned during this submit.
                    JSONArray array = json.getJSONArray("Message");
                    for (int i = 0; i< array.length(); i++){
                        pathArr.put(array.getString(i));
                    }
                    imageData =pathArr.toString();
                    imageCurrent ++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    // commitThisProject is re-entered only when the number of gathered paths
                    // equals count; a reply with fewer paths ends the chain without a submit.
                    if(pathArr.length()==count){
                        commitThisProject();
                    }

                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged; the chain stops and nothing is
                    // submitted.
                    e.printStackTrace();
                }
            }else if(JsonUtil.IsExpired(result)){
                T.showShort("登录超时!");
                // After a successful re-login the same upload is repeated with the unchanged
                // imageCurrent.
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
            // Resets the counter to 0 and asks the user to submit again; the next submit click
            // also clears pathArr and imageData.
            imageCurrent = 0;
            T.showLong("上传图片失败,请重新提交");
        }
    };

    private void upImageFiles(int current) {
        LogUtils.i("执行了上传图片");
        List<String> keys = new ArrayList<>();
        keys.add("File");
        // imageCurrent is passed as the request's what value, and every call sends the picker's
        // whole current file list with the single key File.
        NoHttpUtils.requestFiles(current, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), keys, mWorkOrderIsRectificationAddImage.getPhotoFiles(), fileUploadRespListener,onUploadListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity at once and consumes the event; other keys go to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.rightText);
        mWorkOrderIsRectificationEdit = findViewById(R.id.workOrderIsRectification_Edit);
        mWorkOrderIsRectificationAddImage = findViewById(R.id.workOrderIsRectification_AddImage);

        // The right-hand title text is shown and serves as the submit button through onClick.
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单整改");
        mRightText.setText("已整改");

        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);

        mWorkOrderIsRectificationAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> files) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setItems(new CharSequence[]{"相册", "拍照", "取消"},
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The 'which' argument contains the index position
                                // of the selected item
                                if (which == 0) {
                                    // The album item calls pickImageMultipleInfinite with false
                                    // and the camera item with true; Cancel only dismisses the
                                    // dialog.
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
            mWorkOrderIsRectificationAddImage.addPhoto(filePath);
        }

        // Refreshed after the new paths are added, so the count taken at the next submit includes
        // the photos added here.
        imageList = mWorkOrderIsRectificationAddImage.getPhotoFiles();
    }
}
