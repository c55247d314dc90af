/*
 * Builds a shareable "case card" screen and can save or share it as an image. The case title,
 * description, address, id and cover image come from the launching intent. The logged-in account's
 * name, company, phone and logo are added, along with a mini-program QR code cached as a file
 * keyed by account id, type 3 and the case id. onCreate must call initView before loadData,
 * because loadData writes into the views that initView looks up. The file field links the QR step
 * to the save and share buttons, which snapshot shareLayoutRoot to PNG with QuickShot.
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

public class CaseCardShareActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton title_left, title_right;
    private TextView title_right_text, title;
    private RelativeLayout inc_titleRlt;
    private ImageView shareBg;
    private RelativeLayout shareContentLayout;
    private ImageView shareBgTop;

    private TextView shareTopText;/*案例名称*/
    private TextView shareTopDesc;/*简介*/
    private TextView shareTopAddress;/*地址*/

    private ImageView shareCaseQrCode;

    private CircleImageView shareAccountImg;
    private TextView shareAccountName;
    private TextView shareAccountMobile;
    private TextView shareAccountCmp;

    private RelativeLayout shareAccountLayout;

    private RelativeLayout shareLayoutRoot;//根节点

    private TextView shareSaveToFile;//保存分享图片
    private TextView shareTo;//跳转分享

    private TextView shareTouchTip;
    private LinearLayout shareFunctionLayout;

    /**
     * Holds the intent's "id" extra, or -1 when that extra is absent. If the intent check in
     * loadData fails, it keeps the field default of 0, so the -1 check does not stop loading.
     */
    private int typeId;

    private String shareTitleString;
    private String shareString2;
    private String shareString3;
    private String coverImg;

    /**
     * Forces shareMpQr to download even when a cached QR file exists. The refresh clicks set it,
     * and it is cleared only after a successful 200 response is saved.
     */
    private boolean reCreateQr = false;

    /**
     * Stays null until shareMpQr runs. onClick uses null to tell that loading stopped at typeId
     * -1.
     */
    private File file;//二维码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_card_share);
        initView();
        loadData();
    }

    private void loadData() {
        title.setText("案例名片");
        if (notEmpty(getIntent())) {
            shareTitleString = getIntent().getStringExtra("string1");
            shareString2 = getIntent().getStringExtra("string2");
            shareString3 = getIntent().getStringExtra("string3");
            // -1 is the default, so a missing id is caught by the check below.
            typeId = getIntent().getIntExtra("id", -1);
            coverImg = getIntent().getStringExtra("img");
            // The cover is loaded only for a non-empty img extra; otherwise shareBgTop keeps
            // whatever the layout gives it.
            if (notEmpty(coverImg)) {
                Glide.with(this)
                        .load(UUtils.getImageUrl(coverImg))
                        .apply(GlideUtils.defOpts())
                        .into(shareBgTop);
            }
        }
        // Returning here skips setAccountInfo and shareMpQr, so file stays null and both share
        // buttons report the error instead of snapshotting.
        if (-1 == typeId) {
            showError("分享数据有误!\ntypeId = -1");
            return;
        }

        // Missing extras come back as null and are shown as empty text.
        shareTopText.setText(shareTitleString == null ? "" : shareTitleString);
        shareTopDesc.setText(shareString2 == null ? "" : shareString2);
        shareTopAddress.setText(shareString3 == null ? "" : shareString3);

        setAccountInfo();
        shareMpQr();
    }

    private void setAccountInfo() {
        shareAccountName.setText(AppDataConfig.ACCOUNT.getRemarkName());
        shareAccountCmp.setText(AppDataConfig.ACCOUNT.getMerchantName());
        shareAccountMobile.setText(AppDataConfig.ACCOUNT.getMobile());
        // The phone line is hidden when the account has no mobile number, so the card shows no
        // empty row.
        shareAccountMobile.setVisibility(isEmpty(AppDataConfig.ACCOUNT.getMobile()) ? View.GONE : View.VISIBLE);
        // Falls back to the bundled default logo drawable while loading or when the account logo
        // cannot be shown.
        Glide.with(this)
                .load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo()))
                .apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop())
                .into(shareAccountImg);
    }

    private void shareMpQr() {
        // The path is built from the same user id, 3, typeId and false that the request below
        // sends. Each account and case pair therefore maps to one cached QR file that can be
        // reused on later visits.
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), 3, typeId, false));
        // A network call happens only on a forced refresh or when no cached file is on disk;
        // otherwise the else branch shows the file directly.
        if (reCreateQr || !file.exists()) {
            showProgress("加载二维码!");
            NoHttpUtils.getInstance().add(0, (Request) ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 3, typeId, false)), new SimpleResponseListener<byte[]>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    showProgress("开始下载");
                    T.show("正在生成小程序二维码");
                }

                @Override
                public void onSucceed(int what, Response<byte[]> response) {
                    super.onSucceed(what, response);
                    Headers responseHeaders = response.getHeaders();
                    // Only a 200 response writes the file. Every other code leaves the previous
                    // state on disk and shows an error built from the code and, for some codes,
                    // the response body.
                    if (responseHeaders.getResponseCode() == 200) {
                        try {
                            // The bytes are saved before Glide is pointed at the path, because the
                            // image is read back from disk rather than from memory.
                            FileUtils.saveFile(file, response.get());
                            Glide.with(CaseCardShareActivity.this).load(file.getPath()).into(shareCaseQrCode);//图片展示给用户
                            hideProgressDialog();
                            reCreateQr = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
                        }
                    } else if (responseHeaders.getResponseCode() == 400) {
                        showError("获取小程序二维码有误!\nCode:400");
                    } else if (responseHeaders.getResponseCode() == 401) {
                        showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
                    } else if (responseHeaders.getResponseCode() == 404) {
                        // For 404 and 500 the raw response body is appended as text when present,
                        // so the server's own message reaches the user.
                        showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                    } else if (responseHeaders.getResponseCode() == 500) {
                        showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                    } else if (responseHeaders.getResponseCode() == 403 && response.get() != null) {
                        showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : new String(response.get()) + "!\nCode:403");
                    } else {
                        showError(responseHeaders.getResponseCode() + " : 其他错误!");
                    }
                }

                @Override
                public void onFailed(int what, Response<byte[]> response) {
                    // Reached on transport-level failures rather than HTTP error codes; the
                    // exception is logged for diagnosis.
                    super.onFailed(what, response);
                    showWarning("小程序二维码下载失败!");
                    LogUtils.d("小程序二维码2: " + response.getException());
                }
            });

        } else {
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
        shareTopDesc = (TextView) findViewById(R.id.shareTopDesc);
        shareTopAddress = (TextView) findViewById(R.id.shareTopAddress);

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
        // The right title button is turned into a refresh icon that, like tapping the QR image,
        // regenerates the code in onClick.
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);
        // INVISIBLE rather than GONE keeps the tip's space in the layout, so showing it during a
        // snapshot does not shift the card.
        shareTouchTip.setVisibility(View.INVISIBLE);
        findViewById(R.id.tmp_02).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareSaveToFile:
            case R.id.shareTo:
                // A null file means loadData returned at typeId -1, so there is no QR name to
                // build the image name from.
                if (file == null) {
                    showError("分享数据有误!\ntypeId = -1");
                    break;
                }
                // Share targets the app cache directory under external storage, and save targets
                // DCIM. For a QR file named q.png the name here is shareCardq.png.
                String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM);
                String name = "shareCard" + file.getName();
                File fileSavePath = new File(savePath, name);
                // The parent directory is created up front so the snapshot has an existing folder
                // to write into.
                fileSavePath.getParentFile().mkdirs();

                // The tip is shown just before the snapshot and hidden again in both the success
                // and the failure callback.
                shareTouchTip.setVisibility(View.VISIBLE);

                // The file name drops a trailing .png, case-insensitively, from the QR name before
                // adding the shareCard prefix, and toPNG selects the output format. The directory
                // expression is the same as savePath above.
                QuickShot.of(shareLayoutRoot)
                        .setFilename(("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png")))
                        .setPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .setInternalPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .toPNG()
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(String path) {
                                /*路径*/
                                LogUtils.d("文件: " + path);
                                // The clicked view is captured by the listener, so one callback
                                // serves both buttons and picks its action by id.
                                if (R.id.shareSaveToFile == v.getId()) {
                                    showSuccess("卡片保存成功!");
                                } else if (R.id.shareTo == v.getId()) {
                                    // The 3 and typeId passed here match the values used to
                                    // request the QR code.
                                    ShareUtils.shareImg(activity, path, 3, typeId);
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
            case com.hyphenate.easeui.R.id.title_right:
            case com.hyphenate.easeui.R.id.title_right_text:
            // Refreshing from the title bar or by tapping the QR image follows the same path.
            case R.id.shareCaseQrCode:
                T.show("正在重新生成二维码!");
                reCreateQr = true;
                // The cached file is deleted so a failed download cannot leave the old image to be
                // reused as if it were current.
                if (notEmpty(file) && file.exists()) file.delete();
                // shareMpQr rebuilds file on its own, so this also runs after loading had stopped
                // early, using whatever typeId holds.
                shareMpQr();
                break;
            case com.hyphenate.easeui.R.id.title_left:
                closeIfActive();
                break;
        }
    }
}
