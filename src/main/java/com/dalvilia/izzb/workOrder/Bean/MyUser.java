/*
 * Pairs a user's String ID and remark name with a toUserType int, which has no initializer and so
 * reads 0 until set; each accessor only stores or returns its value.
 */
package com.dalvilia.izzb.workOrder.Bean;

public class MyUser {
    private String UserID;
    private String RemarkName;

    private int toUserType ;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public int getToUserType() {
        return toUserType;
    }

    public void setToUserType(int toUserType) {
        this.toUserType = toUserType;
    }
}
