/*
 * Holds one share-listing result as nested mutable beans. The outer object carries a success flag
 * and a message. The message carries a record count and a list of rows, and each row carries one
 * item's identifiers, texts, cover path and share statistics. Nothing here fills or reads these
 * objects; callers use the setters and getters. Several string getters turn null into an empty
 * string so callers can render them without checks, while the other getters return the stored
 * value unchanged.
 */
package com.dalvilia.izzb.shareproject.bean;

import java.util.List;

public class ActShare {


    /**
     * getMessage returns null until setMessage is called, whatever OK holds, so a true OK does not
     * guarantee a message is present.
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

    /**
     * Pairs a count with the rows it describes; the two are set separately, so nothing keeps them
     * in step.
     */
    public static class MessageBean {

        /**
         * Stored on its own and never compared with Data's size, so it may differ from the number
         * of rows actually present.
         */
        private int RecordCount;
        /**
         * The list is kept and returned by reference, so changes made through the returned list
         * show up in this bean; it stays null until set.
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
         * One listed item, with its identifiers, display texts, cover path, view count and share
         * figures.
         */
        public static class DataBean {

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
            private String ShareUrl;
            /**
             * The share statistics from here down are strings, unlike the int PVCount, so any
             * arithmetic on them needs parsing by the caller.
             */
            private String ShareCount;
            private String SharePVCount;
            private String ShareApptVisitCount;
            private String ShareWxUrl;
            /**
             * Unlike the share URL getter, this one returns null as is when nothing was set.
             */
            public String getShareWxUrl() {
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

            /**
             * Returns "" in place of null, so a row without a title still yields a usable string.
             * getDescription and the share getters below follow the same rule.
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

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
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

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            /**
             * Kept as raw text; no date parsing or format check happens here.
             */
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

            /**
             * A missing share URL comes back as "", which callers cannot tell apart from an empty
             * string that was set explicitly.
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

            /**
             * An unset count reads as "", not "0", so a caller that parses it must handle the
             * empty case.
             */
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
        }
    }
}
