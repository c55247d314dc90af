/*
 * Holds a department's DepartmentID, DepartmentName and Type, the same three field names the
 * department beans in AddCustomerParams carry, with accessors only and no logic.
 */
package com.dalvilia.izzb.customer.NewCustomer.bean;

public class DepatBaseBean {

    private int DepartmentID;
    private String DepartmentName;
    private int Type;

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int DepartmentID) {
        this.DepartmentID = DepartmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }
}
