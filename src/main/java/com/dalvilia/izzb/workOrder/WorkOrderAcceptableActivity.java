/*
 * Drives a screen that records the acceptance of a work order. On creation it asks the server for
 * default acceptance text and puts it into the edit box. The user adds photos from the album or
 * camera. Tapping the right-hand text checks that the text and photos are present, then runs a
 * re-login check. It uploads the photos, collects the server paths into a JSON array string, and
 * submits that string with the status and text. The fields imageData, pathArr, imageCurrent and
 * count carry this state between the asynchronous callbacks, and the work order and project ids
 * come from public static fields rather than the intent.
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

public class WorkOrderAcceptableActivity extends BaseTakePhotoActivity implements View.OnClickListener {
    private Button mBack;
    private TextView mTitle;
    private TextView mRightText;
    private EditText mWorkOrderAcceptEdit;
    private SvranPicSelectedView mWorkOrderAcceptAddImage;
    /**
     * Assigned only in onTakePhotoResult from the picker view's file list; commitThisProject reads
     * its size as the number of paths to expect.
     */
    List<File> imageList;
    /**
     * acceptStatus is sent unchanged as "3" with every acceptance; content is the trimmed text
     * captured on click; imageData stays empty until an upload returns paths, and becomes "[]" if
     * none were collected.
     */
    String acceptStatus = "3", content = "", imageData = "";
    /**
     * count is the expected number of uploaded paths; imageCurrent tracks upload progress and is
     * also passed as the upload request code.
     */
    int count = 0, imageCurrent = 0;
    /**
     * Collects server paths across upload responses; it is rebuilt on each submit click so earlier
     * paths are not sent twice.
     */
    JSONArray pathArr = new JSONArray();
    /**
     * Request codes that the shared responseListener switches on: ACCEPT shows and hides a
     * progress dialog, while ACCEPTDEFAULT loads quietly.
     */
    private static final int ACCEPT = 13631490;
    private static final int ACCEPTDEFAULT = 13631489;
    /**
     * Static, so other code sets these before opening the screen and the values outlive the
     * instance; getDefault and accept both read them.
     */
    public static String projectID = "";
    public static String workOrderID = "";
    /**
     * Message 0 closes the screen; it is posted 500 ms after a successful acceptance, so finish
     * runs after the success toast appears.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_acceptable);
        initView();
        getDefault();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so queued NoHttp requests are dropped while the activity
        // still exists.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button's id comes from the picture library's R class, matching the lookup in
        // initView.
        if (id == com.luck.picture.lib.R.id.back) {
            finish();
        } else if (id == R.id.rightText) {
            content = mWorkOrderAcceptEdit.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                T.showLong("请填写验收情况");
                return;
            }
            if (isEmpty(mWorkOrderAcceptAddImage.getPhotoFiles())) {
                T.showLong("请添加验收图片");
                return;
            }
            // The reset matters because commitThisProject treats an empty imageData as "start
            // uploading". Without it, a second tap would skip the upload and resend the old paths.
            imageData = "";
            pathArr = new JSONArray();
            imageCurrent = 0;
            commitAndNext();
        }
    }

    private void getDefault() {
        // Fills the edit box from the response's "Message" field; a failed result clears the box,
        // and a JSON parse error leaves it unchanged.
        NoHttpUtils.request(ACCEPTDEFAULT, "获取默认验收情况",
                ParamsUtilsV3.getWorkOrderAccpetDefaultContent(workOrderID),
                responseListener);

    }

    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            // Only the acceptance submit shows a progress dialog; onFinish hides it for the same
            // code.
            if (what == ACCEPT)
                showProgress("");
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String body = response.get();
            switch (what) {
                case ACCEPTDEFAULT:
                    if (JsonUtil.isOK(body)) {
                        try {
                            JSONObject json = new JSONObject(body);
                            String message = json.getString("Message");
                            mWorkOrderAcceptEdit.setText(message);
                        } catch (JSONException e) {

                        }
                    } else {
                        mWorkOrderAcceptEdit.setText("");
                    }
                    break;
                case ACCEPT:
                    if (JsonUtil.isOK(body)) {
                        T.showLong(JsonUtil.showMessage(body));
                        // Delays finish by 500 ms via mHandler instead of closing at once.
                        WorkOrderAcceptableActivity.this.mHandler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        //错误
                        T.showLong(JsonUtil.showResult(body));
                    }
                    break;
            }
        }

        @Override
        public void onFinish(int what) {
            if (what == ACCEPT) {
                hideProgressDialog();
            }

        }

        // A network failure of the acceptance is shown; onFinish still hides the dialog for ACCEPT.
        @Override
        public void onFailed(int what, Response<String> response) {
            if (what == ACCEPT) T.showLong("验收提交失败,请重新提交");
        }
    };

    /**
     * Sends the work order id, project id, fixed status, the text and the collected image path
     * array string in one request.
     */
    private void accept() {
        NoHttpUtils.request(ACCEPT, "通过验收",
                ParamsUtilsV3.acceptProjectStage(workOrderID, projectID, acceptStatus, content, imageData),
                responseListener);
    }

    public void commitAndNext() {
        // Every submit goes through the re-login check first; if it fails, only the message is
        // shown and nothing is uploaded.
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String message) {
                T.showShort(message);
            }
        });
    }

    private void commitThisProject() {
        LogUtils.i("mWorkOrderAcceptAddImage.getPhotoFiles():" + mWorkOrderAcceptAddImage.getPhotoFiles());
        LogUtils.i("ImgData:" + imageData);
        // Photos present and no paths collected yet means a fresh start: count is taken from
        // imageList and the upload begins at imageCurrent. Otherwise the method uploads again
        // while imageCurrent is below count, or it falls through to the acceptance request.
        if (notEmpty(mWorkOrderAcceptAddImage.getPhotoFiles()) && StringUtils.isEmptyString(imageData)) {
            count = imageList.size();
            LogUtils.i("第一次的count:" + count);
            LogUtils.i("第一次的current:" + imageCurrent);
            upImageFiles(imageCurrent);
        } else {
            if (imageCurrent < count) {
                upImageFiles(imageCurrent);
            } else {
                if (StringUtils.isEmptyString(imageData)) {
                    // Makes the acceptance carry an empty JSON array instead of an empty string
                    // when no paths were collected.
                    imageData = "[]";
                }
                LogUtils.i("完成的ImageData:" + imageData);
                accept();
            }

        }
    }

    //上传照片到临时文件
    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {

        }


        @Override
        public void onProgress(int what, int progress) {
            LogUtils.d("(L:进度->" + progress + what);
        }

        @Override
        public void onFinish(int what) {
            LogUtils.d("(L:上传完成 -> ) " + what);
            // Advances imageCurrent when NoHttp reports the transfer finished; onError instead
            // resets it to 0.
            imageCurrent++;
        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            imageCurrent = 0;
        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * 上传照片到临时文件
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int i) {
            // Every upload request shows the progress dialog, and onFinish below hides it whatever
            // the outcome.
            showProgress("");
        }


        @Override
        public void onSucceed(int i, Response<String> response) {
            String result = response.get();
            LogUtils.i("上传图片返回: " + result);
            if (JsonUtil.isOK(result)) {
                JSONArray jsonArray = null;
                try {
                    // "Message" must be an array of path strings; each is appended in order to
                    // pathArr, and imageData is rebuilt from the whole array.
                    jsonArray = new JSONObject(result).getJSONArray("Message");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        pathArr.put(jsonArray.getString(j));
                    }
                    imageData = pathArr.toString();
                    imageCurrent++;
                    LogUtils.i("现在的count:" + count);
                    LogUtils.i("现在的current:" + imageCurrent);
                    LogUtils.i("现在的imageData:" + imageData);
                    // Submission continues only when the collected paths equal count. For example,
                    // with count 3 and a response holding 3 paths it proceeds; with 2 paths it
                    // waits and nothing more is sent.
                    if (pathArr.length() == count) {
                        commitThisProject();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JsonUtil.IsExpired(result)) {
                T.showShort("登录超时!");
                //重新登录
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        upImageFiles(imageCurrent);
                    }

                    @Override
                    public void reLoginFalse(String message) {
                        T.showShort(message);
                    }
                });
            } else {
                //显示错误
                T.showShort(JsonUtil.showResult(result));
            }
        }


        @Override
        public void onFailed(int i, Response response) {
            T.showShort("上传图片失败");
        }

        @Override
        public void onFinish(int i) {
            hideProgressDialog();
        }
    };

    private void upImageFiles(int current) {
        LogUtils.i("执行了上传图片");
        List<String> keys = new ArrayList<>();
        keys.add("File");
        // Each call sends every photo currently in the picker view in one request, all under the
        // key "File", with current as the request code.
        NoHttpUtils.requestFiles(current, "(L: 工单多上传图片-> ", ParamsUtils.upfileImg(), keys, mWorkOrderAcceptAddImage.getPhotoFiles(),
                fileUploadRespListener, onUploadListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, the same as the back button, and consumes the
        // event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        mBack = findViewById(com.luck.picture.lib.R.id.back);
        mTitle = findViewById(R.id.title);
        mRightText = findViewById(R.id.rightText);
        mWorkOrderAcceptEdit = findViewById(R.id.workOrderAccept_Edit);
        mWorkOrderAcceptAddImage = findViewById(R.id.workOrderAccept_AddImage);

        mRightText.setVisibility(View.VISIBLE);
        mTitle.setText("工单通过验收");
        mRightText.setText("验收通过");
        mBack.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        // Tapping add opens a three-item list: 0 opens the album picker, 1 the camera (flag true),
        // and 2 ("cancel") only dismisses.
        mWorkOrderAcceptAddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                new AlertDialog.Builder(context)
                        .setItems(new CharSequence[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        pickImageMultipleInfinite(false);
                                        break;
                                    case 1:
                                        pickImageMultipleInfinite(true);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void onTakePhotoResult(boolean result, List<LocalMedia> resultList, String message) {
        // Adds each returned path to the picker view, then refreshes imageList so count later
        // matches the view's files.
        if (isEmpty(resultList)) return;//没找到照片
        for (int i = 0; i < resultList.size(); i++) {
            String path = (resultList.get(i).getPath());
            mWorkOrderAcceptAddImage.addPhoto(path);
        }
        imageList = mWorkOrderAcceptAddImage.getPhotoFiles();
    }
}
