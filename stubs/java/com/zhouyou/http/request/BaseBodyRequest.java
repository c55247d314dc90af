// Stand-in for RxEasyHttp (customised fork, not served): a request with a body. Params go as a form, or as
// multipart parts beside the files; with a requestBody set, that body is sent and params go in the query string.
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.body.UploadProgressRequestBody;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    private final String method;
    private RequestBody requestBody;
    private final List<Object[]> files = new ArrayList<>();

    public BaseBodyRequest(String url, String method) {
        super(url);
        this.method = method;
    }

    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    /** A file part under the given key; progress reaches the callback on the main thread. */
    public R params(String key, File file, ProgressResponseCallBack callBack) {
        files.add(new Object[]{key, file, callBack});
        return (R) this;
    }

    @Override
    protected Request buildRequest(HttpUrl url) {
        if (requestBody != null) return withHeaders(withQuery(url)).method(method, requestBody).build();
        return withHeaders(url).method(method, formBody()).build();
    }

    private RequestBody formBody() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) form.add(p.getKey(), p.getValue());
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : params.urlParamsMap.entrySet()) multipart.addFormDataPart(p.getKey(), p.getValue());
        for (Object[] f : files) {
            File file = (File) f[1];
            String type = URLConnection.guessContentTypeFromName(file.getName());
            RequestBody part = RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file);
            if (f[2] != null) part = new UploadProgressRequestBody(part, (ProgressResponseCallBack) f[2]);
            multipart.addFormDataPart((String) f[0], file.getName(), part);
        }
        return multipart.build();
    }
}
