/*
 * Holds one case-share listing result as nested mutable beans. An outer success flag and message
 * wrap a record count and a list of rows. Each row describes one case: identifiers, area, budget
 * and price as floats, descriptive texts, several int display flags and share statistics. Unlike
 * the sibling beans, none of the string getters here replaces null. The only derived value is
 * getShareDescription, which joins house type, style and area into a single line, collapsing a
 * separator left by one empty middle part.
 */
package com.dalvilia.izzb.shareproject.bean;

import java.util.List;

public class CaseShare {


    /**
     * Starts as null and stays so until setMessage; the OK flag is stored independently of it.
     */
    private MessageBean Message;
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
     * Groups a count with the rows it describes; both are set separately and never checked against
     * each other.
     */
    public static class MessageBean {

        /**
         * Not derived from Data, so it can differ from the list's actual size.
         */
        private int RecordCount;
        /**
         * Kept and returned by reference; null until setData is called.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One case row. Its numeric, text and flag fields are stored exactly as set, and only
         * getShareDescription derives anything from them.
         */
        public static class DataBean {

            private int ROWID;
            private int CaseID;
            private int MerchantID;
            private String Title;
            /**
             * Stored as a float, so getShareDescription prints it through float-to-string
             * conversion, e.g. 90 prints as 90.0.
             */
            private float Area;
            private String ContractMode;
            /**
             * Budget and ActualPrice are both floats, held separately, and nothing here relates
             * one to the other.
             */
            private float Budget;
            private int UserID;
            private String DesingerName;
            private String Style;
            private int CommunityID;
            private String CommunityName;
            private String HouseType;
            private String City;
            private int OrderIndex;
            private String Description;
            private String CoverPath;
            private String SanDHref;
            private int PVCount;
            private int CollectionCount;
            private String AddTime;
            /**
             * These four show flags are ints rather than booleans, unlike IsWxMinView, so any
             * value passes through unchanged and the meaning of each value is left to the caller.
             */
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int ProjectID;
            private int CaseType;
            private String SanDCoverPath;
            private int PictureCount;
            private String WxMinViewCoverPath;
            private boolean IsWxMinView;
            private float ActualPrice;
            private int RecommendIndex;
            private int ShowStatus;
            /**
             * Kept as one string as received; nothing here splits it into separate IDs.
             */
            private String LabelIDs;
            private String DesignerLogo;
            private String ShareUrl;
            /**
             * Share statistics are strings, unlike the int PVCount and CollectionCount, and come
             * back null when unset.
             */
            private String ShareCount;
            private String SharePVCount;
            private String ShareApptVisitCount;
            private String ShareWxUrl;
            /**
             * Returns null when unset; the same holds for every other string getter in this class.
             */
            public String getShareWxUrl() {
                return ShareWxUrl;
            }

            public void setShareWxUrl(String shareWxUrl) {
                ShareWxUrl = shareWxUrl;
            }
            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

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

            /**
             * Returns the raw field, so a missing title is null here rather than "" as in the
             * other share beans.
             */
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

            public float getBudget() {
                return Budget;
            }

            public void setBudget(float Budget) {
                this.Budget = Budget;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getDesingerName() {
                return DesingerName;
            }

            public void setDesingerName(String DesingerName) {
                this.DesingerName = DesingerName;
            }

            /**
             * Returns null when unset; getShareDescription concatenates this raw value directly.
             */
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

            /**
             * Raw value, read by getShareDescription as the first part of the line.
             */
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
                return Description;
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

            public void setIsShowOwnerAppIndex(int isShowOwnerAppIndex) {
                IsShowOwnerAppIndex = isShowOwnerAppIndex;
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

            public String getWxMinViewCoverPath() {
                return WxMinViewCoverPath;
            }

            public void setWxMinViewCoverPath(String WxMinViewCoverPath) {
                this.WxMinViewCoverPath = WxMinViewCoverPath;
            }

            public boolean isIsWxMinView() {
                return IsWxMinView;
            }

            public void setIsWxMinView(boolean IsWxMinView) {
                this.IsWxMinView = IsWxMinView;
            }

            public float getActualPrice() {
                return ActualPrice;
            }

            public void setActualPrice(float actualPrice) {
                ActualPrice = actualPrice;
            }

            public int getRecommendIndex() {
                return RecommendIndex;
            }

            public void setRecommendIndex(int recommendIndex) {
                RecommendIndex = recommendIndex;
            }

            public int getShowStatus() {
                return ShowStatus;
            }

            public void setShowStatus(int showStatus) {
                ShowStatus = showStatus;
            }

            public String getLabelIDs() {
                return LabelIDs;
            }

            public void setLabelIDs(String labelIDs) {
                LabelIDs = labelIDs;
            }

            public String getDesignerLogo() {
                return DesignerLogo;
            }

            public void setDesignerLogo(String designerLogo) {
                DesignerLogo = designerLogo;
            }

            /**
             * No null-to-empty replacement here, unlike the ActShare and ContentShare rows.
             */
            public String getShareUrl() {
                return ShareUrl;
            }

            public void setShareUrl(String ShareUrl) {
                this.ShareUrl = ShareUrl;
            }

            public String getShareCount() {
                return ShareCount;
            }

            public void setShareCount(String shareCount) {
                ShareCount = shareCount;
            }

            public String getSharePVCount() {
                return SharePVCount;
            }

            public void setSharePVCount(String sharePVCount) {
                SharePVCount = sharePVCount;
            }

            public String getShareApptVisitCount() {
                return ShareApptVisitCount;
            }

            public void setShareApptVisitCount(String shareApptVisitCount) {
                ShareApptVisitCount = shareApptVisitCount;
            }

            /**
             * Builds "house type | style | area㎡" and then merges one doubled separator. For
             * example, HouseType "Flat", Style "" and Area 90 give "Flat |  | 90.0㎡", which
             * becomes "Flat | 90.0㎡". With HouseType "" and Style "Modern", the result is " |
             * Modern | 90.0㎡", because only the adjacent pair " |  | " is collapsed and a leading
             * separator stays. With both empty, " |  | 90.0㎡" becomes " | 90.0㎡".
             */
            public String getShareDescription() {
                String shareDescription = getHouseType() + " | " + getStyle() + " | " + getArea() + "㎡";
                return shareDescription.replace(" |  | ", " | ");
            }
        }
    }
}
