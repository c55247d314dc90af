/*
 * Holds a list response with the same envelope as MyApplyList: an OK flag and a MessageBean with a
 * RecordCount and a list of DataBean rows. The row shape differs: it adds UserTypeName and
 * RealLogo and drops the review-result fields. Every member is a plain getter or setter.
 */
package com.dalvilia.izzb.personal.Bean;

import java.util.List;

/**
 * Envelope. OK reads false and Message null when unset, so check both before reading rows.
 */
public class MyReviewList {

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
     * RecordCount is kept independently of Data and is not computed from the list's size. Data is
     * null when no list was given.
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

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * Shares many field names with MyApplyList.DataBean, but lacks ReviewRemark,
         * ReviewRemarkName, ReviewTime, ReviewTimes, ReviewStatus10 and AskTime, and adds
         * UserTypeName and RealLogo.
         */
        public static class DataBean {

            private int LeaveApplyID;
            private String Title;
            private int ApplyType;
            private String ApplyTime;
            private String UserTypeName;
            private String RemarkName;
            private String RealLogo;
            private String ApplyRemark;
            private int ReviewStatus;
            /**
             * Raw text stored as given; nothing in this file parses it.
             */
            private String ApplyJson;
            /**
             * These three are int here, so they hold whole numbers only. An unset value reads as
             * 0, which cannot be told apart from a real zero.
             */
            private int Hours;
            private int Minute;
            private int Days;
            private String BeginTime;
            private String EndTime;
            /**
             * Both flags default to false when absent.
             */
            private boolean IsGoToWork;
            private boolean IsGoOffWork;

            public int getLeaveApplyID() {
                return LeaveApplyID;
            }

            public void setLeaveApplyID(int LeaveApplyID) {
                this.LeaveApplyID = LeaveApplyID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public int getApplyType() {
                return ApplyType;
            }

            public void setApplyType(int ApplyType) {
                this.ApplyType = ApplyType;
            }

            public String getApplyTime() {
                return ApplyTime;
            }

            public void setApplyTime(String ApplyTime) {
                this.ApplyTime = ApplyTime;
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

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public String getApplyRemark() {
                return ApplyRemark;
            }

            public void setApplyRemark(String ApplyRemark) {
                this.ApplyRemark = ApplyRemark;
            }

            public int getReviewStatus() {
                return ReviewStatus;
            }

            public void setReviewStatus(int ReviewStatus) {
                this.ReviewStatus = ReviewStatus;
            }

            public String getApplyJson() {
                return ApplyJson;
            }

            public void setApplyJson(String ApplyJson) {
                this.ApplyJson = ApplyJson;
            }


            public int getHours() {
                return Hours;
            }

            public void setHours(int hours) {
                Hours = hours;
            }

            public int getMinute() {
                return Minute;
            }

            public void setMinute(int minute) {
                Minute = minute;
            }

            public int getDays() {
                return Days;
            }

            public void setDays(int days) {
                Days = days;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String beginTime) {
                BeginTime = beginTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String endTime) {
                EndTime = endTime;
            }

            public boolean isIsGoToWork() {
                return IsGoToWork;
            }

            public void setIsGoToWork(boolean IsGoToWork) {
                this.IsGoToWork = IsGoToWork;
            }

            public boolean isIsGoOffWork() {
                return IsGoOffWork;
            }

            public void setIsGoOffWork(boolean IsGoOffWork) {
                this.IsGoOffWork = IsGoOffWork;
            }
        }
    }
}
