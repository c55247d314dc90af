/*
 * Holds a result made of an OK flag and a MessageBean payload. The payload groups counts, boolean
 * flags, three untyped trip lists, lists of three nested record types and a single
 * PushMessageRecordEntityBean. Every class is a plain mutable holder: fields start at Java
 * defaults (0, false, null) and change only through setters, with no validation or logic between
 * them. Getters hand back the stored references, so lists and nested beans are shared with whoever
 * reads them. The nested classes are static, so each can be built on its own without an enclosing
 * instance.
 */
package com.dalvilia.izzb.homePage.Bean;

import java.util.List;

/**
 * A new instance reports isOK() as false and getMessage() as null until the setters run, so
 * readers have to handle both before using the payload.
 */
public class HomePageData {

    /**
     * Both fields here start with a capital letter. Any code that binds data to this class by
     * field name depends on that exact spelling, so renaming a field changes what it binds to.
     */
    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        return Message;
    }

    /**
     * Stores the given reference itself, so later changes made to that MessageBean elsewhere show
     * through getMessage().
     */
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
     * Static, so it can be created and filled without a HomePageData; HomePageData only keeps a
     * reference to one.
     */
    public static class MessageBean {

        /**
         * Both are kept as raw text; no format is checked or parsed here.
         */
        private String IndexBanner;
        private String Hail;

        public String getIndexBanner() {
            return IndexBanner;
        }

        /**
         * The parameter differs in case from the field, so the bare name on the left refers to the
         * field. With matching names this. would be needed, or the parameter would be assigned to
         * itself.
         */
        public void setIndexBanner(String indexBanner) {
            IndexBanner = indexBanner;
        }

        public String getHail() {
            return Hail;
        }

        public void setHail(String hail) {
            Hail = hail;
        }

        /**
         * Reads a field declared further down. Java resolves instance fields anywhere in the class
         * body, so declaring them below the accessors changes nothing.
         */
        public int getMessageCount() {
            return MessageCount;
        }

        public void setMessageCount(int messageCount) {
            MessageCount = messageCount;
        }

        public String getMessageStr() {
            return MessageStr;
        }

        public void setMessageStr(String messageStr) {
            MessageStr = messageStr;
        }

        public int getMessageRecordID() {
            return MessageRecordID;
        }

        public void setMessageRecordID(int messageRecordID) {
            MessageRecordID = messageRecordID;
        }

        /**
         * Returns the stored nested object, not a copy, so setting fields on the result changes
         * this bean's state.
         */
        public PushMessageRecordEntityBean getPushMessageRecordEntity() {
            return PushMessageRecordEntity;
        }

        public void setPushMessageRecordEntity(PushMessageRecordEntityBean pushMessageRecordEntity) {
            PushMessageRecordEntity = pushMessageRecordEntity;
        }

        /**
         * These default to 0 until set, so a count of 0 cannot be told apart from a count that was
         * never filled in.
         */
        private int MessageCount;
        private String MessageStr;
        private int MessageRecordID;

        /**
         * Null until set; callers reading its fields must handle that case.
         */
        private PushMessageRecordEntityBean PushMessageRecordEntity;

        /**
         * Each group pairs a flag with counts, but nothing links them. For example,
         * ProjectAllCount = 5 with ProjectOverCount = 9 is stored exactly as given.
         */
        private boolean SelectProjectButtomMobile;
        private int ProjectAllCount;
        private int ProjectOverCount;
        private int ProjectShutdownCount;

        /**
         * Same pattern of three independent ints: WorkOrderAllCount 5, WorkOrderCompleteCount 3
         * and WorkOrderUntreatedCount 4 would all be kept unchanged.
         */
        private int WorkOrderAllCount;
        private int WorkOrderCompleteCount;
        private int WorkOrderUntreatedCount;

        /**
         * A third flag-and-count group, set the same way as the two above.
         */
        private boolean SelectCustomerButtomMobile;
        private int CutomerAllCount;
        private int CutomerDealCount;
        private int CutomerInvaild;

        /**
         * Seven more flags, each false by default and each with its own getter and setter. None of
         * them affects any other field.
         */
        private boolean selectCaseButtonMobile;
        private boolean selectCommunityButtonMobile;
        private boolean selectMaterialButtonMobile;
        private boolean selectMessageButtonMobile;
        private boolean selectRaidersButtonMobile;
        private boolean selectVidoButtonMobile;
        private boolean selectWorkOrderButtomMobile;
        /**
         * The element type is unknown (List<?>), so readers get elements only as Object, and
         * through this type only null can be added. The three trip lists are otherwise handled
         * alike.
         */
        private List<?> TodayTrip;
        private List<?> TomorrowTrip;
        private List<?> BackDayTrip;
        /**
         * Typed lists of the nested beans below. Each is null until set, and a null list and an
         * empty one are different states here.
         */
        private List<WorkOrderListBean> WorkOrderList;
        private List<ProjectMapBean> ProjectMap;
        private List<VideoDataBean> VideoData;

        public boolean isSelectProjectButtomMobile() {
            return SelectProjectButtomMobile;
        }

        public void setSelectProjectButtomMobile(boolean selectProjectButtomMobile) {
            SelectProjectButtomMobile = selectProjectButtomMobile;
        }

        public int getProjectAllCount() {
            return ProjectAllCount;
        }

        public void setProjectAllCount(int projectAllCount) {
            ProjectAllCount = projectAllCount;
        }

        public int getProjectOverCount() {
            return ProjectOverCount;
        }

        public void setProjectOverCount(int projectOverCount) {
            ProjectOverCount = projectOverCount;
        }

        public int getProjectShutdownCount() {
            return ProjectShutdownCount;
        }

        public void setProjectShutdownCount(int projectShutdownCount) {
            ProjectShutdownCount = projectShutdownCount;
        }

        public int getWorkOrderAllCount() {
            return WorkOrderAllCount;
        }

        public void setWorkOrderAllCount(int workOrderAllCount) {
            WorkOrderAllCount = workOrderAllCount;
        }

        public int getWorkOrderCompleteCount() {
            return WorkOrderCompleteCount;
        }

        public void setWorkOrderCompleteCount(int workOrderCompleteCount) {
            WorkOrderCompleteCount = workOrderCompleteCount;
        }

        public int getWorkOrderUntreatedCount() {
            return WorkOrderUntreatedCount;
        }

        public void setWorkOrderUntreatedCount(int workOrderUntreatedCount) {
            WorkOrderUntreatedCount = workOrderUntreatedCount;
        }

        public boolean isSelectCustomerButtomMobile() {
            return SelectCustomerButtomMobile;
        }

        public void setSelectCustomerButtomMobile(boolean selectCustomerButtomMobile) {
            SelectCustomerButtomMobile = selectCustomerButtomMobile;
        }

        public int getCutomerAllCount() {
            return CutomerAllCount;
        }

        public void setCutomerAllCount(int cutomerAllCount) {
            CutomerAllCount = cutomerAllCount;
        }

        public int getCutomerDealCount() {
            return CutomerDealCount;
        }

        public void setCutomerDealCount(int cutomerDealCount) {
            CutomerDealCount = cutomerDealCount;
        }

        public int getCutomerInvaild() {
            return CutomerInvaild;
        }

        public void setCutomerInvaild(int cutomerInvaild) {
            CutomerInvaild = cutomerInvaild;
        }

        public boolean isSelectCaseButtonMobile() {
            return selectCaseButtonMobile;
        }

        public void setSelectCaseButtonMobile(boolean selectCaseButtonMobile) {
            this.selectCaseButtonMobile = selectCaseButtonMobile;
        }

        public boolean isSelectCommunityButtonMobile() {
            return selectCommunityButtonMobile;
        }

        public void setSelectCommunityButtonMobile(boolean selectCommunityButtonMobile) {
            this.selectCommunityButtonMobile = selectCommunityButtonMobile;
        }

        public boolean isSelectMaterialButtonMobile() {
            return selectMaterialButtonMobile;
        }

        public void setSelectMaterialButtonMobile(boolean selectMaterialButtonMobile) {
            this.selectMaterialButtonMobile = selectMaterialButtonMobile;
        }

        public boolean isSelectMessageButtonMobile() {
            return selectMessageButtonMobile;
        }

        public void setSelectMessageButtonMobile(boolean selectMessageButtonMobile) {
            this.selectMessageButtonMobile = selectMessageButtonMobile;
        }

        public boolean isSelectRaidersButtonMobile() {
            return selectRaidersButtonMobile;
        }

        public void setSelectRaidersButtonMobile(boolean selectRaidersButtonMobile) {
            this.selectRaidersButtonMobile = selectRaidersButtonMobile;
        }

        public boolean isSelectVidoButtonMobile() {
            return selectVidoButtonMobile;
        }

        public void setSelectVidoButtonMobile(boolean selectVidoButtonMobile) {
            this.selectVidoButtonMobile = selectVidoButtonMobile;
        }

        public boolean isSelectWorkOrderButtomMobile() {
            return selectWorkOrderButtomMobile;
        }

        public void setSelectWorkOrderButtomMobile(boolean selectWorkOrderButtomMobile) {
            this.selectWorkOrderButtomMobile = selectWorkOrderButtomMobile;
        }

        /**
         * Returns the stored list as is, so a field that was never set comes back as null.
         */
        public List<?> getTodayTrip() {
            return TodayTrip;
        }

        /**
         * Keeps the caller's list, not a copy; later edits made to that list through another
         * reference show here.
         */
        public void setTodayTrip(List<?> TodayTrip) {
            this.TodayTrip = TodayTrip;
        }

        public List<?> getTomorrowTrip() {
            return TomorrowTrip;
        }

        public void setTomorrowTrip(List<?> TomorrowTrip) {
            this.TomorrowTrip = TomorrowTrip;
        }

        public List<?> getBackDayTrip() {
            return BackDayTrip;
        }

        public void setBackDayTrip(List<?> BackDayTrip) {
            this.BackDayTrip = BackDayTrip;
        }

        /**
         * The returned list is the stored one, so adding or removing elements through it changes
         * this bean.
         */
        public List<WorkOrderListBean> getWorkOrderList() {
            return WorkOrderList;
        }

        public void setWorkOrderList(List<WorkOrderListBean> WorkOrderList) {
            this.WorkOrderList = WorkOrderList;
        }

        public List<ProjectMapBean> getProjectMap() {
            return ProjectMap;
        }

        public void setProjectMap(List<ProjectMapBean> ProjectMap) {
            this.ProjectMap = ProjectMap;
        }

        public List<VideoDataBean> getVideoData() {
            return VideoData;
        }

        public void setVideoData(List<VideoDataBean> VideoData) {
            this.VideoData = VideoData;
        }

        /**
         * Holds one work-order row. WorkOrderState and UrgencyLevel are plain ints with no range
         * check, so any value, negative included, is stored.
         */
        public static class WorkOrderListBean {

            private int WorkOrderID;
            private int WorkOrderState;
            private int UrgencyLevel;
            /**
             * Content and Logo are stored as text exactly as given.
             */
            private String Content;
            private String Logo;
            /**
             * The same field name appears in VideoDataBean and ProjectMapBean. They are separate
             * classes, so the values are not linked.
             */
            private int ProjectID;

            public int getWorkOrderID() {
                return WorkOrderID;
            }

            public void setWorkOrderID(int WorkOrderID) {
                this.WorkOrderID = WorkOrderID;
            }

            public int getWorkOrderState() {
                return WorkOrderState;
            }

            public void setWorkOrderState(int workOrderState) {
                WorkOrderState = workOrderState;
            }

            public int getUrgencyLevel() {
                return UrgencyLevel;
            }

            public void setUrgencyLevel(int UrgencyLevel) {
                this.UrgencyLevel = UrgencyLevel;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }
        }

        /**
         * Holds one video-device row: nineteen fields, each with a getter and setter and no logic
         * between them.
         */
        public static class VideoDataBean {

            private int ID;
            private int ProjectID;
            private int MerchantID;
            private String DeviceName;
            private int IDeviceHandle;
            /**
             * Kept as raw text; nothing here checks its form.
             */
            private String DeviceVideoAddr;
            private int Status;
            private int ControlTime;
            private String DeviceRemark;
            /**
             * Stored as one string; any structure inside it is left to whoever reads it.
             */
            private String ControlParameters;
            /**
             * This flag and the other booleans in this class start false, so a bean built without
             * them reads as false for each.
             */
            private boolean ControlRight;
            private int OrderIndex;
            private boolean IsDefault;
            private int ManufacturerType;
            private String DeviceIdentification;
            private String PassWord;
            private boolean IsDisable;
            private boolean IsRecovery;
            /**
             * Sits alongside ProjectID, but the two are set separately and never checked against
             * each other.
             */
            private String ProjectName;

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

            public int getIDeviceHandle() {
                return IDeviceHandle;
            }

            public void setIDeviceHandle(int IDeviceHandle) {
                this.IDeviceHandle = IDeviceHandle;
            }

            public String getDeviceVideoAddr() {
                return DeviceVideoAddr;
            }

            public void setDeviceVideoAddr(String DeviceVideoAddr) {
                this.DeviceVideoAddr = DeviceVideoAddr;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getControlTime() {
                return ControlTime;
            }

            public void setControlTime(int ControlTime) {
                this.ControlTime = ControlTime;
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

            public boolean isControlRight() {
                return ControlRight;
            }

            public void setControlRight(boolean ControlRight) {
                this.ControlRight = ControlRight;
            }

            public int getOrderIndex() {
                return OrderIndex;
            }

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
            }

            public boolean isIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(boolean IsDefault) {
                this.IsDefault = IsDefault;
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

            public boolean isIsDisable() {
                return IsDisable;
            }

            public void setIsDisable(boolean IsDisable) {
                this.IsDisable = IsDisable;
            }

            public boolean isIsRecovery() {
                return IsRecovery;
            }

            public void setIsRecovery(boolean IsRecovery) {
                this.IsRecovery = IsRecovery;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }
        }

        /**
         * Holds one project entry. All ten fields are independent and unchecked.
         */
        public static class ProjectMapBean {

            private int ProjectID;
            private String CommunityName;
            private String ProjectName;
            private String Address;
            /**
             * The coordinates are kept as strings, not numbers. A caller needing numbers must
             * parse them itself, and text that is not a number would then fail.
             */
            private String AddressX;
            private String AddressY;
            private String Style;
            private String HouseType;
            /**
             * Held as a float, so a value such as 98.6 is stored as the nearest float, not the
             * exact decimal.
             */
            private float Area;
            /**
             * Lowercase, unlike its neighbours; code that maps data by field name sees it as
             * state.
             */
            private int state;

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int projectID) {
                ProjectID = projectID;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public String getProjectName() {
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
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

            public float getArea() {
                return Area;
            }

            public void setArea(float Area) {
                this.Area = Area;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * The coordinate accessors sit after the others; their order in the class has no
             * effect.
             */
            public String getAddressX() {
                return AddressX;
            }

            public void setAddressX(String addressX) {
                AddressX = addressX;
            }

            public String getAddressY() {
                return AddressY;
            }

            public void setAddressY(String addressY) {
                AddressY = addressY;
            }
        }

        /**
         * Holds a single record. Its Message is a String and is unrelated to HomePageData's
         * Message field of type MessageBean.
         */
        public static class PushMessageRecordEntityBean {

            private int RecordID;
            private int MerchantID;
            private String Message;
            private String ParameterData;
            /**
             * Kept as a string, with no check against any set of codes here.
             */
            private String JumpPageCode;
            /**
             * An int with no range check; any value is stored.
             */
            private int Type;
            /**
             * Raw text, not a date type, so comparing or sorting records by it needs parsing by
             * the caller.
             */
            private String AddTime;

            public int getRecordID() {
                return RecordID;
            }

            public void setRecordID(int recordID) {
                RecordID = recordID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int merchantID) {
                MerchantID = merchantID;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String message) {
                Message = message;
            }

            public String getParameterData() {
                return ParameterData;
            }

            public void setParameterData(String parameterData) {
                ParameterData = parameterData;
            }

            public String getJumpPageCode() {
                return JumpPageCode;
            }

            public void setJumpPageCode(String jumpPageCode) {
                JumpPageCode = jumpPageCode;
            }

            public int getType() {
                return Type;
            }

            /**
             * The parameter type differs from the field Type only in case, so the assignment
             * reaches the field without this.
             */
            public void setType(int type) {
                Type = type;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String addTime) {
                AddTime = addTime;
            }
        }
    }
}
