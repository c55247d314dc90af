// Stand-in for RxEasyHttp (customised fork, not served): download callback; progress on the main thread, then the saved file's path.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {
    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);

    /** A download delivers the saved file's path. */
    @Override
    public void onSuccess(T path) {
        onComplete(path == null ? null : path.toString());
    }

    @Override
    public void onCompleted() {
    }
}
