/*
 * Logs an HTTP string result: a fixed failure message on error, or the response body on success.
 */
package com.dalvilia.izzb.communication

import com.dalvilia.izzb.lgud
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

/**
 *  只打印结果, 不做其他处理
 */
class ChatTimeLogCallBack : SimpleCallBack<String>() {
    override fun onError(e: ApiException?) {
        "更新失败!".lgud()
    }
    override fun onSuccess(bean: String?) {
        // A null body logs nothing.
        bean?: return
        bean.lgud()
    }
}
