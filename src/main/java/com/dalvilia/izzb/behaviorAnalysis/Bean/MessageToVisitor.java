/*
 * Plain data holder for a reply with an OK flag and one message, with no logic beyond getters and
 * setters. The message carries text, a numeric group id, a chat group id string and an OwnUserBean
 * that describes a user account. The nesting has three levels: MessageToVisitor holds MessageBean,
 * which holds OwnUserBean. Each getter returns the stored reference or value unchanged, so an
 * object field stays null and an int field stays 0 until its setter is called.
 */
package com.dalvilia.izzb.behaviorAnalysis.Bean;

/**
 * Top-level reply: isOK is false and getMessage is null until the setters are called.
 */
public class MessageToVisitor {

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
     * Payload of the reply; it holds the user bean by reference, so changes made through
     * getOwnUser are seen by every holder of this MessageBean.
     */
    public static class MessageBean {

        private OwnUserBean OwnUser;
        private String Message;
        /**
         * GroupID is an int here, while VisitorRecord.MessageBean.DataBean keeps a field of the
         * same name as a String, so code that moves the value between the two must convert it.
         */
        private int GroupID;
        private String HxChatGroupID;

        public OwnUserBean getOwnUser() {
            return OwnUser;
        }

        public void setOwnUser(OwnUserBean OwnUser) {
            this.OwnUser = OwnUser;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public int getGroupID() {
            return GroupID;
        }

        public void setGroupID(int GroupID) {
            this.GroupID = GroupID;
        }

        public String getHxChatGroupID() {
            return HxChatGroupID;
        }

        public void setHxChatGroupID(String HxChatGroupID) {
            this.HxChatGroupID = HxChatGroupID;
        }

        /**
         * Account record of the user tied to the message, built only from plain fields with
         * matching accessors.
         */
        public static class OwnUserBean {

            private int UserID;
            private int MerchantID;
            private String OpenID;
            private String UnionID;
            /**
             * Fields typed Object accept any reference and are returned as given, so a caller must
             * check the runtime type before casting, for example before treating Mobile as a
             * String.
             */
            private Object Mobile;
            private Object PassWord;
            private String RemarkName;
            private String RealLogo;
            private Object WxCode;
            private Object QQCode;
            private int IsWxQQ;
            private Object OwnerMobile;
            /**
             * HxUserName and HxUserPwd are stored and returned as plain Strings, with no
             * transformation in this class.
             */
            private String HxUserName;
            private String HxUserPwd;
            private Object Alias;
            private int DeviceType;
            /**
             * AddTime and LastLoginTime are kept as raw text; nothing here parses or checks their
             * format.
             */
            private String AddTime;
            private String LastLoginTime;
            private int WxMinApiversion;
            /**
             * UniqueCode, like every String field here, is null until its setter runs.
             */
            private String UniqueCode;

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getOpenID() {
                return OpenID;
            }

            public void setOpenID(String OpenID) {
                this.OpenID = OpenID;
            }

            public String getUnionID() {
                return UnionID;
            }

            public void setUnionID(String UnionID) {
                this.UnionID = UnionID;
            }

            public Object getMobile() {
                return Mobile;
            }

            public void setMobile(Object Mobile) {
                this.Mobile = Mobile;
            }

            public Object getPassWord() {
                return PassWord;
            }

            public void setPassWord(Object PassWord) {
                this.PassWord = PassWord;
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

            public Object getWxCode() {
                return WxCode;
            }

            public void setWxCode(Object WxCode) {
                this.WxCode = WxCode;
            }

            public Object getQQCode() {
                return QQCode;
            }

            public void setQQCode(Object QQCode) {
                this.QQCode = QQCode;
            }

            public int getIsWxQQ() {
                return IsWxQQ;
            }

            public void setIsWxQQ(int IsWxQQ) {
                this.IsWxQQ = IsWxQQ;
            }

            public Object getOwnerMobile() {
                return OwnerMobile;
            }

            public void setOwnerMobile(Object OwnerMobile) {
                this.OwnerMobile = OwnerMobile;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd;
            }

            public void setHxUserPwd(String HxUserPwd) {
                this.HxUserPwd = HxUserPwd;
            }

            public Object getAlias() {
                return Alias;
            }

            public void setAlias(Object Alias) {
                this.Alias = Alias;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getLastLoginTime() {
                return LastLoginTime;
            }

            public void setLastLoginTime(String LastLoginTime) {
                this.LastLoginTime = LastLoginTime;
            }

            public int getWxMinApiversion() {
                return WxMinApiversion;
            }

            public void setWxMinApiversion(int WxMinApiversion) {
                this.WxMinApiversion = WxMinApiversion;
            }

            public String getUniqueCode() {
                return UniqueCode;
            }

            public void setUniqueCode(String UniqueCode) {
                this.UniqueCode = UniqueCode;
            }
        }
    }
}
