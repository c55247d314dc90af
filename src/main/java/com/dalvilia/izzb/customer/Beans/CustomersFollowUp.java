/*
 * Holds a list of follow-up entries: an OK flag and a MessageBean whose RecordCount and Data list
 * are stored side by side, with nothing linking the count to the list's size. Each DataBean is a
 * flat set of ids, names, flags and text fields whose getters and setters store and return values
 * unchanged, with no defaults, null handling or parsing. Unlike CustomersData.DataBean, these
 * entries are not Parcelable.
 */
package com.dalvilia.izzb.customer.Beans;

import java.util.List;

/**
 * Unset fields keep their Java defaults: Message is null and OK is false.
 */
public class CustomersFollowUp {
    
    private MessageBean Message;
    private boolean OK;
    
    public MessageBean getMessage() {
        return Message;
    }
    
    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }
    
    public boolean isOK() {
        return OK;
    }
    
    public void setOK(boolean OK) {
        this.OK = OK;
    }
    
    /**
     * RecordCount is not derived from Data, and Data stays null until set, so the two have to be
     * read separately.
     */
    public static class MessageBean {
        
        private int RecordCount;
        private List<DataBean> Data;
        
        public int getRecordCount() {
            return RecordCount;
        }
        
        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }
        
        /**
         * Returns the list itself rather than a copy, so changes made by the caller show up in
         * this bean.
         */
        public List<DataBean> getData() {
            return Data;
        }
        
        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }
        
        /**
         * Int ids default to 0 and strings to null when never set, and every getter passes null
         * straight through.
         */
        public static class DataBean {
            
            private int ROWID;
            private int FollowID;
            private int MerchantID;
            private int ProjectID;
            private String Remark;
            private String UserTypeName;
            private String RemarkName;
            private int UserID;
            private int ProgressID;
            private String ProgressName;
            /**
             * AddTime, NoticeTime, Dates and Hour are kept as raw strings; no format is checked or
             * parsed here.
             */
            private String AddTime;
            /**
             * IsRemind and IsNotice are independent flags; setting one touches neither the other
             * nor NoticeTime or NoticeContent.
             */
            private boolean IsRemind;
            private boolean IsNotice;
            private String NoticeTime;
            private String NoticeContent;
            private String Dates;
            private String Hour;
            
            public int getROWID() {
                return ROWID;
            }
            
            /**
             * this. is needed because the parameter has the same name as the field; without it the
             * value would never be stored.
             */
            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }
            
            public int getFollowID() {
                return FollowID;
            }
            
            public void setFollowID(int FollowID) {
                this.FollowID = FollowID;
            }
            
            public int getMerchantID() {
                return MerchantID;
            }
            
            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }
            
            public int getProjectID() {
                return ProjectID;
            }
            
            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }
            
            public String getRemark() {
                return Remark;
            }
            
            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
            
            public String getUserTypeName() {
                return UserTypeName;
            }
            
            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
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
            
            public int getProgressID() {
                return ProgressID;
            }
            
            public void setProgressID(int ProgressID) {
                this.ProgressID = ProgressID;
            }
            
            public String getProgressName() {
                return ProgressName;
            }
            
            public void setProgressName(String ProgressName) {
                this.ProgressName = ProgressName;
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
            
            public String getDates() {
                return Dates;
            }
            
            public void setDates(String Dates) {
                this.Dates = Dates;
            }
            
            public String getHour() {
                return Hour;
            }
            
            public void setHour(String Hour) {
                this.Hour = Hour;
            }
        }
    }
}
