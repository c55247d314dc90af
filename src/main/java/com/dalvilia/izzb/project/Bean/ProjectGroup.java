/*
 * Holds one project group with its id, merchant id, name and delete flag, all as Strings.
 */
package com.dalvilia.izzb.project.Bean;

public class ProjectGroup {

    /**
     * Every field starts as "" rather than null. The two-argument constructor sets only GroupID
     * and GroupName and leaves MerchantID and IsDelete at "".
     */
    String GroupID =""; //	自增ID	int
    String MerchantID ="";	//商家ID	int
    String GroupName ="";	//项目分组的名称
    String IsDelete="";

    public ProjectGroup() {
    }

    public ProjectGroup(String GroupID,String GroupName) {
        this.GroupID = GroupID;
        this.GroupName = GroupName;
    }


    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String groupID) {
        GroupID = groupID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(String isDelete) {
        IsDelete = isDelete;
    }
    @Override
    public String toString() {
        // Returns only the name, which is null only if setGroupName(null) was called.
        return GroupName;
    }
}
