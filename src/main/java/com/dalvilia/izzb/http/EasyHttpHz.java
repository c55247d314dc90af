/*
 * Static factory for GET, POST, DELETE and PUT requests that returns the custom subclasses typed
 * as the library's base request classes. Callers therefore get envelope decoding and token/version
 * stripping through the ordinary request API.
 */
package com.dalvilia.izzb.http;

import com.orhanobut.logger.Logger;
import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

public class EasyHttpHz {
    /**
     * Each call builds a new request object; nothing is cached between calls.
     */
    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    public static GetRequest get(String url, String tag) {
        // The tag is only logged; the request built is identical to the one-argument form.
        Logger.d("get: " + tag);
        return new CustomGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new CustomPostRequest(url);
    }

    public static PostRequest post(String url, String tag) {
        Logger.d("post: " + tag);
        return new CustomPostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new CustomDeleteRequest(url);
    }

    public static DeleteRequest delete(String url, String tag) {
        Logger.d("delete: " + tag);
        return new CustomDeleteRequest(url);
    }

    public static PutRequest put(String url) {
        return new CustomPutRequest(url);
    }

    public static PutRequest put(String url, String tag) {
        Logger.d("put: " + tag);
        return new CustomPutRequest(url);
    }
}
