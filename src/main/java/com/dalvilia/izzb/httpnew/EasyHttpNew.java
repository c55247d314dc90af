/*
 * Static factories that hand out GET, POST, DELETE and PUT requests of this package's subclasses,
 * whose execute overrides type their results on NewApiResult<T> instead of the library's defaults.
 */
package com.dalvilia.izzb.httpnew;

import com.zhouyou.http.request.DeleteRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

public class EasyHttpNew {

    public static GetRequest get(String url) {
        return new NewGetRequest(url);
    }

    public static PostRequest post(String url) {
        return new NewPostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new NewDeleteRequest(url);
    }

    public static PutRequest put(String url) {
        return new NewPutRequest(url);
    }

}
