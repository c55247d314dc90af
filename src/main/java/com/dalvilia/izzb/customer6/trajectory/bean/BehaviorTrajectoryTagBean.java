/*
 * Holds the customer record used in a behavior trajectory, wrapped in a single Data object, with
 * the customer's tags stored as a JSON string. getTags turns that string into MyTagBean objects
 * with fastjson the first time it finds text to parse, and keeps the list. Later calls return that
 * same list. Setting TagJson after a successful parse leaves the cached list in place, because
 * nothing here resets tags. Every other accessor returns the stored field unchanged, null
 * included.
 */
package com.dalvilia.izzb.customer6.trajectory.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 这是行为轨迹中的标签bean类
 */
public class BehaviorTrajectoryTagBean {

    /**
     * A single nested object rather than a list; null until setData is called.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {

        private int VisitorCustomerID;
        private int CustomerID;
        private boolean IsCustomer;
        private int MerchantID;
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
         * Raw JSON text of the tag array; it is the only input getTags reads.
         */
        private String TagJson;
        private boolean IsInvalid;
        private String Remark;
        /**
         * A plain int, zero when unset; nothing here limits its range.
         */
        private int Grade;
        private boolean IsContact;
        /**
         * Cache filled by getTags; it has no setter and stays null while TagJson is null.
         */
        private List<MyTagBean> tags;

        /**
         * Parses on demand: when tags is null and TagJson is set, fastjson builds the list and
         * stores it. For example, TagJson holding two tag objects yields a two-element list on the
         * first call, and the second call skips parsing and returns that list. With TagJson null
         * the result is null, not an empty list, and the check is repeated on each call until
         * TagJson is set. Malformed JSON makes parseArray throw, leaving tags null.
         */
        public List<MyTagBean> getTags() {

            if (tags == null && TagJson != null) {
                tags = JSON.parseArray(TagJson, MyTagBean.class);
            }
            return tags;
        }

        public int getVisitorCustomerID() {
            return VisitorCustomerID;
        }

        public void setVisitorCustomerID(int visitorCustomerID) {
            VisitorCustomerID = visitorCustomerID;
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
            return Mobile;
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
