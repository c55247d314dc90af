/*
 * Holds one region with its id, name and merchant id, all Strings that are null until set.
 */
package com.dalvilia.izzb.project.Bean;

public class Region {

    private String RegionID;
    private String RegionName;
    private String MerchantID;

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String RegionID) {
        this.RegionID = RegionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String RegionName) {
        this.RegionName = RegionName;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String MerchantID) {
        this.MerchantID = MerchantID;
    }

    @Override
    public String toString() {
        // Returns RegionName as is, which is null when it was never set. OpenRegion.MessageBean,
        // by contrast, maps a null name to "".
        return RegionName;
    }
}
