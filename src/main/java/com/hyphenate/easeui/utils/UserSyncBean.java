/*
 * Holds one chat sender's user id, chat user name, display name and avatar url as a LitePal
 * DataSupport model, so instances can be saved and queried through LitePal; each field has a plain
 * getter and setter.
 */
package com.hyphenate.easeui.utils;

import org.litepal.crud.DataSupport;

/**
 * A chat sender seen in server messages: user id, chat user name, display name and avatar.
 */
public class UserSyncBean extends DataSupport {
    private String userId;
    private String userName;
    private String nickName;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
