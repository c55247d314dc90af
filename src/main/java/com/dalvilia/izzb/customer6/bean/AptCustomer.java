/*
 * Holds a list of records in Data with a separate RecordCount and a set of boolean Select flags
 * that callers read to decide which actions to offer. Each DataBean record carries IDs, contact,
 * house and sharing details. Several of its IDs and its grade are kept as strings with int getters
 * that turn missing or unparseable text into 0. Its group getters turn the string "0" into an
 * empty string. The outer bean does no checks of its own.
 */
package com.dalvilia.izzb.customer6.bean;

import java.util.List;

public class AptCustomer {

    /**
     * Stored apart from Data; nothing in this class keeps it equal to Data.size().
     */
    private int RecordCount;
    /**
     * Each flag here and below is false until its setter is called, so a value never supplied
     * reads as false.
     */
    private boolean SelectAddCustomerInfo;
    private boolean SelectAutomAddCustomerInfo;
    private boolean SelectSettingUser;
    private boolean SelectCustomerRecord;
    private boolean selectApptDetails;
    private boolean selectShowMobile;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public boolean isSelectApptIsContact() {
        return SelectApptIsContact;
    }

    public void setSelectApptIsContact(boolean selectApptIsContact) {
        SelectApptIsContact = selectApptIsContact;
    }

    /**
     * Declared after its accessors; Java field order does not affect them.
     */
    private boolean SelectApptIsContact;
    private boolean SelectAppMtDelete;//删除预约权限

    public boolean isSelectAppMtDelete() {
        return SelectAppMtDelete;
    }

    public void setSelectAppMtDelete(boolean selectAppMtDelete) {
        SelectAppMtDelete = selectAppMtDelete;
    }

    /**
     * Read through isSelectUpdateApptStatus; like the other flags, it is false when never set.
     */
    private boolean SelectUpdateApptStatus;



     public boolean isSelectUpdateApptStatus() {
        return SelectUpdateApptStatus;
    }

    public void setSelectUpdateApptStatus(boolean selectUpdateApptStatus) {
        SelectUpdateApptStatus = selectUpdateApptStatus;
    }



    public boolean isSelectAddCustomerInfo() {
        return SelectAddCustomerInfo;
    }

    public void setSelectAddCustomerInfo(boolean SelectAddCustomerInfo) {
        this.SelectAddCustomerInfo = SelectAddCustomerInfo;
    }

    public boolean isSelectAutomAddCustomerInfo() {
        return SelectAutomAddCustomerInfo;
    }

    public void setSelectAutomAddCustomerInfo(boolean SelectAutomAddCustomerInfo) {
        this.SelectAutomAddCustomerInfo = SelectAutomAddCustomerInfo;
    }

    public boolean isSelectSettingUser() {
        return SelectSettingUser;
    }

    public void setSelectSettingUser(boolean SelectSettingUser) {
        this.SelectSettingUser = SelectSettingUser;
    }

    public boolean isSelectCustomerRecord() {
        return SelectCustomerRecord;
    }

    public void setSelectCustomerRecord(boolean SelectCustomerRecord) {
        this.SelectCustomerRecord = SelectCustomerRecord;
    }

    public boolean isSelectApptDetails() {
        return selectApptDetails;
    }

    public void setSelectApptDetails(boolean selectApptDetails) {
        this.selectApptDetails = selectApptDetails;
    }

    public boolean isSelectShowMobile() {
        return selectShowMobile;
    }

    public void setSelectShowMobile(boolean selectShowMobile) {
        this.selectShowMobile = selectShowMobile;
    }

    /**
     * getData returns null when no list was set, so callers must check before iterating.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * One record. Counts and IDs are ints, flags are booleans and most text is String. ContactTime
     * is typed Object, so callers must cast it or check its runtime type. VisitorCustomerID,
     * GroupID, HXGroupID and Grade are strings with extra getters that normalise them.
     */
    public static class DataBean {

        private int ROWID;
        private int ApptID;
        private int MerchantID;
        private String RemarkName;
        private String Mobile;
        private String Address;
        private int ProjectBudget;
        private int HouseArea;
        private String ApptDesigner;
        private String SourcePage;
        private String AddTime;
        private boolean IsContact;
        private String ContactContent;
        /**
         * The only untyped field; whatever was stored comes back unchanged from getContactTime.
         */
        private Object ContactTime;
        private String ApptTime;
        private int ApptUserID;
        private int ApptType;
        private boolean IsCustomer;
        private int ProjectID;
        private String Style;
        private String HouseType;
        private String ContractMode;
        private String MeasureTime;
        private int ShareUserID;
        private int ShareType;
        private int ShareArticleID;
        private int PageSourceType;
        private int SourceTypeID;
        private int RelationID;
        private int UserID;
        private String Remark;
        private String ProjectName;
        private String RealLogo;
        private boolean HasShowMobileRight;
        private String ApptTypeName;
        private String VisitorCustomerID;
        private String GroupID;
        private String HXGroupID;
        private String Grade;
        private String GradeTitle;
        private String ContactTitle;

        public int getROWID() {
            return ROWID;
        }

        public void setROWID(int ROWID) {
            this.ROWID = ROWID;
        }

        public int getApptID() {
            return ApptID;
        }

        public void setApptID(int ApptID) {
            this.ApptID = ApptID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getRemarkName() {
            return RemarkName;
        }

        public void setRemarkName(String RemarkName) {
            this.RemarkName = RemarkName;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public int getProjectBudget() {
            return ProjectBudget;
        }

        public void setProjectBudget(int ProjectBudget) {
            this.ProjectBudget = ProjectBudget;
        }

        public int getHouseArea() {
            return HouseArea;
        }

        public void setHouseArea(int HouseArea) {
            this.HouseArea = HouseArea;
        }

        public String getApptDesigner() {
            return ApptDesigner;
        }

        public void setApptDesigner(String ApptDesigner) {
            this.ApptDesigner = ApptDesigner;
        }

        public String getSourcePage() {
            return SourcePage;
        }

        public void setSourcePage(String SourcePage) {
            this.SourcePage = SourcePage;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public boolean isIsContact() {
            return IsContact;
        }

        public void setIsContact(boolean IsContact) {
            this.IsContact = IsContact;
        }

        public String getContactContent() {
            return ContactContent;
        }

        public void setContactContent(String ContactContent) {
            this.ContactContent = ContactContent;
        }

        public Object getContactTime() {
            return ContactTime;
        }

        public void setContactTime(Object ContactTime) {
            this.ContactTime = ContactTime;
        }

        public String getApptTime() {
            return ApptTime;
        }

        public void setApptTime(String ApptTime) {
            this.ApptTime = ApptTime;
        }

        public int getApptUserID() {
            return ApptUserID;
        }

        public void setApptUserID(int ApptUserID) {
            this.ApptUserID = ApptUserID;
        }

        public int getApptType() {
            return ApptType;
        }

        public void setApptType(int ApptType) {
            this.ApptType = ApptType;
        }

        public boolean isIsCustomer() {
            return IsCustomer;
        }

        public void setIsCustomer(boolean IsCustomer) {
            this.IsCustomer = IsCustomer;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public String getContractMode() {
            return ContractMode;
        }

        public void setContractMode(String ContractMode) {
            this.ContractMode = ContractMode;
        }

        public String getMeasureTime() {
            return MeasureTime;
        }

        public void setMeasureTime(String MeasureTime) {
            this.MeasureTime = MeasureTime;
        }

        public int getShareUserID() {
            return ShareUserID;
        }

        public void setShareUserID(int ShareUserID) {
            this.ShareUserID = ShareUserID;
        }

        public int getShareType() {
            return ShareType;
        }

        public void setShareType(int ShareType) {
            this.ShareType = ShareType;
        }

        public int getShareArticleID() {
            return ShareArticleID;
        }

        public void setShareArticleID(int ShareArticleID) {
            this.ShareArticleID = ShareArticleID;
        }

        public int getPageSourceType() {
            return PageSourceType;
        }

        public void setPageSourceType(int PageSourceType) {
            this.PageSourceType = PageSourceType;
        }

        public int getSourceTypeID() {
            return SourceTypeID;
        }

        public void setSourceTypeID(int SourceTypeID) {
            this.SourceTypeID = SourceTypeID;
        }

        public int getRelationID() {
            return RelationID;
        }

        public void setRelationID(int RelationID) {
            this.RelationID = RelationID;
        }

        public int getUserID() {
            return UserID;
        }

        public void setUserID(int UserID) {
            this.UserID = UserID;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getRealLogo() {
            return RealLogo;
        }

        public void setRealLogo(String RealLogo) {
            this.RealLogo = RealLogo;
        }

        public boolean isHasShowMobileRight() {
            return HasShowMobileRight;
        }

        public void setHasShowMobileRight(boolean HasShowMobileRight) {
            this.HasShowMobileRight = HasShowMobileRight;
        }

        public String getApptTypeName() {
            return ApptTypeName;
        }

        public void setApptTypeName(String ApptTypeName) {
            this.ApptTypeName = ApptTypeName;
        }

        public String getVisitorCustomerID() {
            return VisitorCustomerID;
        }

        /**
         * Converts the string ID. Null or empty gives 0, and text Integer.parseInt accepts gives
         * its value. Anything it rejects also gives 0. For example "42" gives 42, while "42a", "
         * 42" with a leading space and "3000000000", which is beyond int range, all give 0.
         */
        public int getVisitorCustomerIDInt() {

            if (VisitorCustomerID == null || "".equals(VisitorCustomerID)) {
                return 0;
            }
            int i ;
            try {
                i = Integer.parseInt(VisitorCustomerID);
            }catch (Exception e){
                i = 0 ;
            }
            return i;
        }
        /**
         * Stores the raw text. getVisitorCustomerIDInt parses it again on every call; no parsed
         * value is cached.
         */
        public void setVisitorCustomerID(String visitorCustomerID) {
            VisitorCustomerID = visitorCustomerID;
        }

        public String getGroupID() {

            // A stored "0" reads as an empty string, and any other value, null included, is
            // returned unchanged. For example "0" gives "", "15" gives "15".
            if (GroupID != null && GroupID.equals("0")) {
                return "";
            }

            return GroupID;
        }

        /**
         * Parses the raw field, not getGroupID, so "0" gives 0 here while getGroupID gives "".
         * Null, empty or non-numeric text also gives 0, and "-7" gives -7.
         */
        public int getGroupIDInt() {
            if (GroupID == null || GroupID.isEmpty()) {
                return 0;
            }
            int i ;
            try {
                i = Integer.parseInt(GroupID);
            }catch (Exception e){
                i = 0 ;
            }
            return i;
        }

        /**
         * Stores the value as given, so a "0" stays "0" inside the bean. The empty-string mapping
         * happens only when getGroupID reads it.
         */
        public void setGroupID(String groupID) {
            GroupID = groupID;
        }

        public String getHXGroupID() {
            // Same "0" to empty-string mapping as getGroupID. There is no int getter for this ID.
            if (HXGroupID != null && HXGroupID.equals("0")) {
                return "";
            }

            return HXGroupID;
        }

        public void setHXGroupID(String HXGroupID) {
            this.HXGroupID = HXGroupID;
        }

        /**
         * Raw text as stored; use getGradeInt for a number.
         */
        public String getGrade() {
            return Grade;
        }

        /**
         * Same parsing rules as getVisitorCustomerIDInt. "3" gives 3, and null, "" or "A" give 0.
         * getGrade still returns the raw text.
         */
        public int getGradeInt() {
            if (Grade == null || Grade.isEmpty()) {
                return 0;
            }

            // Falls back to 0 on any parse failure, e.g. "2.5" is rejected by Integer.parseInt and
            // yields 0.
            int i ;
            try {
                i = Integer.parseInt(Grade);
            }catch (Exception e){
                i = 0 ;
            }

            return i;
        }



        public void setGrade(String grade) {
            Grade = grade;
        }

        public String getGradeTitle() {
            return GradeTitle;
        }

        public void setGradeTitle(String gradeTitle) {
            GradeTitle = gradeTitle;
        }

        public String getContactTitle() {
            return ContactTitle;
        }

        public void setContactTitle(String contactTitle) {
            ContactTitle = contactTitle;
        }
    }
}
