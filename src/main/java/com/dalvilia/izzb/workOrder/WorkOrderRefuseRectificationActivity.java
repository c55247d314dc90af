/*
 * A screen where the user refuses a work-order rectification by entering a note and attaching
 * photos. Tapping the right-hand title text checks the input, resets the upload state and runs a
 * ReLogin check. commitThisProject then uploads the photos through NoHttpUtils and collects the
 * returned server paths into pathArr and imageData. Finally it posts workOrderID, status "4", the
 * note and imageData through Rectification. The upload callbacks and commitThisProject share
 * count, imageCurrent, pathArr and imageData. On a successful submit a message is shown and the
 * screen closes 500 ms later.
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

public class WorkOrderRefuseRectificationActivity extends BaseTakePhotoActivity implements View.OnClickListener {


    //添加图片控件
    private SvranPicSelectedView mWorkOrderRefuseRectificationAddImage;
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderRefuseRectificationEdit;
    /**
     * Static, so every instance reads the same id; it starts empty and this class never assigns
     * it.
     */
    public static String workOrderID = "";
    /**
     * rectificationstatus is a fixed "4" sent with every submit. imageData holds the JSON-array
     * text of uploaded paths and stays empty until an upload succeeds.
     */
    String rectificationstatus = "4",content = "",imageData = "";
    /**
     * count is the number of images picked when uploading starts; imageCurrent is a progress
     * counter that both upload listeners advance.
     */
    int count = 0,imageCurrent = 0;
    JSONArray pathArr = new JSONArray();
    /**
     * Stays null until the first photo-pick result arrives in onTakePhotoResult.
     */
    List<File> imageList;
    @Override
    protected void onDestroy() {
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_refuse_rectification);
        initView();

    }
    /**
     * Message 0 closes the screen; it is sent with a delay after a successful submit so the result
     * toast is seen first.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what==0){
                finish();
            }
            return true;
        }
    });
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button's id comes from the picture library's resources, matching the lookup in
        // initView.
        if (id == com.luck.picture.lib.R.id.back) {
            finish();
        } else if (id == R.id.rightText) {
            content =  mWorkOrderRefuseRectificationEdit.getText().toString().trim();
            if (StringUtils.isEmpty(content)){
                T.showLong("请填写整改说明");
                return;
            }
            if (isEmpty(mWorkOrderRefuseRectificationAddImage.getPhotoFiles())) {
                T.showLong("请添加整改图片");
                return;
            }
            // Clearing imageData makes commitThisProject take its first-upload branch again, so a
            // repeated tap uploads afresh instead of reusing old paths.
            imageData = "";
            pathArr = new JSONArray();
            imageCurrent = 0;
           commitAndNext();
        }
    }
    /**
     * Passed as the request's what code for the final submit.
     */
    private static final int REFUSE_RECTIIFICATION = 0x0d00011;

    /**
     * imageData must already be set, either to uploaded paths or to "[]", before this runs.
     */
    private void Rectification(){
        NoHttpUtils.request(REFUSE_RECTIIFICATION,"拒绝整改",
         ParamsUtilsV3.rectificationWorkOrder(workOrderID,rectificationstatus,content,imageData)
        ,responseListener);
    }
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }
        @Override
        public void onSucceed(int what, Response<String> response) {
            String DataBack = response.get();
            // On an OK response the server message is shown and the close is scheduled; otherwise
            // the screen stays open so the user can tap again.
            if (JsonUtil.isOK(DataBack)) {
                T.showLong(JsonUtil.showMessage(DataBack));
                mHandler.sendEmptyMessageDelayed(0,500);
            } else {
                T.showLong(JsonUtil.showResult(DataBack));
            }
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            T.showLong("拒绝整改提交失败,请重试");
        }
    };

    /**
     * Session check before any upload; only reLoginTrue continues, and reLoginFalse just shows the
     * message.
     */
    public void commitAndNext(){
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
    /**
     * Called once to start and again by the upload callback. With photos present and imageData
     * empty it starts uploading; while imageCurrent is below count it uploads again; otherwise it
     * submits.
     */
    private void commitThisProject() {

        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderRefuseRectificationAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        if (notEmpty(mWorkOrderRefuseRectificationAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {
            // count comes from imageList, which onTakePhotoResult keeps in step with the view's
            // photo list.
            count = imageList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            upImageFiles(imageCurrent);
        } else if (imageCurrent < count) {
            upImageFiles(imageCurrent);
        } else {
            // With no paths collected, an empty JSON array is sent instead of an empty string.
            if (StringUtils.isEmptyString(imageData)) {
                imageData = "[]";
            }
            LogUtils.i("完成的ImageData:" + imageData);
            Rectification();
        }
    }

    /**
     * The argument only becomes the request's what code; every current photo file goes in one
     * multipart request to the address from ParamsUtils.upfileImg().
     */
    private void upImageFiles(int total) {

        LogUtils.i("执行了上传图片");
        List<String> imagekeyLists = new ArrayList<>();
        // Form field name under which each file is sent.
        imagekeyLists.add("File");
        NoHttpUtils.requestFiles(total,"(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), imagekeyLists, mWorkOrderRefuseRectificationAddImage.getPhotoFiles(), fileUploadRespListener, onUploadListener);
    }

    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String DataBack = response.get();
            LogUtils.i("上传图片返回: " + DataBack);
            if (JsonUtil.isOK(DataBack)) {
                JSONArray tempArr;
                try {
                    // The server returns the stored paths as an array under "Message". Each one is
                    // appended to pathArr, which each submit clears.
                    tempArr = new JSONObject(DataBack).getJSONArray("Message");
                    for (int i = 0; i < tempArr.length(); i++) {
                        pathArr.put(tempArr.getString(i));
                    }
                    imageData = pathArr.toString();
                    // This counter is also advanced by onUploadListener.onFinish, so it moves more
                    // than once per request.
                    imageCurrent = imageCurrent + 1;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    // The submit step runs only when the collected paths match count: for 3 photos
                    // and 3 returned paths, length 3 equals count 3 and commitThisProject is
                    // called. A shorter reply stops the flow here.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            } else if (JsonUtil.IsExpired(DataBack)) {
                T.showShort("登录超时!");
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
            } else {
                T.showShort(JsonUtil.showResult(DataBack));
            }
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }

        @Override
        public void onFailed(int what, Response response) {
            // Transport failure: only a toast; state stays as it is until the next tap resets it.
            T.showLong("上传图片失败,请重新提交");
        }
    };
    /**
     * Per-file upload events from NoHttp; only onFinish and onError change state.
     */
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onCancel(int what) {

        }

        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            imageCurrent = imageCurrent + 1;

        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // Resets progress so the next attempt counts from zero.
            imageCurrent = 0;
            T.showLong("上传图片失败,请重新提交");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen at once, like the title-bar back button, without asking
        // about unsaved input.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {        //表示按返回键
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initView() {
        mBack = (Button) findViewById(com.luck.picture.lib.R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mRightText = (TextView) findViewById(R.id.rightText);
        mWorkOrderRefuseRectificationEdit = (EditText) findViewById(R.id.workOrderRefuseRectification_Edit);
        mWorkOrderRefuseRectificationAddImage = (SvranPicSelectedView) findViewById(R.id.workOrderRefuseRectification_AddImage);
        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单整改");
        mRightText.setText("拒绝整改");
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mWorkOrderRefuseRectificationAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> addImagesList) {
                // Choosing "相册" (album) calls pickImageMultipleInfinite(false) and "拍照" (take
                // photo) calls it with true; "取消" (cancel) only dismisses.
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    pickImageMultipleInfinite(false);
                                } else if (which == 1) {
                                    pickImageMultipleInfinite(true);
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onTakePhotoResult(boolean success, List<LocalMedia> selectList, String url) {
        // A null result, such as a cancelled pick, leaves the photos and imageList unchanged.
        if (selectList == null) {
            return;
        }
        for (int i = 0; i < selectList.size(); i++) {
            mWorkOrderRefuseRectificationAddImage.addPhoto(selectList.get(i).getPath());
        }
        // Re-read from the view so imageList covers every photo shown, not just this batch.
        imageList = mWorkOrderRefuseRectificationAddImage.getPhotoFiles();
    }
}
