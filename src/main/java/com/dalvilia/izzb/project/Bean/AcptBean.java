/*
 * Holds an acceptance response as a mutable object graph: an OK flag plus one MessageBean payload.
 * The payload carries the current stage's fields and two lists, one of stage rows and one of
 * project-user rows. Every class here only stores and returns values, except for the two toString
 * overrides, which turn a row into its display name. No constructor sets anything, so until a
 * setter runs ints read 0, booleans false, and strings, lists and Object fields null. Getters
 * return the stored references themselves, so editing a returned list edits the bean.
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

/**
 * Pairs the OK flag with the payload as two independent fields: OK can be false while Message is
 * set, or true while Message is null, so readers must check both.
 */
public class AcptBean {

    /**
     * A single payload object, unlike the list-typed Message in BudgetPlan; it stays null until
     * setMessage is called.
     */
    private MessageBean Message;
    /**
     * Defaults to false, so a bean that was never filled in reads as not OK.
     */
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
     * Describes the project's current stage alongside two separate lists; nothing in this class
     * links a stage row to a user row or to NowProjectStageID, so any matching has to be done by
     * the caller using the IDs the rows carry.
     */
    public static class MessageBean {

        /**
         * A message-level flag stored apart from the per-stage IsAccepted in AcceptStageListBean;
         * setting one never changes the other.
         */
        private boolean IsAccepted;


        private String ProjectName;
        private String NowStageName;
        /**
         * Plain int ID whose default is 0, so a reader cannot tell an unset ID from one that is
         * really 0.
         */
        private int NowProjectStageID;
        /**
         * Typed String here, while the per-stage AcceptRemark is typed Object, so copying a value
         * between the two needs an explicit conversion.
         */
        private String AcceptRemark;
        /**
         * Kept as raw text; this class neither parses it nor checks its format.
         */
        private String TestingTime;
        /**
         * A numeric code whose meanings are not defined in this class; it is stored and returned
         * unchanged.
         */
        private int StageAcceptanceType;
        /**
         * Both lists are null until set rather than empty, so iterating them on a bean that never
         * received them throws NullPointerException.
         */
        private List<AcceptStageListBean> AcceptStageList;
        private List<ProjectUserListBean> ProjectUserList;

        /**
         * The name is the bean-style "is" prefix plus the field name IsAccepted, which already
         * begins with Is.
         */
        public boolean isIsAccepted() {
            return IsAccepted;
        }

        public void setIsAccepted(boolean IsAccepted) {
            this.IsAccepted = IsAccepted;
        }

        public int getStageAcceptanceType() {
            return StageAcceptanceType;
        }

        public void setStageAcceptanceType(int StageAcceptanceType) {
            this.StageAcceptanceType = StageAcceptanceType;
        }


        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getNowStageName() {
            return NowStageName;
        }

        public void setNowStageName(String NowStageName) {
            this.NowStageName = NowStageName;
        }

        public int getNowProjectStageID() {
            return NowProjectStageID;
        }

        public void setNowProjectStageID(int NowProjectStageID) {
            this.NowProjectStageID = NowProjectStageID;
        }

        public String getAcceptRemark() {
            return AcceptRemark;
        }

        public void setAcceptRemark(String AcceptRemark) {
            this.AcceptRemark = AcceptRemark;
        }

        public String getTestingTime() {
            return TestingTime;
        }

        public void setTestingTime(String TestingTime) {
            this.TestingTime = TestingTime;
        }

        /**
         * Returns the same list instance that was set, not a copy, so adding or removing rows
         * through it changes this bean.
         */
        public List<AcceptStageListBean> getAcceptStageList() {
            return AcceptStageList;
        }

        /**
         * Stores the caller's list reference as given; later changes the caller makes to that list
         * show through getAcceptStageList.
         */
        public void setAcceptStageList(List<AcceptStageListBean> AcceptStageList) {
            this.AcceptStageList = AcceptStageList;
        }

        /**
         * Also hands back the stored reference, so sorting or filtering the returned list reorders
         * this bean's own user rows.
         */
        public List<ProjectUserListBean> getProjectUserList() {
            return ProjectUserList;
        }

        public void setProjectUserList(List<ProjectUserListBean> ProjectUserList) {
            this.ProjectUserList = ProjectUserList;
        }

        /**
         * One member row of the project, holding IDs for the project user, merchant, project,
         * user, system user and department, plus display strings; toString makes RemarkName the
         * row's text form.
         */
        public static class ProjectUserListBean {

            private int ProjectUserID;
            private int MerchantID;
            private int ProjectID;
            private int UserID;
            private boolean IsImportant;
            private String AddTime;
            private String RemarkName;
            private int UserType;
            private String UserTypeName;
            private String RealLogo;
            private int SysUserID;
            private String Mobile;
            private String HxUserName;
            private int DeviceType;
            /**
             * Typed Object, so any value can be stored; a reader needs an instanceof check before
             * casting it.
             */
            private Object Alias;
            /**
             * Stored only; this class never sorts the user list by OrderIndex.
             */
            private int OrderIndex;
            private int Type;
            private String DepartmentName;
            private int DepartmentID;

            @Override
            public String toString() {
                return RemarkName;
            }

            public int getProjectUserID() {
                return ProjectUserID;
            }

            public void setProjectUserID(int ProjectUserID) {
                this.ProjectUserID = ProjectUserID;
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

            public boolean isIsImportant() {
                return IsImportant;
            }

            public void setIsImportant(boolean IsImportant) {
                this.IsImportant = IsImportant;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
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

            public Object getAlias() {
                return Alias;
            }

            public void setAlias(Object Alias) {
                this.Alias = Alias;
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

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }
        }

        /**
         * One stage row, holding estimated and actual begin and end times as strings, cycle and
         * day counts as ints, acceptance status fields, and IDs for the merchant, project and
         * project stage.
         */
        public static class AcceptStageListBean {

            private int StageID;
            private String StageName;
            private String EstimateBeginTime;
            private String EstimateEndTime;
            /**
             * EstimateStageCycle and StageInDay are plain ints that no method here derives from
             * the begin and end time strings, so they can disagree with those strings.
             */
            private int EstimateStageCycle;
            private String StageBeginTime;
            private String StageEndTime;
            private int StageInDay;
            /**
             * AcceptedStatus (int) and IsAccepted (boolean) are stored independently; this class
             * keeps no rule that ties one to the other.
             */
            private int AcceptedStatus;
            private boolean IsAccepted;
            /**
             * AcceptRemark, AcceptRemarkName and StageAcceptMessage are typed Object, so they
             * accept any value and need a runtime type check before casting.
             */
            private Object AcceptRemark;
            private String AcceptTime;
            private int AcceptUserID;
            private Object AcceptRemarkName;
            private Object StageAcceptMessage;
            private String StageAcceptTime;
            private int UserID;
            /**
             * Separate from the enclosing MessageBean's TestingTime; setting one leaves the other
             * unchanged.
             */
            private String TestingTime;
            private int MerchantID;
            private int ProjectID;
            /**
             * Stored like every other ID here; no method compares it with the enclosing
             * MessageBean's NowProjectStageID.
             */
            private int ProjectStageID;

            @Override
            public String toString() {
                // Guards against a null StageName so a stage row's text form is never null: a row
                // named "Foundation" prints as Foundation, and an unnamed row prints as an empty
                // string.
                return StageName==null?"":StageName;
            }

            public int getProjectStageID() {
                return ProjectStageID;
            }

            public void setProjectStageID(int ProjectStageID) {
                this.ProjectStageID = ProjectStageID;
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

            public int getStageID() {
                return StageID;
            }

            public void setStageID(int StageID) {
                this.StageID = StageID;
            }

            public String getStageName() {
                return StageName;
            }

            public void setStageName(String StageName) {
                this.StageName = StageName;
            }

            public String getEstimateBeginTime() {
                return EstimateBeginTime;
            }

            public void setEstimateBeginTime(String EstimateBeginTime) {
                this.EstimateBeginTime = EstimateBeginTime;
            }

            public String getEstimateEndTime() {
                return EstimateEndTime;
            }

            public void setEstimateEndTime(String EstimateEndTime) {
                this.EstimateEndTime = EstimateEndTime;
            }

            public int getEstimateStageCycle() {
                return EstimateStageCycle;
            }

            public void setEstimateStageCycle(int EstimateStageCycle) {
                this.EstimateStageCycle = EstimateStageCycle;
            }

            public String getStageBeginTime() {
                return StageBeginTime;
            }

            public void setStageBeginTime(String StageBeginTime) {
                this.StageBeginTime = StageBeginTime;
            }

            public String getStageEndTime() {
                return StageEndTime;
            }

            public void setStageEndTime(String StageEndTime) {
                this.StageEndTime = StageEndTime;
            }

            public int getStageInDay() {
                return StageInDay;
            }

            public void setStageInDay(int StageInDay) {
                this.StageInDay = StageInDay;
            }

            public int getAcceptedStatus() {
                return AcceptedStatus;
            }

            public void setAcceptedStatus(int AcceptedStatus) {
                this.AcceptedStatus = AcceptedStatus;
            }

            public boolean isIsAccepted() {
                return IsAccepted;
            }

            public void setIsAccepted(boolean IsAccepted) {
                this.IsAccepted = IsAccepted;
            }

            /**
             * Returns whatever object was stored, with no conversion to String.
             */
            public Object getAcceptRemark() {
                return AcceptRemark;
            }

            public void setAcceptRemark(Object AcceptRemark) {
                this.AcceptRemark = AcceptRemark;
            }

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }

            public int getAcceptUserID() {
                return AcceptUserID;
            }

            public void setAcceptUserID(int AcceptUserID) {
                this.AcceptUserID = AcceptUserID;
            }

            public Object getAcceptRemarkName() {
                return AcceptRemarkName;
            }

            public void setAcceptRemarkName(Object AcceptRemarkName) {
                this.AcceptRemarkName = AcceptRemarkName;
            }

            public Object getStageAcceptMessage() {
                return StageAcceptMessage;
            }

            public void setStageAcceptMessage(Object StageAcceptMessage) {
                this.StageAcceptMessage = StageAcceptMessage;
            }

            public String getStageAcceptTime() {
                return StageAcceptTime;
            }

            public void setStageAcceptTime(String StageAcceptTime) {
                this.StageAcceptTime = StageAcceptTime;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getTestingTime() {
                return TestingTime;
            }

            public void setTestingTime(String TestingTime) {
                this.TestingTime = TestingTime;
            }




        }
    }
}
