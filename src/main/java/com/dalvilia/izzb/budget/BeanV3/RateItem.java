/*
 * Mutable row holder for one rate entry. It holds a name, an int Type, a PercentageOrMoney amount,
 * a remark and an OrderIndex, plus Checked and Chosed selection flags and a ROWID. No method reads
 * Type or applies the amount, so how the amount is used, and in what order entries apply, is left
 * to callers.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class RateItem {

    private boolean Checked;
    private boolean Chosed;

    private int ROWID;
    private int ItemID;
    private int MerchantID;
    private String RateItemName;
    /**
     * Stored as a bare int with no constants and no range check, so any value is accepted.
     */
    private int Type;
    /**
     * Stored as a double with no scaling, so a caller gets back whatever it set: setting 5 returns
     * 5.0.
     */
    private double PercentageOrMoney;
    private String Remark;
    private String AddTime;
    /**
     * OrderIndex is only stored and nothing here sorts by it. Callers must sort themselves if
     * order matters, and two equal indexes are ordered by whatever sort they use.
     */
    private int OrderIndex;
    private boolean IsDelete;

    public boolean isChosed() {
        return Chosed;
    }

    public void setChosed(boolean chosed) {
        Chosed = chosed;
    }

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

    public int getItemID() {
        return ItemID;
    }

    public void setItemID(int ItemID) {
        this.ItemID = ItemID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getRateItemName() {
        return RateItemName;
    }

    public void setRateItemName(String RateItemName) {
        this.RateItemName = RateItemName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public double getPercentageOrMoney() {
        return PercentageOrMoney;
    }

    public void setPercentageOrMoney(double PercentageOrMoney) {
        this.PercentageOrMoney = PercentageOrMoney;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }
}
