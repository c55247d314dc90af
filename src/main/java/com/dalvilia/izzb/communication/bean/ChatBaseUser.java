/*
 * Holds one chat participant's profile and adapts it to the chat UI's IUser interface. The id is
 * UserID as a decimal string, the display name is the remark name with null turned into an empty
 * string, and the avatar is the logo passed through UUtils.getImageUrl. A single static instance
 * stands for the signed-in account: createNowUser builds it from AppDataConfig.ACCOUNT and
 * rebuilds it whenever that account's user ID no longer matches the cached one.
 */
package com.dalvilia.izzb.communication.bean;

import cn.jiguang.imui.commons.models.IUser;

import com.dalvilia.izzb.config.AppDataConfig;
import com.dalvilia.izzb.utils.UUtils;

public class ChatBaseUser implements IUser {
    private int MerchantID;
    private int ProjectID;
    private int UserID;
    private String RemarkName;
    private int UserType;
    private String Mobile;
    private String UserTypeName;
    private String RealLogo;
    private int Type;
    private String DepartmentName;
    private int DepartmentID;

    private boolean IsImportant;
    private String AddTime;
    private String HxUserName;
    private boolean IsMianOwer;
    private boolean IsAudit;
    private int ProjectUserID;
    private int OrderIndex;
    private int SysUserID;
private int DeviceType;
    private String Alias;
    private String NoticeOnOffJSON;
    public int getProjectUserID() {
        return ProjectUserID;
    }

    public void setProjectUserID(int projectUserID) {
        ProjectUserID = projectUserID;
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

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public boolean isIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean isImportant) {
        IsImportant = isImportant;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    /**
     * Null is turned into an empty string here, so getDisplayName, which delegates to this method,
     * never hands null to the UI.
     */
    public String getRemarkName() {
        return RemarkName==null?"":RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public String getRealLogo() {
        return RealLogo;
    }

    public void setRealLogo(String realLogo) {
        RealLogo = realLogo;
    }

    /**
     * Returns the cached user for the signed-in account. A new one is built only when none exists
     * yet or when its UserID differs from AppDataConfig.ACCOUNT's current ID; for example, after
     * the account changes from user 5 to user 7, the cached user 5 is dropped and replaced. The
     * logo it stores is already the output of UUtils.getImageUrl, and getAvatarFilePath passes it
     * through getImageUrl again.
     */
    public static ChatBaseUser createNowUser(){
        if(nowUser==null||nowUser.getUserID()!=AppDataConfig.ACCOUNT.getUserID()) {
            nowUser = new ChatBaseUser(AppDataConfig.ACCOUNT.getUserID()
                    , AppDataConfig.ACCOUNT.getRemarkName()
                    , UUtils.getImageUrl(AppDataConfig.ACCOUNT.getRealLogo()));
        }
        return nowUser;
    }
    /**
     * Fills only the three fields the chat UI reads, and every other field keeps its Java default
     * (0, false or null). ChatMessageBean.getFromUser also builds senders this way.
     */
    public ChatBaseUser(int userID, String remarkName, String realLogo){
            UserID= userID;
            RemarkName= remarkName;
            RealLogo= realLogo;
    }
    /**
     * Leaves every field at its Java default until the setters fill it, so getId yields "0" and
     * getDisplayName yields an empty string until then.
     */
    public ChatBaseUser(){

    }
    /**
     * Shared by all callers and read only through createNowUser, which creates it on first use and
     * replaces it when the account's user ID changes.
     */
    private static ChatBaseUser nowUser;

    public boolean isMianOwer() {
        return IsMianOwer;
    }

    public void setMianOwer(boolean mianOwer) {
        IsMianOwer = mianOwer;
    }

    public boolean isAudit() {
        return IsAudit;
    }

    public void setAudit(boolean audit) {
        IsAudit = audit;
    }

    public int getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(int sysUserID) {
        SysUserID = sysUserID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getAlias() {
        return Alias;
    }

    public void setAlias(String alias) {
        Alias = alias;
    }

    public String getNoticeOnOffJSON() {
        return NoticeOnOffJSON;
    }

    public void setNoticeOnOffJSON(String noticeOnOffJSON) {
        NoticeOnOffJSON = noticeOnOffJSON;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    @Override
    public String getId() {
        // The decimal form of UserID, so two instances with the same UserID, e.g. 42, both report
        // "42".
        return String.valueOf(getUserID());
    }

    @Override
    public String getDisplayName() {
        return getRemarkName();
    }

    @Override
    public String getAvatarFilePath() {
        // Unlike getRealLogo, this returns the logo after UUtils.getImageUrl, so the UI gets the
        // converted path rather than the raw stored value.
        return UUtils.getImageUrl(getRealLogo());
    }
}
