/*
 * Mutable row holder for one process cost. It mirrors ChoseConstruction.ProcessCostListBean and
 * adds a Checked flag and a ROWID. Unlike the construction, material and rate items, it has no
 * Chosed flag, so code that treats all item types alike can rely only on Checked.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class ProcessCostItem {

    /**
     * Starts false by Java's default, and it is the only selection flag on this type.
     */
    private boolean Checked;

    private int ROWID;
    private int CostID;
    private int MerchantID;
    private String ProcessName;
    private String Unit;
    /**
     * Stored as given: setPresentPrice does no checking, so a negative or NaN price is accepted.
     */
    private double PresentPrice;
    private String AddTime;
    private boolean IsDelete;

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
    }

    public int getCostID() {
        return CostID;
    }

    public void setCostID(int CostID) {
        this.CostID = CostID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String ProcessName) {
        this.ProcessName = ProcessName;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public double getPresentPrice() {
        return PresentPrice;
    }

    public void setPresentPrice(double PresentPrice) {
        this.PresentPrice = PresentPrice;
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
}
