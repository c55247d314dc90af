/*
 * Maps one JSON payload of lookup data into nested beans. It holds two objects whose keys are the
 * digit strings "1" to "7" and "1" to "2", plus lists of customer levels, tracking steps, sources,
 * departments, users, house types and styles. Each nested static class is a plain holder with
 * getters and setters and no logic. Nothing here validates, sorts or links entries across lists.
 * The outer class is marked @Deprecated, so the compiler warns at each use.
 */
package com.dalvilia.izzb.homePage.site.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

@Deprecated
public class SitePopWindowBean {

    /**
     * Filled from a JSON object rather than an array; BudgetDicDataBean shows how its numbered
     * keys land in fields. The field stays null when the payload lacks the key.
     */
    private BudgetDicDataBean BudgetDicData;
    private CollectionDicDataBean CollectionDicData;
    /**
     * Typed as List<?>, so no bean class is bound to its elements. Callers must check each
     * element's runtime type before casting.
     */
    private List<?> DepartmentData;
    /**
     * Each list setter below keeps the caller's list itself rather than a copy, so later changes
     * to that list show through the matching getter.
     */
    private List<CustomerLevelDataBean> CustomerLevelData;
    private List<TrackingProgressDataBean> TrackingProgressData;
    private List<SourceListBean> SourceList;
    /**
     * Separate from DepartmentData above: this list has typed elements, and no code here copies
     * entries between the two.
     */
    private List<AllDepartmentDataBean> AllDepartmentData;
    private List<AllUserDataBean> AllUserData;
    /**
     * HouseTypeData and StyleData use two nested classes with identical fields, so each list keeps
     * its own element type and the two are not interchangeable.
     */
    private List<HouseTypeDataBean> HouseTypeData;
    private List<StyleDataBean> StyleData;

    public BudgetDicDataBean getBudgetDicData() {
        return BudgetDicData;
    }

    public void setBudgetDicData(BudgetDicDataBean BudgetDicData) {
        this.BudgetDicData = BudgetDicData;
    }

    public CollectionDicDataBean getCollectionDicData() {
        return CollectionDicData;
    }

    public void setCollectionDicData(CollectionDicDataBean CollectionDicData) {
        this.CollectionDicData = CollectionDicData;
    }

    public List<?> getDepartmentData() {
        return DepartmentData;
    }

    public void setDepartmentData(List<?> DepartmentData) {
        this.DepartmentData = DepartmentData;
    }

    public List<CustomerLevelDataBean> getCustomerLevelData() {
        return CustomerLevelData;
    }

    public void setCustomerLevelData(List<CustomerLevelDataBean> CustomerLevelData) {
        this.CustomerLevelData = CustomerLevelData;
    }

    public List<TrackingProgressDataBean> getTrackingProgressData() {
        return TrackingProgressData;
    }

    public void setTrackingProgressData(List<TrackingProgressDataBean> TrackingProgressData) {
        this.TrackingProgressData = TrackingProgressData;
    }

    public List<SourceListBean> getSourceList() {
        return SourceList;
    }

    public void setSourceList(List<SourceListBean> SourceList) {
        this.SourceList = SourceList;
    }

    public List<AllDepartmentDataBean> getAllDepartmentData() {
        return AllDepartmentData;
    }

    public void setAllDepartmentData(List<AllDepartmentDataBean> AllDepartmentData) {
        this.AllDepartmentData = AllDepartmentData;
    }

    public List<AllUserDataBean> getAllUserData() {
        return AllUserData;
    }

    public void setAllUserData(List<AllUserDataBean> AllUserData) {
        this.AllUserData = AllUserData;
    }

    public List<HouseTypeDataBean> getHouseTypeData() {
        return HouseTypeData;
    }

    public void setHouseTypeData(List<HouseTypeDataBean> HouseTypeData) {
        this.HouseTypeData = HouseTypeData;
    }

    public List<StyleDataBean> getStyleData() {
        return StyleData;
    }

    public void setStyleData(List<StyleDataBean> StyleData) {
        this.StyleData = StyleData;
    }

    public static class BudgetDicDataBean {

        @JSONField(name = "1")
        private String value1;
        @JSONField(name = "2")
        private String value2;
        @JSONField(name = "3")
        private String value3;
        @JSONField(name = "4")
        private String value4;
        @JSONField(name = "5")
        private String value5;
        @JSONField(name = "6")
        private String value6;
        @JSONField(name = "7")
        private String value7;

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

        public String getValue4() {
            return value4;
        }

        public void setValue4(String value4) {
            this.value4 = value4;
        }

        public String getValue5() {
            return value5;
        }

        public void setValue5(String value5) {
            this.value5 = value5;
        }

        public String getValue6() {
            return value6;
        }

        public void setValue6(String value6) {
            this.value6 = value6;
        }

        public String getValue7() {
            return value7;
        }

        public void setValue7(String value7) {
            this.value7 = value7;
        }
    }

    /**
     * Uses the same key-to-field scheme as BudgetDicDataBean, but only for keys "1" and "2". Any
     * higher key in the payload has no field to land in.
     */
    public static class CollectionDicDataBean {

        @JSONField(name = "1")
        private String value1;
        @JSONField(name = "2")
        private String value2;

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }
    }

    /**
     * LevelID and Color are held as strings, so no number or colour parsing happens here. A caller
     * that needs a numeric id or a colour value must convert it itself.
     */
    public static class CustomerLevelDataBean {

        private String LevelID;
        private String LevelName;
        private String Color;

        public String getLevelID() {
            return LevelID;
        }

        public void setLevelID(String LevelID) {
            this.LevelID = LevelID;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }
    }

    public static class TrackingProgressDataBean {

        /**
         * MerchantID recurs in most nested classes; each copy is read on its own, and none is
         * compared with another here.
         */
        private int MerchantID;
        private int ProgressID;
        private int ProgressType;
        private String ProgressName;
        /**
         * When the payload omits them, primitive fields keep Java defaults: 0 for the ints and
         * false for IsReward. These cannot be told apart from an explicit 0 or false.
         */
        private boolean IsReward;
        /**
         * RewardMoney is an int, so it holds whole units only.
         */
        private int RewardMoney;

        public int getProgressID() {
            return ProgressID;
        }

        public void setProgressID(int ProgressID) {
            this.ProgressID = ProgressID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getProgressType() {
            return ProgressType;
        }

        public void setProgressType(int ProgressType) {
            this.ProgressType = ProgressType;
        }

        public String getProgressName() {
            return ProgressName;
        }

        public void setProgressName(String ProgressName) {
            this.ProgressName = ProgressName;
        }

        /**
         * The getter keeps the field's Is prefix, so callers read the flag through isIsReward.
         */
        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
        }

        public int getRewardMoney() {
            return RewardMoney;
        }

        public void setRewardMoney(int RewardMoney) {
            this.RewardMoney = RewardMoney;
        }
    }

    /**
     * OrderIndex is only stored here. The list keeps the order the parser produced, and nothing in
     * this class sorts by OrderIndex.
     */
    public static class SourceListBean {

        private int SourceID;
        private int MerchantID;
        private String SourceName;
        private int OrderIndex;

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }

    /**
     * ParentDepartmentID and DepartmentID are plain ints. Nothing here checks that a parent id
     * matches another entry in AllDepartmentData, so any tree built from them has to cope with
     * parents that are absent.
     */
    public static class AllDepartmentDataBean {

        private int DepartmentID;
        private String DepartmentName;
        private int MerchantID;
        private int ParentDepartmentID;
        private int ManagerUserID;
        private int OrderIndex;
        private int Type;
        /**
         * AllowDelete is only carried; no method in this class acts on it.
         */
        private boolean AllowDelete;

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getParentDepartmentID() {
            return ParentDepartmentID;
        }

        public void setParentDepartmentID(int ParentDepartmentID) {
            this.ParentDepartmentID = ParentDepartmentID;
        }

        public int getManagerUserID() {
            return ManagerUserID;
        }

        public void setManagerUserID(int ManagerUserID) {
            this.ManagerUserID = ManagerUserID;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public boolean isAllowDelete() {
            return AllowDelete;
        }

        public void setAllowDelete(boolean AllowDelete) {
            this.AllowDelete = AllowDelete;
        }
    }

    /**
     * DepartmentName is held as this entry's own copy beside DepartmentID and is not looked up
     * from AllDepartmentDataBean. It can therefore differ from the name stored there.
     */
    public static class AllUserDataBean {

        private int UserID;
        private int MerchantID;
        private int DepartmentID;
        private String RemarkName;
        private String DepartmentName;
        /**
         * UserType keeps the numeric code and UserTypeName keeps the text, as separate fields;
         * this class has no mapping between them.
         */
        private int UserType;
        private String UserTypeName;
        private int StoreID;
        private String StoreName;

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }

        public void setDepartmentName(String DepartmentName) {
            this.DepartmentName = DepartmentName;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public String getUserTypeName() {
            return UserTypeName;
        }

        public void setUserTypeName(String UserTypeName) {
            this.UserTypeName = UserTypeName;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }
    }

    /**
     * Has the same six fields as StyleDataBean but is a separate type. A HouseTypeDataBean cannot
     * be used where a StyleDataBean is expected without copying it field by field.
     */
    public static class HouseTypeDataBean {

        private int ID;
        private int MerchantID;
        private int Type;
        private String HouseStyleName;
        /**
         * IsShowIndex is false whenever the payload omits it.
         */
        private boolean IsShowIndex;
        private int OrderIndex;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getHouseStyleName() {
            return HouseStyleName;
        }

        public void setHouseStyleName(String HouseStyleName) {
            this.HouseStyleName = HouseStyleName;
        }

        public boolean isIsShowIndex() {
            return IsShowIndex;
        }

        public void setIsShowIndex(boolean IsShowIndex) {
            this.IsShowIndex = IsShowIndex;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }

    /**
     * Mirrors HouseTypeDataBean field for field, including the field name HouseStyleName.
     */
    public static class StyleDataBean {

        private int ID;
        private int MerchantID;
        private int Type;
        private String HouseStyleName;
        private boolean IsShowIndex;
        private int OrderIndex;

        /**
         * isShowIndex and setShowIndex use the same IsShowIndex field as isIsShowIndex and
         * setIsShowIndex below, so a value set through either pair is seen by both.
         */
        public boolean isShowIndex() {
            return IsShowIndex;
        }

        public void setShowIndex(boolean showIndex) {
            IsShowIndex = showIndex;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getHouseStyleName() {
            return HouseStyleName;
        }

        public void setHouseStyleName(String HouseStyleName) {
            this.HouseStyleName = HouseStyleName;
        }

        public boolean isIsShowIndex() {
            return IsShowIndex;
        }

        public void setIsShowIndex(boolean IsShowIndex) {
            this.IsShowIndex = IsShowIndex;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }
}
