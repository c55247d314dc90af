/*
 * Holds a department's integer ID and name as a plain mutable bean; until set, the ID reads 0 and
 * the name reads null.
 */
package com.dalvilia.izzb.workOrder.Bean;

public class CRADepartmentBean {
    private int DepartmentID;
    private String DepartmentName;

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
}
