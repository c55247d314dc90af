/*
 * A plain holder for one comment on a blog: the comment text, the merchant, blog, project and
 * stage it belongs to, and the commenter's details. All fields start as empty strings and are
 * reached through getters and setters only.
 */
package com.dalvilia.izzb.blog.Bean;

public class BlogComment {
	/**
	 * Package access lets other classes in the Bean package set these fields directly; a setter
	 * handed null stores null.
	 */
	String CommentID = "";
	String MerchantID = "";
	String BlogID = "";
	String BlogTitle = "";
	String CommentContent = "";
	String ProjectID = "";
	String ProjectName = "";
	String StageID = "";
	String StageName = "";
	String AddTime = "";
	String RemarkName = "";
	String SubscriberID = "";
	String Logo = "";

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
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

	public String getBlogTitle() {
		return BlogTitle;
	}

	public void setBlogTitle(String blogTitle) {
		BlogTitle = blogTitle;
	}

	public String getCommentContent() {
		return CommentContent;
	}

	public void setCommentContent(String commentContent) {
		CommentContent = commentContent;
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
	 * Returns only the comment body, so printing the object or concatenating it into a string
	 * shows the text rather than any ID; it returns null if setCommentContent was given null.
	 */
	@Override
	public String toString() {
		return CommentContent;
	}
}
