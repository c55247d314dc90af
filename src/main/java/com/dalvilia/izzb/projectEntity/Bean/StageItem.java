/*
 * Wraps a list of stage items in an outer object that holds an OK flag and a MessageBean. The
 * MessageBean carries a title, counts and a flag, plus a list of DataBean entries, one per item.
 * All three classes are plain holders with getters and setters and no logic, so every field keeps
 * its Java default (null, 0 or false) until set. The nested classes are static, so they can be
 * created without a StageItem instance.
 */
package com.dalvilia.izzb.projectEntity.Bean;

import java.util.List;

public class StageItem {

    /**
     * Null until set, and getMessage does not create one, so callers must check it before reading
     * counts or data.
     */
    private MessageBean Message;
    /**
     * Independent of Message: nothing here ties a true OK to a non-null Message.
     */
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

    public static class MessageBean {

        /**
         * RecordCount and CompleteCount are held as strings, so comparing them or subtracting one
         * from the other needs parsing first, and either may be null.
         */
        private String RecordCount;
        private String CompleteCount;
        private String Title;
        private boolean AcceptProjectStageItem;
        /**
         * Returned as stored, so getData yields null rather than an empty list when nothing was
         * set, and otherwise hands back the live list.
         */
        private List<DataBean> Data;

        public String getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getCompleteCount() {
            return CompleteCount;
        }

        public void setCompleteCount(String CompleteCount) {
            this.CompleteCount = CompleteCount;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public boolean isAcceptProjectStageItem() {
            return AcceptProjectStageItem;
        }

        public void setAcceptProjectStageItem(boolean AcceptProjectStageItem) {
            this.AcceptProjectStageItem = AcceptProjectStageItem;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public static class DataBean {

            /**
             * All IDs default to 0, which cannot be told apart from a real 0.
             */
            private int ItemID;
            private int MerchantID;
            private int StageID;
            private int StageItemID;
            private int ProjectStageID;
            private String ConstructionDetails;
            private String AcceptanceStandard;
            /**
             * Only stored; nothing here sorts Data by it.
             */
            private int OrderIndex;
            /**
             * IsAccept and Status are separate flags with separate accessors. Neither is derived
             * from the other or from AcceptUserID or AcceptTime.
             */
            private boolean IsAccept;
            private int AcceptUserID;
            private String AcceptTime;
            private String RemarkName;
            private boolean Status;

            public boolean isStatus() {
                return Status;
            }

            public void setStatus(boolean status) {
                Status = status;
            }

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getStageID() {
                return StageID;
            }

            public void setStageID(int StageID) {
                this.StageID = StageID;
            }

            public int getStageItemID() {
                return StageItemID;
            }

            public void setStageItemID(int StageItemID) {
                this.StageItemID = StageItemID;
            }

            public int getProjectStageID() {
                return ProjectStageID;
            }

            public void setProjectStageID(int ProjectStageID) {
                this.ProjectStageID = ProjectStageID;
            }

            public String getConstructionDetails() {
                return ConstructionDetails;
            }

            public void setConstructionDetails(String ConstructionDetails) {
                this.ConstructionDetails = ConstructionDetails;
            }

            public String getAcceptanceStandard() {
                return AcceptanceStandard;
            }

            public void setAcceptanceStandard(String AcceptanceStandard) {
                this.AcceptanceStandard = AcceptanceStandard;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public boolean isIsAccept() {
                return IsAccept;
            }

            public void setIsAccept(boolean IsAccept) {
                this.IsAccept = IsAccept;
            }

            public int getAcceptUserID() {
                return AcceptUserID;
            }

            public void setAcceptUserID(int AcceptUserID) {
                this.AcceptUserID = AcceptUserID;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }
        }
    }
}
