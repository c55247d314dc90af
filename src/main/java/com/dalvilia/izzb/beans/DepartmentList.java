/*
 * Describes one department record despite the plural name: ids, name, tenant, parent, manager,
 * ordering, type and a delete flag. Fields are package-private with plain accessors and no null
 * defaults. String getters therefore return null for anything not set, while ints and the boolean
 * read 0 and false.
 */
package com.dalvilia.izzb.beans;

public class DepartmentList {

    int DepartmentID;
    String DepartmentName;
    int MerchantID;
    /**
     * Held as a String while DepartmentID is an int, so matching a parent to its department needs
     * a conversion on one side.
     */
    String ParentDepartmentID;
    int ManagerUserID;
    /**
     * Exposed as a plain int; no ordering is applied inside this class.
     */
    int OrderIndex;
    int Type;
    String ManagerRemarkName;
    String TypeName;
    /**
     * Defaults to false, so a record whose flag was never set reads as not deletable.
     */
    boolean AllowDelete;


    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public String getParentDepartmentID() {
        return ParentDepartmentID;
    }

    public void setParentDepartmentID(String parentDepartmentID) {
        ParentDepartmentID = parentDepartmentID;
    }

    public int getManagerUserID() {
        return ManagerUserID;
    }

    public void setManagerUserID(int managerUserID) {
        ManagerUserID = managerUserID;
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

    public boolean isAllowDelete() {
        return AllowDelete;
    }

    public void setAllowDelete(boolean allowDelete) {
        AllowDelete = allowDelete;
    }

    public String getManagerRemarkName() {
        return ManagerRemarkName;
    }

    public void setManagerRemarkName(String managerRemarkName) {
        ManagerRemarkName = managerRemarkName;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
