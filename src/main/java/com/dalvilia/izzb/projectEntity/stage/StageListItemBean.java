/*
 * Holds one project stage's data and gives it to the Gantt chart through the DataBean overrides.
 * Setters fill the stage fields, and most getters return them unchanged. The status is stored as
 * text and turned into an int only when the chart asks for it. startX, length and bgColor are
 * separate layout values. They are set after the stage data and read back to place and colour the
 * stage's bar.
 */
package com.dalvilia.izzb.projectEntity.stage;

import com.dalvilia.gantt.DataBean;

public class StageListItemBean extends DataBean {

    private int ProjectStageID;
    private int MerchantID;
    private int StageID;
    private int ProjectID;
    private String StageName;
    /**
     * Times stay as strings; nothing in this class parses or checks their format.
     */
    private String EstimateBeginTime;
    private String EstimateEndTime;
    private int EstimateStageCycle;
    private String StageBeginTime;
    private String StageEndTime;
    private int StageInDay;
    private int AcceptedStatus;
    private boolean IsAccepted;
    private String AcceptRemark;
    private String AcceptTime;
    private int AcceptUserID;
    private String AcceptRemarkName;
    /**
     * These Object-typed fields keep whatever value is assigned; no code here reads their
     * contents.
     */
    private Object StageAcceptMessage;
    private Object StageAcceptTime;
    private int UserID;
    private Object TestingTime;
    private String RestDayJson;
    private int ProgressDay;
    /**
     * Kept as text; getStageStatus converts it for the chart.
     */
    private String StageStatus;


    /**
     * -1 marks position and length as not yet computed; while both are unset getEndX returns -2.
     */
    private int startX=-1;
    private int length=-1;
    /**
     * Public and defaulting to -1, it is the value getLeftBackGround hands to the chart.
     */
    public int bgColor=-1;

    @Override
    public int getLeftBackGround() {
        return bgColor;
    }

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    /**
     * End is start plus length, e.g. startX 40 and length 100 give 140.
     */
    public int getEndX(){
        return startX+length;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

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

    /**
     * Supplies the stage name that DataBean exposes to the chart.
     */
    @Override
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

    /**
     * The begin and end time overrides hand the raw strings to DataBean with no conversion.
     */
    @Override
    public String getStageBeginTime() {
        return StageBeginTime;
    }

    public void setStageBeginTime(String stageBeginTime) {
        StageBeginTime = stageBeginTime;
    }

    @Override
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
     * The doubled "Is" comes from the field name IsAccepted.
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

    public Object getStageAcceptMessage() {
        return StageAcceptMessage;
    }

    public void setStageAcceptMessage(Object stageAcceptMessage) {
        StageAcceptMessage = stageAcceptMessage;
    }

    public Object getStageAcceptTime() {
        return StageAcceptTime;
    }

    public void setStageAcceptTime(Object stageAcceptTime) {
        StageAcceptTime = stageAcceptTime;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public Object getTestingTime() {
        return TestingTime;
    }

    public void setTestingTime(Object testingTime) {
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

    /**
     * Parses the stored text; "2" gives 2, while null, "" or a non-number such as "done" throws
     * and yields -1.
     */
    @Override
    public int getStageStatus() {
        try {
            return Integer.parseInt(StageStatus);
        }catch (Exception e){
            return -1;
        }
    }

    public void setStageStatus(String stageStatus) {
        StageStatus = stageStatus;
    }
}
