/*
 * Holds the filter choices of the material list in five independent lists, where each entry is an
 * int id, a name and a client-side check flag. The ids are ints, the same type as the Integer
 * lists of MaterialReqPmsBean. The list fields are null until set and every flag starts false, so
 * a freshly parsed answer has nothing checked.
 */
package com.dalvilia.izzb.material.Bean;

import java.util.List;

/**
 * The filter choices of the material list (GET /api/MaterialFilter): brands, categories, series,
 * types and material types. Each choice's isChecked is kept on the client only.
 */
public class MaterialFilterApiBean {
    /**
     * Each list is null, not empty, when never set, so readers must check before iterating.
     */
    private List<BrandListBean> brandList;
    private List<CategoryListBean> categoryList;
    private List<SeriesListBean> seriesList;
    private List<TypeListBean> typeList;
    private List<MaterialTypeListBean> materialTypeList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public List<SeriesListBean> getSeriesList() {
        return seriesList;
    }

    public void setSeriesList(List<SeriesListBean> seriesList) {
        this.seriesList = seriesList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeListBean> typeList) {
        this.typeList = typeList;
    }

    public List<MaterialTypeListBean> getMaterialTypeList() {
        return materialTypeList;
    }

    public void setMaterialTypeList(List<MaterialTypeListBean> materialTypeList) {
        this.materialTypeList = materialTypeList;
    }

    /**
     * A brand choice; like the other four nested types, it has only an int id, a name and
     * isChecked.
     */
    public static class BrandListBean {
        private int brandID;
        private String brandName;
        /**
         * A primitive, so it starts false and can't be null.
         */
        private boolean isChecked;

        public int getBrandID() {
            return brandID;
        }

        public void setBrandID(int brandID) {
            this.brandID = brandID;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * Under JavaBeans naming, isChecked and setChecked make a property called checked, not
         * isChecked, which matters to any tool that maps by accessors.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * A category choice with the same shape as MaterialFilterChildApiBean, but a separate type, so
     * one can't stand in for the other.
     */
    public static class CategoryListBean {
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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * A series choice; its flag is independent of the other lists, so checking a series changes no
     * brand or category.
     */
    public static class SeriesListBean {
        private int seriesID;
        private String seriesName;
        private boolean isChecked;

        public int getSeriesID() {
            return seriesID;
        }

        public void setSeriesID(int seriesID) {
            this.seriesID = seriesID;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * A type choice; typeList and materialTypeList are separate lists with separate id fields.
     */
    public static class TypeListBean {
        private int typeID;
        private String typeName;
        private boolean isChecked;

        public int getTypeID() {
            return typeID;
        }

        public void setTypeID(int typeID) {
            this.typeID = typeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * A material type choice; materialTypeID matches the field name in MaterialCategoryApiBean and
     * in MaterialReqPmsBean's materialTypeID list.
     */
    public static class MaterialTypeListBean {
        private int materialTypeID;
        private String materialTypeName;
        private boolean isChecked;

        public int getMaterialTypeID() {
            return materialTypeID;
        }

        public void setMaterialTypeID(int materialTypeID) {
            this.materialTypeID = materialTypeID;
        }

        public String getMaterialTypeName() {
            return materialTypeName;
        }

        public void setMaterialTypeName(String materialTypeName) {
            this.materialTypeName = materialTypeName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        /**
         * Same accessor pattern as the other beans, so the bean property is again named checked.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
