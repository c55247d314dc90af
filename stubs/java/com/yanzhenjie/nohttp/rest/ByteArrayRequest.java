// Stand-in for NoHttp (not served): a request whose result is the reply's bytes.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

public class ByteArrayRequest extends RestRequest<byte[]> {
    public ByteArrayRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    public byte[] parseResponse(Headers responseHeaders, byte[] responseBody) {
        return responseBody;
    }
}
