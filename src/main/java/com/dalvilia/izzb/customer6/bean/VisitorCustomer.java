/*
 * Holds a set of visitor customers: three boolean Select flags, a RecordCount and a Data list of
 * DataBean entries, each describing one visitor. The entries keep most fields exactly as stored,
 * but several getters change what they hand out. The nickname, add time and device type name turn
 * null into an empty string, and the group id and HX group id turn the text "0" into an empty
 * string. getGroupIDInt gives the group id as a number and falls back to 0 when it cannot be read.
 */
package com.dalvilia.izzb.customer6.bean;

import java.util.List;

public class VisitorCustomer {
    /**
     * SelectDeleteCustomer : true
     * SelectAddCustomer : true
     * SelectCustomerRecord : true
     * RecordCount : 3006
     * Data : [{}]
     */

    private boolean SelectDeleteCustomer;
    private boolean SelectAddCustomer;
    private boolean SelectCustomerRecord;
    /**
     * Kept apart from Data. Nothing here ties it to the list's size, so it can differ from the
     * number of entries.
     */
    private int RecordCount;
    private List<DataBean> Data;

    public boolean isSelectDeleteCustomer() {
        return SelectDeleteCustomer;
    }

    public void setSelectDeleteCustomer(boolean selectDeleteCustomer) {
        SelectDeleteCustomer = selectDeleteCustomer;
    }

    public boolean isSelectAddCustomer() {
        return SelectAddCustomer;
    }

    public void setSelectAddCustomer(boolean selectAddCustomer) {
        SelectAddCustomer = selectAddCustomer;
    }

    public boolean isSelectCustomerRecord() {
        return SelectCustomerRecord;
    }

    public void setSelectCustomerRecord(boolean selectCustomerRecord) {
        SelectCustomerRecord = selectCustomerRecord;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One visitor record. Content, UserID, ShareType, ShareArticleID and OpenID are typed Object,
     * so their getters return whatever was stored and callers must check the type before casting.
     */
    public static class DataBean {
        /**
         * ROWID : 1
         * VisitorCustomerID : 1
         * DeviceType : 0
         * Content :
         * Mobile :
         * NickName : visitor
         * Logo : Files/Images/visitor/images/HeadPortrait/example.jpg
         * AddTime : 2018-06-02 15:53:00
         * UserID : 123
         * ShareType :
         * ShareArticleID :
         * IP : 203.0.113.10
         * Grade : 0
         * IsContact : true
         * IsCustomer : false
         * MerchantID : 0
         * OwnerUserID : 0
         * VisitCount : 70
         * UnionID : UNION_ID_PLACEHOLDER
         * FansID : 0
         * OpenID : OPEN_ID_PLACEHOLDER
         * WxAppInfoXml :
         * TemplateMsgMapData :
         * ShareUserInfo :
         * HXGroupID : 0
         */

        private int ROWID;
        private int VisitorCustomerID;
        private int DeviceType;
        private Object Content;
        private String Mobile;
        private String NickName;
        private String Logo;
        private String AddTime;
        private Object UserID;
        private Object ShareType;
        private Object ShareArticleID;
        private String IP;
        private int Grade;
        private boolean IsContact;
        private boolean IsCustomer;
        private int MerchantID;
        private int OwnerUserID;
        private int VisitCount;
        private String UnionID;
        private int FansID;
        private Object OpenID;
        private String WxAppInfoXml;
        private String TemplateMsgMapData;
        private String ShareUserInfo;
        /**
         * Kept as text. getHXGroupID reads the value "0" back as an empty string.
         */
        private String HXGroupID;//环信客户群ID
        private boolean IsShowCustomerMobile;//是否显示客户手机号
        private String GradeTitle;//客户等级名称
        private String ContactTitle;
        /**
         * Kept as text. getGroupID and getGroupIDInt both read this field directly, but they treat
         * "0" differently: as "" in the first and as the number 0 in the second.
         */
        private String GroupID;//小组编号
        private String DeviceTypeName;//设备类型名称

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getVisitorCustomerID() {
            return VisitorCustomerID;
        }

        public void setVisitorCustomerID(int VisitorCustomerID) {
            this.VisitorCustomerID = VisitorCustomerID;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public Object getContent() {
            return Content;
        }

        public void setContent(Object Content) {
            this.Content = Content;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getNickName() {
            // Null becomes "" here while the field keeps null, so setNickName(null) followed by
            // getNickName() gives "".
            if (NickName == null) {
                return "";
            } else {
                return NickName;
            }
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
            // Gives an empty string when no time is stored. Any stored value comes back exactly as
            // given, with no parsing or format check.
            if (AddTime == null) {
                return "";
            }
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public Object getUserID() {
            return UserID;
        }

        public void setUserID(Object UserID) {
            this.UserID = UserID;
        }

        public Object getShareType() {
            return ShareType;
        }

        public void setShareType(Object ShareType) {
            this.ShareType = ShareType;
        }

        public Object getShareArticleID() {
            return ShareArticleID;
        }

        public void setShareArticleID(Object ShareArticleID) {
            this.ShareArticleID = ShareArticleID;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
        }

        public int getGrade() {
            return Grade;
        }

        public void setGrade(int Grade) {
            this.Grade = Grade;
        }

        public boolean isIsContact() {
            return IsContact;
        }

        public void setIsContact(boolean IsContact) {
            this.IsContact = IsContact;
        }

        public boolean isIsCustomer() {
            return IsCustomer;
        }

        public void setIsCustomer(boolean IsCustomer) {
            this.IsCustomer = IsCustomer;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getOwnerUserID() {
            return OwnerUserID;
        }

        public void setOwnerUserID(int OwnerUserID) {
            this.OwnerUserID = OwnerUserID;
        }

        public int getVisitCount() {
            return VisitCount;
        }

        public void setVisitCount(int VisitCount) {
            this.VisitCount = VisitCount;
        }

        public String getUnionID() {
            return UnionID;
        }

        public void setUnionID(String UnionID) {
            this.UnionID = UnionID;
        }

        public int getFansID() {
            return FansID;
        }

        public void setFansID(int FansID) {
            this.FansID = FansID;
        }

        public Object getOpenID() {
            return OpenID;
        }

        public void setOpenID(Object OpenID) {
            this.OpenID = OpenID;
        }

        public String getWxAppInfoXml() {
            return WxAppInfoXml;
        }

        public void setWxAppInfoXml(String WxAppInfoXml) {
            this.WxAppInfoXml = WxAppInfoXml;
        }

        public String getTemplateMsgMapData() {
            return TemplateMsgMapData;
        }

        public void setTemplateMsgMapData(String TemplateMsgMapData) {
            this.TemplateMsgMapData = TemplateMsgMapData;
        }

        public String getShareUserInfo() {
            return ShareUserInfo;
        }

        public void setShareUserInfo(String ShareUserInfo) {
            this.ShareUserInfo = ShareUserInfo;
        }


        public String getDeviceTypeName() {
            // Null becomes "". The name is stored on its own, and nothing here derives it from the
            // numeric DeviceType.
            if (DeviceTypeName == null) {
                return "";
            } else {
                return DeviceTypeName;
            }
        }

        public void setDeviceTypeName(String deviceTypeName) {
            DeviceTypeName = deviceTypeName;
        }

        public String getGroupID() {
            // Only the exact text "0" maps to "". Null is returned as null, and other texts such
            // as "00" or " 0" pass through unchanged. For example, "7" gives "7" and "0" gives "".
            if (GroupID != null && GroupID.equals("0")) {
                return "";
            }
            return GroupID;
        }

        /**
         * Reads the raw field rather than getGroupID, so "0" parses to 0 instead of hitting the
         * empty-string case. Null or empty gives 0 without parsing. Anything Integer.parseInt
         * rejects, such as "12a" or a number beyond int range, is caught and also gives 0. For
         * example, "12" gives 12 and "12a" gives 0. A result of 0 therefore cannot tell a real 0
         * from a missing or unreadable id.
         */
        public int getGroupIDInt() {
            if (GroupID == null || GroupID.isEmpty()) return 0;
            try {
                return Integer.parseInt(GroupID);
            } catch (Exception e) {
                return 0;
            }

        }

        public void setGroupID(String groupID) {
            GroupID = groupID;
        }

        public String getHXGroupID() {
            // Same "0"-to-empty rule as getGroupID, and null is still returned as null.
            if (HXGroupID != null && HXGroupID.equals("0")) {
                return "";
            }
            return HXGroupID;
        }

        public void setHXGroupID(String HXGroupID) {
            this.HXGroupID = HXGroupID;
        }

        /**
         * Only a stored flag. getMobile returns the number regardless of its value, so acting on
         * it is left to whoever reads both.
         */
        public boolean isIsShowCustomerMobile() {
            return IsShowCustomerMobile;
        }

        public void setIsShowCustomerMobile(boolean isShowCustomerMobile) {
            IsShowCustomerMobile = isShowCustomerMobile;
        }

        public String getGradeTitle() {
            return GradeTitle;
        }

        public void setGradeTitle(String gradeTitle) {
            GradeTitle = gradeTitle;
        }

        public String getContactTitle() {
            return ContactTitle;
        }

        public void setContactTitle(String contactTitle) {
            ContactTitle = contactTitle;
        }
    }
}
