/*
 * Holds one page of results as a RecordCount plus a list of DataBean entries, with plain getters
 * and setters on both levels. Only the inner DataBean is Parcelable, so single entries can go into
 * an Android Parcel but the outer holder cannot. writeToParcel and the Parcel constructor form a
 * pair: the constructor reads back twenty values in exactly the order writeToParcel emits them.
 * ApplyTime is the one field outside that pair, so an entry rebuilt from a Parcel has it null.
 */
package com.dalvilia.izzb.homePage.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ActivitySelectionBean {

    /**
     * Stored independently of Data; nothing here keeps it equal to Data's size, so the two can
     * differ.
     */
    private int RecordCount;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that change it change this object;
     * null until setData is called.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    private List <DataBean> Data;

    /**
     * One entry of the list; it implements Parcelable by hand, writing five ints, four booleans
     * and eleven strings.
     */
    public static class DataBean implements Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them; a read out of step shifts
         * every later value into the wrong field, so a new field must be added at the same
         * position in both methods.
         */
        protected DataBean(Parcel in) {
            ROWID = in.readInt();
            NoticeID = in.readInt();
            MerchantID = in.readInt();
            Title = in.readString();
            CoverPath = in.readString();
            Description = in.readString();
            Content = in.readString();
            AddTime = in.readString();
            PVCount = in.readInt();
            // Booleans travel as one byte each; any nonzero byte reads as true, so the 1 written
            // for IsTop true comes back as true and 0 as false.
            IsTop = in.readByte() != 0;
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
         * Android looks up this static CREATOR field by name to rebuild DataBean objects and
         * arrays from a Parcel.
         */
        public static final Creator <DataBean> CREATOR = new Creator <DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates the array; its slots stay null until the caller fills them.
                return new DataBean[size];
            }
        };

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getNoticeID() {
            return NoticeID;
        }

        public void setNoticeID(int NoticeID) {
            this.NoticeID = NoticeID;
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

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getPVCount() {
            return PVCount;
        }

        public void setPVCount(int PVCount) {
            this.PVCount = PVCount;
        }

        public boolean isIsTop() {
            return IsTop;
        }

        public void setIsTop(boolean IsTop) {
            this.IsTop = IsTop;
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

        /**
         * ApplyTime is typed Object, so callers must cast the returned value before using it as
         * anything more specific.
         */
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
         * ShareCount, SharePVCount and ShareApptVisitCount are Strings, not ints, both in memory
         * and in the Parcel, so numeric use needs parsing first.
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

        private int ROWID;
        private int NoticeID;
        private int MerchantID;
        private String Title;
        private String CoverPath;
        private String Description;
        private String Content;
        private String AddTime;
        private int PVCount;
        private boolean IsTop;
        private boolean IsShow;
        private boolean IsVerify;
        private boolean IsApplyShow;
        private int ShowStatus;
        private String ApplyShowRemark;
        private Object ApplyTime;
        private String ShareUrl;
        private String ShareWxUrl;
        private String ShareCount;
        private String SharePVCount;
        private String ShareApptVisitCount;

        /**
         * No-argument constructor leaves every field at its Java default (0, false or null) for
         * filling through setters.
         */
        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(ROWID);
            parcel.writeInt(NoticeID);
            parcel.writeInt(MerchantID);
            parcel.writeString(Title);
            parcel.writeString(CoverPath);
            parcel.writeString(Description);
            parcel.writeString(Content);
            parcel.writeString(AddTime);
            parcel.writeInt(PVCount);
            // Each boolean becomes byte 1 for true or 0 for false, matching the != 0 test on the
            // read side.
            parcel.writeByte((byte) (IsTop ? 1 : 0));
            parcel.writeByte((byte) (IsShow ? 1 : 0));
            parcel.writeByte((byte) (IsVerify ? 1 : 0));
            parcel.writeByte((byte) (IsApplyShow ? 1 : 0));
            parcel.writeInt(ShowStatus);
            parcel.writeString(ApplyShowRemark);
            parcel.writeString(ShareUrl);
            parcel.writeString(ShareWxUrl);
            parcel.writeString(ShareCount);
            parcel.writeString(SharePVCount);
            parcel.writeString(ShareApptVisitCount);
        }
    }
}
