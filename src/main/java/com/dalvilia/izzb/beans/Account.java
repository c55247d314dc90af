/*
 * Holds the signed-in user's profile as one mutable bean: identity and type, department, tenant
 * details, chat account credentials, a root flag and a nested Functions bean. Most String getters
 * turn a null field into "" and store it, so after the first read the field itself is no longer
 * null. Setters still accept null, and the next read replaces it again. Three getters work
 * differently: the short tenant name falls back to the full one, the tenant logo goes through
 * UUtils.getImageUrl on each read, and the tenant address returns "" without storing it. Integer
 * and boolean fields read 0 and false until set.
 */
package com.dalvilia.izzb.beans;

import com.dalvilia.izzb.utils.UUtils;

public class Account {
    //用户登录名(工号)
    private String Account;
    //用户ID
    private int UserID;
    //用户类型
    private int UserType;
    /**
     * No null guard here; getRealLogo returns "" for null and, unlike getMerchantLogo, does not
     * pass the value through UUtils.getImageUrl.
     */
    private String RealLogo;
    //备注名
    private String RemarkName;
    //手机号码
    private String Mobile;
    //部门ID
    private int DepartmentID;
    //部门名字
    private String DepartmentName;
    //登陆设备
    private int DeviceType;
    /**
     * Read back as "" by getMerchantCode when null, and that "" is then stored in the field.
     */
    private String MerchantCode;
    //用户租户
    private String MerchantName;
    /**
     * Its getter returns "" for null but leaves the field itself null.
     */
    private String MerchantAddress;
    //用户租户的logo
    private String MerchantLogo;
    //租户的网址
    private String Domain;
    //用户在线沟通账户
    private String HxUserName;
    //用户在线沟通密码
    private String HxUserPwd;
    //	是否超级管理员
    private boolean IsRoot;
    //用户代理商ID
    private int AgentID;
    //登陆用户租户短名称
    private String MerchantSmallName;

    //用户类型名字
    private String UserTypeName;
    //租户ID
    private int MerchantID;
    //用户系统ID
    private int SysUserID;
    private int StoreID;
    /**
     * Stays null until setFunctions is called, and getFunctions has no fallback, so callers must
     * check for null.
     */
    private FunctionsBean Functions;

    /**
     * Falls back through getMerchantName, so a null or empty short name yields the full tenant
     * name, or "" when both are missing; this call may also write "" into MerchantName.
     */
    public String getMerchantSmallName() {
        return (MerchantSmallName == null || MerchantSmallName.isEmpty()) ? getMerchantName() : MerchantSmallName;
    }

    public void setMerchantSmallName(String merchantSmallName) {
        MerchantSmallName = merchantSmallName;
    }


    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        // Replaces null with "" in the field itself, so this getter both reads and writes; most
        // String getters below follow the same pattern.
        if (DepartmentName == null) DepartmentName = "";

        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getRemarkName() {
        if (RemarkName == null) RemarkName = "";
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getRealLogo() {
        if (RealLogo == null) RealLogo = "";
        return RealLogo;
    }

    public void setRealLogo(String realLogo) {
        RealLogo = realLogo;
    }

    public String getMobile() {
        if (Mobile == null) Mobile = "";
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getUserTypeName() {
        if (UserTypeName == null) UserTypeName = "";
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public String getMerchantCode() {
        if (MerchantCode == null) MerchantCode = "";
        return MerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        MerchantCode = merchantCode;
    }

    public FunctionsBean getFunctions() {
        return Functions;
    }

    public void setFunctions(FunctionsBean functions) {
        Functions = functions;
    }

    public String getHxUserName() {
        if (HxUserName == null) HxUserName = "";
        return HxUserName;
    }

    public void setHxUserName(String hxUserName) {
        HxUserName = hxUserName;
    }

    public String getHxUserPwd() {
        if (HxUserPwd == null) HxUserPwd = "";
        return HxUserPwd;
    }

    public void setHxUserPwd(String hxUserPwd) {
        HxUserPwd = hxUserPwd;
    }

    public int getSysUserID() {
        return SysUserID;
    }

    public void setSysUserID(int sysUserID) {
        SysUserID = sysUserID;
    }

    public String getAccount() {
        if (Account == null) Account = "";
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getMerchantName() {
        if (MerchantName == null) MerchantName = "";
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getDomain() {
        if (Domain == null) Domain = "";
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public boolean isIsRoot() {
        return IsRoot;
    }

    public void setIsRoot(boolean isRoot) {
        IsRoot = isRoot;
    }


    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public int getAgentID() {
        return AgentID;
    }

    public void setAgentID(int agentID) {
        AgentID = agentID;
    }

    /**
     * Converts on every read and never stores the result, so the field always keeps the raw value
     * given to setMerchantLogo.
     */
    public String getMerchantLogo() {
        return UUtils.getImageUrl(MerchantLogo);
    }

    public void setMerchantLogo(String merchantLogo) {
        MerchantLogo = merchantLogo;
    }

    /**
     * Returns "" for null without assigning it, so the field stays null after the call.
     */
    public String getMerchantAddress() {
        return MerchantAddress == null ? "" : MerchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        MerchantAddress = merchantAddress;
    }

    /**
     * Declares no members, so an instance set through setFunctions carries no data of its own.
     */
    public static class FunctionsBean {
    }

}
