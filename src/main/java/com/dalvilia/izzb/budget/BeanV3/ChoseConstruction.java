/*
 * Groups one construction record with its material list and process-cost list, using plain mutable
 * holders nested inside one outer holder. The outer object only keeps references: the entity and
 * the two lists are set and read independently, need no call order and are never checked against
 * each other. Nothing is computed or validated. Every getter returns exactly what was last set, or
 * the Java default (null, 0 or false) if nothing was set.
 */
package com.dalvilia.izzb.budget.BeanV3;

import java.util.List;

public class ChoseConstruction {

    /**
     * Null until setConstructionEntity is called; the getter never substitutes a default object.
     */
    private ConstructionEntityBean ConstructionEntity;
    /**
     * The list reference is stored as given, so later changes to the caller's list show up here
     * and the other way round. A null list stays null rather than becoming empty.
     */
    private List<MaterialListBean> MaterialList;
    /**
     * Kept apart from MaterialList; beyond the MerchantID both entry types carry, nothing here
     * ties a process cost to a material.
     */
    private List<ProcessCostListBean> ProcessCostList;

    public ConstructionEntityBean getConstructionEntity() {
        return ConstructionEntity;
    }

    public void setConstructionEntity(ConstructionEntityBean ConstructionEntity) {
        this.ConstructionEntity = ConstructionEntity;
    }

    /**
     * Returns the stored reference itself, so adding to or removing from the result changes this
     * object's contents.
     */
    public List<MaterialListBean> getMaterialList() {
        return MaterialList;
    }

    public void setMaterialList(List<MaterialListBean> MaterialList) {
        this.MaterialList = MaterialList;
    }

    public List<ProcessCostListBean> getProcessCostList() {
        return ProcessCostList;
    }

    public void setProcessCostList(List<ProcessCostListBean> ProcessCostList) {
        this.ProcessCostList = ProcessCostList;
    }

    /**
     * Holds the construction's identity and display fields. It defines no equals or hashCode, so
     * list calls such as contains or remove match only the very same instance.
     */
    public static class ConstructionEntityBean {

        private int ConstructionID;
        private int MerchantID;
        private String ConstructionName;
        private String Coverpath;
        /**
         * Defaults to false, so an entity built without calling setIsDelete reads as not deleted.
         */
        private boolean IsDelete;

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

        /**
         * JavaBeans introspection reads the getter name isIsDelete as a boolean property called
         * isDelete, not IsDelete.
         */
        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }
    }

    /**
     * Describes one material. Its ID fields are plain ints, so an ID that was never set reads as 0
     * and looks the same as a stored 0.
     */
    public static class MaterialListBean {

        private int MaterialID;
        private String MaterialName;
        private int TypeID;
        private int CategoryID;
        private int BrandID;
        private int CooperationID;
        private int BusinessID;
        private int Channel;
        private int MerchantID;
        private String CoverPath;
        private String Unit;
        /**
         * Prices are doubles, so totals built from them pick up binary rounding: 0.1 + 0.2 gives
         * 0.30000000000000004, not 0.3.
         */
        private double CostPrice;
        private double PresentPrice;
        private String Specifications;
        /**
         * AddTime and LastStorageTime are kept as unparsed strings. Date arithmetic needs them
         * parsed first, and comparing the strings orders them correctly only if every value uses
         * one fixed format.
         */
        private String AddTime;
        private boolean IsDelete;
        /**
         * Stock is an int here, but MaterialItem types it as Object. Copying a value from
         * MaterialItem into this field needs a cast or a conversion.
         */
        private int Stock;
        private String LastStorageTime;

        public int getMaterialID() {
            return MaterialID;
        }

        public void setMaterialID(int MaterialID) {
            this.MaterialID = MaterialID;
        }

        public String getMaterialName() {
            return MaterialName;
        }

        public void setMaterialName(String MaterialName) {
            this.MaterialName = MaterialName;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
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

        public int getCooperationID() {
            return CooperationID;
        }

        public void setCooperationID(int CooperationID) {
            this.CooperationID = CooperationID;
        }

        public int getBusinessID() {
            return BusinessID;
        }

        public void setBusinessID(int BusinessID) {
            this.BusinessID = BusinessID;
        }

        public int getChannel() {
            return Channel;
        }

        public void setChannel(int Channel) {
            this.Channel = Channel;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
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

        public String getSpecifications() {
            return Specifications;
        }

        public void setSpecifications(String Specifications) {
            this.Specifications = Specifications;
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

        public int getStock() {
            return Stock;
        }

        public void setStock(int Stock) {
            this.Stock = Stock;
        }

        public String getLastStorageTime() {
            return LastStorageTime;
        }

        public void setLastStorageTime(String LastStorageTime) {
            this.LastStorageTime = LastStorageTime;
        }
    }

    /**
     * Describes one priced process step. It has the same MerchantID, Unit, PresentPrice, AddTime
     * and IsDelete fields as the material holder, but no cost price and no stock.
     */
    public static class ProcessCostListBean {

        private int CostID;
        private int MerchantID;
        private String ProcessName;
        private String Unit;
        /**
         * The only price on a process cost; there is no CostPrice counterpart as there is in
         * MaterialListBean.
         */
        private double PresentPrice;
        private String AddTime;
        private boolean IsDelete;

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
}
