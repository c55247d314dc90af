/*
 * The settings and about screen shows the image cache size and version text, and sends each tapped
 * row to its own action: logout, dialing a support number, clearing the cache, checking for an
 * upgrade through Bugly Beta, switching between old and new UI, or opening message push settings.
 * initView looks up and wires every view and reads the Bugly upgrade info for the badge, and
 * loadData then fills those views, so the two must run in that order. The enableDebug flag is
 * shared state: onCreate sets it from the login info, tapping the version text six times also sets
 * it, and onLongClick does nothing unless it is true. Logout and UI switching both leave this
 * activity through exitAppNotKill and then start a fresh activity in a new task.
 */
package com.dalvilia.izzb.personal;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.LoginActivity;
import com.dalvilia.izzb.MainActivity;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.app.BaseActivity;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.beans.AutoFillInUser;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.homePage.Fragment.FM_HomePage;
import com.dalvilia.izzb.messageAndNotice.MessagePushSettingActivity;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.SvranDialog;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.litepal.crud.DataSupport;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The activity is its own click and long-click listener, so each wired view lands in one switch on
 * its view id.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    private LinearLayout setting_call, setting_cleanCache;
    private TextView versionInfo;
    private TextView setting_cacheText;
    private TextView title;
    private ImageButton title_left;
    private ImageButton title_right;
    private TextView title_right_text;
    private AlertDialog.Builder builderLogOut;
    private LinearLayout setting_update;
    private UpgradeInfo uif;
    private TextView updateText;
    private LinearLayout setting_openSources;
    private LinearLayout setting_shareApp, settingMsgNotice;
    /**
     * This flag gates every long-click action; it is false until onCreate or the version-text tap
     * counter sets it.
     */
    private boolean enableDebug = false;
    /**
     * This collects the file size, update type and upgrade type from the Bugly upgrade info when
     * initView finds one.
     */
    private StringBuilder sbd = new StringBuilder();
    /**
     * This dialog is built on the first tap of the open-sources row and reused after that, so its
     * click handlers are bound only once.
     */
    private SvranDialog newTipSvranDialog;
    /**
     * This counts taps on the version text. It is never decremented and is cleared only in
     * onDestroy.
     */
    private int debugInfoClickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // loadData writes into setting_cacheText and versionInfo, which initView looks up, so
        // initView must run first.
        initView();
        loadData();
        // Each check short-circuits, so getCurrentOperator is never called on null login info.
        // Debug long clicks are enabled only when the operator's merchant ID equals 12.
        enableDebug = notEmpty(AppDataConfig.LOGIN_INFO) && notEmpty(AppDataConfig.LOGIN_INFO.getCurrentOperator()) && AppDataConfig.LOGIN_INFO.getCurrentOperator().getMerchantID() == 12;
    }

    private void loadData() {
        // The size string comes from GlideCacheUtil and is shown as given; after a clear, the
        // label is set straight to "0M".
        setting_cacheText.setText(GlideCacheUtil.getInstance().getCacheSize(context));
        // getVersionName already starts with a space, so versionName 2.1 with code 21 shows as "
        // 2.1(21)" after the colon. The protocol version is a fixed literal.
        versionInfo.setText(String.format("%s版本: %s\n后台接口协议版本: %s", getString(com.dalvilia.izzb.R.string.app_name), getVersionName(), "5.0(4)"));
    }

    private void initView() {
        title = findViewById(R.id.title);
        // The title-bar views are looked up through the easeui R class, not the app's own R.
        title_left = findViewById(com.hyphenate.easeui.R.id.title_left);
        title_right = findViewById(com.hyphenate.easeui.R.id.title_right);
        title_right_text = findViewById(com.hyphenate.easeui.R.id.title_right_text);
        setting_cleanCache = findViewById(R.id.setting_cleanCache);
        setting_call = findViewById(R.id.setting_call);
        versionInfo = findViewById(R.id.versionInfo);
        setting_cacheText = findViewById(R.id.setting_cacheText);
        findViewById(R.id.personal_OutLayout).setOnClickListener(this);
        title.setText("关于我们");
        title_left.setOnClickListener(this);
        title_right.setOnClickListener(this);
        setting_call.setOnClickListener(this);
        setting_cleanCache.setOnClickListener(this);
        setting_update = findViewById(R.id.setting_update);
        setting_update.setOnClickListener(this);
        setting_cleanCache.setOnClickListener(this);
        // Long clicks are registered on five views, but onLongClick handles only
        // setting_cleanCache; the others fall through to return false, leaving the event
        // unconsumed.
        setting_cleanCache.setOnLongClickListener(this);
        setting_call.setOnLongClickListener(this);
        setting_update.setOnLongClickListener(this);
        findViewById(R.id.personal_OutLayout).setOnLongClickListener(this);
        versionInfo.setOnLongClickListener(this);
        setting_openSources = findViewById(R.id.setting_openSources);
        setting_openSources.setOnClickListener(this);
        updateText = findViewById(R.id.updateText);
        updateText.setOnClickListener(this);
        versionInfo.setOnClickListener(this);
        Badge qBadgeView = new QBadgeView(context);
        qBadgeView.bindTarget(updateText);
        qBadgeView.setExactMode(false);
        qBadgeView.setBadgeGravity(Gravity.TOP | Gravity.END);
        uif = Beta.getUpgradeInfo();
        // With QBadgeView, 0 hides the badge and a negative number draws a plain dot. No upgrade
        // info gives 0, info with updateType 3 and upgradeType 0 also gives 0, and any other
        // upgrade info gives the dot.
        boolean isNossVersionUp = uif != null && uif.updateType == 3 && uif.upgradeType == 0;
        qBadgeView.setBadgeNumber(uif != null && !isNossVersionUp ? -1 : 0);
        if (uif != null) {
            sbd.append("fileSize: ").append(uif.fileSize).append("\n");
            sbd.append("updateType: ").append(uif.updateType).append("\n");
            sbd.append("upgradeType: ").append(uif.upgradeType).append("\n");
        }
        setting_shareApp = findViewById(R.id.setting_shareApp);
        setting_shareApp.setOnClickListener(this);

        settingMsgNotice = findViewById(com.dalvilia.izzb.R.id.settingMsgNotice);
        settingMsgNotice.setOnClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Without debug mode, every long click returns false, so a long press acts as a normal
        // press.
        if (!enableDebug) return false;
        switch (v.getId()) {
            case R.id.setting_cleanCache:
                //tinker的补丁卸载
                new AlertDialog.Builder(this)
                        .setTitle("卸载更新补丁")
                        .setMessage("这个功能是安卓独有的,用于后台自动打补丁造成的app功能异常的时候,可以卸载补丁,恢复到之前状态,不建议反馈去掉此功能,可能影响以后app的稳定性!\n\n卸载已有更新补丁?")
                        .setPositiveButton("立即卸载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                T.show("卸载完成!");
                                // The positive button removes the patch now. The neutral button
                                // passes false and tells the user the change takes effect only
                                // after a full app restart.
                                Beta.cleanTinkerPatch(true);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setNeutralButton("下次卸载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showWarning("卸载完成,App完全重启之后生效");
                                Beta.cleanTinkerPatch(false);
                            }
                        })
                        .show();
                // Returning true consumes the long press so it is not also handled as a click.
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personal_OutLayout:   //退出登录
                mPersonal_OutLayout();
                break;
            case R.id.setting_call:  //拨号
                new AlertDialog.Builder(context).setMessage("123-0000-1111").setNegativeButton("取消", null)
                        .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // If no installed activity answers ACTION_DIAL, the digits are
                                // copied to the clipboard instead, so the tap never starts an
                                // activity that cannot be resolved.
                                if (!isIntentExisting(context, Intent.ACTION_DIAL)) {
                                    T.showShort("没有拨号软件,已经将号码复制到剪贴板了!");
                                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData 看你的应对 = ClipData.newPlainText("12300001111", "12300001111");
                                    clipboardManager.setPrimaryClip(看你的应对);
                                    LogUtils.i("复制剪贴板");
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12300001111"));
                                    // The dial intent is started with NEW_TASK, so the dialer
                                    // opens in its own task.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }).show();
                break;
            case R.id.setting_cleanCache:
                new AlertDialog.Builder(context).setMessage("清除缓存?\n\n  清除缓存之后,项目图片,工单图片以及日志图片需要重新加载耗费流量!").setNegativeButton("取消", null)
                        .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showWarning("清除缓存");
                                // Clearing the Glide disk cache and deleting every AutoFillInUser
                                // row through LitePal run on a worker thread. Only the label
                                // update is posted back to the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideCacheUtil.getInstance().clearImageAllCache(context);
                                        DataSupport.deleteAll(AutoFillInUser.class);
                                        if (context != null && setting_cacheText != null)
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgressDialog();
                                                    // This re-checks the same condition as before
                                                    // posting, because the runnable runs later on the UI
                                                    // thread.
                                                    if (context != null && setting_cacheText != null) {
                                                        // The label is set to "0M" directly instead of
                                                        // measuring the cache again.
                                                        setting_cacheText.setText("0M");
                                                    }
                                                }
                                            });
                                    }
                                }).start();
                            }
                        }).show();
                break;
            case com.hyphenate.easeui.R.id.title_left:  //返回
                closeIfActive();
                break;
            case R.id.setting_update:
                upDateApp();
                break;
            case R.id.setting_openSources:
                useNewUiTip();
                break;
            case R.id.versionInfo:
                // Taps one to five do nothing. The sixth tap, and each tap after it until the
                // activity is destroyed, turns on debug long clicks and shows the login info.
                debugInfoClickCount += 1;
                if (debugInfoClickCount > 5) {
                    enableDebug = true;
                    new AlertDialog.Builder(activity)
                            .setTitle("登录信息")
                            .setMessage(String.valueOf(AppDataConfig.LOGIN_INFO))
                            .setPositiveButton("确定", null).show();
                }
                break;
            case com.dalvilia.izzb.R.id.settingMsgNotice:
                Intent intent = new Intent(context, MessagePushSettingActivity.class);
                // CLEAR_TOP reuses an existing MessagePushSettingActivity in this task and closes
                // any activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    private void useNewUiTip() {
        if (newTipSvranDialog == null)
            newTipSvranDialog = new SvranDialog(activity, R.layout.dialog_new_ui_tip) {
                @Override
                public void convert(DialogViewHolder holder) {
                    holder.setOnClick(R.id.newUi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing the new UI while the new UI is active only dismisses the
                            // dialog with a notice. Otherwise, a confirmation dialog leads to
                            // restartAppByUi(false).
                            if (!AppDataConfig.USE_OLD_UI) {
                                newTipSvranDialog.dismiss();
                                showWarning("当前使用的就是新版本界面!");
                                return;
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("提醒!")
                                    .setMessage("旧版界面,在下一个版本中,将会删除!\n\n切换新版之后,app会重启一次!")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setPositiveButton("使用新版", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            restartAppByUi(false);
                                        }
                                    }).create().show();
                        }
                    }).setOnClick(R.id.oldUi, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This mirrors the new-UI button: it is a no-op notice when the old UI
                            // is already active, and otherwise a confirmation leads to
                            // restartAppByUi(true).
                            if (AppDataConfig.USE_OLD_UI) {
                                newTipSvranDialog.dismiss();
                                showWarning("当前使用的就是旧版本界面!\n建议使用新界面,旧界面在下个版本会删除!");
                                return;
                            }
                            new AlertDialog.Builder(activity)
                                    .setTitle("提醒!")
                                    .setMessage("旧版界面,在下一个版本中,将会删除!\n旧版界面不支持招标客户相关功能,如果有需要用到招标客户相关功能,请选择新版界面!\n\n选择旧版之后,app会重启一次!")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setPositiveButton("使用旧版", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            restartAppByUi(true);
                                        }
                                    }).create().show();
                        }
                    });
                }
            };
        newTipSvranDialog.showDialog();
    }

    private void restartAppByUi(boolean oldUi) {
        // Both preferences are written with commit, which is synchronous, so the choice is stored
        // before the app is torn down. useOldUiTipShow is set to true whichever UI was picked.
        activity.sp.edit().putBoolean("useOldUiTipShow", true).putBoolean("useOldUi", oldUi).commit();
        // The app restarts only when the choice differs from the current flag. The flag is updated
        // first, the app exits without killing the process, and MainActivity starts in a new task.
        if (oldUi != AppDataConfig.USE_OLD_UI) {
            AppDataConfig.USE_OLD_UI = oldUi;
            activity.exitAppNotKill();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // The tip dialog is dismissed whether or not a restart happened.
        newTipSvranDialog.dismiss();
    }

    //退出登录
    public void mPersonal_OutLayout() {
        // A new builder is made on each call, so the field always holds the builder of the latest
        // logout dialog.
        builderLogOut = new AlertDialog.Builder(this);
        builderLogOut.setTitle("退出登录");
        builderLogOut.setMessage("确认退出当前帐号?");
        builderLogOut.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The confirm action sits on the negative button. PROJECT_BASE_DATA is cleared only after
        // LogOut returns.
        builderLogOut.setNegativeButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogOut();
                AppDataConfig.PROJECT_BASE_DATA = null;
                dialog.dismiss();
            }
        });
        builderLogOut.show();
    }

    private void LogOut() {
        // The cached home page data is dropped, and isLogin is written as false to the "Config"
        // preferences before any other logout step.
        FM_HomePage.homePageData = null;
        sp = getSharedPreferences("Config", MODE_PRIVATE);
        sp.edit().putBoolean("isLogin", false).commit();
        // The JPush alias is deleted with sequence 0 and push is stopped, then the global alias
        // and account are cleared.
        JPushInterface.deleteAlias(context, 0);
        JPushInterface.stopPush(context);
        AppDataConfig.ALIAS = "";
        AppDataConfig.ACCOUNT = null;
        Logger.d("退出登录");
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Hyphenate logout is asynchronous and its callbacks only log. The exit and the
        // LoginActivity start below do not wait for it.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d("退出完成 -> 环信 -> 退出登录");
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.d("退出错误 -> 环信 -> 退出登录");
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.d("退出进度 -> 环信 -> 退出登录");
            }
        });
        try {
            // The activity stack is closed first, then LoginActivity opens in a new task; if it
            // cannot be resolved, the exception is caught and ignored.
            exitAppNotKill();
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void upDateApp() {
        // This asks Bugly Beta for a manual upgrade check that is not silent.
        // CrashApplication.updateDownLoadDialog then binds the download dialog to this activity.
        Beta.checkUpgrade(true, false);
        CrashApplication.updateDownLoadDialog(this);
    }

    @Override
    protected void onDestroy() {
        // The Bugly download listener is unregistered here, and the tap counter is reset before
        // the superclass teardown.
        Beta.unregisterDownloadListener();
        debugInfoClickCount = 0;
        super.onDestroy();
    }

    //检测是否有拨打电话的工具
    public boolean isIntentExisting(Context context, String action) {
        Intent intent = new Intent(action);
        PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the same set that
        // startActivity would pick from.
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo.size() > 0;
    }

    //获取应用版本号
    private String getVersionName() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            // This returns the version name and code with a leading space, or an empty string when
            // the package lookup fails.
            return " " + info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
