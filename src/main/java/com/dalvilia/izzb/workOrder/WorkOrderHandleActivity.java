/*
 * Lets the user mark a work order as handled (State "3") or refused (State "4"), with a remark
 * required for those two states and optional photos, then sends the state change to the server.
 * The confirm button reads the remark and resets the upload state. It then either sends the change
 * at once or, when photos were picked, re-checks the login and uploads them first. Upload replies
 * append the returned server paths into pathArr and ImgData, and commitThisProject is re-entered
 * once all paths are in, so handleWork sends them with the state. A successful change closes the
 * screen after a short delay.
 */
package com.dalvilia.izzb.workOrder;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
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
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单 处理/拒绝处理
 */
public class WorkOrderHandleActivity extends BaseTakePhotoActivity implements View.OnClickListener {

    /**
     * Request id passed as what for the state-change request; responseListener doesn't branch on
     * it.
     */
    private static final int HANDLE = 13631492;
    private Button mBack;
    private TextView mTitle, mRightText;
    private EditText mWorkOrderHandleEdit;
    /**
     * Static, so both values are shared by every instance and must be set before the activity
     * starts: initView reads State during onCreate to pick button text and hint, and onClick and
     * handleWork read both later.
     */
    public static String workOrderID = "";
    public static String State = "";
    /**
     * Files behind the pictures in issue_AddImage; it stays null until onTakePhotoResult first
     * assigns it.
     */
    List<File> imagList;
    private SvranPicSelectedView issue_AddImage;
    /**
     * Trimmed text of the edit box, captured on each confirm click and sent by handleWork.
     */
    String Remark = "";

    @Override
    protected void onDestroy() {
        // Cancels all requests held by NoHttpUtils, so pending uploads and the state change are
        // dropped when the screen is destroyed.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_handle);
        initView();
    }

    //点击事件 返回
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rightText:
                // Only states "3" and "4" require a non-empty remark; any other State value passes
                // on with whatever was typed.
                Remark = mWorkOrderHandleEdit.getText().toString().trim();
                switch (State) {
                    case "3"://已处理
                        if (StringUtils.isEmpty(Remark)) {
                            T.showLong("请填写工单处理情况");
                            return;
                        }
                        break;
                    case "4"://拒绝处理
                        if (StringUtils.isEmpty(Remark)) {
                            T.showLong("请填写工单拒绝处理说明");
                            return;
                        }
                        break;
                }
                // Clears the results of any earlier attempt, so a second click restarts uploads
                // from the first image instead of appending new paths to old ones. ImgData must be
                // empty here because commitThisProject treats an empty ImgData as its first pass.
                ImgData = "";
                pathArr = new JSONArray();
                imagecurrent = 0;
                // With no photos the state change is sent directly and ImgData stays empty.
                if (notEmpty(imagList)) {
                    commitAndNext();
                } else {
                    handleWork();
                }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    //处理工单请求
    private void handleWork() {
        // Sends workOrderID, State, Remark and ImgData (the JSON array text of uploaded paths, or
        // empty) in one request; responseListener handles the reply.
        NoHttpUtils.request(HANDLE, "处理/拒绝处理工单请求"
                , ParamsUtilsV3.settingWorkOrderState(workOrderID, State, Remark, ImgData)
                , responseListener);
    }

    /**
     * Message 0 finishes the activity; onSucceed posts it 500 ms after a successful state change.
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

    //处理工单响应
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {

        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            // On an OK result the server message is shown and the screen closes; otherwise the
            // result text is shown and the user stays on the screen.
            if (JsonUtil.isOK(result)) {
                T.showLong(JsonUtil.showMessage(result));
                mHandler.sendEmptyMessageDelayed(0, 500);
            } else {
                T.showLong(JsonUtil.showResult(result));
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // A transport failure leaves the screen open with the remark and photos still in
            // place.
            T.showShort("网络错误,工单状态未修改");
        }

        @Override
        public void onFinish(int what) {
            hideProgressDialog();
        }
    };

    //监听 返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key; other keys get default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //初始化控件
    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.rightText);
        mWorkOrderHandleEdit = findViewById(R.id.workOrderHandle_Edit);
        issue_AddImage = findViewById(R.id.issue_AddImage);

        mTitle.setText("处理工单");
        mRightText.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Only "3" and "4" set the button text and hint; any other value leaves the layout
        // defaults.
        switch (State) {
            case "3"://已处理
                mRightText.setText("确定已处理");
                mWorkOrderHandleEdit.setHint("请填写工单处理情况");
                break;
            case "4"://拒绝处理
                mRightText.setText("拒绝处理");
                mWorkOrderHandleEdit.setHint("请填写工单拒绝处理说明");
                break;
        }

        //编辑界面 图片添加或删除时的监听
        issue_AddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> picList_All) {
                // Option 0 picks from the gallery and option 1 uses the camera through the base
                // class; option 2 just closes the dialog. Picked images arrive in
                // onTakePhotoResult.
                new AlertDialog.Builder(context).setItems(new CharSequence[]{"相册", "拍照", "取消"},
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

            @Override
            public void onDelPhoto(String picPath, int position) {
                super.onDelPhoto(picPath, position);
                // Removes the same position from imagList so its size, which becomes count on
                // upload, follows the view.
                imagList.remove(position);
            }
        });
    }

    //相机回调
    @Override
    protected void onTakePhotoResult(boolean isOK, List<LocalMedia> resultList, String errorInfo) {
        // Each returned path is added to the view, then imagList is replaced by the view's full
        // file list, so it covers earlier picks too.
        for (int i = 0; i < resultList.size(); i++) {
            issue_AddImage.addPhoto(resultList.get(i).getPath()); //添加图片
        }
        imagList = issue_AddImage.getPhotoFiles(); //获取对应图片集合
    }


    public void commitAndNext() {
        // Checks login first; the upload chain starts only on success, otherwise the message is
        // shown and nothing is sent.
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
     * Number of images expected, fixed from imagList on the first pass of commitThisProject.
     */
    int count = 0;
    /**
     * Index of the image being uploaded; used as the upload request's what, in the progress title
     * and in failure toasts. onUploadListener.onFinish and fileUploadRespListener.onSucceed both
     * advance it, and onUploadListener.onError resets it to 0.
     */
    int imagecurrent = 0;
    /**
     * Server paths collected from upload replies, in reply order; ImgData holds its JSON text.
     */
    JSONArray pathArr = new JSONArray();
    String ImgData = "";


    /**
     * The first call is recognised by an empty ImgData. It fixes count to the current number of
     * selected images and starts at imagecurrent. Later calls resume only while imagecurrent <
     * count, and otherwise send the state change. Nothing happens when the view holds no photos.
     */
    private void commitThisProject() {
        if (notEmpty(issue_AddImage.getPhotoFiles())) {
            if (StringUtils.isEmptyString(ImgData)) {
                whichPic_upFile = R.id.issue_AddImage;
                count = imagList.size();
                LogUtils.i("第一次的count:" + count);
                LogUtils.i("第一次的current:" + imagecurrent);
                upImageFiles(imagecurrent);
            } else {
                if (imagecurrent < count) {
                    upImageFiles(imagecurrent);
                } else {
                    handleWork();
                }
            }
        }
    }


    //上传所选的全部图片
    private void upImageFiles(int imgCurrent) {
        List<String> typeList = new ArrayList<>();
        typeList.add("File");
        // Sends every file currently in the view in one request, not only the one at imgCurrent,
        // which serves just as the request's what value. Both listeners are shared across calls.
        NoHttpUtils.requestFiles(imgCurrent,
                "(L: 处理工单上传图片-> ", ParamsUtils.upfileImg(), typeList, issue_AddImage.getPhotoFiles(),
                fileUploadRespListener, onUploadListener);
    }


    ProgressDialog pd_upFile;
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new horizontal dialog is created for each upload and titled with the one-based
            // image number, so imagecurrent 0 shows image 1. Cancelling it aborts all NoHttpUtils
            // requests, not only this upload.
            pd_upFile = new ProgressDialog(context);
            pd_upFile.setMax(100);
            pd_upFile.setProgress(0);
            pd_upFile.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd_upFile.setCancelable(true);
            pd_upFile.setCanceledOnTouchOutside(false);
            pd_upFile.setTitle("第" + (imagecurrent + 1) + "张图片上传中...");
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
            // progress is written straight into the dialog, whose max is 100.
            pd_upFile.setProgress(progress);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            // This increment is separate from the one in fileUploadRespListener.onSucceed; the
            // dismiss is guarded because the user may already have cancelled the dialog.
            imagecurrent++;
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // A transfer error rewinds imagecurrent to 0, so a later resume in commitThisProject
            // starts again from the first image.
            imagecurrent = 0;
        }

        @Override
        public void onCancel(int what) {

        }
    };

    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String json = response.get();
            LogUtils.i("上传图片返回: " + json);

            if (JsonUtil.isOK(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The reply's Message field is an array of stored paths, each appended in
                    // turn, so pathArr grows across replies. Example: with count 2, one reply
                    // carrying two paths gives length 2, which matches count and re-enters
                    // commitThisProject.
                    JSONArray jsonArray = jsonObject.getJSONArray("Message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        pathArr.put(jsonArray.getString((i)));
                    }
                    ImgData = pathArr.toString();
                    imagecurrent++;

                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imagecurrent);
                    LogUtils.i("分离提交方法" + ImgData);

                    // Once the collected server paths match the number of selected images,
                    // commitThisProject runs again. With ImgData now set, it sends the state
                    // change.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    // A reply without a Message array is only logged, and no further request is
                    // sent from here.
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(json)) {
                T.showShort("登录超时!");
                // After a session timeout the user is logged in again and the upload is repeated
                // from the current imagecurrent.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imagecurrent);
                    }

                    @Override
                    public void reLoginFalse(String msg) {
                        T.showShort(msg);
                    }
                });
            } else {
                T.showShort(JsonUtil.showResult(json));
            }
        }

        @Override
        public void onFailed(int what, Response response) {
            // Shows the one-based number of the image in progress; a new confirm click restarts
            // the chain from scratch.
            T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!");
        }

        // This runs after every upload request ends, whether it succeeded or failed. The state
        // change is sent from onSucceed once every image path has arrived.
        @Override
        public void onFinish(int what) {
            hideProgressDialog();
            Logger.d("处理工单上传图片完成!以下是从服务器得到的图片路径:\n" + "服务器图片路径:" + ImgData);
        }
    };

    /**
     * Set to the picker view's id on the first pass of commitThisProject.
     */
    int whichPic_upFile = -1;//当前是对应哪一个图片的上传.

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
