/*
 * Carries a list of DataBean records along with three flags and a record count set on the outer
 * object. Each DataBean holds one record's ids, contact and profile strings, grade, visit and
 * sharing values, and several flags. Only DataBean is Parcelable, so single records or lists of
 * them can go through an Android Parcel, but the outer wrapper cannot. A record is rebuilt by
 * reading the Parcel in the exact order writeToParcel wrote it, so the two field sequences must
 * stay in step. The accessors store and return values as given, with no checks.
 */
package com.dalvilia.izzb.homePage.owner.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OwnerSelectionBean {

    /**
     * Three independent flags; nothing in this class derives one from another or from Data.
     */
    private boolean SelectDeleteCustomer;
    private boolean SelectAddCustomer;
    private boolean SelectCustomerRecord;
    /**
     * Stored as given; no code here compares it with Data's size, so the two can differ, e.g. a
     * count of 50 while Data holds 10 entries.
     */
    private int RecordCount;
    /**
     * Null until setData is called; getData hands back this same list, so changes made through it
     * show up in this object.
     */
    private List<DataBean> Data;

    public boolean isSelectDeleteCustomer() {
        return SelectDeleteCustomer;
    }

    public void setSelectDeleteCustomer(boolean SelectDeleteCustomer) {
        this.SelectDeleteCustomer = SelectDeleteCustomer;
    }

    public boolean isSelectAddCustomer() {
        return SelectAddCustomer;
    }

    public void setSelectAddCustomer(boolean SelectAddCustomer) {
        this.SelectAddCustomer = SelectAddCustomer;
    }

    public boolean isSelectCustomerRecord() {
        return SelectCustomerRecord;
    }

    public void setSelectCustomerRecord(boolean SelectCustomerRecord) {
        this.SelectCustomerRecord = SelectCustomerRecord;
    }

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
     * One record, flattened so that each field maps to a single Parcel primitive: 34 fields in
     * all, made up of 12 ints, 17 Strings and 5 booleans.
     */
    public static class DataBean implements Parcelable {
        private int ROWID;
        private int VisitorCustomerID;
        private int DeviceType;
        private String Content;
        private String Mobile;
        private String NickName;
        private String Logo;
        private String AddTime;
        private int UserID;
        private int ShareType;
        private int ShareArticleID;
        private String IP;
        private int Grade;
        private boolean IsContact;
        private boolean IsCustomer;
        private int CustomerID;
        private int MerchantID;
        private int OwnerUserID;
        private int VisitCount;
        private String UnionID;
        private int FansID;
        private String OpenID;
        private String WxAppInfoXml;
        private String TemplateMsgMapData;
        private String MerchantName;
        private String ShareUserInfo;
        private String DeviceTypeName;
        /**
         * GroupID and HXGroupID are Strings, unlike the int ids, so they travel through
         * writeString and may be null.
         */
        private String GroupID;
        private String HXGroupID;
        private boolean IsShowCustomerMobile;
        private String GradeTitle;
        private String ContactTitle;
        private boolean CanSendWxTempMsg;
        /**
         * Last value both written and read; a field added after it must be appended at the end of
         * writeToParcel and of the Parcel constructor alike.
         */
        private boolean signContractStatus;


        /**
         * Leaves every field at its default (0, false or null), so an instance built this way is
         * filled only through the setters.
         */
        public DataBean() {

        }

        /**
         * Rebuilds a record by reading values in the order writeToParcel wrote them. Parcel values
         * carry no names, so reading one out of place misaligns every field after it. It is
         * protected, so code outside the package and subclasses rebuilds records through CREATOR.
         */
        protected DataBean(Parcel in) {
            ROWID = in.readInt();
            VisitorCustomerID = in.readInt();
            DeviceType = in.readInt();
            // readString returns null where null was written, so null Strings survive the round
            // trip.
            Content = in.readString();
            Mobile = in.readString();
            NickName = in.readString();
            Logo = in.readString();
            AddTime = in.readString();
            UserID = in.readInt();
            ShareType = in.readInt();
            ShareArticleID = in.readInt();
            IP = in.readString();
            Grade = in.readInt();
            // A boolean comes back from one byte; any nonzero byte counts as true, matching the 1
            // or 0 that writeToParcel stores.
            IsContact = in.readByte() != 0;
            IsCustomer = in.readByte() != 0;
            CustomerID = in.readInt();
            MerchantID = in.readInt();
            OwnerUserID = in.readInt();
            VisitCount = in.readInt();
            UnionID = in.readString();
            FansID = in.readInt();
            OpenID = in.readString();
            WxAppInfoXml = in.readString();
            TemplateMsgMapData = in.readString();
            MerchantName = in.readString();
            ShareUserInfo = in.readString();
            DeviceTypeName = in.readString();
            GroupID = in.readString();
            HXGroupID = in.readString();
            IsShowCustomerMobile = in.readByte() != 0;
            GradeTitle = in.readString();
            ContactTitle = in.readString();
            CanSendWxTempMsg = in.readByte() != 0;
            signContractStatus = in.readByte() != 0;
        }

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

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getShareType() {
            return ShareType;
        }

        public void setShareType(int ShareType) {
            this.ShareType = ShareType;
        }

        public int getShareArticleID() {
            return ShareArticleID;
        }

        public void setShareArticleID(int ShareArticleID) {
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

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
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

        public String getOpenID() {
            return OpenID;
        }

        public void setOpenID(String OpenID) {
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

        public String getMerchantName() {
            return MerchantName;
        }

        public void setMerchantName(String MerchantName) {
            this.MerchantName = MerchantName;
        }

        public String getShareUserInfo() {
            return ShareUserInfo;
        }

        public void setShareUserInfo(String ShareUserInfo) {
            this.ShareUserInfo = ShareUserInfo;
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

        public String getHXGroupID() {
            return HXGroupID;
        }

        public void setHXGroupID(String HXGroupID) {
            this.HXGroupID = HXGroupID;
        }

        public boolean isIsShowCustomerMobile() {
            return IsShowCustomerMobile;
        }

        public void setIsShowCustomerMobile(boolean IsShowCustomerMobile) {
            this.IsShowCustomerMobile = IsShowCustomerMobile;
        }

        public String getGradeTitle() {
            return GradeTitle;
        }

        public void setGradeTitle(String GradeTitle) {
            this.GradeTitle = GradeTitle;
        }

        public String getContactTitle() {
            return ContactTitle;
        }

        public void setContactTitle(String ContactTitle) {
            this.ContactTitle = ContactTitle;
        }

        public boolean isCanSendWxTempMsg() {
            return CanSendWxTempMsg;
        }

        public void setCanSendWxTempMsg(boolean canSendWxTempMsg) {
            CanSendWxTempMsg = canSendWxTempMsg;
        }

        public boolean isSignContractStatus() {
            return signContractStatus;
        }

        public void setSignContractStatus(boolean signContractStatus) {
            this.signContractStatus = signContractStatus;
        }

        /**
         * Returns 0 because only primitives and Strings are written and no file descriptor goes
         * into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 34 fields in the fixed order the Parcel constructor mirrors. flags is not
         * read, so the output is the same in every context. Each boolean becomes a byte, e.g.
         * IsContact true writes 1 and false writes 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ROWID);
            dest.writeInt(VisitorCustomerID);
            dest.writeInt(DeviceType);
            dest.writeString(Content);
            dest.writeString(Mobile);
            dest.writeString(NickName);
            dest.writeString(Logo);
            dest.writeString(AddTime);
            dest.writeInt(UserID);
            dest.writeInt(ShareType);
            dest.writeInt(ShareArticleID);
            dest.writeString(IP);
            dest.writeInt(Grade);
            dest.writeByte((byte) (IsContact ? 1 : 0));
            dest.writeByte((byte) (IsCustomer ? 1 : 0));
            dest.writeInt(CustomerID);
            dest.writeInt(MerchantID);
            dest.writeInt(OwnerUserID);
            dest.writeInt(VisitCount);
            dest.writeString(UnionID);
            dest.writeInt(FansID);
            dest.writeString(OpenID);
            dest.writeString(WxAppInfoXml);
            dest.writeString(TemplateMsgMapData);
            dest.writeString(MerchantName);
            dest.writeString(ShareUserInfo);
            dest.writeString(DeviceTypeName);
            dest.writeString(GroupID);
            dest.writeString(HXGroupID);
            dest.writeByte((byte) (IsShowCustomerMobile ? 1 : 0));
            dest.writeString(GradeTitle);
            dest.writeString(ContactTitle);
            dest.writeByte((byte) (CanSendWxTempMsg ? 1 : 0));
            dest.writeByte((byte) (signContractStatus ? 1 : 0));
        }

        /**
         * Android looks up this public static CREATOR field to rebuild DataBean objects from a
         * Parcel, including the elements of a parceled list or array; renaming or removing it
         * breaks unparceling.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            // Only allocates: each of the size slots stays null until the caller fills it.
            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
