// Stand-in for RxEasyHttp (customised fork, not served): fork-only hook that turns a reply body into an ApiResult of the given type.
package com.zhouyou.http.func;

import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

public interface ApiResultCustomFunc {
    ApiResult customApiResultFunc(String responseBody, Type type);
}
