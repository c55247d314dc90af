/*
 * Wraps an OK flag and a Message list of roles. Each role pairs a RoleID and RoleName with a
 * ProjectUserList of ProjectUser entries.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

public class ProjectRole {

    private boolean OK;
    private List<MessageBean> Message;

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public List<MessageBean> getMessage() {
        return Message;
    }

    public void setMessage(List<MessageBean> Message) {
        this.Message = Message;
    }

    public static class MessageBean {
        /**
         * RoleID : 1
         * RoleName : 商家人员
         */

        private int RoleID;
        private String RoleName;
        /**
         * Null until setProjectUserList runs. The list is stored and returned by reference, so
         * changes a caller makes to it show up through this role.
         */
        private List<ProjectUser> ProjectUserList;

        public int getRoleID() {
            return RoleID;
        }

        public void setRoleID(int RoleID) {
            this.RoleID = RoleID;
        }

        public String getRoleName() {
            return RoleName;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public List<ProjectUser> getProjectUserList() {
            return ProjectUserList;
        }

        public void setProjectUserList(List<ProjectUser> ProjectUserList) {
            this.ProjectUserList = ProjectUserList;
        }


    }
}
