/*
 * Holds one customer record together with a success flag. The outer class pairs a boolean OK with
 * a MessageBean. MessageBean carries the customer's contact, house, pipeline, deposit and contract
 * data, the people linked to it, per-action permission flags, and the option lists shown beside
 * it. Most members are plain getters and setters, but several getters turn stored values into
 * display text, swapping in fixed labels for missing data and formatting numbers with
 * DecimalFormat, so they do not return what the matching setter stored. Tag, customer-type and
 * waste-reason data are kept as strings and turned into lists on demand. The nested Department and
 * CompeteOpponentListBean types implement Parcelable and read their fields back in the same order
 * they write them.
 */
package com.dalvilia.izzb.customer.Beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.beans.KeyValue;
import com.dalvilia.izzb.customer6.trajectory.bean.MyTagBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level holder: callers check isOK() before relying on getMessage(). Neither field has an
 * initializer, so a fresh instance has OK false and Message null.
 */
public class Customer28 {


    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean message) {
        Message = message;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean OK) {
        this.OK = OK;
    }


    /**
     * Customer detail payload. Fields start at Java defaults (0, false, null), with three
     * exceptions: CompeteOpponentList and the two waste department lists start as empty
     * ArrayLists. Every other list stays null until its setter runs. Several getters here return
     * derived text rather than the raw field, so copying a getter result into a setter can store a
     * placeholder label as real data.
     */
    public static class MessageBean {


        private int ProjectID;
        private String RemarkName;
        private String Mobile;
        private int Sex;
        private String MemberOfFamily;
        private String SpareMobile;
        private float Budget;
        private float Area;
        private String HouseType;
        private String Style;
        private int CommunityID;
        private String CommunityName;
        private String Address;
        private String Remark;
        private int DepartmentID;
        private String DepartmentName;
        private int ProgressID;
        private String ProgressName;
        private int SourceID;
        private String SourceName;
        private int LevelID;
        private String LevelName;
        private String LevelColor;
        private int CustomerTypeID;
        private String CustomerTypeName;
        /**
         * Stored as a float but exposed only through the formatted getters getDeposit and
         * getNumDeposit. No getter returns the raw number.
         */
        private float Deposit;
        private boolean ContractStatus;
        private float ContractAmount;
        private boolean IsAmountRoom;
        private String AmountRoomRemark;
        private int BudgetPlanID;
        private String BudgetPlanName;
        private boolean IsToVoid;
        private String SalesmanUser;
        private String CustomerUser;
        private String DesignerUser;
        private String ProjectUser;

        /**
         * The audit and waste codes below are plain ints. Within this class only
         * CustomerWasteStatus is given meaning, by getCustomerWasteStatus_String, where 0 and 2
         * map to fixed labels.
         */
        private int CustomerDepartmentAuditStatus;
        private int CustomerDepartmentAuditID;
        private String CustomerDepartmentAuditRemark;
        private String ApplyDepartmentRemark;
        private int CustomerWasteStatus;
        private int CustomerWasteID;
        private String CustomerWasteRemark;
        private String WasterApplyremark;
        /**
         * CustomerTypeList and WasteCustomerReason keep raw text. getCustomerTypeListKv and
         * WasteCustomerReasonKv pass that text to KeyValue.parse and cache the result.
         */
        private String CustomerTypeList;
        private String WasteCustomerReason;

        /**
         * No initializer, so getUserData returns null until setUserData is called; callers must
         * handle null.
         */
        private List<UserDataBean> UserData;
        /**
         * Starts as an empty list, so getCompeteOpponentList is non-null on a fresh instance.
         * setCompeteOpponentList can still replace it with null.
         */
        private ArrayList<CompeteOpponentListBean> CompeteOpponentList = new ArrayList<>();
        /**
         * Grouped with the rights below but spelled like the data fields. Its accessors are
         * isHasShowMobileRight and setHasShowMobileRight.
         */
        private boolean HasShowMobileRight;

        // 权限字段
        private boolean updateCustomerInfoRight; //修改客户资料
        private boolean settingCustomersUserIDRight;//设置客户负责人
        private boolean cancelCustomersUserIDRight;//取消客户负责人
        private boolean applyDepartmentRight; //申请部门
        private boolean auditDepartmentRight; //部门审核
        private boolean settingDepartmentRight; //设置部门
        private boolean settingCustomersTypeRight;
        private boolean settingCustomersLevelRight;
        private boolean settingCustomersSourceRight; //设置客户来源
        private boolean settingCustomersProgressRight; //设置跟进进度
        private boolean addCustomersFollowUpRight; //添加跟进安排
        private boolean settingCustomerDepositRight; //设置定金
        private boolean settingCustomerContractStatusRight; //设置合同状态

        /**
         * The five waste-related rights starting here are exactly the flags OR-ed together by
         * getCustomerWasteStatus_arrow. A new waste action right only affects that result if it is
         * added to that check.
         */
        private boolean applyWasteCustomerRight;//申请作废
        private boolean auditWasteCustomerRight;//作废审核
        private boolean settingWasteCustomerRight;
        private boolean reductionCustomerRight;//复原客户
        private boolean deleteCustomerRight;//删除客户


        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int ProjectID) {
            this.ProjectID = ProjectID;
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

        public int getSex() {
            return Sex;
        }

        public void setSex(int Sex) {
            this.Sex = Sex;
        }

        public String getMemberOfFamily() {
            return MemberOfFamily;
        }

        public void setMemberOfFamily(String MemberOfFamily) {
            this.MemberOfFamily = MemberOfFamily;
        }

        public String getSpareMobile() {
            return SpareMobile;
        }

        public void setSpareMobile(String SpareMobile) {
            this.SpareMobile = SpareMobile;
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
         * Never returns null or an empty string; both become the fixed label "暂无地址". The raw field
         * is not exposed, so code that copies getAddress() into setAddress() stores that label as
         * though it were an address.
         */
        public String getAddress() {

            if (Address == null || Address.isEmpty()) {
                return "暂无地址";
            }
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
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

        public int getProgressID() {
            return ProgressID;
        }

        public void setProgressID(int ProgressID) {
            this.ProgressID = ProgressID;
        }

        public String getProgressName() {
            return ProgressName;
        }

        public void setProgressName(String ProgressName) {
            this.ProgressName = ProgressName;
        }

        public int getSourceID() {
            return SourceID;
        }

        public void setSourceID(int SourceID) {
            this.SourceID = SourceID;
        }

        public String getSourceName() {
            return SourceName;
        }

        public void setSourceName(String SourceName) {
            this.SourceName = SourceName;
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

        public String getLevelColor() {
            return LevelColor;
        }

        public void setLevelColor(String LevelColor) {
            this.LevelColor = LevelColor;
        }

        public int getCustomerTypeID() {
            return CustomerTypeID;
        }

        public void setCustomerTypeID(int CustomerTypeID) {
            this.CustomerTypeID = CustomerTypeID;
        }

        public String getCustomerTypeName() {
            return CustomerTypeName;
        }

        public void setCustomerTypeName(String CustomerTypeName) {
            this.CustomerTypeName = CustomerTypeName;
        }

        /**
         * Builds display text for the deposit. Only strictly positive values are formatted:
         * "#.###" keeps at most three fraction digits, with no grouping and no trailing zeros, and
         * then "元" is appended. For example, 1500f gives "1500元" and 12.5f gives "12.5元". Zero,
         * negative values and NaN (which fails the > 0 test) all give "未交定金".
         */
        public String getDeposit() {
            if (Deposit > 0) {
                // A new DecimalFormat is built on each call with the default locale's symbols, so
                // the decimal separator follows the device locale. The float is widened to double
                // first: 0.1f becomes 0.10000000149..., which still prints as "0.1" after rounding
                // to three places.
                return new DecimalFormat("#.###").format(Deposit) + "元";
            }

            return "未交定金";
        }

        /**
         * Same formatting as getDeposit but with no unit suffix. Every non-positive value
         * collapses to "0", so a stored -5 reads back as "0". For example, 1200.5f gives "1200.5"
         * and 3f gives "3".
         */
        public String getNumDeposit() {
            if (Deposit > 0) {
                return new DecimalFormat("#.###").format(Deposit);
            }
            return "0";
        }

        public void setDeposit(float Deposit) {
            this.Deposit = Deposit;
        }

        public boolean isContractStatus() {
            return ContractStatus;
        }

        public void setContractStatus(boolean ContractStatus) {
            this.ContractStatus = ContractStatus;
        }

        /**
         * Unlike the deposit getters, this one has no sign check. For example, 0 gives "0" and
         * -12.5f gives "-12.5". It returns String while setContractAmount takes a float, so the
         * getter and setter do not share a type.
         */
        public String getContractAmount() {
            return new DecimalFormat("#.###").format(ContractAmount);
        }

        public void setContractAmount(float ContractAmount) {
            this.ContractAmount = ContractAmount;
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

        public int getBudgetPlanID() {
            return BudgetPlanID;
        }

        public void setBudgetPlanID(int BudgetPlanID) {
            this.BudgetPlanID = BudgetPlanID;
        }

        public String getBudgetPlanName() {
            return BudgetPlanName;
        }

        public void setBudgetPlanName(String BudgetPlanName) {
            this.BudgetPlanName = BudgetPlanName;
        }

        /**
         * IsToVoid is also read by getCustomerWasteStatus_String whenever the waste status is
         * neither 0 nor 2.
         */
        public boolean isIsToVoid() {
            return IsToVoid;
        }

        public void setIsToVoid(boolean IsToVoid) {
            this.IsToVoid = IsToVoid;
        }

        /**
         * Returns "未指定" when the stored text is null, empty or exactly ";". Any other value, such
         * as " ;" or "a;", is returned unchanged. The same test is repeated in getCustomerUser,
         * getDesignerUser and getProjectUser, so changing what counts as unassigned means editing
         * all four.
         */
        public String getSalesmanUser() {
            if (SalesmanUser == null || SalesmanUser.isEmpty() || SalesmanUser.equals(";")) {
                return "未指定";
            }
            return SalesmanUser;
        }

        public void setSalesmanUser(String SalesmanUser) {
            this.SalesmanUser = SalesmanUser;
        }

        /**
         * Same unassigned rule as getSalesmanUser: null, "" and ";" map to "未指定", and anything
         * else is returned as stored.
         */
        public String getCustomerUser() {
            if (CustomerUser == null || CustomerUser.isEmpty() || CustomerUser.equals(";")) {
                return "未指定";
            }
            return CustomerUser;
        }

        public void setCustomerUser(String CustomerUser) {
            this.CustomerUser = CustomerUser;
        }

        /**
         * Same unassigned rule as getSalesmanUser, applied to DesignerUser.
         */
        public String getDesignerUser() {
            if (DesignerUser == null || DesignerUser.isEmpty() || DesignerUser.equals(";")) {
                return "未指定";
            }
            return DesignerUser;
        }

        public void setDesignerUser(String DesignerUser) {
            this.DesignerUser = DesignerUser;
        }

        /**
         * Same unassigned rule as getSalesmanUser, applied to ProjectUser.
         */
        public String getProjectUser() {
            if (ProjectUser == null || ProjectUser.isEmpty() || ProjectUser.equals(";")) {
                return "未指定";
            }
            return ProjectUser;
        }

        public void setProjectUser(String ProjectUser) {
            this.ProjectUser = ProjectUser;
        }

        public int getCustomerDepartmentAuditStatus() {
            return CustomerDepartmentAuditStatus;
        }

        public void setCustomerDepartmentAuditStatus(int CustomerDepartmentAuditStatus) {
            this.CustomerDepartmentAuditStatus = CustomerDepartmentAuditStatus;
        }

        public int getCustomerDepartmentAuditID() {
            return CustomerDepartmentAuditID;
        }

        public void setCustomerDepartmentAuditID(int CustomerDepartmentAuditID) {
            this.CustomerDepartmentAuditID = CustomerDepartmentAuditID;
        }

        public String getCustomerDepartmentAuditRemark() {
            return CustomerDepartmentAuditRemark;
        }

        public void setCustomerDepartmentAuditRemark(String CustomerDepartmentAuditRemark) {
            this.CustomerDepartmentAuditRemark = CustomerDepartmentAuditRemark;
        }

        public String getApplyDepartmentRemark() {
            return ApplyDepartmentRemark;
        }

        public void setApplyDepartmentRemark(String ApplyDepartmentRemark) {
            this.ApplyDepartmentRemark = ApplyDepartmentRemark;
        }

        public int getCustomerWasteStatus() {
            return CustomerWasteStatus;
        }

        public void setCustomerWasteStatus(int CustomerWasteStatus) {
            this.CustomerWasteStatus = CustomerWasteStatus;
        }

        public int getCustomerWasteID() {
            return CustomerWasteID;
        }

        public void setCustomerWasteID(int CustomerWasteID) {
            this.CustomerWasteID = CustomerWasteID;
        }

        public String getCustomerWasteRemark() {
            return CustomerWasteRemark;
        }

        public void setCustomerWasteRemark(String CustomerWasteRemark) {
            this.CustomerWasteRemark = CustomerWasteRemark;
        }

        public String getWasterApplyremark() {
            return WasterApplyremark;
        }

        public void setWasterApplyremark(String WasterApplyremark) {
            this.WasterApplyremark = WasterApplyremark;
        }

        public String getCustomerTypeList() {
            return CustomerTypeList;
        }

        public void setCustomerTypeList(String CustomerTypeList) {
            this.CustomerTypeList = CustomerTypeList;
        }

        public String getWasteCustomerReason() {
            return WasteCustomerReason;
        }

        public void setWasteCustomerReason(String WasteCustomerReason) {
            this.WasteCustomerReason = WasteCustomerReason;
        }

        public boolean isUpdateCustomerInfoRight() {
            return updateCustomerInfoRight;
        }

        public void setUpdateCustomerInfoRight(boolean updateCustomerInfoRight) {
            this.updateCustomerInfoRight = updateCustomerInfoRight;
        }

        public boolean isSettingCustomersUserIDRight() {
            return settingCustomersUserIDRight;
        }

        public void setSettingCustomersUserIDRight(boolean settingCustomersUserIDRight) {
            this.settingCustomersUserIDRight = settingCustomersUserIDRight;
        }

        public boolean isCancelCustomersUserIDRight() {
            return cancelCustomersUserIDRight;
        }

        public void setCancelCustomersUserIDRight(boolean cancelCustomersUserIDRight) {
            this.cancelCustomersUserIDRight = cancelCustomersUserIDRight;
        }

        public boolean isApplyDepartmentRight() {
            return applyDepartmentRight;
        }

        public void setApplyDepartmentRight(boolean applyDepartmentRight) {
            this.applyDepartmentRight = applyDepartmentRight;
        }

        public boolean isAuditDepartmentRight() {
            return auditDepartmentRight;
        }

        public void setAuditDepartmentRight(boolean auditDepartmentRight) {
            this.auditDepartmentRight = auditDepartmentRight;
        }

        public boolean isSettingDepartmentRight() {
            return settingDepartmentRight;
        }

        public void setSettingDepartmentRight(boolean settingDepartmentRight) {
            this.settingDepartmentRight = settingDepartmentRight;
        }

        public boolean isSettingCustomersTypeRight() {
            return settingCustomersTypeRight;
        }

        public void setSettingCustomersTypeRight(boolean settingCustomersTypeRight) {
            this.settingCustomersTypeRight = settingCustomersTypeRight;
        }

        public boolean isSettingCustomersLevelRight() {
            return settingCustomersLevelRight;
        }

        public void setSettingCustomersLevelRight(boolean settingCustomersLevelRight) {
            this.settingCustomersLevelRight = settingCustomersLevelRight;
        }

        public boolean isSettingCustomersSourceRight() {
            return settingCustomersSourceRight;
        }

        public void setSettingCustomersSourceRight(boolean settingCustomersSourceRight) {
            this.settingCustomersSourceRight = settingCustomersSourceRight;
        }

        public boolean isSettingCustomersProgressRight() {
            return settingCustomersProgressRight;
        }

        public void setSettingCustomersProgressRight(boolean settingCustomersProgressRight) {
            this.settingCustomersProgressRight = settingCustomersProgressRight;
        }

        public boolean isAddCustomersFollowUpRight() {
            return addCustomersFollowUpRight;
        }

        public void setAddCustomersFollowUpRight(boolean addCustomersFollowUpRight) {
            this.addCustomersFollowUpRight = addCustomersFollowUpRight;
        }

        public boolean isSettingCustomerDepositRight() {
            return settingCustomerDepositRight;
        }

        public void setSettingCustomerDepositRight(boolean settingCustomerDepositRight) {
            this.settingCustomerDepositRight = settingCustomerDepositRight;
        }

        public boolean isSettingCustomerContractStatusRight() {
            return settingCustomerContractStatusRight;
        }

        public void setSettingCustomerContractStatusRight(boolean settingCustomerContractStatusRight) {
            this.settingCustomerContractStatusRight = settingCustomerContractStatusRight;
        }

        public boolean isApplyWasteCustomerRight() {
            return applyWasteCustomerRight;
        }

        public void setApplyWasteCustomerRight(boolean applyWasteCustomerRight) {
            this.applyWasteCustomerRight = applyWasteCustomerRight;
        }

        public boolean isAuditWasteCustomerRight() {
            return auditWasteCustomerRight;
        }

        public void setAuditWasteCustomerRight(boolean auditWasteCustomerRight) {
            this.auditWasteCustomerRight = auditWasteCustomerRight;
        }

        public boolean isSettingWasteCustomerRight() {
            return settingWasteCustomerRight;
        }

        public void setSettingWasteCustomerRight(boolean settingWasteCustomerRight) {
            this.settingWasteCustomerRight = settingWasteCustomerRight;
        }

        public boolean isReductionCustomerRight() {
            return reductionCustomerRight;
        }

        public void setReductionCustomerRight(boolean reductionCustomerRight) {
            this.reductionCustomerRight = reductionCustomerRight;
        }

        public boolean isDeleteCustomerRight() {
            return deleteCustomerRight;
        }

        public void setDeleteCustomerRight(boolean deleteCustomerRight) {
            this.deleteCustomerRight = deleteCustomerRight;
        }

        public boolean isHasShowMobileRight() {
            return HasShowMobileRight;
        }

        public void setHasShowMobileRight(boolean hasShowMobileRight) {
            HasShowMobileRight = hasShowMobileRight;
        }

        /**
         * One person linked to the customer. Only RemarkName affects toString. isCheck sits
         * outside the getter/setter pairs as a public field defaulting to false that any code can
         * set directly.
         */
        public static class UserDataBean {

            private int ProjectUserID;
            private int MerchantID;
            private int ProjectID;
            private int UserID;
            private boolean IsImportant;
            private String AddTime;
            private String RemarkName;
            private int UserType;
            private String UserTypeName;
            private String RealLogo;
            private int SysUserID;
            private String Mobile;
            private String HxUserName;
            private int DeviceType;
            private String Alias;
            private String NoticeOnOffJSON;
            private int OrderIndex;
            private int Type;
            private String DepartmentName;
            private int DepartmentID;

            //手动
            public boolean isCheck = false;

            /**
             * A null RemarkName becomes the placeholder "(当前用户没填写昵称)". An empty string is returned
             * as is, so an empty name renders blank rather than as the placeholder.
             */
            @Override
            public String toString() {
                if (RemarkName == null) {
                    return "(当前用户没填写昵称)";
                }
                return RemarkName;
            }

            public int getProjectUserID() {
                return ProjectUserID;
            }

            public void setProjectUserID(int ProjectUserID) {
                this.ProjectUserID = ProjectUserID;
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

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public boolean isIsImportant() {
                return IsImportant;
            }

            public void setIsImportant(boolean IsImportant) {
                this.IsImportant = IsImportant;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
            }

            public int getSysUserID() {
                return SysUserID;
            }

            public void setSysUserID(int SysUserID) {
                this.SysUserID = SysUserID;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public String getAlias() {
                return Alias;
            }

            public void setAlias(String Alias) {
                this.Alias = Alias;
            }

            public String getNoticeOnOffJSON() {
                return NoticeOnOffJSON;
            }

            public void setNoticeOnOffJSON(String NoticeOnOffJSON) {
                this.NoticeOnOffJSON = NoticeOnOffJSON;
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

            public String getDepartmentName() {
                return DepartmentName;
            }

            public void setDepartmentName(String DepartmentName) {
                this.DepartmentName = DepartmentName;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }
        }

        /**
         * Competitor entry that can be written to and rebuilt from an Android Parcel.
         * writeToParcel and the Parcel constructor must list the four fields in the same order and
         * with the same types (int, int, String, int). A new field has to be added at the same
         * position in both; otherwise every later read shifts and values land in the wrong fields.
         */
        public static class CompeteOpponentListBean  implements Parcelable {

            private int CompeteOpponentID;
            private int MerchantID;
            private String CompeteOpponentName;
            private int OrderIndex;


            public int getCompeteOpponentID() {
                return CompeteOpponentID;
            }

            public void setCompeteOpponentID(int CompeteOpponentID) {
                this.CompeteOpponentID = CompeteOpponentID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getCompeteOpponentName() {
                return CompeteOpponentName;
            }

            public void setCompeteOpponentName(String CompeteOpponentName) {
                this.CompeteOpponentName = CompeteOpponentName;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            /**
             * Zero declares that the written data contains no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The order of these writes is the layout the Parcel constructor reads back. The flags
             * argument is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.CompeteOpponentID);
                dest.writeInt(this.MerchantID);
                dest.writeString(this.CompeteOpponentName);
                dest.writeInt(this.OrderIndex);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this empty one keeps plain new CompeteOpponentListBean() calls working.
             */
            public CompeteOpponentListBean() {
            }

            /**
             * Reads in exactly the order writeToParcel wrote. A null name written with writeString
             * comes back as null from readString.
             */
            protected CompeteOpponentListBean(Parcel in) {
                this.CompeteOpponentID = in.readInt();
                this.MerchantID = in.readInt();
                this.CompeteOpponentName = in.readString();
                this.OrderIndex = in.readInt();
            }

            /**
             * Android finds this static field by the name CREATOR when unmarshalling the type.
             * createFromParcel delegates to the protected constructor, and newArray supplies typed
             * arrays of the requested size.
             */
            public static final Creator<CompeteOpponentListBean> CREATOR = new Creator<CompeteOpponentListBean>() {
                @Override
                public CompeteOpponentListBean createFromParcel(Parcel source) {
                    return new CompeteOpponentListBean(source);
                }

                @Override
                public CompeteOpponentListBean[] newArray(int size) {
                    return new CompeteOpponentListBean[size];
                }
            };
        }

        /**
         * ProgressList, SourceList, LevelList and IntoDepartmentData have no initializer and stay
         * null until set. The two waste department lists below, by contrast, start empty.
         */
        private List<ProgressListBean> ProgressList;
        private List<SourceListBean> SourceList;
        private List<LevelListBean> LevelList;
        private ArrayList<Department> IntoDepartmentData;
        private ArrayList<Department> WasterSalesmanDepartmentData = new ArrayList<>(); //销售作废部门
        private ArrayList<Department> WasterCustomerDepartmentData = new ArrayList<>(); //客服作废部门


        private int LastTarckDay; //最近跟进日期
        private boolean IsProject;
        private int IntentionStageID;
        private String AddTime;

        /**
         * TagJson is the raw tag text, and tags holds only the result of the most recent
         * getTagJsonList call.
         */
        private String TagJson;
        private List<MyTagBean> tags;
        /**
         * Lazily filled caches: once built, each is reused even if its source string changes
         * later.
         */
        private List<KeyValue> customerTypeListKv;
        private List<KeyValue> WasteCustomerReasonKv;

        public String getTagJson() {
            return TagJson;
        }

        /**
         * Parses TagJson with fastjson on every call and overwrites tags, so each call returns a
         * fresh list. Edits to that list are not kept across calls and are not written back to
         * TagJson. Null and any text of length 2 or less, such as "" or "[]", skip parsing and
         * yield a new empty list. Malformed longer text lets whatever parseArray throws reach the
         * caller.
         */
        public List<MyTagBean> getTagJsonList() {
            if (TagJson != null && TagJson.length() > 2) {
                tags = JSON.parseArray(TagJson, MyTagBean.class);
            } else {
                tags = new ArrayList<>();
            }
            return tags;
        }

        /**
         * Does not touch tags; the next getTagJsonList call reparses the new text.
         */
        public void setTagJson(String tagJson) {
            TagJson = tagJson;
        }

        /**
         * Parses WasteCustomerReason on first use and caches the result. The cache is never
         * cleared, so a later setWasteCustomerReason is not reflected here. If KeyValue.parse
         * returns null, the field stays null and the next call parses again. The method name has
         * no get prefix, so it does not follow the getter naming pattern used elsewhere in this
         * class.
         */
        public List<KeyValue> WasteCustomerReasonKv() {
            if (WasteCustomerReasonKv == null) {
                WasteCustomerReasonKv = KeyValue.parse(WasteCustomerReason);
            }
            return WasteCustomerReasonKv;
        }

        /**
         * Same lazy, never-invalidated caching as WasteCustomerReasonKv, applied to
         * CustomerTypeList. A change to CustomerTypeList after the first call is not seen.
         */
        public List<KeyValue> getCustomerTypeListKv() {
            if (customerTypeListKv == null) {
                customerTypeListKv = KeyValue.parse(CustomerTypeList);
            }
            return customerTypeListKv;
        }

        /**
         * Decimal text of ProjectID; an ID that was never set gives "0".
         */
        public String getProjectID_String() {
            return String.valueOf(ProjectID);
        }

        /**
         * True when at least one of the five waste-related rights is held (apply, audit, setting,
         * reduction, delete). If all five are false, the result is false. No other right affects
         * the result; for example, updateCustomerInfoRight alone gives false.
         */
        public boolean getCustomerWasteStatus_arrow() {
            return
                    applyWasteCustomerRight
                            || auditWasteCustomerRight
                            || settingWasteCustomerRight
                            || reductionCustomerRight
                            || deleteCustomerRight;
        }

        /**
         * Maps CustomerWasteStatus to display text. 0 gives the pending-review label and 2 the
         * rejected label. Any other code, such as 1 or -1, falls through to IsToVoid, giving "作废"
         * when it is set and "正常" otherwise. An int field defaults to 0, so a record whose status
         * was never set reads as pending rather than normal.
         */
        public String getCustomerWasteStatus_String() {
            switch (CustomerWasteStatus) {
                case 0:
                    return "已申请作废,待审核";
                case 2:
                    return "作废申请不通过";
                default:
                    if (IsToVoid) return "作废";
                    return "正常";
            }
        }

        /**
         * Null becomes "", so callers can use the result without a null check.
         */
        public String getAddTime() {
            return AddTime == null ? "" : AddTime;
        }

        public void setAddTime(String addTime) {
            AddTime = addTime;
        }

        public int getIntentionStageID() {
            return IntentionStageID;
        }

        public void setIntentionStageID(int intentionStageID) {
            IntentionStageID = intentionStageID;
        }

        public int getLastTarckDay() {
            return LastTarckDay;
        }

        public void setLastTarckDay(int lastTarckDay) {
            LastTarckDay = lastTarckDay;
        }

        public boolean isProject() {
            return IsProject;
        }

        /**
         * setIsProject and setProject both write IsProject, so either spelling sets the value that
         * isProject returns.
         */
        public void setIsProject(boolean IsProject) {
            this.IsProject = IsProject;
        }

        public void setProject(boolean project) {
            IsProject = project;
        }

        public List<ProgressListBean> getProgressList() {
            return ProgressList;
        }

        public void setProgressList(List<ProgressListBean> progressList) {
            ProgressList = progressList;
        }

        public List<SourceListBean> getSourceList() {
            return SourceList;
        }

        public void setSourceList(List<SourceListBean> sourceList) {
            SourceList = sourceList;
        }

        public List<LevelListBean> getLevelList() {
            return LevelList;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            LevelList = levelList;
        }

        public List<UserDataBean> getUserData() {
            return UserData;
        }

        public void setUserData(List<UserDataBean> userData) {
            UserData = userData;
        }

        /**
         * Progress option. toString returns ProgressName, or "" when it is null, so text built
         * from the item shows a blank entry instead of the word null.
         */
        public static class ProgressListBean {

            private int ProgressID;
            private int MerchantID;
            private int ProgressType;
            private String ProgressName;
            private boolean IsReward;
            private int RewardMoney;

            @Override
            public String toString() {
                if (ProgressName == null) {
                    return "";
                } else {
                    return ProgressName;
                }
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

        /**
         * Source option. toString follows the same rule as ProgressListBean: SourceName, or ""
         * when null.
         */
        public static class SourceListBean {

            private int SourceID;
            private int MerchantID;
            private String SourceName;
            private int OrderIndex;

            @Override
            public String toString() {
                if (SourceName == null) {
                    return "";
                }
                return SourceName;
            }

            public int getSourceID() {
                return SourceID;
            }

            public void setSourceID(int SourceID) {
                this.SourceID = SourceID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getSourceName() {
                return SourceName;
            }

            public void setSourceName(String SourceName) {
                this.SourceName = SourceName;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }
        }

        /**
         * Level option. LevelID is a String here while MessageBean.LevelID is an int, so matching
         * an option to the customer's level needs a conversion. toString returns LevelName, or ""
         * when null; Color is carried along and not used by toString.
         */
        public static class LevelListBean {

            private String LevelID;
            private String LevelName;
            private String Color;

            @Override
            public String toString() {
                if (LevelName == null) {
                    return "";
                }
                return LevelName;
            }

            public String getLevelID() {
                return LevelID;
            }

            public void setLevelID(String LevelID) {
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
         * Department entry that can travel through a Parcel. writeToParcel and the Parcel
         * constructor agree on the order DepartmentID, DepartmentName, MerchantID,
         * ParentDepartmentID, ManagerUserID, OrderIndex, Type, AllowDelete. Both must change
         * together, or reads shift into the wrong fields.
         */
        public static class Department implements Parcelable {
            private int DepartmentID;
            private String DepartmentName;
            private int MerchantID;
            private int ParentDepartmentID;
            private int ManagerUserID;
            private int OrderIndex;
            private int Type;
            private boolean AllowDelete;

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

            public void setAllowDelete(boolean allowDelete) {
                AllowDelete = allowDelete;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.DepartmentID);
                dest.writeString(this.DepartmentName);
                dest.writeInt(this.MerchantID);
                dest.writeInt(this.ParentDepartmentID);
                dest.writeInt(this.ManagerUserID);
                dest.writeInt(this.OrderIndex);
                dest.writeInt(this.Type);
                // AllowDelete is written as one byte, 1 for true and 0 for false. This must stay
                // the last write, because the constructor reads it last.
                dest.writeByte(this.AllowDelete ? (byte) 1 : (byte) 0);
            }

            /**
             * Needed because the Parcel constructor removes the implicit default constructor; it
             * allows empty instances to be filled through setters.
             */
            public Department() {
            }

            protected Department(Parcel in) {
                this.DepartmentID = in.readInt();
                this.DepartmentName = in.readString();
                this.MerchantID = in.readInt();
                this.ParentDepartmentID = in.readInt();
                this.ManagerUserID = in.readInt();
                this.OrderIndex = in.readInt();
                this.Type = in.readInt();
                // Any non-zero byte reads as true, which matches the 1/0 encoding written by
                // writeToParcel.
                this.AllowDelete = in.readByte() != 0;
            }

            /**
             * Looked up by the name CREATOR when unmarshalling. createFromParcel delegates to the
             * protected constructor, and newArray returns an empty typed array of the given size.
             */
            public static final Creator<Department> CREATOR = new Creator<Department>() {
                @Override
                public Department createFromParcel(Parcel source) {
                    return new Department(source);
                }

                @Override
                public Department[] newArray(int size) {
                    return new Department[size];
                }
            };
        }

        /**
         * Returns null until setIntoDepartmentData runs, since this list has no initializer.
         */
        public ArrayList<Department> getIntoDepartmentData() {
            return IntoDepartmentData;
        }

        public void setIntoDepartmentData(ArrayList<Department> intoDepartmentData) {
            IntoDepartmentData = intoDepartmentData;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller that adds or removes
         * items changes this bean's data.
         */
        public ArrayList<CompeteOpponentListBean> getCompeteOpponentList() {
            return CompeteOpponentList;
        }

        public void setCompeteOpponentList(ArrayList<CompeteOpponentListBean> competeOpponentList) {
            CompeteOpponentList = competeOpponentList;
        }

        /**
         * Also returns the stored list itself. It starts empty, but
         * setWasterSalesmanDepartmentData can replace it with null.
         */
        public ArrayList<Department> getWasterSalesmanDepartmentData() {
            return WasterSalesmanDepartmentData;
        }

        public void setWasterSalesmanDepartmentData(ArrayList<Department> wasterSalesmanDepartmentData) {
            WasterSalesmanDepartmentData = wasterSalesmanDepartmentData;
        }

        /**
         * Same as the salesman list: the live list, empty on a fresh instance, replaceable with
         * null through its setter.
         */
        public ArrayList<Department> getWasterCustomerDepartmentData() {
            return WasterCustomerDepartmentData;
        }

        public void setWasterCustomerDepartmentData(ArrayList<Department> wasterCustomerDepartmentData) {
            WasterCustomerDepartmentData = wasterCustomerDepartmentData;
        }
    }
}
