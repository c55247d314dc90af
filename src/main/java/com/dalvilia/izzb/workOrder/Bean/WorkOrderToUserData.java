package com.dalvilia.izzb.workOrder.Bean;

/**
 * Holder of the receivers that getWorkOrderToUserData lists; each entry is a MessageBean.
 */
public class WorkOrderToUserData {

    public static class MessageBean {
        private int ToUserID;
        private String RemarkName;

        public int getToUserID() {
            return ToUserID;
        }

        public void setToUserID(int toUserID) {
            ToUserID = toUserID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }
    }
}
