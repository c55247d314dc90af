/*
 * Holds a list of customer levels; unlike the other wrappers in this package, Message is a List of
 * MessageBean rather than a single object, so callers must handle both an empty and a null list.
 * Each level stores its ids, name, order index, cover path, remark and customer count as plain
 * values.
 */
package com.dalvilia.izzb.customer.Beans;

import java.util.List;

public class CustomersLevelData {
    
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
        
        private int LevelID;
        private int MerchantID;
        private String LevelName;
        /**
         * OrderIndex is only stored; the list is not sorted by it here.
         */
        private int OrderIndex;
        private String CoverPath;
        private String Remark;
        /**
         * CustomerCount is a String here, not an int as in the other beans, so numeric use needs
         * parsing and null is possible.
         */
        private String CustomerCount;
        
        public int getLevelID() {
            return LevelID;
        }
        
        public void setLevelID(int LevelID) {
            this.LevelID = LevelID;
        }
        
        public int getMerchantID() {
            return MerchantID;
        }
        
        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }
        
        public String getLevelName() {
            return LevelName;
        }
        
        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }
        
        public int getOrderIndex() {
            return OrderIndex;
        }
        
        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
        
        public String getCoverPath() {
            return CoverPath;
        }
        
        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }
        
        public String getRemark() {
            return Remark;
        }
        
        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
        
        public String getCustomerCount() {
            return CustomerCount;
        }
        
        public void setCustomerCount(String customerCount) {
            CustomerCount = customerCount;
        }
    }
}
