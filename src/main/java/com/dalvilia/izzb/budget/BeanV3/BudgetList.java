/*
 * Holds one row of a budget-plan listing as a plain bean: int keys for the row, plan, merchant,
 * customer and project, plus text fields for the plan name, style, house type, area and the price
 * figures. Every price and total, including TotleCostPrice and TotleUnitPrice, is kept as a
 * String, so no sums or formatting happen here and callers must parse them before doing
 * arithmetic.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class BudgetList {

    /**
     * ROWID and BudgetPlanID are separate ints and nothing here relates them; every unset int
     * field reads as 0.
     */
    private int ROWID;
    private int BudgetPlanID;
    private int MerchantID;
    private String BudgetPlanName;
    private int CustomerID;
    private int ProjectID;
    private String Style;
    private String HouseType;
    /**
     * Because the price fields are Strings, an unset one is null rather than zero, and the setters
     * accept any text, including non-numeric text. A caller parsing them with Double.parseDouble
     * would get an exception on null or non-numeric values.
     */
    private String MainMaterialPrice;
    private String AuxiliaryPrice;
    private String ProcessPrice;
    private String RatePrice;
    private String Area;
    private String TotleCostPrice;
    private String TotleUnitPrice;

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
    }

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

    public String getMainMaterialPrice() {
        return MainMaterialPrice;
    }

    public void setMainMaterialPrice(String MainMaterialPrice) {
        this.MainMaterialPrice = MainMaterialPrice;
    }

    public String getAuxiliaryPrice() {
        return AuxiliaryPrice;
    }

    public void setAuxiliaryPrice(String AuxiliaryPrice) {
        this.AuxiliaryPrice = AuxiliaryPrice;
    }

    public String getProcessPrice() {
        return ProcessPrice;
    }

    public void setProcessPrice(String ProcessPrice) {
        this.ProcessPrice = ProcessPrice;
    }

    public String getRatePrice() {
        return RatePrice;
    }

    public void setRatePrice(String RatePrice) {
        this.RatePrice = RatePrice;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getTotleCostPrice() {
        return TotleCostPrice;
    }

    public void setTotleCostPrice(String TotleCostPrice) {
        this.TotleCostPrice = TotleCostPrice;
    }

    public String getTotleUnitPrice() {
        return TotleUnitPrice;
    }

    public void setTotleUnitPrice(String TotleUnitPrice) {
        this.TotleUnitPrice = TotleUnitPrice;
    }
}
