/*
 * Groups the people attached to a project into two lists, owner entries and general user entries,
 * each modelled by its own nested static class. The outer type only stores the two list references
 * and returns whatever was set, so either list is null until assigned; nothing here copies,
 * filters or merges them. Both nested types are plain field holders with direct getters and
 * setters, and the one exception is getUserTypeName, which turns null into an empty string. Owner
 * and user entries repeat several of the same fields without sharing a common base type.
 */
package com.dalvilia.izzb.projectEntity.beans;

import java.util.List;

/**
 * No constructor is declared; callers build it with the implicit no-argument constructor and fill
 * both lists through the setters.
 */
public class ProjectUserBean {

    /**
     * Both lists are held by reference, so changes a caller makes to a list after setting it show
     * through the matching getter.
     */
    private List<OwnerUserListBean> OwnerUserList;
    private List<UserListBean> UserList;

    public List<UserListBean> getUserList() {
        return UserList;
    }

    public void setUserList(List<UserListBean> userList) {
        UserList = userList;
    }

    public List<OwnerUserListBean> getOwnerUserList() {
        return OwnerUserList;
    }

    public void setOwnerUserList(List<OwnerUserListBean> ownerUserList) {
        OwnerUserList = ownerUserList;
    }

    /**
     * Static nested, so instances need no enclosing ProjectUserBean and can be created and filled
     * on their own.
     */
    public static class OwnerUserListBean {
        private int ID;
        private int MerchantID;
        private int ProjectID;
        private int UserID;
        private String RemarkName;
        /**
         * Two independent flags for an owner entry; nothing here ties either one to the other or
         * to any other field.
         */
        private boolean IsMianOwer;
        private boolean IsAudit;
        private String RealLogo;
        private String HxUserName;
        private String Alias;
        private int DeviceType;
        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        /**
         * Declared after its own accessors; placement makes no difference and the field behaves
         * like the others.
         */
        private String Mobile;

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }


        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String realLogo) {
            RealLogo = realLogo;
        }


        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String alias) {
            Alias = alias;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int deviceType) {
            DeviceType = deviceType;
        }

        public int getID() {
            return ID;
        }

        /**
         * The parameter shares the field's name, so this. is needed; without it the assignment
         * would write the parameter back to itself and leave the field at 0.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int projectID) {
            ProjectID = projectID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        public boolean isIsMianOwer() {
            return IsMianOwer;
        }

        /**
         * The parameter shadows the field here too, so this. is what selects the field.
         */
        public void setIsMianOwer(boolean IsMianOwer) {
            this.IsMianOwer = IsMianOwer;
        }

        public boolean isIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(boolean IsAudit) {
            this.IsAudit = IsAudit;
        }
    }

    /**
     * Entry for a general project user; unlike the owner entry it also carries a department id and
     * name, a user type with its name, a notification text field, a type and an ordering index.
     */
    public static class UserListBean {
        /**
         * ProjectUserID is a separate field from UserID and SysUserID; this class stores all three
         * without relating them.
         */
        private int ProjectUserID;

        public int getProjectUserID() {
            return ProjectUserID;
        }

        public void setProjectUserID(int projectUserID) {
            ProjectUserID = projectUserID;
        }

        private int MerchantID;
        private int ProjectID;
        private int UserID;
        private boolean IsImportant;
        private String AddTime;
        private String RemarkName;
        private int UserType;
        private int DepartmentID;

        private String UserTypeName;

        public String getUserTypeName() {
            // Null is turned into an empty string so callers can append or compare the name
            // without a null check; an empty value set explicitly is returned as is. No other
            // getter in this file does this, so the rest may still return null.
            return UserTypeName == null ? "" : UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }

        private String RealLogo;
        private int SysUserID;
        private String Mobile;
        private String HxUserName;
        private int DeviceType;
        private String Alias;
        /**
         * Stored as text only; this class never parses it, so a malformed value is kept and
         * returned without error.
         */
        private String NoticeOnOffJSON;
        private int OrderIndex;
        private int Type;
        private String DepartmentName;

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String departmentName) {
            DepartmentName = departmentName;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int departmentID) {
            DepartmentID = departmentID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int type) {
            Type = type;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }



        public String getNoticeOnOffJSON() {
            return NoticeOnOffJSON;
        }

        public void setNoticeOnOffJSON(String noticeOnOffJSON) {
            NoticeOnOffJSON = noticeOnOffJSON;
        }


        public String getAlias() {
            return Alias;
        }

        public void setAlias(String alias) {
            Alias = alias;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int deviceType) {
            DeviceType = deviceType;
        }


        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String hxUserName) {
            HxUserName = hxUserName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }
        public int getSysUserID() {
            return SysUserID;
        }

        public void setSysUserID(int sysUserID) {
            SysUserID = sysUserID;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String realLogo) {
            RealLogo = realLogo;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public String getAddTime() {
            return AddTime;
        }

        /**
         * The parameter is named like the field, so this. selects the field.
         */
        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int projectID) {
            ProjectID = projectID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int userID) {
            UserID = userID;
        }

        /**
         * Accessor is is plus the field name, so the method name doubles the Is.
         */
        public boolean isIsImportant() {
            return IsImportant;
        }

        public void setIsImportant(boolean isImportant) {
            IsImportant = isImportant;
        }

    }
}
