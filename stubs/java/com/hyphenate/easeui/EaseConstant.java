// Stand-in for the EaseUI kit's EaseConstant (vendor source kit, not served), with the app's hook
// setMessageSend: the chat screen hands each message the user sends to that MsgSend as well.
package com.hyphenate.easeui;

public class EaseConstant {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static final String EXTRA_CHAT_TYPE = "chatType";
    public static final String EXTRA_USER_ID = "userId";

    private static MsgSend messageSend;

    public static void setMessageSend(MsgSend send) {
        messageSend = send;
    }

    public static MsgSend getMessageSend() {
        return messageSend;
    }
}
