// Stand-in for NoHttp (not served): creates requests and queues and runs requests through okhttp 3, keeping cookies.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class NoHttp {
    private static InitializationConfig config;
    private static OkHttpClient client;
    private static final CookieJar COOKIES = new CookieJar() {
        private final List<Cookie> cookies = new ArrayList<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
            for (Cookie c : received) {
                for (Iterator<Cookie> i = cookies.iterator(); i.hasNext(); ) {
                    Cookie o = i.next();
                    if (o.name().equals(c.name()) && o.domain().equals(c.domain()) && o.path().equals(c.path())) i.remove();
                }
                if (c.expiresAt() > System.currentTimeMillis()) cookies.add(c);
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Iterator<Cookie> i = cookies.iterator(); i.hasNext(); ) {
                Cookie c = i.next();
                if (c.expiresAt() <= System.currentTimeMillis()) i.remove();
                else if (c.matches(url)) matching.add(c);
            }
            return matching;
        }
    };

    public static void initialize(InitializationConfig initializationConfig) {
        config = initializationConfig;
        OkHttpClient.Builder b = new OkHttpClient.Builder().cookieJar(COOKIES)
                .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS);
        if (config.getHostnameVerifier() != null) b.hostnameVerifier(config.getHostnameVerifier());
        client = b.build();
    }

    public static InitializationConfig getInitializeConfig() {
        return config;
    }

    /** The cookies that replies have set, e.g. to hand them on to a WebView. */
    public static CookieJar getCookieJar() {
        return COOKIES;
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static RequestQueue newRequestQueue(int threadPoolSize) {
        return new RequestQueue(threadPoolSize);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(threadPoolSize);
    }

    /** Starts the call; network failures are retried as often as the config says. The caller closes the reply. */
    public static okhttp3.Response execute(Request<?> request) throws IOException {
        OkHttpClient c = client;
        if (request.getReadTimeout() > 0) c = c.newBuilder().readTimeout(request.getReadTimeout(), TimeUnit.MILLISECONDS).build();
        okhttp3.Request built = request.toOkHttpRequest();
        Logger.d(built.method() + " " + built.url());
        for (int attempt = 0; ; attempt++) {
            Call call = c.newCall(built);
            request.setCall(call);
            try {
                return call.execute();
            } catch (IOException e) {
                if (request.isCanceled() || attempt >= config.getRetry()) throw e;
            }
        }
    }

    /** Runs the request on this thread. An HTTP error status still succeeds; only a failed call or parse fails. */
    public static <T> Response<T> startRequestSync(Request<T> request) {
        Headers headers = null;
        try (okhttp3.Response reply = execute(request)) {
            byte[] body = reply.body() == null ? new byte[0] : reply.body().bytes();
            headers = new Headers(reply.code(), reply.headers());
            return new Response<>(request, request.parseResponse(headers, body), headers, null);
        } catch (Exception e) {
            return new Response<>(request, null, headers, e);
        }
    }
}
