/*
 * Holds one role record as mutable string fields that are read and written through getters and
 * setters, with a toString that prints every field.
 */
package com.dalvilia.izzb.beans;

public class UserRole {
    /**
     * Each field starts as an empty string rather than null, so a getter returns "" until its
     * setter runs; the setters store whatever they are given, null included.
     */
    String RoleID="";
    String MerchantID="";
    String RoleName="";
    String Remark="";
    String FunctionIDs="";

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty field still shows up as '' in the
        // output.
        return "UserRole{" +
                "RoleID='" + RoleID + '\'' +
                ", MerchantID='" + MerchantID + '\'' +
                ", RoleName='" + RoleName + '\'' +
                ", Remark='" + Remark + '\'' +
                ", FunctionIDs='" + FunctionIDs + '\'' +
                '}';
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getFunctionIDs() {
        return FunctionIDs;
    }

    public void setFunctionIDs(String functionIDs) {
        FunctionIDs = functionIDs;
    }
}
