/*
 * Holds a list response: an OK flag and a MessageBean with a RecordCount and a list of DataBean
 * rows. Each row is a plain bean of one record's title, type, times, review fields and durations,
 * with no logic beyond getters and setters.
 */
package com.dalvilia.izzb.personal.Bean;

import java.util.List;

/**
 * Envelope. OK reads false and Message null when the source leaves them unset, so check both
 * before reading rows.
 */
public class MyApplyList {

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
     * RecordCount is stored on its own and nothing here derives it from the size of Data. Data
     * stays null when no list was given, so check it before iterating.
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
         * One record row. Every accessor passes its value through unchanged; int fields read 0 and
         * booleans false when unset.
         */
        public static class DataBean {

            private int LeaveApplyID;
            private String Title;
            private int ApplyType;
            private String ApplyTime;
            private String ApplyRemark;
            private String RemarkName;
            private int ReviewStatus;
            /**
             * Raw text stored as given; nothing in this file parses it.
             */
            private String ApplyJson;
            private String ReviewRemark;
            private String ReviewRemarkName;
            private String BeginTime;
            private String EndTime;
            /**
             * Typed as Object, so these three hold whatever value type the JSON mapper produces,
             * such as a number, a string or null. Callers must test the runtime type before doing
             * arithmetic. The matching fields are int in MyReviewList and double in
             * MyApplyDetails.
             */
            private Object Days;
            private Object Hours;
            private Object Minute;
            /**
             * Both flags are declared on one line, and each defaults to false when absent.
             */
            private boolean IsGoToWork, IsGoOffWork;
            private String ReviewTime;
            private String ReviewTimes;
            /**
             * Kept separately from ReviewStatus; nothing in this class links or derives one from
             * the other.
             */
            private int ReviewStatus10;
            private String AskTime;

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

            public String getApplyRemark() {
                return ApplyRemark;
            }

            public void setApplyRemark(String ApplyRemark) {
                this.ApplyRemark = ApplyRemark;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public int getReviewStatus() {
                return ReviewStatus;
            }

            public void setReviewStatus(int ReviewStatus) {
                this.ReviewStatus = ReviewStatus;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            /**
             * Returns the stored object as is, with no conversion, so a caller expecting a number
             * may receive another type.
             */
            public Object getDays() {
                return Days;
            }

            public void setDays(Object Days) {
                this.Days = Days;
            }

            public Object getHours() {
                return Hours;
            }

            public void setHours(Object Hours) {
                this.Hours = Hours;
            }

            public Object getMinute() {
                return Minute;
            }

            public void setMinute(Object Minute) {
                this.Minute = Minute;
            }

            public String getApplyJson() {
                return ApplyJson;
            }

            public void setApplyJson(String ApplyJson) {
                this.ApplyJson = ApplyJson;
            }

            public String getAskTime() {
                return AskTime;
            }

            public void setAskTime(String AskTime) {
                this.AskTime = AskTime;
            }

            public String getReviewTime() {
                return ReviewTime;
            }

            public void setReviewTime(String ReviewTime) {
                this.ReviewTime = ReviewTime;
            }

            public String getReviewTimes() {
                return ReviewTimes;
            }

            public void setReviewTimes(String ReviewTimes) {
                this.ReviewTimes = ReviewTimes;
            }

            public String getReviewRemarkName() {
                return ReviewRemarkName;
            }

            public void setReviewRemarkName(String ReviewRemarkName) {
                this.ReviewRemarkName = ReviewRemarkName;
            }

            public String getReviewRemark() {
                return ReviewRemark;
            }

            public void setReviewRemark(String ReviewRemark) {
                this.ReviewRemark = ReviewRemark;
            }

            public int getReviewStatus10() {
                return ReviewStatus10;
            }

            public void setReviewStatus10(int ReviewStatus10) {
                this.ReviewStatus10 = ReviewStatus10;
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
