/*
 * Holds one project-share listing result as nested mutable beans. An outer success flag and
 * message wrap a record count and a list of project rows. Each row carries names, style, house
 * type, area, address, state and share statistics. A row can also turn its JSON list of viewers
 * into SiteFansBean objects on first request and cache the result. getShareDesc joins house type,
 * style and area with slashes, and those two text getters supply "" for null so the join never
 * prints null.
 */
package com.dalvilia.izzb.shareproject.bean;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.homePage.site.bean.SiteFansBean;

import java.util.List;

public class ProjectShare {


    /**
     * Null until setMessage is called; OK is stored separately and does not imply a message is
     * present.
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
         * Spelled ReocrdCount here, unlike RecordCount in the sibling beans, with matching
         * getReocrdCount and setReocrdCount. It is not checked against Data's size.
         */
        private int ReocrdCount;
        /**
         * Kept and returned by reference; null until setData is called.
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

        public static class DataBean {

            private int ProjectID;
            private String CoverPath;
            private String ProjectName;
            private String ProjectInsideName;
            private String Style;
            private String HouseType;
            /**
             * A float, so getShareDesc prints it through float-to-string conversion, e.g. 85.5
             * prints as 85.5 and 90 prints as 90.0.
             */
            private float Area;
            private String ShareUrl;
            private String ShareWxUrl;
            private String ShareCount;
            private String SharePVCount;
            private String ShareApptVisitCount;
            private int CommunityID;
            private String CommunityName;
            private String Address;
            private String AddTime;
            /**
             * An int stored and returned unchanged; nothing here gives its values a meaning.
             */
            private int state;
            /**
             * Raw JSON text that getFansBeans parses into fansBeans; it is kept as set even after
             * parsing.
             */
            private String ShareViewsUserJson;
            /**
             * Cache filled lazily by getFansBeans or directly by setFansBeans; once non-null, it
             * is never rebuilt from the JSON.
             */
            private List<SiteFansBean> fansBeans;
            private String ShareViewsUserCount;
            private String NowStage;

            /**
             * Parses ShareViewsUserJson with fastjson only when no list is cached yet and the JSON
             * text is present. Later calls return the cached list. If the JSON is null, the result
             * is null and parsing is retried on the next call.
             */
            public List<SiteFansBean> getFansBeans() {
                if (fansBeans == null) {
                    if (ShareViewsUserJson != null) {
                        fansBeans = JSON.parseArray(ShareViewsUserJson, SiteFansBean.class);
                    }
                }
                return fansBeans;
            }

            /**
             * Replaces the cache outright; passing null makes the next getFansBeans call parse the
             * stored JSON again.
             */
            public void setFansBeans(List<SiteFansBean> fansBeans) {
                this.fansBeans = fansBeans;
            }

            public String getShareWxUrl() {
                return ShareWxUrl;
            }

            public void setShareWxUrl(String shareWxUrl) {
                ShareWxUrl = shareWxUrl;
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

            /**
             * Returns "" for null, so getShareDesc never prints the word null for a missing style.
             */
            public String getStyle() {
                if (Style == null) {
                    return "";
                }
                return Style;
            }

            public void setStyle(String Style) {
                this.Style = Style;
            }

            /**
             * Same null-to-empty rule as getStyle, since both feed getShareDesc.
             */
            public String getHouseType() {
                if (HouseType == null) {
                    return "";
                }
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

            /**
             * Returns the raw value, null included, unlike the share count getters below.
             */
            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String ShareUrl) {
                this.ShareUrl = ShareUrl;
            }

            public String getShareCount() {
                if (ShareCount == null) {
                    return "";
                }
                return ShareCount;
            }

            public void setShareCount(String shareCount) {
                ShareCount = shareCount;
            }

            public String getSharePVCount() {
                if (SharePVCount == null) {
                    return "";
                }
                return SharePVCount;
            }

            public void setSharePVCount(String sharePVCount) {
                SharePVCount = sharePVCount;
            }

            public String getShareApptVisitCount() {
                if (ShareApptVisitCount == null) {
                    return "";
                }
                return ShareApptVisitCount;
            }

            public void setShareApptVisitCount(String shareApptVisitCount) {
                ShareApptVisitCount = shareApptVisitCount;
            }

            /**
             * Joins house type, style and area with "/" and adds "㎡" without merging empty parts.
             * "Flat", "Modern" and 85.5 give "Flat/Modern/85.5㎡", while two empty texts and 90
             * give "//90.0㎡".
             */
            public String getShareDesc() {
                return getHouseType() + "/" + getStyle() + "/" + getArea() + "㎡";
            }

            public int getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(int communityID) {
                CommunityID = communityID;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String communityName) {
                CommunityName = communityName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }


            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String addTime) {
                AddTime = addTime;
            }

            public String getShareViewsUserJson() {
                return ShareViewsUserJson;
            }

            /**
             * Does not clear fansBeans, so a list that is already cached keeps being returned
             * after new JSON is set.
             */
            public void setShareViewsUserJson(String shareViewsUserJson) {
                ShareViewsUserJson = shareViewsUserJson;
            }

            public String getShareViewsUserCount() {
                return ShareViewsUserCount;
            }

            public void setShareViewsUserCount(String shareViewsUserCount) {
                ShareViewsUserCount = shareViewsUserCount;
            }

            public String getNowStage() {
                return NowStage;
            }

            public void setNowStage(String nowStage) {
                NowStage = nowStage;
            }
        }
    }
}
