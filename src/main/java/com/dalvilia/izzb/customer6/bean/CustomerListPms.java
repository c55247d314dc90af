/*
 * Holds the option lists for a customer screen. Budget and collection choices arrive as raw
 * strings; the rest arrive as typed lists of the nested static beans for house types, styles,
 * departments, customer levels, tracking stages, customer sources, all departments and all users.
 * The first call to a raw string's list getter runs KeyValue.parse on it and stores the result in
 * a field, and later calls return that stored list. The nested beans hold values whose fields
 * match the keys in their sample comments. A few of them override toString or a getter to hand out
 * a fixed text when a name is null.
 */
package com.dalvilia.izzb.customer6.bean;

import com.dalvilia.izzb.beans.KeyValue;

import java.util.List;

public class CustomerListPms {

    /**
     * Source text for BudgetDicDataList. The string itself is kept unchanged and is still returned
     * by getBudgetDicData after it has been parsed.
     */
    private String BudgetDicData;//预算
    /**
     * Source text for CollectionDicDataList, handled the same way BudgetDicData feeds
     * BudgetDicDataList.
     */
    private String CollectionDicData;
    private List<HouseTypeDataBean> HouseTypeData;//户型
    private List<StyleDataBean> StyleData;//风格
    /**
     * Kept apart from AllDepartmentData and typed with a different bean. The two bean classes have
     * the same fields but show a missing name differently: DepartmentDataBean.toString gives a
     * fixed text in angle brackets, and AllDepartmentDataBean.getDepartmentName gives an empty
     * string.
     */
    private List<DepartmentDataBean> DepartmentData;//部门
    private List<CustomerLevelDataBean> CustomerLevelData;//客户等级
    private List<TrackingProgressDataBean> TrackingProgressData;//客户阶段
    private List<SourceListBean> SourceList;//客户来源
    private List<AllDepartmentDataBean> AllDepartmentData;//部门
    private List<AllUserDataBean> AllUserData;//用户
    /**
     * Stored result of parsing BudgetDicData. While it is null, getBudgetDicDataList parses again
     * on its next call.
     */
    private List<KeyValue> BudgetDicDataList;
    private List<KeyValue> CollectionDicDataList;

    /**
     * Parses BudgetDicData on the first call and keeps the result, so later calls return the same
     * list object without parsing again. This field is assigned only here and is never cleared. If
     * setBudgetDicData is called after the first read, this getter still returns the list built
     * from the old string, so set the raw text before reading the list. If parse yields null, the
     * field stays null and the next call tries again.
     */
    public List<KeyValue> getBudgetDicDataList() {
        if (BudgetDicDataList==null) {
            BudgetDicDataList = KeyValue.parse(BudgetDicData);
        }
        return BudgetDicDataList;
    }

    /**
     * Same parse-once-and-keep rule as getBudgetDicDataList, applied to CollectionDicData. Set the
     * raw string before the first call, because setCollectionDicData does not reset the stored
     * list.
     */
    public List<KeyValue> getCollectionDicDataList() {
        if (CollectionDicDataList==null) {
            CollectionDicDataList = KeyValue.parse(CollectionDicData);
        }
        return CollectionDicDataList;
    }

    public String getBudgetDicData() {
        return BudgetDicData;
    }

    /**
     * Replaces only the raw string. A list already built by getBudgetDicDataList is not rebuilt
     * from the new value.
     */
    public void setBudgetDicData(String budgetDicData) {
        BudgetDicData = budgetDicData;
    }

    public String getCollectionDicData() {
        return CollectionDicData;
    }

    public void setCollectionDicData(String collectionDicData) {
        CollectionDicData = collectionDicData;
    }

    public List<HouseTypeDataBean> getHouseTypeData() {
        return HouseTypeData;
    }

    public void setHouseTypeData(List<HouseTypeDataBean> houseTypeData) {
        HouseTypeData = houseTypeData;
    }

    public List<StyleDataBean> getStyleData() {
        return StyleData;
    }

    public void setStyleData(List<StyleDataBean> styleData) {
        StyleData = styleData;
    }

    public List<DepartmentDataBean> getDepartmentData() {
        return DepartmentData;
    }

    public void setDepartmentData(List<DepartmentDataBean> departmentData) {
        DepartmentData = departmentData;
    }

    public List<CustomerLevelDataBean> getCustomerLevelData() {
        return CustomerLevelData;
    }

    public void setCustomerLevelData(List<CustomerLevelDataBean> customerLevelData) {
        CustomerLevelData = customerLevelData;
    }

    public List<TrackingProgressDataBean> getTrackingProgressData() {
        return TrackingProgressData;
    }

    public void setTrackingProgressData(List<TrackingProgressDataBean> trackingProgressData) {
        TrackingProgressData = trackingProgressData;
    }

    public List<SourceListBean> getSourceList() {
        return SourceList;
    }

    public void setSourceList(List<SourceListBean> sourceList) {
        SourceList = sourceList;
    }

    public List<AllDepartmentDataBean> getAllDepartmentData() {
        return AllDepartmentData;
    }

    public void setAllDepartmentData(List<AllDepartmentDataBean> allDepartmentData) {
        AllDepartmentData = allDepartmentData;
    }

    public List<AllUserDataBean> getAllUserData() {
        return AllUserData;
    }

    public void setAllUserData(List<AllUserDataBean> allUserData) {
        AllUserData = allUserData;
    }

    /**
     * One house type option. Its fields match StyleDataBean's, but only the
     * isIsShowIndex/setIsShowIndex pair reaches IsShowIndex here.
     */
    public static class HouseTypeDataBean {
        /**
         * ID : 0
         * MerchantID : 0
         * Type : 0
         * HouseStyleName : ""
         * IsShowIndex : false
         * OrderIndex : 0
         */

        private int ID;
        private int MerchantID;
        private int Type;
        private String HouseStyleName;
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
     * One style option, with the same fields as HouseTypeDataBean plus a second accessor pair for
     * IsShowIndex.
     */
    public static class StyleDataBean {
        /**
         * ID : 0
         * MerchantID : 0
         * Type : 0
         * HouseStyleName : ""
         * IsShowIndex : false
         * OrderIndex : 0
         */

        private int ID;
        private int MerchantID;
        private int Type;
        private String HouseStyleName;
        private boolean IsShowIndex;
        private int OrderIndex;

        /**
         * isShowIndex/setShowIndex and isIsShowIndex/setIsShowIndex further down all read and
         * write the same IsShowIndex field. A value set through either pair is therefore seen
         * through both.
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


    /**
     * A department entry whose toString returns just its name instead of a field dump.
     */
    public static class DepartmentDataBean {
        /**
         * DepartmentID : 0 部门ID
         * DepartmentName : "" 部门名称
         * MerchantID : 0
         * ParentDepartmentID : 0
         * ManagerUserID : 0
         * OrderIndex : 0
         * Type : 0
         * AllowDelete : false
         */

        private int DepartmentID;
        private String DepartmentName;
        private int MerchantID;
        private int ParentDepartmentID;
        private int ManagerUserID;
        private int OrderIndex;
        private int Type;
        private boolean AllowDelete;


        @Override
        public String toString() {
            // A null name gives a fixed text in angle brackets, so toString never returns null. An
            // empty name comes back as the empty string.
            if (DepartmentName!=null) {
                return DepartmentName;
            }else {
                return "<部门数据有误>";
            }
        }


       /**
        * Declaring the two-argument constructor below removes Java's implicit default constructor.
        * This explicit one keeps creation without arguments possible.
        */
       public DepartmentDataBean(){}
       /**
        * Builds an entry from an id and a name only. MerchantID, ParentDepartmentID,
        * ManagerUserID, OrderIndex and Type stay 0, and AllowDelete stays false. For example, new
        * DepartmentDataBean(5, "Sales").toString() returns "Sales".
        */
       public DepartmentDataBean(int departmentID,String departmentName){
            this.DepartmentID  = departmentID;
            this.DepartmentName = departmentName;
       }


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
     * A customer level with a name and a color string. Its toString both formats and repairs those
     * two fields.
     */
    public static class CustomerLevelDataBean {
        /**
         * LevelID : 0
         * LevelName : ""
         * Color : "#333333"
         */

        private int LevelID;
        private String LevelName;
        private String Color;

        /**
         * Writes defaults into the fields before formatting, so calling toString changes what
         * getLevelName and getColor return afterwards. A null name becomes the fixed default name.
         * The result is the name and color joined by a colon.
         */
        @Override
        public String toString() {
            if (LevelName ==null){
                LevelName ="一般客户";
            }
            // Only length is checked. Any string of six or more characters is kept as is, and null
            // or anything shorter becomes "#333333". For example, name "VIP" with color "#f00"
            // (four characters) gives "VIP:#333333", and getColor then returns "#333333";
            // "#FF0000" is kept.
            if (Color==null || Color.length()<6){
                Color = "#333333";
            }
            return LevelName +":"+Color ;
        }

        public CustomerLevelDataBean(){}

        /**
         * Sets Color to the same "#333333" that toString falls back to. toString therefore leaves
         * the color alone unless setColor later stores a shorter value or null.
         */
        public CustomerLevelDataBean(int levelID, String levelName){
            this.LevelID  = levelID;
            this.LevelName = levelName;
            this.Color ="#333333";
        }

        public int getLevelID() {
            return LevelID;
        }

        public void setLevelID(int LevelID) {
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


    /**
     * A tracking stage entry. As in DepartmentDataBean, toString returns the name, or a fixed text
     * in angle brackets when the name is null.
     */
    public static class TrackingProgressDataBean {
        /**
         * ProgressID : 0
         * MerchantID : 0
         * ProgressType : 0
         * ProgressName : ""
         * IsReward : false
         * RewardMoney : 0
         */

        private int ProgressID;
        private int MerchantID;
        private int ProgressType;
        private String ProgressName;
        private boolean IsReward;
        private int RewardMoney;

        @Override
        public String toString() {
            if (ProgressName != null) {
                return ProgressName;
            } else {
                return "<进度数据有误>";
            }
        }

        /**
         * Kept for creation without arguments, since the two-argument constructor below removes
         * the implicit default.
         */
        public TrackingProgressDataBean(){}
        /**
         * Sets only the id and name. MerchantID, ProgressType and RewardMoney stay 0, and IsReward
         * stays false.
         */
        public TrackingProgressDataBean(int progressID, String progressName){
            this.ProgressID = progressID;
            this.ProgressName = progressName;
        }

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
     * A customer source option with no defaults, so getSourceName returns null when no name was
     * set.
     */
    public static class SourceListBean {
        /**
         * SourceID : 0
         * MerchantID : 0
         * SourceName : ""
         * OrderIndex : 0
         */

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
     * Has the same fields as DepartmentDataBean but neither its toString nor its constructors. A
     * missing name is handled in the getter instead.
     */
    public static class AllDepartmentDataBean {
        /**
         * DepartmentID : 0
         * DepartmentName : ""
         * MerchantID : 0
         * ParentDepartmentID : 0
         * ManagerUserID : 0
         * OrderIndex : 0
         * Type : 0
         * AllowDelete : false
         */

        private int DepartmentID;
        private String DepartmentName;
        private int MerchantID;
        private int ParentDepartmentID;
        private int ManagerUserID;
        private int OrderIndex;
        private int Type;
        private boolean AllowDelete;

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public String getDepartmentName() {
            // Null is handed out as the empty string, so callers need no null check. The stored
            // field itself stays null.
            if (DepartmentName == null) {
                return "";
            } else {
                return DepartmentName;
            }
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
     * One user entry that carries the department, user type and store names next to their ids.
     * Unlike AllDepartmentDataBean, its getters return null for names that were never set.
     */
    public static class AllUserDataBean {
        /**
         * UserID : 0
         * MerchantID : 0
         * DepartmentID : 0
         * RemarkName : "" 用户名
         * DepartmentName : "" 部门名称
         * UserType : 0
         * UserTypeName : ""用户类型名称
         * StoreID : 0商铺ID
         * StoreName :""门店名
         */

        private int UserID;
        private int MerchantID;
        private int DepartmentID;
        private String RemarkName;
        private String DepartmentName;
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


}
