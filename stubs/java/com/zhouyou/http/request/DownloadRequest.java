// Stand-in for RxEasyHttp (customised fork, not served): GET of a file saved as savePath/saveName (defaults: the app's
// external files folder, the url's last segment). A DownloadProgressCallBack gets progress and then the saved path;
// any other callback gets the path in onSuccess.
package com.zhouyou.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request buildRequest(HttpUrl url) {
        return withHeaders(url).get().build();
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        Observable<Object[]> o = Observable.create(emitter -> {
            try {
                HttpUrl url = resolveUrl();
                Call call = EasyHttp.getOkHttpClient().newCall(buildRequest(url));
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw ApiException.reply(response.code(), response.message(), response.body().string(), true);
                    }
                    File file = target(url);
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent != lastPercent && percent < 100) {
                                lastPercent = percent;
                                progress(callBack, done, total, false);
                            }
                        }
                    }
                    progress(callBack, done, total > 0 ? total : done, true);
                    emitter.onNext(new Object[]{file.getAbsolutePath()});
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        });
        return deliver(o, callBack);
    }

    private File target(HttpUrl url) throws IOException {
        Context context = EasyHttp.getContext();
        File dir = savePath != null ? new File(savePath) : context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
        List<String> segments = url.pathSegments();
        String name = saveName != null ? saveName : segments.get(segments.size() - 1);
        return new File(dir, name.isEmpty() ? "download" : name);
    }

    private void progress(CallBack<?> callBack, long done, long total, boolean finished) {
        if (callBack instanceof DownloadProgressCallBack && total > 0) {
            MAIN.post(() -> ((DownloadProgressCallBack<?>) callBack).update(done, total, finished));
        }
    }
}
