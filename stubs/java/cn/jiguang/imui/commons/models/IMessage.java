// Stand-in for Aurora IMUI messagelist 0.x (cn.jiguang.imui, not served): the chat message list.
package cn.jiguang.imui.commons.models;

import java.util.HashMap;

/** A message as the list shows it; getType() is a MessageType ordinal or a custom view type. */
public interface IMessage {

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    long getDuration();

    String getProgress();

    HashMap<String, String> getExtras();

    enum MessageType {
        EVENT,
        SEND_TEXT, RECEIVE_TEXT,
        SEND_IMAGE, RECEIVE_IMAGE,
        SEND_VOICE, RECEIVE_VOICE,
        SEND_VIDEO, RECEIVE_VIDEO,
        SEND_LOCATION, RECEIVE_LOCATION,
        SEND_FILE, RECEIVE_FILE,
        SEND_CUSTOM, RECEIVE_CUSTOM;

        public boolean isSend() {
            return name().startsWith("SEND_");
        }
    }

    enum MessageStatus {
        CREATED,
        SEND_GOING, SEND_SUCCEED, SEND_FAILED, SEND_DRAFT,
        RECEIVE_GOING, RECEIVE_SUCCEED, RECEIVE_FAILED
    }
}
