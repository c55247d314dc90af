/*
 * A plain data holder for one project stage: its IDs, name, icon, times and acceptance details,
 * mostly as strings that start as "". Two derived getters turn the string IDs into ints, giving -1
 * when the ID is missing. getStageStatus returns the explicit status once one is set and otherwise
 * falls back to the public field dType, which StageView4Project also reads directly to pick a
 * colour. Two accessor pairs read and write the same IsAccepted flag.
 */
package com.dalvilia.izzb.project.Bean;

public class Stage4project {
    String ID="";
    String MerchantID="";
    String ProjectID="";
    String StageID="";
    String StageName="";
    String StageIcon="";
    String StageBeginTime="";
    String StageEndTime="";
    String StageInDay="";
    /**
     * AcceptedStatus starts at 1 and IsAccepted at true, so a freshly built stage reads as
     * accepted until a setter changes it.
     */
    int AcceptedStatus=1;
    boolean IsAccepted=true;
    String AcceptRemark="";
    String AcceptTime="";
    String AcceptUserID="";
    String AcceptRemarkName="";
    String StageAcceptMessage="";
    String StageAcceptTime="";
    String UserID="";

    /**
     * -1 is the "unset" value that getStageStatus checks for; calling setStageStatus(-1) brings
     * back the fallback to dType.
     */
    private int StageStatus = -1;

    /**
     * These five fields have no initializer, so they start as null rather than "" like the fields
     * above; getIntProjectStageID checks for null for this reason.
     */
    String   ProjectStageID    ;
    String   EstimateBeginTime   ;
    String   EstimateEndTime   ;
    String   EstimateStageCycle  ;
    String   TestingTime ;
    // Falls back to dType while no explicit status has been set
    public int getStageStatus() {
        return StageStatus==-1?dType:StageStatus;
    }
    public void setStageStatus(int stageStatus) {
        StageStatus = stageStatus;
    }
    public  int    getIntProjectStageID(){
        // Null or "" gives -1, otherwise the text is parsed, so "12" gives 12; text that is not an
        // integer, such as "12a", makes Integer.parseInt throw NumberFormatException.
        return (ProjectStageID!=null&&ProjectStageID.length()>0)?Integer.parseInt(ProjectStageID):-1;
    }
    public  String getProjectStageID() {
        return ProjectStageID;
    }
    public void setProjectStageID(String projectStageID) {
        ProjectStageID = projectStageID;
    }
    public  String getEstimateBeginTime    (){
        return EstimateBeginTime ;
    }
    public void setEstimateBeginTime(String estimateBeginTime) {
        EstimateBeginTime = estimateBeginTime;
    }
    public  String getEstimateEndTime   (){
        return EstimateEndTime   ;
    }
    public void setEstimateEndTime(String estimateEndTime) {
        EstimateEndTime = estimateEndTime;
    }
    public  String getEstimateStageCycle (){
        return EstimateStageCycle  ;
    }
    public void setEstimateStageCycle(String estimateStageCycle) {
        EstimateStageCycle = estimateStageCycle;
    }
    public  String getTestingTime() {
        return TestingTime ;
    }
    public void setTestingTime(String testingTime) {
        TestingTime = testingTime;
    }
    /**
     * This pair and isIsAccepted/setIsAccepted further down share the one IsAccepted field, so a
     * write through either pair shows through both.
     */
    public  boolean  isAccepted    (){
        return IsAccepted ;
    }
    public void setAccepted(boolean accepted) {
        IsAccepted = accepted;
    }
    public  String getID               (){
        return ID              ;
    }
    public  int    getIntStageID          (){
        // Same rule as getIntProjectStageID, applied to StageID: null or "" gives -1, and
        // non-numeric text throws NumberFormatException.
        return (StageID          !=null&&StageID.length()>0          )?Integer.parseInt(StageID          ):-1;
    }
    public void setID               (String ID               ) {
        this.ID = ID               ;
    }
    public  String getMerchantID         (){
        return MerchantID      ;
    }
    public void setMerchantID        (String merchantID         ) {
        this.MerchantID = merchantID      ;
    }
    public  String getProjectID          (){
        return ProjectID       ;
    }
    public void setProjectID        (String projectID          ) {
        this.ProjectID = projectID       ;
    }
    public  String getStageID            (){
        return StageID         ;
    }
    public void setStageID        (String stageID            ) {
        this.StageID = stageID         ;
    }
    public  String getStageName          (){
        return StageName       ;
    }
    public void setStageName          (String stageName            ) {
        this.StageName = stageName       ;
    }
    public  String getStageIcon          (){
        return StageIcon       ;
    }
    public void setStageIcon          (String stageIcon            ) {
        this.StageIcon = stageIcon       ;
    }
    public  String getStageBeginTime     (){
        return StageBeginTime  ;
    }
    public void setStageBeginTime      (String stageBeginTime         ) {
        this.StageBeginTime = stageBeginTime  ;
    }
    public  String getStageEndTime       (){
        return StageEndTime    ;
    }
    public void setStageEndTime    (String stageEndTime           ) {
        this.StageEndTime = stageEndTime    ;
    }
    public  String getStageInDay         (){
        return StageInDay      ;
    }
    public void   setStageInDay      (String stageInDay            ) {
        this.StageInDay =  stageInDay      ;
    }
    public  int getAcceptedStatus    (){
        return AcceptedStatus  ;
    }
    public void setAcceptedStatus    (int acceptedStatus        ) {
        AcceptedStatus = acceptedStatus  ;
    }
    /**
     * Reads the same field as isAccepted().
     */
    public  boolean isIsAccepted         (){
        return IsAccepted;
    }
    public void setIsAccepted     (  boolean isAccepted          ) {
        IsAccepted =  isAccepted      ;
    }
    public  String getAcceptRemark       (){
        return AcceptRemark    ;
    }
    public void setAcceptRemark       ( String acceptRemark             ) {
        AcceptRemark =  acceptRemark    ;
    }
    public  String getAcceptTime         (){
        return AcceptTime      ;
    }
    public void setAcceptTime      (String acceptTime           ) {
        AcceptTime = acceptTime  ;
    }
    public  String getAcceptUserID       (){
        return AcceptUserID    ;
    }
    public void setAcceptUserID     ( String acceptUserID ) {
        AcceptUserID =  acceptUserID ;
    }
    public  String getAcceptRemarkName   (){
        return AcceptRemarkName;
    }
    public void setAcceptRemarkName    (  String acceptRemarkName       ) {
        AcceptRemarkName =  acceptRemarkName;
    }
    public  String getStageAcceptMessage (){
        return StageAcceptMessage  ;
    }
    public void setStageAcceptMessage (  String stageAcceptMessage   ) {
        StageAcceptMessage =  stageAcceptMessage  ;
    }
    public  String getStageAcceptTime    (){
        return StageAcceptTime ;
    }
    public void setStageAcceptTime ( String stageAcceptTime  ) {
        StageAcceptTime =  stageAcceptTime ;
    }
    public  String getUserID             (){
        return UserID          ;
    }
    public void setUserID           (String userID             ) {
        this.UserID = userID             ;
    }

    @Override
    public String toString() {
        // Only the stage name is returned, so any code that shows this object as text shows just
        // that name, which is "" until setStageName is called.
        return StageName;
    }
    /**
     * Public and -1 by default, so with neither this nor StageStatus set, getStageStatus returns
     * -1; StageView4Project.setStage copies it into its colour selector.
     */
    public int dType=-1;
}
