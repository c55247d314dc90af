/*
 * Holds a parsed guide response: a success flag and a message that carries a record count and a
 * list of guide entries. Each entry is a plain bean whose getters return the stored values, except
 * getContent, which normalizes the HTML body before returning it. Setters store their argument as
 * given, with no copying or checks.
 */
package com.dalvilia.izzb.guide.bean;

import java.util.List;

/**
 * des:指南实体
 */
public class Guide {

    /**
     * Payload of the response; null until setMessage is called.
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
     * Result page of the response; RecordCount is stored separately from Data and is not derived
     * from the list's size.
     */
    public static class MessageBean {

        private int RecordCount;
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
         * One guide entry with text fields, a view counter in LookCount and a numeric Status, all
         * written through the setters.
         */
        public static class DataBean {

            private int ROWID;
            private int GuideID;
            private String Title;
            private String Remark;
            private String CoverPath;
            private String Content;
            private String RemarkName;
            private String Source;
            private int LookCount;
            private String AddTime;
            private int Status;

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getGuideID() {
                return GuideID;
            }

            public void setGuideID(int GuideID) {
                this.GuideID = GuideID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }

            /**
             * Returns the HTML body with root-relative image sources made absolute, and stores
             * that result back into Content, so calling this getter changes the bean.
             */
            public String getContent() {
                // A null body becomes the empty string and stays so, so callers never get null
                // from this getter.
                if (Content==null){
                    Content="";
                }
                // Only the exact double-quoted form that starts with a slash is rewritten, for
                // example <img src="/a.png"> gains the fixed host prefix before a.png; an already
                // rewritten source no longer matches, so repeated calls do not prefix twice.
                Content=Content.replace("<img src=\"/","<img src=\"http://admin.example/");
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getSource() {
                return Source;
            }

            public void setSource(String Source) {
                this.Source = Source;
            }

            public int getLookCount() {
                return LookCount;
            }

            public void setLookCount(int LookCount) {
                this.LookCount = LookCount;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }
        }
    }
}
