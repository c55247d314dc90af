/*
 * Carries the fields of one push notification: ids for the tender, notice, project, work order,
 * group, stage, appointment, visitor and leave request, plus a jump page code, parameter data and
 * chat sender details. Int ids read 0 when absent. Several String getters return a default for
 * null without storing it: "" for most, and "0" for getUserID. getTenderId merges two ids into one
 * value.
 */
package com.dalvilia.izzb.beans;

public class PushMessage {

    private int tenderId;
    private int type;
    private int noticeID;
    private String MPageUrl;
    private String batchNo;
    private int projectID;
    private String projectName;
    private int workOrderID;
    private int groupID;
    private int intentionStageID;
    /**
     * Explicit 0 default; the String overload of setJumpPageCode also falls back to 0 for an empty
     * code.
     */
    private int JumpPageCode = 0;
    private String ParameterData;
    private int merchantTenderID;
    private int apptID;
    private int visitorCustomerID;
    private String userID;
    private String hxUserName;
    private String remarkName;
    private String realLogo;
    private int projectStageID;
    private String projectStageName;
    private int LeaveApplyID;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMerchantTenderID() {
        return merchantTenderID;
    }

    public void setMerchantTenderID(int merchantTenderID) {
        this.merchantTenderID = merchantTenderID;
    }

    public String getMPageUrl() {
        return MPageUrl;
    }

    public void setMPageUrl(String MPageUrl) {
        this.MPageUrl = MPageUrl;
    }

    public String getParameterData() {
        return ParameterData;
    }

    public void setParameterData(String parameterData) {
        ParameterData = parameterData;
    }

    public int getJumpPageCode() {
        return JumpPageCode;
    }

    public void setJumpPageCode(int jumpPageCode) {
        JumpPageCode = jumpPageCode;
    }

    /**
     * Parses a text code: "12" gives 12 and "" gives 0. Any other non-numeric text, including text
     * with spaces such as " 3", makes Integer.parseInt throw NumberFormatException, and a null
     * argument fails at length() with NullPointerException before parsing.
     */
    public void setJumpPageCode(String jumpPageCode) {
        JumpPageCode = jumpPageCode.length() > 0 ? Integer.parseInt(jumpPageCode) : 0;
    }

    public int getProjectID() {
        return projectID;
    }

    public void setProjectID(int projectID) {
        this.projectID = projectID;
    }

    public int getWorkOrderID() {
        return workOrderID;
    }

    public void setWorkOrderID(int workOrderID) {
        this.workOrderID = workOrderID;
    }

    public int getIntentionStageID() {
        return intentionStageID;
    }

    public void setIntentionStageID(int intentionStageID) {
        this.intentionStageID = intentionStageID;
    }


    public int getNoticeID() {
        return noticeID;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setNoticeID(int noticeID) {
        this.noticeID = noticeID;
    }


    public int getLeaveApplyID() {
        return LeaveApplyID;
    }

    public void setLeaveApplyID(int leaveApplyID) {
        LeaveApplyID = leaveApplyID;
    }

    public String getBatchNo() {
        // Returns "" for null without writing back, so the field itself stays null.
        return batchNo == null ? "" : batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    // A merchant tender id, when set, takes precedence over the plain tender id
    public int getTenderId() {
        // Zero means the merchant id is unset: merchantTenderID 5 with tenderId 7 returns 5, while
        // 0 with 7 returns 7. setTenderId therefore has no visible effect on this getter while a
        // merchant id is set.
        if (merchantTenderID != 0) {
            return merchantTenderID;
        }
        return tenderId;
    }

    public void setTenderId(int tenderId) {
        this.tenderId = tenderId;
    }

    public int getApptID() {
        return apptID;
    }

    public void setApptID(int apptID) {
        this.apptID = apptID;
    }

    public int getVisitorCustomerID() {
        return visitorCustomerID;
    }

    public void setVisitorCustomerID(int visitorCustomerID) {
        this.visitorCustomerID = visitorCustomerID;
    }

    public String getUserID() {
        // Defaults to "0" rather than "" when unset, and like the other String getters here it
        // does not store the default.
        return userID == null ? "0" : userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getHxUserName() {
        return hxUserName == null ? "" : hxUserName;
    }

    public void setHxUserName(String hxUserName) {
        this.hxUserName = hxUserName;
    }

    public String getRemarkName() {
        return remarkName == null ? "" : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRealLogo() {
        return realLogo == null ? "" : realLogo;
    }

    public void setRealLogo(String realLogo) {
        this.realLogo = realLogo;
    }

    public int getProjectStageID() {
        return projectStageID;
    }

    public void setProjectStageID(int projectStageID) {
        this.projectStageID = projectStageID;
    }

    public String getProjectName() {
        return projectName == null ? "" : projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectStageName() {
        return projectStageName == null ? "" : projectStageName;
    }

    public void setProjectStageName(String projectStageName) {
        this.projectStageName = projectStageName;
    }
}
