/*
 * Holds one house style entry with an id, tenant id, type and name. String fields start as ""
 * until a setter passes null, and toString returns only the name, so views that render by toString
 * show the style name.
 */
package com.dalvilia.izzb.beans;

public class HouseStyle {

    String ID = "";
    String MerchantID = "";
    int Type;
    String HouseStyleName = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getHouseStyleName() {
        return HouseStyleName;
    }

    public void setHouseStyleName(String houseStyleName) {
        HouseStyleName = houseStyleName;
    }

    @Override
    public String toString() {
        return HouseStyleName;
    }
}
