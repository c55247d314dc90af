/*
 * Holds the poster-by-type response: an OK flag and a list of template entries, each with ids, a
 * title and a cover path. fastjson fills it through the public setters when PosterTypeActivity
 * parses the reply. That activity then shows each entry's title and cover in the grid and forwards
 * both when the entry is tapped.
 */
package com.dalvilia.izzb.sharepost.bean;

import java.util.List;

/**
 * 根据类型获取海报模板
 */

public class Poster {

    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private int PTID;
        private int MerchantID;
        /**
         * The category this entry belongs to, matching the TypeID sent in the request.
         */
        private int TypeID;
        private String Title;
        private String CoverPath;

        public int getPTID() {
            return PTID;
        }

        public void setPTID(int PTID) {
            this.PTID = PTID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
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
    }
}
