// Stand-in for RxEasyHttp (customised fork, not served): global settings (base url, common params and headers,
// interceptors, retries, the fork's reply parser) and the okhttp 3 client every request goes through.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class EasyHttp {
    private static Application context;
    private static EasyHttp instance;

    private String baseUrl;
    private final HttpParams commonParams = new HttpParams();
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private int retryCount;
    private String debugTag;
    private ApiResultCustomFunc apiResultCustomFunc;
    private OkHttpClient client;

    private EasyHttp() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized EasyHttp getInstance() {
        if (instance == null) instance = new EasyHttp();
        return instance;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        EasyHttp http = getInstance();
        if (http.client == null) {
            // The client keeps okhttp's default timeouts, unlike RxEasyHttp, whose init applies
            // its own longer defaults.
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            for (Interceptor i : http.interceptors) b.addInterceptor(i);
            if (http.debugTag != null) {
                String tag = http.debugTag;
                // RxEasyHttp's debug mode adds an HttpLoggingInterceptor that prints the full
                // request and reply; this stub logs one line per call with the method, url and
                // status code.
                b.addInterceptor(chain -> {
                    Response r = chain.proceed(chain.request());
                    Log.d(tag, chain.request().method() + " " + chain.request().url() + " -> " + r.code());
                    return r;
                });
            }
            http.client = b.build();
        }
        return http.client;
    }

    public static void cancelSubscription(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** With isPrintException true, each call is logged under the tag. */
    public synchronized EasyHttp debug(String tag, boolean isPrintException) {
        debugTag = isPrintException ? tag : null;
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public EasyHttp addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public synchronized EasyHttp addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        client = null;
        return this;
    }

    /** Fork-only: the parser every reply goes through. */
    public EasyHttp setApiResultCustomFunc(ApiResultCustomFunc func) {
        apiResultCustomFunc = func;
        return this;
    }

    public ApiResultCustomFunc getApiResultCustomFunc() {
        return apiResultCustomFunc;
    }
}
