/*
 * Holds a RecordCount and a list of DataBean entries, with getters and setters on both levels.
 * Only DataBean is Parcelable: writeToParcel writes thirty-two of its fields as eight ints, three
 * booleans and twenty-one strings, and the Parcel constructor reads them back in exactly that
 * order. ApplyTime, the thirty-third field, takes no part in that exchange, so a copy rebuilt from
 * a Parcel has ApplyTime null while every other field matches.
 */
package com.dalvilia.izzb.homePage.ad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdBean {

    /**
     * Kept apart from Data; setting one does not update the other, so RecordCount may differ from
     * Data.size().
     */
    private int RecordCount;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    /**
     * Hands out the held list itself, so edits through the returned reference change this holder;
     * returns null before any setData call.
     */
    public List <DataBean> getData() {
        return Data;
    }

    public void setData(List <DataBean> data) {
        Data = data;
    }

    /**
     * Null until assigned through setData, as there is no initializer.
     */
    private List <DataBean> Data;

    /**
     * A single list entry with thirty-three fields; its Parcelable code copies them one at a time,
     * so every field change needs matching edits in both Parcel methods.
     */
    public static class DataBean implements Parcelable {

        private int ROWID;
        private int ContentID;
        private String Title;
        private String Description;
        private String CoverPath;
        private String Link;
        private String ContentText;
        private String Author;
        private String Source;
        private int Hits;
        private int CatalogID;
        private int MerchantID;
        private String pubDate;
        private int ReplyCount;
        /**
         * SmallTitleColor is a String, so a color value stays in whatever text form it was set
         * with; nothing here parses it.
         */
        private String SmallTitleColor;
        private String SmallTitle;
        private String VideoAddr;
        private String Address;
        /**
         * AddressX and Addressy are Strings, not numbers, and go through the Parcel as strings;
         * the lower-case y in Addressy is kept by its getter and setter too.
         */
        private String AddressX;
        private String Addressy;
        private String WxMinCoverPath;
        /**
         * WxMinOrderIndex is an int, defaulting to 0 on a DataBean built with the empty
         * constructor.
         */
        private int WxMinOrderIndex;
        private boolean IsShow;
        private boolean IsVerify;
        private boolean IsApplyShow;
        private int ShowStatus;
        private String ApplyShowRemark;
        /**
         * Declared Object, so its getter returns Object and callers must cast to use it.
         */
        private Object ApplyTime;
        private String ShareUrl;
        private String ShareWxUrl;
        private String ShareCount;
        private String SharePVCount;
        private String ShareApptVisitCount;

        /**
         * Empty constructor: all ints start at 0, booleans at false, and strings and ApplyTime at
         * null.
         */
        public DataBean() {
        }

        /**
         * Reads the thirty-two parcelled values back in writeToParcel's order; each int, string or
         * byte read must line up with the matching write, or every value after the first mismatch
         * lands in the wrong field. For example, swapping the reads of Title and Description would
         * silently exchange those two strings, since both are read with readString.
         */
        protected DataBean(Parcel in) {
            ROWID = in.readInt();
            ContentID = in.readInt();
            Title = in.readString();
            Description = in.readString();
            CoverPath = in.readString();
            Link = in.readString();
            ContentText = in.readString();
            Author = in.readString();
            Source = in.readString();
            Hits = in.readInt();
            CatalogID = in.readInt();
            MerchantID = in.readInt();
            pubDate = in.readString();
            ReplyCount = in.readInt();
            SmallTitleColor = in.readString();
            SmallTitle = in.readString();
            VideoAddr = in.readString();
            Address = in.readString();
            AddressX = in.readString();
            Addressy = in.readString();
            WxMinCoverPath = in.readString();
            WxMinOrderIndex = in.readInt();
            // Booleans come back from one byte each; 1 gives true, 0 gives false, and any other
            // nonzero byte would also give true.
            IsShow = in.readByte() != 0;
            IsVerify = in.readByte() != 0;
            IsApplyShow = in.readByte() != 0;
            ShowStatus = in.readInt();
            ApplyShowRemark = in.readString();
            ShareUrl = in.readString();
            ShareWxUrl = in.readString();
            ShareCount = in.readString();
            SharePVCount = in.readString();
            ShareApptVisitCount = in.readString();
        }

        /**
         * Android finds this static CREATOR by name when it unparcels DataBean values, single or
         * in arrays.
         */
        public static final Creator <DataBean> CREATOR = new Creator <DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Creates an array of the requested size with every slot null; the caller fills it
                // afterwards.
                return new DataBean[size];
            }
        };

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getContentID() {
            return ContentID;
        }

        public void setContentID(int ContentID) {
            this.ContentID = ContentID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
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

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }

        public String getContentText() {
            return ContentText;
        }

        public void setContentText(String ContentText) {
            this.ContentText = ContentText;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String Author) {
            this.Author = Author;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String Source) {
            this.Source = Source;
        }

        public int getHits() {
            return Hits;
        }

        public void setHits(int Hits) {
            this.Hits = Hits;
        }

        public int getCatalogID() {
            return CatalogID;
        }

        public void setCatalogID(int CatalogID) {
            this.CatalogID = CatalogID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        /**
         * pubDate is kept as a String, so its format is whatever was set; this class does no date
         * parsing.
         */
        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        public void setReplyCount(int ReplyCount) {
            this.ReplyCount = ReplyCount;
        }

        public String getSmallTitleColor() {
            return SmallTitleColor;
        }

        public void setSmallTitleColor(String SmallTitleColor) {
            this.SmallTitleColor = SmallTitleColor;
        }

        public String getSmallTitle() {
            return SmallTitle;
        }

        public void setSmallTitle(String SmallTitle) {
            this.SmallTitle = SmallTitle;
        }

        public String getVideoAddr() {
            return VideoAddr;
        }

        public void setVideoAddr(String VideoAddr) {
            this.VideoAddr = VideoAddr;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddressX() {
            return AddressX;
        }

        public void setAddressX(String AddressX) {
            this.AddressX = AddressX;
        }

        public String getAddressy() {
            return Addressy;
        }

        public void setAddressy(String Addressy) {
            this.Addressy = Addressy;
        }

        public String getWxMinCoverPath() {
            return WxMinCoverPath;
        }

        public void setWxMinCoverPath(String WxMinCoverPath) {
            this.WxMinCoverPath = WxMinCoverPath;
        }

        public int getWxMinOrderIndex() {
            return WxMinOrderIndex;
        }

        public void setWxMinOrderIndex(int WxMinOrderIndex) {
            this.WxMinOrderIndex = WxMinOrderIndex;
        }

        public boolean isIsShow() {
            return IsShow;
        }

        public void setIsShow(boolean IsShow) {
            this.IsShow = IsShow;
        }

        public boolean isIsVerify() {
            return IsVerify;
        }

        public void setIsVerify(boolean IsVerify) {
            this.IsVerify = IsVerify;
        }

        public boolean isIsApplyShow() {
            return IsApplyShow;
        }

        public void setIsApplyShow(boolean IsApplyShow) {
            this.IsApplyShow = IsApplyShow;
        }

        public int getShowStatus() {
            return ShowStatus;
        }

        public void setShowStatus(int ShowStatus) {
            this.ShowStatus = ShowStatus;
        }

        public String getApplyShowRemark() {
            return ApplyShowRemark;
        }

        public void setApplyShowRemark(String ApplyShowRemark) {
            this.ApplyShowRemark = ApplyShowRemark;
        }

        public Object getApplyTime() {
            return ApplyTime;
        }

        public void setApplyTime(Object ApplyTime) {
            this.ApplyTime = ApplyTime;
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

        /**
         * The three share counters are Strings rather than ints, here and in the Parcel, so
         * arithmetic on them needs parsing first.
         */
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ROWID);
            parcel.writeInt(ContentID);
            parcel.writeString(Title);
            parcel.writeString(Description);
            parcel.writeString(CoverPath);
            parcel.writeString(Link);
            parcel.writeString(ContentText);
            parcel.writeString(Author);
            parcel.writeString(Source);
            parcel.writeInt(Hits);
            parcel.writeInt(CatalogID);
            parcel.writeInt(MerchantID);
            parcel.writeString(pubDate);
            parcel.writeInt(ReplyCount);
            parcel.writeString(SmallTitleColor);
            parcel.writeString(SmallTitle);
            parcel.writeString(VideoAddr);
            parcel.writeString(Address);
            parcel.writeString(AddressX);
            parcel.writeString(Addressy);
            parcel.writeString(WxMinCoverPath);
            parcel.writeInt(WxMinOrderIndex);
            // Three booleans are written as single bytes, 1 for true and 0 for false, between
            // WxMinOrderIndex and ShowStatus.
            parcel.writeByte((byte) (IsShow ? 1 : 0));
            parcel.writeByte((byte) (IsVerify ? 1 : 0));
            parcel.writeByte((byte) (IsApplyShow ? 1 : 0));
            parcel.writeInt(ShowStatus);
            parcel.writeString(ApplyShowRemark);
            parcel.writeString(ShareUrl);
            parcel.writeString(ShareWxUrl);
            parcel.writeString(ShareCount);
            parcel.writeString(SharePVCount);
            // ShareApptVisitCount is the last value written and must stay the last value read in
            // the Parcel constructor.
            parcel.writeString(ShareApptVisitCount);
        }
    }
}
