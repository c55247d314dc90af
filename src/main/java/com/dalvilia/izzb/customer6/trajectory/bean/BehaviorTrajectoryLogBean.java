/*
 * Carries a record count next to a list of behavior-trajectory log entries, each a nested DataBean
 * with ids, content text and two add-time strings. The getters hand back stored values as they
 * are, except the add-time string getter, which never returns null.
 */
package com.dalvilia.izzb.customer6.trajectory.bean;

import java.util.List;

public class BehaviorTrajectoryLogBean {

    /**
     * Set separately from Data, not derived from the list size, so the two can differ.
     */
    private int RecordCount;
    private List<DataBean> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    /**
     * Returns the stored list itself, or null if never set; changes made through it show up in
     * this bean.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    public static class DataBean {
        private int ROWID;
        private int TrackID;
        private String Content;
        private int UserID;
        private int MerchantID;
        private int VisitorCustomerID;
        /**
         * Two add-time strings are kept side by side: AddTime is returned raw, AddTimeStr through
         * the fallback below.
         */
        private String AddTime;
        private String AddTimeStr;

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getTrackID() {
            return TrackID;
        }

        public void setTrackID(int trackID) {
            TrackID = trackID;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public int getVisitorCustomerID() {
            return VisitorCustomerID;
        }

        public void setVisitorCustomerID(int visitorCustomerID) {
            VisitorCustomerID = visitorCustomerID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getAddTimeStr() {
            // A null AddTimeStr reads as a single space, so an unset entry yields " "; an empty
            // string set explicitly comes back empty.
            return AddTimeStr == null?" ":AddTimeStr;
        }

        public void setAddTimeStr(String addTimeStr) {
            AddTimeStr = addTimeStr;
        }
    }
}
