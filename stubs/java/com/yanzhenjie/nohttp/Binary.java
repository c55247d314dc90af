// Stand-in for NoHttp (not served): a file-like value sent as a multipart part.
package com.yanzhenjie.nohttp;

import okhttp3.RequestBody;

public interface Binary {
    String getFileName();

    RequestBody toRequestBody();
}
