// Stand-in for RxEasyHttp (customised fork, not served): pairs a callback with the envelope type its reply is parsed into.
// Subclassed anonymously ({@code new CallBackProxy<Envelope<T>, T>(callBack){}}) so that the envelope class can be read.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final CallBack<R> callBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.callBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return callBack;
    }

    /** The type the callback wants, taken from its class. */
    public Type getDataType() {
        return Types.argumentOf(callBack.getClass(), 0);
    }

    /** The envelope the body is parsed into, e.g. ApiResultForHz<Bean>. */
    public Type getType() {
        return Types.envelope(getClass(), getDataType());
    }
}
