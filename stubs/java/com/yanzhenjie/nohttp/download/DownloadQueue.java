// Stand-in for NoHttp (not served): runs downloads on a pool of threads and reports on the main thread.
// An existing file is kept and reported as finished unless the request says to delete it.
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;

public class DownloadQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        executor.execute(() -> {
            File file = request.getFile();
            if (file.exists() && !request.isDeleteOld()) {
                MAIN.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                return;
            }
            try (Response reply = NoHttp.execute(request)) {
                if (!reply.isSuccessful()) throw new IOException("HTTP " + reply.code() + " " + reply.message());
                Headers headers = new Headers(reply.code(), reply.headers());
                long total = reply.body().contentLength();
                // NoHttp can resume a partial file with a Range request when the request allows
                // it, but this stub always reports isResume false and rangeSize 0 and rewrites the
                // file from its first byte.
                MAIN.post(() -> listener.onStart(what, false, 0, headers, total));
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
                long done = 0;
                long started = System.currentTimeMillis();
                int percent = -1;
                try (InputStream in = reply.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (request.isCanceled()) break;
                        out.write(buffer, 0, n);
                        done += n;
                        int now = total > 0 ? (int) (done * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            long count = done;
                            long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - started);
                            MAIN.post(() -> listener.onProgress(what, now, count, speed));
                        }
                    }
                }
                if (request.isCanceled()) {
                    MAIN.post(() -> listener.onCancel(what));
                } else {
                    MAIN.post(() -> listener.onFinish(what, file.getAbsolutePath()));
                }
            } catch (Exception e) {
                MAIN.post(() -> {
                    if (request.isCanceled()) listener.onCancel(what);
                    else listener.onDownloadError(what, e);
                });
            }
        });
    }
}
