/*
 * Holds the category-list response: an OK flag and entries with a TypeID, MerchantID, name and
 * OrderIndex. PosterTypeActivity puts a null before the parsed entries and uses TypeID both as the
 * key for highlighting and as the parameter of the poster request.
 */
package com.dalvilia.izzb.sharepost.bean;

import java.util.List;

public class PosterType {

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

    public void setMessage(List<MessageBean> message) {
        Message = message;
    }

    public static class MessageBean {

        private int TypeID;
        private int MerchantID;
        /**
         * Used as the label of each strip item; the null placeholder gets a fixed label instead.
         */
        private String TypeName;
        private int OrderIndex;

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int typeID) {
            TypeID = typeID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String typeName) {
            TypeName = typeName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }
    }
}
