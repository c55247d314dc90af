/*
 * Adapts a response envelope made of an OK flag and a Message payload to the library's ApiResult
 * contract, so the base code, msg, data and ok calls are all answered from OK and Message.
 */
package com.dalvilia.izzb.http;

import com.zhouyou.http.model.ApiResult;

public class ApiResultForHz<T> extends ApiResult<T> {
    boolean OK;//返回成功或失败标识
    T Message;//返回数据

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public T getMessage() {
        return Message;
    }

    public void setMessage(T message) {
        Message = message;
    }

    @Override
    public int getCode() {
        // Success maps to code 0 and failure to code 1.
        return this.OK ? 0: 1;
    }

    @Override
    public String getMsg() {
        return this.OK ? "ok":super.getMsg();
    }

    @Override
    public void setCode(int code) {
        super.setCode(code);
        // Setting a code also updates OK: only 0 counts as success, so -1 and 1 both make it
        // false.
        this.OK=code==0?true:false;
    }

    @Override
    public T getData() {
        // A failed result returns null even when Message holds a payload.
        return OK ? Message:null;
    }

    @Override
    public boolean isOk() {
        return OK;
    }
}
