package com.dalvilia.izzb.httpnew;

import com.zhouyou.http.model.ApiResult;

/**
 * Envelope of the new REST API: {"code":0,"message":"...","data":...}. code 0 is success, and
 * data is what reaches the caller; otherwise message says why.
 */
public class NewApiResult<T> extends ApiResult<T> {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMsg() {
        return super.getMsg() != null ? super.getMsg() : message;
    }
}
