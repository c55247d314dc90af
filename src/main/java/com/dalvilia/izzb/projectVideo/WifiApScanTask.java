package com.dalvilia.izzb.projectVideo;

import com.lidroid.xutils.util.LogUtils;
import com.orhanobut.logger.Logger;

/**
 * Runs off the UI thread: it connects to the camera and fetches its Wi-Fi list. Hiding the
 * progress dialog and the error warning are posted back to the UI thread.
 */
class WifiApScanTask implements Runnable {
    final ProjectVideoActivity activity;

    WifiApScanTask(ProjectVideoActivity projectVideoActivity) {
        this.activity = projectVideoActivity;
    }

    public void run() {
        try {
            Logger.d("ipcId: " + this.activity.ipcId);
            // If connect fails, the progress dialog is hidden; an empty list or an exception shows a
            // warning in its place.
            if (this.activity.p2PClient.connect(this.activity.ipcId, this.activity.password)) {
                LogUtils.d("WIFI查询---1");
                // The result replaces activity.apInfoList before the empty check, so an empty scan
                // still overwrites the previous list.
                this.activity.apInfoList = this.activity.p2PClient.listWifiAp(10000);
                LogUtils.d("WIFI查询---3");
                if (this.activity.isEmpty(this.activity.apInfoList)) {
                    this.activity.runOnUiThread(new Runnable() {
                        public void run() {
                            WifiApScanTask.this.activity.showWarning("WIFI列表空\n请检查摄像头配置");
                        }
                    });

                    return;
                }
                for (int i = 0; i < this.activity.apInfoList.size(); i++) {
                    LogUtils.d("WIFI:" + this.activity.apInfoList.get(i).getSsid());
                }

                Logger.d("列表----");
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        WifiApScanTask.this.activity.hideProgressDialog();
                    }
                });

            } else {
                this.activity.runOnUiThread(new Runnable() {
                    public void run() {
                        WifiApScanTask.this.activity.hideProgressDialog();
                    }
                });
            }
        } catch (Exception e) {
            // getMessage() may be null; getErrorInfo handles that.
            Logger.d("错误:" + DeviceErrorInfo.getErrorInfo(e.getMessage()));
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    WifiApScanTask.this.activity.showWarning(DeviceErrorInfo.getErrorInfo(e.getMessage()));
                }
            });
        }
    }
}
