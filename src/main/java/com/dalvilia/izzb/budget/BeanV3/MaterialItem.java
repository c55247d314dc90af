/*
 * Mutable row holder for one material. It mirrors ChoseConstruction.MaterialListBean and adds
 * ROWID, Checked, Chosed and BrandName. Setters store their values unchanged and no method derives
 * one field from another, so BrandName and BrandID can disagree if callers set them separately.
 * Stock and LastStorageTime are typed Object, so readers must check the runtime type before using
 * them as numbers or text.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class MaterialItem {

    /**
     * Checked and Chosed are separate flags that both start false; setting one leaves the other
     * unchanged.
     */
    private boolean Checked = false;
    private boolean Chosed;
    private boolean IsDelete;
    private int ROWID;
    private int MaterialID;
    private String MaterialName;
    private int TypeID;
    private int CategoryID;
    private int BrandID;
    private int CooperationID;
    private int BusinessID;
    private int Channel;
    private int MerchantID;
    private String CoverPath;
    private String Unit;
    /**
     * CostPrice and PresentPrice are independent doubles, and any margin must be computed by the
     * caller: a cost of 10.0 and a present price of 12.5 give 12.5 - 10.0 = 2.5.
     */
    private double CostPrice;
    private double PresentPrice;
    private String Specifications;
    private String AddTime;
    /**
     * Declared Object, so it may hold null, a boxed number, a string or anything else. Reading it
     * as an int needs an instanceof check or a cast, and a wrong cast throws ClassCastException.
     */
    private Object Stock;
    /**
     * Set independently of BrandID; nothing here looks up the name from the ID.
     */
    private String BrandName;
    /**
     * Also Object, unlike the String in MaterialListBean, and calling toString on a null value
     * throws NullPointerException.
     */
    private Object LastStorageTime;

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public boolean isChosed() {
        return Chosed;
    }

    public void setChosed(boolean chosed) {
        Chosed = chosed;
    }

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
    }

    public int getMaterialID() {
        return MaterialID;
    }

    public void setMaterialID(int MaterialID) {
        this.MaterialID = MaterialID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String MaterialName) {
        this.MaterialName = MaterialName;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int TypeID) {
        this.TypeID = TypeID;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int CategoryID) {
        this.CategoryID = CategoryID;
    }

    public int getBrandID() {
        return BrandID;
    }

    public void setBrandID(int BrandID) {
        this.BrandID = BrandID;
    }

    public int getCooperationID() {
        return CooperationID;
    }

    public void setCooperationID(int CooperationID) {
        this.CooperationID = CooperationID;
    }

    public int getBusinessID() {
        return BusinessID;
    }

    public void setBusinessID(int BusinessID) {
        this.BusinessID = BusinessID;
    }

    public int getChannel() {
        return Channel;
    }

    public void setChannel(int Channel) {
        this.Channel = Channel;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String CoverPath) {
        this.CoverPath = CoverPath;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public double getCostPrice() {
        return CostPrice;
    }

    public void setCostPrice(double CostPrice) {
        this.CostPrice = CostPrice;
    }

    public double getPresentPrice() {
        return PresentPrice;
    }

    public void setPresentPrice(double PresentPrice) {
        this.PresentPrice = PresentPrice;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String Specifications) {
        this.Specifications = Specifications;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    /**
     * Returns the stored Object as it is; no conversion to a number happens here.
     */
    public Object getStock() {
        return Stock;
    }

    public void setStock(Object Stock) {
        this.Stock = Stock;
    }

    public Object getLastStorageTime() {
        return LastStorageTime;
    }

    public void setLastStorageTime(Object LastStorageTime) {
        this.LastStorageTime = LastStorageTime;
    }
}
