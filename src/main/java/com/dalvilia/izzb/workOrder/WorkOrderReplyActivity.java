/*
 * Lets the user write a reply to a work order, attach photos and submit it. On confirm the screen
 * reads the text. With photos, it first checks the login through ReLogin, then uploads the picked
 * files, gathers the server paths into pathArr and ImgData, and only then sends the reply with
 * those paths. Without photos, the reply goes straight out with an empty ImgData. Progress dialogs
 * cover the upload and the reply, the confirm button is disabled while the reply is in flight, and
 * a successful reply closes the screen after a short delay.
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
 * pickImageMultipleInfinite and onTakePhotoResult come from BaseTakePhotoActivity; picked photos
 * end up both in the picker view and in imagList.
 */
public class WorkOrderReplyActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    private Button mBack;
    private TextView mTitle;
    private TextView rightText;
    private SvranPicSelectedView issue_AddImage;
    private EditText mWorkOrderReplyEdit;
    /**
     * Static, so these hold whatever value was last assigned anywhere in the process; getReply
     * sends them with every reply.
     */
    public static String workOrderID = "";
    public static String projectID = "";
    /**
     * Request tag for the reply call, so responseListener can tell its own response from others.
     */
    private static final int REPLY = 851985;
    /**
     * Trimmed reply text, captured on confirm and read later by getReply, which may only run after
     * the uploads have finished.
     */
    private String replyStr = "";
    @Override
    protected void onDestroy() {
        //释放资源 取消所有网络请求
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_order_reply);
        initView();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                replyStr = mWorkOrderReplyEdit.getText().toString().trim();
                if (StringUtils.isEmpty(replyStr)) {
                    com.dalvilia.izzb.utils.T.showShort("请输入回复内容");
                    return;
                }
                // Resetting the upload state on every confirm makes a second attempt start from
                // the first photo, with no paths left over from the previous try.
                ImgData = "";
                pathArr = new JSONArray();
                imagecurrent = 0;
                // With photos, the upload runs first, after a re-login check. Without photos, the
                // reply goes at once with the ImgData cleared above.
                if (notEmpty(imagList)) {
                    commitAndNext();
                } else {
                    getReply();
                }
                LogUtils.i("回复内容:" + replyStr);
                break;
        }
    }
    /**
     * Message 0 closes the screen; responseListener posts it 500 ms after a successful reply.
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
    /**
     * 供保存地址
     */
    String ImgData = "";
    /**
     * Runs ReLogin first; only a successful check starts the upload chain, otherwise its message
     * is shown and nothing is sent.
     */
    public void commitAndNext() {
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();

            }
            @Override
            public void reLoginFalse(String msg) {
                com.dalvilia.izzb.utils.T.showShort(msg);
            }
        });
    }
    /**
     * Created anew in each upload's onStart and dismissed in onFinish; cancelling it cancels every
     * request.
     */
    ProgressDialog pd_upFile;
    /**
     * count is the number of photos taken at the first round. imagecurrent is the index of the
     * next upload. pathArr collects paths across all rounds and is cleared on each confirm.
     */
    int whichPic_upFile = -1;
    int count = 0;
    int imagecurrent = 0;
    JSONArray pathArr = new JSONArray();
    /**
     * One step of the upload chain, re-entered from fileUploadRespListener when paths arrive; it
     * does nothing when the picker view holds no files.
     */
    private void commitThisProject() {
        if (notEmpty(issue_AddImage.getPhotoFiles())) {
            // An empty ImgData marks the first round, which fixes count from imagList. Later
            // rounds continue only while imagecurrent < count; after that the reply is sent.
            if (StringUtils.isEmptyString(ImgData)) {
                whichPic_upFile = R.id.issue_AddImage;
                // Example: three photos picked gives count 3, so the reply waits until three
                // server paths have been collected.
                count = imagList.size();
                LogUtils.i("第一次的count:" + count);
                LogUtils.i("第一次的current:" + imagecurrent);
                upImageFiles(imagecurrent);
            } else {
                if (imagecurrent < count) {
                    upImageFiles(imagecurrent);
                } else {
                    getReply();
                }
            }
        }
    }
    /**
     * Tracks transfer progress of one upload request in a horizontal dialog titled with the
     * 1-based photo number and fed percentages from 0 to 100.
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
            pd_upFile.setTitle("第" + (imagecurrent + 1) + "张图片上传中...");
            pd_upFile.show();
            pd_upFile.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog aborts every queued request; paths already collected
                    // in pathArr are kept.
                    NoHttpUtils.getInstance().cancelAll();
                    com.dalvilia.izzb.utils.T.showShort("中断上传.");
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
            // Moves the photo index on when the transfer ends; fileUploadRespListener.onSucceed
            // also advances it when the server answers.
            imagecurrent++;
            if (pd_upFile != null && pd_upFile.isShowing()) {
                pd_upFile.dismiss();
            }
        }
        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // A failed transfer sets the index back to the first photo.
            imagecurrent = 0;
        }
        @Override
        public void onCancel(int what) {
        }
    };
    /**
     * Filled from the picker view in onTakePhotoResult and trimmed in onDelPhoto; null until
     * photos are first added.
     */
    List<File> imagList;
    /**
     * The parameter shadows the field and is used only as the NoHttp request tag; each call sends
     * every file the picker view currently holds in one request, with a one-entry name list
     * holding "File".
     */
    private void upImageFiles(int imagecurrent) {
        List<String> filePath = new ArrayList<>();
        filePath.add("File");
        NoHttpUtils.requestFiles(imagecurrent, "(L: 工单回复上传图片-> ",
                ParamsUtils.upfileImg(),
                filePath,
                issue_AddImage.getPhotoFiles(),
                fileUploadRespListener,
                onUploadListener);
    }
    /**
     * On success the returned paths are added; an expired login triggers ReLogin and a retry of
     * the same upload; any other answer shows the server's result text.
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            showProgress("");// 可以自定义显示的文字内容。
        }
        @Override
        public void onSucceed(int what, Response<String> response) {
            String fileResult = response.get();
            LogUtils.i("上传图片返回: " + fileResult);
            if (JsonUtil.isOK(fileResult)) {
                try {
                    JSONObject fileObject = new JSONObject(fileResult);
                    // The server returns the stored paths as a JSON array under "Message"; each is
                    // appended, so pathArr grows across rounds and ImgData holds the JSON text of
                    // every path so far.
                    JSONArray mArray = fileObject.getJSONArray("Message");
                    for (int i = 0; i < mArray.length(); i++) {
                        pathArr.put(mArray.getString(i));
                    }
                    ImgData = pathArr.toString();
                    imagecurrent++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imagecurrent);
                    LogUtils.i("分离提交方法" + ImgData);
                    // Example: count 3 and a reply with 3 paths brings pathArr to 3, so
                    // commitThisProject runs again; with ImgData now set it sends the reply once
                    // imagecurrent has reached count. With fewer paths nothing more happens here.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(fileResult)) {
                com.dalvilia.izzb.utils.T.showShort("登录超时!");
                // Retries the upload at the current index after a fresh login; paths already in
                // pathArr are kept.
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imagecurrent);
                    }
                    @Override
                    public void reLoginFalse(String msg) {
                        com.dalvilia.izzb.utils.T.showShort(msg);
                    }
                });
            } else {
                com.dalvilia.izzb.utils.T.showShort(JsonUtil.showResult(fileResult));
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            // Shows the 1-based number of the photo that failed; the index is left unchanged.
            com.dalvilia.izzb.utils.T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!");
        }
        @Override
        public void onFinish(int what) {
            hideProgressDialog();
            Logger.d("工单回复上传图片完成!以下是从服务器得到的图片路径:\n" +
                    "服务器图片路径:" + ImgData
            );
            // The reply is sent from commitThisProject only once every path has been collected.
        }
    };

    /**
     * Sends the reply text with ImgData, which is either empty or the JSON array text of the
     * uploaded paths.
     */
    private  void  getReply() {
        NoHttpUtils.request(REPLY, "回复", ParamsUtilsV3.workOrderReply(
                workOrderID,
                projectID,
                replyStr,
                ImgData
        ), responseListener);
    }

    /**
     * Only REPLY-tagged requests change the button or show a dialog; onFailed and onFinish run for
     * any tag.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            if (what == REPLY) {
                // Disabled while the reply is in flight so a second tap cannot send it twice;
                // onFinish enables it again whether the call succeeded or failed.
                rightText.setEnabled(false);
                showProgress("");// 可以自定义显示的文字内容。
            }
        }
        @Override
        public void onSucceed(int what, Response<String> response) {
            String result = response.get();
            if (what == REPLY) {
                if (JsonUtil.isOK(result)) {
                    com.dalvilia.izzb.utils.T.showLong(JsonUtil.showMessage(result));
                    // Closes the screen half a second later through mHandler, after the success
                    // toast is shown.
                    mHandler.sendEmptyMessageDelayed(0, 500);
                } else {
                    com.dalvilia.izzb.utils.T.showLong(JsonUtil.showResult(result));
                }
            }
        }
        @Override
        public void onFailed(int what, Response<String> response) {
            com.dalvilia.izzb.utils.T.showLong("回复提交失败,请重新提交");
        }
        @Override
        public void onFinish(int what) {
            hideProgressDialog();
            rightText.setEnabled(true);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            // The back key closes with the custom exit animation; the title-bar back button closes
            // without it.
            overridePendingTransition(0, R.anim.activity_boom_finish);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    private void initView() {
        mBack = findViewById(R.id.back);
        mTitle = findViewById(R.id.title);
        issue_AddImage = findViewById(R.id.issue_AddImage);
        mWorkOrderReplyEdit = findViewById(R.id.workOrderReplyEdit);
        mTitle.setText("工单回复");
        mBack.setOnClickListener(this);
        rightText = findViewById(R.id.rightText);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("确定回复");
        rightText.setOnClickListener(this);
        // Adding a photo offers album or camera, both with no count limit; the third choice only
        // dismisses the dialog.
        issue_AddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> currentPicPath) {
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
                        }).show();
            }

            @Override
            public void onDelPhoto(String path, int count) {
                super.onDelPhoto(path, count);
                // The second argument is used as an index into imagList, so imagList must keep the
                // same order as the picker view.
                imagList.remove(count);
            }
        });
    }
    @Override
    protected void onTakePhotoResult(boolean isCompress, List<LocalMedia> imageList, String multipleImage) {
        // Adds each new path to the picker view, then refreshes imagList from the view so both
        // hold the same files.
        for (int i = 0; i < imageList.size(); i++) {
            issue_AddImage.addPhoto(imageList.get(i).getPath());
        }
        imagList = issue_AddImage.getPhotoFiles();
    }
}
