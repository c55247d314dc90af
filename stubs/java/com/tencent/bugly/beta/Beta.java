// Stand-in for Bugly Beta (upgrade and hot-patch vendor service, kept out): an upgrade check finds no
// new version, so no download ever starts; there is no patch to install or clean.
package com.tencent.bugly.beta;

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
