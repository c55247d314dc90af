// Stand-in for NoHttp (not served): runs requests on a pool of threads and reports to their listeners on the
// main thread (onStart, then onSucceed or onFailed, then onFinish). A cancelled request reports nothing more.
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.NoHttp;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ExecutorService executor;
    private final Set<Request<?>> running = ConcurrentHashMap.newKeySet();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        running.add(request);
        executor.execute(() -> {
            if (request.isCanceled()) {
                running.remove(request);
                return;
            }
            MAIN.post(() -> {
                if (!request.isCanceled()) listener.onStart(what);
            });
            Response<T> response = NoHttp.startRequestSync(request);
            MAIN.post(() -> {
                running.remove(request);
                if (request.isCanceled()) return;
                if (response.isSucceed()) listener.onSucceed(what, response);
                else listener.onFailed(what, response);
                listener.onFinish(what);
            });
        });
    }

    public void cancelAll() {
        for (Request<?> r : running) r.cancel();
        running.clear();
    }
}
