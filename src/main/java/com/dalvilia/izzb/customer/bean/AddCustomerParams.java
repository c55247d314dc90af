/*
 * Holds the option lists a customer form draws on, wrapped in a reply made of an OK flag and a
 * Message payload. The lists cover departments, customer sources, house type and style entries,
 * customer levels and tracking progress steps. MessageBean also holds single values such as the
 * intention stage, department, user, remark name and customer type. Most members are getters and
 * setters. MessageBean's getHouseType and getHouseStyle split the combined HouseTypeAndStyle list
 * by each entry's Type and cache the two lists, so HouseTypeAndStyle has to be set before either
 * getter is first called.
 */
package com.dalvilia.izzb.customer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加客户需要的参数
 */
public class AddCustomerParams {

    /**
     * Payload of the reply; it stays null until setMessage is called, and getMessage returns it
     * with no default.
     */
    private MessageBean Message;
    /**
     * Primitive flag, so it reads false whenever it was never set.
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

    /**
     * Options and defaults for the form. Every list field is null until set, except HouseType and
     * HouseStyle, whose getters build a list on demand.
     */
    public static class MessageBean {

        /**
         * Primitive ids read 0 when never set, so a stored 0 cannot be told apart from an absent
         * value.
         */
        private int IntentionStageID;
        private int DepartmentID;
        private int UserID;
        private String RemarkName;
        private String CustomerType;
        private List<DepartmentListBean> DepartmentList;
        private List<DepartmentDataBean> DepartmentData;
        private List<CustomersSourceDataBean> CustomersSourceData;
        /**
         * Combined source for HouseType and HouseStyle: entries with Type 0 and Type 1 are picked
         * out by the two getters, and entries with any other Type appear in neither list.
         */
        private List<HouseTypeAndStyleBean> HouseTypeAndStyle;
        private List<CustomerLevelBean> CustomerLevel;
        private List<TrackingProgressListBean> TrackingProgressList;
        /**
         * Cache filled lazily by getHouseType; null means it has not been built yet.
         */
        private List<HouseTypeAndStyleBean> HouseType;

        /**
         * Builds the list on the first call by keeping the HouseTypeAndStyle entries whose Type is
         * 0, in their original order, then returns that same list on every later call. Example:
         * Types [0, 1, 0, 2] give a list holding the first and third entries. If HouseTypeAndStyle
         * is null the result is an empty list, and it stays empty even after HouseTypeAndStyle is
         * set later, unless setHouseType(null) clears the cache first.
         */
        public List<HouseTypeAndStyleBean> getHouseType() {
            if (HouseType == null) {
                HouseType = new ArrayList<>();
                // The null test sits in the loop condition, so a missing combined list ends the
                // loop at once instead of throwing.
                for(int i=0;HouseTypeAndStyle!=null&&i<HouseTypeAndStyle.size();i++){
                    // Reads the private Type field directly, which Java allows because the nested
                    // class is a member of the enclosing one.
                    if (HouseTypeAndStyle.get(i).Type == 0)
                        HouseType.add(HouseTypeAndStyle.get(i));
                }
            }
            return HouseType;
        }

        /**
         * Replaces the cached list outright; passing null makes the next getHouseType call rebuild
         * it from HouseTypeAndStyle.
         */
        public void setHouseType(List<HouseTypeAndStyleBean> HouseType) {
            this.HouseType = HouseType;
        }

        /**
         * Same lazy split as getHouseType, but it keeps entries whose Type is 1, so Types [0, 1,
         * 0, 2] give only the second entry. The built list is cached in HouseStyle and is not
         * rebuilt while that field is non-null.
         */
        public List<HouseTypeAndStyleBean> getHouseStyle() {
            if (HouseStyle == null) {
                HouseStyle = new ArrayList<>();
                for(int i=0;HouseTypeAndStyle!=null&&i<HouseTypeAndStyle.size();i++){
                    if (HouseTypeAndStyle.get(i).Type == 1) HouseStyle.add(HouseTypeAndStyle.get(i));
                }
            }
            return HouseStyle;
        }

        /**
         * Overwrites the cache; null forces a rebuild on the next getHouseStyle call.
         */
        public void setHouseStyle(List<HouseTypeAndStyleBean> HouseStyle) {
            this.HouseStyle = HouseStyle;
        }

        /**
         * Cache for getHouseStyle, declared after the methods but used the same way as HouseType.
         */
        private List<HouseTypeAndStyleBean> HouseStyle;

        public int getIntentionStageID() {
            return IntentionStageID;
        }

        public void setIntentionStageID(int IntentionStageID) {
            this.IntentionStageID = IntentionStageID;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(String CustomerType) {
            this.CustomerType = CustomerType;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return DepartmentList;
        }

        public void setDepartmentList(List<DepartmentListBean> DepartmentList) {
            this.DepartmentList = DepartmentList;
        }

        public List<DepartmentDataBean> getDepartmentData() {
            return DepartmentData;
        }

        public void setDepartmentData(List<DepartmentDataBean> DepartmentData) {
            this.DepartmentData = DepartmentData;
        }

        public List<CustomersSourceDataBean> getCustomersSourceData() {
            return CustomersSourceData;
        }

        public void setCustomersSourceData(List<CustomersSourceDataBean> CustomersSourceData) {
            this.CustomersSourceData = CustomersSourceData;
        }

        /**
         * Returns the raw combined list. Adding or removing entries here after either split getter
         * has run does not change the cached HouseType or HouseStyle lists.
         */
        public List<HouseTypeAndStyleBean> getHouseTypeAndStyle() {
            return HouseTypeAndStyle;
        }

        /**
         * A new combined list does not refresh a HouseType or HouseStyle list that is already
         * cached; only setting those to null makes them rebuild from it.
         */
        public void setHouseTypeAndStyle(List<HouseTypeAndStyleBean> HouseTypeAndStyle) {
            this.HouseTypeAndStyle = HouseTypeAndStyle;
        }

        public List<CustomerLevelBean> getCustomerLevel() {
            return CustomerLevel;
        }

        public void setCustomerLevel(List<CustomerLevelBean> CustomerLevel) {
            this.CustomerLevel = CustomerLevel;
        }

        public List<TrackingProgressListBean> getTrackingProgressList() {
            return TrackingProgressList;
        }

        public void setTrackingProgressList(List<TrackingProgressListBean> TrackingProgressList) {
            this.TrackingProgressList = TrackingProgressList;
        }

        /**
         * Department entry with the same fields as DepartmentDataBean, but a separate type, so a
         * list of one cannot be passed where a list of the other is expected.
         */
        public static class DepartmentListBean {

            private int DepartmentID;
            private String DepartmentName;
            private int MerchantID;
            /**
             * Holds another department's id as a plain int; no tree is built or checked in this
             * class.
             */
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
         * Mirrors DepartmentListBean field for field; moving data between the two types has to
         * copy each field.
         */
        public static class DepartmentDataBean {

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
         * Customer source option; OrderIndex is only stored, and nothing in this class sorts by
         * it.
         */
        public static class CustomersSourceDataBean {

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
         * Entry of the combined house list; Type decides whether it lands in HouseType (0),
         * HouseStyle (1) or neither.
         */
        public static class HouseTypeAndStyleBean {

            private int ID;
            private int MerchantID;
            private int Type;
            private String HouseStyleName;

            /**
             * Returns HouseStyleName, or an empty string when it is null, so code that renders an
             * entry through toString shows the name and never the text null. Type entries share
             * the same field, so this holds for them too.
             */
            @Override
            public String toString() {
                return HouseStyleName == null ? "" : HouseStyleName;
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
        }

        /**
         * Level option; unlike most ids in this file, LevelID is a String, and Color is kept as
         * text with no parsing.
         */
        public static class CustomerLevelBean {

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

        /**
         * Tracking progress step; IsReward and RewardMoney are stored side by side, and nothing
         * here ties one to the other.
         */
        public static class TrackingProgressListBean {

            private int ProgressID;
            private int MerchantID;
            private int ProgressType;
            private String ProgressName;
            private boolean IsReward;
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
             * The getter name doubles the Is prefix because the field itself is named IsReward.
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
    }
}
