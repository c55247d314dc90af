/*
 * A plain mutable holder for one blog entry: its text, images, project and stage identifiers,
 * author details, vote and comment counts, acceptance state, and lists of attached vote logs and
 * comments. Fields start as empty strings, zero or false, so an object read before any setter runs
 * gives non-null defaults; imgDatas is the one reference that starts null. Every member is a
 * getter or setter except getPicCount, the only derived value, and no call order is required.
 */
package com.dalvilia.izzb.blog.Bean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("UnusedReturnValue")
public class Blog {
	/**
	 * These fields have package access, so other classes in the Bean package can read or write
	 * them directly without going through the setters; a setter handed null is stored as is.
	 */
	String ROWID = "";
	String BlogID = "";
	String MerchantID = "";
	String BlogTitle = "";
	String BlogSmallTitle = "";
	String BlogContent = "";
	String BlogImgData = "";
	String ProjectID = "";
	String ProjectName = "";
	String GroupID = "";
	String StageID = "";
	String StageName = "";
	String AddTime = "";
	String RemarkName = "";
	String Logo = "";
	String UserID = "";
	int VoteNum = 0;
	int CommentNum = 0;
	/**
	 * IsAccept and AcceptStatus are stored separately, and nothing in this class keeps the flag
	 * and the number consistent with each other.
	 */
	boolean IsAccept = false;
	int AcceptStatus = 0;
	String AcceptTime = "";
	String AcceptRemark = "";
	String AcceptUserID = "";
	int BlogType = 0;
	String CoverPath = "";// 封面路径
	String LinkContent = "";// 链接内容

	String UserTypeName = "";
	public String getUserTypeName() {
		return UserTypeName;
	}

	public void setUserTypeName(String userTypeName) {
		UserTypeName = userTypeName;
	}

	/**
	 * Returns a single space until set, unlike the other string fields, which start empty.
	 */
	public String getTempTextSave() {
		return tempTextSave;
	}

	public void setTempTextSave(String tempTextSave) {
		this.tempTextSave = tempTextSave;
	}

	/**
	 * Because the default is " " rather than "", an emptiness check on an untouched object is
	 * false.
	 */
	private String tempTextSave = " ";

	/**
	 * Returns the stored list itself, or null if setImgDatas was never called, so callers must
	 * handle null and any change they make alters this object.
	 */
	public List<String> getImgDatas() {
		return imgDatas;
	}

	/**
	 * Stores the given reference without copying it; null is accepted, and getPicCount then
	 * reports 0.
	 */
	public void setImgDatas(List<String> imgDatas) {
		this.imgDatas = imgDatas;
	}

	/**
	 * Has no initializer, so it stays null until setImgDatas runs.
	 */
	List<String> imgDatas;


	/**
	 * Returns the live list, so adding to it changes this blog's vote logs directly.
	 */
	public List<BlogVoteLog> getList_bvl() {
		return list_bvl;
	}

	/**
	 * Replaces the list reference; passing null removes the empty-list default set below.
	 */
	public void setList_bvl(List<BlogVoteLog> list_bvl) {
		this.list_bvl = list_bvl;
	}

	public List<BlogComment> getList_bc() {
		return list_bc;
	}

	public void setList_bc(List<BlogComment> list_bc) {
		this.list_bc = list_bc;
	}

	/**
	 * Both lists start empty rather than null so callers can iterate or add before any setter
	 * runs.
	 */
	List<BlogVoteLog> list_bvl = new ArrayList<BlogVoteLog>();
	List<BlogComment> list_bc = new ArrayList<BlogComment>();

	/**
	 * Counts entries in imgDatas, not in BlogImgData: null gives 0 and a list of three URLs gives
	 * 3.
	 */
	public int getPicCount(){
		return imgDatas == null ? 0 : imgDatas.size();
	}
	public void setAcceptStatus(int acceptStatus) {
		AcceptStatus = acceptStatus;
	}

	public void setBlogType(int blogType) {
		BlogType = blogType;
	}

	public void setIsShow(boolean isShow) {
		IsShow = isShow;
	}

	public void setIsVote(int isVote) {
		IsVote = isVote;
	}

	String CustomID = "";
	String ApplyRemark = "";
	boolean IsShow = false;
	String IsHasQW = "";
	int IsVote = 0;
	String Time = "";
	String AcceptName = "";

	public String getROWID() {
		return ROWID;
	}

	public void setROWID(String rOWID) {
		ROWID = rOWID;
	}

	public String getBlogID() {
		return BlogID;
	}

	public void setBlogID(String blogID) {
		BlogID = blogID;
	}

	public String getMerchantID() {
		return MerchantID;
	}

	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}

	public String getBlogTitle() {
		return BlogTitle;
	}

	public void setBlogTitle(String blogTitle) {
		BlogTitle = blogTitle;
	}

	public String getBlogSmallTitle() {
		return BlogSmallTitle;
	}

	public void setBlogSmallTitle(String blogSmallTitle) {
		BlogSmallTitle = blogSmallTitle;
	}

	public String getBlogContent() {
		return BlogContent;
	}

	public void setBlogContent(String blogContent) {
		BlogContent = blogContent;
	}

	public String getBlogImgData() {
		return BlogImgData;
	}

	public void setBlogImgData(String blogImgData) {
		BlogImgData = blogImgData;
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

	public String getGroupID() {
		return GroupID;
	}

	public void setGroupID(String groupID) {
		GroupID = groupID;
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

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public int getVoteNum() {
		return VoteNum;
	}

	public void setVoteNum(int voteNum) {
		VoteNum = voteNum;
	}

	public int getCommentNum() {
		return CommentNum;
	}

	public void setCommentNum(int commentNum) {
		CommentNum = commentNum;
	}

	public boolean isIsAccept() {
		return IsAccept;
	}

	public void setIsAccept(boolean isAccept) {
		IsAccept = isAccept;
	}

	public String getAcceptTime() {
		return AcceptTime;
	}

	public void setAcceptTime(String acceptTime) {
		AcceptTime = acceptTime;
	}

	public String getAcceptRemark() {
		return AcceptRemark;
	}

	public void setAcceptRemark(String acceptRemark) {
		AcceptRemark = acceptRemark;
	}

	public String getAcceptUserID() {
		return AcceptUserID;
	}

	public void setAcceptUserID(String acceptUserID) {
		AcceptUserID = acceptUserID;
	}

	public String getCoverPath() {
		return CoverPath;
	}

	public void setCoverPath(String coverPath) {
		CoverPath = coverPath;
	}

	public String getLinkContent() {
		return LinkContent;
	}

	public void setLinkContent(String linkContent) {
		LinkContent = linkContent;
	}

	public String getLink() {
		return Link;
	}

	public void setLink(String link) {
		Link = link;
	}

	public String getCustomID() {
		return CustomID;
	}

	public void setCustomID(String customID) {
		CustomID = customID;
	}

	public String getApplyRemark() {
		return ApplyRemark;
	}

	public void setApplyRemark(String applyRemark) {
		ApplyRemark = applyRemark;
	}

	public String getIsHasQW() {
		return IsHasQW;
	}

	public void setIsHasQW(String isHasQW) {
		IsHasQW = isHasQW;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getAcceptName() {
		return AcceptName;
	}

	public void setAcceptName(String acceptName) {
		AcceptName = acceptName;
	}

	/**
	 * Declared after its accessors, but its initializer still runs at construction, so getLink
	 * returns "" on a new object.
	 */
	String Link = "";

	public int getAcceptStatus() {
		return AcceptStatus;
	}

	public int getBlogType() {
		return BlogType;
	}

	public boolean isIsShow() {
		return IsShow;
	}

	public int getIsVote() {
		return IsVote;
	}
}
