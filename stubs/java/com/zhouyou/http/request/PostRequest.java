// Stand-in for RxEasyHttp (customised fork, not served): POST with a form, multipart or given body.
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
