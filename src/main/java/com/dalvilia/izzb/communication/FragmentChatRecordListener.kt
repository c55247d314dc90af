/*
 * When recording finishes, builds a voice message from the file path and duration and marks it as
 * sending. On the UI thread, it adds the message to the start of chat's adapter and passes it,
 * with 2, to sendFileMessage.
 */
package com.dalvilia.izzb.communication

import air.svran.im.inputlayout.view.RecordButton

import cn.jiguang.imui.commons.models.IMessage

import com.dalvilia.izzb.communication.bean.ChatMessageCreator
import com.orhanobut.logger.Logger

class FragmentChatRecordListener(private val chat: FragmentChat) : RecordButton.OnFinishedRecordListener {
    override fun onFinishedRecord(filePath: String?, duration: Int) {
        Logger.d("文件: ${filePath} 时长: $duration")
        val msg = ChatMessageCreator.createVoiceMessage(null, filePath, duration)
        msg.messageStatus = IMessage.MessageStatus.SEND_GOING
        chat.activity.runOnUiThread {
            chat.adapter?.addToStart(msg, true)
            chat.sendFileMessage(msg, 2)
        }
    }
}
