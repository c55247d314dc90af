/*
 * Represents one permission entry: an id, a name, an enabled flag and an ActionsBean of named
 * sub-permissions, each a PermissionBean with its own name and flag. getId and getName return ""
 * for null without storing it. getActions creates and keeps an empty ActionsBean when none was
 * set, so chained calls never stop at that level. The getters inside ActionsBean have no fallback:
 * getActions().getViewTender() is null when that entry was never set, and calling isEnable on it
 * throws a NullPointerException.
 */
package com.dalvilia.izzb.beans;

public class HzPermissionApiBean {

    /**
     * Public String constants usable without an instance; nothing in this class reads them.
     */
    public static final String PER_5010 = "5010";
    public static final String PER_5010230708 = "5010230708";

    public static final String PER_501034 = "501034";

    public static final String PER_50103405 = "50103405";

    private String id;
    private String name;
    private ActionsBean actions;
    /**
     * Starts false, so an entry whose flag was never set counts as disabled.
     */
    private boolean enable = false;

    public String getId() {
        // Returns "" for null but leaves id null, unlike most Account getters, which store the
        // default.
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Stores the new ActionsBean, so later calls and any setters used on it act on the same
     * object.
     */
    public ActionsBean getActions() {
        if (actions == null) actions = new ActionsBean();
        return actions;
    }

    public void setActions(ActionsBean actions) {
        this.actions = actions;
    }

    /**
     * Each field is one named sub-permission; all start null and only their setters fill them.
     */
    public static class ActionsBean {
        private PermissionBean selectAllCustomerList;

        private PermissionBean settingStatus;

        /**
         * The addTeamUser accessors sit above its field declaration; Java resolves fields
         * regardless of order, so moving them changes nothing.
         */
        public PermissionBean getAddTeamUser() {
            return addTeamUser;
        }

        public void setAddTeamUser(PermissionBean addTeamUser) {
            this.addTeamUser = addTeamUser;
        }

        private PermissionBean addTeamUser;
        private PermissionBean delTeamUser;
        private PermissionBean selectDepartmentCustomerList;
        private PermissionBean exportCustomerExcel;
        private PermissionBean hideCustomerMobile;
        private PermissionBean isDeleteCustomer;
        private PermissionBean viewTender;
        private PermissionBean addTenderFollow;
        private PermissionBean addTenderComment;//addTenderComment添加点评

        public PermissionBean getSelectAllCustomerList() {
            return selectAllCustomerList;
        }

        public void setSelectAllCustomerList(PermissionBean selectAllCustomerList) {
            this.selectAllCustomerList = selectAllCustomerList;
        }

        public PermissionBean getDelTeamUser() {
            return delTeamUser;
        }

        public void setDelTeamUser(PermissionBean delTeamUser) {
            this.delTeamUser = delTeamUser;
        }

        public PermissionBean getSelectDepartmentCustomerList() {
            return selectDepartmentCustomerList;
        }

        public void setSelectDepartmentCustomerList(PermissionBean selectDepartmentCustomerList) {
            this.selectDepartmentCustomerList = selectDepartmentCustomerList;
        }

        public PermissionBean getExportCustomerExcel() {
            return exportCustomerExcel;
        }

        public void setExportCustomerExcel(PermissionBean exportCustomerExcel) {
            this.exportCustomerExcel = exportCustomerExcel;
        }

        public PermissionBean getHideCustomerMobile() {
            return hideCustomerMobile;
        }

        public void setHideCustomerMobile(PermissionBean hideCustomerMobile) {
            this.hideCustomerMobile = hideCustomerMobile;
        }

        public PermissionBean getIsDeleteCustomer() {
            return isDeleteCustomer;
        }

        public void setIsDeleteCustomer(PermissionBean isDeleteCustomer) {
            this.isDeleteCustomer = isDeleteCustomer;
        }

        public PermissionBean getViewTender() {
            return viewTender;
        }

        public void setViewTender(PermissionBean viewTender) {
            this.viewTender = viewTender;
        }

        public PermissionBean getSettingStatus() {
            return settingStatus;
        }

        public void setSettingStatus(PermissionBean settingStatus) {
            this.settingStatus = settingStatus;
        }

        public PermissionBean getAddTenderFollow() {
            return addTenderFollow;
        }

        public void setAddTenderFollow(PermissionBean addTenderFollow) {
            this.addTenderFollow = addTenderFollow;
        }

        public PermissionBean getAddTenderComment() {
            return addTenderComment;
        }

        public void setAddTenderComment(PermissionBean addTenderComment) {
            this.addTenderComment = addTenderComment;
        }
    }


    /**
     * Leaf record of one sub-permission; its getName, unlike the outer getName, may return null.
     */
    public static class PermissionBean {

        private String name;
        private boolean enable;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
