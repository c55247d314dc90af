/*
 * Wraps two lists of user entries, UserList of UserListBean and OwnerUserList of
 * OwnerUserListBean, as a mutable bean whose getters hand back the stored list references. Neither
 * list has an initializer, so both read null until set, and callers must check for null before
 * iterating. The two nested entry types share fields such as ID, UserID, RemarkName, Mobile and
 * HxUserName. They differ in the starting value of toUserType, which is 0 for UserListBean and -1
 * for OwnerUserListBean, so an entry whose toUserType was never reassigned shows which type built
 * it.
 */
package com.dalvilia.izzb.workOrder.Bean;

import java.util.List;

public class User {
    /**
     * The list is stored as given: setUserList keeps the caller's list, so later changes to that
     * list show through getUserList.
     */
    private List<UserListBean> UserList;
    private List<OwnerUserListBean> OwnerUserList;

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
     * One UserList entry, in which UserID is a String, unlike the int IDs beside it such as
     * MerchantID and ProjectID.
     */
    public static class UserListBean {
        private int ID;
        private int MerchantID;
        private int ProjectID;
        private String UserID;
        /**
         * IsImportant gets the getter isIsImportant, so a JavaBeans-based tool reads it as the
         * property "isImportant".
         */
        private boolean IsImportant;
        private String RemarkName;
        private String SubscriberID;
        private int UserType;
        private String UserTypeName;
        private String RealLogo;
        private String Logo;
        private String NickName;
        private int SysUserID;
        private String Mobile;
        private String HxUserName;
        private int DeviceType;
        private String Alias;
        private int OrderIndex;
        private int DepartmentType;
        /**
         * Starts at 0, while OwnerUserListBean starts at -1, so untouched entries of the two types
         * differ here; any setToUserType call or mapped value overrides it.
         */
        private int toUserType = 0;

        public int getToUserType() {
            return toUserType;
        }

        public void setToUserType(int toUserType) {
            this.toUserType = toUserType;
        }

        /**
         * Because the name starts with two capitals, JavaBeans keeps the property name "ID" rather
         * than "iD".
         */
        public int getID() {
            return ID;
        }

        /**
         * These setters name their parameter after the field, so this. is required; without it,
         * this.ID = ID would become ID = ID and leave the field at 0.
         */
        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public boolean isIsImportant() {
            return IsImportant;
        }

        public void setIsImportant(boolean IsImportant) {
            this.IsImportant = IsImportant;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getSubscriberID() {
            return SubscriberID;
        }

        public void setSubscriberID(String SubscriberID) {
            this.SubscriberID = SubscriberID;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String UserTypeName) {
            this.UserTypeName = UserTypeName;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String RealLogo) {
            this.RealLogo = RealLogo;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public int getSysUserID() {
            return SysUserID;
        }

        public void setSysUserID(int SysUserID) {
            this.SysUserID = SysUserID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public int getDepartmentType() {
            return DepartmentType;
        }

        public void setDepartmentType(int DepartmentType) {
            this.DepartmentType = DepartmentType;
        }
    }

    /**
     * One OwnerUserList entry, which keeps the boolean flags IsMianOwer and IsAudit but has none
     * of the UserType, NickName or Logo fields that UserListBean carries.
     */
    public static class OwnerUserListBean {
        private int ID;
        private int MerchantID;
        private int ProjectID;
        private String UserID;
        private boolean IsMianOwer;
        private boolean IsAudit;
        private String Mobile;
        private String RemarkName;
        private String RealLogo;
        private String HxUserName;
        private String Alias;
        private int DeviceType;


        /**
         * Starts at -1 rather than the 0 used in UserListBean, so an unset value here never equals
         * the UserListBean default.
         */
        private int toUserType = -1;
        public int getToUserType() {
            return toUserType;
        }

        public void setToUserType(int toUserType) {
            this.toUserType = toUserType;
        }

        public String getMobile() {
            return Mobile;
        }

        /**
         * The Mobile and RemarkName setters assign without this. because their lower-case
         * parameters do not shadow the fields, while the other setters need this. because they
         * reuse the field names.
         */
        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        /**
         * The getter follows the field name IsMianOwer, so a bean tool sees the property
         * "isMianOwer", and the field and accessor names must change together to stay matched.
         */
        public boolean isIsMianOwer() {
            return IsMianOwer;
        }

        public void setIsMianOwer(boolean IsMianOwer) {
            this.IsMianOwer = IsMianOwer;
        }

        public boolean isIsAudit() {
            return IsAudit;
        }

        public void setIsAudit(boolean IsAudit) {
            this.IsAudit = IsAudit;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String RealLogo) {
            this.RealLogo = RealLogo;
        }

        public String getHxUserName() {
            return HxUserName;
        }

        public void setHxUserName(String HxUserName) {
            this.HxUserName = HxUserName;
        }

        public String getAlias() {
            return Alias;
        }

        public void setAlias(String Alias) {
            this.Alias = Alias;
        }

        public int getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(int DeviceType) {
            this.DeviceType = DeviceType;
        }
    }
}
