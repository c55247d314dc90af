// Stand-in for RxEasyHttp (customised fork, not served): pairs a wanted type with the envelope type the reply is parsed into.
// Subclassed anonymously ({@code new CallClazzProxy<Envelope<T>, T>(type){}}) so that the envelope class can be read.
package com.zhouyou.http.callback;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

public abstract class CallClazzProxy<T extends ApiResult<R>, R> {
    private final Type dataType;

    public CallClazzProxy(Type dataType) {
        this.dataType = dataType;
    }

    public CallClazzProxy(Class<R> clazz) {
        this.dataType = clazz;
    }

    public Type getDataType() {
        return dataType;
    }

    public Type getType() {
        return Types.envelope(getClass(), dataType);
    }
}
