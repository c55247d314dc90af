// Stand-in for RxEasyHttp (customised fork, not served): upload progress of a file part, reported on the main thread.
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
