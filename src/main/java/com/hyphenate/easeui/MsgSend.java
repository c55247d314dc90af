package com.hyphenate.easeui;

/**
 * The app's hook into the chat kit: every message the user sends in a chat screen is handed here too,
 * so the chat screen can post it to the company server. CHAT_TYPE is the screen's chat type (1 single,
 * 2 group, 3 chat room) and toChatUserId the chat id of the other party or group.
 */
public interface MsgSend {
    void sendTextMessage(int CHAT_TYPE, String msg, String toChatUserId);

    void sendText4AtMessage(int CHAT_TYPE, String msg, String atUserId, String toChatUserId);

    void sendImageMessage(int CHAT_TYPE, String path, String toChatUserId);

    void sendVoiceMessage(int CHAT_TYPE, String path, String toChatUserId);

    void sendVideoMessage(int CHAT_TYPE, String path, String toChatUserId);

    void sendLocationMessage(int CHAT_TYPE, double x, double y, String locStr, String toChatUserId);
}
