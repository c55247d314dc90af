/*
 * Builds a shareable card for a promotional activity and either saves it as an image or shares it.
 * loadData reads the activity id, title and cover image from the launching Intent, fills in the
 * current account's name, company, phone and avatar, then calls shareMpQr for the mini-program QR
 * code. That QR code is cached in a file whose path is built from the user ID and typeId. It is
 * downloaded with NoHttp and written to disk only when the file is missing or a refresh was
 * requested. A click on share or save captures the card's root layout as a PNG with QuickShot,
 * then shares the image or reports success. onCreate must call initView before loadData because
 * loadData writes into the views that initView binds.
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
import com.dalvilia.izzb.shareproject.bean.HzShareType;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CircleImageView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import java.io.File;

public class ActCardShareActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout shareLayoutRoot, inc_titleRlt, shareContentLayout, shareAccountLayout;
    private LinearLayout shareFunctionLayout;
    private ImageView shareCaseQrCode, shareBg, shareBgTop;
    private ImageButton title_left, title_right;
    private TextView title_right_text, shareTo, shareSaveToFile, shareTouchTip, title, shareTopText, shareAccountName, shareAccountCmp, shareAccountMobile;
    private CircleImageView shareAccountImg;
    private File file;
    /**
     * Activity id taken from the Intent extra "id"; -1 means the extra was absent, and loadData
     * stops there.
     */
    private int typeId;
    private String coverImg, shareTitleString;
    /**
     * When true, shareMpQr downloads even if the cached file exists. Refresh clicks set it, and
     * only a successful save in onSucceed clears it.
     */
    private boolean reCreateQr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_card_share);
        initView();
        loadData();
    }

    private void loadData() {
        title.setText("优惠活动分享");
        if (notEmpty(getIntent())) {
            // The default of -1 is what the check below treats as bad share data.
            typeId = getIntent().getIntExtra("id", -1);
            shareTitleString = getIntent().getStringExtra("string1");
            coverImg = getIntent().getStringExtra("img");
            // Only the cover is conditional; without it shareBgTop keeps whatever the layout
            // provides.
            if (notEmpty(coverImg))
                Glide.with(this).load(UUtils.getImageUrl(coverImg)).apply(GlideUtils.defOpts().centerCrop()).into(shareBgTop);

        }
        // Returning here skips shareMpQr, so file stays null and later share or save clicks show
        // an error instead of capturing a card without a QR code.
        if (-1 == typeId) {
            showError("分享数据有误!" + "\ntypeId = -1");
            return;
        }
        // A missing title becomes an empty string rather than the text "null".
        shareTopText.setText(shareTitleString == null ? "" : shareTitleString);
        setAccountInfo();
        shareMpQr();
    }

    private void setAccountInfo() {
        shareAccountName.setText(AppDataConfig.ACCOUNT.getRemarkName());
        shareAccountCmp.setText(AppDataConfig.ACCOUNT.getMerchantName());
        shareAccountMobile.setText(AppDataConfig.ACCOUNT.getMobile());
        //有电话就显示，没有就隐藏
        shareAccountMobile.setVisibility(isEmpty(AppDataConfig.ACCOUNT.getMobile()) ? View.GONE : View.VISIBLE);
        // A missing or failed logo falls back to share_default_account_logo through the Glide
        // options.
        Glide.with(this).load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo())).apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop()).into(shareAccountImg);
    }

    /**
     * 获取小程序码
     */
    private void shareMpQr() {
        // The arguments match those sent with the request below (user ID, 5, typeId, false), so
        // each cached file corresponds to the code that was requested for it.
        file = new File(FileUtils.createXpQrFilePath(this.context, AppDataConfig.ACCOUNT.getUserID(), 5, typeId, false));
        // With reCreateQr false and the file present, the cached image is shown and no request is
        // made.
        if (reCreateQr || !file.exists()) {
            showProgress("加载二维码!");
            NoHttpUtils.getInstance().add(0, ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 5, typeId, false)), new SimpleResponseListener<byte[]>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showProgress("开始下载");
                    T.show("正在生成小程序二维码");
                }

                @Override
                public void onSucceed(int what, Response<byte[]> response) {
                    super.onSucceed(what, response);
                    final Headers headers = response.getHeaders();
                    // Only a 200 response is saved and displayed; every other code goes to an
                    // error message that includes the body text when there is one.
                    if (headers.getResponseCode() == 200) {
                        try {
                            // The file is written before Glide loads it, because Glide reads the
                            // image from this path rather than from the response bytes.
                            FileUtils.saveFile(file, response.get());
                            Glide.with(ActCardShareActivity.this).load(file.getPath()).into(shareCaseQrCode);
                            hideProgressDialog();
                            // Clearing the flag after a good save lets later calls reuse the
                            // cached file.
                            reCreateQr = false;
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
                        }
                    }
                    else if (headers.getResponseCode() == 400) {
                        showError("获取小程序二维码有误!\nCode:400");
                    }
                    else if (headers.getResponseCode() == 401) {
                        showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
                    }
                    else if (headers.getResponseCode() == 403 && response.get() != null) {
                        // An empty body gets the two fixed possible reasons; otherwise the body
                        // bytes are decoded with the platform default charset and shown with the
                        // code.
                        showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : new String(response.get()) + "!\nCode:403");
                    }
                    else if (headers.getResponseCode() == 404) {
                        showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                    }
                    else if (headers.getResponseCode() == 500) {
                        showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                    } else {
                        showError(headers.getResponseCode() + " : 其他错误!");
                    }
                }

                @Override
                public void onFailed(int what, Response<byte[]> response) {
                    super.onFailed(what, response);
                    // This runs when the request itself fails, not on an HTTP error status; the
                    // exception is only logged.
                    showWarning("小程序二维码下载失败!");
                    LogUtils.d("小程序二维码2: " + response.getException());
                }
            });

        }
        else {
            Glide.with(this).load(file.getPath()).into(shareCaseQrCode);
        }
    }


    private void initView() {
        title = (TextView) findViewById(R.id.title);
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
        // The tip stays hidden until a capture starts, and both QuickShot callbacks hide it again.
        shareTouchTip.setVisibility(View.INVISIBLE);
        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        shareCaseQrCode.setOnClickListener(this);
        // The right title button becomes a refresh icon; clicking it regenerates the QR code
        // through onClick.
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareSaveToFile:
            case R.id.shareTo:
                String fileName, filePath;
                // file is null only when loadData returned early, because shareMpQr assigns it.
                if (file == null) {
                    showError("分享数据有误!");
                    break;
                }
                shareTouchTip.setVisibility(View.VISIBLE);
                // Sharing writes to the app cache directory, and saving writes to DCIM so the
                // image lands in the user's photos. The same choice is repeated for setPath and
                // setInternalPath below.
                filePath = (v.getId() == R.id.shareTo ?
                        (Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir()) :
                        (Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM));
                // fileName keeps the cached file's ".png" suffix and is used only to locate the
                // directory to create. For example, "abc.png" gives "shareCardabc.png", whose
                // parent is filePath.
                fileName = "shareCard" + file.getName();
                // The target directory is created before QuickShot writes into it.
                new File(filePath, fileName).getParentFile().mkdirs();

                // The captured file name drops a trailing ".png" ignoring case, so "abc.png" is
                // passed as "shareCardabc".
                QuickShot.of(shareLayoutRoot)
                        .setFilename("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))
                        .setPath((v.getId() == R.id.shareTo ?
                                (Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir()) :
                                (Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)))
                        .setInternalPath((v.getId() == R.id.shareTo ?
                                (Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir()) :
                                (Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)))
                        .toPNG()
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(String s) {
                                LogUtils.d("文件: " + s);
                                // The listener compares the id of the clicked view, captured from
                                // onClick, to decide between reporting a save and starting a
                                // share.
                                if (R.id.shareSaveToFile == v.getId()) {
                                    showSuccess("卡片保存成功!");
                                }
                                else if (R.id.shareTo == v.getId()) {
                                    // s is the path QuickShot reports for the written PNG; it is
                                    // shared as an activity card together with typeId.
                                    ShareUtils.shareImg(activity, s, HzShareType.TYPE_ACT, typeId);
                                }
                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onQuickShotFailed() {
                                showError("保存卡片失败!");
                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }
                        })
                        .save();

                break;


            // Each of these refresh cases forces a new QR download.
            case com.hyphenate.easeui.R.id.title_right_text:
            case com.hyphenate.easeui.R.id.title_right:
            case R.id.shareCaseQrCode:
                T.show("正在重新生成二维码!");
                /**设置重新生成二维码*/
                reCreateQr = true;
                // Deleting the cached file as well means that, if the download fails, the next
                // call still finds no file and requests again instead of showing the old code.
                if (notEmpty(file)) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
                shareMpQr();
                break;

            case com.hyphenate.easeui.R.id.title_left:
                // The left title button leaves the screen.
                closeIfActive();
                break;
        }
    }
}
