/*
 * Sends the typed text when the send button is clicked. It creates a text message marked as
 * sending and puts it at the start of chat's adapter. It then clears the input field and passes
 * the message to sendMsgTo后台.
 */
package com.dalvilia.izzb.communication

import air.svran.im.inputlayout.ChatInputView
import air.svran.im.inputlayout.view.StateButton

import android.view.View
import android.widget.Checkable

import cn.jiguang.imui.commons.models.IMessage

import com.dalvilia.izzb.R
import com.dalvilia.izzb.communication.bean.ChatMessageCreator
import com.dalvilia.izzb.lastClickTime

class FragmentChatSingleClickListener(
    private val clickedView: View,
    private val intervalMillis: Long,
    private val chat: FragmentChat
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Clicks within intervalMillis of the last accepted one are ignored unless the view is
        // Checkable. Example: with a 500 ms interval and the last click at 1000, a click at 1400
        // is dropped.
        if (currentTimeMillis - clickedView.lastClickTime > intervalMillis || clickedView is Checkable) {
            clickedView.lastClickTime = currentTimeMillis
            clickedView as StateButton
            val view = chat.view!!.findViewById<ChatInputView>(R.id.chatInputLayout)
            val text = view?.messageEdit?.text
            val msg = ChatMessageCreator.createTextMessage(text.toString())
            msg.messageStatus = IMessage.MessageStatus.SEND_GOING
            chat.adapter?.addToStart(msg, true)
            val view1 = chat.view!!.findViewById<ChatInputView>(R.id.chatInputLayout)
            view1?.messageEdit?.setText("")
            chat.sendMsgTo后台(msg)
        }
    }
}
