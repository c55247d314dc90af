/*
 * Holds an OK flag beside a MessageBean payload, using fastjson's JSONField where a JSON key
 * cannot be a Java field name. MessageBean holds single selected values (intention stage,
 * department, user, remark name) next to lists of options: three department lists, customer
 * sources, house types and styles, levels, tracking progress, contract modes and a three-key
 * customer type object. Every class is a plain holder with accessors and no logic, so any check on
 * values falls to the code that reads them.
 */
package com.dalvilia.izzb.customer.NewCustomer.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * Nothing here ties OK to Message, so a reader must test isOK itself and handle a Message that may
 * be null.
 */
public class AddCustomerParams {

    /**
     * Null until set, since nothing in this class creates it.
     */
    private MessageBean Message;
    /**
     * Reads false when never set, so an absent flag counts as not OK.
     */
    private boolean OK;

    /**
     * Returns the held MessageBean itself, so changes made through it alter this object.
     */
    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        // Stores the reference as given; passing null clears the payload.
        this.Message = Message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Int fields read 0 and lists read null when never set, so a zero id cannot be told apart from
     * a missing one.
     */
    public static class MessageBean {

        /**
         * Plain int ids with no range check; any value given, negatives included, is kept.
         */
        private int IntentionStageID;
        private int DepartmentID;
        private int UserID;
        /**
         * The only free-text selection; it may be null.
         */
        private String RemarkName;
        /**
         * A single object, not a list: CustomerTypeBean holds up to three labels under fixed keys.
         */
        private CustomerTypeBean CustomerType;
        private List<DepartmentListBean> DepartmentList;
        private List<DepartmentDataBean> DepartmentData;
        private List<CustomersSourceDataBean> CustomersSourceData;
        private List<HouseTypeAndStyleBean> HouseTypeAndStyle;
        /**
         * The only option list whose id is a String rather than an int.
         */
        private List<CustomerLevelBean> CustomerLevel;
        private List<TrackingProgressListBean> TrackingProgressList;
        /**
         * Bare strings with no id, so entries can only be matched by their text.
         */
        private List<String> ContractModeData;
        /**
         * A third department list with the same eight fields as DepartmentList and DepartmentData.
         */
        private List<DepartmentAllListBean> DepartmentAllList;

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

        public CustomerTypeBean getCustomerType() {
            return CustomerType;
        }

        public void setCustomerType(CustomerTypeBean CustomerType) {
            this.CustomerType = CustomerType;
        }

        /**
         * Returns the held list itself, not a copy, so a caller's edits change this bean; every
         * list getter in MessageBean behaves the same way.
         */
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

        public List<HouseTypeAndStyleBean> getHouseTypeAndStyle() {
            return HouseTypeAndStyle;
        }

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

        public List<String> getContractModeData() {
            return ContractModeData;
        }

        public void setContractModeData(List<String> ContractModeData) {
            this.ContractModeData = ContractModeData;
        }

        public List<DepartmentAllListBean> getDepartmentAllList() {
            return DepartmentAllList;
        }

        public void setDepartmentAllList(List<DepartmentAllListBean> DepartmentAllList) {
            this.DepartmentAllList = DepartmentAllList;
        }

        /**
         * A Java identifier cannot begin with a digit, so JSONField binds each numeric key to a _$
         * field; only these three keys have a field here.
         */
        public static class CustomerTypeBean {
            // JSON 键为 "1"、"2"、"3"
            @JSONField(name = "1")
            private String _$1;
            @JSONField(name = "2")
            private String _$2;
            @JSONField(name = "3")
            private String _$3;

            /**
             * Each accessor pair reads or writes one key's label, and any of the three is null
             * when its key was never set.
             */
            public String get_$1() {
                return _$1;
            }

            public void set_$1(String value) {
                this._$1 = value;
            }

            public String get_$2() {
                return _$2;
            }

            public void set_$2(String value) {
                this._$2 = value;
            }

            public String get_$3() {
                return _$3;
            }

            public void set_$3(String value) {
                this._$3 = value;
            }
        }

        /**
         * DepartmentListBean, DepartmentDataBean and DepartmentAllListBean have identical fields
         * but are separate types, so a list of one cannot be used where another is expected
         * without copying each field.
         */
        public static class DepartmentListBean {

            private int DepartmentID;
            private String DepartmentName;
            private int MerchantID;
            /**
             * ParentDepartmentID and ManagerUserID are plain ints; 0 is also what an absent value
             * reads as.
             */
            private int ParentDepartmentID;
            private int ManagerUserID;
            private int OrderIndex;
            private int Type;
            /**
             * Reads false when never set.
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
         * Same eight fields as DepartmentListBean, with the same defaults: 0 for ints, null for
         * the name, false for AllowDelete.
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
         * SourceID is an int, so it can be compared with == to a selected source id without
         * parsing.
         */
        public static class CustomersSourceDataBean {

            private int SourceID;
            private int MerchantID;
            private String SourceName;
            /**
             * Kept as given; nothing in this file sorts by it, so list order is the order the
             * entries were added.
             */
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
         * One option with an ID, a Type int and an IsShowIndex flag, which read 0 and false when
         * never set.
         */
        public static class HouseTypeAndStyleBean {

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
                // Type is an unchecked int; no value is rejected.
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
         * Every field here is a String, including LevelID, so a numeric use needs
         * Integer.parseInt, which throws NumberFormatException on text that is not digits.
         */
        public static class CustomerLevelBean {

            private String LevelID;
            private String LevelName;
            /**
             * Raw text with no format check.
             */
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
         * One progress option with its reward settings; ProgressID is an int, unlike
         * CustomerLevelBean's String LevelID.
         */
        public static class TrackingProgressListBean {

            private int ProgressID;
            private int MerchantID;
            private int ProgressType;
            private String ProgressName;
            private boolean IsReward;
            /**
             * An int, so only whole amounts fit; IsReward and RewardMoney are set separately and
             * nothing here keeps them consistent.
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
             * Reads false when the reward flag was never set.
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
         * A third copy of the department field set; its entries are separate objects from
         * DepartmentList's even when ids repeat.
         */
        public static class DepartmentAllListBean {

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
    }
}
