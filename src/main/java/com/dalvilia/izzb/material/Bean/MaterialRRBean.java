/*
 * Holds one changed item for addChangeItem: its ids, descriptive fields, prices, the change kind
 * in Type and the quantity in Num. Many field names match MaterialGroup.MessageBean.DataBean,
 * while MaterialIDOrListID and Type exist only here. The fields are plain, with accessors, and
 * numbers read 0 when unset.
 */
package com.dalvilia.izzb.material.Bean;

/**
 * One changed item sent with addChangeItem. Type 1 new, 2 arrived, 3 added, 4 taken back; Num is the change.
 */
public class MaterialRRBean {
    /**
     * One int carries either a material id or a list id; nothing in this class records which one
     * is meant.
     */
    private int MaterialIDOrListID;
    private int OptionID;
    private int CategoryID;
    private String MaterialName;
    private String BrandName;
    private String Specifications;
    private String Unit;
    /**
     * TypeID and Type are different fields: TypeID sorts the item, as in MaterialGroup where 1 is
     * a main material, while Type holds the change code.
     */
    private int TypeID;
    private int Type;
    private double CostPrice;
    private double PresentPrice;
    /**
     * A float, so fractional changes fit, but decimals such as 0.1 are held only approximately.
     */
    private float Num;

    public int getMaterialIDOrListID() {
        return MaterialIDOrListID;
    }

    public void setMaterialIDOrListID(int MaterialIDOrListID) {
        this.MaterialIDOrListID = MaterialIDOrListID;
    }

    public int getOptionID() {
        return OptionID;
    }

    public void setOptionID(int OptionID) {
        this.OptionID = OptionID;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String MaterialName) {
        this.MaterialName = MaterialName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String BrandName) {
        this.BrandName = BrandName;
    }

    public String getSpecifications() {
        return Specifications;
    }

    public void setSpecifications(String Specifications) {
        this.Specifications = Specifications;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int TypeID) {
        this.TypeID = TypeID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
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

    public float getNum() {
        return Num;
    }

    public void setNum(float Num) {
        this.Num = Num;
    }
}
