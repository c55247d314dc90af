/*
 * Holds one list of style entries and keeps two views derived from it. Entries whose getType() is
 * 0 go to HouseType, entries with 1 go to ProjectStyle, and any other value goes to neither.
 * setHouseStyles rebuilds both views at once. getProjectStyle and getHouseType fill the views
 * lazily from houseStyles whenever either view is empty. The store list and region list are kept
 * alongside as plain lists.
 */
package com.dalvilia.izzb.project.Bean;

import com.dalvilia.izzb.beans.HouseStyle;
import com.dalvilia.izzb.personal.Bean.StoreData;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋户型或风格列表
 *
 */
public class HouseStyleList {

    /**
     * Both views start as empty lists, which makes the first getter call run the lazy fill.
     */
    List<HouseStyle> ProjectStyle = new ArrayList<>();
    List<HouseStyle> HouseType = new ArrayList<>();

    List<HouseStyle> houseStyles = new ArrayList<>();

    List<StoreData> storeDatas = new ArrayList<>();

    /**
     * Stored by reference. After setRegionData(null), getRegionData returns null, unlike
     * getStoreDatas, which swaps in an empty list.
     */
    List<Region> RegionData = new ArrayList<>();

    public List<Region> getRegionData() {
        return RegionData;
    }

    public void setRegionData(List<Region> regionData) {
        RegionData = regionData;
    }

    public List<HouseStyle> getProjectStyle() {
        // This runs when either view is empty, not only when both are. If houseStyles holds only
        // type-0 entries, ProjectStyle stays empty and every call rescans. The contains check,
        // which relies on HouseStyle's equals, keeps HouseType free of duplicates. The fill adds
        // into whatever list a view holds, including one passed to setProjectStyle or
        // setHouseType.
        if (ProjectStyle.size() == 0 || HouseType.size() == 0) {
            for (HouseStyle houseStyle : houseStyles) {
                if (houseStyle.getType() == 0 && !HouseType.contains(houseStyle)) {
                    HouseType.add(houseStyle);
                }
                if (houseStyle.getType() == 1 && !ProjectStyle.contains(houseStyle)) {
                    ProjectStyle.add(houseStyle);
                }
            }
        }
        return ProjectStyle;
    }

    public void setProjectStyle(List<HouseStyle> projectStyle) {
        ProjectStyle = projectStyle;
    }

    public List<HouseStyle> getHouseType() {
        // Repeats the fill from getProjectStyle, so either getter works as the first call.
        if (ProjectStyle.size() == 0 || HouseType.size() == 0) {
            for (HouseStyle houseStyle : houseStyles) {
                if (houseStyle.getType() == 0 && !HouseType.contains(houseStyle)) {
                    HouseType.add(houseStyle);
                }
                if (houseStyle.getType() == 1 && !ProjectStyle.contains(houseStyle)) {
                    ProjectStyle.add(houseStyle);
                }
            }
        }
        return HouseType;
    }

    public void setHouseType(List<HouseStyle> houseType) {
        HouseType = houseType;
    }

    public List<HouseStyle> getHouseStyles() {
        return houseStyles;
    }

    public void setHouseStyles(List<HouseStyle> houseStyles) {
        // The incoming list is split before it is stored, so a null argument throws
        // NullPointerException here. Each call replaces both lists with a fresh split of the new
        // list.
        ProjectStyle = new ArrayList<>();
        HouseType = new ArrayList<>();
        for (HouseStyle houseStyle : houseStyles) {
            if (houseStyle.getType() == 0) {
                HouseType.add(houseStyle);
            }
            if (houseStyle.getType() == 1) {
                ProjectStyle.add(houseStyle);
            }
        }
        // The same list object is kept. Later changes to it reach the views only through the
        // getters' lazy fill, and only while a view is empty.
        this.houseStyles = houseStyles;
    }

    public List<StoreData> getStoreDatas() {

        // Replaces a null passed to setStoreDatas with a new empty list, so callers always get a
        // list they can add to.
        if(storeDatas ==null){
            storeDatas = new ArrayList<>();
        }
        return storeDatas;
    }

    public void setStoreDatas(List<StoreData> storeDatas) {
        this.storeDatas = storeDatas;
    }

    @Override
    public String toString() {
        // Reads storeDatas directly rather than through getStoreDatas, so it guards against null
        // itself. houseStyles needs no guard because setHouseStyles throws on null before storing
        // it.
        return "HouseStyleList [houseStyles=" + houseStyles.size() + ", storeDatas=" + (storeDatas == null ? 0 : storeDatas.size()) + "]";
    }

}
