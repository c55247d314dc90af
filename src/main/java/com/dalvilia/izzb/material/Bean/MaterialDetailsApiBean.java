/*
 * Holds one material's details as the API returns them: name, cover, price, counts, the picture
 * list for the pager, the HTML description and the supplier contacts. The fields are plain, with
 * getters and setters only. Numbers default to 0 and references to null until set, so a 0 price or
 * count can't be told from a missing one.
 */
package com.dalvilia.izzb.material.Bean;

import java.util.List;

/**
 * One material of the mini-program material API (GET /api/Material/{materialID}). picture holds
 * the image addresses of the pager; materialDetails is HTML.
 */
public class MaterialDetailsApiBean {

    private int materialID;
    private String materialName;
    private String coverPath;
    /**
     * Spelled marketPrice here, while the list row bean spells its price markePrice, so the two
     * beans can't be mapped by field name alone.
     */
    private double marketPrice;
    private int dealCount;
    private int pvCount;
    /**
     * Null until set, so readers must check for null as well as for an empty list.
     */
    private List<String> picture;
    private String materialDetails;
    /**
     * Supplier name, phone and address are plain text with no format check.
     */
    private String supplierName;
    private String supplierPhone;
    private String supplierAddress;

    public int getMaterialID() {
        return materialID;
    }

    public void setMaterialID(int materialID) {
        this.materialID = materialID;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getDealCount() {
        return dealCount;
    }

    public void setDealCount(int dealCount) {
        this.dealCount = dealCount;
    }

    public int getPvCount() {
        return pvCount;
    }

    public void setPvCount(int pvCount) {
        this.pvCount = pvCount;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getMaterialDetails() {
        return materialDetails;
    }

    public void setMaterialDetails(String materialDetails) {
        this.materialDetails = materialDetails;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierPhone() {
        return supplierPhone;
    }

    public void setSupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public String getSupplierAddress() {
        return supplierAddress;
    }

    public void setSupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }
}
