/*
 * Holds one project record as mutable fields behind getters and setters, with no logic apart from
 * null defaults and the padded viewer list. Text fields declared before HxChatGroupID start as
 * empty strings, while most declared after it start as null. Several getters hide null by
 * returning, or in two cases storing, a default. The viewer list is kept twice: getViewUserList
 * lazily creates the raw list, and getViewUserListE builds a separate padded copy and keeps it for
 * later calls. Several boolean fields have two getter and setter pairs that read and write the
 * same field.
 */
package com.dalvilia.izzb.projectEntity.Bean;

import java.util.ArrayList;
import java.util.List;

public class ProjectEntity {

    /**
     * String fields in this block start as "", so their getters return "" rather than null until a
     * setter stores null. ProjectName, HouseType, ProjectStageName and StoreName also turn a
     * stored null back into "" when read.
     */
    private String ProjectID = "";
    private String MerchantID = "";
    private String ProjectName = "";
    private String HouseType = "";
    /**
     * Numeric and boolean fields hold their Java defaults (0, 0.0, false) until set, so a zero
     * here cannot be told apart from a value that was never assigned.
     */
    private int  ContractTimeLimit;
    private String CoverPath = "";
    private int  Count;
    private boolean  IsOwnerReleaseBlog;
    private boolean  IsOwnerComment;
    private boolean  IsOwnerVote;
    private boolean  IsTouristComment;
    private boolean  IsTouristVote;
    private String ProjectStageName = "";
    private int ProjectStageID;
    private String StageID = "";
    private int State;
    private String StateRemark = "";
    private String InvationCode = "";
    private String AddTime = "";
    /**
     * These counts are held as strings, unlike Count which is an int, so callers must parse them
     * before doing arithmetic or comparisons.
     */
    private String ShareBlogCount = "";
    private String PVBlogCount = "";
    private int StoreID;
    /**
     * Held as text rather than as a boolean, and returned exactly as stored with no default beyond
     * the initial "".
     */
    private String IsShowMap = "";
    /**
     * Coordinates default to 0.0, so an unset location reads as 0.0, 0.0 and cannot be
     * distinguished from a real point at those values.
     */
    private double AddressX;
    private double AddressY;
    private String StoreName = "";

    private String HxChatGroupID = "";//环信群组ID
    /**
     * From here on most String fields have no initializer and stay null until set. Only getters
     * written with a null check, such as getRegionName, getStartUpTime, getStyle, getAddress,
     * getTimestr and getContractMode, keep that null from reaching callers.
     */
    private String ProjectUserID;
    /**
     * Typed as Object, so any value can be stored, and callers of getProjectUserName must check or
     * cast the type themselves.
     */
    private Object ProjectUserName;
    private String RegionID;
    private String RegionName;
    private String ProjectOverTime;
    private boolean IsDelete;
    private int BudgetPlanID;
    private String StartUpTime;
    private String CompletionTime;
    private String ContractTime;
    private String RemarkName;
    private String Mobile;
    private String SpareMobile;
    private String MemberOfFamily;
    private String QQNumber;
    private String WechatNumber;
    private int Sex;
    /**
     * Money and size values such as Budget, Area, Deposit, ContractAmount and BudgetPlanMoney are
     * plain doubles, returned exactly as set with no rounding or unit handling.
     */
    private double Budget;
    private double Area;
    private String Style;
    private int CommunityID;
    private String CommunityName;
    private String Address;
    private String RoomNo;
    private String RoomStatus;
    private String Purpose;
    private String Orientation;
    private String Remark;
    private int ProgressID;
    private int SourceID;
    private int LevelID;
    private int CustomerTypeID;
    private boolean DesingOverStatus;
    private String DesingOverTime;
    private String CustomerData;
    private boolean IsAmountRoom;
    private String AmountRoomRemark;
    private double Deposit;
    private int DepositUserID;
    private String DepositTime;
    private boolean ContractStatus;
    private double ContractAmount;
    private String ContractRemark;
    private boolean IsToVoid;
    private String ToVoidTime;
    private int ActivityID;
    private int DepartmentID;
    private int IntentionStageID;
    private int SalesmanDepartmentID;
    private int CustomerDepartmentID;
    private int DesignDepartmentID;
    private int BudgetDepartmentID;
    private int ProjectDepartmentID;
    private double BudgetPlanMoney;
    private boolean IsProject;
    private String ProjectAddTime;
    private String SanDHref;
    private String SanDCoverPath;
    private boolean IsApplyShow;
    private String ApplyTime;
    private int ShowStatus;
    private String ApplyFailureReason;
    private String ReviewTime;
    private int IsShowIndex;

    /**
     * Read through getTimestr, which returns "" in place of null without changing the field.
     */
    private String Timestr;

    private int CreateType;
    private int IsShowOwnerApp;//是否显示在业主端列表,1：已显示，0：未显示
    private int IsShowOwnerAppIndex;//是否显示在主页,1：显示，0：不显示

    /**
     * On the first call, creates and stores an empty list if none was set, so the result is never
     * null. The list returned is the live one held by this entity, so adding to it changes this
     * entity's viewers. getViewUserListE later copies from it.
     */
    public List<ViewUserBean> getViewUserList() {
        if (viewUserList == null) {
            viewUserList = new ArrayList<>();
        }
        return viewUserList;
    }

    /**
     * Returns a list of at least five viewers. It copies viewUserList into viewUserListE, then
     * adds placeholder users until there are five, and never trims a longer list. For example, two
     * real users give five entries ending in three placeholders with ID -1, while seven real users
     * are returned unchanged. Once viewUserListE is non-empty it is reused as is on later calls,
     * so users set afterwards through setViewUserList do not appear in it.
     */
    public List<ViewUserBean> getViewUserListE() {
        // Same lazy creation as getViewUserList, so the copy below never reads from a null list.
        if (viewUserList == null) {
            viewUserList = new ArrayList<>();
        }

        // The copy is rebuilt only when missing or empty. After padding it holds at least five
        // entries, so later calls reuse it rather than rebuild it, unless a caller empties the
        // returned list.
        if (viewUserListE == null || viewUserListE.isEmpty()) {
            viewUserListE = new ArrayList<>();
            // Copies element references, not the users themselves. A change made to a ViewUserBean
            // shows in both lists, while adding or removing entries in one list leaves the other
            // alone.
            viewUserListE.addAll(viewUserList);
        }
        // pad with placeholder users up to five entries
        while(viewUserListE.size() < 5){
            // Each placeholder is a ViewUserBean with ID -1 and every other field at its default
            // (0 or null), so the ID is the only thing marking it.
            viewUserListE.add(new ViewUserBean(-1));
        }
        return viewUserListE;
    }

    /**
     * Stores the given list itself, including null, which either getter later replaces with a new
     * empty list. It does not reset viewUserListE, so a padded copy that was already built keeps
     * the earlier users.
     */
    public void setViewUserList(List<ViewUserBean> viewUserList) {
        this.viewUserList = viewUserList;
    }

    /**
     * Raw viewer list, created lazily by either getter when it is null.
     */
    private List<ViewUserBean>viewUserList;
    /**
     * Padded copy built by getViewUserListE. It shares ViewUserBean objects with viewUserList but
     * is a separate list object.
     */
    private List<ViewUserBean>viewUserListE;

    public String getProjectInsideName() {
        return ProjectInsideName;
    }

    public void setProjectInsideName(String projectInsideName) {
        ProjectInsideName = projectInsideName;
    }

    /**
     * ProjectInsideName and DeviceList have no initializer and plain accessors, so both return
     * null until set.
     */
    private String ProjectInsideName;
    private String DeviceList;

    public String getDeviceList() {
        return DeviceList;
    }

    public void setDeviceList(String deviceList) {
        DeviceList = deviceList;
    }

    public String getTimestr() {
        return Timestr==null?"":Timestr;
    }

    public void setTimestr(String timestr) {
        Timestr = timestr;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    /**
     * Returns "" in place of null without storing it. The field starts as "", but the setter can
     * store null.
     */
    public String getHxChatGroupID() {
        return HxChatGroupID==null?"":HxChatGroupID;
    }

    public void setHxChatGroupID(String hxChatGroupID) {
        HxChatGroupID = hxChatGroupID;
    }

    public String getProjectID() {
        return ProjectID;
    }

    public void setProjectID(String projectID) {
        ProjectID = projectID;
    }

    public String getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(String merchantID) {
        MerchantID = merchantID;
    }

    public String getProjectName() {
        return ProjectName==null?"":ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getHouseType() {
        return HouseType==null?"":HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public int getContractTimeLimit() {
        return ContractTimeLimit;
    }

    public void setContractTimeLimit(int contractTimeLimit) {
        ContractTimeLimit = contractTimeLimit;
    }

    /**
     * CoverPath starts as "", but unlike ProjectName its getter has no null check, so a null
     * stored through the setter comes back as null.
     */
    public String getCoverPath() {
        return CoverPath;
    }

    public void setCoverPath(String coverPath) {
        CoverPath = coverPath;
    }

    /**
     * Both isIsOwnerReleaseBlog/setIsOwnerReleaseBlog and isOwnerReleaseBlog/setOwnerReleaseBlog,
     * further down, access IsOwnerReleaseBlog. The same holds for the owner comment, owner vote,
     * tourist comment and tourist vote flags, so a value written through either pair is read back
     * through both.
     */
    public boolean isIsOwnerReleaseBlog() {
        return IsOwnerReleaseBlog;
    }

    public void setIsOwnerReleaseBlog(boolean ownerReleaseBlog) {
        IsOwnerReleaseBlog = ownerReleaseBlog;
    }

    public boolean isIsOwnerComment() {
        return IsOwnerComment;
    }

    public void setIsOwnerComment(boolean ownerComment) {
        IsOwnerComment = ownerComment;
    }

    public boolean isIsOwnerVote() {
        return IsOwnerVote;
    }

    public void setIsOwnerVote(boolean ownerVote) {
        IsOwnerVote = ownerVote;
    }

    public boolean isIsTouristComment() {
        return IsTouristComment;
    }

    public void setIsTouristComment(boolean touristComment) {
        IsTouristComment = touristComment;
    }

    public boolean isIsTouristVote() {
        return IsTouristVote;
    }

    public void setIsTouristVote(boolean touristVote) {
        IsTouristVote = touristVote;
    }

    public String getProjectStageName() {
        return ProjectStageName==null?"":ProjectStageName;
    }

    public void setProjectStageName(String projectStageName) {
        ProjectStageName = projectStageName;
    }

    public int getProjectStageID() {
        return ProjectStageID;
    }

    public void setProjectStageID(int projectStageID) {
        ProjectStageID = projectStageID;
    }

    public String getStageID() {
        return StageID;
    }

    public void setStageID(String stageID) {
        StageID = stageID;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public String getStateRemark() {
        return StateRemark;
    }

    public void setStateRemark(String stateRemark) {
        StateRemark = stateRemark;
    }

    public String getInvationCode() {
        return InvationCode;
    }

    public void setInvationCode(String invationCode) {
        InvationCode = invationCode;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getShareBlogCount() {
        return ShareBlogCount;
    }

    public void setShareBlogCount(String shareBlogCount) {
        ShareBlogCount = shareBlogCount;
    }

    public String getPVBlogCount() {
        return PVBlogCount;
    }

    public void setPVBlogCount(String PVBlogCount) {
        this.PVBlogCount = PVBlogCount;
    }

    public int getStoreID() {
        return StoreID;
    }

    public void setStoreID(int storeID) {
        StoreID = storeID;
    }

    public String getIsShowMap() {
        return IsShowMap;
    }

    public void setIsShowMap(String isShowMap) {
        IsShowMap = isShowMap;
    }

    public double getAddressX() {
        return AddressX;
    }

    public void setAddressX(double addressX) {
        AddressX = addressX;
    }

    public double getAddressY() {
        return AddressY;
    }

    public void setAddressY(double addressY) {
        AddressY = addressY;
    }

    public String getStoreName() {
        return StoreName==null?"":StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    /**
     * Includes only ProjectID and ProjectName, read from the fields directly. A null name
     * therefore prints as null rather than the "" that getProjectName would return.
     */
    @Override
    public String toString() {
        return "ProjectEntity{" +
                "ProjectID='" + ProjectID + '\'' +
                ", ProjectName='" + ProjectName + '\'' +
                '}';
    }
    public String getProjectUserID() {
        return ProjectUserID;
    }

    public void setProjectUserID(String projectUserID) {
        ProjectUserID = projectUserID;
    }

    public Object getProjectUserName() {
        return ProjectUserName;
    }

    public void setProjectUserName(Object projectUserName) {
        ProjectUserName = projectUserName;
    }

    public String getRegionID() {
        return RegionID;
    }

    public void setRegionID(String regionID) {
        RegionID = regionID;
    }

    /**
     * Treats null and empty alike. Both are replaced with a fixed placeholder text that is stored
     * back into the field, so after this call RegionName is never empty, and later reads return
     * that text even though no setter supplied it.
     */
    public String getRegionName() {
        if (RegionName == null || RegionName.length() <= 0) {
            RegionName = "\u8bf7\u9009\u62e9\u6240\u5c5e\u533a\u57df";
        }
        return RegionName;
    }

    /**
     * Storing null or "" here does not leave readers with an empty region, because getRegionName
     * replaces either with its placeholder on the next read.
     */
    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getProjectOverTime() {
        return ProjectOverTime;
    }

    public void setProjectOverTime(String projectOverTime) {
        ProjectOverTime = projectOverTime;
    }

    public boolean isIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(boolean IsDelete) {
        this.IsDelete = IsDelete;
    }

    public int getBudgetPlanID() {
        return BudgetPlanID;
    }

    public void setBudgetPlanID(int budgetPlanID) {
        BudgetPlanID = budgetPlanID;
    }

    /**
     * Unlike the read-only null checks on ProjectName or Style, this writes "" into StartUpTime
     * when it is null, so calling the getter changes the stored value.
     */
    public String getStartUpTime() {
        if (StartUpTime == null) {
            StartUpTime = "";
        }
        return StartUpTime;
    }

    /**
     * Storing null is allowed; it becomes "" on the next getStartUpTime call.
     */
    public void setStartUpTime(String startUpTime) {
        StartUpTime = startUpTime;
    }

    public String getCompletionTime() {
        return CompletionTime;
    }

    public void setCompletionTime(String completionTime) {
        CompletionTime = completionTime;
    }

    public String getContractTime() {
        return ContractTime;
    }

    public void setContractTime(String contractTime) {
        ContractTime = contractTime;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getSpareMobile() {
        return SpareMobile;
    }

    public void setSpareMobile(String spareMobile) {
        SpareMobile = spareMobile;
    }

    public String getMemberOfFamily() {
        return MemberOfFamily;
    }

    public void setMemberOfFamily(String memberOfFamily) {
        MemberOfFamily = memberOfFamily;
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

    public void setWechatNumber(String wechatNumber) {
        WechatNumber = wechatNumber;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public double getBudget() {
        return Budget;
    }

    public void setBudget(double budget) {
        Budget = budget;
    }

    public double getArea() {
        return Area;
    }

    public void setArea(double area) {
        Area = area;
    }

    /**
     * Style and Address both return "" for null without changing the field.
     */
    public String getStyle() {
        return Style==null?"":Style;
    }

    public void setStyle(String style) {
        Style = style;
    }

    public int getCommunityID() {
        return CommunityID;
    }

    public void setCommunityID(int communityID) {
        CommunityID = communityID;
    }

    public String getCommunityName() {
        return CommunityName;
    }

    public void setCommunityName(String communityName) {
        CommunityName = communityName;
    }

    public String getAddress() {
        return Address==null?"":Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * Returns "" in place of null. ContractMode has no initializer, so "" is also what callers see
     * before any set.
     */
    public String getContractMode() {
        return ContractMode==null?"":ContractMode;
    }

    public void setContractMode(String contractMode) {
        ContractMode = contractMode;
    }

    private String ContractMode;

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getRoomStatus() {
        return RoomStatus;
    }

    public void setRoomStatus(String roomStatus) {
        RoomStatus = roomStatus;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getOrientation() {
        return Orientation;
    }

    public void setOrientation(String orientation) {
        Orientation = orientation;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getProgressID() {
        return ProgressID;
    }

    public void setProgressID(int progressID) {
        ProgressID = progressID;
    }

    public int getSourceID() {
        return SourceID;
    }

    public void setSourceID(int sourceID) {
        SourceID = sourceID;
    }

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int levelID) {
        LevelID = levelID;
    }

    public int getCustomerTypeID() {
        return CustomerTypeID;
    }

    public void setCustomerTypeID(int customerTypeID) {
        CustomerTypeID = customerTypeID;
    }

    public boolean isDesingOverStatus() {
        return DesingOverStatus;
    }

    public void setDesingOverStatus(boolean desingOverStatus) {
        DesingOverStatus = desingOverStatus;
    }

    public String getDesingOverTime() {
        return DesingOverTime;
    }

    public void setDesingOverTime(String desingOverTime) {
        DesingOverTime = desingOverTime;
    }

    public String getCustomerData() {
        return CustomerData;
    }

    public void setCustomerData(String customerData) {
        CustomerData = customerData;
    }

    public boolean isAmountRoom() {
        return IsAmountRoom;
    }

    public void setAmountRoom(boolean amountRoom) {
        IsAmountRoom = amountRoom;
    }

    public String getAmountRoomRemark() {
        return AmountRoomRemark;
    }

    public void setAmountRoomRemark(String amountRoomRemark) {
        AmountRoomRemark = amountRoomRemark;
    }

    public double getDeposit() {
        return Deposit;
    }

    public void setDeposit(double deposit) {
        Deposit = deposit;
    }

    public int getDepositUserID() {
        return DepositUserID;
    }

    public void setDepositUserID(int depositUserID) {
        DepositUserID = depositUserID;
    }

    public String getDepositTime() {
        return DepositTime;
    }

    public void setDepositTime(String depositTime) {
        DepositTime = depositTime;
    }

    public boolean isContractStatus() {
        return ContractStatus;
    }

    public void setContractStatus(boolean contractStatus) {
        ContractStatus = contractStatus;
    }

    public double getContractAmount() {
        return ContractAmount;
    }

    public void setContractAmount(double contractAmount) {
        ContractAmount = contractAmount;
    }

    public String getContractRemark() {
        return ContractRemark;
    }

    public void setContractRemark(String contractRemark) {
        ContractRemark = contractRemark;
    }

    public boolean isToVoid() {
        return IsToVoid;
    }

    public void setToVoid(boolean toVoid) {
        IsToVoid = toVoid;
    }

    public String getToVoidTime() {
        return ToVoidTime;
    }

    public void setToVoidTime(String toVoidTime) {
        ToVoidTime = toVoidTime;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int activityID) {
        ActivityID = activityID;
    }

    public int getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(int departmentID) {
        DepartmentID = departmentID;
    }

    public int getIntentionStageID() {
        return IntentionStageID;
    }

    public void setIntentionStageID(int intentionStageID) {
        IntentionStageID = intentionStageID;
    }

    public int getSalesmanDepartmentID() {
        return SalesmanDepartmentID;
    }

    public void setSalesmanDepartmentID(int salesmanDepartmentID) {
        SalesmanDepartmentID = salesmanDepartmentID;
    }

    public int getCustomerDepartmentID() {
        return CustomerDepartmentID;
    }

    public void setCustomerDepartmentID(int customerDepartmentID) {
        CustomerDepartmentID = customerDepartmentID;
    }

    public int getDesignDepartmentID() {
        return DesignDepartmentID;
    }

    public void setDesignDepartmentID(int designDepartmentID) {
        DesignDepartmentID = designDepartmentID;
    }

    public int getBudgetDepartmentID() {
        return BudgetDepartmentID;
    }

    public void setBudgetDepartmentID(int budgetDepartmentID) {
        BudgetDepartmentID = budgetDepartmentID;
    }

    public int getProjectDepartmentID() {
        return ProjectDepartmentID;
    }

    public void setProjectDepartmentID(int projectDepartmentID) {
        ProjectDepartmentID = projectDepartmentID;
    }

    public double getBudgetPlanMoney() {
        return BudgetPlanMoney;
    }

    public void setBudgetPlanMoney(double budgetPlanMoney) {
        BudgetPlanMoney = budgetPlanMoney;
    }

    /**
     * IsProject can be set through both setProject and setIsProject. Both assign the same field,
     * so either works, and isProject reads the result.
     */
    public boolean isProject() {
        return IsProject;
    }

    public void setProject(boolean project) {
        IsProject = project;
    }

    public void setIsProject(boolean isProject) {
        IsProject = isProject;
    }

    public String getProjectAddTime() {
        return ProjectAddTime;
    }

    public void setProjectAddTime(String projectAddTime) {
        ProjectAddTime = projectAddTime;
    }

    public String getSanDHref() {
        return SanDHref;
    }

    public void setSanDHref(String sanDHref) {
        SanDHref = sanDHref;
    }

    public String getSanDCoverPath() {
        return SanDCoverPath;
    }

    public void setSanDCoverPath(String sanDCoverPath) {
        SanDCoverPath = sanDCoverPath;
    }

    public boolean isApplyShow() {
        return IsApplyShow;
    }

    public void setApplyShow(boolean applyShow) {
        IsApplyShow = applyShow;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public int getShowStatus() {
        return ShowStatus;
    }

    public void setShowStatus(int showStatus) {
        ShowStatus = showStatus;
    }

    public String getApplyFailureReason() {
        return ApplyFailureReason;
    }

    public void setApplyFailureReason(String applyFailureReason) {
        ApplyFailureReason = applyFailureReason;
    }

    public String getReviewTime() {
        return ReviewTime;
    }

    public void setReviewTime(String reviewTime) {
        ReviewTime = reviewTime;
    }

    public int getIsShowIndex() {
        return IsShowIndex;
    }

    public void setIsShowIndex(int isShowIndex) {
        IsShowIndex = isShowIndex;
    }

    public int getCreateType() {
        return CreateType;
    }

    public void setCreateType(int createType) {
        CreateType = createType;
    }

    public int getIsShowOwnerApp() {
        return IsShowOwnerApp;
    }

    public void setIsShowOwnerApp(int isShowOwnerApp) {
        IsShowOwnerApp = isShowOwnerApp;
    }

    public int getIsShowOwnerAppIndex() {
        return IsShowOwnerAppIndex;
    }

    public void setIsShowOwnerAppIndex(int isShowOwnerAppIndex) {
        IsShowOwnerAppIndex = isShowOwnerAppIndex;
    }

    /**
     * These unprefixed accessors mirror the isIs/setIs pairs above for the same five flags.
     */
    public boolean isOwnerReleaseBlog() {
        return IsOwnerReleaseBlog;
    }

    public void setOwnerReleaseBlog(boolean ownerReleaseBlog) {
        IsOwnerReleaseBlog = ownerReleaseBlog;
    }

    public boolean isOwnerComment() {
        return IsOwnerComment;
    }

    public void setOwnerComment(boolean ownerComment) {
        IsOwnerComment = ownerComment;
    }

    public boolean isOwnerVote() {
        return IsOwnerVote;
    }

    public void setOwnerVote(boolean ownerVote) {
        IsOwnerVote = ownerVote;
    }

    public boolean isTouristComment() {
        return IsTouristComment;
    }

    public void setTouristComment(boolean touristComment) {
        IsTouristComment = touristComment;
    }

    public boolean isTouristVote() {
        return IsTouristVote;
    }

    public void setTouristVote(boolean touristVote) {
        IsTouristVote = touristVote;
    }

    /**
     * isDelete/setDelete and isIsDelete/setIsDelete all access IsDelete, so a value set through
     * one pair is returned by the other.
     */
    public boolean isDelete() {
        return IsDelete;
    }

    public void setDelete(boolean delete) {
        IsDelete = delete;
    }

    /**
     * IsHasDevice starts as false and is set only through setHasDevice. DeviceList is held
     * separately as text and is not consulted here.
     */
    public boolean isHasDevice() {
        return IsHasDevice;
    }

    public void setHasDevice(boolean hasDevice) {
        IsHasDevice = hasDevice;
    }

    /**
     * Public field with no accessors and no initializer, so it is null until code assigns it
     * directly.
     */
    public String videoJsonString;
    private boolean IsHasDevice;
}
