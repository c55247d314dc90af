/*
 * Builds a shareable card screen for one project. It reads a title, description, address, project
 * id and cover image from the launching intent and shows them with the logged-in account's
 * details. It then fetches the full project record and replaces the header text and viewer avatars
 * with the server's data. A mini-program QR code for the account and project is cached as a file
 * and downloaded only when that file is absent or the user asks to regenerate it. The save and
 * share buttons take a PNG snapshot of the whole card layout, named after the QR file.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.util.LogUtils;
import com.muddzdev.quickshot.QuickShot;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.projectEntity.Bean.ProjectEntity;
import com.dalvilia.izzb.projectEntity.Bean.ViewUserBean;
import com.dalvilia.izzb.utils.FileUtils;
import com.dalvilia.izzb.utils.GlideUtils;
import com.dalvilia.izzb.utils.JsonUtil;
import com.dalvilia.izzb.utils.NoHttpUtils;
import com.dalvilia.izzb.utils.ParamsUtils;
import com.dalvilia.izzb.utils.ReLogin;
import com.dalvilia.izzb.utils.StringUtils;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.utils.UUtils;
import com.dalvilia.izzb.views.CircleImageView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Locale;

public class ProjectCardShareActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * When true, shareMpQr downloads even if a cached QR file exists. The refresh actions in
     * onClick set it, and it is cleared only after a downloaded QR image is saved successfully.
     */
    private boolean reCreateQr = false;
    private   TextView                             title;
    private   ImageButton                          title_left;
    private   TextView                             title_right_text;
    private   ImageButton                          title_right;
    private   RelativeLayout                       inc_titleRlt;
    private   ImageView                            shareBg;
    private   ImageView                            shareBgTop;
    private   RecyclerView                         shareFansList;
    private   LinearLayout                         tmp_00;
    private   ImageView                            shareCaseQrCode;
    private   RelativeLayout                       shareContentLayout;
    private   TextView                             shareTopText;
    private   TextView                             shareTopDesc;
    private   TextView                             shareTopAddress;
    private   CircleImageView                      shareAccountImg;
    private   TextView                             shareAccountName;
    private   TextView                             shareAccountMobile;
    private   TextView                             shareAccountCmp;
    private   TextView                             shareViewUserCount;
    private   RelativeLayout                       shareAccountLayout;
    private   RelativeLayout                       shareLayoutRoot;
    private   TextView                             shareSaveToFile;
    private   TextView                             shareTo;
    private   TextView                             shareTouchTip;
    private   LinearLayout                         shareFunctionLayout;
    /**
     * Project id from the intent extra "id", or -1 when the extra is absent, which loadData treats
     * as invalid data.
     */
    private   int                                  typeId;
    private   String                               shareTitleString;
    private   String                               shareString2;
    private   String                               shareString3;
    /**
     * Cached QR image location computed in shareMpQr from the account's user id and typeId.
     * onClick also uses its name to name the card snapshot.
     */
    private   File                                 file;
    private   String                               coverImg;
    private   ProjectEntity                        projectEntity;
    /**
     * Created on the first project result; later results reuse it through replaceData instead of
     * building a new adapter.
     */
    private BaseQuickAdapter<ViewUserBean,BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_card_share);
        // Views must be bound before loadData writes into them, and loadData must run before
        // loadProject because it sets typeId from the intent.
        initView();
        loadData();
        loadProject();
    }

    private void loadProject()
    {
        // Requests one project by typeId. Each onNext parses the response string and hands it to
        // projectData for rendering.
        NoHttpUtils.getRxRequest("获取单个项目信息", ParamsUtils.getProjectEntityByProjectID(typeId)).subscribe(new Observer<String>()
        {
            @Override
            public void onError(Throwable e)
            {
                // This matches when the error message contains "TokenExpired". Any other message is
                // shown to the user as it is.
                if (e.getMessage() != null && e.getMessage().contains("TokenExpired"))
                {
                    ReLogin.reLogin(context, null);
                    showWarning("操作超时,请稍后重试");
                }
                else
                {
                    showWarning(e.getMessage());
                }
            }

            @Override
            public void onComplete()
            {
            }

            @Override
            public void onNext(String s)
            {
                // Overwrites the previous entity, so the latest response always decides what the
                // card shows.
                projectEntity = JsonUtil.getProjectEntityByProjectID(s);
                projectData();
            }

            @Override
            public void onSubscribe(Disposable d)
            {
            }
        });
    }

    private void projectData()
    {
        // If parsing fails, an error is shown and the header keeps the intent-provided text that
        // loadData set.
        if (isEmpty(projectEntity))
        {
            showError("工地资料获取失败!");
            return;
        }

        // Server values replace the header text that was taken from the intent extras.
        shareTopAddress.setText(projectEntity.getAddress());
        shareTopDesc.setText(loadDesc());
        shareTopText.setText(projectEntity.getProjectInsideName());
        // The count covers the whole viewer list, while the avatar row shows at most five. With 8
        // viewers, five avatars appear and the text carries 8.
        shareViewUserCount.setText(String.format(Locale.getDefault(), "等%d个粉丝", projectEntity.getViewUserList().size()));

        if (adapter == null)
        {
            adapter = new BaseQuickAdapter<ViewUserBean, BaseViewHolder>(R.layout.item_view_user, projectEntity.getViewUserList())
            {
                @Override
                protected void convert(BaseViewHolder helper, ViewUserBean item)
                {
                    ImageView itemImg = helper.getView(R.id.itemImg);
                    // An ID of -1 marks an entry without a real user, so a bundled head icon is
                    // shown instead of a remote logo.
                    if (item.getID() == -1)
                    {
                        Glide.with(ProjectCardShareActivity.this).load(R.drawable.ic_defult_head_logo).apply(GlideUtils.defOpts(R.drawable.default_user_icon).centerCrop()).into(itemImg);
                    }
                    else
                    {
                        Glide.with(ProjectCardShareActivity.this).load(UUtils.getImageUrl(item.getLogo())).apply(GlideUtils.defOpts(R.drawable.default_user_icon).centerCrop()).into(itemImg);
                    }
                }

                @Override
                public int getItemCount()
                {
                    // Caps the row at five items. Shorter lists show every entry, and with 12
                    // viewers only the first five are bound.
                    return projectEntity.getViewUserList().size() <= 5 ? projectEntity.getViewUserList().size() : 5;
                }
            };
            shareFansList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            shareFansList.setAdapter(adapter);
        }
        else
        {
            adapter.replaceData(projectEntity.getViewUserList());
        }

        // INVISIBLE rather than GONE keeps the row's space in the card layout when there are no
        // viewers.
        findViewById(R.id.tmp_00).setVisibility(isEmpty(projectEntity.getViewUserList()) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Joins area (with a ㎡ unit), house type, style, contract mode and stage name, skipping empty
     * fields and putting " | " after every part except the stage name. For example, area "90",
     * style "Modern" and stage "Plastering" give "90㎡ | Modern | Plastering". The final replace
     * collapses any doubled separator into one.
     */
    private String loadDesc()
    {
        String desc = "";
        if (notEmpty(projectEntity.getArea()))
            desc += projectEntity.getArea() + "㎡ | ";
        if (notEmpty(projectEntity.getHouseType()))
            desc += projectEntity.getHouseType() + " | ";
        if (notEmpty(projectEntity.getStyle()))
            desc += projectEntity.getStyle() + " | ";
        if (notEmpty(projectEntity.getContractMode()))
            desc += projectEntity.getContractMode() + " | ";
        if (notEmpty(projectEntity.getProjectStageName()))
            desc += projectEntity.getProjectStageName();

        return desc.replace(" |  | ", " | ");
    }

    private void loadData()
    {
        title.setText("工地名片");
        // Extras string1 to string3 fill the header until the project request returns, and missing
        // strings show as empty text.
        if (notEmpty(getIntent()))
        {
            shareTitleString = getIntent().getStringExtra("string1");
            shareString2 = getIntent().getStringExtra("string2");
            shareString3 = getIntent().getStringExtra("string3");
            typeId = getIntent().getIntExtra("id", -1);
            coverImg = getIntent().getStringExtra("img");
            if (notEmpty(coverImg))
            {
                Glide.with(this).load(UUtils.getImageUrl(coverImg)).apply(GlideUtils.defOpts()).into(shareBgTop);
            }
        }
        // A value of -1 means no id extra was passed, so header text, account info and the QR code
        // are not set up.
        if (-1 == typeId)
        {
            showError("分享数据有误!\ntypeId = -1");
            return;
        }

        shareTopText.setText(null == shareTitleString ? "" : shareTitleString);
        shareTopDesc.setText(null == shareString2 ? "" : shareString2);
        shareTopAddress.setText(null == shareString3 ? "" : shareString3);

        setAccountInfo();
        shareMpQr();
    }

    private void setAccountInfo()
    {
        // All account fields come from the globally held AppDataConfig.ACCOUNT, not from the
        // intent.
        shareAccountName.setText(AppDataConfig.ACCOUNT.getRemarkName());
        shareAccountCmp.setText(AppDataConfig.ACCOUNT.getMerchantName());
        shareAccountMobile.setText(AppDataConfig.ACCOUNT.getMobile());
        // GONE removes the mobile line from the layout entirely when the account has no number.
        shareAccountMobile.setVisibility(isEmpty(AppDataConfig.ACCOUNT.getMobile()) ? View.GONE : View.VISIBLE);

        Glide.with(this).load(UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo())).apply(GlideUtils.defOpts(R.drawable.share_default_account_logo).centerCrop()).into(shareAccountImg);
    }

    private void shareMpQr()
    {
        // The request below receives the same arguments (user id, 2, typeId, false). The cached
        // path and the downloaded code therefore refer to the same account and project.
        file = new File(FileUtils.createXpQrFilePath(context, AppDataConfig.ACCOUNT.getUserID(), 2, typeId, false));

        // A cached file is reused unless a refresh set reCreateQr, which avoids a network request
        // on repeat visits.
        if (!reCreateQr && file.exists())
        {
            // 显示小程序图片
            Glide.with(this).load(file.getPath()).into(shareCaseQrCode);
        }
        else
        {
            showProgress("加载二维码!");
            // 下载小程序二维码
            NoHttpUtils.getInstance().add(0, ParamsUtils.小程序基础参数().add(ParamsUtils.小程序参数(AppDataConfig.ACCOUNT.getUserID(), 2, typeId, false)), new SimpleResponseListener<byte[]>()
            {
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
                    Headers h = response.getHeaders();
                    // Only a 200 body is treated as image bytes. Every other status maps to an
                    // error message, and for some codes the body is shown as text.
                    if (h.getResponseCode() == 200)
                    {
                        try
                        {
                            // Writes the bytes to the cached path so later visits load from disk.
                            // reCreateQr is cleared only after this succeeds, so a failed write
                            // keeps regeneration forced.
                            FileUtils.saveFile(file, response.get());
                            // 显示小程序图片
                            Glide.with(ProjectCardShareActivity.this).load(file.getPath()).into(shareCaseQrCode);
                            hideProgressDialog();

                            reCreateQr = false;
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            showError("小程序二维码文件无法储存!\n检查一下SD卡存储空间和app权限是否授予!");
                        }
                    }
                    else if (h.getResponseCode() == 400)
                    {
                        showError("获取小程序二维码有误!\nCode:400");
                    }
                    else if (h.getResponseCode() == 401)
                    {
                        showError("请求小程序码接口返回错误!\n 401 : Unauthorized!");
                    }
                    else if (h.getResponseCode() == 403 && response.get() != null)
                    {
                        // For a 403 with an empty body, two likely causes are listed; with a
                        // non-empty body, its text and the code are shown. A 403 whose body is
                        // null falls through to the generic branch.
                        showError(isEmpty(response.get()) ? "错误原因:\n1.公司暂未开通此功能!\n2.您没在微信小程序做员工绑定!" : (new String(response.get()) + "!\nCode:403"));
                    }
                    else if (h.getResponseCode() == 404)
                    {
                        showError("微信接口返回错误!\n请检查配置是否正确!!\n" + (response.get() == null ? "" : new String(response.get())));
                    }
                    else if (h.getResponseCode() == 500)
                    {
                        showError("系统繁忙，请稍后再试!!\n" + (response.get() == null ? "" : new String(response.get())));
                    }
                    else
                    {
                        showError(h.getResponseCode() + " : 其他错误!");
                    }
                }

                @Override
                public void onFailed(int what, Response<byte[]> response)
                {
                    super.onFailed(what, response);
                    // Transport-level failures arrive here rather than as status codes, and the
                    // exception is only written to the log.
                    showWarning("小程序二维码下载失败!");
                    LogUtils.d("小程序二维码2: " + response.getException());
                }
            });
        }
    }

    private void initView()
    {
        title = (TextView) findViewById(R.id.title);
        title_left = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = (ImageButton) findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = (TextView) findViewById(com.hyphenate.easeui.R.id.title_right_text);
        inc_titleRlt = (RelativeLayout) findViewById(R.id.inc_titleRlt);
        shareBg = (ImageView) findViewById(R.id.shareBg);
        shareBgTop = (ImageView) findViewById(R.id.shareBgTop);
        shareFansList = (RecyclerView) findViewById(R.id.shareFansList);
        tmp_00 = (LinearLayout) findViewById(R.id.tmp_00);
        shareCaseQrCode = (ImageView) findViewById(R.id.shareCaseQrCode);
        shareContentLayout = (RelativeLayout) findViewById(R.id.shareContentLayout);
        shareTopText = (TextView) findViewById(R.id.shareTopText);
        shareTopDesc = (TextView) findViewById(R.id.shareTopDesc);
        shareTopAddress = (TextView) findViewById(R.id.shareTopAddress);
        shareAccountImg = (CircleImageView) findViewById(R.id.shareAccountImg);
        shareAccountName = (TextView) findViewById(R.id.shareAccountName);
        shareAccountMobile = (TextView) findViewById(R.id.shareAccountMobile);
        shareAccountCmp = (TextView) findViewById(R.id.shareAccountCmp);
        shareViewUserCount = (TextView) findViewById(R.id.shareViewUserCount);
        shareAccountLayout = (RelativeLayout) findViewById(R.id.shareAccountLayout);
        shareLayoutRoot = (RelativeLayout) findViewById(R.id.shareLayoutRoot);
        shareSaveToFile = (TextView) findViewById(R.id.shareSaveToFile);
        shareTo = (TextView) findViewById(R.id.shareTo);
        shareTouchTip = (TextView) findViewById(R.id.shareTouchTip);
        shareFunctionLayout = (LinearLayout) findViewById(R.id.shareFunctionLayout);
        // The touch tip starts hidden and is shown only while a card snapshot is being made.
        shareTouchTip.setVisibility(View.INVISIBLE);

        shareTo.setOnClickListener(this);
        shareSaveToFile.setOnClickListener(this);
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        shareCaseQrCode.setOnClickListener(this);

        // The right title button is repurposed as a refresh icon that regenerates the QR code.
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageResource(R.drawable.ic_refresh_icon_22);
        findViewById(R.id.tmp_02).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Tapping the QR image or the refresh control deletes the cached file and forces
            // shareMpQr to download again.
            case R.id.shareCaseQrCode:
            case com.hyphenate.easeui.R.id.title_right:
            case com.hyphenate.easeui.R.id.title_right_text:
                T.show("正在重新生成二维码!");
                if (notEmpty(file) && file.exists())
                    file.delete();
                reCreateQr = true;
                shareMpQr();
                break;

            case R.id.shareSaveToFile:
            case R.id.shareTo:
                shareTouchTip.setVisibility(View.VISIBLE);
                // The destination depends on the button: share writes into the app cache directory
                // under external storage, and save writes into DCIM.
                final String path = Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM);
                // If the QR file is named "a.png", this gives "shareCarda.png". The File built
                // from it serves only to create the parent directories before the snapshot is
                // written.
                final String names = "shareCard" + file.getName();
                // 创建目标文件的父目录
                File shareCards = new File(path, names);
                shareCards.getParentFile().mkdirs();

                // Snapshots the whole card layout. The ".png" suffix is stripped from the QR file
                // name before "shareCard" is prefixed, so "a.png" becomes "shareCarda", and toPNG
                // selects the output format.
                QuickShot.of(shareLayoutRoot)
                        .setFilename("shareCard" + StringUtils.removeSuffixIgnoreCase(file.getName(), ".png"))
                        .setPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .setInternalPath(Environment.getExternalStorageDirectory().getPath() + "/" + (v.getId() == R.id.shareTo ? CrashApplication.getAppCacheDir() : Environment.DIRECTORY_DCIM))
                        .toPNG()
                        .setResultListener(new QuickShot.QuickShotListener()
                        {
                            @Override
                            public void onQuickShotSuccess(String s)
                            {
                                LogUtils.d("文件: " + s);
                                // The clicked view decides the outcome. Save only reports success,
                                // while share passes the written path to ShareUtils with type 2
                                // and typeId.
                                if (R.id.shareSaveToFile == v.getId())
                                    showSuccess("卡片保存成功!");
                                else if (R.id.shareTo == v.getId())
                                    ShareUtils.shareImg(activity, s, 2, typeId);

                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onQuickShotFailed()
                            {
                                // Both the success and the failure callback hide the tip again.
                                showError("保存卡片失败!");
                                shareTouchTip.setVisibility(View.INVISIBLE);
                            }
                        }).save();
                break;

            case com.hyphenate.easeui.R.id.title_left:
                // The left title button leaves the screen through closeIfActive.
                closeIfActive();
                break;
        }
    }
}
