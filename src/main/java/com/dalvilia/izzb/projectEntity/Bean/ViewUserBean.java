/*
 * Holds one viewer entry with ID, project and profile fields, plain accessors and two
 * constructors.
 */
package com.dalvilia.izzb.projectEntity.Bean;

public class ViewUserBean {

    private int ID;
    private int MerchantID;
    /**
     * An int here, while ProjectEntity stores its ProjectID as a String, so matching the two needs
     * a conversion.
     */
    private int ProjectID;
    private String UnionID;
    private String NickName;
    private String Logo;
    private String AddTime;
    private int PlatformSouce;
    /**
     * Leaves ID at 0, which differs from the -1 used for placeholders.
     */
    public ViewUserBean(){

    }
    /**
     * Sets only ID, leaving the other fields at 0 or null. ProjectEntity.getViewUserListE calls it
     * with -1 to create placeholder entries.
     */
    public ViewUserBean(int ID){
        this.ID=ID;
    }
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getUnionID() {
        return UnionID;
    }

    public void setUnionID(String UnionID) {
        this.UnionID = UnionID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getPlatformSouce() {
        return PlatformSouce;
    }

    public void setPlatformSouce(int PlatformSouce) {
        this.PlatformSouce = PlatformSouce;
    }
}
