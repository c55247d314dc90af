// Stand-in for RxEasyHttp (customised fork, not served): request callback. onStart runs on the calling thread,
// the others on the main thread (on the calling thread for syncRequest(true)); onCompleted follows onSuccess only.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public abstract class CallBack<T> {
    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** Hands over the running request so that it can be disposed. */
    public void subscription(Disposable disposable) {
    }
}
