/*
 * Holds a group id and a visitor customer id as one value, with getters and setters and no checks.
 */
package com.dalvilia.izzb.customer6.bean;

public class JoinVisitorGroup {
    private int GroupID;
    private int VisitorCustomerID;

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public int getVisitorCustomerID() {
        return VisitorCustomerID;
    }

    public void setVisitorCustomerID(int visitorCustomerID) {
        VisitorCustomerID = visitorCustomerID;
    }
}
