/*
 * Shows the user's personal business card and lets it be saved or shared as an image. onCreate
 * starts two loads side by side: the card details come through an Rx request into setAccountInfo,
 * and the mini-program QR image is either read from a cached file or downloaded and saved by
 * shareMpQr. The flags qrOk and infoOk share one progress dialog, so whichever load finishes
 * second hides it. The refresh controls delete the cached QR and run both loads again. Save and
 * share render the shareBg layout to a PNG with QuickShot, and a long press on the avatar opens
 * the photo picker.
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
import com.luck.picture.lib.entity.LocalMedia;
import com.muddzdev.quickshot.QuickShot;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseTakePhotoActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.personal.Bean.UserStyleInfo;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 个人名片分享
 */
public class PersonalCardShareActivity  extends BaseTakePhotoActivity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * qrOk becomes true once a QR image is shown, whether from cache or download, and infoOk once
     * a card-info response arrives; each loader reads the other flag to decide whether to show or
     * hide progress. reCreateQr, when true, makes shareMpQr download even if the cached file
     * exists.
     */
    private boolean qrOk = false, infoOk = false, reCreateQr = false;
    /**
     * Local QR image path, set in shareMpQr. Its name is also the base of the screenshot filename,
     * so onClick's share and save branches expect shareMpQr to have run first, which onCreate
     * ensures.
     */
    private File file;
    /**
     * Set to the user ID in shareMpQr, then used for the file path, the mini-program request and
     * ShareUtils.shareImg.
     */
    private int typeId;
    private UserStyleInfo userStyleInfo;

    private TextView title;
    private ImageButton title_left, title_right;
    private TextView title_right_text;
    private RelativeLayout inc_titleRlt;
    private ImageView sharePersonalImg;
    private ImageView shareQrCode;
    private TextView sharePersonalName;
    private TextView sharePersonalR;
    private TextView sharePersonalMobile;
    private TextView sharePersonalWeChat;
    private TextView sharePersonalAddress;
    private TextView sharePersonalCmpName;
    private ImageView sharePersonalCmpImg;
    private TextView sharePersonalEmail;
    private TextView shareTouchTip;
    private RelativeLayout shareBg;
    private TextView shareSaveToFile;
    private TextView shareTo;
    private LinearLayout shareFunctionLayout;
    private ImageView sharePersonalCardBg;
    private LinearLayout shareCompanyLayout;
    private RelativeLayout tmp_00;
    private TextView sharePersonalCardTip;
    private RelativeLayout tmp_01;

    /**
     * initView must run before the loads because both callbacks write into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_card_share);
        initView();
        //加载个人基本信息
        loadUserStyleCardInfo();

        //加载个人分享小程序二维码
        shareMpQr();
    }



    /**
     * Only the first selected item is used; this method just shows it in the avatar view.
     */
    @Override
    protected void onTakePhotoResult(boolean isOk, List<LocalMedia> selectList, String msg) {
        if (isOk) {
            Glide.with(this).load(selectList.get(0).getPath()).apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop()).into(sharePersonalImg);
        } else {
            showWarning(msg);
        }
    }


    //获取个人名片中的信息
    private void loadUserStyleCardInfo() {
        // Progress is shown only while the QR is not yet ready; if the QR came from cache first,
        // only this load controls the dialog.
        if (!qrOk) showProgress("加载资料");
        NoHttpUtils.getRxRequest("获取风采信息", ParamsUtils.getUserStyleCardInfo())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        // infoOk is set before parsing, so even a failed parse counts as finished;
                        // setAccountInfo then warns about the null result.
                        infoOk = true;
                        userStyleInfo = JsonUtil.getUserStyleInfo(json);
                        setAccountInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The check asks whether the message contains "TokenExpired".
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
                });
    }

    //配置个人基本信息
    private void setAccountInfo() {
        if (userStyleInfo == null) {
            showWarning("没能获取到个人名片信息!");
            return;
        }
        // Guards against a callback arriving once the activity reference is gone, since the Glide
        // calls below need it.
        if (activity==null)return;
        // Hides progress only if the QR is also done; otherwise shareMpQr's success path hides it.
        if (qrOk) hideProgressDialog();
        String role = AppDataConfig.ACCOUNT.getUserTypeName();
        // Empty card fields fall back to account data or to "not filled in" placeholders, so no
        // view is left holding stale text.
        String name = isEmpty(userStyleInfo.getRemarkName()) ? AppDataConfig.ACCOUNT.getRemarkName() : userStyleInfo.getRemarkName();
        sharePersonalName.setText(name);
        sharePersonalR.setText(role);
        sharePersonalMobile.setText(isEmpty(userStyleInfo.getMobile()) ? AppDataConfig.ACCOUNT.getMobile() : userStyleInfo.getMobile());
        sharePersonalWeChat.setText(isEmpty(userStyleInfo.getWxAccount()) ? "未填写微信" : userStyleInfo.getWxAccount());
        sharePersonalAddress.setText(isEmpty(userStyleInfo.getAddress()) ? "未填写地址" : userStyleInfo.getAddress());
        sharePersonalCmpName.setText(AppDataConfig.ACCOUNT.getMerchantSmallName());
        Glide.with(activity).load(AppDataConfig.ACCOUNT.getMerchantLogo()).apply(GlideUtils.defOpts()).into(sharePersonalCmpImg);
        sharePersonalEmail.setText(isEmpty(userStyleInfo.getEmail()) ? "未填写邮箱" : userStyleInfo.getEmail());

        // With merchant "A", role "B" and name "C", the greeting reads "您好，\n我是AB
        // C，这是我的名片,请惠存。谢谢".
        sharePersonalCardTip.setText(String.format("您好，\n我是%s%s %s，这是我的名片,请惠存。谢谢", AppDataConfig.ACCOUNT.getMerchantSmallName(),role,name));

        // The card's own logo wins; when it is empty, the account's real logo is turned into a URL
        // instead.
        String imgUrl = UUtils.getImageUrl(isEmpty(userStyleInfo.getCardLogo()) ? AppDataConfig.ACCOUNT.getRealLogo() : userStyleInfo.getCardLogo());
        //加载负责人头像
        Glide.with(activity).load(imgUrl).apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop()).into(sharePersonalImg);
    }

    /**
     * 获取个人分享小程序二维码，本地已有时直接显示
     */
    private void shareMpQr() {
        typeId = AppDataConfig.ACCOUNT.getUserID();
        // Built with the same user ID, 1, typeId and false that are passed to 小程序参数 below, so the
        // cache file lines up with the requested QR.
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), 1, typeId, false));
        // Cached hit: the QR is shown straight from disk with no request, and the info loader will
        // later see qrOk and hide progress.
        if (!reCreateQr && file.exists()) {
            qrOk = true;
            Glide.with(this).load(file.getPath()).into(shareQrCode);
            return;
        }
        if (!infoOk) showProgress("加载二维码!");
        // Request code 0, with the response body read as raw bytes of the QR image.
        NoHttpUtils.getInstance().add(0, ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 1, typeId, false)), new SimpleResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                if (!infoOk) showProgress("开始下载");
                T.show("正在生成小程序二维码");
            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                super.onSucceed(what, response);
                Headers headers = response.getHeaders();
                // Only a 200 response is stored. The bytes are written to file first and then
                // loaded from disk, so the cache is filled for the next visit.
                if (headers.getResponseCode() == 200) {
                    try {
                        FileUtils.saveFile(file, response.get());
                        Glide.with(PersonalCardShareActivity.this).load(file.getPath()).into(shareQrCode);
                        qrOk = true;
                        reCreateQr = false;
                        if (infoOk) hideProgressDialog();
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
                    showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                } else if (headers.getResponseCode() == 500) {
                    showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                } else {
                    showError(headers.getResponseCode() + " : 其他错误!");
                }
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                // Transport failures only warn and log; qrOk stays false.
                super.onFailed(what, response);
                showWarning("小程序二维码下载失败!");
                LogUtils.d("小程序二维码2: " + response.getException());
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(R.id.title_left);
        title_right = (ImageButton) findViewById(R.id.title_right);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        sharePersonalImg = (ImageView) findViewById(R.id.sharePersonalImg);
        shareQrCode = (ImageView) findViewById(R.id.shareQrCode);
        sharePersonalName = (TextView) findViewById(R.id.sharePersonalName);
        sharePersonalR = (TextView) findViewById(R.id.sharePersonalR);
        sharePersonalMobile = (TextView) findViewById(R.id.sharePersonalMobile);
        sharePersonalWeChat = (TextView) findViewById(R.id.sharePersonalWeChat);
        sharePersonalAddress = (TextView) findViewById(R.id.sharePersonalAddress);
        sharePersonalCmpName = (TextView) findViewById(R.id.sharePersonalCmpName);
        sharePersonalCmpImg = (ImageView) findViewById(R.id.sharePersonalCmpImg);
        sharePersonalEmail = (TextView) findViewById(R.id.sharePersonalEmail);
        shareTouchTip = (TextView) findViewById(R.id.shareTouchTip);
        shareBg = (RelativeLayout) findViewById(R.id.shareBg);
        shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
        shareTo = (TextView) findViewById(R.id.shareTo);
        shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);
        sharePersonalCardBg = (ImageView) findViewById(R.id.sharePersonalCardBg);
        shareCompanyLayout = (LinearLayout) findViewById(R.id.shareCompanyLayout);
        tmp_00 = (RelativeLayout) findViewById(R.id.tmp_00);
        sharePersonalCardTip = (TextView) findViewById(R.id.sharePersonalCardTip);
        tmp_01 = (RelativeLayout) findViewById(R.id.tmp_01);

        // The right title button is reused below as a refresh icon; the avatar is the only view
        // with a long-click handler.
        title.setText("个人名片分享");

        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        shareQrCode.setOnClickListener(this);
        sharePersonalImg.setOnClickListener(this);
        sharePersonalImg.setOnLongClickListener(this);

        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                closeIfActive();
                break;
            case R.id.shareQrCode:
            case R.id.title_right:
            case R.id.title_right_text:
                // Clearing both flags makes each loader show progress again and lets the later one
                // hide it. Deleting the file makes the exists check in shareMpQr fail, forcing a
                // new download.
                qrOk = false;
                infoOk = false;
                //重新生成小二维码
                //删除文件，再次访问的时候重新下载
                if (notEmpty(file) && file.exists()) file.delete();
                loadUserStyleCardInfo();
                shareMpQr();
                break;
            case R.id.shareTo:
            case R.id.shareSaveToFile:
                // The hint is set before capture so the rendered card carries it. Both result
                // callbacks then blank it with ideographic spaces instead of clearing it.
                shareTouchTip.setText("长按识别二维码");
                // Sharing writes under external storage plus the app cache folder, and saving
                // writes to DCIM.
                final String saveFileRootP = v.getId() == R.id.shareTo ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM;
                String bg = "shareCard" + file.getName();
                // file1 exists only to get the target directory; mkdirs makes sure it exists
                // before QuickShot writes there.
                File file1 = new File(saveFileRootP, bg);
                File p = file1.getParentFile();
                p.mkdirs();

                // The filename drops a ".png" suffix in any case from the QR file name, so
                // "abc.PNG" gives "shareCardabc".
                QuickShot.of(shareBg)
                        .setFilename("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))
                        .setPath(v.getId() == R.id.shareTo ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)
                        .setInternalPath(v.getId() == R.id.shareTo ? Environment.getExternalStorageDirectory().getPath() + "/" + CrashApplication.getAppCacheDir() : Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_DCIM)
                        .toPNG()         //which image type you want to save your image
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(final String path) {
                                // Save only confirms success, while share passes the written image
                                // path on to ShareUtils with 1 and typeId.
                                if (R.id.shareSaveToFile == v.getId())
                                    showSuccess("卡片保存成功!");
                                else if (R.id.shareTo == v.getId())
                                    ShareUtils.shareImg(activity, path, 1, typeId);
                                shareTouchTip.setText("　　　　　　　");
                            }

                            @Override
                            public void onQuickShotFailed() {
                                // On failure nothing is written or shared; only an error and the
                                // cleared hint follow.
                                showError("保存卡片失败!");
                                shareTouchTip.setText("　　　　　　　");
                            }


                        }).save();
                break;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        // A long press on the avatar opens the picker, and its result comes back through
        // onTakePhotoResult. Other views return false so their default handling still runs.
        switch (v.getId()) {
            case R.id.sharePersonalImg://设置负责人头像
                startTakePhoto(true);
                return true;
            default:
                return false;
        }
    }
}
