/*
 * Holds a parsed response for a project's member list: an OK flag plus a Message that carries an
 * integer UserAuditMobile and a list of per-user records. The nested types are plain holders with
 * one getter and one setter per field, and none of them validate or compute anything, so whatever
 * fills them supplies every value. Field names, including their capital first letters and the
 * spelling IsMianOwer, match the keys in the sample payloads in the Javadoc blocks; keep them as
 * they are if these objects are filled by matching keys.
 */
package com.dalvilia.izzb.projectEntity.Bean;

import java.util.List;

/**
 * Message is null until setMessage runs and OK starts as false, so an object that was never filled
 * reads as a failed response with no payload.
 */
public class YzCheckBean {


    /**
     * Message : {"UserAuditMobile":0,"projectUserList":[{"ID":0,"MerchantID":0,"ProjectID":0,"UserID":0,"IsMianOwer":false,"IsImportant":false,"ProjectState":0,"RemarkName":"","SubscriberID":"","UserType":0,"UserTypeName":"","RealLogo":"","Logo":"","NickName":"","IsBind":false,"SysUserID":0,"Mobile":"","IsAudit":false,"HxUserName":"","DeviceType":null,"Alias":null,"OrderIndex":null,"DepartmentType":null}]}
     * OK : true
     */

    private MessageBean Message;
    /**
     * Primitive boolean, so a missing value reads as false rather than null.
     */
    private boolean OK;

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public MessageBean getMessage() {
        return Message;
    }

    /**
     * Replaces the whole nested message; passing null is accepted and clears it.
     */
    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * The getter is named isOK to follow the boolean bean convention, and it returns the field
     * unchanged.
     */
    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Static nested class, so it can be created without an outer YzCheckBean instance.
     */
    public static class MessageBean {
        /**
         * UserAuditMobile : 0
         * projectUserList : [{"ID":0,"MerchantID":0,"ProjectID":0,"UserID":0,"IsMianOwer":false,"IsImportant":false,"ProjectState":0,"RemarkName":"","SubscriberID":"","UserType":0,"UserTypeName":"","RealLogo":"","Logo":"","NickName":"","IsBind":false,"SysUserID":0,"Mobile":"","IsAudit":false,"HxUserName":"","DeviceType":null,"Alias":null,"OrderIndex":null,"DepartmentType":null}]
         */

        private int UserAuditMobile;
        /**
         * Null until set, and it is stored and returned by reference, not copied; callers must
         * tell a null list apart from an empty one.
         */
        private List<ProjectUserListBean> projectUserList;

        /**
         * Primitive int, so it reads as 0 when it was never set.
         */
        public int getUserAuditMobile() {
            return UserAuditMobile;
        }

        public void setUserAuditMobile(int UserAuditMobile) {
            this.UserAuditMobile = UserAuditMobile;
        }

        /**
         * May return null when no list was set; check before iterating.
         */
        public List<ProjectUserListBean> getProjectUserList() {
            return projectUserList;
        }

        /**
         * Keeps the caller's list object directly, so later changes to that list are visible here.
         */
        public void setProjectUserList(List<ProjectUserListBean> projectUserList) {
            this.projectUserList = projectUserList;
        }

        /**
         * One record per project user; static nested, so it can be created on its own.
         */
        public static class ProjectUserListBean {


            /**
             * ID : 0
             * MerchantID : 0
             * ProjectID : 0
             * UserID : 0
             * IsMianOwer : false
             * IsImportant : false
             * ProjectState : 0
             * RemarkName :
             * SubscriberID :
             * UserType : 0
             * UserTypeName :
             * RealLogo :
             * Logo :
             * NickName :
             * IsBind : false
             * SysUserID : 0
             * Mobile :
             * IsAudit : false
             * HxUserName :
             * DeviceType : null
             * Alias : null
             * OrderIndex : null
             * DepartmentType : null
             */

            private int ID;
            /**
             * The numeric IDs are primitive ints that default to 0, so a stored 0 cannot be told
             * apart from a value that was never set.
             */
            private int MerchantID;
            private int ProjectID;
            private int UserID;
            /**
             * The boolean flags default to false; the accessor names keep the field spelling,
             * including the doubled Is prefix.
             */
            private boolean IsMianOwer;
            private boolean IsImportant;
            private int ProjectState;
            /**
             * String fields default to null, while the sample payload shows them as empty strings,
             * so readers must handle both forms.
             */
            private String RemarkName;
            private String SubscriberID;
            private int UserType;
            private String UserTypeName;
            private String RealLogo;
            private String Logo;
            private String NickName;
            private boolean IsBind;
            private int SysUserID;
            private String Mobile;
            private boolean IsAudit;
            private String HxUserName;
            /**
             * Typed as Object because the sample shows only null for these four keys, so no
             * concrete type is fixed; callers must check the runtime type before casting.
             */
            private Object DeviceType;
            private Object Alias;
            private Object OrderIndex;
            private Object DepartmentType;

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

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            /**
             * The name isIsMianOwer comes from prefixing "is" to the field name; renaming it
             * changes the bean property name.
             */
            public boolean isIsMianOwer() {
                return IsMianOwer;
            }

            public void setIsMianOwer(boolean IsMianOwer) {
                this.IsMianOwer = IsMianOwer;
            }

            public boolean isIsImportant() {
                return IsImportant;
            }

            public void setIsImportant(boolean IsImportant) {
                this.IsImportant = IsImportant;
            }

            public int getProjectState() {
                return ProjectState;
            }

            public void setProjectState(int ProjectState) {
                this.ProjectState = ProjectState;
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

            public boolean isIsBind() {
                return IsBind;
            }

            public void setIsBind(boolean IsBind) {
                this.IsBind = IsBind;
            }

            public int getSysUserID() {
                return SysUserID;
            }

            public void setSysUserID(int SysUserID) {
                this.SysUserID = SysUserID;
            }

            /**
             * Mobile may be null or empty, since nothing here requires a value.
             */
            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public boolean isIsAudit() {
                return IsAudit;
            }

            public void setIsAudit(boolean IsAudit) {
                this.IsAudit = IsAudit;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            /**
             * Returns whatever object was set, with no conversion; its runtime type depends on the
             * caller of setDeviceType.
             */
            public Object getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(Object DeviceType) {
                this.DeviceType = DeviceType;
            }

            public Object getAlias() {
                return Alias;
            }

            public void setAlias(Object Alias) {
                this.Alias = Alias;
            }

            public Object getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(Object OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public Object getDepartmentType() {
                return DepartmentType;
            }

            public void setDepartmentType(Object DepartmentType) {
                this.DepartmentType = DepartmentType;
            }
        }
    }
}
