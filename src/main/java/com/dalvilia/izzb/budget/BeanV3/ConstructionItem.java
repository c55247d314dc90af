/*
 * Mutable row holder for one construction. It has the same identity and display fields as
 * ChoseConstruction.ConstructionEntityBean, plus two selection flags, a ROWID and a
 * PlanTemplateItemID, and each setter stores its argument without checking it.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class ConstructionItem {

    /**
     * Checked and Chosed are independent flags. Both start false, Checked explicitly and Chosed by
     * Java's default, and nothing here keeps them in step.
     */
    private boolean Checked = false;
    private boolean Chosed;
    private int ROWID;
    private int ConstructionID;
    private int MerchantID;
    private String ConstructionName;
    private String Coverpath;
    private boolean IsDelete;
    /**
     * Defaults to 0 until set, and that value looks the same as an explicitly stored 0.
     */
    private int PlanTemplateItemID;

    public int getPlanTemplateItemID() {
        return PlanTemplateItemID;
    }

    public void setPlanTemplateItemID(int planTemplateItemID) {
        PlanTemplateItemID = planTemplateItemID;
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

    public int getConstructionID() {
        return ConstructionID;
    }

    public void setConstructionID(int ConstructionID) {
        this.ConstructionID = ConstructionID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getConstructionName() {
        return ConstructionName;
    }

    public void setConstructionName(String ConstructionName) {
        this.ConstructionName = ConstructionName;
    }

    public String getCoverpath() {
        return Coverpath;
    }

    public void setCoverpath(String Coverpath) {
        this.Coverpath = Coverpath;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }
}
