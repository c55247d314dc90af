/*
 * Holds one member of a project. It keeps ids that link the user, merchant, project, store and
 * role. It also keeps display fields such as remark name, nick name and logos, contact details,
 * and a set of boolean flags. Every String field starts as "", every boolean as false,
 * ProjectState as 0 and UserType as -1, so a fresh instance has no nulls. Accessors store and
 * return values unchanged. The only behaviour beyond that is toString, which returns RemarkName.
 */
package com.dalvilia.izzb.project.Bean;

public class ProjectUser {



    private String ID = "";
    private String MerchantID = "";
    private String ProjectID = "";
    private String UserID = "";
    private boolean IsMianOwer = false;
    private boolean IsImportant = false;

    /**项目状态 1:进行中 0:停用中**/
    private int ProjectState = 0;
    private String RemarkName = "";
    private String SubscriberID = "";
    /**
     * Starts at -1 rather than 0, so a value of -1 means setUserType has not been called or was
     * called with -1.
     */
    private int UserType = -1;
    private String UserTypeName = "";
    private String RealLogo = "";
    private String Logo = "";
    private String NickName = "";
    private String SysUserID = "";
    private String Mobile = "";
    private boolean IsAudit = false;
    //扩展信息(非常重要)
    private String ROWID ="";   //                   <Entity.IZZB_ProjectUserRole>b__AnonType742.ID	int
    private String InvationCode =""; //             <Entity.IZZB_ProjectUserRole>b__AnonType742.InvationCode 	string
    private boolean IsBind = false;   //                  <Entity.IZZB_ProjectUserRole>b__AnonType742.IsBind 	boolean
    /**
     * ReceivingConsultant and IsReceivingConsultant are separate flags with separate accessor
     * pairs. isReceivingConsultant and setReceivingConsultant use this field, while
     * isIsReceivingConsultant and setIsReceivingConsultant use the next one. Setting one leaves
     * the other unchanged.
     */
    private boolean ReceivingConsultant = false; //           <Entity.IZZB_ProjectUserRole>b__AnonType742.IsReceivingConsultant	boolean
    private boolean IsReceivingConsultant = false; //          <Entity.IZZB_ProjectUserRole>b__AnonType742.IsReceivingConsultant	boolean
    private String StoreID = ""; //            <Entity.IZZB_ProjectUserRole>b__AnonType742.StoreID 	string
    private String RoleID ="";//	<Entity.IZZB_ProjectUserRole>b__AnonType742.RoleID 	string
    //-----扩展信息<<<<<<<<<<
    private String Account ="";	//Account
    private String Email="";	//Email
    private boolean IsLocked = false; //IsLocked

    /**
     * Public and outside the getter/setter pattern, so it is read and written directly. It starts
     * false, and no method in this class touches it.
     */
    public boolean isCheck=false;
    private String HxUserName  ="";

    public String getHxUserName() {
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    public String getROWID() {
        return ROWID;
    }

    public void setROWID(String ROWID) {
        this.ROWID = ROWID;
    }

    public String getInvationCode() {
        return InvationCode;
    }

    public void setInvationCode(String invationCode) {
        InvationCode = invationCode;
    }

    /**
     * The boolean getters keep the field's Is prefix, giving names such as isIsBind. Renaming one
     * changes the property name that JavaBeans introspection derives from it.
     */
    public boolean isIsBind() {
        return IsBind;
    }

    public void setIsBind(boolean isBind) {
        IsBind = isBind;
    }

    public boolean isReceivingConsultant() {
        return ReceivingConsultant;
    }

    public void setReceivingConsultant(boolean receivingConsultant) {
        ReceivingConsultant = receivingConsultant;
    }

    public boolean isIsReceivingConsultant() {
        return IsReceivingConsultant;
    }

    public void setIsReceivingConsultant(boolean isReceivingConsultant) {
        IsReceivingConsultant = isReceivingConsultant;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public boolean isIsLocked() {
        return IsLocked;
    }

    public void setIsLocked(boolean isLocked) {
        IsLocked = isLocked;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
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

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public boolean isIsMianOwer() {
        return IsMianOwer;
    }

    public void setIsMianOwer(boolean isMianOwer) {
        IsMianOwer = isMianOwer;
    }

    public boolean isIsImportant() {
        return IsImportant;
    }

    public void setIsImportant(boolean isImportant) {
        IsImportant = isImportant;
    }

    public int getProjectState() {
        return ProjectState;
    }

    public void setProjectState(int projectState) {
        ProjectState = projectState;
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

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(String sysUserID) {
        SysUserID = sysUserID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public boolean isIsAudit() {
        return IsAudit;
    }

    public void setIsAudit(boolean isAudit) {
        IsAudit = isAudit;
    }
    @Override
    public String toString() {
        // Returns only RemarkName, which is "" until set, so a member with no remark name prints
        // as an empty string.
        return RemarkName;
    }
}
