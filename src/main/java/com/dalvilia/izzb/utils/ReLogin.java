/*
 * Logs in again in the background with the account and password stored in the Config shared
 * preferences, and reports the outcome through ReLoginListener. The request is POSTed to
 * AppDataConfig.URL on NoHttpUtils' shared queue, so reLogin returns at once and the listener is
 * called later. After any response that NoHttp counts as successful, push is resumed if it was
 * stopped and the alias is set again, whatever the login result.
 */
package com.dalvilia.izzb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.config.AppDataConfig;
import com.orhanobut.logger.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class ReLogin {
    /**
     * what value given to the queue and passed back to the callbacks below.
     */
    private static final int RE_LOGIN = 0x43;

    public static void reLogin(final Context context, final ReLoginListener reLoginListener) {

        // Without a context the preferences cannot be read, so the listener gets an error message
        // and no request is made.
        if (null == context) {
            if (null != reLoginListener) {
                reLoginListener.reLoginFalse("context 异常,请重启程序再试.");
            }
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("Config", Context.MODE_PRIVATE);

        Request<String> wpRequest;

        wpRequest = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.POST);
        // Missing credentials default to empty strings, and the request is still sent.
        wpRequest.add(ParamsUtils.reLogin(preferences.getString("account", ""), preferences.getString("password", "")));
        OnResponseListener onResponseListener = new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {

                // Success needs both checks to pass: the body must satisfy JsonUtil.isOK, and the
                // parsed LoginInfo's message must satisfy JsonUtil.login. A null LoginInfo counts
                // as failure.
                if (JsonUtil.isOK(response.get())) {

                    LoginInfo loginInfo = JSON.parseObject(response.get(), LoginInfo.class); // 这里直接识别返回对象。

                    if (null != loginInfo && JsonUtil.login(loginInfo.getMessage())) {
                        if (null != reLoginListener) {
                            reLoginListener.reLoginTrue();
                        }
                    } else {
                        if (null != reLoginListener) {
                            reLoginListener.reLoginFalse("服务器忙,请稍后重试!");
                        }

                    }

                } else {
                    if (null != reLoginListener) {
                        reLoginListener.reLoginFalse(JsonUtil.showResult(response.get()));

                    }
                }
                // Runs after every successful HTTP response, including rejected logins.
                Logger.d("reAls:" + AppDataConfig.ALIAS);
                if (JPushInterface.isPushStopped(context)) JPushInterface.resumePush(context);
                JPushInterface.setAlias(context, 0, AppDataConfig.ALIAS);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Every transport failure is reported with the same timeout message.
                if (null != reLoginListener) {
                    reLoginListener.reLoginFalse("网络请求超时,请稍后重试!");
                }
            }

            @Override
            public void onFinish(int what) {

            }
        };

        NoHttpUtils.getInstance().add(RE_LOGIN, wpRequest, onResponseListener);

    }

    public interface ReLoginListener {
        void reLoginTrue();

        void reLoginFalse(String message);
    }
}
