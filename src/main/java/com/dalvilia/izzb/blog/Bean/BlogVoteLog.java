/*
 * A plain holder for one vote record on a blog: the log ID, the blog, project and stage it refers
 * to, and the voter's details. Every field starts as an empty string and is reached through
 * getters and setters only.
 */
package com.dalvilia.izzb.blog.Bean;

public class BlogVoteLog {
	/**
	 * Package access lets other Bean classes set these fields directly, bypassing the setters.
	 */
	String LogID = "";
	String MerchantID = "";
	String BlogID = "";
	String BlogName = "";
	String ProjectID = "";
	String ProjectName = "";
	String StageID = "";
	String StageName = "";
	String AddTime = "";
	String RemarkName = "";
	String SubscriberID = "";
	String Logo = "";

	public String getLogID() {
		return LogID;
	}

	public void setLogID(String logID) {
		LogID = logID;
	}

	public String getMerchantID() {
		return MerchantID;
	}

	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}

	public String getBlogID() {
		return BlogID;
	}

	public void setBlogID(String blogID) {
		BlogID = blogID;
	}

	public String getBlogName() {
		return BlogName;
	}

	public void setBlogName(String blogName) {
		BlogName = blogName;
	}

	public String getProjectID() {
		return ProjectID;
	}

	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String projectName) {
		ProjectName = projectName;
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

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getRemarkName() {
		return RemarkName;
	}

	public void setRemarkName(String remarkName) {
		RemarkName = remarkName;
	}

	public String getSubscriberID() {
		return SubscriberID;
	}

	public void setSubscriberID(String subscriberID) {
		SubscriberID = subscriberID;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	/**
	 * Returns RemarkName rather than an ID, so printing or concatenating a vote log shows that
	 * name; null if its setter was given null.
	 */
	@Override
	public String toString() {
		return RemarkName;
	}
}
