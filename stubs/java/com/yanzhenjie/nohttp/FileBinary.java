// Stand-in for NoHttp (not served): a file sent as a multipart part; its upload listener hears start, percent, finish
// or error on the main thread.
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class FileBinary implements Binary {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final File file;
    private int what;
    private OnUploadListener listener;

    public FileBinary(File file) {
        this.file = file;
    }

    public void setUploadListener(int what, OnUploadListener listener) {
        this.what = what;
        this.listener = listener;
    }

    @Override
    public String getFileName() {
        return file.getName();
    }

    @Override
    public RequestBody toRequestBody() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        final MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long written = 0;
                int percent = -1;
                post(l -> l.onStart(what));
                try (Source source = Okio.source(file)) {
                    for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.emitCompleteSegments();
                        written += n;
                        int now = total > 0 ? (int) (written * 100 / total) : 100;
                        if (now != percent) {
                            percent = now;
                            post(l -> l.onProgress(what, now));
                        }
                    }
                } catch (IOException e) {
                    post(l -> l.onError(what, e));
                    throw e;
                }
                post(l -> l.onFinish(what));
            }
        };
    }

    private void post(Event event) {
        final OnUploadListener l = listener;
        if (l != null) MAIN.post(() -> event.on(l));
    }

    private interface Event {
        void on(OnUploadListener listener);
    }
}
