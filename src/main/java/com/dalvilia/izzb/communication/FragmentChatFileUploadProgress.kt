/*
 * Logs each upload progress callback with bytes written, total length and the done flag; it keeps
 * no state.
 */
package com.dalvilia.izzb.communication

import com.lidroid.xutils.util.LogUtils
import com.zhouyou.http.body.ProgressResponseCallBack

/**
 * 文件上传进度监听
 */
object FragmentChatFileUploadProgress : ProgressResponseCallBack {

    override fun onResponseProgress(bytesWritten: Long, contentLength: Long, done: Boolean) {
        LogUtils.d("消息文件上传:($bytesWritten / $contentLength , $done)")
    }
}
