/*
 * Holds a short customer summary: ID, name, mobile number, level and stage, each given both as a
 * number and as a name. Every member is a plain field with a getter and setter, and no name is
 * derived from its ID.
 */
package com.dalvilia.izzb.customerForOld.Bean;

public class RecommendCustomers {

    /**
     * A String here, unlike the int CustomerID in CustomerBean and FollowUp. Matching the two
     * needs a conversion: Integer.parseInt("12") == 12 is true, but non-numeric text throws
     * NumberFormatException.
     */
    private String CustomerID;
    private String Name;
    private String Mobile;
    private int LevelID;
    private int StageID;
    /**
     * Stored next to LevelID and StageID but set separately. Changing an ID leaves its name as it
     * was.
     */
    private String LevelName;
    private String StageName;

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String CustomerID) {
        this.CustomerID = CustomerID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int LevelID) {
        this.LevelID = LevelID;
    }

    public int getStageID() {
        return StageID;
    }

    public void setStageID(int StageID) {
        this.StageID = StageID;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String StageName) {
        this.StageName = StageName;
    }
}
