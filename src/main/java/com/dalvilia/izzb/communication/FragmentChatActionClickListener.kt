/*
 * Handles taps on the chat input bar's add, emoji, text-field and voice controls. If sending is
 * disabled, it shows an error and stops. Otherwise it launches a coroutine in chat's scope that
 * waits 200 ms and then smooth-scrolls the message list to position 0.
 */
package com.dalvilia.izzb.communication

import air.svran.im.inputlayout.ImChatUiHelper

import android.view.View

import cn.jiguang.imui.messages.MessageList

import com.dalvilia.izzb.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentChatActionClickListener(private val chat: FragmentChat) : ImChatUiHelper.OnActionButtonClick {
    override fun onclick(v: View?) {
        // This check runs before the id match, so any tap shows the error while sending is
        // blocked, including ids not listed below.
        if (!chat.canSendMessage) { // 如果不可用发送消息,则跳出
            chat.showError("您当前无法发送消息")
            return
        }
        when (v?.id) {
            ImChatUiHelper.ChatInputViewId.IM_ADD_BUTTON,
            ImChatUiHelper.ChatInputViewId.IM_EMOJI_BUTTON,
            ImChatUiHelper.ChatInputViewId.IM_INPUT_EDIT,
            ImChatUiHelper.ChatInputViewId.IM_VOICE -> {
                chat.launch {
                    withContext(Dispatchers.IO) {
                        delay(200)
                    }
                    val listRv =
                        chat.view!!
                            .findViewById<MessageList>(R.id.msg_list)
                    listRv?.smoothScrollToPosition(0)
                }
            }
        }
    }
}
