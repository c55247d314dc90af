// Stand-in for RxEasyHttp (customised fork, not served): DELETE, params in the query string.
package com.zhouyou.http.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {
    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest(HttpUrl url) {
        return withHeaders(withQuery(url)).delete().build();
    }
}
