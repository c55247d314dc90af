/*
 * Shows the user's business card form, lets the user edit it and saves it back to the server. On
 * creation it requests the style-card record, fills the form from it with setData, then loads the
 * account profile to fill name, mobile, birthday, QQ and email where the card left them blank.
 * Images are picked through the base class, uploaded at once, and their returned server paths go
 * into CardLogo, StyleLogo or the shared checkImage array; whichPic_upFile records which picker
 * started the flow. Saving copies the form into fields, checks name and mobile, goes through
 * ReLogin, then posts every field, and a successful save closes the screen.
 */
package com.dalvilia.izzb.personal;

import air.svran.wdg.picselected.SvranPicSelectedView;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalvilia.izzb.ImgViewerActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.personal.Bean.UserInfo;
import com.dalvilia.izzb.personal.Bean.UserStyleInfo;
import com.dalvilia.izzb.utils.DateTimePickerUtil;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CornersTransform;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network callback reports back to this class, and the int "what" code it receives tells
 * apart the fetch, the save and the uploads.
 */
public class Personal_DataActivity extends BaseTakePhotoActivity
        implements View.OnClickListener {

    /**
     * Request code for the style-card fetch, passed to NoHttpUtils.request and switched on in
     * responseListener.
     */
    private static final int GET_USER_STYLE_INFO = 134680832;
    /**
     * Request code for the save request; its onStart and onFinish also toggle the save button.
     */
    private static final int SAVE_USER_STYLE_INFO = 134680833;
    private TextView title;
    private TextView rightText;
    private Button back;
    private EditText PersonalData_TrueNameEdit;
    private EditText PersonalData_Mobile;
    private TextView PersonalData_Birthday;
    private EditText PersonalData_Email;
    private ImageView PersonalData_CardImage;
    private EditText PersonalData_WxNum;
    private EditText PersonalData_QQNum;
    private EditText PersonalData_Address;
    private EditText PersonalData_Sign;
    private ImageView PersonalData_StyleImage;
    private EditText PersonalData_WorkYear;
    private EditText PersonalData_GoodStyle;
    private EditText PersonalData_Honor;
    private EditText PersonalData_IdeaEdit;
    private EditText PersonalData_CaseEdit;
    private EditText PersonalData_Description;

    /**
     * Form values captured by setInput, trimmed except FirstJobYear, and sent in this order by
     * saveUserStyleInfo.
     */
    private String RemarkName;
    private String Mobile;
    private String Birthday;
    private String Email;
    private String WxAccount;
    private String QQ;
    private String Address;
    private String Signature;
    private String FirstJobYear;
    private String GoodStyle;
    private String Honor;
    private String Idea;
    private String ClassicCase;
    private String Description;
    /**
     * JSON array text of the gallery image paths, taken from checkImage when the form is read.
     */
    private String ImgData;
    /**
     * Photo grid for extra gallery images; its add, delete and tap callbacks are wired in
     * initView.
     */
    private SvranPicSelectedView PersonalData_AddImage;
    /**
     * Number of files chosen in the latest gallery pick, set in onTakePhotoResult and compared
     * with pathArr's length after an upload.
     */
    int count = 0;
    /**
     * Count of successful gallery upload responses in the current batch; it is reset to 0 on a new
     * pick or an upload error and shown, plus one, in the failure toast.
     */
    int imagecurrent = 0;
    /**
     * Request code for single-image uploads of the card or style picture.
     */
    private static final int UP_IMG = 1511969;
    /**
     * Server-side image paths in the same order as the photos in PersonalData_AddImage, so a grid
     * position indexes it directly for deletes and the viewer. setData seeds it, uploads append to
     * it, and setInput serializes it into ImgData.
     */
    JSONArray checkImage = new JSONArray();
    /**
     * Files of the current gallery pick; onTakePhotoResult replaces the list on each pick before
     * upImageFiles sends it.
     */
    List<File> fileList = new ArrayList<>();
    /**
     * Every gallery path returned by uploads on this screen; unlike checkImage it is never pruned
     * on delete.
     */
    JSONArray pathArr = new JSONArray();
    /**
     * Server paths of the card and style pictures; the empty default is kept unless the fetched
     * record or an upload supplies a value.
     */
    private String CardLogo = "";
    private String StyleLogo = "";
    /**
     * Id of the view that started the current image pick, which decides where picked files and
     * upload results go; -1 until a picker is opened, so no case matches.
     */
    int whichPic_upFile = -1;
    /**
     * Upload progress dialog, created anew in each upload onStart.
     */
    ProgressDialog pd_upFile;

    /**
     * Style-card record from the last successful fetch; setData and loadUserInfo both read it.
     */
    UserStyleInfo userStyleInfo;
    /**
     * Shared listener for the fetch and save requests: onStart and onFinish bracket each request
     * with the progress dialog, and for a save also disable the save button so it cannot be
     * pressed again mid-request.
     */
    private OnResponseListener<String> responseListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {
            switch (what) {
                case SAVE_USER_STYLE_INFO:
                    showProgress("");
                    rightText.setEnabled(false);
                    break;
                case GET_USER_STYLE_INFO:
                    showProgress("");
                    break;
            }
        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            // The body text is parsed by JsonUtil, which checks success, token expiry and the
            // message.
            String jsonStr = response.get();
            switch (what) {
                case SAVE_USER_STYLE_INFO:
                    if (JsonUtil.isOK(jsonStr)) {
                        T.showShort(JsonUtil.showMessage(jsonStr));
                        // A successful save shows the server message and closes the screen.
                        finish();
                    } else if (JsonUtil.IsExpired(jsonStr)) {
                        // On an expired token, a successful re-login resends the save using the
                        // field values already captured, without reading the form again.
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                saveUserStyleInfo();
                            }

                            @Override
                            public void reLoginFalse(String error) {
                                T.showShort(error);
                            }
                        });
                    } else {
                        String showResult = JsonUtil.showResult(jsonStr);
                        // A server error whose text matches this exact date-range overflow message
                        // is replaced by a hint to pick a sensible birthday; any other failure
                        // text is shown as is.
                        if (showResult.equals("SqlDateTime 溢出。必须介于 1/1/1753 12:00:00 AM 和 12/31/9999 11:59:59 PM 之间。")) {
                            T.showShort("请选择合理的出生日期");
                            return;
                        } else {
                            T.showShort(JsonUtil.showResult(jsonStr));
                        }
                    }
                    break;
                case GET_USER_STYLE_INFO://获取员工风采信息
                    if (JsonUtil.isOK(jsonStr)) {
                        userStyleInfo = JsonUtil.getUserStyleInfo(jsonStr);
                        // setData must run before loadUserInfo, because the profile values only
                        // fill fields the card left empty.
                        setData();
                        loadUserInfo();
                    } else if (JsonUtil.IsExpired(jsonStr)) {
                        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                            @Override
                            public void reLoginTrue() {
                                // After re-login the fetch is repeated and follows the same
                                // success path.
                                getUserStyleInfo();
                            }

                            @Override
                            public void reLoginFalse(String error) {
                                T.showShort(error);
                            }
                        });
                    } else {
                        T.showShort(JsonUtil.showResult(jsonStr));
                    }
                    break;

            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
            // Any network failure, fetch or save, shows the same retry toast; onFinish still runs
            // afterwards and restores the dialog and button.
            T.showShort("网络请求失败,请稍后重试");
        }

        @Override
        public void onFinish(int what) {
            switch (what) {
                case SAVE_USER_STYLE_INFO:
                    hideProgressDialog();
                    rightText.setEnabled(true);
                    break;
                case GET_USER_STYLE_INFO:
                    hideProgressDialog();
                    break;
            }
        }
    };
    /**
     * Raw image paths from the fetched record, kept after setData reads them.
     */
    List<String> styleImgList;

    @Override
    protected void onDestroy() {
        // Cancels every outstanding request queued through NoHttpUtils before the activity is
        // destroyed.
        NoHttpUtils.getInstance().cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        initView();
        // The form is filled only by the fetch callbacks, so initView must have bound every view
        // before this request starts.
        getUserStyleInfo();

    }

    /**
     * Second load step, requested from the GET success branch: fetches the account profile as an
     * Rx stream and merges five of its fields into the form.
     */
    private void loadUserInfo() {
        NoHttpUtils
                .getRxRequest("获取员工资料", ParamsUtils.getUserInfo())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A token-expiry error starts re-login with no listener, so this profile
                        // load is not retried; other errors show their message.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {

                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(String jsonStr) {
                        UserInfo userInfo = JsonUtil.getUserInfo(jsonStr);
                        // Runs after setData, so for these five fields the style-card value wins,
                        // and the account profile value is used only when the card value is empty.
                        // userStyleInfo may be empty for a new user, and then the profile values
                        // are used.
                        boolean noCard = isEmpty(userStyleInfo);
                        PersonalData_TrueNameEdit.setText(noCard || isEmpty(userStyleInfo.getRemarkName())?
                                userInfo.getRemarkName() : userStyleInfo.getRemarkName());
                        PersonalData_Mobile.setText(noCard || isEmpty(userStyleInfo.getMobile())?
                                userInfo.getMobile() : userStyleInfo.getMobile());
                        PersonalData_Birthday.setText(noCard || isEmpty(userStyleInfo.getBirthday())?
                                userInfo.getBirthday() : userStyleInfo.getBirthday());
                        PersonalData_QQNum.setText(noCard || isEmpty(userStyleInfo.getQQ())?
                                userInfo.getQQ() : userStyleInfo.getQQ());
                        PersonalData_Email.setText(noCard || isEmpty(userStyleInfo.getEmail())?
                                userInfo.getEmail() : userStyleInfo.getEmail());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rightText:
                // setInput both reads the form into fields and validates, so commitAndNext only
                // runs when name and mobile are present.
                boolean result = setInput();
                if (result)
                    commitAndNext();
                break;
            case R.id.PersonalData_Birthday:
                selectBirthday();
                break;
            case R.id.PersonalData_CardImage:
                // Recording the target before opening the picker lets onTakePhotoResult and the
                // upload listener know which image the result belongs to.
                whichPic_upFile = R.id.PersonalData_CardImage;
                pickImageSingle(false);
                break;
            case R.id.PersonalData_StyleImage:
                whichPic_upFile = R.id.PersonalData_StyleImage;
                pickImageSingle(false);
                break;
            default:
                break;
        }
    }

    private void getUserStyleInfo() {
        NoHttpUtils.request(GET_USER_STYLE_INFO, "获取风采信息", ParamsUtils.getUserStyleCardInfo(), responseListener);
    }

    /**
     * Sends all seventeen field values in one request; callers must have run setInput first, or
     * the fields hold stale or null values.
     */
    private void saveUserStyleInfo() {
        NoHttpUtils.request(SAVE_USER_STYLE_INFO, "保存风采信息",
                ParamsUtils.saveUserStyleCardInfo(RemarkName, Mobile, Birthday, Email, CardLogo, WxAccount, QQ, Address, Signature, StyleLogo, FirstJobYear, GoodStyle, Honor, Idea, ClassicCase, Description, ImgData),
                responseListener);

    }

    /**
     * 设置展示数据
     */
    protected void setData() {
        // An empty style-card result leaves the form for loadUserInfo to fill from the profile.
        if (isEmpty(userStyleInfo)) {
            return;
        }

        // Only non-empty logos replace the current value, so a record without one keeps the empty
        // default.
        if (notEmpty(userStyleInfo.getCardLogo())) {
            CardLogo = userStyleInfo.getCardLogo();
        }
        if (notEmpty(userStyleInfo.getStyleLogo())) {
            StyleLogo = userStyleInfo.getStyleLogo();
        }

        styleImgList = userStyleInfo.getUserStyleImgDatas();
        List<String> l = new ArrayList<>();
        // Each stored path goes raw into checkImage and as a full URL into the grid, one for one,
        // which keeps the two index-aligned; for example two paths give checkImage ["p1","p2"] and
        // grid positions 0 and 1.
        if (styleImgList != null && styleImgList.size() > 0) {
            for (int i = 0; i < styleImgList.size(); i++) {
                checkImage.put(styleImgList.get(i));
                l.add(UUtils.getImageUrl(styleImgList.get(i)));
            }
        }

        PersonalData_AddImage.addPhotosPath(l);
        LogUtils.i("打印获取图片styleImgList:" + styleImgList);
        // Both pictures load through Glide with corner radius 4, showing icon_default while
        // loading and ease_default_image on failure, such as an empty logo path.
        Glide.with(context)
                .load(UUtils.getImageUrl(userStyleInfo.getCardLogo()))
                .apply(new RequestOptions()
                        .transform(new CornersTransform(context, 4))
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.ease_default_image))
                .into(PersonalData_CardImage);

        Glide.with(context)
                .load(UUtils.getImageUrl(userStyleInfo.getStyleLogo()))
                .apply(new RequestOptions()
                        .transform(new CornersTransform(context, 4))
                        .placeholder(R.drawable.icon_default)
                        .error(R.drawable.ease_default_image))
                .into(PersonalData_StyleImage);

        // Every form field is overwritten here, even with empty values; loadUserInfo later refills
        // five of them from the profile when they are blank.
        PersonalData_TrueNameEdit.setText(userStyleInfo.getRemarkName());
        PersonalData_Mobile.setText(userStyleInfo.getMobile());
        PersonalData_Birthday.setText(userStyleInfo.getBirthday());
        PersonalData_Email.setText(userStyleInfo.getEmail());
        PersonalData_WxNum.setText(userStyleInfo.getWxAccount());
        PersonalData_QQNum.setText(userStyleInfo.getQQ());
        PersonalData_Address.setText(userStyleInfo.getAddress());
        PersonalData_Sign.setText(userStyleInfo.getSignature());
        PersonalData_WorkYear.setText(userStyleInfo.getFirstJobYear());
        PersonalData_GoodStyle.setText(userStyleInfo.getGoodStyle());
        PersonalData_Honor.setText(userStyleInfo.getHonor());
        PersonalData_IdeaEdit.setText(userStyleInfo.getIdea());
        PersonalData_CaseEdit.setText(userStyleInfo.getClassicCase());
        PersonalData_Description.setText(userStyleInfo.getDescription());
    }

    /**
     * 检查输入
     */
    private boolean getInput() {
        if (StringUtils.isEmptyString(RemarkName)) {
            T.showShort("请输入您的真实姓名");
            return false;
        } else if (StringUtils.isEmptyString(Mobile)) {
            T.showShort("请输入您的手机号码");
            return false;
        } else
            return true;
    }

    /**
     * Copies the whole form into the fields that saveUserStyleInfo sends, then returns the result
     * of getInput.
     */
    private boolean setInput() {
        RemarkName = PersonalData_TrueNameEdit.getText().toString().trim();
        Mobile = PersonalData_Mobile.getText().toString().trim();
        Birthday = PersonalData_Birthday.getText().toString().trim();
        Email = PersonalData_Email.getText().toString().trim();
        WxAccount = PersonalData_WxNum.getText().toString().trim();
        QQ = PersonalData_QQNum.getText().toString().trim();
        Address = PersonalData_Address.getText().toString().trim();
        Signature = PersonalData_Sign.getText().toString().trim();
        FirstJobYear = PersonalData_WorkYear.getText().toString();
        GoodStyle = PersonalData_GoodStyle.getText().toString().trim();
        Honor = PersonalData_Honor.getText().toString().trim();
        Idea = PersonalData_IdeaEdit.getText().toString().trim();
        ClassicCase = PersonalData_CaseEdit.getText().toString().trim();
        Description = PersonalData_Description.getText().toString().trim();
        // The gallery is sent as JSON text, for example two paths become ["a","b"].
        ImgData = checkImage.toString();

        LogUtils.i("打印风采头像:" + StyleLogo);
        LogUtils.i("打印名片头像:" + CardLogo);
        LogUtils.i("打印提交图片:" + checkImage.toString());

        return getInput();
    }


    /**
     * Uploads every file in fileList in one request under the single part key "File"; the value
     * passed as what becomes the request code seen by the listeners.
     */
    private void upImageFiles(int what) {
        List<String> keys = new ArrayList<>();
        keys.add("File");
        NoHttpUtils.requestFiles(what, "(L: 风采资料上传图片-> ", ParamsUtils.upfileImg(), keys, fileList, fileUploadRespListener, onUploadListener);
    }

    private void upSingleImage(File file) {
        // Uploads one picture under the key "file" with code UP_IMG; the result is routed by
        // whichPic_upFile, not by the code.
        NoHttpUtils.requestFile(UP_IMG, "单图上传", ParamsUtils.upfileImg(), "file", file, fileUploadRespListener, onUploadListener);


    }

    OnUploadListener onUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
            // A new dialog per upload, horizontal with max 100, so onProgress values act as
            // percentages.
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
                    // Cancelling the dialog cancels every pending NoHttp request, not just this
                    // upload.
                    NoHttpUtils.getInstance().cancelAll();
                    T.showShort("中断上传.");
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
            // Dismissed only if still showing, since cancelling the dialog may already have closed
            // it.
            if (pd_upFile != null && pd_upFile.isShowing()) pd_upFile.dismiss();

        }

        @Override
        public void onError(int what, Exception exception) {
            LogUtils.d("(L: 错误问题: ) " + what);
            // An upload error restarts the batch counter, so the next failure toast counts from
            // the first image again.
            imagecurrent = 0;
        }

        @Override
        public void onCancel(int what) {

        }
    };

    /**
     * Handles upload responses: the server returns the stored paths in the Message array, and
     * whichPic_upFile decides whether they become CardLogo, StyleLogo or gallery entries.
     */
    private OnResponseListener<String> fileUploadRespListener = new OnResponseListener<String>() {
        @Override
        public void onStart(int what) {

        }

        @Override
        public void onSucceed(int what, Response<String> response) {
            String jsonStr = response.get();
            LogUtils.i("上传图片返回: " + jsonStr);
            if (JsonUtil.isOK(jsonStr)) {
                try {
                    JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("Message");
                    switch (whichPic_upFile) {
                        case R.id.PersonalData_CardImage:
                            // Single uploads use only the first returned path, which replaces the
                            // logo and is shown at once.
                            CardLogo = jsonArray.getString(0);

                            Glide.with(context)
                                    .load(UUtils.getImageUrl(CardLogo))
                                    .apply(new RequestOptions()
                                            .transform(new CornersTransform(context, 4))
                                            .placeholder(R.drawable.icon_default)
                                            .error(R.drawable.ease_default_image))
                                    .into(PersonalData_CardImage);
                            break;
                        case R.id.PersonalData_StyleImage:
                            StyleLogo = jsonArray.getString(0);

                            Glide.with(context)
                                    .load(UUtils.getImageUrl(StyleLogo))
                                    .apply(new RequestOptions()
                                            .transform(new CornersTransform(context, 4))
                                            .placeholder(R.drawable.icon_default)
                                            .error(R.drawable.ease_default_image))
                                    .into(PersonalData_StyleImage);
                            break;
                        case R.id.PersonalData_AddImage:

                            // Each returned path is appended to both pathArr and checkImage, and
                            // its full URL to the grid, so the grid and checkImage stay aligned.
                            List<String> pl = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                pathArr.put(jsonArray.getString(i));
                                checkImage.put(jsonArray.getString(i));
                                pl.add(UUtils.getImageUrl(jsonArray.get(i).toString()));
                            }
                            PersonalData_AddImage.addPhotosPath(pl);
                            // Incremented once per successful response, not per image, since one
                            // response may carry several paths.
                            imagecurrent++;
                            LogUtils.i("现在的count:" + count);
                            LogUtils.i("现在的current:" + imagecurrent);
                            if (pathArr.length() == count) {
                                return;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (JsonUtil.IsExpired(jsonStr)) {
                T.showShort("登录超时!");
                ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
                    @Override
                    public void reLoginTrue() {
                        // Only a gallery upload is retried after re-login, resending the whole
                        // fileList with imagecurrent as the request code; card and style uploads
                        // must be picked again.
                        if (whichPic_upFile == R.id.PersonalData_AddImage) {

                            upImageFiles(imagecurrent);

                        }
                    }

                    @Override
                    public void reLoginFalse(String error) {
                        T.showShort(error);
                    }
                });
            } else {
                String jsonMessage = JsonUtil.showResult(jsonStr);
                T.showShort(jsonMessage);

            }
        }

        @Override
        public void onFailed(int what, Response response) {
            switch (whichPic_upFile) {
                case R.id.PersonalData_AddImage:
                    // The toast uses a one-based image number, so with imagecurrent 0 it reports
                    // the first image.
                    T.showShort("第" + (imagecurrent + 1) + "张图片上传失败!");
                    break;
                case R.id.PersonalData_CardImage:
                    T.showShort("名片头像上传失败!");
                    break;
                case R.id.PersonalData_StyleImage:
                    T.showShort("风采头像上传失败!");
                    break;
            }

        }

        @Override
        public void onFinish(int what) {

        }
    };

    /**
     * Every save goes through ReLogin.reLogin first; only its success callback submits, and a
     * failure just shows the error.
     */
    public void commitAndNext() {
        ReLogin.reLogin(context, new ReLogin.ReLoginListener() {
            @Override
            public void reLoginTrue() {
                commitThisProject();
            }

            @Override
            public void reLoginFalse(String error) {
                T.showShort(error);
            }
        });
    }

    private void commitThisProject() {
        // Guarantees the server receives JSON array text even when ImgData is empty.
        if (StringUtils.isEmptyString(ImgData))
            ImgData = "[]";
        saveUserStyleInfo();
    }


    private void initView() {

        back = (Button) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);

        rightText = (TextView) findViewById(R.id.rightText);

        PersonalData_TrueNameEdit = (EditText) findViewById(R.id.PersonalData_TrueNameEdit);
        PersonalData_Mobile = (EditText) findViewById(R.id.PersonalData_Mobile);
        PersonalData_Birthday = (TextView) findViewById(R.id.PersonalData_Birthday);
        PersonalData_Email = (EditText) findViewById(R.id.PersonalData_Email);
        PersonalData_CardImage = (ImageView) findViewById(R.id.PersonalData_CardImage);
        PersonalData_WxNum = (EditText) findViewById(R.id.PersonalData_WxNum);
        PersonalData_QQNum = (EditText) findViewById(R.id.PersonalData_QQNum);
        PersonalData_Address = (EditText) findViewById(R.id.PersonalData_Address);
        PersonalData_Sign = (EditText) findViewById(R.id.PersonalData_Sign);
        PersonalData_StyleImage = (ImageView) findViewById(R.id.PersonalData_StyleImage);
        PersonalData_WorkYear = (EditText) findViewById(R.id.PersonalData_WorkYear);
        PersonalData_GoodStyle = (EditText) findViewById(R.id.PersonalData_GoodStyle);
        PersonalData_Honor = (EditText) findViewById(R.id.PersonalData_Honor);
        PersonalData_IdeaEdit = (EditText) findViewById(R.id.PersonalData_IdeaEdit);
        PersonalData_CaseEdit = (EditText) findViewById(R.id.PersonalData_CaseEdit);
        PersonalData_Description = (EditText) findViewById(R.id.PersonalData_Description);
        PersonalData_AddImage = (SvranPicSelectedView) findViewById(R.id.PersonalData_AddImage);
        // The right-hand header text acts as the save button.
        title.setText("个人名片");
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("保存");

        rightText.setOnClickListener(this);
        PersonalData_Birthday.setOnClickListener(this);
        PersonalData_CardImage.setOnClickListener(this);
        PersonalData_StyleImage.setOnClickListener(this);
        back.setOnClickListener(this);
        // The grid keeps its own photo list; these callbacks keep checkImage matching it and route
        // added photos through the shared picker.
        PersonalData_AddImage.setPicChangeListener(new SvranPicSelectedView.onPicChangeListener() {
            @Override
            public void onAddPhotoClick(List<String> photos) {
                // Gallery additions allow many images, unlike the single picks for the card and
                // style pictures.
                whichPic_upFile = R.id.PersonalData_AddImage;
                pickImageMultipleInfinite(false);

            }

            @Override
            public void onDelPhoto(String s, int i) {
                super.onDelPhoto(s, i);
                // Removing the same index from checkImage keeps the server path list aligned with
                // the grid after a delete.
                checkImage.remove(i);
            }

            @Override
            public void onPhotoClick(String str, int pos, ImageView imageView) {
                super.onPhotoClick(str, pos, imageView);
                // The viewer gets the whole path list plus the tapped position, which relies on
                // checkImage matching the grid order.
                goImageViewer(checkImage.toString(), pos);
            }
        });

    }

    private void goImageViewer(String str, int position) {
        Intent intent = new Intent(this, ImgViewerActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing viewer in the task, clearing activities above
        // it instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position", position);
        intent.putExtra("Pic", str);
        startActivity(intent);
    }

    /**
     * 选择生日
     */
    private void selectBirthday() {
        // Calendar months are zero-based, so month index 1 here is the second month of each bound
        // year; the picker's range runs from the 1900 bound to the 1990 bound.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1900, 1, 1, 0, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(1990, 1, 1, 0, 0);

        DateTimePickerUtil.bottom(this, startCalendar, endCalendar,
                new boolean[]{true, true, true, false, false, false}, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        String s = sdf.format(date);
                        // The formatted text has a date and a time separated by a space; keeping
                        // the first piece stores just the yyyy-MM-dd part.
                        String[] dates = s.split(" ");
                        PersonalData_Birthday.setText(dates[0]);
                    }
                });
    }

    @Override
    protected void onTakePhotoResult(boolean flag, List<LocalMedia> result, String errorMsg) {
        // An empty or cancelled pick does nothing, and whichPic_upFile keeps its value for the
        // next pick.
        if (isEmpty(result))
            return;
        switch (whichPic_upFile) {
            case R.id.PersonalData_CardImage:
                // Card and style picks upload only the first selected file.
                upSingleImage(new File(result.get(0).getPath()));
                break;
            case R.id.PersonalData_StyleImage:
                upSingleImage(new File(result.get(0).getPath()));
                break;
            case R.id.PersonalData_AddImage:
                // A fresh list per pick means only the newly chosen files are uploaded; earlier
                // gallery images are already on the server in checkImage.
                fileList = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    fileList.add(new File(result.get(i).getPath()));
                }
                if (result.size() > 0) {
                    // count is the batch size and is also passed as the request code, for example
                    // three picked images give count 3 and an upload with code 3.
                    count = result.size();
                    imagecurrent = 0;
                    upImageFiles(count);
                }
                break;
        }
    }
}
