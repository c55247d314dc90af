/*
 * Pairs an OK flag with a list of user entries, each holding only a numeric user ID and a remark
 * name; ReviewDepartment's review levels reuse the same entry type.
 */
package com.dalvilia.izzb.personal.leave;

import java.util.List;

public class ReviewUsers {

    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Returns the list as set, so it is null until setMessage is called.
     */
    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {

        private int UserID;
        private String RemarkName;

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
