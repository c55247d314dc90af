/*
 * Holds one page of consultation group records, wrapped in a reply made of an OK flag and a
 * Message payload. MessageBean carries the total RecordCount, three Select flags and the Data
 * list, and each DataBean describes one group with its owner, source and latest chat. Fields have
 * plain getters and setters except for two getters that replace missing text. getOwnerUserName
 * gives an empty string for null, and getSourceRemark gives a fallback label for null or empty.
 */
package com.dalvilia.izzb.customer.bean;

import java.util.List;

/**
 * 咨询分页返回数据
 */
public class ConsultationPage {

    /**
     * Payload; null until setMessage is called.
     */
    private MessageBean Message;
    /**
     * Primitive, so it reads false when never set.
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
         * Stored as given; it is not derived from the size of Data.
         */
        private int RecordCount;
        /**
         * The Select flags are primitive booleans that read false when never set; this class only
         * stores them.
         */
        private boolean SelectSaveSndmsg;
        private boolean SelectDissolutionGroup;
        private boolean SelectAddCustomerInfo;
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public boolean isSelectSaveSndmsg() {
            return SelectSaveSndmsg;
        }

        public void setSelectSaveSndmsg(boolean SelectSaveSndmsg) {
            this.SelectSaveSndmsg = SelectSaveSndmsg;
        }

        public boolean isSelectDissolutionGroup() {
            return SelectDissolutionGroup;
        }

        public void setSelectDissolutionGroup(boolean SelectDissolutionGroup) {
            this.SelectDissolutionGroup = SelectDissolutionGroup;
        }

        public boolean isSelectAddCustomerInfo() {
            return SelectAddCustomerInfo;
        }

        public void setSelectAddCustomerInfo(boolean SelectAddCustomerInfo) {
            this.SelectAddCustomerInfo = SelectAddCustomerInfo;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One consultation group row; RealLogo is declared at the bottom of the class but is
         * handled like the other fields.
         */
        public static class DataBean {

            private int ROWID;
            private int GroupID;
            private int MerchantID;
            private String GroupName;
            private String CoverPath;
            private String AddTime;
            private String SourceRemark;
            /**
             * SourceType and SourceID are plain ints, both 0 when unset, with no lookup against
             * SourceRemark here.
             */
            private int SourceType;
            private int SourceID;
            private int OwnerUserID;
            private String OwnerUserName;
            /**
             * Primitive, so it reads false when never set.
             */
            private boolean IsCustomer;
            private String JoinUserTime;
            /**
             * LastChatTime and LastChatContent are kept as given strings; no parsing or ordering
             * happens here.
             */
            private String LastChatTime;
            private String LastChatContent;
            private boolean HasShowMobileRight;
            /**
             * Kept as a String while GroupID is an int, so the two ids are separate values and are
             * not converted into each other.
             */
            private String HxChatGroupID;

            public boolean isHasShowMobileRight() {
                return HasShowMobileRight;
            }

            public void setHasShowMobileRight(boolean HasShowMobileRight) {
                this.HasShowMobileRight = HasShowMobileRight;
            }

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getGroupID() {
                return GroupID;
            }

            public void setGroupID(int GroupID) {
                this.GroupID = GroupID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getGroupName() {
                return GroupName;
            }

            public void setGroupName(String GroupName) {
                this.GroupName = GroupName;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            public String getHxChatGroupID() {
                return HxChatGroupID;
            }

            /**
             * Assigns the field without this. because the parameter name differs from it in case.
             */
            public void setHxChatGroupID(String hxChatGroupID) {
                HxChatGroupID = hxChatGroupID;
            }

            public int getOwnerUserID() {
                return OwnerUserID;
            }

            public void setOwnerUserID(int OwnerUserID) {
                this.OwnerUserID = OwnerUserID;
            }

            /**
             * Null becomes an empty string, so callers can display or concatenate the name without
             * a null check; an empty name is returned as it is.
             */
            public String getOwnerUserName() {
                return OwnerUserName==null?"":OwnerUserName;
            }

            public void setOwnerUserName(String OwnerUserName) {
                this.OwnerUserName = OwnerUserName;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            /**
             * Null or empty becomes the same fixed no-source label that ApptListInternal's
             * getSourcePage uses; whitespace-only text passes through unchanged, and the field
             * keeps the raw value.
             */
            public String getSourceRemark() {
                return SourceRemark==null||SourceRemark.isEmpty() ?"无来源信息":SourceRemark;
            }

            public void setSourceRemark(String SourceRemark) {
                this.SourceRemark = SourceRemark;
            }

            public int getSourceType() {
                return SourceType;
            }

            public void setSourceType(int SourceType) {
                this.SourceType = SourceType;
            }

            public int getSourceID() {
                return SourceID;
            }

            public void setSourceID(int SourceID) {
                this.SourceID = SourceID;
            }

            public boolean isIsCustomer() {
                return IsCustomer;
            }

            public void setIsCustomer(boolean IsCustomer) {
                this.IsCustomer = IsCustomer;
            }

            public String getJoinUserTime() {
                return JoinUserTime;
            }

            public void setJoinUserTime(String JoinUserTime) {
                this.JoinUserTime = JoinUserTime;
            }

            public String getLastChatTime() {
                return LastChatTime;
            }

            public void setLastChatTime(String LastChatTime) {
                this.LastChatTime = LastChatTime;
            }

            public String getLastChatContent() {
                return LastChatContent;
            }

            public void setLastChatContent(String LastChatContent) {
                this.LastChatContent = LastChatContent;
            }

            /**
             * Declared after the methods; field order makes no difference to how Java treats it.
             */
            private String RealLogo;

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String realLogo) {
                RealLogo = realLogo;
            }
        }
    }
}
