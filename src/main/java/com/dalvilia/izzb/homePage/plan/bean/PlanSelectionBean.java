/*
 * Carries a list of DataBean records along with a record count set on the outer object. Each
 * DataBean holds one record's ids, title and text fields, area and budget figures, display flags,
 * image paths and share fields. Only DataBean is Parcelable, so records can go through an Android
 * Parcel while the wrapper cannot. A record is rebuilt by reading the Parcel in the exact order
 * writeToParcel wrote it, so those two sequences must stay in step. The accessors store and return
 * values as given, with no checks or conversions.
 */
package com.dalvilia.izzb.homePage.plan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlanSelectionBean {

    /**
     * Stored as given; nothing here ties it to Data's size, so a count of 30 can sit beside a list
     * of 10.
     */
    private int RecordCount;
    /**
     * Null until setData is called; getData returns this same list, so edits made through it
     * change this object.
     */
    private List<DataBean> Data;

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
     * One record of 40 fields: 17 ints, 3 floats, 1 boolean and 19 Strings, each written to and
     * read from the Parcel as one primitive or String.
     */
    public static class DataBean implements Parcelable {

        private int ROWID;
        private int CaseID;
        private int MerchantID;
        private String Title;
        /**
         * Area, Budget and ActualPrice are 32-bit floats, good to about seven significant digits;
         * e.g. 12345678.9 is held as 12345679.0, and that rounded value is what travels through
         * the Parcel.
         */
        private float Area;
        private String ContractMode;
        private float Budget;
        private int UserID;
        private String DesingerName;
        private String Style;
        private int CommunityID;
        private String CommunityName;
        private String HouseType;
        private String City;
        private int OrderIndex;
        private String Description;
        private String CoverPath;
        private String SanDHref;
        private int PVCount;
        private int CollectionCount;
        private String AddTime;
        /**
         * These four show flags are ints, not booleans, so they travel with writeInt and keep any
         * integer value set, not just 0 or 1.
         */
        private int IsShowCase;
        private int IsShowIndex;
        private int IsShowOwnerApp;
        private int IsShowOwnerAppIndex;
        private int ProjectID;
        private int CaseType;
        private String SanDCoverPath;
        private int PictureCount;
        private String WxMinViewCoverPath;
        /**
         * The only boolean field; it travels as a single byte.
         */
        private boolean IsWxMinView;
        private float ActualPrice;
        private int RecommendIndex;
        private int ShowStatus;
        private String DesignerLogo;
        private String ShareUrl;
        private String ShareWxUrl;
        /**
         * These three share values are Strings, not ints like PVCount, so they pass through the
         * Parcel unchanged as text and may be null.
         */
        private String ShareCount;
        private String SharePVCount;
        private String ShareApptVisitCount;

        /**
         * Leaves every field at its default (0, 0.0f, false or null), so an instance built this
         * way is filled only through the setters.
         */
        public DataBean() {

        }

        /**
         * Reads the 40 values in the same order writeToParcel writes them. The Parcel holds no
         * field names, so one read out of place misaligns every later field. It is protected, so
         * code outside the package and subclasses goes through CREATOR.
         */
        protected DataBean(Parcel in) {
            ROWID = in.readInt();
            CaseID = in.readInt();
            MerchantID = in.readInt();
            Title = in.readString();
            // Floats must be read with readFloat at exactly the positions where writeFloat put
            // them; reading one as an int would give its raw bits, not its value.
            Area = in.readFloat();
            ContractMode = in.readString();
            Budget = in.readFloat();
            UserID = in.readInt();
            DesingerName = in.readString();
            Style = in.readString();
            CommunityID = in.readInt();
            CommunityName = in.readString();
            HouseType = in.readString();
            City = in.readString();
            OrderIndex = in.readInt();
            Description = in.readString();
            CoverPath = in.readString();
            SanDHref = in.readString();
            PVCount = in.readInt();
            CollectionCount = in.readInt();
            AddTime = in.readString();
            IsShowCase = in.readInt();
            IsShowIndex = in.readInt();
            IsShowOwnerApp = in.readInt();
            IsShowOwnerAppIndex = in.readInt();
            ProjectID = in.readInt();
            CaseType = in.readInt();
            SanDCoverPath = in.readString();
            PictureCount = in.readInt();
            WxMinViewCoverPath = in.readString();
            // Any nonzero byte reads back as true, matching the 1 or 0 stored by writeToParcel.
            IsWxMinView = in.readByte() != 0;
            ActualPrice = in.readFloat();
            RecommendIndex = in.readInt();
            ShowStatus = in.readInt();
            DesignerLogo = in.readString();
            ShareUrl = in.readString();
            ShareWxUrl = in.readString();
            ShareCount = in.readString();
            SharePVCount = in.readString();
            // Last value read, matching the last writeString; a new field must be added at the
            // same position in both methods.
            ShareApptVisitCount = in.readString();
        }

        /**
         * Android finds this public static CREATOR field to rebuild DataBean objects from a
         * Parcel, including elements of parceled lists; its place in the class body does not
         * matter, but its name and modifiers do.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates; each of the size slots stays null until filled by the caller.
                return new DataBean[size];
            }
        };

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getCaseID() {
            return CaseID;
        }

        public void setCaseID(int CaseID) {
            this.CaseID = CaseID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public float getArea() {
            return Area;
        }

        public void setArea(float Area) {
            this.Area = Area;
        }

        public String getContractMode() {
            return ContractMode;
        }

        public void setContractMode(String ContractMode) {
            this.ContractMode = ContractMode;
        }

        public float getBudget() {
            return Budget;
        }

        public void setBudget(float Budget) {
            this.Budget = Budget;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getDesingerName() {
            return DesingerName;
        }

        public void setDesingerName(String DesingerName) {
            this.DesingerName = DesingerName;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public int getCommunityID() {
            return CommunityID;
        }

        public void setCommunityID(int CommunityID) {
            this.CommunityID = CommunityID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String CommunityName) {
            this.CommunityName = CommunityName;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getSanDHref() {
            return SanDHref;
        }

        public void setSanDHref(String SanDHref) {
            this.SanDHref = SanDHref;
        }

        public int getPVCount() {
            return PVCount;
        }

        public void setPVCount(int PVCount) {
            this.PVCount = PVCount;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getIsShowCase() {
            return IsShowCase;
        }

        public void setIsShowCase(int IsShowCase) {
            this.IsShowCase = IsShowCase;
        }

        public int getIsShowIndex() {
            return IsShowIndex;
        }

        public void setIsShowIndex(int IsShowIndex) {
            this.IsShowIndex = IsShowIndex;
        }

        public int getIsShowOwnerApp() {
            return IsShowOwnerApp;
        }

        public void setIsShowOwnerApp(int IsShowOwnerApp) {
            this.IsShowOwnerApp = IsShowOwnerApp;
        }

        public int getIsShowOwnerAppIndex() {
            return IsShowOwnerAppIndex;
        }

        public void setIsShowOwnerAppIndex(int IsShowOwnerAppIndex) {
            this.IsShowOwnerAppIndex = IsShowOwnerAppIndex;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public int getCaseType() {
            return CaseType;
        }

        public void setCaseType(int CaseType) {
            this.CaseType = CaseType;
        }

        public String getSanDCoverPath() {
            return SanDCoverPath;
        }

        public void setSanDCoverPath(String SanDCoverPath) {
            this.SanDCoverPath = SanDCoverPath;
        }

        public int getPictureCount() {
            return PictureCount;
        }

        public void setPictureCount(int PictureCount) {
            this.PictureCount = PictureCount;
        }

        public String getWxMinViewCoverPath() {
            return WxMinViewCoverPath;
        }

        public void setWxMinViewCoverPath(String WxMinViewCoverPath) {
            this.WxMinViewCoverPath = WxMinViewCoverPath;
        }

        public boolean isIsWxMinView() {
            return IsWxMinView;
        }

        public void setIsWxMinView(boolean IsWxMinView) {
            this.IsWxMinView = IsWxMinView;
        }

        public float getActualPrice() {
            return ActualPrice;
        }

        public void setActualPrice(float ActualPrice) {
            this.ActualPrice = ActualPrice;
        }

        public int getRecommendIndex() {
            return RecommendIndex;
        }

        public void setRecommendIndex(int RecommendIndex) {
            this.RecommendIndex = RecommendIndex;
        }

        public int getShowStatus() {
            return ShowStatus;
        }

        public void setShowStatus(int ShowStatus) {
            this.ShowStatus = ShowStatus;
        }

        public String getDesignerLogo() {
            return DesignerLogo;
        }

        public void setDesignerLogo(String DesignerLogo) {
            this.DesignerLogo = DesignerLogo;
        }

        public String getShareUrl() {
            return ShareUrl;
        }

        public void setShareUrl(String ShareUrl) {
            this.ShareUrl = ShareUrl;
        }

        public String getShareWxUrl() {
            return ShareWxUrl;
        }

        public void setShareWxUrl(String ShareWxUrl) {
            this.ShareWxUrl = ShareWxUrl;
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

        /**
         * Returns 0 since the record writes only primitives and Strings and no file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 40 fields in the fixed order the Parcel constructor reads them back. flags is
         * not read, so the output is the same in every context. Moving, adding or removing a line
         * here needs the matching change in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ROWID);
            dest.writeInt(CaseID);
            dest.writeInt(MerchantID);
            dest.writeString(Title);
            // writeFloat keeps Area as a 32-bit float, so it comes back exactly as stored, with no
            // further rounding.
            dest.writeFloat(Area);
            dest.writeString(ContractMode);
            dest.writeFloat(Budget);
            dest.writeInt(UserID);
            dest.writeString(DesingerName);
            dest.writeString(Style);
            dest.writeInt(CommunityID);
            dest.writeString(CommunityName);
            dest.writeString(HouseType);
            dest.writeString(City);
            dest.writeInt(OrderIndex);
            dest.writeString(Description);
            dest.writeString(CoverPath);
            dest.writeString(SanDHref);
            dest.writeInt(PVCount);
            dest.writeInt(CollectionCount);
            dest.writeString(AddTime);
            // Each show flag is written as a full int, so a value such as 2 comes back as 2.
            dest.writeInt(IsShowCase);
            dest.writeInt(IsShowIndex);
            dest.writeInt(IsShowOwnerApp);
            dest.writeInt(IsShowOwnerAppIndex);
            dest.writeInt(ProjectID);
            dest.writeInt(CaseType);
            dest.writeString(SanDCoverPath);
            dest.writeInt(PictureCount);
            dest.writeString(WxMinViewCoverPath);
            // Stores 1 for true and 0 for false; the constructor reads any nonzero byte as true.
            dest.writeByte((byte) (IsWxMinView ? 1 : 0));
            dest.writeFloat(ActualPrice);
            dest.writeInt(RecommendIndex);
            dest.writeInt(ShowStatus);
            dest.writeString(DesignerLogo);
            dest.writeString(ShareUrl);
            dest.writeString(ShareWxUrl);
            dest.writeString(ShareCount);
            dest.writeString(SharePVCount);
            // Null Strings are written as null and come back as null from readString, so unset
            // share fields survive the round trip.
            dest.writeString(ShareApptVisitCount);
        }
    }
}
