// Stand-in for RxEasyHttp (customised fork, not served): the one error type callbacks receive.
// code is the HTTP status for HTTP errors, the envelope's code for refused replies, else one of the codes below.
package com.zhouyou.http.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiException extends Exception {
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private final int code;
    private String body;
    private String errorBody;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** A refused or unreadable reply (HTTP error, envelope not OK, parse error) with the text the server sent. */
    public static ApiException reply(int code, String message, String body, boolean httpError) {
        ApiException e = new ApiException(code, message);
        e.body = body;
        if (httpError) e.errorBody = body;
        return e;
    }

    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) return (ApiException) e;
        if (e instanceof UnknownHostException) return new ApiException(NETWORK_ERROR, "无法解析该域名", e);
        if (e instanceof ConnectException) return new ApiException(NETWORK_ERROR, "连接失败", e);
        if (e instanceof SocketTimeoutException) return new ApiException(TIMEOUT_ERROR, "网络连接超时", e);
        if (e instanceof IOException) return new ApiException(NETWORK_ERROR, "网络错误: " + e.getMessage(), e);
        return new ApiException(UNKNOWN, String.valueOf(e.getMessage()), e);
    }

    public int getCode() {
        return code;
    }

    /** The body of the reply that failed, if one came. */
    public String getBody() {
        return body;
    }

    /** The body of a reply with an HTTP error status. */
    public String getErrorBody() {
        return errorBody;
    }
}
