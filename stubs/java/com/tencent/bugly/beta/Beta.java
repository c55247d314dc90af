// Stand-in for Bugly Beta (upgrade and hot-patch vendor service, kept out): an upgrade check finds no
// new version, so no download ever starts (a manual, non-silent check tells the user so); there is no
// patch to install or clean.
package com.tencent.bugly.beta;

import android.widget.Toast;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.download.DownloadListener;

public class Beta {
    public static boolean canNotifyUserRestart;
    public static boolean canAutoPatch;
    public static boolean canAutoDownloadPatch;
    public static boolean setPatchRestartOnScreenOff;

    private static DownloadListener downloadListener;

    public static void installTinker(Object applicationLike) {
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        if (isManual && !isSilence && Bugly.applicationContext != null)
            Toast.makeText(Bugly.applicationContext, "没有发现新版本", Toast.LENGTH_SHORT).show();
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void cleanTinkerPatch(boolean killProcess) {
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }
}
