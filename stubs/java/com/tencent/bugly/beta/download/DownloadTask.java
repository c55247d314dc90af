// Stand-in for Bugly Beta (upgrade vendor service, kept out): an upgrade download.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    private long savedLength;
    private long totalLength;

    public long getSavedLength() { return savedLength; }

    public long getTotalLength() { return totalLength; }
}
