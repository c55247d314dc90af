package com.hyphenate.chat.db;

import org.litepal.crud.DataSupport;

/**
 * Cached member list of one project or consultation chat group: messageID is the group's id on the
 * company server, hxGroupID its chat group id, userInfo the server's member answer (JSON) and addTime
 * when it was fetched. The cache is used again until it is out of time.
 */
public class HxGroupUser extends DataSupport {
    /**
     * How long a fetched member list is used before it is fetched again: one hour.
     */
    public static final long VALID_MILLIS = 60 * 60 * 1000L;

    private String messageID;
    private String hxGroupID;
    private String userInfo;
    private long addTime;

    public HxGroupUser() {
    }

    public HxGroupUser(String messageID, String hxGroupID, String userInfo, long addTime) {
        this.messageID = messageID;
        this.hxGroupID = hxGroupID;
        this.userInfo = userInfo;
        this.addTime = addTime;
    }

    public HxGroupUser(int messageID, String hxGroupID, String userInfo, long addTime) {
        this(String.valueOf(messageID), hxGroupID, userInfo, addTime);
    }

    /**
     * True when the list was fetched more than VALID_MILLIS ago (or has a time in the future).
     */
    public boolean outOfTime() {
        long age = System.currentTimeMillis() - addTime;
        return age < 0 || age > VALID_MILLIS;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getHxGroupID() {
        return hxGroupID;
    }

    public void setHxGroupID(String hxGroupID) {
        this.hxGroupID = hxGroupID;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
