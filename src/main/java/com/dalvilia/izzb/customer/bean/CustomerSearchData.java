/*
 * Holds a customer-search response: an OK flag plus a message with three lists of departments,
 * customer levels and tracking-progress entries. The lists feed search filters. Each list getter
 * creates and stores an empty list when its field is null, so callers can read or append without a
 * null check. Each item bean has a toString that gives its display label and falls back to a fixed
 * text when the name is missing.
 */
package com.dalvilia.izzb.customer.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户搜索 中部门数据
 */
public class CustomerSearchData {

    /**
     * Payload with the three lists. It is null until setMessage is called, and getMessage returns
     * it as stored, so callers must check it before reading the lists.
     */
    private MessageBean Message;
    /**
     * Result flag carried next to the message; it is false until set.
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
     * Container for the three filter lists; each of its list getters follows the same
     * create-on-null rule.
     */
    public static class MessageBean {
        private List<DepartmentDataBean> DepartmentData;
        private List<CustomerLevelDataBean> CustomerLevelData;

        private List<TrackingProgressDataBean> TrackingProgressData;

        /**
         * On the first read with no list set, an empty ArrayList is created and kept in the field,
         * so items added to the returned list stay in this bean. A later setDepartmentData(null)
         * clears the field again until the next read.
         */
        public List<DepartmentDataBean> getDepartmentData() {
            if (DepartmentData == null) {
                DepartmentData = new ArrayList<>();
            }

            return DepartmentData;
        }

        public void setDepartmentData(List<DepartmentDataBean> DepartmentData) {
            this.DepartmentData = DepartmentData;
        }

        public List<CustomerLevelDataBean> getCustomerLevelData() {

            // Same create-and-keep rule as getDepartmentData, so this getter does not return null.
            if (CustomerLevelData == null) {
                CustomerLevelData = new ArrayList<>();
            }


            return CustomerLevelData;
        }

        public void setCustomerLevelData(List<CustomerLevelDataBean> CustomerLevelData) {
            this.CustomerLevelData = CustomerLevelData;
        }

        public List<TrackingProgressDataBean> getTrackingProgressData() {
            // Same create-and-keep rule as the other two list getters.
            if (TrackingProgressData == null) {
                TrackingProgressData = new ArrayList<>();
            }
            return TrackingProgressData;
        }




        public void setTrackingProgressData(List<TrackingProgressDataBean> TrackingProgressData) {
            this.TrackingProgressData = TrackingProgressData;
        }





        /**
         * One customer level with a display colour. The two-argument constructor fills in the
         * default colour "#333333". The no-argument one leaves LevelName and Color null until they
         * are set or until toString runs.
         */
        public static class CustomerLevelDataBean {

            public CustomerLevelDataBean() {
            }

            public CustomerLevelDataBean(int levelID, String levelName) {
                LevelID = levelID;
                LevelName = levelName;
                Color = "#333333";

            }

            private int LevelID;
            private String LevelName;
            private String Color;

            @Override
            public String toString() {
                // toString writes its fallbacks back into the fields, so after one call
                // getLevelName and getColor return the defaults instead of null.
                if (LevelName==null){
                    LevelName="一般客户";
                }

                // missing or too short colour falls back to the default
                if (Color==null||Color.length()<6){
                    // Example: a colour of "#fff" has length 4, so it is overwritten here. A level
                    // whose name was null then prints as 一般客户:#333333.
                    Color="#333333";
                }



                // Name and colour joined by a colon, e.g. a level named VIP with colour #FF0000
                // gives VIP:#FF0000.
                return LevelName+":"+Color;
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
         * One department in the filter list. The two-argument constructor sets only ID and name,
         * leaving the other ints at 0 and AllowDelete false.
         */
        public static class DepartmentDataBean {
            public DepartmentDataBean() {
            }

            public DepartmentDataBean(int departmentID, String departmentName) {
                DepartmentID = departmentID;
                DepartmentName = departmentName;
            }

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
                // Gives the name as the label, or a placeholder text when the name is null. Unlike
                // the level bean's toString, it does not store the placeholder, so
                // getDepartmentName stays null.
                if (DepartmentName == null) {
                    return "<部门数据有误>";
                }

                return DepartmentName;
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
         * One tracking-progress entry. The two-argument constructor sets only ID and name;
         * MerchantID, ProgressType and RewardMoney stay 0 and IsReward stays false.
         */
        public static class TrackingProgressDataBean {

            public TrackingProgressDataBean() {
            }

            public TrackingProgressDataBean(int progressID, String progressName) {
                ProgressID = progressID;
                ProgressName = progressName;
            }

            private int ProgressID;
            private int MerchantID;
            private int ProgressType;
            private String ProgressName;
            private boolean IsReward;
            private int RewardMoney;

            @Override
            public String toString() {
                // A null name gives a placeholder label without changing the field.
                if (ProgressName==null){
                    return "<进度数据有误>";
                }

                return ProgressName;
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
    }
}
