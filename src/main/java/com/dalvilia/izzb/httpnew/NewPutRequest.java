/*
 * A PUT request that overrides the Type, Class and callback execute overloads so each goes through
 * a proxy typed on NewApiResult<T>. The Observable forms emit T and the callback form returns a
 * Disposable.
 */
package com.dalvilia.izzb.httpnew;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.CallClazzProxy;
import com.zhouyou.http.request.PutRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class NewPutRequest extends PutRequest {

    public NewPutRequest(String url) {
        super(url);
    }

    @Override
    public <T> Observable<T> execute(Type type) {
        // The empty braces declare an anonymous subclass, so NewApiResult<T> survives erasure in
        // its generic superclass and can be read reflectively.
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(type) {
        });
    }

    @Override
    public <T> Observable<T> execute(Class<T> clazz) {
        return super.execute(new CallClazzProxy<NewApiResult<T>, T>(clazz) {
        });
    }

    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        return super.execute(new CallBackProxy<NewApiResult<T>, T>(callBack) {
        });
    }
}
