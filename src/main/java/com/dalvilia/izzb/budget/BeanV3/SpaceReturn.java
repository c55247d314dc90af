/*
 * Holds one reply as a tree of plain mutable objects: a success flag plus a message that groups
 * six lists of records for templates, template items, materials, costs, constructions and
 * construction items. Every class here only stores and returns values through paired getters and
 * setters, with no checks, copies or computation. The record types are static nested classes, so
 * any code can build them without an enclosing instance. The six list fields in the message start
 * null until a setter fills them, while template and construction records each carry a public
 * list, created empty, typed for their matching item records.
 */
package com.dalvilia.izzb.budget.BeanV3;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result object; a new instance has OK false and Message null until both setters run.
 */
public class SpaceReturn {

    /**
     * Primitive, so it can't be null; its default false stays in place unless setOK is called.
     */
    private boolean OK;

    /**
     * Null until setMessage is called, so callers must check it before reaching into any of the
     * lists.
     */
    private MessageBean Message;

    /**
     * Returns the stored reference itself, so changes made to the returned object show up in this
     * result too.
     */
    public MessageBean getMessage() {
        return Message;
    }

    /**
     * Stores the given reference without copying it; passing null clears the message.
     */
    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * The accessor uses the boolean is-prefix form, so there is isOK but no getOK method.
     */
    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Groups the six record lists; being static, it is created as new SpaceReturn.MessageBean()
     * with no SpaceReturn instance and cannot see the outer OK flag.
     */
    public static class MessageBean {
        /**
         * None of the six list fields has an initializer, so each getter returns null, not an
         * empty list, until its setter runs; code that iterates them must guard for null.
         */
        private List<TemplateDataBean> TemplateData;
        private List<TemplateItemDataBean> TemplateItemData;
        private List<MaterialDataBean> MaterialData;
        private List<CostDataBean> CostData;
        private List<ConstructionDataBean> ConstructionData;
        private List<ConstructionItemDataBean> ConstructionItemData;

        /**
         * Hands back the very list the setter stored, so adding to or removing from it changes the
         * message's contents directly.
         */
        public List<TemplateDataBean> getTemplateData() {
            return TemplateData;
        }

        /**
         * Keeps the caller's list by reference; later changes the caller makes to that list are
         * visible through this message.
         */
        public void setTemplateData(List<TemplateDataBean> TemplateData) {
            this.TemplateData = TemplateData;
        }

        public List<TemplateItemDataBean> getTemplateItemData() {
            return TemplateItemData;
        }

        public void setTemplateItemData(List<TemplateItemDataBean> TemplateItemData) {
            this.TemplateItemData = TemplateItemData;
        }

        public List<MaterialDataBean> getMaterialData() {
            return MaterialData;
        }

        public void setMaterialData(List<MaterialDataBean> MaterialData) {
            this.MaterialData = MaterialData;
        }

        public List<CostDataBean> getCostData() {
            return CostData;
        }

        public void setCostData(List<CostDataBean> CostData) {
            this.CostData = CostData;
        }

        public List<ConstructionDataBean> getConstructionData() {
            return ConstructionData;
        }

        public void setConstructionData(List<ConstructionDataBean> ConstructionData) {
            this.ConstructionData = ConstructionData;
        }

        public List<ConstructionItemDataBean> getConstructionItemData() {
            return ConstructionItemData;
        }

        public void setConstructionItemData(List<ConstructionItemDataBean> ConstructionItemData) {
            this.ConstructionItemData = ConstructionItemData;
        }

        /**
         * Record for one item of a template; it shares the TemplateID field with TemplateDataBean
         * and is the element type of that class's public list, so the two can be paired by that
         * value, though no code here does the pairing.
         */
        public static class TemplateItemDataBean {

            private int ItemID;
            private int TemplateID;
            private int MerchantID;
            /**
             * An int here and in every other record type that has this field; its values are not
             * interpreted anywhere in this file.
             */
            private int MaterialOrProcessCost;
            private int OptionID;
            /**
             * Typed as Object, so it can hold any value including null, and a reader has to check
             * the runtime type before casting; its name and accessors use a capital D, unlike the
             * matching field in ConstructionItemDataBean.
             */
            private Object item_Data;

            public int getItemID() {
                return ItemID;
            }

            public void setItemID(int ItemID) {
                this.ItemID = ItemID;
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

            /**
             * Returns the raw Object with no conversion or copy.
             */
            public Object getItem_Data() {
                return item_Data;
            }

            public void setItem_Data(Object item_Data) {
                this.item_Data = item_Data;
            }
        }
        /**
         * Record for one template; created without setters, its int fields read 0, IsDelete false
         * and TemplateName null.
         */
        public static class TemplateDataBean {

            private int Index;
            private int TemplateID;
            private int MerchantID;
            private String TemplateName;
            /**
             * The getter for this boolean is isIsDelete, formed by putting is in front of the
             * field's own name.
             */
            private boolean IsDelete;

            /**
             * Public and created empty with each instance, so it is not null unless reassigned. It
             * has no getter or setter, so only code that reads the field directly reaches it, and
             * it is independent of MessageBean's TemplateItemData list: adding a record to one
             * does not add it to the other.
             */
            public List<TemplateItemDataBean> list=new ArrayList<TemplateItemDataBean>();

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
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
        }
        /**
         * Record for one material line; besides the material's own fields it carries Index,
         * Isitem, PlanTemplateItemID, PlanTemplateID, MaterialOrProcessCost and
         * ParentPlanTemplateItemID, the same set that CostDataBean and ConstructionDataBean hold.
         */
        public static class MaterialDataBean {

            private int Index;
            /**
             * An int rather than a boolean, so any integer can be stored; no value is checked
             * here.
             */
            private int Isitem;
            /**
             * These four fields have no access modifier, so classes in the same package can read
             * and write them directly, going around the accessors.
             */
            int PlanTemplateItemID;
            int PlanTemplateID;
            int MaterialOrProcessCost;
            int ParentPlanTemplateItemID;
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
             * Both prices are kept as doubles; in binary floating point, 0.1 + 0.2 evaluates to
             * 0.30000000000000004, so totals built from these fields carry such rounding.
             */
            private double CostPrice;
            private double PresentPrice;
            private String Specifications;
            /**
             * Stored as plain text; nothing here parses or checks the time format.
             */
            private String AddTime;
            private boolean IsDelete;
            private int Stock;
            private String LastStorageTime;

            /**
             * Index is private and nothing in this class sorts or compares by it, so any ordering
             * is left to callers.
             */
            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public int getIsitem() {
                return Isitem;
            }

            public void setIsitem(int Isitem) {
                this.Isitem = Isitem;
            }

            public int getPlanTemplateItemID() {
                return PlanTemplateItemID;
            }

            public void setPlanTemplateItemID(int PlanTemplateItemID) {
                this.PlanTemplateItemID = PlanTemplateItemID;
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

            /**
             * Defaults to 0 as a primitive int, so from this field alone an unset parent cannot be
             * told apart from a parent whose id is 0.
             */
            public int getParentPlanTemplateItemID() {
                return ParentPlanTemplateItemID;
            }

            public void setParentPlanTemplateItemID(int ParentPlanTemplateItemID) {
                this.ParentPlanTemplateItemID = ParentPlanTemplateItemID;
            }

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

            /**
             * CostPrice and PresentPrice are stored independently; nothing here keeps one related
             * to the other.
             */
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

            /**
             * Deletion here is only a stored flag; setting it true removes the record from no
             * list.
             */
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

            /**
             * Like AddTime, kept as an unparsed String and null until set.
             */
            public String getLastStorageTime() {
                return LastStorageTime;
            }

            public void setLastStorageTime(String LastStorageTime) {
                this.LastStorageTime = LastStorageTime;
            }
        }


        /**
         * Record for one process cost line; it has the shared plan-linking fields plus
         * BudgetPlanID and a package-visible TypeID, whereas MaterialDataBean keeps its TypeID
         * private.
         */
        public static class CostDataBean {

            private int Index;
            private int Isitem;
            int PlanTemplateItemID;
            /**
             * BudgetPlanID appears in no other record type in this file.
             */
            int BudgetPlanID;
            int PlanTemplateID;
            int MaterialOrProcessCost;
            int ParentPlanTemplateItemID;
            int TypeID;
            private int CostID;
            private int MerchantID;
            private String ProcessName;
            private String Unit;
            /**
             * Unlike MaterialDataBean there is no CostPrice here, only PresentPrice.
             */
            private double PresentPrice;
            private boolean IsDelete;
            private String AddTime;

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public int getIsitem() {
                return Isitem;
            }

            public void setIsitem(int Isitem) {
                this.Isitem = Isitem;
            }

            public int getPlanTemplateItemID() {
                return PlanTemplateItemID;
            }

            public void setPlanTemplateItemID(int PlanTemplateItemID) {
                this.PlanTemplateItemID = PlanTemplateItemID;
            }

            /**
             * Returns 0 when never set, since the field is a primitive int.
             */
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

            public boolean isIsDelete() {
                return IsDelete;
            }

            public void setIsDelete(boolean IsDelete) {
                this.IsDelete = IsDelete;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }
        }
        /**
         * Record for one construction entry, carrying the shared plan-linking fields,
         * package-visible TypeID and Unit, and a public child list typed for
         * ConstructionItemDataBean.
         */
        public static class ConstructionDataBean {

            private int Index;
            private int Isitem;

            int PlanTemplateItemID;
            int PlanTemplateID;
            int MaterialOrProcessCost;
            int ParentPlanTemplateItemID;
            int TypeID;
            /**
             * Unit is package-visible here, while MaterialDataBean and CostDataBean keep their
             * Unit fields private.
             */
            String Unit;

            private int ConstructionID;
            private int MerchantID;
            private String ConstructionName;
            /**
             * Spelled with a lowercase p, so its accessors are getCoverpath and setCoverpath,
             * unlike getCoverPath in MaterialDataBean.
             */
            private String Coverpath;
            private boolean IsDelete;

            /**
             * Created empty per instance and reachable only as a field; it is separate from
             * MessageBean's ConstructionItemData list, so a record placed in one is not seen in
             * the other unless added to both.
             */
            public List<ConstructionItemDataBean> list=new ArrayList<ConstructionItemDataBean>();

            public int getIndex() {
                return Index;
            }

            public void setIndex(int Index) {
                this.Index = Index;
            }

            public int getIsitem() {
                return Isitem;
            }

            public void setIsitem(int Isitem) {
                this.Isitem = Isitem;
            }

            public int getPlanTemplateItemID() {
                return PlanTemplateItemID;
            }

            public void setPlanTemplateItemID(int PlanTemplateItemID) {
                this.PlanTemplateItemID = PlanTemplateItemID;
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

            public String getUnit() {
                return Unit;
            }

            public void setUnit(String Unit) {
                this.Unit = Unit;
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
        /**
         * Record for one item of a construction; its ConstructionID shares its name with the field
         * in ConstructionDataBean, whose public list has this type as its element type.
         */
        public static class ConstructionItemDataBean {


            private int ItemID;
            private int MerchantID;
            private int ConstructionID;
            private int MaterialOrProcessCost;
            private int OptionID;
            /**
             * Holds any Object, possibly null; with its lowercase d the accessors are getItem_data
             * and setItem_data, so code handling both item types must use each class's own
             * spelling.
             */
            private Object item_data;
            public Object getItem_data() {
                return item_data;
            }

            public void setItem_data(Object item_data) {
                this.item_data = item_data;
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

            /**
             * Plain accessor pair; nothing checks that the stored ConstructionID matches any
             * ConstructionDataBean.
             */
            public int getConstructionID() {
                return ConstructionID;
            }

            public void setConstructionID(int ConstructionID) {
                this.ConstructionID = ConstructionID;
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
        }
    }
}
