/*
 * Describes one reply to a notice, with the replier's ID, name, logo and type name; each getter
 * returns its field unchanged, with none of the null fallbacks that MsgForType has.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

public class NoticeReBean {

    private int ID;
    /**
     * An int, the same type as NoticeID in NoticeForCpy.
     */
    private int NoticeID;
    private int MerchantID;
    /**
     * May be null, because getReplyContent substitutes no default.
     */
    private String ReplyContent;
    private int UserID;
    private String UserName;
    private String AddTime;
    /**
     * Returned as stored; unlike convertProjectUser in MessageUser, nothing here passes it through
     * UUtils.getImageUrl.
     */
    private String UserLogo;
    private String UserTypeName;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getNoticeID() {
        return NoticeID;
    }

    public void setNoticeID(int NoticeID) {
        this.NoticeID = NoticeID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public String getUserLogo() {
        return UserLogo;
    }

    public void setUserLogo(String userLogo) {
        UserLogo = userLogo;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }
}
