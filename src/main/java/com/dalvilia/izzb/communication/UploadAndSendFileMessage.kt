/*
 * Uploads a chat message's local file, then either sends the message with the returned URL or just
 * redraws it. The request is marked synchronous and run on the IO dispatcher. The callback sets
 * fileNetUrl on success or marks the message failed, and fileNetUrl is read only after that block
 * returns. On success the message content is refreshed, the file is fetched through the chat and
 * the message is sent.
 */
package com.dalvilia.izzb.communication

import cn.jiguang.imui.commons.models.IMessage

import com.dalvilia.izzb.logD
import com.dalvilia.izzb.http.EasyHttpHz
import com.dalvilia.izzb.communication.bean.ChatMessageBean
import com.dalvilia.izzb.utils.ParamsUtils
import com.zhouyou.http.body.ProgressResponseCallBack
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 上传文件并发送消息
 * @param hzMsgType 消息类型, 1 为图片
 * @param fileMessage 文件消息
 */
internal suspend fun uploadAndSendFileMessage(
    chat: FragmentChat,
    hzMsgType: Int,
    fileMessage: ChatMessageBean,
    fileNetUrl: Ref.ObjectRef<String?>
){
    withContext(Dispatchers.IO) {
        EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx","上传语音沟通消息")
            .paramsObj(if (hzMsgType == 1) ParamsUtils.upfileImg() else ParamsUtils.upfile())
            .params("file", File(fileMessage.src), ProgressResponseCallBack { _, _, _ -> })
            .syncRequest(true)
            .execute(object : SimpleCallBack<List<String>>() {
                override fun onError(e: ApiException?) {
                    "文件类消息上传文件失败".logD()
                    chat.netError(e)
                    //修改消息发送状态
                    fileMessage.messageStatus = IMessage.MessageStatus.SEND_FAILED
                }

                override fun onSuccess(bean: List<String>?) {
                    // Only the first returned string is used as the URL. A null or empty list
                    // counts as a failed upload.
                    if (bean != null && bean.size > 0) {
                        "文件类消息上传成功,返回: $bean".logD()
                        fileNetUrl.element =  bean[0]
                    } else {
                        "文件类消息上传文件成功但是数据获取失败".logD()
                        //修改消息发送状态
                        fileMessage.messageStatus = IMessage.MessageStatus.SEND_FAILED
                    }
                }
            })
    }
    // Neither failure branch sets fileNetUrl, so its value from the caller decides whether the
    // message is sent or only redrawn.
    if (chat.notEmpty(fileNetUrl.element)) {
        fileMessage.src = fileNetUrl.element
        fileMessage.refreshFileMessageContent()
        //只含这一条消息的列表
        val messages = mutableListOf(fileMessage)
        chat.downloadMessageFile(messages)
        // 发送消息
        chat.sendMsgTo后台(fileMessage)
    } else {
        //上传文件失败
        chat.adapter?.updateMessage(fileMessage)
    }

}
