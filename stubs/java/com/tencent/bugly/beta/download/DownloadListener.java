// Stand-in for Bugly Beta (upgrade vendor service, kept out): upgrade download progress.
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int errCode, String errMsg);
}
