/*
 * Checks each response body and, when OK is false and Message.IsExpired is false, logs in again
 * synchronously with the stored account and password, then replays the original request with the
 * new token. isResponseExpired parses the body, calls refreshToken and sets the what flag.
 * responseExpired reads that flag and hands the request to processError, which rewrites the token
 * inside a multipart body, a form body or a GET query before proceeding down the chain. The fields
 * what and refTokenTrue are shared between these calls, and isResponseExpired is synchronized.
 */
package com.dalvilia.izzb.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.izzb.app.CrashApplication;
import com.dalvilia.izzb.beans.LoginInfo;
import com.dalvilia.izzb.config.AppDataConfig;
import com.orhanobut.logger.Logger;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.interceptor.BaseExpiredInterceptor;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenInterceptor extends BaseExpiredInterceptor {

    /**
     * Set to 1 once a refresh has been attempted; responseExpired replays only when it is 1, and
     * nothing in this class sets it back to 0.
     */
    private int what = 0;
    /**
     * Written by the login callback; isResponseExpired reads it straight after refreshToken
     * returns, which is why the login request is built with syncRequest(true).
     */
    private boolean refTokenTrue = false;

    @Override
    public synchronized boolean isResponseExpired(Response response, String responseBody) {
        try {
            // Any JSONException, such as a non-JSON body, a missing OK, a Message that is not an
            // object or a missing IsExpired, counts as not expired, so the response passes through
            // unchanged.
            JSONObject object = new JSONObject(responseBody);
            boolean OK = object.getBoolean("OK");
            if (OK) {
                return false;
            } else {
                boolean isTrue = false;
                JSONObject message = object.getJSONObject("Message");
                // A refresh runs only when IsExpired is false; when it is true, isTrue stays false
                // and the response is returned as is.
                if (!message.getBoolean("IsExpired")) {
                    what = 1;
                    refreshToken();
                    // Expiry is reported only when the login succeeded, so a failed login never
                    // triggers a replay.
                    isTrue = refTokenTrue;
                }
                return isTrue;
            }
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public Response responseExpired(Interceptor.Chain chain, String responseBody) {
        //token已刷新，用新token重发原请求
        try {
            // Replays only after a refresh attempt and while an account is set; otherwise null is
            // returned, and any exception during the replay is printed and also yields null.
            if (what == 1) {
                if (AppDataConfig.ACCOUNT != null) {
                    return processAccessTokenError(chain, chain.request());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void refreshToken() {
        Logger.d("token过期,重新登录");
        // Credentials come from the Config preferences; a missing value is sent as an empty
        // string.
        SharedPreferences shPreferences = CrashApplication.getInstance().getSharedPreferences("Config", Context.MODE_PRIVATE);
        // Uses the login path so the token and version params are kept; loginType is 0 when an
        // alias is already known and 1 otherwise.
        PostRequest account = EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx")
                .params("account", shPreferences.getString("account", ""))
                .params("password", shPreferences.getString("password", ""))
                .params("action", "login")
                .params("deviceType", "2")
                .params("loginType", AppDataConfig.ALIAS != null && !AppDataConfig.ALIAS.isEmpty() ? "0" : "1")
                .syncRequest(true);
        account.execute(new SimpleCallBack<LoginInfo.MessageBean>() {
            @Override
            public void onSuccess(LoginInfo.MessageBean loginInfo) {
                // A null result or a null token counts as failure and leaves the global config
                // untouched.
                if (loginInfo == null || loginInfo.getToken() == null) {
                    refTokenTrue = false;
                } else {
                    AppDataConfig.LOGIN_INFO = loginInfo;
                    AppDataConfig.ACCOUNT = loginInfo.getCurrentOperator();
                    AppDataConfig.ALIAS = loginInfo.getAlias();
                    AppDataConfig.TOKEN = loginInfo.getToken();
                    // The header value is the token type, a space, then the access token: type X
                    // and token Y give "X Y".
                    AppDataConfig.AUTHORIZATION = loginInfo.getOAuth2Token().getToken_type()+" "+loginInfo.getOAuth2Token().getAccess_token();
                    // Adding the token as a common param makes later requests carry the new value.
                    EasyHttp.getInstance().addCommonParams(new HttpParams("token", AppDataConfig.TOKEN));
                    refTokenTrue = true;
                }
            }

            @Override
            public void onError(ApiException e) {
                refTokenTrue = false;
            }
        });
    }

    private Response processAccessTokenError(Interceptor.Chain chain, Request request) throws IOException {
        // Despite the name, this is read after refreshToken has run, so it holds the token the
        // login callback just stored.
        String oldToken = AppDataConfig.TOKEN;
        return processError(chain, request, "token", oldToken);
    }

    /**
     * Rebuilds the request with key set to oldValue and keeps every other parameter; the body type
     * decides where the value goes.
     */
    private Response processError(Interceptor.Chain chain, Request request, String key, String oldValue) throws IOException {
        boolean addAccessToken = false;
        String method = request.method();
        RequestBody body = request.body();
        FormBody formBody = body instanceof FormBody ? (FormBody) body : null;
        // Parts whose Content-Disposition is exactly form-data with the key's name are dropped,
        // the rest keep their order, and one fresh part with the new value is appended at the end.
        if (body instanceof MultipartBody) {
            //上传请求: 去掉老的token,再加上新的
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(((MultipartBody) body).type());
            for (MultipartBody.Part part : ((MultipartBody) body).parts()) {
                if (part.headers() == null || !("form-data; name=\"" + key + "\"").equals(part.headers().get("Content-Disposition"))) {
                    parts.addPart(part);
                }
            }
            parts.addFormDataPart(key, oldValue);
            return chain.proceed(request.newBuilder().method(method, parts.build()).build());
        }
        // A body that is neither form nor multipart, such as JSON, is replayed unchanged without a
        // new token; only GET falls back to its query string.
        if (formBody == null) {
            if (method.equalsIgnoreCase("GET")) {
                formBody = getRequestParams(request.url().encodedQuery());
                if (formBody == null) {
                    // A GET with no usable query still gets an empty form, so the token is added
                    // below.
                    formBody = new FormBody.Builder().build();
                }
            } else {
                return chain.proceed(request);
            }
        }

        FormBody.Builder builder = new FormBody.Builder();
        // Names are compared case-insensitively, so Token or TOKEN is replaced too; the new value
        // goes in through add, which encodes it, while other pairs keep their encoded form through
        // addEncoded.
        for (int i = 0; i < formBody.size(); i++) {
            String name = formBody.encodedName(i);
            String value = formBody.encodedValue(i);
            LogUtils.d("键值: " + name);
            //因为要用新的token,所以要遍历替换掉原来老的token
            if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase(key)) {
                addAccessToken = true;
                builder.add(name, oldValue);
            } else {
                builder.addEncoded(name, value);
            }
        }

        //添加token
        if (!addAccessToken) {
            LogUtils.d("重新赋值");
            builder.add(key, oldValue);
        }

        if (method.equalsIgnoreCase("GET")) {
            // For GET the rebuilt params become the query again, so a=1&token=old turns into
            // a=1&token=new; other methods get them as a form body under the original method.
            String query = packageParams(builder.build());
            HttpUrl httpUrl = request.url().newBuilder().encodedQuery(query).build();
            request = request.newBuilder().url(httpUrl).get().build();
        } else {
            request = request.newBuilder().method(method, builder.build()).build();
        }
        return chain.proceed(request);
    }

    private FormBody getRequestParams(String query) {
        if (query == null) {
            return null;
        }
        String[] keyValues = query.split("&");
        if (keyValues == null) {
            return null;
        }
        TreeMap<String, String> treeMap = new TreeMap<>();
        FormBody.Builder builder1 = new FormBody.Builder();
        for (String keyValue : keyValues) {
            // Pieces with no value are dropped because split leaves fewer than two parts: "flag"
            // and "x=" are skipped, while "a=b=c" keeps only a=b.
            String[] keyValuesplit = keyValue.split("=");
            if (keyValuesplit.length >= 2) {
                treeMap.put(keyValuesplit[0], keyValuesplit[1]);
                builder1.addEncoded(keyValuesplit[0], keyValuesplit[1]);
            }
        }

        return builder1.build();
    }

    private String packageParams(FormBody formBody) {
        List<String> params = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            String key = formBody.encodedName(i);
            String value = formBody.encodedValue(i);

            // Entries with an empty name are left out of the query.
            if (!TextUtils.isEmpty(key)) {
                params.add(key);
                params.add(value);
            }
        }

        StringBuilder result = new StringBuilder();
        namesAndValuesToQueryString(result, params);
        return result.toString();
    }

    /**
     * Expects a list that alternates name and value, as packageParams builds it, and joins the
     * pairs with '&', writing "=value" only when the value is non-null.
     */
    private void namesAndValuesToQueryString(StringBuilder out, List<String> namesAndValues) {
        for (int i = 0, size = namesAndValues.size(); i < size; i += 2) {
            String name = namesAndValues.get(i);
            String value = namesAndValues.get(i + 1);
            if (i > 0){
                out.append('&');
            }
            out.append(name);
            if (value != null) {
                out.append('=');
                out.append(value);
            }
        }
    }

}
