// Stand-in for NoHttp (not served): the outcome of a request. It succeeds when a reply came and was parsed,
// whatever its HTTP status (read that from getHeaders()).
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

public class Response<T> {
    private final Request<T> request;
    private final T result;
    private final Headers headers;
    private final Exception exception;

    public Response(Request<T> request, T result, Headers headers, Exception exception) {
        this.request = request;
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    public Request<T> request() {
        return request;
    }

    public T get() {
        return result;
    }

    public boolean isSucceed() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Headers getHeaders() {
        return headers;
    }
}
