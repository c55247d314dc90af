/*
 * Holds one stage of a project as plain mutable data: ids linking it to a merchant, project, stage
 * and user, planned and actual time strings, day counters, acceptance details and ordering values.
 * Each field has a matching getter and setter that read or assign it directly. There is no
 * validation, conversion or derived value, so whatever a caller sets is returned unchanged. Unset
 * fields keep Java defaults: 0 for the int fields, null for the String fields and false for
 * IsAccepted.
 */
package com.dalvilia.izzb.projectEntity.beans;

/**
 * No constructor is declared, so instances come from the implicit no-argument constructor and are
 * filled through setters; each instance holds its own values and nothing is shared between
 * instances.
 */
public class ProjectStageBean {
    private int ProjectStageID;
    private int MerchantID;
    private int ProjectID;
    private int StageID;
    private String StageName;
    /**
     * Planned start and end are kept as text; nothing here parses them or checks that the end
     * follows the start, so their format depends entirely on whoever sets them.
     */
    private String EstimateBeginTime;
    private String EstimateEndTime;
    /**
     * Stored on its own; nothing here derives it from the two estimate times above or keeps the
     * three values consistent with each other.
     */
    private int EstimateStageCycle;
    /**
     * Actual start and end times, also plain strings with no format or ordering checks.
     */
    private String StageBeginTime;
    private String StageEndTime;
    private int StageInDay;
    /**
     * AcceptedStatus and IsAccepted are independent fields: setting one never updates the other,
     * so any caller that reads both has to keep them in agreement itself.
     */
    private int AcceptedStatus;
    private boolean IsAccepted;
    private String AcceptRemark;
    private String AcceptTime;
    private int AcceptUserID;
    /**
     * Declared here, but its accessors sit near the end of the class; declaration order has no
     * effect on behaviour.
     */
    private int ProgressDay;
    private String AcceptRemarkName;
    private String StageAcceptMessage;
    private String StageAcceptTime;
    private int UserID;
    private String TestingTime;
    /**
     * Holds the text exactly as given; this class never parses it as JSON, so a malformed value is
     * stored and returned without error.
     */
    private String RestDayJson;
    private int AcceptDepartmentID;
    private String AcceptDepartmentName;
    /**
     * Only stored; this class does no sorting or comparison by it.
     */
    private int OrderIndex;
    private int StageStatus;

    public int getProjectStageID() {
        return ProjectStageID;
    }

    public void setProjectStageID(int projectStageID) {
        ProjectStageID = projectStageID;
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

    public int getStageID() {
        return StageID;
    }

    public void setStageID(int stageID) {
        StageID = stageID;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String stageName) {
        StageName = stageName;
    }

    public String getEstimateBeginTime() {
        return EstimateBeginTime;
    }

    public void setEstimateBeginTime(String estimateBeginTime) {
        EstimateBeginTime = estimateBeginTime;
    }

    public String getEstimateEndTime() {
        return EstimateEndTime;
    }

    public void setEstimateEndTime(String estimateEndTime) {
        EstimateEndTime = estimateEndTime;
    }

    public int getEstimateStageCycle() {
        return EstimateStageCycle;
    }

    public void setEstimateStageCycle(int estimateStageCycle) {
        EstimateStageCycle = estimateStageCycle;
    }

    public String getStageBeginTime() {
        return StageBeginTime;
    }

    public void setStageBeginTime(String stageBeginTime) {
        StageBeginTime = stageBeginTime;
    }

    public String getStageEndTime() {
        return StageEndTime;
    }

    public void setStageEndTime(String stageEndTime) {
        StageEndTime = stageEndTime;
    }

    public int getStageInDay() {
        return StageInDay;
    }

    public void setStageInDay(int stageInDay) {
        StageInDay = stageInDay;
    }

    public int getAcceptedStatus() {
        return AcceptedStatus;
    }

    public void setAcceptedStatus(int acceptedStatus) {
        AcceptedStatus = acceptedStatus;
    }

    /**
     * The accessor is the is prefix plus the field name, hence the doubled Is; renaming it changes
     * the property name that accessor-based tools derive from it.
     */
    public boolean isIsAccepted() {
        return IsAccepted;
    }

    public void setIsAccepted(boolean isAccepted) {
        IsAccepted = isAccepted;
    }

    public String getAcceptRemark() {
        return AcceptRemark;
    }

    public void setAcceptRemark(String acceptRemark) {
        AcceptRemark = acceptRemark;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        AcceptTime = acceptTime;
    }

    public int getAcceptUserID() {
        return AcceptUserID;
    }

    public void setAcceptUserID(int acceptUserID) {
        AcceptUserID = acceptUserID;
    }

    public String getAcceptRemarkName() {
        return AcceptRemarkName;
    }

    public void setAcceptRemarkName(String acceptRemarkName) {
        AcceptRemarkName = acceptRemarkName;
    }

    public String getStageAcceptMessage() {
        return StageAcceptMessage;
    }

    public void setStageAcceptMessage(String stageAcceptMessage) {
        StageAcceptMessage = stageAcceptMessage;
    }

    public String getStageAcceptTime() {
        return StageAcceptTime;
    }

    public void setStageAcceptTime(String stageAcceptTime) {
        StageAcceptTime = stageAcceptTime;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getTestingTime() {
        return TestingTime;
    }

    public void setTestingTime(String testingTime) {
        TestingTime = testingTime;
    }

    public String getRestDayJson() {
        return RestDayJson;
    }

    public void setRestDayJson(String restDayJson) {
        RestDayJson = restDayJson;
    }

    public int getProgressDay() {
        return ProgressDay;
    }

    public void setProgressDay(int progressDay) {
        ProgressDay = progressDay;
    }

    public int getAcceptDepartmentID() {
        return AcceptDepartmentID;
    }

    public void setAcceptDepartmentID(int acceptDepartmentID) {
        AcceptDepartmentID = acceptDepartmentID;
    }

    public String getAcceptDepartmentName() {
        return AcceptDepartmentName;
    }

    public void setAcceptDepartmentName(String acceptDepartmentName) {
        AcceptDepartmentName = acceptDepartmentName;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public int getStageStatus() {
        return StageStatus;
    }

    public void setStageStatus(int stageStatus) {
        StageStatus = stageStatus;
    }
}
