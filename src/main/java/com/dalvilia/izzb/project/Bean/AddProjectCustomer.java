/*
 * Holds the response to adding a project customer: an OK flag and one MessageBean, which wraps a
 * CustomerBean record plus a set of display-name strings. The CustomerBean carries contact, house,
 * contract, deposit and assignment data as IDs, codes, amounts and unparsed time text. Every
 * method is a plain getter or setter, except getBudgetPlanName, which substitutes a fixed prompt
 * when the name is missing. No constructor runs any setup, so numbers start at 0, booleans at
 * false, and strings and the nested beans at null.
 */
package com.dalvilia.izzb.project.Bean;

/**
 * OK and Message are independent fields, so a bean can report OK true while Message is still null;
 * readers must check both.
 */
public class AddProjectCustomer {

    /**
     * A single object rather than a list; it stays null until setMessage runs.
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
     * Places the raw customer record beside name strings; nothing in this class looks a name up
     * from the IDs stored in Customer, so each string holds only what was set into it.
     */
    public static class MessageBean {

        /**
         * getCustomer returns this same instance, not a copy, so edits made through it change this
         * bean's record.
         */
        private CustomerBean Customer;
        private String StageName;
        private String SourceName;
        private String LevelName;
        /**
         * Raw budget plan name; read through getBudgetPlanName it is never null or empty, because
         * missing values are replaced on the way out.
         */
        private String BudgetPlanName;
        private String UserRemarkName;
        private String DesignerUserRemarkName;
        private String FunctionMemberName;
        private String ApplyDesignDepartmentRemarkName;
        private String ProjectUserRemarkName;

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

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
        }

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        /**
         * Because of the fallback, the getter and the field can disagree: the field stays null or
         * empty while the getter reports the prompt, so code checking whether a plan was chosen
         * must not test the getter's result for null or emptiness.
         */
        public String getBudgetPlanName() {
            // Returns the fixed prompt 请选择预算 (asking the user to choose a budget) when the stored
            // name is null or has length 0, and otherwise returns it unchanged. For example, null
            // gives the prompt, "" gives the prompt, " " is returned as is because only length 0
            // counts as empty, and "Plan A" gives Plan A.
            if (BudgetPlanName==null||BudgetPlanName.length()==0){
                return "请选择预算";
            }
            return BudgetPlanName;
        }

        /**
         * Stores the value exactly as given, including null or empty; substitution happens only on
         * read, so storing the prompt text itself would make it indistinguishable from a missing
         * name.
         */
        public void setBudgetPlanName(String BudgetPlanName) {
            this.BudgetPlanName = BudgetPlanName;
        }

        /**
         * This and the other name getters below return the stored value unchanged; only
         * getBudgetPlanName has a fallback.
         */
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
         * A flat customer record of primitive and String fields. Related values use different
         * types: ContractAmount is a float while ContractPrice is a String, and every time value
         * is an unparsed String.
         */
        public static class CustomerBean {

            /**
             * int IDs here default to 0, so an unset ID and an ID of 0 look the same to any reader
             * of this record.
             */
            private int CustomerID;
            private int MerchantID;
            private String Name;
            private String Mobile;
            private String SpareMobile;
            private String MemberOfFamily;
            /**
             * Stored as an int code; this class defines no mapping from codes to labels.
             */
            private int Sex;
            /**
             * Budget, Area, ContractAmount and Deposit are floats, which hold about seven
             * significant digits; for example, 12345678.9 is stored as 12345679 and prints as
             * 1.2345679E7.
             */
            private float Budget;
            private float Area;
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
            private float ContractAmount;
            /**
             * Contract begin, end and signing times, like every time field here, are plain
             * strings; no parsing or ordering check between begin and end happens in this class.
             */
            private String ContractBeginTime;
            private String ContractEndTime;
            private int GroupID;
            private int StageID;
            /**
             * Kept as text, while ContractAmount is numeric; this class converts between them
             * nowhere.
             */
            private String ContractPrice;
            private int SourceID;
            private int SalesmanDepartmentID;
            private int SalesmanUserID;
            private int ApplyDesignDepartmentUserID;
            /**
             * A numeric status code stored unchanged; its values are not defined in this class.
             */
            private int ApplyDesignDepartmentStatus;
            private String ApplyDesignDepartmentRemark;
            private String ApplyDesignDepartmentTime;
            private int DesignerDepartmentID;
            private int DesignerUserID;
            private int ProjectDepartmentID;
            private int ProjectUserID;
            private int LevelID;
            private int BudgetPlanID;
            private String DesignChart;
            private float Deposit;
            private int DepositUserID;
            private String DepositTime;
            /**
             * IsLook, IsStageOver, ContractStatus and Status all default to false. Their getters
             * add an "is" prefix, which gives isIsLook and isIsStageOver for the fields that
             * already start with Is.
             */
            private boolean IsLook;
            private boolean IsStageOver;
            private boolean ContractStatus;
            private String ContractTime;
            private int ProjectID;
            private int RejectionUserID;
            private String RejectionUserRemarkName;
            private boolean Status;
            private String TransformationTime;
            /**
             * An int type code with no mapping defined here; it is returned exactly as set.
             */
            private int CursomerType;
            private String TransIntentionformationTime;
            private String AddTime;
            /**
             * Held as one opaque string; this class neither splits nor parses it.
             */
            private String SourceTypeRelationData;
            private String ContractRemark;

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

            public float getBudget() {
                return Budget;
            }

            public void setBudget(float Budget) {
                this.Budget = Budget;
            }

            public float getArea() {
                return Area;
            }

            public void setArea(float Area) {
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

            /**
             * Returns the float value, so any digits lost when it was stored are not recovered
             * here.
             */
            public float getContractAmount() {
                return ContractAmount;
            }

            public void setContractAmount(float ContractAmount) {
                this.ContractAmount = ContractAmount;
            }

            public String getContractBeginTime() {
                return ContractBeginTime;
            }

            public void setContractBeginTime(String ContractBeginTime) {
                this.ContractBeginTime = ContractBeginTime;
            }

            public String getContractEndTime() {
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

            /**
             * Returns the text exactly as stored, so reading it as a number is left to the caller,
             * which must handle null or non-numeric content.
             */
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

            /**
             * Setting this ID does not change MessageBean.BudgetPlanName, so getBudgetPlanName
             * keeps returning the prompt until a name is set as well.
             */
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

            public float getDeposit() {
                return Deposit;
            }

            public void setDeposit(float Deposit) {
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
             * true and false are the only states; there is no separate not-yet-known value, so an
             * unset bean reads the same as false.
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

            /**
             * MessageBean keeps a separate StageName string, and setting StageID here does not
             * update it, so the two stay in step only if both are set.
             */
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

            public boolean isStatus() {
                return Status;
            }

            public void setStatus(boolean Status) {
                this.Status = Status;
            }

            public String getContractRemark() {
                return ContractRemark;
            }

            /**
             * The parameter is spelled in lowercase, so assigning to ContractRemark without this.
             * still reaches the field; giving the parameter the field's exact name would make the
             * assignment change only the parameter.
             */
            public void setContractRemark(String contractRemark) {
                ContractRemark = contractRemark;
            }

            public String getSourceTypeRelationData() {
                return SourceTypeRelationData;
            }

            /**
             * Unlike setContractRemark, this setter reuses the field's name for its parameter, so
             * the this. qualifier is what makes it write the field.
             */
            public void setSourceTypeRelationData(String SourceTypeRelationData) {
                this.SourceTypeRelationData = SourceTypeRelationData;
            }
        }
    }
}
