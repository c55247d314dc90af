/*
 * Holds one project record as a tree of mutable data objects. The outer class pairs a ProjectBean
 * with a store name, a count, a time string, a device flag, a case URL, a device list kept as text
 * and a list of ViewUserBean entries. Every method in these classes is a getter or setter that
 * stores or returns a field; the only logic is that a few String getters replace a null field with
 * a fixed fallback. The nested classes are static, so each can be built on its own, and no nested
 * object keeps a link back to the object that holds it. Callers fill objects through setters in
 * any order and read them back through getters.
 */
package com.dalvilia.izzb.projectEntity.beans;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * Count at 0 and IsHasDevice false until setters run. equals and hashCode are not overridden, so
 * two instances holding identical values still compare unequal and hash apart. Fields are read and
 * written with no synchronization.
 */
public class ProjectEntityBean {

    /**
     * Held by reference. getProject returns null until setProject is called, so a caller must
     * check it before chaining into nested getters such as getProjectName.
     */
    private ProjectBean Project;
    private String StoreName;
    /**
     * Defaults to 0 when never set, so a 0 read back cannot tell an unset count from a real zero.
     */
    private int Count;
    private String Timestr;
    private boolean IsHasDevice;
    /**
     * CaseUrl and DeviceList have no fallback in their getters, unlike StoreName and Timestr, so
     * both can come back as null.
     */
    private String CaseUrl;
    /**
     * Kept as a single String, not as objects of the nested DeviceListBean type; nothing in these
     * classes converts between the two forms.
     */
    private String DeviceList;
    /**
     * Holds whatever list object was passed to setViewUser, and getViewUser hands back that same
     * reference. Adding or removing entries through the caller's list or the returned one
     * therefore changes what this object holds.
     */
    private List<ViewUserBean> ViewUser;

    public ProjectBean getProject() {
        return Project;
    }

    public void setProject(ProjectBean Project) {
        this.Project = Project;
    }

    /**
     * Returns "" instead of null, so callers can concatenate or call length() without a null
     * check; after setStoreName(null) this returns "" with length 0. Only null is replaced: a
     * stored " " comes back as " ". ProjectBean.getStoreName has no such fallback.
     */
    public String getStoreName() {
        return StoreName == null ? "" : StoreName;
    }

    /**
     * Accepts null and stores it as is; only the getter hides it, so code in this class that reads
     * the field directly still sees null.
     */
    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    /**
     * Same rule as getStoreName: null becomes "", any other text, empty or not, is returned
     * exactly as stored, with no parsing or date check.
     */
    public String getTimestr() {
        return Timestr == null ? "" : Timestr;
    }

    public void setTimestr(String Timestr) {
        this.Timestr = Timestr;
    }

    /**
     * False by default. The flag is stored apart from DeviceList, and nothing here keeps the two
     * in step; it can be true while getDeviceList returns null, or false while a device list is
     * set.
     */
    public boolean isIsHasDevice() {
        return IsHasDevice;
    }

    public void setIsHasDevice(boolean IsHasDevice) {
        this.IsHasDevice = IsHasDevice;
    }

    /**
     * Can return null, since nothing gives CaseUrl a fallback.
     */
    public String getCaseUrl() {
        return CaseUrl;
    }

    public void setCaseUrl(String CaseUrl) {
        this.CaseUrl = CaseUrl;
    }

    public String getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(String DeviceList) {
        this.DeviceList = DeviceList;
    }

    /**
     * Null until setViewUser is called. A null result and an empty list are separate states, and
     * each needs its own check before iterating.
     */
    public List<ViewUserBean> getViewUser() {
        return ViewUser;
    }

    /**
     * Stores the reference without copying, so later changes to the passed list show through
     * getViewUser.
     */
    public void setViewUser(List<ViewUserBean> ViewUser) {
        this.ViewUser = ViewUser;
    }

    /**
     * Flat holder for one project's customer, contract, department, stage and display settings.
     * Every member is a private field with a plain getter and setter, and no method checks one
     * field against another; for example ContractStatus can be false while ContractAmount holds a
     * value, or IsToVoid can be false while ToVoidTime is set.
     */
    public static class ProjectBean {

        private int ProjectID;
        private int MerchantID;
        private String RemarkName;
        private String Mobile;
        private String SpareMobile;
        private String MemberOfFamily;
        private String QQNumber;
        private String WechatNumber;
        /**
         * Stored as an int with no range check, so any value is kept; 0 is also what this field
         * reads as when never set.
         */
        private int Sex;
        /**
         * Money and size values here (Budget, Area, Deposit, ContractAmount, BudgetPlanMoney,
         * ActualPrice) are float, which carries about seven significant decimal digits. For
         * example 1234567.89f is held as 1234567.875, so at that size values are not exact to two
         * decimal places.
         */
        private float Budget;
        private float Area;
        private String HouseType;
        private String Style;
        private int CommunityID;
        private String CommunityName;
        private String Address;
        /**
         * AddressX and AddressY are explicitly set to 0, which matches the float default. An
         * object whose coordinates were never set reports the point (0, 0), which cannot be told
         * apart from a real location at 0, 0.
         */
        private float AddressX = 0;
        private float AddressY = 0;
        private String ContractMode;
        private String RoomNo;
        private String RoomStatus;
        private String Purpose;
        private String Orientation;
        private String Remark;
        private int ProgressID;
        private int SourceID;
        private int LevelID;
        private int CustomerTypeID;
        /**
         * The boolean status and its matching time string are separate fields; setting
         * DesingOverStatus to true does not fill DesingOverTime, and the same holds for
         * ContractStatus with ContractTime and IsToVoid with ToVoidTime.
         */
        private boolean DesingOverStatus;
        private String DesingOverTime;
        private String CustomerData;
        private boolean IsAmountRoom;
        private String AmountRoomRemark;
        private float Deposit;
        private int DepositUserID;
        private String DepositTime;
        private boolean ContractStatus;
        private String ContractTime;
        private float ContractAmount;
        private String ContractRemark;
        private boolean IsToVoid;
        private String ToVoidTime;
        private int ActivityID;
        /**
         * Every time field in this class is a plain String with no format check. Comparing two of
         * them as strings gives time order only if every value uses one fixed-width format.
         */
        private String AddTime;
        /**
         * The department IDs are six separate int fields, each 0 when unset; nothing here makes
         * them agree with one another or with the DepartmentID field.
         */
        private int DepartmentID;
        private int IntentionStageID;
        private int SalesmanDepartmentID;
        private int CustomerDepartmentID;
        private int DesignDepartmentID;
        private int BudgetDepartmentID;
        private int ProjectDepartmentID;
        private int BudgetPlanID;
        private float BudgetPlanMoney;
        private String CustomerLastUpdateTime;
        /**
         * IsProject, like the other boolean flags here, defaults to false, so a field missing from
         * the data reads the same as an explicit false.
         */
        private boolean IsProject;
        private String ProjectName;
        private String ProjectInsideName;
        private String CoverPath;
        private String StartUpTime;
        private String CompletionTime;
        private String ProjectOverTime;
        private boolean IsOwnerReleaseBlog;
        private boolean IsOwnerComment;
        private boolean IsOwnerVote;
        private boolean IsTouristComment;
        private boolean IsTouristVote;
        private String ProjectStageName;
        /**
         * ProjectStageID, StageID and ProjectStageName are stored apart; changing the ID does not
         * update the name, so the two can disagree.
         */
        private int ProjectStageID;
        private int StageID;
        private int State;
        private String StateRemark;
        private String InvationCode;
        private String ProjectAddTime;
        /**
         * Counters start at 0 and are only replaced by setters; nothing here increments them or
         * guards against negative values.
         */
        private int ShareBlogCount;
        private int PVBlogCount;
        /**
         * IsDelete and IsCustomerDelete are two independent flags; setting one leaves the other
         * unchanged, and both may be true at once.
         */
        private boolean IsDelete;
        private boolean IsShowMap;
        private String SanDHref;
        private String SanDCoverPath;
        private boolean IsCustomerDelete;
        private String HxChatGroupID;
        private int ProjectUserID;
        private String ProjectUserName;
        private int StoreID;
        /**
         * Separate from the outer class's StoreName. Setting one does not update the other, and
         * only the outer getter turns null into "".
         */
        private String StoreName;
        private int RegionID;
        private String RegionName;
        private int ShowStatus;
        private String ReviewTime;
        /**
         * IsShowIndex, IsShowOwnerApp and IsShowOwnerAppIndex are int fields accepting any value,
         * while IsShowMap and IsShowWxMin are boolean. So the int ones are read through getX
         * methods and the boolean ones through isX methods.
         */
        private int IsShowIndex;
        private int CreateType;
        private int ContractTimeLimit;
        private int IsShowOwnerApp;
        private int IsShowOwnerAppIndex;
        private String ProjectLastUpdateTime;
        private boolean IsShowWxMin;
        private int SmallProgramIndex;
        private int ProgressDay;
        private float ActualPrice;
        private int RecommendIndex;

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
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

        /**
         * Replaces only null with a fixed placeholder text. A value set with setHouseType("")
         * comes back as "", not as the placeholder, so callers that treat empty as missing must
         * test for both.
         */
        public String getHouseType() {
            return HouseType == null ? "未填写" : HouseType;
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
         * When Address is null this returns a fallback text of its own, different from the one
         * used by getHouseType and getContractMode. AddressX and AddressY are not read or checked
         * against it.
         */
        public String getAddress() {
            return Address == null ? "未填写地址" : Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }


        /**
         * Uses the same placeholder as getHouseType for a null field; an empty string is returned
         * unchanged.
         */
        public String getContractMode() {
            return ContractMode == null ? "未填写" : ContractMode;
        }

        public void setContractMode(String ContractMode) {
            this.ContractMode = ContractMode;
        }

        public String getRoomNo() {
            return RoomNo;
        }

        public void setRoomNo(String RoomNo) {
            this.RoomNo = RoomNo;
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

        public int getProgressID() {
            return ProgressID;
        }

        public void setProgressID(int ProgressID) {
            this.ProgressID = ProgressID;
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

        public int getCustomerTypeID() {
            return CustomerTypeID;
        }

        public void setCustomerTypeID(int CustomerTypeID) {
            this.CustomerTypeID = CustomerTypeID;
        }

        public boolean isDesingOverStatus() {
            return DesingOverStatus;
        }

        public void setDesingOverStatus(boolean DesingOverStatus) {
            this.DesingOverStatus = DesingOverStatus;
        }

        public String getDesingOverTime() {
            return DesingOverTime;
        }

        public void setDesingOverTime(String DesingOverTime) {
            this.DesingOverTime = DesingOverTime;
        }

        public String getCustomerData() {
            return CustomerData;
        }

        public void setCustomerData(String CustomerData) {
            this.CustomerData = CustomerData;
        }

        public boolean isIsAmountRoom() {
            return IsAmountRoom;
        }

        public void setIsAmountRoom(boolean IsAmountRoom) {
            this.IsAmountRoom = IsAmountRoom;
        }

        public String getAmountRoomRemark() {
            return AmountRoomRemark;
        }

        public void setAmountRoomRemark(String AmountRoomRemark) {
            this.AmountRoomRemark = AmountRoomRemark;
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

        public float getContractAmount() {
            return ContractAmount;
        }

        public void setContractAmount(float ContractAmount) {
            this.ContractAmount = ContractAmount;
        }

        public String getContractRemark() {
            return ContractRemark;
        }

        public void setContractRemark(String ContractRemark) {
            this.ContractRemark = ContractRemark;
        }

        public boolean isIsToVoid() {
            return IsToVoid;
        }

        public void setIsToVoid(boolean IsToVoid) {
            this.IsToVoid = IsToVoid;
        }

        public String getToVoidTime() {
            return ToVoidTime;
        }

        public void setToVoidTime(String ToVoidTime) {
            this.ToVoidTime = ToVoidTime;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getDepartmentID() {
            return DepartmentID;
        }

        public void setDepartmentID(int DepartmentID) {
            this.DepartmentID = DepartmentID;
        }

        public int getIntentionStageID() {
            return IntentionStageID;
        }

        public void setIntentionStageID(int IntentionStageID) {
            this.IntentionStageID = IntentionStageID;
        }

        public int getSalesmanDepartmentID() {
            return SalesmanDepartmentID;
        }

        public void setSalesmanDepartmentID(int SalesmanDepartmentID) {
            this.SalesmanDepartmentID = SalesmanDepartmentID;
        }

        public int getCustomerDepartmentID() {
            return CustomerDepartmentID;
        }

        public void setCustomerDepartmentID(int CustomerDepartmentID) {
            this.CustomerDepartmentID = CustomerDepartmentID;
        }

        public int getDesignDepartmentID() {
            return DesignDepartmentID;
        }

        public void setDesignDepartmentID(int DesignDepartmentID) {
            this.DesignDepartmentID = DesignDepartmentID;
        }

        public int getBudgetDepartmentID() {
            return BudgetDepartmentID;
        }

        public void setBudgetDepartmentID(int BudgetDepartmentID) {
            this.BudgetDepartmentID = BudgetDepartmentID;
        }

        public int getProjectDepartmentID() {
            return ProjectDepartmentID;
        }

        public void setProjectDepartmentID(int ProjectDepartmentID) {
            this.ProjectDepartmentID = ProjectDepartmentID;
        }

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public float getBudgetPlanMoney() {
            return BudgetPlanMoney;
        }

        public void setBudgetPlanMoney(float BudgetPlanMoney) {
            this.BudgetPlanMoney = BudgetPlanMoney;
        }

        public String getCustomerLastUpdateTime() {
            return CustomerLastUpdateTime;
        }

        public void setCustomerLastUpdateTime(String CustomerLastUpdateTime) {
            this.CustomerLastUpdateTime = CustomerLastUpdateTime;
        }

        public boolean isIsProject() {
            return IsProject;
        }

        public void setIsProject(boolean IsProject) {
            this.IsProject = IsProject;
        }

        /**
         * Null becomes "", so once getProject() is non-null a caller can use
         * getProject().getProjectName() without a second null check.
         */
        public String getProjectName() {
            return ProjectName == null ? "" : ProjectName;
        }

        public void setProjectName(String ProjectName) {
            this.ProjectName = ProjectName;
        }

        public String getProjectInsideName() {
            return ProjectInsideName;
        }

        public void setProjectInsideName(String ProjectInsideName) {
            this.ProjectInsideName = ProjectInsideName;
        }

        public String getCoverPath() {
            return CoverPath;
        }

        public void setCoverPath(String CoverPath) {
            this.CoverPath = CoverPath;
        }

        public String getStartUpTime() {
            return StartUpTime;
        }

        public void setStartUpTime(String StartUpTime) {
            this.StartUpTime = StartUpTime;
        }

        public String getCompletionTime() {
            return CompletionTime;
        }

        public void setCompletionTime(String CompletionTime) {
            this.CompletionTime = CompletionTime;
        }

        public String getProjectOverTime() {
            return ProjectOverTime;
        }

        public void setProjectOverTime(String ProjectOverTime) {
            this.ProjectOverTime = ProjectOverTime;
        }

        public boolean isIsOwnerReleaseBlog() {
            return IsOwnerReleaseBlog;
        }

        public void setIsOwnerReleaseBlog(boolean IsOwnerReleaseBlog) {
            this.IsOwnerReleaseBlog = IsOwnerReleaseBlog;
        }

        public boolean isIsOwnerComment() {
            return IsOwnerComment;
        }

        public void setIsOwnerComment(boolean IsOwnerComment) {
            this.IsOwnerComment = IsOwnerComment;
        }

        public boolean isIsOwnerVote() {
            return IsOwnerVote;
        }

        public void setIsOwnerVote(boolean IsOwnerVote) {
            this.IsOwnerVote = IsOwnerVote;
        }

        public boolean isIsTouristComment() {
            return IsTouristComment;
        }

        public void setIsTouristComment(boolean IsTouristComment) {
            this.IsTouristComment = IsTouristComment;
        }

        public boolean isIsTouristVote() {
            return IsTouristVote;
        }

        public void setIsTouristVote(boolean IsTouristVote) {
            this.IsTouristVote = IsTouristVote;
        }

        public String getProjectStageName() {
            return ProjectStageName;
        }

        public void setProjectStageName(String ProjectStageName) {
            this.ProjectStageName = ProjectStageName;
        }

        public int getProjectStageID() {
            return ProjectStageID;
        }

        public void setProjectStageID(int ProjectStageID) {
            this.ProjectStageID = ProjectStageID;
        }

        public int getStageID() {
            return StageID;
        }

        public void setStageID(int StageID) {
            this.StageID = StageID;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getStateRemark() {
            return StateRemark;
        }

        public void setStateRemark(String StateRemark) {
            this.StateRemark = StateRemark;
        }

        public String getInvationCode() {
            return InvationCode;
        }

        public void setInvationCode(String InvationCode) {
            this.InvationCode = InvationCode;
        }

        public String getProjectAddTime() {
            return ProjectAddTime;
        }

        public void setProjectAddTime(String ProjectAddTime) {
            this.ProjectAddTime = ProjectAddTime;
        }

        public int getShareBlogCount() {
            return ShareBlogCount;
        }

        public void setShareBlogCount(int ShareBlogCount) {
            this.ShareBlogCount = ShareBlogCount;
        }

        public int getPVBlogCount() {
            return PVBlogCount;
        }

        public void setPVBlogCount(int PVBlogCount) {
            this.PVBlogCount = PVBlogCount;
        }

        public boolean isIsDelete() {
            return IsDelete;
        }

        public void setIsDelete(boolean IsDelete) {
            this.IsDelete = IsDelete;
        }

        public boolean isIsShowMap() {
            return IsShowMap;
        }

        public void setIsShowMap(boolean IsShowMap) {
            this.IsShowMap = IsShowMap;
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

        /**
         * Returns 0 until setAddressX runs, per the field initializer; no range check is applied
         * to values set later.
         */
        public float getAddressX() {
            return AddressX;
        }

        public void setAddressX(float AddressX) {
            this.AddressX = AddressX;
        }

        public float getAddressY() {
            return AddressY;
        }

        public void setAddressY(float AddressY) {
            this.AddressY = AddressY;
        }

        public boolean isIsCustomerDelete() {
            return IsCustomerDelete;
        }

        public void setIsCustomerDelete(boolean IsCustomerDelete) {
            this.IsCustomerDelete = IsCustomerDelete;
        }

        /**
         * Returns "" for null, so an unset group ID reads as empty; callers should test isEmpty()
         * rather than compare against null.
         */
        public String getHxChatGroupID() {
            return HxChatGroupID == null ? "" : HxChatGroupID;
        }

        public void setHxChatGroupID(String HxChatGroupID) {
            this.HxChatGroupID = HxChatGroupID;
        }

        public int getProjectUserID() {
            return ProjectUserID;
        }

        public void setProjectUserID(int ProjectUserID) {
            this.ProjectUserID = ProjectUserID;
        }

        public String getProjectUserName() {
            return ProjectUserName;
        }

        public void setProjectUserName(String ProjectUserName) {
            this.ProjectUserName = ProjectUserName;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }

        /**
         * Can return null, unlike the outer class's getStoreName, which returns "" in that case.
         */
        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public int getRegionID() {
            return RegionID;
        }

        public void setRegionID(int RegionID) {
            this.RegionID = RegionID;
        }

        public String getRegionName() {
            return RegionName;
        }

        public void setRegionName(String RegionName) {
            this.RegionName = RegionName;
        }

        public int getShowStatus() {
            return ShowStatus;
        }

        public void setShowStatus(int ShowStatus) {
            this.ShowStatus = ShowStatus;
        }

        public String getReviewTime() {
            return ReviewTime;
        }

        public void setReviewTime(String ReviewTime) {
            this.ReviewTime = ReviewTime;
        }

        public int getIsShowIndex() {
            return IsShowIndex;
        }

        public void setIsShowIndex(int IsShowIndex) {
            this.IsShowIndex = IsShowIndex;
        }

        public int getCreateType() {
            return CreateType;
        }

        public void setCreateType(int CreateType) {
            this.CreateType = CreateType;
        }

        public int getContractTimeLimit() {
            return ContractTimeLimit;
        }

        public void setContractTimeLimit(int ContractTimeLimit) {
            this.ContractTimeLimit = ContractTimeLimit;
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

        public String getProjectLastUpdateTime() {
            return ProjectLastUpdateTime;
        }

        public void setProjectLastUpdateTime(String ProjectLastUpdateTime) {
            this.ProjectLastUpdateTime = ProjectLastUpdateTime;
        }

        public boolean isIsShowWxMin() {
            return IsShowWxMin;
        }

        public void setIsShowWxMin(boolean IsShowWxMin) {
            this.IsShowWxMin = IsShowWxMin;
        }

        public int getSmallProgramIndex() {
            return SmallProgramIndex;
        }

        public void setSmallProgramIndex(int SmallProgramIndex) {
            this.SmallProgramIndex = SmallProgramIndex;
        }

        public int getProgressDay() {
            return ProgressDay;
        }

        public void setProgressDay(int ProgressDay) {
            this.ProgressDay = ProgressDay;
        }

        public float getActualPrice() {
            return ActualPrice;
        }

        public void setActualPrice(float ActualPrice) {
            this.ActualPrice = ActualPrice;
        }

        public int getRecommendIndex() {
            return RecommendIndex;
        }

        public void setRecommendIndex(int RecommendIndex) {
            this.RecommendIndex = RecommendIndex;
        }
    }

    /**
     * One entry of the outer ViewUser list. Its ProjectID and MerchantID are stored separately
     * from those in ProjectBean, and nothing checks that they match the project holding the list.
     */
    public static class ViewUserBean {

        private int ID;
        private int MerchantID;
        private int ProjectID;
        private String UnionID;
        private String NickName;
        private String Logo;
        private String AddTime;
        /**
         * Raw int with no range check, read as 0 when never set.
         */
        private int PlatformSouce;
        private String ViewAddress;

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

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
        }

        public String getUnionID() {
            return UnionID;
        }

        public void setUnionID(String UnionID) {
            this.UnionID = UnionID;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public int getPlatformSouce() {
            return PlatformSouce;
        }

        public void setPlatformSouce(int PlatformSouce) {
            this.PlatformSouce = PlatformSouce;
        }

        public String getViewAddress() {
            return ViewAddress;
        }

        public void setViewAddress(String ViewAddress) {
            this.ViewAddress = ViewAddress;
        }
    }
    /**
     * Groups one ManufacturerType with a list of ProjectLiveVideoListBean entries. This
     * ManufacturerType is separate from the one on each entry, so a group and its entries can hold
     * different values.
     */
    public static class DeviceListBean {

        private int ManufacturerType;
        /**
         * Returned and stored by reference: getProjectLiveVideoList gives back the same list
         * passed to setProjectLiveVideoList, or null if none was set.
         */
        private List<ProjectLiveVideoListBean> ProjectLiveVideoList;

        public int getManufacturerType() {
            return ManufacturerType;
        }

        public void setManufacturerType(int ManufacturerType) {
            this.ManufacturerType = ManufacturerType;
        }

        public List<ProjectLiveVideoListBean> getProjectLiveVideoList() {
            return ProjectLiveVideoList;
        }

        public void setProjectLiveVideoList(List<ProjectLiveVideoListBean> ProjectLiveVideoList) {
            this.ProjectLiveVideoList = ProjectLiveVideoList;
        }

        /**
         * Settings and identifiers for one device entry, all held as plain fields; no method ties
         * an entry to its enclosing DeviceListBean or checks ProjectID against a ProjectBean.
         */
        public static class ProjectLiveVideoListBean {

            private int ID;
            private int ProjectID;
            private int MerchantID;
            private String DeviceName;
            private String DeviceRemark;
            private String ControlParameters;
            /**
             * Stored as given. The holding list is not sorted by it here, so code that needs
             * entries in OrderIndex order must sort them itself.
             */
            private int OrderIndex;
            private int Status;
            /**
             * Each entry keeps its own flag. Nothing limits a list to one default entry, so none
             * or several entries may have it set to true.
             */
            private boolean IsDefault;
            private boolean ControlRight;
            /**
             * An int with no unit or range check; 0 when unset.
             */
            private int ControlTime;
            private int ManufacturerType;
            private String DeviceIdentification;
            /**
             * Held as a plain String and returned exactly as stored by getPassWord.
             */
            private String PassWord;
            private String DeviceVideoAddr;
            /**
             * An int that reads as 0 until setIDeviceHandle is called; nothing here assigns it
             * otherwise.
             */
            private int IDeviceHandle;

            /**
             * IsDisable and IsRecovery are independent booleans, both false by default, and both
             * may be true at once.
             */
            private boolean IsDisable;
            private boolean IsRecovery;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getDeviceName() {
                return DeviceName;
            }

            public void setDeviceName(String DeviceName) {
                this.DeviceName = DeviceName;
            }

            public String getDeviceRemark() {
                return DeviceRemark;
            }

            public void setDeviceRemark(String DeviceRemark) {
                this.DeviceRemark = DeviceRemark;
            }

            public String getControlParameters() {
                return ControlParameters;
            }

            public void setControlParameters(String ControlParameters) {
                this.ControlParameters = ControlParameters;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public boolean isIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(boolean IsDefault) {
                this.IsDefault = IsDefault;
            }

            public boolean isControlRight() {
                return ControlRight;
            }

            public void setControlRight(boolean ControlRight) {
                this.ControlRight = ControlRight;
            }

            public int getControlTime() {
                return ControlTime;
            }

            public void setControlTime(int ControlTime) {
                this.ControlTime = ControlTime;
            }

            public int getManufacturerType() {
                return ManufacturerType;
            }

            public void setManufacturerType(int ManufacturerType) {
                this.ManufacturerType = ManufacturerType;
            }

            public String getDeviceIdentification() {
                return DeviceIdentification;
            }

            public void setDeviceIdentification(String DeviceIdentification) {
                this.DeviceIdentification = DeviceIdentification;
            }

            public String getPassWord() {
                return PassWord;
            }

            public void setPassWord(String PassWord) {
                this.PassWord = PassWord;
            }

            public String getDeviceVideoAddr() {
                return DeviceVideoAddr;
            }

            public void setDeviceVideoAddr(String DeviceVideoAddr) {
                this.DeviceVideoAddr = DeviceVideoAddr;
            }

            public int getIDeviceHandle() {
                return IDeviceHandle;
            }

            public void setIDeviceHandle(int IDeviceHandle) {
                this.IDeviceHandle = IDeviceHandle;
            }

            public boolean isIsDisable() {
                return IsDisable;
            }

            public void setIsDisable(boolean IsDisable) {
                this.IsDisable = IsDisable;
            }

            /**
             * Returns the stored flag with no link to IsDisable or Status.
             */
            public boolean isIsRecovery() {
                return IsRecovery;
            }

            public void setIsRecovery(boolean IsRecovery) {
                this.IsRecovery = IsRecovery;
            }

        }
    }
}
