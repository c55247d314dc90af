/*
 * Collects a feedback title, body text and optional photos, then sends them to the server in two
 * steps: photos first, then the feedback record. A tap on the right title icon or text runs
 * submit, which checks the inputs and copies them, plus the account's remark name and user ID,
 * into fields that save reads later. save runs on an RxJava io thread and makes blocking network
 * calls there, posting progress to the UI thread; results reach the Observer on the main thread.
 * The uploaded photo path stays in signImg across attempts, so a retry after a failed feedback
 * post skips the upload. signImg is cleared only after a successful submit. Picked or captured
 * images come back through onTakePhotoResult and are added to the photo view.
 */
package com.dalvilia.izzb.guide;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.T;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.SimpleUploadListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackActivity extends BaseTakePhotoActivity implements View.OnClickListener {

    private RelativeLayout inc_titleRlt;


    private ImageButton title_left;
    private TextView title;
    private ImageButton title_right;
    private TextView title_right_text;
    private EditText feedBackTitleInput;
    private EditText feedBackInput;
    private SvranPicSelectedView feedBackPic;
    private Disposable disposable;
    private String titleFeedback;
    private String content;
    private String remark;
    private String remarkName;
    /**
     * Set to the account's user ID in submit and sent as the source parameter of the feedback
     * request.
     */
    private int source;
    private String coverPath;
    /**
     * Filled from the first entry of the upload response's "Message" array; save treats null or
     * fewer than 3 characters as not yet uploaded.
     */
    private String signImg;//反馈照片路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        feedBackInput = (EditText) findViewById(R.id.feedBackInput);
        feedBackTitleInput = (EditText) findViewById(R.id.feedBackTitleInput);
        feedBackPic = (SvranPicSelectedView) findViewById(R.id.feedBackPic);
        title_right_text.setText("提交");
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        title.setText("问题反馈");
        // Tapping the photo view's add slot opens a chooser whose result later arrives in
        // onTakePhotoResult.
        feedBackPic.setOnPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> list) {
                super.onAddPhotoClick(list);
                new AlertDialog.Builder(context).setItems(new CharSequence[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the album item and 1 the camera item; index 2, the cancel
                        // item, only dismisses the dialog.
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


    @Override
    public void onClick(View v) {
        // The right icon and the right text both submit, so either tap runs the same validation
        // and save.
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.title_right:
            case R.id.title_right_text:
                submit();
                break;
        }
    }

    /**
     * @describe 提交反馈信息
     */
    private void save() {
        // subscribeOn(Schedulers.io()) runs this body off the main thread, which is why the
        // blocking requestSyncFiles and syncStringRequest calls are allowed here, while view work
        // is posted through runOnUiThread.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //如果图片没有上传   先上传图片  再提交信息
                if (signImg == null || signImg.length() < 3) {
                    // With no photos, the upload is skipped, signImg stays unset, and the feedback
                    // goes out without an image path.
                    if (notEmpty(feedBackPic.getPhotoFiles())) {//如果反馈有照片
                        //上传反馈照片到服务器
                        SimpleUploadListener simpleUploadListener = new SimpleUploadListener() {
                            @Override
                            public void onProgress(int what, final int progress) {
                                super.onProgress(what, progress);
                                // Progress updates touch dialogs and toasts, so they are posted to
                                // the UI thread instead of run on the calling thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.d("上传进度: " + progress);
                                        T.showLong("图片上传中...");
                                        showProgress("图片上传进度: " + progress + "%",true);
                                    }
                                });
                            }
                        };
                        // Blocks this io thread until all photos are uploaded in one batch
                        // request.
                        Response<String> response = NoHttpUtils.requestSyncFiles("批量上传图片", ParamsUtils.upfileImg(), feedBackPic.getPhotoFiles(), simpleUploadListener);
                        // Every failure branch of the upload emits onError and returns, so the
                        // feedback is never posted without its image.
                        if (!response.isSucceed()) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception("网络太差,图片上传超时"));
                            }
                            return;
                        } else {
                            Logger.d("图片上传返回: " + response.get());
                            if (JsonUtil.isOK(response.get())) {
                                JSONObject obj = null;
                                obj = new JSONObject(response.get());
                                JSONArray imgFiePath = obj.getJSONArray("Message");
                                // Only the first returned path is kept; with an empty array
                                // signImg is unchanged and the feedback is sent without a path.
                                if (imgFiePath.length() > 0) {
                                    signImg = imgFiePath.getString(0);
                                }
                            } else {
                                //重新登录
                                if (JsonUtil.IsExpired(response.get())) {
                                    if (!emitter.isDisposed()) {
                                        // The exact text "TokenExpired" is what onError compares
                                        // against to start the re-login.
                                        emitter.onError(new Exception("TokenExpired"));
                                    }
                                    return;
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.onError(new Exception("图片上传失败: " + JsonUtil.showMessage(response.get())));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
                //向服务器发送反馈信息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.show("提交反馈信息...");
                        showProgress("正在提交反馈信息...");
                    }
                });
                // coverPath is null when no photo was uploaded, and is sent that way.
                coverPath = signImg;
                Response<String> response = NoHttpUtils.syncStringRequest("新增问题反馈", ParamsUtils.addFeedBackMsg(titleFeedback, content, remark, remarkName, source, coverPath));
                if (response.isSucceed()) {
                    //发送结果
                    if (JsonUtil.isOK(response.get())) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(response.get());
                        }
                    } else if (JsonUtil.IsExpired(response.get())) {
                        //重新登录
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception("TokenExpired"));
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Exception(JsonUtil.showMessage(response.get())));
                        }
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Exception("网络不佳,请检查网络设置"));
                    }
                }
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can cancel the request if the screen closes
                        // mid-upload.
                        disposable = d;
                        showProgress("签到中...");

                    }

                    @Override
                    public void onNext(String s) {
                        // On success the inputs, the picked photos and the uploaded photo's path
                        // are cleared, so the next feedback does not resend the same text and images.
                        showSuccess(JsonUtil.showMessage(s) + "问题反馈提交成功!");
                        feedBackTitleInput.setText("");
                        feedBackInput.setText("");
                        feedBackPic.removeAll();
                        signImg = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the exact "TokenExpired" message triggers re-login; any other error
                        // text is shown as is, as with "网络太差,图片上传超时" for a failed upload.
                        if ("TokenExpired".equals(e.getMessage())) {
                            //token过期,重新登录
                            ReLogin.reLogin(context, null);
                            showWarning("网络超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // disposable stays null until save has subscribed at least once.
        if (notEmpty(disposable)) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * @describe 提交
     */
    private void submit() {
        // Both inputs are trimmed before the empty check and before being sent, and the title is
        // checked first, so only one error shows at a time.
        titleFeedback = feedBackTitleInput.getText().toString().trim();
        if (isEmpty(titleFeedback)) {
            showError("请填写反馈问题");
            return;
        }
        content = feedBackInput.getText().toString().trim();
        if (isEmpty(content)) {
            showError("请填写反馈内容");
            return;
        }
        // The account values are read at submit time, so they follow whatever account is current
        // when the user taps.
        remarkName = AppDataConfig.ACCOUNT.getRemarkName();
        source = AppDataConfig.ACCOUNT.getUserID();
        //保存反馈内容
        save();
    }

    @Override
    protected void onTakePhotoResult(boolean success, List<LocalMedia> result, String imagePath) {
        // A null or empty result adds nothing; otherwise each returned path is appended to the
        // photo view in order.
        if (isEmpty(result)) return;
            for (int i = 0; i < result.size(); i++) {
                feedBackPic.addPhoto(result.get(i).getPath());
            }
    }
}
