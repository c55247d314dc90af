/*
 * Holds one budget plan's identifiers, descriptive strings and price figures with no logic of its
 * own. Each getter returns exactly what its setter stored. Numbers default to 0 and strings to
 * null until set, and no setter validates its argument.
 */
package com.dalvilia.izzb.customerForOld.Bean;

public class BudgetList {

    /**
     * Identifiers are stored as given, so nothing rejects 0 or negative values or checks that
     * CustomerID and ProjectID belong together.
     */
    private int BudgetPlanID;
    private int MerchantID;
    private String BudgetPlanName;
    private int CustomerID;
    private int ProjectID;
    private String Style;
    private String HouseType;
    /**
     * The part prices, Area and the two totals are separate fields. Nothing here computes
     * TotleCostPrice or TotleUnitPrice from MainMaterialPrice, AuxiliaryPrice, ProcessPrice,
     * RatePrice or Area. Code that changes one figure must keep the others consistent itself.
     */
    private double MainMaterialPrice;
    private double AuxiliaryPrice;
    private double ProcessPrice;
    private double RatePrice;
    private double Area;
    /**
     * The totals are plain stored doubles, so they carry floating-point rounding and can hold any
     * value, including negative or NaN.
     */
    private double TotleCostPrice;
    private double TotleUnitPrice;

    public int getBudgetPlanID() {
        return BudgetPlanID;
    }

    public void setBudgetPlanID(int BudgetPlanID) {
        this.BudgetPlanID = BudgetPlanID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getBudgetPlanName() {
        return BudgetPlanName;
    }

    public void setBudgetPlanName(String BudgetPlanName) {
        this.BudgetPlanName = BudgetPlanName;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int CustomerID) {
        this.CustomerID = CustomerID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getStyle() {
        return Style;
    }

    public void setStyle(String Style) {
        this.Style = Style;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String HouseType) {
        this.HouseType = HouseType;
    }

    public double getMainMaterialPrice() {
        return MainMaterialPrice;
    }

    public void setMainMaterialPrice(double MainMaterialPrice) {
        this.MainMaterialPrice = MainMaterialPrice;
    }

    public double getAuxiliaryPrice() {
        return AuxiliaryPrice;
    }

    public void setAuxiliaryPrice(double AuxiliaryPrice) {
        this.AuxiliaryPrice = AuxiliaryPrice;
    }

    public double getProcessPrice() {
        return ProcessPrice;
    }

    public void setProcessPrice(double ProcessPrice) {
        this.ProcessPrice = ProcessPrice;
    }

    public double getRatePrice() {
        return RatePrice;
    }

    public void setRatePrice(double RatePrice) {
        this.RatePrice = RatePrice;
    }

    public double getArea() {
        return Area;
    }

    public void setArea(double Area) {
        this.Area = Area;
    }

    public double getTotleCostPrice() {
        return TotleCostPrice;
    }

    public void setTotleCostPrice(double TotleCostPrice) {
        this.TotleCostPrice = TotleCostPrice;
    }

    public double getTotleUnitPrice() {
        return TotleUnitPrice;
    }

    public void setTotleUnitPrice(double TotleUnitPrice) {
        this.TotleUnitPrice = TotleUnitPrice;
    }
}
