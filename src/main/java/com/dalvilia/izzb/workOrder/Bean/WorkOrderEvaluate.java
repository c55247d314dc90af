/*
 * Carries a work order's evaluation details as plain fields with getters and setters and no
 * checks. Nested types hold the order's state, the evaluation items for the stage and for each
 * staff member, the staff members themselves and the replies. UserOption extends StageOption with
 * a UserID, which links each per-person item to a UserData entry. A field or list that is never
 * set stays null, and a boolean stays false.
 */
package com.dalvilia.izzb.workOrder.Bean;

import java.util.List;

/**
 * Evaluation details of a work order (getWorkOrderEvaluateDetails). The entity and the four lists
 * are parsed one by one in JsonUtilsV3 and set here; StageName comes with the message itself.
 */
public class WorkOrderEvaluate {

    /**
     * Set separately from the entity and the lists.
     */
    private String StageName;
    /**
     * Read for its State, which decides whether the order still awaits evaluation.
     */
    private WorkOrderEntity EvaluateEntity;
    /**
     * Items that apply to the stage as a whole.
     */
    private List<StageOption> StageOptionList;
    /**
     * Items about individual staff members; each one's UserID points into UserDataList.
     */
    private List<UserOption> UserOptionList;
    /**
     * The staff members that UserOptionList refers to.
     */
    private List<UserData> UserDataList;
    /**
     * Replies on the work order, in the order they were set.
     */
    private List<WorkOrderReplyList> ReplyList;

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public WorkOrderEntity getEvaluateEntity() {
        return EvaluateEntity;
    }

    public void setEvaluateEntity(WorkOrderEntity evaluateEntity) {
        EvaluateEntity = evaluateEntity;
    }

    public List<StageOption> getStageOptionList() {
        return StageOptionList;
    }

    public void setStageOptionList(List<StageOption> stageOptionList) {
        StageOptionList = stageOptionList;
    }

    public List<UserOption> getUserOptionList() {
        return UserOptionList;
    }

    public void setUserOptionList(List<UserOption> userOptionList) {
        UserOptionList = userOptionList;
    }

    public List<UserData> getUserDataList() {
        return UserDataList;
    }

    public void setUserDataList(List<UserData> userDataList) {
        UserDataList = userDataList;
    }

    public List<WorkOrderReplyList> getReplyList() {
        return ReplyList;
    }

    public void setReplyList(List<WorkOrderReplyList> replyList) {
        ReplyList = replyList;
    }

    /**
     * The work order itself; State "1" means not yet evaluated.
     */
    public static class WorkOrderEntity {
        /**
         * Kept as a String, so comparisons must be made against strings such as "1".
         */
        private String State;

        public String getState() {
            return State;
        }

        public void setState(String state) {
            State = state;
        }
    }

    /**
     * One evaluation item: EvaluataResult1 is the star count, and when EvaluataType3 is set the
     * item also takes a text (EvaluataResult3, hint EvaluataTypePlaceholder).
     */
    public static class StageOption {
        private String EvaluateDescribe;
        /**
         * The star count is stored as text, not a number.
         */
        private String EvaluataResult1;
        /**
         * Defaults to false when never set, so the item then takes no text.
         */
        private boolean EvaluataType3;
        private String EvaluataTypePlaceholder;
        /**
         * Text entered for the item; only relevant when EvaluataType3 is true.
         */
        private String EvaluataResult3;

        public String getEvaluateDescribe() {
            return EvaluateDescribe;
        }

        public void setEvaluateDescribe(String evaluateDescribe) {
            EvaluateDescribe = evaluateDescribe;
        }

        public String getEvaluataResult1() {
            return EvaluataResult1;
        }

        public void setEvaluataResult1(String evaluataResult1) {
            EvaluataResult1 = evaluataResult1;
        }

        public boolean getEvaluataType3() {
            return EvaluataType3;
        }

        public void setEvaluataType3(boolean evaluataType3) {
            EvaluataType3 = evaluataType3;
        }

        public String getEvaluataTypePlaceholder() {
            return EvaluataTypePlaceholder;
        }

        public void setEvaluataTypePlaceholder(String evaluataTypePlaceholder) {
            EvaluataTypePlaceholder = evaluataTypePlaceholder;
        }

        public String getEvaluataResult3() {
            return EvaluataResult3;
        }

        public void setEvaluataResult3(String evaluataResult3) {
            EvaluataResult3 = evaluataResult3;
        }
    }

    /**
     * An evaluation item about one staff member, matched to UserData by UserID.
     */
    public static class UserOption extends StageOption {
        /**
         * Key into UserData.UserID; shadows nothing in StageOption, which has no user field.
         */
        private String UserID;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }
    }

    /**
     * A staff member to be evaluated.
     */
    public static class UserData {
        /**
         * The id that UserOption.UserID values are matched against.
         */
        private String UserID;
        private String UserTypeName;
        /**
         * Name shown for the staff member.
         */
        private String RemarkName;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String userID) {
            UserID = userID;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            UserTypeName = userTypeName;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String remarkName) {
            RemarkName = remarkName;
        }
    }

    /**
     * One reply on the work order; every field is kept as a String.
     */
    public static class WorkOrderReplyList {
        private String ProjectID;
        private String ReplyContent;
        private String RemarkName;
        /**
         * A time kept as text, not parsed.
         */
        private String AddTime;
        private String Logo;

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getReplyContent() {
            return ReplyContent;
        }

        public void setReplyContent(String replyContent) {
            ReplyContent = replyContent;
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

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String logo) {
            Logo = logo;
        }
    }
}
