/*
 * Builds a POST request that drops the token and version params unless the URL is the login path,
 * and makes the Type, Class and CallBack execute variants all decode through the ApiResultForHz
 * envelope.
 */
package com.dalvilia.izzb.http;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class CustomPostRequest extends PostRequest {
    public CustomPostRequest(String url) {
        super(url);
        // Login posts to this path and keep their token and version; all other posts lose them.
        if (!"/plugins/5010/mt/P5010ZxbCafs.aspx".equals(url)){
            params.remove("token");
            params.remove("version");
        }

    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // An empty anonymous subclass records the generic envelope type so it survives erasure and
        // the inner data can be extracted.
        CallClazzProxy<ApiResultForHz<T>, T> proxy = new CallClazzProxy<ApiResultForHz<T>, T>(type) {
        };
        return super.execute(proxy);
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        // The Class variant is wrapped the same way so callers name only the data class.
        CallClazzProxy<ApiResultForHz<T>, T> proxy = new CallClazzProxy<ApiResultForHz<T>, T>(clazz) {
        };
        return super.execute(proxy);
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The proxy unwraps ApiResultForHz and hands only T to the callback.
        CallBackProxy<ApiResultForHz<T>, T> proxy = new CallBackProxy<ApiResultForHz<T>, T>(callBack) {
        };
        return super.execute(proxy);
    }
}
