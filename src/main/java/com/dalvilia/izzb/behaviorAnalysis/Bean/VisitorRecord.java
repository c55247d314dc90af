/*
 * Plain data holder for a reply carrying a paged set of visitor records: an OK flag, then a
 * MessageBean with a record count and a list of DataBean entries. Each DataBean describes one
 * visit, with numeric ids for the record, visitor, merchant, users, device, type and source, and
 * text fields for content, address, name, logo, time, URLs and group ids. There is no logic beyond
 * getters and setters. Object fields start as null and int fields as 0 until set.
 */
package com.dalvilia.izzb.behaviorAnalysis.Bean;

import java.util.List;

public class VisitorRecord {

    /**
     * Null until setMessage runs, so getMessage().getData() throws a NullPointerException on an
     * unfilled reply.
     */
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

    public static class MessageBean {

        /**
         * RecordCount is set on its own and is not derived from Data, so it can differ from
         * getData().size(), for example a total of 57 with only 20 entries in one list.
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
         * Returns the stored list itself, so adding to or removing from it changes this bean's
         * contents.
         */
        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One visit entry; all of its fields are independent and no accessor validates or converts
         * its value.
         */
        public static class DataBean {

            /**
             * The int ids default to 0 when never set, so 0 cannot be told apart from a missing
             * value.
             */
            private int VisitRecordID;
            private int VisitorCustomerID;
            private int MerchantID;
            private int UserID;
            private int OwnerUserID;
            private int DeviceType;
            private int TypeID;
            private int SourceID;
            private String Content;
            private String IP;
            private String NickName;
            private String Logo;
            /**
             * AddTime is raw text with no parsing here.
             */
            private String AddTime;
            private String CurrentUrl;
            private String DeviceTypeName;
            /**
             * GroupID is a String here, unlike the int GroupID in MessageToVisitor.MessageBean.
             */
            private String GroupID;
            private String HxChatGroupID;
            /**
             * MLinkUrl, like the other String fields, is null until its setter runs.
             */
            private String MLinkUrl;

            public int getVisitRecordID() {
                return VisitRecordID;
            }

            public void setVisitRecordID(int VisitRecordID) {
                this.VisitRecordID = VisitRecordID;
            }

            public int getVisitorCustomerID() {
                return VisitorCustomerID;
            }

            public void setVisitorCustomerID(int VisitorCustomerID) {
                this.VisitorCustomerID = VisitorCustomerID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getOwnerUserID() {
                return OwnerUserID;
            }

            public void setOwnerUserID(int OwnerUserID) {
                this.OwnerUserID = OwnerUserID;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public int getTypeID() {
                return TypeID;
            }

            public void setTypeID(int TypeID) {
                this.TypeID = TypeID;
            }

            public int getSourceID() {
                return SourceID;
            }

            public void setSourceID(int SourceID) {
                this.SourceID = SourceID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getIP() {
                return IP;
            }

            public void setIP(String IP) {
                this.IP = IP;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getCurrentUrl() {
                return CurrentUrl;
            }

            public void setCurrentUrl(String CurrentUrl) {
                this.CurrentUrl = CurrentUrl;
            }

            public String getDeviceTypeName() {
                return DeviceTypeName;
            }

            public void setDeviceTypeName(String DeviceTypeName) {
                this.DeviceTypeName = DeviceTypeName;
            }

            public String getGroupID() {
                return GroupID;
            }

            public void setGroupID(String GroupID) {
                this.GroupID = GroupID;
            }

            public String getHxChatGroupID() {
                return HxChatGroupID;
            }

            public void setHxChatGroupID(String HxChatGroupID) {
                this.HxChatGroupID = HxChatGroupID;
            }

            public String getMLinkUrl() {
                return MLinkUrl;
            }

            public void setMLinkUrl(String MLinkUrl) {
                this.MLinkUrl = MLinkUrl;
            }
        }
    }
}
