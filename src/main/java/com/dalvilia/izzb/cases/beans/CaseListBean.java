/*
 * Models a paged list of cases: a response OK flag, and a Message holding the total RecordCount, a
 * set of boolean switches named after case actions, and the Data list of DataBean rows. DataBean
 * repeats the case fields of CaseBean.MessageBean and adds a row number, a picture list string, a
 * project name and a case URL. Every member is a plain field with a getter and setter, except
 * DataBean.getBudget, which formats the float budget as text.
 */
package com.dalvilia.izzb.cases.beans;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Nothing here checks OK or a null Message, so callers must do both before reading the list.
 */
public class CaseListBean {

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

    public static class MessageBean {

        /**
         * RecordCount is stored independently of Data; nothing in this class keeps the count and
         * the list size consistent.
         */
        private int RecordCount;
        /**
         * Seven switches, each false until set; they are kept as given and not derived from the
         * rows in Data.
         */
        private boolean IsAddCase;
        private boolean IsEditCase;
        private boolean IsSettingCaseCoverPath;
        private boolean IsSaveCasePicture;
        private boolean IsUpfileCasePicture;
        private boolean IsDeleteCasePicture;
        private boolean IsDeleteCase;
        /**
         * Stays null until setData is called, so callers must handle a null list as well as an
         * empty one.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public boolean isIsAddCase() {
            return IsAddCase;
        }

        public void setIsAddCase(boolean IsAddCase) {
            this.IsAddCase = IsAddCase;
        }

        public boolean isIsEditCase() {
            return IsEditCase;
        }

        public void setIsEditCase(boolean IsEditCase) {
            this.IsEditCase = IsEditCase;
        }

        public boolean isIsSettingCaseCoverPath() {
            return IsSettingCaseCoverPath;
        }

        public void setIsSettingCaseCoverPath(boolean IsSettingCaseCoverPath) {
            this.IsSettingCaseCoverPath = IsSettingCaseCoverPath;
        }

        public boolean isIsSaveCasePicture() {
            return IsSaveCasePicture;
        }

        public void setIsSaveCasePicture(boolean IsSaveCasePicture) {
            this.IsSaveCasePicture = IsSaveCasePicture;
        }

        public boolean isIsUpfileCasePicture() {
            return IsUpfileCasePicture;
        }

        public void setIsUpfileCasePicture(boolean IsUpfileCasePicture) {
            this.IsUpfileCasePicture = IsUpfileCasePicture;
        }

        public boolean isIsDeleteCasePicture() {
            return IsDeleteCasePicture;
        }

        public void setIsDeleteCasePicture(boolean IsDeleteCasePicture) {
            this.IsDeleteCasePicture = IsDeleteCasePicture;
        }

        public boolean isIsDeleteCase() {
            return IsDeleteCase;
        }

        public void setIsDeleteCase(boolean IsDeleteCase) {
            this.IsDeleteCase = IsDeleteCase;
        }

        public List<DataBean> getData() {
            // Returns the stored list reference itself, so changes made to it by a caller are seen
            // through this bean.
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One row of the list; every field keeps its default of 0, 0f, false or null until its
         * setter runs.
         */
        public static class DataBean {

            private int CaseID;
            private int MerchantID;
            private String Title;
            private float Area;
            private String ContractMode;
            /**
             * Budget is a float here, unlike CaseBean.MessageBean, where it is a double.
             */
            private float Budget;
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
            private String AddTime;
            private int IsShowCase;
            private int IsShowIndex;
            private int IsShowOwnerApp;
            private int IsShowOwnerAppIndex;
            private int ProjectID;
            private String Style;
            private int CaseType;
            private String WxMinViewCoverPath;
            private boolean IsWxMinView;
            /**
             * ROWID, CasePictureList, ProjectName and CaseUrl exist only on list rows;
             * CasePictureList is held as one string and is never split into items here.
             */
            private int ROWID;
            private String CasePictureList;
            private String ProjectName;
            private String CaseUrl;

            public String getCaseUrl() {
                return CaseUrl;
            }

            /**
             * The parameter differs from the field only in case, so the plain assignment writes
             * the field without needing this.
             */
            public void setCaseUrl(String caseUrl) {
                CaseUrl = caseUrl;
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
             * Uses the same pattern as CaseBean.MessageBean.getBudget after widening the float to
             * double: a stored 0.1f becomes 0.10000000149... and still prints as "0.1", while
             * 2500.0f prints as "2500".
             */
            public String getBudget() {
                DecimalFormat df = new DecimalFormat("#.###");
                return df.format(Budget);
            }

            /**
             * Takes a float, so a budget with more significant digits than a float can hold is
             * already rounded at the moment it is stored.
             */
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

            /**
             * Unlike CaseBean.MessageBean.getDescription, this returns the field as it is, so
             * callers must handle a null description.
             */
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

            /**
             * PVCount and CollectionCount are returned exactly as stored; nothing in this class
             * changes them after the setter.
             */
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

            /**
             * The four IsShow* values are ints kept exactly as set, so code that reads them as
             * flags decides for itself which values count as on.
             */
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

            /**
             * Named isIsWxMinView because the field name already begins with Is and the boolean
             * getter adds its own is prefix.
             */
            public boolean isIsWxMinView() {
                return IsWxMinView;
            }

            public void setIsWxMinView(boolean IsWxMinView) {
                this.IsWxMinView = IsWxMinView;
            }

            public String getCasePictureList() {
                return CasePictureList;
            }

            /**
             * Stores the picture list as one opaque string; any splitting or parsing is left to
             * the caller.
             */
            public void setCasePictureList(String CasePictureList) {
                this.CasePictureList = CasePictureList;
            }

            public String getProjectName() {
                return ProjectName;
            }

            /**
             * Like setCaseUrl, the lower-case parameter lets the assignment target the capitalized
             * field directly.
             */
            public void setProjectName(String projectName) {
                ProjectName = projectName;
            }
        }
    }
}
