/*
 * Shows a poster-sharing screen: a horizontal list of poster templates fetched from the server, a
 * large preview of the chosen template, the sharer's account card, and a mini-program QR code
 * cached as a local file. onCreate binds the views, reads the intent (id, type and optional name,
 * mobile and company), then either loads the templates or, for type 1, shows the passed image
 * directly in share mode. Loading templates selects the first one, which also resolves its QR
 * code. shareMpQr builds the QR file path from the account, scene and typeId, and downloads the
 * image only when that file is missing. The share and save buttons render the preview layout to a
 * PNG, then either report the save or hand the PNG path to ShareUtils.
 */
package com.dalvilia.izzb.sharepost;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.muddzdev.quickshot.QuickShot;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.sharepost.bean.PosterTemplate;
import com.dalvilia.izzb.shareproject.ShareUtils;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CircleImageView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * 海报分享页
 */
public class PosterTmpList2Activity extends BaseActivity implements View.OnClickListener {

    private int typeId; // 获取二维码页面参数ID
    private int qrType; // 获取二维码页面参数种类

    /**
     * Templates from the last successful load, shared by the adapter and selectItem; it stays null
     * until loadData succeeds, so selectItem must not run before that.
     */
    private List<PosterTemplate.MessageBean> dataTmp;
    private PosterTemplate posterTemplate;
    private TextView title;
    private ImageButton title_left, title_right;
    private RelativeLayout inc_titleRlt;
    private TextView title_right_text, shareSaveToFile, shareTo;
    private RecyclerView posterList;
    private ImageView previewImg, qrImg;
    private TextView ok;
    private View posterPreviewLayout;
    private CircleImageView shareAccountImg;
    private TextView shareAccountName, shareAccountMobile, shareAccountCmp;
    private RelativeLayout shareAccountLayout;
    private LinearLayout shareFunctionLayout;

    /**
     * Created once by initAdapter; later loads only swap its data, so the click listener and
     * layout manager are kept.
     */
    private BaseQuickAdapter<PosterTemplate.MessageBean, BaseViewHolder> adapter;
    /**
     * QR code file for the current account, scene and typeId, assigned in shareMpQr; the share and
     * save branches of onClick build their file names from it, so shareMpQr must have run before
     * them.
     */
    private File file;
    /**
     * Optional overrides for the account card, filled from the intent only when KEY_INFO is true;
     * while they are empty, setAccountInfo falls back to the logged-in account's values.
     */
    private String name = "", mobile = "", comName = "";
    /**
     * Intent extra keys read by loadIntentData and setAccountInfo; KEY_INFO is the boolean flag
     * that enables reading the other three.
     */
    public static final String KEY_NAME = "NAME",
            KEY_MBL = "MBL",
            KEY_CMP = "CMP",
            KEY_INFO = "INFO";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_tmp_list2);
        // initView must run first because loadIntentData already uses posterList, previewImg and
        // shareFunctionLayout on the type 1 path.
        initView();
        loadIntentData();
        // Runs after loadIntentData because it reads the name, mobile and company that method
        // fills in.
        setAccountInfo();
    }

    /**
     * Index of the highlighted template; convert paints that row green, and the saved poster's
     * file name includes it.
     */
    private int selectedPos = 0;
    /**
     * When true, shareMpQr downloads again even if the cached QR file exists; a successful save
     * sets it back to false.
     */
    private boolean reCreateQr = false;


    /**
     * 加载页面传递参数
     */
    private void loadIntentData() {
        if (getIntent() == null) {
            showError("APP传递参数有误!");
            return;
        }
        // typeId is -1 when no id extra is passed; for type 1, shareMpQr replaces it with the
        // account user ID anyway.
        typeId = getIntent().getIntExtra("id", -1); // 获取二维码页面参数ID
        // Type 0, the default, matches no case in shareMpQr, which then shows an error instead of
        // building a QR code.
        qrType = getIntent().getIntExtra("type", 0); // 获取二维码页面参数种类

        if (getIntent().getBooleanExtra(KEY_INFO, false)) {
            name = getIntent().getStringExtra(KEY_NAME);
            mobile = getIntent().getStringExtra(KEY_MBL);
            comName = getIntent().getStringExtra(KEY_CMP);
        }
        // Type 1 skips the template list: the passed image becomes the preview, the screen goes
        // straight into share mode, and loadData is never called.
        if (qrType == 1) {
            String img = getIntent().getStringExtra("img");
            if (img == null) {
                showError("图片参数没有正常获取!");
                return;
            }
            fullPreview(true);
            // isPreview false stops later taps on the images from showing the template list again.
            isPreview = false;
            posterList.setVisibility(View.GONE);
            shareFunctionLayout.setVisibility(View.VISIBLE);
            Glide.with(activity).load(UUtils.getImageUrl(img)).into(previewImg);
            return;
        }
        loadData();
    }


    /**
     * Fills the account card from the intent overrides, with a fallback for each field. With
     * KEY_INFO set, the company line falls back to the account mobile, and the mobile line is
     * hidden unless a mobile was passed. Without KEY_INFO, the fallbacks are the remark name, the
     * merchant name and the account mobile, and visibility follows the account mobile rather than
     * the passed one. Example: KEY_INFO true with only a name passed shows that name, the account
     * mobile on the company line, and no mobile line.
     */
    private void setAccountInfo() {
        if (getIntent().getBooleanExtra(KEY_INFO, false)) {
            shareAccountName.setText(isEmpty(name) ? AppDataConfig.ACCOUNT.getRemarkName() : name);
            shareAccountCmp.setText(isEmpty(comName) ? AppDataConfig.ACCOUNT.getMobile() : comName);
            shareAccountMobile.setText(isEmpty(mobile) ? "" : mobile);
            shareAccountMobile.setVisibility(isEmpty(mobile) ? View.GONE : View.VISIBLE);
        } else {
            shareAccountName.setText(isEmpty(name) ? AppDataConfig.ACCOUNT.getRemarkName() : name);
            shareAccountCmp.setText(isEmpty(comName) ? AppDataConfig.ACCOUNT.getMerchantName() : comName);
            shareAccountMobile.setText(isEmpty(mobile) ? AppDataConfig.ACCOUNT.getMobile() : mobile);
            shareAccountMobile.setVisibility(isEmpty(AppDataConfig.ACCOUNT.getMobile()) ? View.GONE : View.VISIBLE);
        }
        // The avatar always comes from the account logo, centre-cropped, with
        // share_default_account_logo passed to GlideUtils.defOpts.
        Glide.with(this)
                .load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo()))
                .apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop())
                .into(shareAccountImg);
    }

    /**
     * 加载海报模板
     */
    private void loadData() {
        // Requests the template list as JSON text; when the parsed list is empty, nothing is
        // selected, so the preview and QR stay blank.
        NoHttpUtils.getRxRequest("裂变分享海报列表", ParamsUtils.getPosterTemplateList())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // fastjson maps the body onto PosterTemplate; its message list holds the
                        // templates.
                        posterTemplate = JSON.parseObject(result, PosterTemplate.class);
                        if (notEmpty(posterTemplate) && notEmpty(posterTemplate.getMessage())) {
                            dataTmp = posterTemplate.getMessage();
                            initAdapter();
                            // Selecting index 0 shows the first cover and triggers the first QR
                            // fetch.
                            selectItem(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A message containing TokenExpired sends the user through ReLogin; any
                        // other failure shows its raw message.
                        if (e.getMessage() != null && e.getMessage().contains("TokenExpired")) {
                            ReLogin.reLogin(context, null);
                            showWarning("操作超时,请稍后重试");
                        } else showWarning(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * On the first call, builds the horizontal list and its click handling; on later calls, it
     * only replaces the data.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new BaseQuickAdapter<PosterTemplate.MessageBean, BaseViewHolder>(R.layout.item_template, dataTmp) {
                @Override
                protected void convert(BaseViewHolder helper, PosterTemplate.MessageBean item) {
                    ImageView img = helper.getView(R.id.itemPic);
                    int position = helper.getLayoutPosition();
                    Glide.with(activity).load(item.getCoverPath()).apply(GlideUtils.defOpts()).into(img);
                    // The row's layout position is compared with selectedPos, so only the selected
                    // template gets the green background.
                    helper.setBackgroundColor(R.id.itemBg, ContextCompat.getColor(activity, position == selectedPos ? R.color.colorGreen : R.color.white));
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // selectedPos is set before selectItem so the rebind inside it paints the new
                    // row green and the old one white.
                    selectedPos = position;
                    selectItem(position);
                }
            });
            posterList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            posterList.setAdapter(adapter);
        } else adapter.replaceData(dataTmp);
    }


    /**
     * replaceData with the same list rebinds every row so the highlight follows selectedPos. The
     * preview goes through UUtils.getImageUrl, while the list thumbnails load coverPath as is.
     */
    private void selectItem(int position) {
        PosterTemplate.MessageBean item = dataTmp.get(position);
        if (adapter != null) adapter.replaceData(dataTmp); // 刷新列表
        Glide.with(activity).load(UUtils.getImageUrl(item.getCoverPath())).into(previewImg);
        // The QR code depends only on qrType and typeId, not on the template, so switching
        // templates reuses the same cached file.
        shareMpQr();// 生成二维码
    }

    /**
     * 生成二维码
     */
    private void shareMpQr() {
        // scene equals qrType for types 1 through 5. For example, type 3 gives scene 3 with typeId
        // unchanged from the intent, while type 1 gives scene 1 and typeId becomes the user ID.
        int scene = 1;
        switch (qrType) {
            case 1: // 类型1使用当前账号ID
                scene = 1;
                typeId = AppDataConfig.ACCOUNT.getUserID();
                break;
            case 2:
                scene = 2;
                break;
            case 3:
                scene = 3;
                break;
            case 4:
                scene = 4;
                break;
            case 5:
                scene = 5;
                break;
            default:
                showError("app页面传递有误!\n无法生成二维码.");
                return;
        }
        // 初始化本地文件
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), scene, typeId, false));

        // Reuses the QR image already on disk for this account, scene and typeId, and skips the
        // network request.
        if (!reCreateQr && file.exists()) {
            Glide.with(activity).load(file).apply(GlideUtils.defOpts()).into(qrImg);
            return;
        }

        // The progress dialog is hidden in the 200 branch, only after the file is saved and shown.
        showProgress("加载二维码!");
        NoHttpUtils.getInstance().add(0, ParamsUtils.小程序基础参数()
                .add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), scene, typeId, false)), new SimpleResponseListener<byte[]>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showProgress("开始下载");
                com.dalvilia.izzb.utils.T.show("正在生成小程序二维码");
            }

            @Override
            public void onSucceed(int what, Response<byte[]> response) {
                super.onSucceed(what, response);
                Headers headers = response.getHeaders();
                // A 200 response writes the body bytes to the file and displays them; every other
                // code shows an error message, adding the body text where the branch includes it.
                if (headers.getResponseCode() == 200) {
                    try {
                        // Saving comes first because Glide then reads the image from the file, not
                        // from the response bytes.
                        FileUtils.saveFile(file, response.get());
                        Glide.with(activity).load(file).apply(GlideUtils.defOpts()).into(qrImg);
                        hideProgressDialog();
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
                    // For a 403 with an empty body, two possible causes are listed; otherwise, the
                    // body text is shown as the reason.
                    showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : new String(response.get()) + "!\nCode:403");
                } else if (headers.getResponseCode() == 404)
                    showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                else if (headers.getResponseCode() == 500)
                    showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                else showError(headers.getResponseCode() + " : 其他错误!");
            }

            @Override
            public void onFailed(int what, Response<byte[]> response) {
                // onFailed covers requests that produced no usable response; the exception is only
                // logged.
                super.onFailed(what, response);
                showWarning("小程序二维码下载失败!");
                LogUtils.d("小程序二维码2: " + response.getException());
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Binds the views and routes their clicks to onClick; the title bar ids come from the
        // easeui R class. The account card views are also registered, but onClick has no case for
        // them, so they reach the default branch.
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        previewImg = (ImageView) findViewById(R.id.previewImg);
        qrImg = (ImageView) findViewById(R.id.qrImg);
        posterList = (RecyclerView) findViewById(R.id.posterList);
        ok = (TextView) findViewById(R.id.ok); // 完成
        posterPreviewLayout = findViewById(R.id.posterPreviewLayout);
        shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
        shareTo = (TextView) findViewById(R.id.shareTo);
        shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);

        title.setText("海报分享");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        previewImg.setOnClickListener(this);
        qrImg.setOnClickListener(this);
        ok.setOnClickListener(this);
        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        shareFunctionLayout.setOnClickListener(this);

        shareAccountImg = (CircleImageView) findViewById(R.id.shareAccountImg);
        shareAccountImg.setOnClickListener(this);
        shareAccountName = (TextView) findViewById(R.id.shareAccountName);
        shareAccountName.setOnClickListener(this);
        shareAccountMobile = (TextView) findViewById(R.id.shareAccountMobile);
        shareAccountMobile.setOnClickListener(this);
        shareAccountCmp = (TextView) findViewById(R.id.shareAccountCmp);
        shareAccountCmp.setOnClickListener(this);
        shareAccountLayout = (RelativeLayout) findViewById(R.id.shareAccountLayout);
        shareAccountLayout.setOnClickListener(this);
    }

    /**
     * True while tapping the preview can still show or hide the template list; set false once
     * share mode is entered.
     */
    private boolean isPreview = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.hyphenate.easeui.R.id.title_left: // 返回
                closeIfActive();
                break;
            case R.id.ok: // 完成
                // OK ends template picking: the list is hidden, the share buttons appear, and the
                // QR code is resolved again through fullPreview.
                fullPreview(true);
                isPreview = false;
                posterList.setVisibility(View.GONE);
                shareFunctionLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.previewImg: // 预览图
            case R.id.qrImg:
                if (!isPreview) return;
                // Tapping either image toggles the list, then fullPreview is called with whether
                // the list is now hidden.
                posterList.setVisibility(posterList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                fullPreview(posterList.getVisibility() != View.VISIBLE);
                break;

            case R.id.shareTo: // 分享到
            case R.id.shareSaveToFile: // 保存到相册
                com.dalvilia.izzb.utils.T.show("正在生成海报...");
                // Share writes under the app cache directory on external storage, and save writes
                // to DCIM. The same expression is repeated for setPath and setInternalPath.
                String imgCacheDir = android.os.Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : android.os.Environment.DIRECTORY_DCIM);
                String imgName = "shareCard" + file.getName();
                File myDir = new File(imgCacheDir, imgName);
                // make sure the target directory exists
                myDir.getParentFile().mkdirs();
                // QuickShot renders the current contents of posterPreviewLayout as a PNG. With
                // selectedPos 2 and a QR file named qr.png, the name becomes sharePoster_2_qr.
                QuickShot.of(posterPreviewLayout)
                        .setFilename("sharePoster_" + selectedPos + "_" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))           //name the QuickShot file
                        .setPath(android.os.Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : android.os.Environment.DIRECTORY_DCIM))                //path where you would like to save it
                        .setInternalPath(android.os.Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : android.os.Environment.DIRECTORY_DCIM))
                        .toPNG()  //save QuickShot as a PNG file
                        .setResultListener(new QuickShot.QuickShotListener() {
                            @Override
                            public void onQuickShotSuccess(String path) {
                                LogUtils.d("文件: " + path);
                                // One listener serves both buttons, so the clicked view id decides
                                // the outcome: confirm the save, or pass the PNG path with qrType
                                // and typeId to ShareUtils.shareImg.
                                if (R.id.shareSaveToFile == v.getId()) {
                                    showSuccess("海报保存成功!");
                                } else if (R.id.shareTo == v.getId()) {
                                    ShareUtils.shareImg(activity, path, qrType, typeId);
                                }
                            }

                            @Override
                            public void onQuickShotFailed() {
                                showError("海报保存失败!");
                            }
                        }).save();
                break;
            default:
                break;
        }
    }

    /**
     * Only re-resolves the QR code through shareMpQr, which serves the cached file unless
     * reCreateQr is set.
     */
    private void fullPreview(boolean b) {
        shareMpQr();
    }

}
