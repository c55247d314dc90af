/*
 * A plain holder for one stage of a project: its name and icon, actual and estimated schedule,
 * acceptance state and the number of blog entries in it. Times and periods are kept as strings
 * exactly as set, with no parsing or ordering checks. Each field has a getter and setter, and
 * IsAccepted has two pairs; toString gives the stage name so the object can be shown directly as
 * text.
 */
package com.dalvilia.izzb.blog.Bean;

@SuppressWarnings("UnusedReturnValue")
public class BlogStage {
	/**
	 * These fields have package access, so other Bean classes can write them without the setters;
	 * all start empty, zero or false.
	 */
	String MerchantID = "";
	String ProjectID = "";
	String StageID = "";
	String StageName = "";
	String StageIcon = "";
	/**
	 * Begin and end times are stored as given; nothing here checks that the begin time precedes
	 * the end time.
	 */
	String StageBeginTime = "";
	String StageEndTime = "";
	String StageInDay = "";
	/**
	 * AcceptedStatus and IsAccepted are independent: setting one leaves the other unchanged.
	 */
	int AcceptedStatus = 0;
	boolean IsAccepted = false;
	String AcceptRemark = "";
	String AcceptTime = "";
	String AcceptUserID = "";
	String AcceptRemarkName = "";
	String StageAcceptMessage = "";
	String StageAcceptTime = "";
	String UserID = "";
	/**
	 * A stored count only; nothing in this class recomputes it from any list.
	 */
	int BlogCount = 0;

	/**
	 * This pair and isIsAccepted/setIsAccepted below both read and write the same IsAccepted
	 * field, so a value set through either pair is returned by both getters.
	 */
	public boolean isAccepted() {
		return IsAccepted;
	}

	public void setAccepted(boolean accepted) {
		IsAccepted = accepted;
	}

	/**
	 * From here the fields are private, so unlike the fields above they can be reached only
	 * through their accessors.
	 */
	private String ProjectStageID = "";
	private String EstimateBeginTime = "";//预计开始时间
	private String EstimateEndTime = "";//预计结束时间
	private String EstimateStageCycle = "";//预计阶段周期
	private String TestingTime = "";
	private String StageStatus = "";

	public String getProjectStageID() {
		return ProjectStageID;
	}

	public void setProjectStageID(String projectStageID) {
		ProjectStageID = projectStageID;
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

	public String getEstimateStageCycle() {
		return EstimateStageCycle;
	}

	public void setEstimateStageCycle(String estimateStageCycle) {
		EstimateStageCycle = estimateStageCycle;
	}

	public String getTestingTime() {
		return TestingTime;
	}

	public void setTestingTime(String testingTime) {
		TestingTime = testingTime;
	}

	public String getStageStatus() {
		return StageStatus;
	}

	public void setStageStatus(String stageStatus) {
		StageStatus = stageStatus;
	}

	public String getMerchantID() {
		return MerchantID;
	}

	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}

	public String getProjectID() {
		return ProjectID;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getStageID() {
		return StageID;
	}

	public void setStageID(String stageID) {
		StageID = stageID;
	}

	public String getStageName() {
		return StageName;
	}

	public void setStageName(String stageName) {
		StageName = stageName;
	}

	public String getStageIcon() {
		return StageIcon;
	}

	public void setStageIcon(String stageIcon) {
		StageIcon = stageIcon;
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

	public String getStageInDay() {
		return StageInDay;
	}

	public void setStageInDay(String stageInDay) {
		StageInDay = stageInDay;
	}

	public int getAcceptedStatus() {
		return AcceptedStatus;
	}

	public void setAcceptedStatus(int acceptedStatus) {
		AcceptedStatus = acceptedStatus;
	}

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

	public String getAcceptUserID() {
		return AcceptUserID;
	}

	public void setAcceptUserID(String acceptUserID) {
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

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getBlogCount() {
		return BlogCount;
	}

	public void setBlogCount(int blogCount) {
		BlogCount = blogCount;
	}

	/**
	 * Returns the stage name, so printing or concatenating the object shows that name; null if
	 * setStageName was given null.
	 */
	@Override
	public String toString() {
		return StageName;
	}
}
