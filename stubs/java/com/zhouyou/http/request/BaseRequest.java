// Stand-in for RxEasyHttp (customised fork, not served): a request built by chaining, sent through okhttp 3.
// Common params and headers are copied in when the request is made; the url is resolved against the base url.
// Replies are parsed by the ApiResultCustomFunc set on EasyHttp into the envelope type, and the envelope's data
// reaches the caller; a String callback gets the raw body.
package com.zhouyou.http.request;

import com.alibaba.fastjson.JSON;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.func.ApiResultCustomFunc;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected String url;
    protected String baseUrl;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected boolean syncRequest;

    public BaseRequest(String url) {
        this.url = url;
        EasyHttp http = EasyHttp.getInstance();
        baseUrl = http.getBaseUrl();
        params.put(http.getCommonParams());
        headers.put(http.getCommonHeaders());
    }

    public R baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(HttpParams httpParams) {
        params.put(httpParams);
        return (R) this;
    }

    /** Fork-only: any value, sent as its text. */
    public R paramsObj(String key, Object value) {
        params.put(key, value == null ? null : String.valueOf(value));
        return (R) this;
    }

    public R paramsObj(Map<?, ?> map) {
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) paramsObj(String.valueOf(e.getKey()), e.getValue());
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** With true, the request runs on the calling thread and its callback is called there before execute returns. */
    public R syncRequest(boolean syncRequest) {
        this.syncRequest = syncRequest;
        return (R) this;
    }

    /** The okhttp request for the resolved url, with params and headers placed as the method needs. */
    protected abstract Request buildRequest(HttpUrl url) throws IOException;

    protected HttpUrl resolveUrl() throws IOException {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null && baseUrl != null) {
            HttpUrl base = HttpUrl.parse(baseUrl);
            if (base != null) u = base.resolve(url);
        }
        if (u == null) throw new IOException("无效的请求地址: " + baseUrl + " " + url);
        return u;
    }

    protected Request.Builder withHeaders(HttpUrl u) {
        Request.Builder b = new Request.Builder().url(u);
        for (Map.Entry<String, String> h : headers.headersMap.entrySet()) b.header(h.getKey(), h.getValue());
        return b;
    }

    protected HttpUrl withQuery(HttpUrl u) {
        HttpUrl.Builder b = u.newBuilder();
        for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) b.addQueryParameter(p.getKey(), p.getValue());
        return b.build();
    }

    /** Emits the body of one call; an HTTP error status becomes an ApiException. Network failures are retried. */
    protected Observable<String> body() {
        return Observable.<String>create(emitter -> {
            try {
                Call call = EasyHttp.getOkHttpClient().newCall(buildRequest(resolveUrl()));
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) throw ApiException.reply(response.code(), response.message(), text, true);
                    emitter.onNext(text);
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).retry(EasyHttp.getInstance().getRetryCount(), e -> e instanceof IOException);
    }

    /** Parses a body into the envelope type and hands on its data; a refused envelope becomes an ApiException. */
    protected Object parse(String body, Type envelope, Type data) throws ApiException {
        if (data == String.class) return body;
        ApiResult<?> result;
        try {
            ApiResultCustomFunc func = EasyHttp.getInstance().getApiResultCustomFunc();
            result = func != null ? func.customApiResultFunc(body, envelope) : JSON.parseObject(body, envelope);
        } catch (RuntimeException e) {
            ApiException parseError = ApiException.reply(ApiException.PARSE_ERROR, "解析错误", body, false);
            parseError.initCause(e);
            throw parseError;
        }
        if (result == null) throw ApiException.reply(ApiException.PARSE_ERROR, "解析错误", body, false);
        if (!result.isOk()) throw ApiException.reply(result.getCode(), result.getMsg(), body, false);
        return result.getData();
    }

    public <T> Observable<T> execute(Type type) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(type) {
        });
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return execute(new CallClazzProxy<ApiResult<T>, T>(clazz) {
        });
    }

    public <T> Disposable execute(CallBack<T> callBack) {
        return execute(new CallBackProxy<ApiResult<T>, T>(callBack) {
        });
    }

    /** The data as an Observable, delivered on the main thread; a reply without data ends in an error. */
    public <T> Observable<T> execute(CallClazzProxy<? extends ApiResult<T>, T> proxy) {
        Type envelope = proxy.getType();
        Type data = proxy.getDataType();
        Observable<T> o = body().map(b -> {
            Object value = parse(b, envelope, data);
            if (value == null) throw ApiException.reply(ApiException.PARSE_ERROR, "返回数据为空", b, false);
            return (T) value;
        });
        return syncRequest ? o : o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public <T> Disposable execute(CallBackProxy<? extends ApiResult<T>, T> proxy) {
        Type envelope = proxy.getType();
        Type data = proxy.getDataType();
        return deliver(body().map(b -> new Object[]{parse(b, envelope, data)}), proxy.getCallBack());
    }

    /** Runs the call in the background (or here, for syncRequest) and reports to the callback; the value rides in a one-slot array. */
    protected <T> Disposable deliver(Observable<Object[]> o, CallBack<T> callBack) {
        if (!syncRequest) o = o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DisposableObserver<Object[]> observer = new DisposableObserver<Object[]>() {
            @Override
            protected void onStart() {
                callBack.onStart();
            }

            @Override
            public void onNext(Object[] value) {
                callBack.onSuccess((T) value[0]);
            }

            @Override
            public void onError(Throwable e) {
                callBack.onError(ApiException.handle(e));
            }

            @Override
            public void onComplete() {
                callBack.onCompleted();
            }
        };
        callBack.subscription(observer);
        o.subscribe(observer);
        return observer;
    }
}
