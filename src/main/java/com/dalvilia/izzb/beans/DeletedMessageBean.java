/*
 * A LitePal row for one deleted message-centre entry, with its ids, type, time and the unread
 * count it had when deleted. Apart from id, every field has a getter and a setter and no logic.
 */
package com.dalvilia.izzb.beans;

import org.litepal.crud.DataSupport;

/**
 * A message-centre entry the user deleted, with the unread count it had then. While the server
 * still reports that count the entry stays hidden.
 */
public class DeletedMessageBean extends DataSupport {
    /**
     * There is no setter: LitePal's DataSupport fills the id when the row is saved.
     */
    private long id;
    private int messageId;
    private int messageType;
    private long time;
    /**
     * This is the value compared with the count the server reports, which decides whether the
     * entry stays hidden.
     */
    private int unReadCount;
    private String hxId;
    private int userId;

    public long getId() {
        return id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
