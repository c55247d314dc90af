/*
 * Describes a notice, and every getter returns its stored field except getContent. getContent
 * returns "" for null and rewrites root-relative image sources in the HTML text so they start with
 * AppDataConfig.IMG_URL_ROOT. The stored Content never changes, so the rewrite is redone on every
 * call.
 */
package com.dalvilia.izzb.messageAndNotice.Bean;

import com.dalvilia.izzb.config.AppDataConfig;

public class NoticeForCpy {

    private String Title;
    private String RemarkName;
    private String AddTime;
    private String Content;

    private int ROWID;
    private int NoticeID;
    private int MerchantID;
    private int UserID;
    private int ToUserID;
    private String ToRemarkName;
    /**
     * A plain boolean, false until setIsLook is called.
     */
    private boolean IsLook;

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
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



    public String getContent() {
        if(Content==null)return "";
        // Matches only the exact text <img src="/ : for example, <img src="/a.png"> becomes <img
        // src=" + IMG_URL_ROOT + /a.png">. A single-quoted src, or other attributes placed before
        // src, is left as it is.
        return Content.replace(  "<img src=\"/",  "<img src=\""+ AppDataConfig.IMG_URL_ROOT+"/");
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getToUserID() {
        return ToUserID;
    }

    public void setToUserID(int ToUserID) {
        this.ToUserID = ToUserID;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String ToRemarkName) {
        this.ToRemarkName = ToRemarkName;
    }

    public boolean isIsLook() {
        return IsLook;
    }

    public void setIsLook(boolean IsLook) {
        this.IsLook = IsLook;
    }
}
