/*
 * Builds a shareable company card screen: it fills in the merchant's name, address and logo from
 * the cached account, shows the merchant's QR image, and loads the project and case counts. The QR
 * image is read from a per-user file when one exists and is otherwise downloaded, written to that
 * file and then shown. The refresh button clears that file and forces a new download and count
 * reload. The share and save buttons hide the button bar, capture the card layout as a PNG, and
 * then either share it or leave it in DCIM, restoring the bar afterwards.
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
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.CircleImageView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCardShareActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout inc_titleRlt;
    private ImageView shareBg;
    private CircleImageView shareAccountImg;
    private TextView shareCompanyName;
    private TextView shareCompanyAddress;
    private RelativeLayout shareAccountLayout;
    private TextView shareCaseCount;
    private TextView shareProjectCount;
    private LinearLayout tmp_00;
    private ImageView shareQrCode;
    private RelativeLayout tmp_01;
    private TextView shareSaveToFile;
    private TextView shareTo;
    private TextView shareTouchTip;
    private LinearLayout shareFunctionLayout;
    private RelativeLayout shareCardCompanyRootLayout;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    /**
     * Local copy of the QR image; set in shareMpQr and reused for the capture file names, so
     * shareMpQr must run before any share or save click.
     */
    private File file;
    /**
     * Holds the merchant ID; it is used in the QR file path, the QR request and the share call.
     */
    private int typeId;
    /**
     * When true, shareMpQr skips the cached file and downloads again; it is reset only after a
     * download is saved without error.
     */
    private boolean reCreateQr = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_card_share);
        // Views must be bound first because every loader below writes straight into these fields.
        initView();
        loadData();
    }

    private void loadData() {
        title.setText("公司二维码分享");
        setAccountInfo();
        // The three loads don't depend on each other; the counts and the QR image fill in whenever
        // their requests return.
        shareMpQr();
        loadCount();

    }

    private void loadCount() {
        NoHttpUtils
                .getRxRequest("案例工地数量", ParamsUtils.getMerchantProjectOrCaseCount())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d)
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // A message holding TokenExpired starts a re-login and shows a generic
                        // timeout warning; any other error shows its own message.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else {
                            showWarning(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(String jsonStr)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // Expects a Message object holding two integers; a missing key or a
                            // non-JSON body throws JSONException, which shows "-" in both count
                            // views.
                            JSONObject message = jsonObject.getJSONObject("Message");
                            int projectCount = message.getInt("ProjectCount");
                            int caseCount = message.getInt("CaseCount");
                            // Written with the device locale's %d format, so 12 shows as "12".
                            shareProjectCount.setText(String.format(Locale.getDefault(), "%d", projectCount));
                            shareCaseCount.setText(String.format(Locale.getDefault(), "%d", caseCount));
                        } catch (JSONException e) {
                            shareProjectCount.setText("-");
                            shareCaseCount.setText("-");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete()
                    {

                    }
                });

    }

    private void setAccountInfo() {
        shareCompanyName.setText(AppDataConfig.ACCOUNT.getMerchantName());
        shareCompanyAddress.setText(AppDataConfig.ACCOUNT.getMerchantAddress());
        // The logo is center-cropped into the round view, and the given drawable serves as its
        // default image.
        Glide.with(this)
                .load(AppDataConfig.ACCOUNT.getMerchantLogo())
                .apply(GlideUtils
                        .defOpts(R.drawable.share_default_account_logo)
                        .centerCrop())
                .into(shareAccountImg);
    }

    private void shareMpQr() {
        typeId = AppDataConfig.ACCOUNT.getMerchantID();

        // The same user ID, 0, typeId and false are passed to the request parameters below, so the
        // file name matches the QR image that was fetched.
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), 0, typeId, false));
        // reuse the cached QR image unless a refresh was requested
        if (!reCreateQr && file.exists()) {
            Glide.with(this).load(file.getPath()).into(shareQrCode);
            return;
        }
        // Reaching this point means either no file exists yet or a refresh was asked for.
        showProgress("加载二维码!");
        NoHttpUtils
                .getInstance()
                .add(0,
                        ParamsUtils.小程序基础参数()
                                .add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 0, typeId, false)),
                        new SimpleResponseListener<byte[]>() {
                            @Override
                            public void onStart(int what)
                            {
                                super.onStart(what);
                                showProgress("开始下载");
                                T.show("正在生成小程序二维码");
                            }

                            @Override
                            public void onSucceed(int what, Response<byte[]> response)
                            {
                                super.onSucceed(what, response);
                                Headers headers = response.getHeaders();
                                if (headers.getResponseCode() == 200) {
                                    try {
                                        // Writes the bytes first, then loads from the file path,
                                        // so the view and the cache always show the same image.
                                        FileUtils.saveFile(file, response.get());
                                        Glide.with(CompanyCardShareActivity.this).load(file.getPath()).into(shareQrCode);
                                        hideProgressDialog();
                                        // Cleared only here; after an error or a failed request
                                        // the flag stays set, so the next shareMpQr call downloads
                                        // again instead of reading the file.
                                        reCreateQr = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
                                    }
                                } else if (headers.getResponseCode() == 400) {
                                    showError("获取小程序二维码有误!\nCode:400");
                                } else if (headers.getResponseCode() == 401) {
                                    showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
                                } else if (headers.getResponseCode() == 403 && response.get() != null) {
                                    showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : new String(response.get()) + "!\nCode:403");
                                } else if (headers.getResponseCode() == 404) {
                                    // For 404 and 500 any body text the server sent is appended to
                                    // the message; a null body adds nothing.
                                    showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                                } else if (headers.getResponseCode() == 500) {
                                    showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                                } else {
                                    showError(headers.getResponseCode() + " : 其他错误!");
                                }
                            }

                            @Override
                            public void onFailed(int what, Response<byte[]> response)
                            {
                                // Reached when the request itself fails; the exception is only
                                // logged and the user gets a short warning.
                                super.onFailed(what, response);
                                showWarning("小程序二维码下载失败!");
                                LogUtils.d("小程序二维码2: " + response.getException());
                            }
                        });
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        shareBg = (ImageView) findViewById(R.id.shareBg);
        shareAccountImg = (CircleImageView) findViewById(R.id.shareAccountImg);
        shareCompanyName = (TextView) findViewById(R.id.shareCompanyName);
        shareCompanyAddress = (TextView) findViewById(R.id.shareCompanyAddress);
        shareAccountLayout = (RelativeLayout) findViewById(R.id.shareAccountLayout);
        shareCaseCount = (TextView) findViewById(R.id.shareCaseCount);
        shareProjectCount = (TextView) findViewById(R.id.shareProjectCount);
        tmp_00 = (LinearLayout) findViewById(R.id.tmp_00);
        shareQrCode = (ImageView) findViewById(R.id.shareQrCode);
        tmp_01 = (RelativeLayout) findViewById(R.id.tmp_01);
        shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
        shareTo = (TextView) findViewById(R.id.shareTo);
        shareTouchTip = (TextView) findViewById(R.id.shareTouchTip);
        shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);
        shareCardCompanyRootLayout = (RelativeLayout) findViewById(R.id.shareCardCompanyRootLayout);
        // Full-width spaces keep the tip line blank while the card is on screen; the real tip text
        // is put in only during a capture.
        shareTouchTip.setText("　　　　　　　");
        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        // The right title button is turned into the refresh control that onClick handles.
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            // All three IDs run the same refresh path.
            case R.id.shareCaseQrCode:
            case R.id.title_right:
            case R.id.title_right_text:
                T.show("正在重新生成二维码!");
                reCreateQr = true;
                // Both setting the flag and deleting the file make shareMpQr download again; the
                // file check also guards against a null file.
                if (notEmpty(file) && file.exists())
                    file.delete();
                shareMpQr();
                loadCount();
                break;
            case R.id.shareTo:
            case R.id.shareSaveToFile:
                // The button bar is hidden and the tip text set before the capture so the saved
                // image shows the tip instead of the buttons; both result callbacks undo this.
                shareFunctionLayout.setVisibility(View.INVISIBLE);
                shareTouchTip.setText("长按识别二维码");
                String saveFileName = "shareCard" + file.getName();
                // Sharing writes into the app cache directory on external storage, while saving
                // writes into DCIM so the image stays in a public folder.
                String savePath2 = (v.getId() == R.id.shareTo) ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
                File tmpFile = new File(savePath2, saveFileName);
                File parentFile = tmpFile.getParentFile();
                // Only the parent directory is needed from tmpFile; creating it up front gives
                // QuickShot a folder to write into.
                parentFile.mkdirs();
                QuickShot.of(shareCardCompanyRootLayout)
                        .setFilename("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))
                        .setPath((v.getId() == R.id.shareTo) ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)
                        .setInternalPath((v.getId() == R.id.shareTo) ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)
                        .toPNG()
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(String path)
                            {
                                // The view ID captured from the click decides what happens to the
                                // saved PNG: saving only confirms, and sharing passes the path on
                                // with 0 and typeId, matching the QR request.
                                LogUtils.d("文件: " + path);
                                if (R.id.shareSaveToFile == v.getId()) {
                                    showSuccess("卡片保存成功!");
                                } else if (R.id.shareTo == v.getId()) {
                                    ShareUtils.shareImg(activity, path, 0, typeId);
                                }
                                shareFunctionLayout.setVisibility(View.VISIBLE);
                                shareTouchTip.setText("　　　　　　　");
                            }

                            @Override
                            public void onQuickShotFailed()
                            {
                                // The button bar and the blank tip are restored here too, so a
                                // failed capture doesn't leave the buttons hidden.
                                showError("保存卡片失败!");
                                shareFunctionLayout.setVisibility(View.VISIBLE);
                                shareTouchTip.setText("　　　　　　　");
                            }
                        })
                        .save();
                break;
        }
    }

}
