/*
 * Holds a list result from a JSON reply: a count plus a list of DataBean items. Each DataBean
 * describes a project with its cover, names, area, community, address, share links and share
 * counts. Each DataBean also keeps the viewers of its share as a JSON string and turns that string
 * into SiteFansBean objects on demand with fastjson. DataBean can travel through an Android
 * Parcel, writing and reading its fields in one fixed order that must match on both sides; the
 * outer wrapper cannot.
 */
package com.dalvilia.izzb.homePage.site.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Only DataBean implements Parcelable; this wrapper does not, so ReocrdCount is lost when only the
 * entries are put into a Parcel.
 */
public class SiteSelectionBean {

    /**
     * ReocrdCount is set on its own. Nothing here derives it from Data.size(), so the two values
     * can differ.
     */
    private int ReocrdCount;
    /**
     * Data stays null, not empty, when the payload has no such key. setData keeps the caller's
     * list itself.
     */
    private List<DataBean> Data;

    public int getReocrdCount() {
        return ReocrdCount;
    }

    public void setReocrdCount(int ReocrdCount) {
        this.ReocrdCount = ReocrdCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean implements Parcelable {

        private int ProjectID;
        private String CoverPath;
        private String ProjectName;
        private String ProjectInsideName;
        private String Style;
        private String HouseType;
        private float Area;
        private int CommunityID;
        private String CommunityName;
        private String Address;
        private int state;
        private String ShareUrl;
        private String ShareWxUrl;
        /**
         * ShareCount, SharePVCount, ShareApptVisitCount and ShareViewsUserCount are strings, so a
         * caller needs an explicit conversion before doing any arithmetic on them.
         */
        private String ShareCount;
        private String SharePVCount;
        private String ShareApptVisitCount;
        /**
         * Raw JSON array text of viewer entries, which getFansBeans parses into fansBeans.
         */
        private String ShareViewsUserJson;
        private String ShareViewsUserCount;
        private String NowStage;
        private String AddTime;
        /**
         * Cache of the parsed viewers. It is either set directly or filled lazily from
         * ShareViewsUserJson.
         */
        private List<SiteFansBean> fansBeans;

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        /**
         * The public no-argument constructor lets a JSON parser create instances; the protected
         * Parcel constructor below is used through CREATOR.
         */
        public DataBean() {

        }

        // Parsed from ShareViewsUserJson on first access when not set yet.
        public List<SiteFansBean> getFansBeans() {
            // The cache is filled only when it is null and the JSON text is present. With
            // ShareViewsUserJson null, the result stays null. Once the cache is filled, a later
            // setShareViewsUserJson does not reparse, while setFansBeans(null) makes the next call
            // parse the current text again. For the text "[]", the result is an empty list that is
            // kept. Malformed text makes parseArray throw out of this getter.
            if (fansBeans == null && ShareViewsUserJson != null) {
                fansBeans = JSON.parseArray(ShareViewsUserJson, SiteFansBean.class);
            }
            return fansBeans;
        }

        public void setFansBeans(List<SiteFansBean> fansBeans) {
            this.fansBeans = fansBeans;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getProjectInsideName() {
            return ProjectInsideName;
        }

        public void setProjectInsideName(String ProjectInsideName) {
            this.ProjectInsideName = ProjectInsideName;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public float getArea() {
            return Area;
        }

        public void setArea(float Area) {
            this.Area = Area;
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

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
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

        public String getShareViewsUserJson() {
            return ShareViewsUserJson;
        }

        public void setShareViewsUserJson(String ShareViewsUserJson) {
            this.ShareViewsUserJson = ShareViewsUserJson;
        }

        public String getShareViewsUserCount() {
            return ShareViewsUserCount;
        }

        public void setShareViewsUserCount(String ShareViewsUserCount) {
            this.ShareViewsUserCount = ShareViewsUserCount;
        }

        public String getNowStage() {
            return NowStage;
        }

        public void setNowStage(String NowStage) {
            this.NowStage = NowStage;
        }

        /**
         * Reads 21 values in exactly the order writeToParcel writes them, with fansBeans 20th and
         * AddTime last. Adding a field means inserting its read and its write at the same
         * position; otherwise every later value shifts into the wrong field.
         */
        protected DataBean(Parcel in) {
            ProjectID = in.readInt();
            CoverPath = in.readString();
            ProjectName = in.readString();
            ProjectInsideName = in.readString();
            Style = in.readString();
            HouseType = in.readString();
            Area = in.readFloat();
            CommunityID = in.readInt();
            CommunityName = in.readString();
            Address = in.readString();
            state = in.readInt();
            ShareUrl = in.readString();
            ShareWxUrl = in.readString();
            ShareCount = in.readString();
            SharePVCount = in.readString();
            ShareApptVisitCount = in.readString();
            ShareViewsUserJson = in.readString();
            ShareViewsUserCount = in.readString();
            NowStage = in.readString();
            // createTypedArrayList returns null when the writer wrote a null list, so fansBeans
            // may come back null. getFansBeans then rebuilds it from ShareViewsUserJson, which was
            // also carried across.
            fansBeans = in.createTypedArrayList(SiteFansBean.CREATOR);
            AddTime = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when unparcelling. newArray only
         * allocates an empty array of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ProjectID);
            dest.writeString(CoverPath);
            dest.writeString(ProjectName);
            dest.writeString(ProjectInsideName);
            dest.writeString(Style);
            dest.writeString(HouseType);
            dest.writeFloat(Area);
            dest.writeInt(CommunityID);
            dest.writeString(CommunityName);
            dest.writeString(Address);
            dest.writeInt(state);
            dest.writeString(ShareUrl);
            dest.writeString(ShareWxUrl);
            dest.writeString(ShareCount);
            dest.writeString(SharePVCount);
            dest.writeString(ShareApptVisitCount);
            dest.writeString(ShareViewsUserJson);
            dest.writeString(ShareViewsUserCount);
            dest.writeString(NowStage);
            // Writes the field directly rather than calling getFansBeans. If the list was never
            // parsed, a null list goes into the Parcel, and the receiver parses it on first
            // access.
            dest.writeTypedList(fansBeans);
            dest.writeString(AddTime);
        }
    }
}
