/*
 * Plain data holder for a list response: a RecordCount total alongside a Data list of DataBean
 * items. Each item carries an ID, display text, a cover path and share figures. Nothing here is
 * derived or defaulted, so every getter returns null for a field that was never set, unlike the
 * null-guarded getters in MessageCenterBean.
 */
package com.dalvilia.izzb.messagecenter.bean;

import java.util.List;

public class RaidersRecommendBean {


    /**
     * Set independently of Data, so nothing here keeps it equal to Data.size().
     */
    private int RecordCount;
    private List<DataBean> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    /**
     * Hands out the stored list itself, so a caller that modifies it changes this bean. Returns
     * null if setData was never called.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One entry of Data, made up only of fields with plain getters and setters.
     */
    public static class DataBean {

        private int RaidersID;
        private String Title;
        private String CoverPath;
        private String Remark;
        private String RecommendTime;
        private String ShareUrl;
        /**
         * The three share figures are kept as Strings, so callers must parse them before doing any
         * arithmetic and must handle null.
         */
        private String ShareCount;
        private String SharePVCount;
        private String ShareApptVisitCount;

        public int getRaidersID() {
            return RaidersID;
        }

        public void setRaidersID(int RaidersID) {
            this.RaidersID = RaidersID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getRecommendTime() {
            return RecommendTime;
        }

        public void setRecommendTime(String RecommendTime) {
            this.RecommendTime = RecommendTime;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getShareCount() {
            return ShareCount;
        }

        public void setShareCount(String ShareCount) {
            this.ShareCount = ShareCount;
        }

        public String getSharePVCount() {
            return SharePVCount;
        }

        public void setSharePVCount(String SharePVCount) {
            this.SharePVCount = SharePVCount;
        }

        public String getShareApptVisitCount() {
            return ShareApptVisitCount;
        }

        public void setShareApptVisitCount(String ShareApptVisitCount) {
            this.ShareApptVisitCount = ShareApptVisitCount;
        }
    }
}
