/*
 * Holds one budget plan's details as three separate lists: template rows, item rows and rate-item
 * rows, each a plain static nested bean with a getter and setter per field. TemplateDataBean and
 * ItemDataBean each carry a public list of ItemDataBean, so items can be hung under a template or
 * under another item to form a tree, while RateItemDataBean has no child list. Nothing here links
 * the lists or computes totals. Callers fill and read them through the accessors, and ID fields
 * such as BudgetPlanID, PlanTemplateID and ParentPlanTemplateItemID are the only values the rows
 * share.
 */
package com.dalvilia.izzb.budget.BeanV3;

import java.util.ArrayList;
import java.util.List;

/**
 * The three top-level lists have no initializer, so each getter returns null until its setter runs
 * and callers should check for null before iterating. The setters store the list reference they
 * receive, so later changes the caller makes to that list show through the getter.
 */
public class BudgetDetails {

    private List<TemplateDataBean> TemplateData;
    /**
     * ItemData is a flat list of item rows, separate from the child lists inside TemplateDataBean
     * and ItemDataBean; nothing in this class keeps the flat list and the nested ones in step.
     */
    private List<ItemDataBean> ItemData;
    private List<RateItemDataBean> RateItemData;

    public List<TemplateDataBean> getTemplateData() {
        return TemplateData;
    }

    public void setTemplateData(List<TemplateDataBean> TemplateData) {
        this.TemplateData = TemplateData;
    }

    public List<ItemDataBean> getItemData() {
        return ItemData;
    }

    public void setItemData(List<ItemDataBean> ItemData) {
        this.ItemData = ItemData;
    }

    public List<RateItemDataBean> getRateItemData() {
        return RateItemData;
    }

    public void setRateItemData(List<RateItemDataBean> RateItemData) {
        this.RateItemData = RateItemData;
    }

    /**
     * One template row. The numeric fields are primitives, so an unset ID reads as 0 and an unset
     * price as 0.0 rather than null, while TemplateName and TemplateArea stay null until set.
     */
    public static class TemplateDataBean {
        private int PlanTemplateID;
        private int MerchantID;
        private int BudgetPlanID;
        private String TemplateName;
        private double TemplatePrice;
        private double TemplateZcPrice;
        private double TemplateFcPrice;
        private double TemplateRgPrice;
        private String TemplateArea;
        /**
         * index is a plain int with no bounds check; nothing here assigns it, so it holds whatever
         * the caller last set and defaults to 0.
         */
        private int index;

        /**
         * Child items of this template. It starts as an empty ArrayList so a fresh bean can be
         * iterated or added to at once, but it is public and also settable, so setList(null) or a
         * direct assignment makes getList return null.
         */
        public List<ItemDataBean> list = new ArrayList<ItemDataBean>();

        public List<ItemDataBean> getList() {
            return list;
        }

        public void setList(List<ItemDataBean> list) {
            this.list = list;
        }

        public int getPlanTemplateID() {
            return PlanTemplateID;
        }

        public void setPlanTemplateID(int PlanTemplateID) {
            this.PlanTemplateID = PlanTemplateID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public String getTemplateName() {
            return TemplateName;
        }

        public void setTemplateName(String TemplateName) {
            this.TemplateName = TemplateName;
        }

        public double getTemplatePrice() {
            return TemplatePrice;
        }

        public void setTemplatePrice(double TemplatePrice) {
            this.TemplatePrice = TemplatePrice;
        }

        public double getTemplateZcPrice() {
            return TemplateZcPrice;
        }

        public void setTemplateZcPrice(double TemplateZcPrice) {
            this.TemplateZcPrice = TemplateZcPrice;
        }

        public double getTemplateFcPrice() {
            return TemplateFcPrice;
        }

        public void setTemplateFcPrice(double TemplateFcPrice) {
            this.TemplateFcPrice = TemplateFcPrice;
        }

        public double getTemplateRgPrice() {
            return TemplateRgPrice;
        }

        public void setTemplateRgPrice(double TemplateRgPrice) {
            this.TemplateRgPrice = TemplateRgPrice;
        }

        public String getTemplateArea() {
            return TemplateArea;
        }

        public void setTemplateArea(String TemplateArea) {
            this.TemplateArea = TemplateArea;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * One item row. PlanTemplateID and ParentPlanTemplateItemID are stored as plain ints with no
     * check that a matching template or item exists, and a parent ID of 0 is simply the default
     * for an unset field.
     */
    public static class ItemDataBean {
        private int PlanTemplateItemID;
        private int MerchantID;
        private int BudgetPlanID;
        private int PlanTemplateID;
        private int MaterialOrProcessCost;
        private int OptionID;
        private String MaterialName;
        private String CoverPath;
        private int ParentPlanTemplateItemID;
        private int TypeID;
        private int Channel;
        /**
         * Num is a float while the two prices are doubles, so a product of Num and a price is
         * computed in double. A float keeps only about seven significant decimal digits, so longer
         * quantities are rounded when stored.
         */
        private float Num;
        private double CostPrice;
        private double PresentPrice;
        private int CategoryID;
        private int BrandID;
        private String BrandName;
        private String Specifications;
        private String Unit;
        /**
         * isItem is an int flag rather than a boolean, so any int value is accepted; its accessors
         * are named getIsItem and setIsItem.
         */
        private int isItem;
        private int index;

        /**
         * Same child-list pattern as in TemplateDataBean: it starts empty, can hold nested
         * ItemDataBean rows to any depth, and is public, so the reference can be replaced or
         * nulled from outside.
         */
        public List<ItemDataBean> list = new ArrayList<ItemDataBean>();

        public List<ItemDataBean> getList() {
            return list;
        }

        public void setList(List<ItemDataBean> list) {
            this.list = list;
        }

        public int getPlanTemplateItemID() {
            return PlanTemplateItemID;
        }

        public void setPlanTemplateItemID(int PlanTemplateItemID) {
            this.PlanTemplateItemID = PlanTemplateItemID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public int getPlanTemplateID() {
            return PlanTemplateID;
        }

        public void setPlanTemplateID(int PlanTemplateID) {
            this.PlanTemplateID = PlanTemplateID;
        }

        public int getMaterialOrProcessCost() {
            return MaterialOrProcessCost;
        }

        public void setMaterialOrProcessCost(int MaterialOrProcessCost) {
            this.MaterialOrProcessCost = MaterialOrProcessCost;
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

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public int getParentPlanTemplateItemID() {
            return ParentPlanTemplateItemID;
        }

        public void setParentPlanTemplateItemID(int ParentPlanTemplateItemID) {
            this.ParentPlanTemplateItemID = ParentPlanTemplateItemID;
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

        public float getNum() {
            return Num;
        }

        public void setNum(float Num) {
            this.Num = Num;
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

        public int getIsItem() {
            return isItem;
        }

        public void setIsItem(int isItem) {
            this.isItem = isItem;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * One rate-item row, kept flat: unlike the other two beans it has no child list and no index
     * field. PercentageOrMoney, RatePrice and RatePriceAfter are stored as given, no rate is
     * applied or derived here, and Type is an unchecked int.
     */
    public static class RateItemDataBean {
        private int RateID;
        private int MerchantID;
        private int BudgetPlanID;
        private String RateItemName;
        private int Type;
        private double PercentageOrMoney;
        private int RateItemID;
        private double RatePrice;
        private double RatePriceAfter;
        private int isItem;

        public int getRateID() {
            return RateID;
        }

        public void setRateID(int RateID) {
            this.RateID = RateID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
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

        public int getRateItemID() {
            return RateItemID;
        }

        public void setRateItemID(int RateItemID) {
            this.RateItemID = RateItemID;
        }

        public double getRatePrice() {
            return RatePrice;
        }

        public void setRatePrice(double RatePrice) {
            this.RatePrice = RatePrice;
        }

        public double getRatePriceAfter() {
            return RatePriceAfter;
        }

        public void setRatePriceAfter(double RatePriceAfter) {
            this.RatePriceAfter = RatePriceAfter;
        }

        public int getIsItem() {
            return isItem;
        }

        public void setIsItem(int isItem) {
            this.isItem = isItem;
        }
    }
}
