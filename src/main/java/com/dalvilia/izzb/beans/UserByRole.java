/*
 * Pairs a user id with a remark name; both start as "" but the setters accept null, which toString
 * then prints inside the quotes as null, and the getters return values as stored.
 */
package com.dalvilia.izzb.beans;

public class UserByRole {
    String UserID = "";
    String RemarkName = "";

    @Override
    public String toString() {
        return "UserByRole{" +
                "UserID='" + UserID + '\'' +
                ", RemarkName='" + RemarkName + '\'' +
                '}';
    }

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
}
