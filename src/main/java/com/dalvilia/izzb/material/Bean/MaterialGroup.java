/*
 * Holds the parsed material list of a project: an OK flag and a MessageBean with two flat lists,
 * the categories and the items. Items are not nested under their category; each DataBean points to
 * its CategoryBean through CategoryID, so grouping means matching that id across the two lists.
 * Every int, float and double field reads 0 when unset, so 0 can't be told from a missing value,
 * while the lists and strings stay null.
 */
package com.dalvilia.izzb.material.Bean;

import java.util.List;

/**
 * Answer of getListPageList: the material list of one project, its categories and items.
 */
public class MaterialGroup {
    /**
     * Null until set; readers reach both lists through it.
     */
    private MessageBean Message;
    /**
     * A primitive, so an unset flag reads false.
     */
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    public static class MessageBean {
        private List<CategoryBean> Category;
        /**
         * Null until set; an item whose CategoryID matches no entry in Category has no group to
         * join.
         */
        private List<DataBean> Data;

        public List<CategoryBean> getCategory() {
            return Category;
        }

        public void setCategory(List<CategoryBean> Category) {
            this.Category = Category;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One category of the list; a group added on the client has no name yet.
         */
        public static class CategoryBean {
            /**
             * The key that each DataBean.CategoryID refers to.
             */
            private int CategoryID;
            private String CategoryName;

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public String getCategoryName() {
                return CategoryName;
            }

            public void setCategoryName(String CategoryName) {
                this.CategoryName = CategoryName;
            }
        }

        /**
         * One item of the list. TypeID 1 is a main material; MaterialOrProcessCost 1 is a material, else labour.
         * ChangeType 1 new, 3 added, 4 taken back. changeNum is the change being edited on the client.
         */
        public static class DataBean {
            /**
             * ListID, OptionID and BrandID are ints with no null state, so an id of 0 means either
             * 0 or never set.
             */
            private int ListID;
            private int CategoryID;
            private int OptionID;
            /**
             * Name, brand, specifications and unit have the same field names as in MaterialRRBean,
             * which also holds a change.
             */
            private String MaterialName;
            private String BrandName;
            private int BrandID;
            private String Specifications;
            private String Unit;
            private int TypeID;
            private int Channel;
            private int MaterialOrProcessCost;
            /**
             * Its codes 1, 3 and 4 are the numbers MaterialRRBean.Type uses for new, added and
             * taken back; code 2, arrived, appears only there.
             */
            private int ChangeType;
            /**
             * Two prices are kept side by side, CostPrice and PresentPrice, both double, as in
             * MaterialRRBean.
             */
            private double CostPrice;
            private double PresentPrice;
            /**
             * Quantities are float, so fractions fit, but a decimal such as 0.1 is held only
             * approximately, and sums of many floats can drift by small amounts.
             */
            private float Num;
            /**
             * SurplusNum is a separate quantity from Num; nothing here ties or checks the two
             * against each other.
             */
            private float SurplusNum;
            /**
             * Public with no getter or setter, so code reads and writes it directly; it starts at
             * 0 for every parsed item.
             */
            public float changeNum;

            public int getListID() {
                return ListID;
            }

            public void setListID(int ListID) {
                this.ListID = ListID;
            }

            public int getCategoryID() {
                return CategoryID;
            }

            public void setCategoryID(int CategoryID) {
                this.CategoryID = CategoryID;
            }

            public int getOptionID() {
                return OptionID;
            }

            public void setOptionID(int OptionID) {
                this.OptionID = OptionID;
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

            public int getBrandID() {
                return BrandID;
            }

            public void setBrandID(int BrandID) {
                this.BrandID = BrandID;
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

            public int getChannel() {
                return Channel;
            }

            public void setChannel(int Channel) {
                this.Channel = Channel;
            }

            public int getMaterialOrProcessCost() {
                return MaterialOrProcessCost;
            }

            public void setMaterialOrProcessCost(int MaterialOrProcessCost) {
                this.MaterialOrProcessCost = MaterialOrProcessCost;
            }

            public int getChangeType() {
                return ChangeType;
            }

            public void setChangeType(int ChangeType) {
                this.ChangeType = ChangeType;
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

            public float getSurplusNum() {
                return SurplusNum;
            }

            public void setSurplusNum(float SurplusNum) {
                this.SurplusNum = SurplusNum;
            }
        }
    }
}
