/*
 * Holds one content-share listing result as nested mutable beans. An outer success flag and
 * message wrap a record count and a list of content rows. Each row carries texts, cover and link
 * paths, location strings, counters and share statistics. Many string getters here, including the
 * share URLs, return "" for null. getShareDesc picks the text used as a share description,
 * preferring the small title and otherwise falling back to the description.
 */
package com.dalvilia.izzb.shareproject.bean;

import com.dalvilia.izzb.utils.StringUtils;

import java.util.List;

public class ContentShare {


    /**
     * Null until setMessage is called; the OK flag is stored separately and does not imply a
     * message exists.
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
         * Set independently of Data, so it is not guaranteed to match the list's size.
         */
        private int RecordCount;
        /**
         * Kept and returned by reference; null until setData is called.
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
         * One content row. About half of its string getters replace null with "", and getShareDesc
         * combines two of those fields.
         */
        public static class DataBean {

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
            /**
             * The only lower-case field in this row; its getter and setter pair is getPubDate and
             * setPubDate.
             */
            private String pubDate;
            private int ReplyCount;
            private String SmallTitleColor;
            private String SmallTitle;
            private String VideoAddr;
            private String Address;
            /**
             * Both coordinate values are strings and are not parsed or range-checked here.
             */
            private String AddressX;
            private String Addressy;
            private String WxMinCoverPath;
            private int WxMinOrderIndex;
            private String ShareUrl;
            /**
             * Share statistics are strings, unlike the int Hits and ReplyCount, and read as ""
             * when unset.
             */
            private String ShareCount;
            private String SharePVCount;
            private String ShareApptVisitCount;
            private String ShareWxUrl;

            /**
             * Remark and RecommendTime are stored and returned unchanged, with no null
             * replacement.
             */
            private String Remark;
            private String RecommendTime;

            public String getRecommendTime() {
                return RecommendTime;
            }

            public void setRecommendTime(String recommendTime) {
                RecommendTime = recommendTime;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                Remark = remark;
            }
            /**
             * Returns "" when unset, unlike the same getter in the activity and case beans, which
             * return null.
             */
            public String getShareWxUrl() {
                if (ShareWxUrl == null) {
                    return "";
                }
                return ShareWxUrl;
            }

            public void setShareWxUrl(String shareWxUrl) {
                ShareWxUrl = shareWxUrl;
            }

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

            /**
             * A missing title reads as "", so callers can place it in a share card without a null
             * check.
             */
            public String getTitle() {
                if (Title == null) {
                    return "";
                }
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getDescription() {
                if (Description == null) {
                    return "";
                }
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            /**
             * An unset cover path reads as "", which a caller must treat as "no image" rather than
             * as a path.
             */
            public String getCoverPath() {
                if (CoverPath == null) {
                    return "";
                }
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            /**
             * Returns the raw link, null included, unlike getShareUrl below.
             */
            public String getLink() {
                return Link;
            }

            public void setLink(String Link) {
                this.Link = Link;
            }

            /**
             * Null becomes "", so an item with no body text still yields a string.
             */
            public String getContentText() {
                if (ContentText == null) {
                    return "";
                }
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

            /**
             * Returns "" for null; getShareDesc decides between this and the description by
             * testing the raw field.
             */
            public String getSmallTitle() {
                if (SmallTitle == null) {
                    return "";
                }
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

            /**
             * A missing share URL reads as "", which cannot be told apart from an empty one set
             * explicitly.
             */
            public String getShareUrl() {
                if (ShareUrl == null) {
                    return "";
                }
                return ShareUrl;
            }

            public void setShareUrl(String shareUrl) {
                ShareUrl = shareUrl;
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
             * Tests the raw SmallTitle with the project's StringUtils.isEmpty. When that reports
             * empty, the description is returned, and it is "" if that field is also null.
             * Otherwise the small title is returned. For example, SmallTitle "Spring tips" returns
             * that text even when Description is set, while a null SmallTitle with Description
             * "Guide" returns "Guide".
             */
            public String getShareDesc() {
                if (StringUtils.isEmpty(SmallTitle)) {
                    return getDescription();
                } else {
                    return getSmallTitle();
                }

            }
        }
    }
}
