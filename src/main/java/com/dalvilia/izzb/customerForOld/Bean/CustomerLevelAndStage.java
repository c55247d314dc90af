/*
 * Groups three lists describing customer levels, stages and sources, each with its own nested
 * holder class. The outer object and the nested beans only store and return values. The lists stay
 * null until set, and the getters return the stored list instance itself, so changes made through
 * a returned list alter this object. FmKh_LeftAdapter displays the stage entries' names.
 */
package com.dalvilia.izzb.customerForOld.Bean;

import java.util.List;

public class CustomerLevelAndStage {


    /**
     * Each list keeps the element order it was given. No sorting by OrderIndex or LevelID happens
     * here, so callers that need an order must sort themselves.
     */
    private List<CustomersLevelDataBean> CustomersLevelData;
    private List<CustomersStageDataBean> CustomersStageData;
    private List<CustomersSourceData> CustomersSourceData;

    public List<CustomersLevelDataBean> getCustomersLevelData() {
        return CustomersLevelData;
    }

    public void setCustomersLevelData(List<CustomersLevelDataBean> CustomersLevelData) {
        this.CustomersLevelData = CustomersLevelData;
    }

    public List<CustomersStageDataBean> getCustomersStageData() {
        return CustomersStageData;
    }

    public void setCustomersStageData(List<CustomersStageDataBean> CustomersStageData) {
        this.CustomersStageData = CustomersStageData;
    }

    public List<CustomersSourceData> getCustomersSourceData() {
        return CustomersSourceData;
    }

    public void setCustomersSourceData(List<CustomersSourceData> customersSourceData) {
        CustomersSourceData = customersSourceData;
    }

    /**
     * One customer level. Checked is a mutable flag stored per entry, and nothing in this class
     * stops several entries in the level list from being checked at once.
     */
    public static class CustomersLevelDataBean {

        private boolean Checked;
        private int LevelID;
        private int MerchantID;
        private String LevelName;
        /**
         * Stored only, and this class never compares or sorts by it.
         */
        private int OrderIndex;

        public boolean isChecked() {
            return Checked;
        }

        public void setChecked(boolean Checked) {
            this.Checked = Checked;
        }

        public int getLevelID() {
            return LevelID;
        }

        public void setLevelID(int LevelID) {
            this.LevelID = LevelID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }
    }

    /**
     * One customer stage. IsReward and RewardMoney are independent fields, so nothing here
     * requires RewardMoney to be 0 when IsReward is false. IsDelete is a stored flag, and this
     * class filters nothing by it.
     */
    public static class CustomersStageDataBean {

        private int StageID;
        private int MerchantID;
        private String StageName;
        private boolean IsReward;
        private double RewardMoney;
        private boolean IsDelete;

        public int getStageID() {
            return StageID;
        }

        public void setStageID(int StageID) {
            this.StageID = StageID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getStageName() {
            return StageName;
        }

        public void setStageName(String StageName) {
            this.StageName = StageName;
        }

        /**
         * The getter name adds an "is" prefix in front of a field that already starts with "Is",
         * so callers must use isIsReward, and isIsDelete likewise.
         */
        public boolean isIsReward() {
            return IsReward;
        }

        public void setIsReward(boolean IsReward) {
            this.IsReward = IsReward;
        }

        public double getRewardMoney() {
            return RewardMoney;
        }

        public void setRewardMoney(double RewardMoney) {
            this.RewardMoney = RewardMoney;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }
    }

    /**
     * One customer source entry. Its setters assign the capitalised fields directly from
     * lower-case parameters, with no validation.
     */
    public static class CustomersSourceData {

        private int SourceID;
        private int MerchantID;
        private String SourceName;
        private int OrderIndex;

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int sourceID) {
            SourceID = sourceID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int merchantID) {
            MerchantID = merchantID;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String sourceName) {
            SourceName = sourceName;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }
    }
}
