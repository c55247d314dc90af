/*
 * Bundles a visitor's record (the nested DataBean) with group ids, a device type name and a set of
 * permission flags, plus a tag list decoded from the record's TagJson. getTags reaches into Data,
 * so Data must be set before it is called. It parses TagJson with fastjson once and caches the
 * result on this outer bean, where setTags can replace or clear it. The permission flags are
 * independent booleans with no rule linking them, and all start false. Getters return stored
 * values unchanged, except DataBean.getMobile, which turns null into an empty string.
 */
package com.dalvilia.izzb.customer6.trajectory.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class VisitBean {

    /**
     * Must be non-null before getTags is called, since getTags reads Data.TagJson directly.
     */
    private DataBean Data;
    private int GroupID;
    /**
     * A string id kept next to the int GroupID; the two are set separately and nothing here ties
     * them together.
     */
    private String HXGroupID;
    private String DeviceTypeName;
    /**
     * Each Has...Right flag is a plain boolean that stays false unless set; no flag implies or
     * depends on another.
     */
    private boolean HasAddTrackRight;
    private boolean HasAddInfoRight;
    private boolean HasInvalidCustomerRight;
    private boolean HasUpdateInfoRight;
    private boolean HasUpdateGradeRight;
    private boolean HasUpdateTagRight;
    private boolean HasCustomerRecordRight;
    private boolean HasTrackRecordRight;
    /**
     * Also false unless set; DataBean.getMobile returns the number whatever this flag holds, so
     * any hiding is left to callers.
     */
    private boolean IsShowCustomerMobile;

    /**
     * The tag cache lives on the outer bean, not inside DataBean, so replacing Data with setData
     * does not clear it.
     */
    private List<MyTagBean> tags;

    /**
     * Parses Data.TagJson with fastjson only when no list is cached yet. For example, with tags
     * null and TagJson holding three tag objects, the first call builds and stores a three-element
     * list. Every later call returns that list without parsing again, even after TagJson changes.
     * A null TagJson gives null on each call. The private TagJson field can be read here because
     * DataBean is nested in this class.
     */
    public List<MyTagBean> getTags() {

        if (tags == null && Data.TagJson != null) {
            tags = JSON.parseArray(Data.TagJson, MyTagBean.class);
        }
        return tags;
    }

    /**
     * Overrides the cache: a list given here is what getTags returns, and passing null makes the
     * next getTags call parse TagJson again.
     */
    public void setTags(List<MyTagBean> tags) {
        this.tags = tags;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int GroupID) {
        this.GroupID = GroupID;
    }

    public String getHXGroupID() {
        return HXGroupID;
    }

    public void setHXGroupID(String HXGroupID) {
        this.HXGroupID = HXGroupID;
    }

    public String getDeviceTypeName() {
        return DeviceTypeName;
    }

    public void setDeviceTypeName(String DeviceTypeName) {
        this.DeviceTypeName = DeviceTypeName;
    }



    public boolean isHasAddInfoRight() {
        return HasAddInfoRight;
    }

    public void setHasAddInfoRight(boolean HasAddInfoRight) {
        this.HasAddInfoRight = HasAddInfoRight;
    }

    public boolean isHasUpdateInfoRight() {
        return HasUpdateInfoRight;
    }

    public void setHasUpdateInfoRight(boolean HasUpdateInfoRight) {
        this.HasUpdateInfoRight = HasUpdateInfoRight;
    }

    public boolean isHasUpdateTagRight() {
        return HasUpdateTagRight;
    }

    public void setHasUpdateTagRight(boolean HasUpdateTagRight) {
        this.HasUpdateTagRight = HasUpdateTagRight;
    }

    public boolean isHasCustomerRecordRight() {
        return HasCustomerRecordRight;
    }

    public void setHasCustomerRecordRight(boolean HasCustomerRecordRight) {
        this.HasCustomerRecordRight = HasCustomerRecordRight;
    }

    public boolean isHasTrackRecordRight() {
        return HasTrackRecordRight;
    }

    public void setHasTrackRecordRight(boolean HasTrackRecordRight) {
        this.HasTrackRecordRight = HasTrackRecordRight;
    }

    public boolean isHasAddTrackRight() {
        return HasAddTrackRight;
    }

    public void setHasAddTrackRight(boolean HasAddTrackRight) {
        this.HasAddTrackRight = HasAddTrackRight;
    }

    public boolean isHasInvalidCustomerRight() {
        return HasInvalidCustomerRight;
    }

    public void setHasInvalidCustomerRight(boolean HasInvalidCustomerRight) {
        this.HasInvalidCustomerRight = HasInvalidCustomerRight;
    }

    public boolean isHasUpdateGradeRight() {
        return HasUpdateGradeRight;
    }

    public void setHasUpdateGradeRight(boolean HasUpdateGradeRight) {
        this.HasUpdateGradeRight = HasUpdateGradeRight;
    }

    public boolean isIsShowCustomerMobile() {
        return IsShowCustomerMobile;
    }

    public void setIsShowCustomerMobile(boolean isShowCustomerMobile) {
        IsShowCustomerMobile = isShowCustomerMobile;
    }

    /**
     * Has the same fields as BehaviorTrajectoryTagBean.DataBean apart from an added RemarkName and
     * no tag cache of its own; only getMobile alters a value on read.
     */
    public static class DataBean {

        private int VisitorCustomerID;
        private int CustomerID;
        private boolean IsCustomer;
        private String RemarkName;
        private int MerchantID;
        /**
         * A numeric code, while the outer DeviceTypeName is a separate string; nothing here
         * converts one into the other.
         */
        private int DeviceType;
        private String Content;
        private String Mobile;
        private int OwnerUserID;
        private String IP;
        private String OpenID;
        private String UnionID;
        private String Logo;
        private String NickName;
        private String AddTime;
        /**
         * Raw tag JSON; the outer getTags parses it, and this getter returns it unparsed.
         */
        private String TagJson;
        private boolean IsInvalid;
        private String Remark;
        /**
         * A plain int, zero when unset, with no range check.
         */
        private int Grade;
        private boolean IsContact;

        public int getVisitorCustomerID() {
            return VisitorCustomerID;
        }

        public void setVisitorCustomerID(int VisitorCustomerID) {
            this.VisitorCustomerID = VisitorCustomerID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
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

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getMobile() {
            // Null reads as an empty string, unlike the other string getters here, so
            // setMobile(null) followed by getMobile() gives "" while the field stays null.
            return Mobile == null ? "" : Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public int getOwnerUserID() {
            return OwnerUserID;
        }

        public void setOwnerUserID(int OwnerUserID) {
            this.OwnerUserID = OwnerUserID;
        }

        public String getIP() {
            return IP;
        }

        public void setIP(String IP) {
            this.IP = IP;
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

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getTagJson() {
            return TagJson;
        }

        public void setTagJson(String TagJson) {
            this.TagJson = TagJson;
        }

        public boolean isIsInvalid() {
            return IsInvalid;
        }

        public void setIsInvalid(boolean IsInvalid) {
            this.IsInvalid = IsInvalid;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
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
    }
}
