/*
 * Application-level startup logic that Tinker runs as the delegate named in SampleApplication. A
 * static block sets global pull-to-refresh defaults when the class loads. onBaseContextAttached
 * installs MultiDex and then Tinker, and onCreate stores the Application and initializes logging,
 * crash/patch, HTTP, push, database and video libraries. The static fields for the update dialog
 * are shared between updateDownLoadDialog and the download listener it registers; backGroundUpdate
 * turns both off once the user hides the dialog.
 */
package com.dalvilia.izzb.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.hyphenate.chat.DemoHelper;
import com.lidroid.xutils.util.LogUtils;
import com.mob.MobSDK;
import com.dalvilia.izzb.R;
import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.http.ApiResultFunc;
import com.dalvilia.izzb.http.TokenInterceptor;
import com.dalvilia.izzb.utils.SvranCustomerRefHeader;
import com.dalvilia.izzb.utils.T;
import com.dalvilia.izzb.views.SvranDialog;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.litepal.LitePal;

@ParallaxBack
public class CrashApplication extends DefaultApplicationLike {
    /**
     * Set in onCreate; null before then.
     */
    private static Application instance;
    /**
     * Filled lazily by getAppCacheDir.
     */
    private static String appCacheDir;
    static {
        // Runs once when the class loads, before any SmartRefreshLayout is built, so every layout
        // picks up the header and footer creators below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.bgColor, R.color.color666);//全局设置主题颜色
            return new SvranCustomerRefHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            layout.setPrimaryColorsId(R.color.bgColor, R.color.color666);//全局设置主题颜色
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first: getInstance and most of the initializers below depend on this field.
        instance = getApplication();
        fixBtOpErr();
        // 判断是否x86设备
        AppDataConfig.isX86Device = android.os.Build.CPU_ABI.equalsIgnoreCase("x86");
        instance.registerActivityLifecycleCallbacks(ParallaxHelper.getInstance());
        // allowI is set to false and copied to the other levels, so all LogUtils output is off.
        LogUtils.allowI = false;
        LogUtils.allowD = LogUtils.allowI;
        LogUtils.allowE = LogUtils.allowI;
        LogUtils.allowV = LogUtils.allowI;

        //---------https
        final HostnameVerifier systemHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // A wrapper that delegates to the platform's default verifier, installed as the new
        // process-wide default.
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return systemHostnameVerifier.verify(hostname, session);
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

        //---------------------BUGLY---------------------
        Bugly.init(instance, "YOUR_BUGLY_APP_ID", false);
        // Bugly Beta patch behavior: download and apply patches automatically, prompt the user to
        // restart, and restart when the screen turns off.
        Beta.canNotifyUserRestart = true;
        Beta.canAutoPatch = true;
        Beta.canAutoDownloadPatch =true;
        Beta.setPatchRestartOnScreenOff = true;
        T.initT(instance);
        // Read after the override above, so NoHttp receives the wrapper verifier.
        HostnameVerifier hvn = HttpsURLConnection.getDefaultHostnameVerifier();
        //---------------------BUGLY---------------------
        // 网络库初始化
        NoHttp.initialize(InitializationConfig.newBuilder(instance)
                .retry(3)// 设置全局重试次数。
                .readTimeout(30 * 1000)// 设置全局读取超时时间，单位毫秒。
                .addParam("version", "4.0")
                .hostnameVerifier(hvn)                      // 配置Nohttp 的SSL验证
                .build());
        EasyHttp.init(instance);
        // The token value is read once here, both as a common parameter and as the authorization
        // header, so requests use the string current at startup.
        EasyHttp.getInstance()
                .setBaseUrl(AppDataConfig.IMG_URL_ROOT)
                .debug("(L:EasyHttp ", false)
                .setRetryCount(3)//网络不好自动重试3次
                .addCommonParams(new HttpParams("version", "4.0"))
                .addCommonParams(new HttpParams("token", AppDataConfig.TOKEN))
                .addCommonHeaders(new HttpHeaders("authorization", AppDataConfig.TOKEN))
                .addInterceptor(new TokenInterceptor())
                .setApiResultCustomFunc(new ApiResultFunc());

        // Any exception from DemoHelper is caught and logged, so the remaining initializers still
        // run.
        try {
            if (!AppDataConfig.isX86Device) {
                DemoHelper.getInstance().init(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("这傻批又崩溃了");
        }

        JPushInterface.setDebugMode(false);
        JPushInterface.init(instance);            // 初始化 JPush
        MobSDK.init(instance);

        // isLoggable always returns false, so this adapter prints nothing for any Logger call.
        Logger.addLogAdapter(new AndroidLogAdapter(PrettyFormatStrategy.newBuilder()
                .methodCount(2)         // (Optional) How many method line to show. Default 2
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .build()) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        LitePal.initialize(instance);
        // JPush init is called a second time here, after LitePal.
        JPushInterface.init(instance);
        // The video player uses Android's MediaPlayer, with its logging off.
        VideoViewConfig videoViewConfig = VideoViewConfig.newBuilder().setLogEnabled(false)
                .setPlayerFactory(AndroidMediaPlayerFactory.create()).build();
        VideoViewManager.setConfig(videoViewConfig);
    }

    /**
     * Called by Tinker's loader, which supplies the real Application and its launch data.
     */
    public CrashApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed before Tinker, inside the attach step, so extra dex files are
        // available before patch loading.
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Registers on the real Application object, not on this delegate.
     */
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    public static String currentUserNick = "";

    /**
     * Acts only on brands whose name contains "oppo". Through reflection it finds
     * FinalizerWatchdogDaemon, gets stop from its superclass, reads the static INSTANCE, and
     * invokes stop on it. Any Throwable is caught, so a failure only logs.
     */
    public void fixBtOpErr() {
        if (Build.BRAND.toLowerCase().contains("oppo")) {
            try {
                Logger.d("修复oppo这个垃圾bug");
                Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = clazz.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.d("修复oppo垃圾bug失败!");
            }
        }
    }

    /**
     * The dialog and its two views are static so the download listener can reach them; the cancel
     * button sets all three to null.
     */
    private static SvranDialog updateDialog;
    private static ProgressBar progress_bar;
    private static TextView progressText;
    /**
     * Once true, stays true for the process: both updateDownLoadDialog and onReceive return early.
     */
    public static boolean backGroundUpdate = false;

    /**
     * Each call dismisses any visible dialog, builds a new non-cancelable one, and registers a new
     * download listener.
     */
    public static void updateDownLoadDialog(Context ctx) {
        if (backGroundUpdate) return;
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
        updateDialog = new SvranDialog(ctx, R.layout.dialog_update) {
            @Override
            public void convert(DialogViewHolder holder) {
                // The views are captured into the static fields when the dialog lays itself out.
                progressText = holder.getView(R.id.progressText);
                holder.setOnClick(R.id.progressCancel, new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (updateDialog == null) return;
                        if (updateDialog.isShowing()) updateDialog.dismiss();
                        // Switches the download to background mode and drops the dialog and view
                        // references, so later progress callbacks return at once.
                        backGroundUpdate=true;
                        updateDialog = null;
                        progress_bar = null;
                        progressText = null;

                    }
                });
                progress_bar = holder.getView(R.id.progressBar);
            }
        }.setCancelAble(false);
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                if (backGroundUpdate) return;
                //下载进度回调
                int max = (int) (downloadTask.getTotalLength() / 1024 / 1024);
                int value = (int) (downloadTask.getSavedLength() / 1024 / 1024);
                progress_bar.setMax(max);
                progress_bar.setProgress(value);
                progressText.setText(String.format(Locale.getDefault(), "下载中...%d/%d", value, max));
                updateDialog.fullWidth();
                // The dialog is first shown on the first progress callback, not when it is built.
                if (!updateDialog.isShowing()) updateDialog.showDialog();
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                //下载完成
                T.showLong("下载完成,请点击安装.");
                // The toast still appears when the dialog was dropped by the cancel button.
                if (updateDialog == null) return;
                if (updateDialog.isShowing()) updateDialog.dismiss();
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int errCode, String errMsg) {
                //下载失败
                T.showLong("下载失败:" + (errMsg == null ? "" : errMsg));
                if (updateDialog == null) return;
                if (updateDialog.isShowing()) updateDialog.dismiss();
            }
        });

    }

    /**
     * Returns null until onCreate has run.
     */
    public static Application getInstance() {
        return instance;
    }

    /**
     * Builds "/Android/data/<package>/cache/" once and reuses it. It needs getInstance to be
     * non-null, so it must not be called before onCreate.
     */
    public static String getAppCacheDir() {
        if (appCacheDir == null) {
            appCacheDir = "/Android/data/" + getInstance().getPackageName() + "/cache/";
        }

        return appCacheDir;
    }
}
