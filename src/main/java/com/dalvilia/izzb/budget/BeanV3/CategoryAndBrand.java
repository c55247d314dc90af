/*
 * Carries two independent lists, categories and brands, each entry a small bean with an ID,
 * merchant ID, name and order index plus a boolean checkGrid flag. The flag starts false in every
 * new bean and changes only through setCheckGrid, and the two lists are not linked to each other
 * here.
 */
package com.dalvilia.izzb.budget.BeanV3;

import java.util.List;

/**
 * Both list fields start null, so the getters return null until the setters run, and the setters
 * keep the caller's list reference rather than a copy of its contents.
 */
public class CategoryAndBrand {

    private List<CategoryDataBean> CategoryData;
    private List<BrandDataBean> BrandData;

    public List<CategoryDataBean> getCategoryData() {
        return CategoryData;
    }

    public void setCategoryData(List<CategoryDataBean> CategoryData) {
        this.CategoryData = CategoryData;
    }

    public List<BrandDataBean> getBrandData() {
        return BrandData;
    }

    public void setBrandData(List<BrandDataBean> BrandData) {
        this.BrandData = BrandData;
    }

    public static class CategoryDataBean {
        private boolean checkGrid = false;

        public boolean isCheckGrid() {
            return checkGrid;
        }

        public void setCheckGrid(boolean checkGrid) {
            this.checkGrid = checkGrid;
        }

        private int CategoryID;
        private String CategoryName;
        private int MerchantID;
        /**
         * OrderIndex is stored as given; nothing here sorts CategoryData or BrandData by it, so
         * list order is whatever the caller supplied.
         */
        private int OrderIndex;

        public int getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(int CategoryID) {
            this.CategoryID = CategoryID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }

    public static class BrandDataBean {

        /**
         * As in CategoryDataBean, checkGrid is separate from the ID and name data, defaults to
         * false and is changed only by setCheckGrid.
         */
        private boolean checkGrid = false;

        public boolean isCheckGrid() {
            return checkGrid;
        }

        public void setCheckGrid(boolean checkGrid) {
            this.checkGrid = checkGrid;
        }

        private int BrandID;
        private int MerchantID;
        private String BrandName;
        private int OrderIndex;

        public int getBrandID() {
            return BrandID;
        }

        public void setBrandID(int BrandID) {
            this.BrandID = BrandID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }
}
