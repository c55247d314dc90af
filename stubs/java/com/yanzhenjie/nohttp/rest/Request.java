// Stand-in for NoHttp (not served): a request with params (text or file parts), headers and a reply parser.
// GET and DELETE send params in the query string; other methods send a form, or multipart when a part is a file.
// The global params of the InitializationConfig are added when the request is made.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();
    private int readTimeout;
    private volatile boolean canceled;
    private volatile Call call;

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
        if (NoHttp.getInitializeConfig() != null) add(NoHttp.getInitializeConfig().getParams());
    }

    /** Turns the reply into the result that listeners get. */
    public abstract T parseResponse(Headers responseHeaders, byte[] responseBody) throws Exception;

    public Request<T> add(String key, String value) {
        return set(key, value);
    }

    public Request<T> add(String key, Binary binary) {
        return set(key, binary);
    }

    public Request<T> add(String key, List<Binary> binaries) {
        for (Binary b : binaries) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(b);
        }
        return this;
    }

    /** Files become file parts, lists several values, anything else its text; null values are left out. */
    public Request<T> add(Map<String, ?> values) {
        for (Map.Entry<String, ?> e : values.entrySet()) {
            Object v = e.getValue();
            if (v instanceof List) {
                params.remove(e.getKey());
                for (Object item : (List<?>) v) params.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(value(item));
            } else if (v != null) {
                set(e.getKey(), value(v));
            }
        }
        return this;
    }

    private static Object value(Object v) {
        if (v instanceof File) return new FileBinary((File) v);
        return v instanceof Binary ? v : String.valueOf(v);
    }

    private Request<T> set(String key, Object value) {
        List<Object> list = new ArrayList<>();
        list.add(value);
        params.put(key, list);
        return this;
    }

    public Request<T> addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    public Request<T> setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public RequestMethod getRequestMethod() {
        return method;
    }

    /** The address; for GET and DELETE with the query string. */
    public String url() {
        HttpUrl u = HttpUrl.parse(url);
        return u == null || !inQuery() ? url : withQuery(u).toString();
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Set by NoHttp when the call starts, so that cancel() can stop it. */
    public void setCall(Call call) {
        this.call = call;
        if (canceled) call.cancel();
    }

    private boolean inQuery() {
        return method == RequestMethod.GET || method == RequestMethod.DELETE || method == RequestMethod.HEAD;
    }

    private HttpUrl withQuery(HttpUrl u) {
        HttpUrl.Builder b = u.newBuilder();
        for (Map.Entry<String, List<Object>> e : params.entrySet()) {
            for (Object v : e.getValue()) if (v instanceof String) b.addQueryParameter(e.getKey(), (String) v);
        }
        return b.build();
    }

    /** The okhttp request that NoHttp sends. */
    public okhttp3.Request toOkHttpRequest() {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) throw new IllegalArgumentException("无效的请求地址: " + url);
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().headers(headers.build());
        if (inQuery()) return b.url(withQuery(u)).method(method.name(), null).build();
        boolean multipart = false;
        for (List<Object> values : params.values()) for (Object v : values) multipart |= v instanceof Binary;
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<Object>> e : params.entrySet()) {
                for (Object v : e.getValue()) {
                    if (v instanceof Binary) {
                        m.addFormDataPart(e.getKey(), ((Binary) v).getFileName(), ((Binary) v).toRequestBody());
                    } else {
                        m.addFormDataPart(e.getKey(), (String) v);
                    }
                }
            }
            body = m.build();
        } else {
            FormBody.Builder f = new FormBody.Builder();
            for (Map.Entry<String, List<Object>> e : params.entrySet()) for (Object v : e.getValue()) f.add(e.getKey(), (String) v);
            body = f.build();
        }
        return b.url(u).method(method.name(), body).build();
    }
}
