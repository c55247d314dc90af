/*
 * Holds one work-order entry as a mutable bean whose values are mostly Strings, including IDs,
 * counts and times, with State and UrgencyLevel as ints. Only the two project-name getters add
 * logic: getProjectName turns null into an empty string, and getProjectInsideName falls back to it
 * when its own value is null. Some fields are declared after the accessors that use them, which
 * Java allows for instance fields.
 */
package com.dalvilia.izzb.workOrder.Bean;

public class WorkOrder {

    /**
     * Count, WorkOrderID, ProjectID and AddTime are Strings here, so any numeric or time
     * comparison must parse them, and no parsing happens in this class.
     */
    private String Count;
    private String WorkOrderID;
    /**
     * WorkOrderState is a String while State is an int; the two are set separately and nothing
     * ties one to the other.
     */
    private String WorkOrderState;
    private String ProjectID;
    private String ProjectName;
    private String ProjectInsideName;
    private String AddTime;
    private String Content;
    private int State;
    private String WorkOrderUserTypeName;
    /**
     * UrgencyLevel is a plain int with no range check, so any value that is set is returned.
     */
    private int UrgencyLevel;
    private String RemarkName;
    private String UserTypeName;
    private String  TypeName;
    private String ToRemarkName;

    public String getWorkOrderID() {
        return WorkOrderID;
    }
    public void setWorkOrderID(String workOrderID) {
        WorkOrderID = workOrderID;
    }
    public String getWorkOrderState() {
        return WorkOrderState;
    }
    public void setWorkOrderState(String workOrderState) {
        WorkOrderState = workOrderState;
    }
    public String getTypeName() {
        return TypeName;
    }
    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
    public int getState() {
        return State;
    }
    public void setState(int state) {
        State = state;
    }
    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getProjectName() {
        // Returns "" instead of null, so callers can concatenate or display the name without a
        // null check.
        return ProjectName==null?"":ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getProjectInsideName() {
        // Falls back through getProjectName rather than the raw field: with ProjectInsideName null
        // and ProjectName "B1" it returns "B1", and with both null it returns "", so the result is
        // never null.
        return ProjectInsideName==null?getProjectName():ProjectInsideName;
    }

    public void setProjectInsideName(String projectInsideName) {
        ProjectInsideName = projectInsideName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }



    public int getUrgencyLevel() {
        return UrgencyLevel;
    }

    public void setUrgencyLevel(int urgencyLevel) {
        UrgencyLevel = urgencyLevel;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String userTypeName) {
        UserTypeName = userTypeName;
    }
    public String getWorkOrderUserTypeName() {
        return WorkOrderUserTypeName;
    }

    public void setWorkOrderUserTypeName(String workOrderUserTypeName) {
        WorkOrderUserTypeName = workOrderUserTypeName;
    }

    public String getToRemarkName() {
        return ToRemarkName;
    }

    public void setToRemarkName(String toRemarkName) {
        ToRemarkName = toRemarkName;
    }

    public String getToUserTypeName() {
        return ToUserTypeName;
    }

    public void setToUserTypeName(String toUserTypeName) {
        ToUserTypeName = toUserTypeName;
    }

    private String ToUserTypeName;
    private String WorkOrderStatusHandleName;

    public String getWorkOrderStatusHandleName() {
        return WorkOrderStatusHandleName;
    }

    public void setWorkOrderStatusHandleName(String workOrderStatusHandleName) {
        WorkOrderStatusHandleName = workOrderStatusHandleName;
    }

    public String getWorkOrderStatusName() {
        return WorkOrderStatusName;
    }

    public void setWorkOrderStatusName(String workOrderStatusName) {
        WorkOrderStatusName = workOrderStatusName;
    }

    private String WorkOrderStatusName;

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }



    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }


}
