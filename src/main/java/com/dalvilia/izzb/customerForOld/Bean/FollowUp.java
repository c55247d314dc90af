/*
 * Holds two lists of records for one customer, one of follow-up entries and one of notice entries.
 * The two element classes have the same field names. They differ only in the types of NoticeTime
 * and NoticeContent: String in NoticeDataBean and Object in FollowUpDataBean. All members are
 * plain fields with getters and setters, with no checks or conversions.
 */
package com.dalvilia.izzb.customerForOld.Bean;

import java.util.List;

/**
 * 客户跟进记录,提醒记录等
 */
public class FollowUp {

    /**
     * Both lists are null until set. The getters return the stored list itself, so callers should
     * check for null before iterating.
     */
    private List<FollowUpDataBean> FollowUpData;
    private List<NoticeDataBean> NoticeData;

    public List<FollowUpDataBean> getFollowUpData() {
        return FollowUpData;
    }

    public void setFollowUpData(List<FollowUpDataBean> FollowUpData) {
        this.FollowUpData = FollowUpData;
    }

    public List<NoticeDataBean> getNoticeData() {
        return NoticeData;
    }

    public void setNoticeData(List<NoticeDataBean> NoticeData) {
        this.NoticeData = NoticeData;
    }

    /**
     * NoticeTime and NoticeContent are Strings here. The same-named fields in FollowUpDataBean are
     * Object, so copying values between the two classes needs a cast or toString.
     */
    public static class NoticeDataBean {

        private int ID;
        private int MerchantID;
        private int CustomerID;
        private String Remark;
        private String RemarkName;
        private int UserID;
        private String AddTime;
        /**
         * IsRemind and IsNotice default to false. Nothing here ties them to whether NoticeTime or
         * NoticeContent is filled in.
         */
        private boolean IsRemind;
        private boolean IsNotice;
        private String NoticeTime;
        private String NoticeContent;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public boolean isIsRemind() {
            return IsRemind;
        }

        public void setIsRemind(boolean IsRemind) {
            this.IsRemind = IsRemind;
        }

        public boolean isIsNotice() {
            return IsNotice;
        }

        public void setIsNotice(boolean IsNotice) {
            this.IsNotice = IsNotice;
        }

        public String getNoticeTime() {
            return NoticeTime;
        }

        public void setNoticeTime(String NoticeTime) {
            this.NoticeTime = NoticeTime;
        }

        public String getNoticeContent() {
            return NoticeContent;
        }

        public void setNoticeContent(String NoticeContent) {
            this.NoticeContent = NoticeContent;
        }
    }

    /**
     * Shares no supertype with NoticeDataBean, so a list of one cannot hold elements of the other,
     * even though their fields match by name.
     */
    public static class FollowUpDataBean {

        private int ID;
        private int MerchantID;
        private int CustomerID;
        private String Remark;
        private String RemarkName;
        private int UserID;
        private String AddTime;
        private boolean IsRemind;
        private boolean IsNotice;
        /**
         * Typed as Object, so this holds whatever was set, or null. Check the type with instanceof
         * before casting, because a wrong cast throws ClassCastException.
         */
        private Object NoticeTime;
        private Object NoticeContent;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public boolean isIsRemind() {
            return IsRemind;
        }

        public void setIsRemind(boolean IsRemind) {
            this.IsRemind = IsRemind;
        }

        public boolean isIsNotice() {
            return IsNotice;
        }

        public void setIsNotice(boolean IsNotice) {
            this.IsNotice = IsNotice;
        }

        public Object getNoticeTime() {
            return NoticeTime;
        }

        public void setNoticeTime(Object NoticeTime) {
            this.NoticeTime = NoticeTime;
        }

        public Object getNoticeContent() {
            return NoticeContent;
        }

        public void setNoticeContent(Object NoticeContent) {
            this.NoticeContent = NoticeContent;
        }
    }
}
