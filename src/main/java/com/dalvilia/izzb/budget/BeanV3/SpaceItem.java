/*
 * Mutable row holder for one template entry. It carries TemplateID, MerchantID, TemplateName and a
 * deleted flag, plus a ROWID and a Checked flag for selection.
 */
package com.dalvilia.izzb.budget.BeanV3;

public class SpaceItem {

    /**
     * Defaults to false, so a newly built item starts unselected. Unlike ConstructionItem,
     * MaterialItem and RateItem, this type has no Chosed flag.
     */
    private boolean Checked;

    /**
     * ROWID is separate from TemplateID and both default to 0; nothing here keeps them related.
     */
    private int ROWID;
    private int TemplateID;
    private int MerchantID;
    private String TemplateName;
    private boolean IsDelete;

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
    }

    public int getTemplateID() {
        return TemplateID;
    }

    public void setTemplateID(int TemplateID) {
        this.TemplateID = TemplateID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int MerchantID) {
        this.MerchantID = MerchantID;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String TemplateName) {
        this.TemplateName = TemplateName;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        Checked = checked;
    }

}
