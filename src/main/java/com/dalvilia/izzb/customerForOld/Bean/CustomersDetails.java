/*
 * Holds one customer's detail record as two layers: an outer object with display-name strings and
 * a nested CustomerBean with the customer's raw fields. The outer object keeps a single
 * CustomerBean reference next to name strings such as StageName, LevelName, BudgetPlanName and
 * SourceName. CustomerBean carries the matching numeric IDs: StageID, LevelID, BudgetPlanID and
 * SourceID. Every member is a plain field with a getter and setter. Nothing here checks values or
 * derives a name from an ID, so whoever fills the object must keep each name in step with its ID.
 */
package com.dalvilia.izzb.customerForOld.Bean;

/**
 * 客户详情
 */
public class CustomersDetails {

    /**
     * Null until setCustomer is called. The getter returns this same object, so any change made
     * through it is visible here too.
     */
    private CustomerBean Customer;
    /**
     * Stored exactly as given. If StageID, LevelID or BudgetPlanID on the nested customer changes
     * later, the matching name here keeps its old text until it is set again.
     */
    private String StageName;
    private String LevelName;
    private String BudgetPlanName;
    /**
     * The remark-name strings are plain text. No lookup ties them to the user or department IDs
     * held in CustomerBean.
     */
    private String UserRemarkName;
    private String DesignerUserRemarkName;
    private String FunctionMemberName;
    private String ApplyDesignDepartmentRemarkName;
    private String ProjectUserRemarkName;
    private String SourceName;

    public String getSourceName() {
        return SourceName;
    }

    /**
     * The parameter's name differs from the field's, so the unqualified SourceName on the left is
     * the field. If the parameter were renamed SourceName, it would shadow the field, the line
     * would assign the parameter to itself, and the field would stay null.
     */
    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    /**
     * Returns null when no customer has been set. In that case a chained call such as
     * getCustomer().getName() throws NullPointerException.
     */
    public CustomerBean getCustomer() {
        return Customer;
    }

    public void setCustomer(CustomerBean Customer) {
        this.Customer = Customer;
    }

    public String getStageName() {
        return StageName;
    }

    public void setStageName(String StageName) {
        this.StageName = StageName;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String LevelName) {
        this.LevelName = LevelName;
    }

    public String getBudgetPlanName() {
        return BudgetPlanName;
    }

    public void setBudgetPlanName(String BudgetPlanName) {
        this.BudgetPlanName = BudgetPlanName;
    }

    public String getUserRemarkName() {
        return UserRemarkName;
    }

    public void setUserRemarkName(String UserRemarkName) {
        this.UserRemarkName = UserRemarkName;
    }

    public String getDesignerUserRemarkName() {
        return DesignerUserRemarkName;
    }

    public void setDesignerUserRemarkName(String DesignerUserRemarkName) {
        this.DesignerUserRemarkName = DesignerUserRemarkName;
    }

    public String getFunctionMemberName() {
        return FunctionMemberName;
    }

    public void setFunctionMemberName(String FunctionMemberName) {
        this.FunctionMemberName = FunctionMemberName;
    }

    public String getApplyDesignDepartmentRemarkName() {
        return ApplyDesignDepartmentRemarkName;
    }

    public void setApplyDesignDepartmentRemarkName(String ApplyDesignDepartmentRemarkName) {
        this.ApplyDesignDepartmentRemarkName = ApplyDesignDepartmentRemarkName;
    }

    public String getProjectUserRemarkName() {
        return ProjectUserRemarkName;
    }

    public void setProjectUserRemarkName(String ProjectUserRemarkName) {
        this.ProjectUserRemarkName = ProjectUserRemarkName;
    }

    /**
     * Static nested class, so it holds no reference to an outer CustomersDetails. It can be built
     * on its own with new CustomersDetails.CustomerBean(). Every field starts at its Java default:
     * 0, 0.0, false or null.
     */
    public static class CustomerBean {

        /**
         * The int IDs here all default to 0. A bean whose CustomerID was never set reads 0, and
         * the code cannot tell that apart from a real ID of 0.
         */
        private int CustomerID;
        private int MerchantID;
        private String Name;
        private String Mobile;
        private String SpareMobile;
        private String MemberOfFamily;
        /**
         * Held as a bare int with no range check, so any value is accepted.
         */
        private int Sex;
        /**
         * Budget and Area are binary doubles that default to 0.0. A decimal such as 0.1 is stored
         * as its nearest double, not exactly.
         */
        private double Budget;
        private double Area;
        /**
         * The String fields start as null and are kept as given, with no trimming or validation.
         * Callers that display them must handle null.
         */
        private String HouseType;
        private String Style;
        private String Property;
        private String Address;
        private String RoomNo;
        private String QQNumber;
        private String WechatNumber;
        private String RoomStatus;
        private String Purpose;
        private String Orientation;
        private String Remark;
        private String ProjectName;
        private double ContractAmount;
        /**
         * Time values are held as text and nothing here parses them. Comparing two of them with
         * String.compareTo orders them by character, which matches time order only when every
         * value uses the same fixed-width layout.
         */
        private String ContractBeginTime;
        private String ContractEndTime;
        private int GroupID;
        /**
         * ContractPrice is text, while ContractAmount is a double. Numeric use needs parsing:
         * Double.parseDouble("1200.5") gives 1200.5, but non-numeric text throws
         * NumberFormatException and null throws NullPointerException.
         */
        private String ContractPrice;
        private int SalesmanDepartmentID;
        private int SalesmanUserID;
        private int ApplyDesignDepartmentUserID;
        private int ApplyDesignDepartmentStatus;
        private String ApplyDesignDepartmentRemark;
        private String ApplyDesignDepartmentTime;
        private int DesignerDepartmentID;
        private int DesignerUserID;
        private int ProjectDepartmentID;
        private int ProjectUserID;
        private int BudgetPlanID;
        private String DesignChart;
        private double Deposit;
        private int DepositUserID;
        private String DepositTime;
        /**
         * The boolean flags default to false, so a flag that was never set reads the same as an
         * explicit false.
         */
        private boolean ContractStatus;
        private String ContractTime;
        private int ProjectID;
        private String TransformationTime;
        private int RejectionUserID;
        /**
         * The only remark name kept on this inner bean; the other remark names sit on the outer
         * CustomersDetails.
         */
        private String RejectionUserRemarkName;
        private String AddTime;
        private int StageID;
        private int SourceID;
        private int LevelID;
        /**
         * The getter and setter repeat this spelling. Renaming the field alone leaves the accessor
         * names unchanged, but renaming the accessors breaks every caller.
         */
        private int CursomerType;
        private String TransIntentionformationTime;
        private boolean IsLook;
        private boolean IsStageOver;
        private boolean Status;
        private String ContractRemark;
        private String SourceTypeRelationData;

        public int getCustomerID() {
            return CustomerID;
        }

        public void setCustomerID(int CustomerID) {
            this.CustomerID = CustomerID;
        }

        public int getMerchantID() {
            return MerchantID;
        }

        public void setMerchantID(int MerchantID) {
            this.MerchantID = MerchantID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getSpareMobile() {
            return SpareMobile;
        }

        public void setSpareMobile(String SpareMobile) {
            this.SpareMobile = SpareMobile;
        }

        public String getMemberOfFamily() {
            return MemberOfFamily;
        }

        public void setMemberOfFamily(String MemberOfFamily) {
            this.MemberOfFamily = MemberOfFamily;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public double getBudget() {
            return Budget;
        }

        public void setBudget(double Budget) {
            this.Budget = Budget;
        }

        public double getArea() {
            return Area;
        }

        public void setArea(double Area) {
            this.Area = Area;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String HouseType) {
            this.HouseType = HouseType;
        }

        public String getStyle() {
            return Style;
        }

        public void setStyle(String Style) {
            this.Style = Style;
        }

        public String getProperty() {
            return Property;
        }

        public void setProperty(String Property) {
            this.Property = Property;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String RoomNo) {
            this.RoomNo = RoomNo;
        }

        public String getQQNumber() {
            return QQNumber;
        }

        public void setQQNumber(String QQNumber) {
            this.QQNumber = QQNumber;
        }

        public String getWechatNumber() {
            return WechatNumber;
        }

        public void setWechatNumber(String WechatNumber) {
            this.WechatNumber = WechatNumber;
        }

        public String getRoomStatus() {
            return RoomStatus;
        }

        public void setRoomStatus(String RoomStatus) {
            this.RoomStatus = RoomStatus;
        }

        public String getPurpose() {
            return Purpose;
        }

        public void setPurpose(String Purpose) {
            this.Purpose = Purpose;
        }

        public String getOrientation() {
            return Orientation;
        }

        public void setOrientation(String Orientation) {
            this.Orientation = Orientation;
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

        public double getContractAmount() {
            return ContractAmount;
        }

        public void setContractAmount(double ContractAmount) {
            this.ContractAmount = ContractAmount;
        }

        /**
         * Declared to return Object although the field is a String. Callers need a cast, such as
         * (String) bean.getContractBeginTime(), to use String methods. The setter accepts only
         * String, so the cast always succeeds, and it yields null when nothing was set.
         */
        public Object getContractBeginTime() {
            return ContractBeginTime;
        }

        public void setContractBeginTime(String ContractBeginTime) {
            this.ContractBeginTime = ContractBeginTime;
        }

        /**
         * Same shape as getContractBeginTime: a String held in the field, handed out typed as
         * Object.
         */
        public Object getContractEndTime() {
            return ContractEndTime;
        }

        public void setContractEndTime(String ContractEndTime) {
            this.ContractEndTime = ContractEndTime;
        }

        public int getGroupID() {
            return GroupID;
        }

        public void setGroupID(int GroupID) {
            this.GroupID = GroupID;
        }

        public String getContractPrice() {
            return ContractPrice;
        }

        public void setContractPrice(String ContractPrice) {
            this.ContractPrice = ContractPrice;
        }

        public int getSalesmanDepartmentID() {
            return SalesmanDepartmentID;
        }

        public void setSalesmanDepartmentID(int SalesmanDepartmentID) {
            this.SalesmanDepartmentID = SalesmanDepartmentID;
        }

        public int getSalesmanUserID() {
            return SalesmanUserID;
        }

        public void setSalesmanUserID(int SalesmanUserID) {
            this.SalesmanUserID = SalesmanUserID;
        }

        public int getApplyDesignDepartmentUserID() {
            return ApplyDesignDepartmentUserID;
        }

        public void setApplyDesignDepartmentUserID(int ApplyDesignDepartmentUserID) {
            this.ApplyDesignDepartmentUserID = ApplyDesignDepartmentUserID;
        }

        public int getApplyDesignDepartmentStatus() {
            return ApplyDesignDepartmentStatus;
        }

        public void setApplyDesignDepartmentStatus(int ApplyDesignDepartmentStatus) {
            this.ApplyDesignDepartmentStatus = ApplyDesignDepartmentStatus;
        }

        public String getApplyDesignDepartmentRemark() {
            return ApplyDesignDepartmentRemark;
        }

        public void setApplyDesignDepartmentRemark(String ApplyDesignDepartmentRemark) {
            this.ApplyDesignDepartmentRemark = ApplyDesignDepartmentRemark;
        }

        public String getApplyDesignDepartmentTime() {
            return ApplyDesignDepartmentTime;
        }

        public void setApplyDesignDepartmentTime(String ApplyDesignDepartmentTime) {
            this.ApplyDesignDepartmentTime = ApplyDesignDepartmentTime;
        }

        public int getDesignerDepartmentID() {
            return DesignerDepartmentID;
        }

        public void setDesignerDepartmentID(int DesignerDepartmentID) {
            this.DesignerDepartmentID = DesignerDepartmentID;
        }

        public int getDesignerUserID() {
            return DesignerUserID;
        }

        public void setDesignerUserID(int DesignerUserID) {
            this.DesignerUserID = DesignerUserID;
        }

        public int getProjectDepartmentID() {
            return ProjectDepartmentID;
        }

        public void setProjectDepartmentID(int ProjectDepartmentID) {
            this.ProjectDepartmentID = ProjectDepartmentID;
        }

        public int getProjectUserID() {
            return ProjectUserID;
        }

        public void setProjectUserID(int ProjectUserID) {
            this.ProjectUserID = ProjectUserID;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public String getDesignChart() {
            return DesignChart;
        }

        public void setDesignChart(String DesignChart) {
            this.DesignChart = DesignChart;
        }

        public double getDeposit() {
            return Deposit;
        }

        public void setDeposit(double Deposit) {
            this.Deposit = Deposit;
        }

        public int getDepositUserID() {
            return DepositUserID;
        }

        public void setDepositUserID(int DepositUserID) {
            this.DepositUserID = DepositUserID;
        }

        public String getDepositTime() {
            return DepositTime;
        }

        public void setDepositTime(String DepositTime) {
            this.DepositTime = DepositTime;
        }

        /**
         * Reads false until set to true; there is no separate "unknown" state.
         */
        public boolean isContractStatus() {
            return ContractStatus;
        }

        public void setContractStatus(boolean ContractStatus) {
            this.ContractStatus = ContractStatus;
        }

        public String getContractTime() {
            return ContractTime;
        }

        public void setContractTime(String ContractTime) {
            this.ContractTime = ContractTime;
        }

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getTransformationTime() {
            return TransformationTime;
        }

        public void setTransformationTime(String TransformationTime) {
            this.TransformationTime = TransformationTime;
        }

        public int getRejectionUserID() {
            return RejectionUserID;
        }

        public void setRejectionUserID(int RejectionUserID) {
            this.RejectionUserID = RejectionUserID;
        }

        public String getRejectionUserRemarkName() {
            return RejectionUserRemarkName;
        }

        public void setRejectionUserRemarkName(String RejectionUserRemarkName) {
            this.RejectionUserRemarkName = RejectionUserRemarkName;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getStageID() {
            return StageID;
        }

        public void setStageID(int StageID) {
            this.StageID = StageID;
        }

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public int getLevelID() {
            return LevelID;
        }

        public void setLevelID(int LevelID) {
            this.LevelID = LevelID;
        }

        public int getCursomerType() {
            return CursomerType;
        }

        public void setCursomerType(int CursomerType) {
            this.CursomerType = CursomerType;
        }

        public String getTransIntentionformationTime() {
            return TransIntentionformationTime;
        }

        public void setTransIntentionformationTime(String TransIntentionformationTime) {
            this.TransIntentionformationTime = TransIntentionformationTime;
        }

        /**
         * The "is" prefix is put in front of the whole field name, so the method reads isIsLook;
         * isIsStageOver follows the same pattern.
         */
        public boolean isIsLook() {
            return IsLook;
        }

        public void setIsLook(boolean IsLook) {
            this.IsLook = IsLook;
        }

        public boolean isIsStageOver() {
            return IsStageOver;
        }

        public void setIsStageOver(boolean IsStageOver) {
            this.IsStageOver = IsStageOver;
        }

        /**
         * False for a freshly built bean.
         */
        public boolean isStatus() {
            return Status;
        }

        public void setStatus(boolean Status) {
            this.Status = Status;
        }

        public String getContractRemark() {
            return ContractRemark;
        }

        public void setContractRemark(String ContractRemark) {
            this.ContractRemark = ContractRemark;
        }

        /**
         * Stored as an opaque string. Nothing here parses or checks its content.
         */
        public String getSourceTypeRelationData() {
            return SourceTypeRelationData;
        }

        public void setSourceTypeRelationData(String SourceTypeRelationData) {
            this.SourceTypeRelationData = SourceTypeRelationData;
        }
    }
}
