/*
 * Holds the response for one apply record's details: an OK flag and a MessageBean carrying the
 * applicant, the reviewer list, the type and store names and a raw DetailsJson string.
 * getTravelBean, getPaymentApplyBean and getExpenseReimbursementList do more than return a field:
 * on every call each one parses DetailsJson with fastjson, into a TravelBean, a PaymentApplyBean
 * or a list of ExpenseReimbursementListBean. All three read the same string, so the caller picks
 * which shape to read it as. DetailsJson must be set before any of them is called. The two amount
 * getters return stored doubles as text with at most two decimals.
 */
package com.dalvilia.izzb.personal.Bean;

import com.alibaba.fastjson.JSON;
import com.dalvilia.izzb.utils.T;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope. OK starts as false and Message as null, and both stay that way if the source
 * leaves them unset, so callers should check both before reading the details.
 */
public class MyApplyDetails {

    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    public void setMessage(MessageBean value) {
        this.Message = value;
    }

    public boolean isOK() {
        return OK;
    }

    public void setOK(boolean value) {
        this.OK = value;
    }


    /**
     * Payload of one record. travelBean, PaymentApplyBean and expenseReimbursementList act as
     * caches that the matching getters overwrite from DetailsJson. The remaining fields are plain
     * values handed back unchanged.
     */
    public static class MessageBean {

        private TravelBean travelBean;
        private PaymentApplyBean PaymentApplyBean;
        private AttendanceApplyReviewBean AttendanceApplyReview;
        private String AgentUserName;
        private String ApplyTypeName;
        private ApplyUserBean ApplyUser;
        private boolean IsRights;
        private String StoreIDName;
        private List<ExpenseReimbursementListBean> expenseReimbursementList;
        private List<ReviewUserListBean> ReviewUserList;
        // Raw JSON of the type-specific details, parsed on demand by the getters below
        private String DetailsJson;

        /**
         * If DetailsJson is null, "", "{}" or "null", this passes a fixed message to T.showShort
         * and returns a new empty TravelBean without storing it. Otherwise it parses DetailsJson,
         * stores the result in travelBean and returns it. Every call parses again, so edits made
         * to a returned bean are lost on the next call. Malformed JSON is not caught here, so any
         * parser exception reaches the caller.
         */
        public TravelBean getTravelBean() {
            // String equality matches exactly these four forms. Text with surrounding whitespace,
            // such as " {} ", does not match and goes on to the parser.
            if (DetailsJson == null || DetailsJson.equals("") || DetailsJson.equals("{}") || DetailsJson.equals("null")) {
                T.showShort("出差数据获取失败");
                return new TravelBean();
            }
            if (DetailsJson != null) {
                travelBean = JSON.parseObject(DetailsJson, TravelBean.class);
            }
            return travelBean;
        }

        /**
         * Stores the bean in the field only. getTravelBean never returns this value: it either
         * builds a new empty bean or replaces the field from DetailsJson.
         */
        public void setTravelBean(TravelBean travelBean) {
            this.travelBean = travelBean;
        }

        /**
         * Follows the same flow as getTravelBean, with its own message. It returns a new empty
         * PaymentApplyBean when DetailsJson is empty-like, and otherwise a fresh parse stored in
         * the PaymentApplyBean field.
         */
        public PaymentApplyBean getPaymentApplyBean() {
            if (DetailsJson == null || DetailsJson.equals("") || DetailsJson.equals("{}") || DetailsJson.equals("null")) {
                T.showShort("付款申请数据获取失败");
                return new PaymentApplyBean();
            }
            if (DetailsJson != null) {
                // The field and the nested class share the name PaymentApplyBean. In
                // PaymentApplyBean.class the name can only be a type, so it means the nested
                // class, while the left side of the assignment is the field.
                PaymentApplyBean = JSON.parseObject(DetailsJson, PaymentApplyBean.class);
            }
            return PaymentApplyBean;
        }

        /**
         * As with setTravelBean, a value stored here is replaced or bypassed by the next
         * getPaymentApplyBean call.
         */
        public void setPaymentApplyBean(PaymentApplyBean PaymentApplyBean) {
            this.PaymentApplyBean = PaymentApplyBean;
        }

        /**
         * Expects DetailsJson to hold a JSON array; parseArray maps each element to an
         * ExpenseReimbursementListBean and the list replaces expenseReimbursementList. When
         * DetailsJson is empty-like it returns a new empty ArrayList rather than null, so callers
         * can iterate without a check in that case. An empty array, "[]", is not part of the check
         * and goes through parseArray.
         */
        public List<ExpenseReimbursementListBean> getExpenseReimbursementList() {
            if (DetailsJson == null || DetailsJson.equals("") || DetailsJson.equals("{}") || DetailsJson.equals("null")) {
                T.showShort("费用报销数据获取失败");
                return new ArrayList<ExpenseReimbursementListBean>();
            }
            if (DetailsJson != null) {
                expenseReimbursementList = JSON.parseArray(DetailsJson, ExpenseReimbursementListBean.class);
            }
            return expenseReimbursementList;
        }

        public void setExpenseReimbursementList(List<ExpenseReimbursementListBean> ExpenseReimbursementList) {
            this.expenseReimbursementList = ExpenseReimbursementList;
        }

        /**
         * Unlike the three getters above, this one does not read DetailsJson. It returns whatever
         * was set, or null.
         */
        public AttendanceApplyReviewBean getAttendanceApplyReview() {
            return AttendanceApplyReview;
        }

        public void setAttendanceApplyReview(AttendanceApplyReviewBean AttendanceApplyReview) {
            this.AttendanceApplyReview = AttendanceApplyReview;
        }

        /**
         * Returns the raw text unchanged; reading it does not trigger any parsing.
         */
        public String getDetailsJson() {
            return DetailsJson;
        }

        /**
         * Setting new text does not clear the cached beans. Each one is replaced only on the next
         * call to its matching getter.
         */
        public void setDetailsJson(String DetailsJson) {
            this.DetailsJson = DetailsJson;
        }

        public String getAgentUserName() {
            return AgentUserName;
        }

        public void setAgentUserName(String AgentUserName) {
            this.AgentUserName = AgentUserName;
        }

        public String getApplyTypeName() {
            return ApplyTypeName;
        }

        public void setApplyTypeName(String ApplyTypeName) {
            this.ApplyTypeName = ApplyTypeName;
        }

        public ApplyUserBean getApplyUser() {
            return ApplyUser;
        }

        public void setApplyUser(ApplyUserBean ApplyUser) {
            this.ApplyUser = ApplyUser;
        }

        public boolean isIsRights() {
            return IsRights;
        }

        public void setIsRights(boolean IsRights) {
            this.IsRights = IsRights;
        }

        public String getStoreIDName() {
            return StoreIDName;
        }

        public void setStoreIDName(String StoreIDName) {
            this.StoreIDName = StoreIDName;
        }

        /**
         * Returns the list as stored, which is null if it was never set. Unlike
         * getExpenseReimbursementList, there is no empty-list fallback.
         */
        public List<ReviewUserListBean> getReviewUserList() {
            return ReviewUserList;
        }

        public void setReviewUserList(List<ReviewUserListBean> ReviewUserList) {
            this.ReviewUserList = ReviewUserList;
        }

        /**
         * Shape that getPaymentApplyBean parses DetailsJson into. Every accessor passes its value
         * through except getPaymentAmount, which returns text.
         */
        public static class PaymentApplyBean {

            private int ApplyID;
            private String ApplyTime;
            private String BankAccount;
            private int ID;
            private String InternalRemarks;
            private int MerchantID;
            private String OpeningBank;
            /**
             * Kept as a double. Only getPaymentAmount reads it, and only as formatted text.
             */
            private double PaymentAmount;
            private String PaymentDate;
            private String PaymentMode;
            private int PaymentStoreID;
            private String PaymentTarget;
            private int UserID;
            private int DepartmentID;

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

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public int getApplyID() {
                return ApplyID;
            }

            public void setApplyID(int ApplyID) {
                this.ApplyID = ApplyID;
            }

            public int getPaymentStoreID() {
                return PaymentStoreID;
            }

            public void setPaymentStoreID(int PaymentStoreID) {
                this.PaymentStoreID = PaymentStoreID;
            }

            /**
             * Formats with the pattern #.##: no grouping and at most two fraction digits, rounded
             * with DecimalFormat's default HALF_EVEN mode and with trailing zeros dropped. For
             * example, 1200.0 gives "1200", 88.5 gives "88.5" and 12345.678 gives "12345.68". The
             * formatter uses the default locale's symbols, so the decimal mark can be a comma. The
             * getter returns String while the setter takes double, so copying between beans
             * through this pair means parsing the text back.
             */
            public String getPaymentAmount() {
                // A formatter is built per call, so no formatter state is shared between calls or
                // threads.
                DecimalFormat df = new DecimalFormat("#.##");
                return df.format(PaymentAmount);
            }

            public void setPaymentAmount(double PaymentAmount) {
                this.PaymentAmount = PaymentAmount;
            }

            public String getPaymentMode() {
                return PaymentMode;
            }

            public void setPaymentMode(String PaymentMode) {
                this.PaymentMode = PaymentMode;
            }

            public String getPaymentDate() {
                return PaymentDate;
            }

            public void setPaymentDate(String PaymentDate) {
                this.PaymentDate = PaymentDate;
            }

            public String getPaymentTarget() {
                return PaymentTarget;
            }

            public void setPaymentTarget(String PaymentTarget) {
                this.PaymentTarget = PaymentTarget;
            }

            public String getOpeningBank() {
                return OpeningBank;
            }

            public void setOpeningBank(String OpeningBank) {
                this.OpeningBank = OpeningBank;
            }

            public String getBankAccount() {
                return BankAccount;
            }

            public void setBankAccount(String BankAccount) {
                this.BankAccount = BankAccount;
            }

            public String getInternalRemarks() {
                return InternalRemarks;
            }

            public void setInternalRemarks(String InternalRemarks) {
                this.InternalRemarks = InternalRemarks;
            }

            public String getApplyTime() {
                return ApplyTime;
            }

            public void setApplyTime(String ApplyTime) {
                this.ApplyTime = ApplyTime;
            }
        }

        /**
         * One element of the array that getExpenseReimbursementList parses from DetailsJson.
         * ImgPath and ExpenseDetails are plain text passed through as stored.
         */
        public static class ExpenseReimbursementListBean {

            private int ApplyID;
            private String ApplyTime;
            private int DepartmentID;
            private String ExpenseDetails;
            private int ID;
            private int MerchantID;
            private double ReimbursementAmount;
            private String ReimbursementType;
            private int UserID;
            private String ImgPath;

            public String getImgPath() {
                return ImgPath;
            }

            public void setImgPath(String imgPath) {
                ImgPath = imgPath;
            }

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

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public int getApplyID() {
                return ApplyID;
            }

            public void setApplyID(int ApplyID) {
                this.ApplyID = ApplyID;
            }

            /**
             * Uses the same #.## formatting as getPaymentAmount. The pattern requires no integer
             * digit, so a value below one, such as 0.456, comes out as ".46" with no leading zero,
             * while 0.0 gives "0" and 45.1 gives "45.1".
             */
            public String getReimbursementAmount() {
                DecimalFormat df = new DecimalFormat("#.##");
                return df.format(ReimbursementAmount);
            }

            public void setReimbursementAmount(double ReimbursementAmount) {
                this.ReimbursementAmount = ReimbursementAmount;
            }

            public String getReimbursementType() {
                return ReimbursementType;
            }

            public void setReimbursementType(String ReimbursementType) {
                this.ReimbursementType = ReimbursementType;
            }

            public String getExpenseDetails() {
                return ExpenseDetails;
            }

            public void setExpenseDetails(String ExpenseDetails) {
                this.ExpenseDetails = ExpenseDetails;
            }

            public String getApplyTime() {
                return ApplyTime;
            }

            public void setApplyTime(String ApplyTime) {
                this.ApplyTime = ApplyTime;
            }
        }

        /**
         * Plain bean set only through setAttendanceApplyReview; nothing in this file parses
         * DetailsJson into it. Days, Hours, Minute and WorkHours are doubles here, whereas the
         * similarly named fields are Object in MyApplyList and int in MyReviewList.
         */
        public static class AttendanceApplyReviewBean {

            private int AgentUserID;
            /**
             * Raw text stored as given; nothing in this file parses it.
             */
            private String ApplyJson;
            private String ApplyRemark;
            private String ApplyTime;
            private int ApplyType;
            private String BeginTime;
            private double Days;
            private int DepartmentID;
            private String EndTime;
            private double Hours;
            private int LeaveApplyID;
            private String LeaveType;
            private int MerchantID;
            private double Minute;
            /**
             * Numeric status, whereas ReviewUserListBean keeps its reviewStatus as a String.
             */
            private int ReviewStatus;
            private int StoreID;
            private String Title;
            private int UserID;
            private double WorkHours;

            public int getLeaveApplyID() {
                return LeaveApplyID;
            }

            public void setLeaveApplyID(int LeaveApplyID) {
                this.LeaveApplyID = LeaveApplyID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public String getLeaveType() {
                return LeaveType;
            }

            public void setLeaveType(String LeaveType) {
                this.LeaveType = LeaveType;
            }

            public String getApplyRemark() {
                return ApplyRemark;
            }

            public void setApplyRemark(String ApplyRemark) {
                this.ApplyRemark = ApplyRemark;
            }

            public String getBeginTime() {
                return BeginTime;
            }

            public void setBeginTime(String BeginTime) {
                this.BeginTime = BeginTime;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public double getDays() {
                return Days;
            }

            public void setDays(double Days) {
                this.Days = Days;
            }

            public double getHours() {
                return Hours;
            }

            public void setHours(double Hours) {
                this.Hours = Hours;
            }

            public double getMinute() {
                return Minute;
            }

            public void setMinute(double Minute) {
                this.Minute = Minute;
            }

            public double getWorkHours() {
                return WorkHours;
            }

            public void setWorkHours(double WorkHours) {
                this.WorkHours = WorkHours;
            }

            public String getApplyTime() {
                return ApplyTime;
            }

            public void setApplyTime(String ApplyTime) {
                this.ApplyTime = ApplyTime;
            }

            public int getReviewStatus() {
                return ReviewStatus;
            }

            public void setReviewStatus(int ReviewStatus) {
                this.ReviewStatus = ReviewStatus;
            }

            public int getApplyType() {
                return ApplyType;
            }

            public void setApplyType(int ApplyType) {
                this.ApplyType = ApplyType;
            }

            public String getApplyJson() {
                return ApplyJson;
            }

            public void setApplyJson(String ApplyJson) {
                this.ApplyJson = ApplyJson;
            }

            public int getAgentUserID() {
                return AgentUserID;
            }

            public void setAgentUserID(int AgentUserID) {
                this.AgentUserID = AgentUserID;
            }

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }
        }

        /**
         * Plain bean for the applicant returned by getApplyUser. Every value is passed through
         * unchanged, and numeric fields read 0 when unset.
         */
        public static class ApplyUserBean {

            private String Alias;
            private String Birthday;
            private int DepartmentID;
            private String DepartmentName;
            private int DeviceType;
            private int Gender;
            private String HxUserName;
            private String HxUserPwd;
            private boolean IsShowSmallProgram;
            private int MerchantID;
            private String Mobile;
            private String NoticeOnOffJSON;
            private int PVCount;
            private String QQ;
            private String RealLogo;
            private boolean ReceivingConsultant;
            private String RemarkName;
            private int SmallProgramIndex;
            private int StoreID;
            private String StoreName;
            private int SysUserID;
            private int UserID;
            private int UserType;
            private String UserTypeName;

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getSysUserID() {
                return SysUserID;
            }

            public void setSysUserID(int SysUserID) {
                this.SysUserID = SysUserID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getRealLogo() {
                return RealLogo;
            }

            public void setRealLogo(String RealLogo) {
                this.RealLogo = RealLogo;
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

            public int getStoreID() {
                return StoreID;
            }

            public void setStoreID(int StoreID) {
                this.StoreID = StoreID;
            }

            public String getStoreName() {
                return StoreName;
            }

            public void setStoreName(String StoreName) {
                this.StoreName = StoreName;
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

            public String getHxUserName() {
                return HxUserName;
            }

            public void setHxUserName(String HxUserName) {
                this.HxUserName = HxUserName;
            }

            public String getHxUserPwd() {
                return HxUserPwd;
            }

            public void setHxUserPwd(String HxUserPwd) {
                this.HxUserPwd = HxUserPwd;
            }

            public String getAlias() {
                return Alias;
            }

            public void setAlias(String Alias) {
                this.Alias = Alias;
            }

            public int getDeviceType() {
                return DeviceType;
            }

            public void setDeviceType(int DeviceType) {
                this.DeviceType = DeviceType;
            }

            public boolean isReceivingConsultant() {
                return ReceivingConsultant;
            }

            public void setReceivingConsultant(boolean ReceivingConsultant) {
                this.ReceivingConsultant = ReceivingConsultant;
            }

            public int getGender() {
                return Gender;
            }

            public void setGender(int Gender) {
                this.Gender = Gender;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public String getQQ() {
                return QQ;
            }

            public void setQQ(String QQ) {
                this.QQ = QQ;
            }

            public boolean isIsShowSmallProgram() {
                return IsShowSmallProgram;
            }

            public void setIsShowSmallProgram(boolean IsShowSmallProgram) {
                this.IsShowSmallProgram = IsShowSmallProgram;
            }

            public int getPVCount() {
                return PVCount;
            }

            public void setPVCount(int PVCount) {
                this.PVCount = PVCount;
            }

            public int getSmallProgramIndex() {
                return SmallProgramIndex;
            }

            public void setSmallProgramIndex(int SmallProgramIndex) {
                this.SmallProgramIndex = SmallProgramIndex;
            }

            public String getNoticeOnOffJSON() {
                return NoticeOnOffJSON;
            }

            public void setNoticeOnOffJSON(String NoticeOnOffJSON) {
                this.NoticeOnOffJSON = NoticeOnOffJSON;
            }
        }

        /**
         * One reviewer entry. Its fields use lowerCamel names, unlike the other beans, and
         * reviewStatus is text rather than the int ReviewStatus used elsewhere.
         */
        public static class ReviewUserListBean {
            private String userName;
            private String deptName;
            private String reviewStatus;
            private String reviewRemark;
            private String reviewTime;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getDeptName() {
                return deptName;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public String getReviewRemark() {
                return reviewRemark;
            }

            public void setReviewRemark(String reviewRemark) {
                this.reviewRemark = reviewRemark;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }
        }

        /**
         * Shape that getTravelBean parses DetailsJson into. A default instance, with all four
         * fields null, is what getTravelBean returns when DetailsJson is empty-like, so callers
         * should expect null strings from it.
         */
        public static class TravelBean {
            private String endCity;
            private String roundTrip;
            private String startCity;
            private String vehicle;

            public String getVehicle() {
                return vehicle;
            }

            public void setVehicle(String vehicle) {
                this.vehicle = vehicle;
            }

            public String getRoundTrip() {
                return roundTrip;
            }

            public void setRoundTrip(String roundTrip) {
                this.roundTrip = roundTrip;
            }

            public String getStartCity() {
                return startCity;
            }

            public void setStartCity(String startCity) {
                this.startCity = startCity;
            }

            public String getEndCity() {
                return endCity;
            }

            public void setEndCity(String endCity) {
                this.endCity = endCity;
            }
        }
    }
}
