// Stand-in for NoHttp (not served): a request whose result is the reply's text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

public class StringRequest extends RestRequest<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    /** The body as text in the charset the reply names, UTF-8 if none. */
    public static String parseResponseString(Headers headers, byte[] body) {
        if (body == null || body.length == 0) return "";
        MediaType type = headers.getContentType() == null ? null : MediaType.parse(headers.getContentType());
        Charset charset = type == null ? null : type.charset();
        return new String(body, charset == null ? StandardCharsets.UTF_8 : charset);
    }

    @Override
    public String parseResponse(Headers responseHeaders, byte[] responseBody) {
        return parseResponseString(responseHeaders, responseBody);
    }
}
