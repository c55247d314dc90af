/*
 * Builds a DELETE request that drops the token and version common params for every URL except the
 * one refreshToken logs in through, and routes results through the ApiResultForHz envelope.
 */
package com.dalvilia.izzb.http;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.request.DeleteRequest;

import io.reactivex.disposables.Disposable;

public class CustomDeleteRequest extends DeleteRequest {
    public CustomDeleteRequest(String url) {
        super(url);
        // Only the login path keeps token and version; any other URL has both removed from params.
        if (!"/plugins/5010/mt/P5010ZxbCafs.aspx".equals(url)){
            params.remove("token");
            params.remove("version");
        }
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The empty anonymous subclass keeps the generic ApiResultForHz<T> type at runtime, so the
        // library can read the envelope before passing T to the callback.
        CallBackProxy<ApiResultForHz<T>, T> proxy = new CallBackProxy<ApiResultForHz<T>, T>(callBack) {
        };
        return super.execute(proxy);
    }

}
