/*
 * Folds the library's download callbacks into one onDownload call, keeping the latest done flag,
 * percent, error and path in fields so every report carries all state seen so far.
 */
package com.dalvilia.izzb.http;

import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

public abstract class SimpleDownloadCallBack<T> extends DownloadProgressCallBack<T> {
    private int percent;
    private boolean done;
    private ApiException e;
    private String path;

    @Override
    public void onStart() {

    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done1) {
        done = done1;
        // An unknown or zero length leaves percent at its last value and also avoids dividing by
        // zero; 512 of 2048 bytes gives 25.
        if (contentLength > 0) {
            // The product is computed in long before dividing, so large files do not overflow int.
            percent = (int) (bytesRead * 100 / contentLength);
        }
        onDownload(true, e, done, percent, path);

    }

    @Override
    public void onComplete(String path1) {
        path = path1;
        // Completion reports the stored percent and done flag together with the final path.
        onDownload(true, e, done, percent, path);
    }

    @Override
    public void onError(ApiException exception) {
        e = exception;
        // Only this path reports state false; the error is also kept for later reports.
        onDownload(false, e, done, percent, path);
    }

    /**
     * 简易包装之后的监听器，需要监测下载进度的，使用这个即可
     *
     * @param state   是否下载成功
     * @param e       异常原因
     * @param done    是否单个文件下载完成
     * @param percent 下载进度
     * @param path    下载完成的地址
     */
    public abstract void onDownload(boolean state, ApiException e, boolean done, int percent, String path);

}
