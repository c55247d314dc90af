/*
 * Holds a review-route result as plain mutable fields: an OK flag plus one Message payload with
 * days, hours and minutes as doubles and a list of review levels. Each level names a user, a
 * department and a remark name, and carries its own list of users typed as
 * ReviewUsers.MessageBean, so the user entry shape is shared with ReviewUsers. Apart from one
 * lazily created list, the getters only return fields.
 */
package com.dalvilia.izzb.personal.leave;

import java.util.ArrayList;
import java.util.List;

public class ReviewDepartment {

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

    public static class MessageBean {

        /**
         * Days, hours and minutes are doubles, so fractional values such as 1.5 days are kept as
         * given; nothing here converts one unit into another.
         */
        private double days;
        private double hours;
        private double minutes;
        private List<ReviewLevelListBean> reviewLevelList;

        public double getDays() {
            return days;
        }

        public void setDays(double days) {
            this.days = days;
        }

        public double getHours() {
            return hours;
        }

        public void setHours(double hours) {
            this.hours = hours;
        }

        public double getMinutes() {
            return minutes;
        }

        public void setMinutes(double minutes) {
            this.minutes = minutes;
        }

        /**
         * Never returns null: a missing list is replaced by a new empty ArrayList and stored, so
         * items a caller adds to the returned list stay in this bean. After
         * setReviewLevelList(null) the next call creates a fresh empty list.
         */
        public List<ReviewLevelListBean> getReviewLevelList() {
            if (reviewLevelList == null) {
                reviewLevelList = new ArrayList<>();
            }
            return reviewLevelList;
        }

        public void setReviewLevelList(List<ReviewLevelListBean> reviewLevelList) {
            this.reviewLevelList = reviewLevelList;
        }

        public static class ReviewLevelListBean {

            private int Level;
            private int UserID;
            private int DepartmentID;
            private String DepartmentName;
            private String RemarkName;
            private List<ReviewUsers.MessageBean> Users;

            public int getLevel() {
                return Level;
            }

            public void setLevel(int Level) {
                this.Level = Level;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            /**
             * Unlike getReviewLevelList, this returns the field as set, so it is null until
             * setUsers is called and callers must check before iterating.
             */
            public List<ReviewUsers.MessageBean> getUsers() {
                return Users;
            }

            public void setUsers(List<ReviewUsers.MessageBean> users) {
                Users = users;
            }
        }
    }
}
