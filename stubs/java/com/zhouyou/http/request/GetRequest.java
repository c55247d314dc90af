// Stand-in for RxEasyHttp (customised fork, not served): GET, params in the query string.
package com.zhouyou.http.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(HttpUrl url) {
        return withHeaders(withQuery(url)).get().build();
    }
}
