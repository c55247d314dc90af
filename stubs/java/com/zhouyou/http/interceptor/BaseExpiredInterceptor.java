// Stand-in for RxEasyHttp (customised fork, not served): looks at each reply's body; when the subclass finds it
// expired, the subclass's replacement reply (if any) is used instead.
package com.zhouyou.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public abstract class BaseExpiredInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.body() == null) return response;
        String body = response.peekBody(Long.MAX_VALUE).string();
        if (isResponseExpired(response, body)) {
            Response replaced = responseExpired(chain, body);
            if (replaced != null) {
                response.close();
                return replaced;
            }
        }
        return response;
    }

    public abstract boolean isResponseExpired(Response response, String bodyString);

    public abstract Response responseExpired(Interceptor.Chain chain, String bodyString);
}
