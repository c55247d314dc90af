/*
 * Holds one sub-category: an int id, a name and a check flag that starts false.
 */
package com.dalvilia.izzb.material.Bean;

/**
 * One sub-category of a category (GET /api/MaterialFilter/{categoryID}). isChecked is kept on the
 * client only.
 */
public class MaterialFilterChildApiBean {

    /**
     * Same fields as MaterialFilterApiBean.CategoryListBean, yet a distinct type.
     */
    private int categoryID;
    private String categoryName;
    private boolean isChecked;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * isChecked and setChecked make a JavaBeans property named checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
