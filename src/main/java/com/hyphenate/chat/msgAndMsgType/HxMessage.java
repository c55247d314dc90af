/*
 * Carries one row of the message table that MessageDb creates. Each of the thirteen fields has the
 * name of a column in that table, so a cursor over it can be copied into this object one column at
 * a time. The class holds values only and does no conversion or checking.
 */
package com.hyphenate.chat.msgAndMsgType;

/**
 * One row of the chat store's "message" table, as the chat screens read it back.
 */
public class HxMessage {
    private long msgid;
    /**
     * The JSON text of the message. MsgBody and the MsgBodyType classes give its shape: from, to,
     * ext, and a bodies list whose fields depend on the kind of message.
     */
    private String msgbody;
    /**
     * servertime and msgtime are the raw longs of their columns; nothing here converts or compares
     * them.
     */
    private long servertime;
    private long msgtime;
    private int bodytype;
    private int msgtype;
    private int status;
    /**
     * islistened through isread are flags, kept as the ints the table stores in its integer
     * columns.
     */
    private int islistened;
    private int isdelivered;
    private int msgdirection;
    private int isacked;
    private int isread;
    private String conversation;

    public long getMsgid() {
        return msgid;
    }

    public void setMsgid(long msgid) {
        this.msgid = msgid;
    }

    public String getMsgbody() {
        return msgbody;
    }

    public void setMsgbody(String msgbody) {
        this.msgbody = msgbody;
    }

    public long getServertime() {
        return servertime;
    }

    public void setServertime(long servertime) {
        this.servertime = servertime;
    }

    public long getMsgtime() {
        return msgtime;
    }

    public void setMsgtime(long msgtime) {
        this.msgtime = msgtime;
    }

    public int getBodytype() {
        return bodytype;
    }

    public void setBodytype(int bodytype) {
        this.bodytype = bodytype;
    }

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIslistened() {
        return islistened;
    }

    public void setIslistened(int islistened) {
        this.islistened = islistened;
    }

    public int getIsdelivered() {
        return isdelivered;
    }

    public void setIsdelivered(int isdelivered) {
        this.isdelivered = isdelivered;
    }

    public int getMsgdirection() {
        return msgdirection;
    }

    public void setMsgdirection(int msgdirection) {
        this.msgdirection = msgdirection;
    }

    public int getIsacked() {
        return isacked;
    }

    public void setIsacked(int isacked) {
        this.isacked = isacked;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }
}
