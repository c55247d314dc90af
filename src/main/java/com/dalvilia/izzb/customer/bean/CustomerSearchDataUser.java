/*
 * Carries an OK flag and a list of users, each a numeric ID with a remark name whose toString is
 * the label shown for that user.
 */
package com.dalvilia.izzb.customer.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchDataUser {

    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Creates and stores an empty list when none was set, so this getter does not return null and
     * additions to it persist in the bean.
     */
    public List<MessageBean> getMessage() {
        if (Message == null) {
            Message = new ArrayList<>();
        }
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        public MessageBean(int userID, String remarkName) {
            this.UserID = userID;
            this.RemarkName = remarkName;
        }

        public MessageBean() {


        }

        private int UserID;
        private String RemarkName;

        @Override
        public String toString() {
            // A user with no remark name shows as an empty string rather than the text "null".
            if (RemarkName==null){
                return "";
            }



            return RemarkName ;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }
    }
}
