/*
 * Builds a shareable content card: loadData reads a title, an id and a cover image from the Intent
 * extras, fills in the account details from AppDataConfig.ACCOUNT, then shareMpQr shows a QR image
 * that it downloads with NoHttp into a file named after the user and id, reusing that file when it
 * already exists. The share and save buttons snapshot shareLayoutRoot to a PNG with QuickShot, in
 * the app cache directory or DCIM; sharing then hands that path to ShareUtils.shareImg. Tapping
 * the QR or the refresh button sets reCreateQr, deletes the cached file and downloads again. The
 * file field is set only by shareMpQr, so onClick depends on loadData having reached that call.
 */
package com.dalvilia.izzb.shareproject;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.muddzdev.quickshot.QuickShot;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CircleImageView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import java.io.File;

/**
 * 软文(新闻)分享
 */
public class ContentCardShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;

    private ImageView shareBg;
    private ImageView shareBgTop;
    private ImageView shareCaseQrCode;
    private RelativeLayout shareContentLayout;
    private TextView shareTopText;

    private CircleImageView shareAccountImg;
    private TextView shareAccountName;
    private TextView shareAccountMobile;
    private TextView shareAccountCmp;
    private RelativeLayout shareAccountLayout;

    private RelativeLayout shareLayoutRoot;

    private TextView shareSaveToFile;
    private TextView shareTo;
    private TextView shareTouchTip;
    private LinearLayout shareFunctionLayout;
    private File file;

    private int typeId;
    private String coverImg;
    /**
     * When true, shareMpQr downloads even if the cached file exists; it is reset to false only
     * after a successful save at 133.
     */
    private boolean reCreateQr = false;
    private String shareTitleString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_card_share);
        initView();
        loadData();
    }

    private void loadData() {
        title.setText("软文分享");
        if (notEmpty(getIntent())) {
            shareTitleString = getIntent().getStringExtra("string1");
            // -1 is the default for a missing extra and is rejected at 89.
            typeId = getIntent().getIntExtra("id", -1);
            coverImg = getIntent().getStringExtra("img");
            if (notEmpty(coverImg)) {
                Glide.with(this).load(UUtils.getImageUrl(coverImg)).apply(GlideUtils.defOpts()).into(shareBgTop);
            }
        }
        // Returning here skips shareMpQr, so file stays null and the share and save buttons in
        // onClick show an error instead of capturing.
        if (-1 == typeId) {
            showError("分享数据有误!\ntypeId = -1");
            return;
        }
        // A missing title extra shows as an empty string rather than the text "null".
        shareTopText.setText(shareTitleString == null ? "" : shareTitleString);
        setAccountInfo();
        shareMpQr();
    }

    private void setAccountInfo() {
        shareAccountName.setText(AppDataConfig.ACCOUNT.getRemarkName());
        shareAccountCmp.setText(AppDataConfig.ACCOUNT.getMerchantName());
        shareAccountMobile.setText(AppDataConfig.ACCOUNT.getMobile());
        // Hides the mobile row entirely when the account has no mobile number.
        shareAccountMobile.setVisibility(isEmpty(AppDataConfig.ACCOUNT.getMobile()) ? View.GONE : View.VISIBLE);
        // Falls back to the share_default_account_logo drawable and center-crops the logo to fit
        // the round view.
        Glide.with(this).load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo())).apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop()).into(shareAccountImg);
    }

    /**
     * 分享微信小程序
     */
    private void shareMpQr() {
        // The path is built from the same arguments (user ID, 4, typeId, false) as the request
        // parameters at 116, so each user and typeId pair gets its own cached QR file.
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), 4, typeId, false));
        // Uses the cached QR without any network call unless a refresh has been forced.
        if (!reCreateQr && file.exists()) {
            Glide.with(this).load(file.getPath()).into(shareCaseQrCode);
            return;
        }
        showProgress("加载二维码!");
        // The listener is typed on byte[], so the response body arrives as raw image bytes ready
        // to be written to file.
        NoHttpUtils.getInstance().add(0, (Request) ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 4, typeId, false)), new SimpleResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showProgress("开始下载");
                T.show("正在生成小程序二维码");
            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                super.onSucceed(what, response);
                Headers header = response.getHeaders();
                // Only a 200 response writes the file and shows the image; every other code is
                // turned into an error message and leaves any cached file untouched.
                if (header.getResponseCode() == 200) {
                    try {
                        FileUtils.saveFile(file, response.get());
                        Glide.with(ContentCardShareActivity.this).load(file.getPath()).into(shareCaseQrCode);
                        hideProgressDialog();
                        // If a save fails, the flag stays true, so the next call downloads again
                        // even if a partial file exists.
                        reCreateQr = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
                    }
                } else if (header.getResponseCode() == 400) {
                    showError("获取小程序二维码有误!\nCode:400");
                } else if (header.getResponseCode() == 401) {
                    showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
                } else if (header.getResponseCode() == 403 && response.get() != null) {
                    // A 403 with an empty body shows fixed possible causes; a non-empty body is
                    // decoded with the platform default charset and shown with the code.
                    showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : new String(response.get()) + "!\nCode:403");
                } else if (header.getResponseCode() == 404) {
                    showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                } else if (header.getResponseCode() == 500) {
                    showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                } else {
                    // Any unlisted status, for example 302, is shown as "302 : " followed by the
                    // generic error text.
                    showError(header.getResponseCode() + " : 其他错误!");
                }
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                super.onFailed(what, response);
                // Covers transport-level failures, such as no response at all, as opposed to HTTP
                // error codes handled in onSucceed.
                showWarning("小程序二维码下载失败!");
                LogUtils.d("小程序二维码2: " + response.getException());
            }
        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        // The title bar ids come from the easeui library's R class, which is why onClick matches
        // them with fully qualified names.
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);

        shareBg = (ImageView) findViewById(R.id.shareBg);
        shareBgTop = (ImageView) findViewById(R.id.shareBgTop);
        shareCaseQrCode = (ImageView) findViewById(R.id.shareCaseQrCode);
        shareContentLayout = (RelativeLayout) findViewById(R.id.shareContentLayout);
        shareTopText = (TextView) findViewById(R.id.shareTopText);
        shareAccountImg = (CircleImageView) findViewById(R.id.shareAccountImg);
        shareAccountName = (TextView) findViewById(R.id.shareAccountName);
        shareAccountMobile = (TextView) findViewById(R.id.shareAccountMobile);
        shareAccountCmp = (TextView) findViewById(R.id.shareAccountCmp);
        shareAccountLayout = (RelativeLayout) findViewById(R.id.shareAccountLayout);
        shareLayoutRoot = (RelativeLayout) findViewById(R.id.shareLayoutRoot);
        shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
        shareTo = (TextView) findViewById(R.id.shareTo);
        shareTouchTip = (TextView) findViewById(R.id.shareTouchTip);
        shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);
        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        shareCaseQrCode.setOnClickListener(this);

        // The right title button is repurposed as a refresh icon that triggers QR regeneration in
        // onClick.
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it during a
        // capture does not shift the views around it.
        shareTouchTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Share and save run the same capture; only the target directory and the success
            // action depend on which view was clicked.
            case R.id.shareTo:
            case R.id.shareSaveToFile:
                if (file == null) {
                    showError("分享数据有误!\ntypeId = -1");
                    break;
                }
                // The tip is shown for the duration of the capture and hidden again in both the
                // success and failure callbacks.
                shareTouchTip.setVisibility(View.VISIBLE);
                // Example: share gives external storage path + "/" + the app cache dir, while save
                // gives external storage path + "/DCIM".
                String filesString = Environment.getExternalStorageDirectory().getPath() + "/" + ((v.getId() == R.id.shareTo) ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM);
                String fileName = "shareCard" + file.getName();
                File fFile = new File(filesString, fileName);
                // Creates the target directory so the snapshot write does not fail on a missing
                // folder.
                fFile.getParentFile().mkdirs();

                // The name is "shareCard" plus the QR file name with ".png" removed ignoring case,
                // so "q1.PNG" becomes "shareCardq1"; toPNG sets the output format.
                QuickShot.of(shareLayoutRoot).setFilename("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))
                        .setPath(Environment.getExternalStorageDirectory().getPath() + "/" + ((v.getId() == R.id.shareTo) ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .setInternalPath(Environment.getExternalStorageDirectory().getPath() + "/" + ((v.getId() == R.id.shareTo) ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .toPNG()
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(String s) {
                                LogUtils.d("文件: " + s);
                                // v is the onClick parameter captured by the listener, so the
                                // callback still knows which button started the capture.
                                if (R.id.shareSaveToFile == v.getId()) {
                                    showSuccess("卡片保存成功!");
                                } else if (R.id.shareTo == v.getId()) {
                                    // Passes the saved image path s along with the same 4 and
                                    // typeId used for the QR.
                                    ShareUtils.shareImg(activity, s, 4, typeId);
                                }
                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onQuickShotFailed() {
                                showError("保存卡片失败!");
                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }
                        }).save();
                break;
            case R.id.shareCaseQrCode:
            case com.hyphenate.easeui.R.id.title_right:
            case com.hyphenate.easeui.R.id.title_right_text:
                T.show("正在重新生成二维码!");
                // Forces shareMpQr past its cache check even if the delete below does not happen.
                reCreateQr = true;
                // Removes the old QR image before requesting a new one; notEmpty guards the case
                // where file was never set because loadData returned early.
                if (notEmpty(file) && file.exists()) {
                    file.delete();
                }
                shareMpQr();
                break;
            case com.hyphenate.easeui.R.id.title_left://返回
                // Back button in the title bar closes the screen.
                closeIfActive();
                break;
        }
    }
}
