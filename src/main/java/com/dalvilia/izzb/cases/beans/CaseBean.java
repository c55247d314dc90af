/*
 * Holds one case record together with a response-level OK flag, using getters and setters named
 * after the capitalized fields, the naming a bean-based JSON mapper follows to fill the object.
 * MessageBean carries the case's descriptive text, counters, display switches and cover paths.
 * getBudget and getDescription are the only accessors that do more than return their field.
 */
package com.dalvilia.izzb.cases.beans;

import java.text.DecimalFormat;

/**
 * Neither Message nor OK is checked here, so callers must test isOK and a null Message themselves
 * before reading the record.
 */
public class CaseBean {

    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean Message) {
        this.Message = Message;
    }

    /**
     * Reports the flag exactly as it was set; it is false until setOK is called.
     */
    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }

    /**
     * Plain record of one case; every field keeps its default of 0, 0.0, false or null until its
     * setter runs.
     */
    public static class MessageBean {

        private int CaseID;
        private int MerchantID;
        private String Title;
        /**
         * Area is a float while Budget is a double, and Budget is handed out only as formatted
         * text.
         */
        private float Area;
        private String ContractMode;
        private double Budget;
        private int UserID;
        private String DesingerName;
        private int CommunityID;
        private String CommunityName;
        private String HouseType;
        private String City;
        private int OrderIndex;
        private String Description;
        private String CoverPath;
        private String SanDHref;
        private String SanDCoverPath;
        private int PictureCount;
        private int PVCount;
        private int CollectionCount;
        /**
         * AddTime is kept as the raw string given to the setter; nothing here parses or checks it.
         */
        private String AddTime;
        /**
         * The IsShow* values are ints, not booleans, and are kept exactly as set; IsWxMinView
         * further down is a real boolean.
         */
        private int IsShowCase;
        private int IsShowIndex;
        private int IsShowOwnerApp;
        private int IsShowOwnerAppIndex;
        private int ProjectID;
        private String Style;
        private int CaseType;
        private String WxMinViewCoverPath;
        private boolean IsWxMinView;

        public int getCaseID() {
            return CaseID;
        }

        public void setCaseID(int CaseID) {
            this.CaseID = CaseID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public float getArea() {
            return Area;
        }

        public void setArea(float Area) {
            this.Area = Area;
        }

        public String getContractMode() {
            return ContractMode;
        }

        public void setContractMode(String ContractMode) {
            this.ContractMode = ContractMode;
        }

        /**
         * Returns text, not a number: the pattern keeps at most three decimals and drops trailing
         * zeros, using the default locale's symbols and half-even rounding. For example 12.5 gives
         * "12.5", 3.0 gives "3" and 1.23456 gives "1.235".
         */
        public String getBudget() {
            DecimalFormat df = new DecimalFormat("#.###");
            return df.format(Budget);
        }

        /**
         * Stores the raw double; getter and setter use different types, so a caller that needs the
         * number back must keep its own copy.
         */
        public void setBudget(double Budget) {
            this.Budget = Budget;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        /**
         * Accessor names follow the field's spelling; renaming either one changes the property
         * name that bean-based code looks for.
         */
        public String getDesingerName() {
            return DesingerName;
        }

        public void setDesingerName(String DesingerName) {
            this.DesingerName = DesingerName;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public int getCommunityID() {
            return CommunityID;
        }

        public void setCommunityID(int CommunityID) {
            this.CommunityID = CommunityID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String CommunityName) {
            this.CommunityName = CommunityName;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public String getCity() {
            return City;
        }

        public void setCity(String City) {
            this.City = City;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public String getDescription() {
            // A missing description comes back as an empty string, so callers can use the result
            // without a null check, although the field itself may still hold null.
            return Description == null ? "" : Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getSanDHref() {
            return SanDHref;
        }

        public void setSanDHref(String SanDHref) {
            this.SanDHref = SanDHref;
        }

        public String getSanDCoverPath() {
            return SanDCoverPath;
        }

        public void setSanDCoverPath(String SanDCoverPath) {
            this.SanDCoverPath = SanDCoverPath;
        }

        public int getPictureCount() {
            return PictureCount;
        }

        public void setPictureCount(int PictureCount) {
            this.PictureCount = PictureCount;
        }

        public int getPVCount() {
            return PVCount;
        }

        public void setPVCount(int PVCount) {
            this.PVCount = PVCount;
        }

        public int getCollectionCount() {
            return CollectionCount;
        }

        public void setCollectionCount(int CollectionCount) {
            this.CollectionCount = CollectionCount;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getIsShowCase() {
            return IsShowCase;
        }

        public void setIsShowCase(int IsShowCase) {
            this.IsShowCase = IsShowCase;
        }

        public int getIsShowIndex() {
            return IsShowIndex;
        }

        public void setIsShowIndex(int IsShowIndex) {
            this.IsShowIndex = IsShowIndex;
        }

        public int getIsShowOwnerApp() {
            return IsShowOwnerApp;
        }

        public void setIsShowOwnerApp(int IsShowOwnerApp) {
            this.IsShowOwnerApp = IsShowOwnerApp;
        }

        public int getIsShowOwnerAppIndex() {
            return IsShowOwnerAppIndex;
        }

        public void setIsShowOwnerAppIndex(int IsShowOwnerAppIndex) {
            this.IsShowOwnerAppIndex = IsShowOwnerAppIndex;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public int getCaseType() {
            return CaseType;
        }

        public void setCaseType(int CaseType) {
            this.CaseType = CaseType;
        }

        public String getWxMinViewCoverPath() {
            return WxMinViewCoverPath;
        }

        public void setWxMinViewCoverPath(String WxMinViewCoverPath) {
            this.WxMinViewCoverPath = WxMinViewCoverPath;
        }

        /**
         * Named isIsWxMinView because the field name already begins with Is and the boolean getter
         * adds its own is prefix.
         */
        public boolean isIsWxMinView() {
            return IsWxMinView;
        }

        public void setIsWxMinView(boolean IsWxMinView) {
            this.IsWxMinView = IsWxMinView;
        }
    }
}
