/*
 * Holds one to-do item as plain mutable properties: its content text, a page type name and ID, a
 * work order number, a project ID and an add time kept as a string.
 */
package com.dalvilia.izzb.homePage.todo.bean;

public class ToDoListBean {
    private String Content;
    private String PageTypeName;
    /**
     * The IDs are primitive ints, so a value that was never set reads as 0 rather than null.
     */
    private int PageTypeID;
    private int WorkOrderID;  //工单号
    private int ProjectID;
    /**
     * Kept as a string, so no date parsing or format check happens here and the value comes back
     * exactly as set.
     */
    private String AddTime;  //时间

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPageTypeName() {
        return PageTypeName;
    }

    public void setPageTypeName(String pageTypeName) {
        PageTypeName = pageTypeName;
    }

    public int getPageTypeID() {
        return PageTypeID;
    }

    public void setPageTypeID(int pageTypeID) {
        PageTypeID = pageTypeID;
    }

    public int getWorkOrderID() {
        return WorkOrderID;
    }

    public void setWorkOrderID(int workOrderID) {
        WorkOrderID = workOrderID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }
}
