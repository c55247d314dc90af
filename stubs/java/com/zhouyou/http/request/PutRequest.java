// Stand-in for RxEasyHttp (customised fork, not served): PUT with a form, multipart or given body.
package com.zhouyou.http.request;

public class PutRequest extends BaseBodyRequest<PutRequest> {
    public PutRequest(String url) {
        super(url, "PUT");
    }
}
