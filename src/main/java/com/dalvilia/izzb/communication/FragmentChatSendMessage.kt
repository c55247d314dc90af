/*
 * Extension on FragmentChat that posts pms on the IO dispatcher as a synchronous request. It sets
 * msg's status and chatID from the callback and then refreshes msg in the adapter.
 */
package com.dalvilia.izzb.communication

import cn.jiguang.imui.commons.models.IMessage

import com.dalvilia.izzb.communication.bean.ChatMessageBean
import com.dalvilia.izzb.http.EasyHttpHz
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FragmentChat.sendChatMessage(pms: Map<*, *>, msg: ChatMessageBean) {
    withContext(Dispatchers.IO) {
        EasyHttpHz.post("/plugins/5010/mt/P5010ZxbCafs.aspx", "二次发送沟通消息")
            .paramsObj(pms)
            .syncRequest(true)
            .execute(object : SimpleCallBack<ChatMessageBean>() {
                override fun onError(e: ApiException?) {
                    netError(e)
                    msg.messageStatus = IMessage.MessageStatus.SEND_FAILED
                }

                override fun onSuccess(bean: ChatMessageBean?) {
                    // A null body leaves msg's status as it was, but the adapter is still updated
                    // below.
                    if (bean != null) {
                        msg.messageStatus = IMessage.MessageStatus.SEND_SUCCEED
                        msg.chatID = bean.chatID
                        dataSentSuccessMessage.add(bean.chatID)
                    }
                }
            })
    }
    adapter?.updateMessage(msg)
}
