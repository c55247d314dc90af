/*
 * Holds one response made of a success flag and a message body, where the body carries two lists
 * of records. Department keeps the OK flag and a MessageBean. MessageBean keeps a list of
 * department rows and a list of receivables-plan templates. The department row overrides toString
 * so it turns into its name when converted to text. The rest is plain fields with getters and
 * setters.
 */
package com.dalvilia.izzb.customerForOld.Bean;

import java.util.List;

public class Department {

    /**
     * Message is null until set. OK defaults to false, so a bean whose flag was never set reads as
     * not OK.
     */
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

    /**
     * Static nested, so it can be created without a Department instance.
     */
    public static class MessageBean {
        /**
         * Both lists are null until set. The getters return the list object itself, so adding to
         * or removing from it changes this bean.
         */
        private List<ProjectDepartmentDataBean> ProjectDepartmentData;
        private List<ReceivablesPlanListBean> ReceivablesPlanList;

        public List<ProjectDepartmentDataBean> getProjectDepartmentData() {
            return ProjectDepartmentData;
        }

        public void setProjectDepartmentData(List<ProjectDepartmentDataBean> ProjectDepartmentData) {
            this.ProjectDepartmentData = ProjectDepartmentData;
        }

        public List<ReceivablesPlanListBean> getReceivablesPlanList() {
            return ReceivablesPlanList;
        }

        public void setReceivablesPlanList(List<ReceivablesPlanListBean> ReceivablesPlanList) {
            this.ReceivablesPlanList = ReceivablesPlanList;
        }

        /**
         * There is no equals or hashCode override, so two rows with the same DepartmentID count as
         * different objects in sets and maps.
         */
        public static class ProjectDepartmentDataBean {

            private int DepartmentID;
            private String DepartmentName;
            private int MerchantID;
            /**
             * Kept as a plain int that reads 0 when unset. Nothing here links rows into a
             * parent-child tree.
             */
            private int ParentDepartmentID;
            private int ManagerUserID;
            /**
             * Nothing here sorts by OrderIndex; any ordering depends on how the list was filled.
             */
            private int OrderIndex;
            private int Type;
            private boolean AllowDelete;

            public int getDepartmentID() {
                return DepartmentID;
            }

            /**
             * Any conversion to text, such as String.valueOf(row) or concatenation, yields the
             * name. A row named "Design" gives "Design", and a row with a null name gives ""
             * instead of "null".
             */
            @Override
            public String toString() {
                return DepartmentName == null ? "" : DepartmentName;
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

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getParentDepartmentID() {
                return ParentDepartmentID;
            }

            public void setParentDepartmentID(int ParentDepartmentID) {
                this.ParentDepartmentID = ParentDepartmentID;
            }

            public int getManagerUserID() {
                return ManagerUserID;
            }

            public void setManagerUserID(int ManagerUserID) {
                this.ManagerUserID = ManagerUserID;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public boolean isAllowDelete() {
                return AllowDelete;
            }

            public void setAllowDelete(boolean AllowDelete) {
                this.AllowDelete = AllowDelete;
            }
        }

        /**
         * This class does not override toString, so converting it to text gives the default Object
         * form of class name and hash code, not TemplateName.
         */
        public static class ReceivablesPlanListBean {

            private int TemplateID;
            private int MerchantID;
            private String TemplateName;
            private int OrderIndex;
            private String Remark;

            public int getTemplateID() {
                return TemplateID;
            }

            public void setTemplateID(int TemplateID) {
                this.TemplateID = TemplateID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getTemplateName() {
                return TemplateName;
            }

            public void setTemplateName(String TemplateName) {
                this.TemplateName = TemplateName;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
        }
    }
}
