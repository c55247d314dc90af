/*
 * A DELETE request whose callback-style execute hands the caller's callback on inside a proxy
 * typed on NewApiResult<T>.
 */
package com.dalvilia.izzb.httpnew;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.request.DeleteRequest;

import io.reactivex.disposables.Disposable;

public class NewDeleteRequest extends DeleteRequest {

    public NewDeleteRequest(String url) {
        super(url);
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        // The empty braces make an anonymous subclass, which keeps NewApiResult<T> in its generic
        // superclass at runtime; a plain instance would lose it to erasure.
        return super.execute(new CallBackProxy<NewApiResult<T>, T>(callBack) {
        });
    }
}
