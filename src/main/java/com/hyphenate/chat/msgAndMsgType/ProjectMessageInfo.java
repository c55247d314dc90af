package com.hyphenate.chat.msgAndMsgType;

import org.litepal.crud.DataSupport;

/**
 * Per project chat: the range of server chat ids and message times already in the local store, so the
 * chat screens ask the server only for newer or older messages. 0 means not known yet.
 */
public class ProjectMessageInfo extends DataSupport {
    private String projectID;
    private String projectName;
    private long maxChatID;
    private long minChatID;
    private long maxChatTime;
    private long minChatTime;

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public long getMaxChatID() {
        return maxChatID;
    }

    public void setMaxChatID(long maxChatID) {
        this.maxChatID = maxChatID;
    }

    public long getMinChatID() {
        return minChatID;
    }

    public void setMinChatID(long minChatID) {
        this.minChatID = minChatID;
    }

    public long getMaxChatTime() {
        return maxChatTime;
    }

    public void setMaxChatTime(long maxChatTime) {
        this.maxChatTime = maxChatTime;
    }

    public long getMinChatTime() {
        return minChatTime;
    }

    public void setMinChatTime(long minChatTime) {
        this.minChatTime = minChatTime;
    }
}
