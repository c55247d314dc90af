/*
 * Models the home-page response as plain Java beans that are filled in from JSON. A top-level OK
 * flag wraps one MessageBean, which groups integer counters, boolean switches, a banner list and
 * nested lists of trip, work-order, project and video records. Most members are plain fields with
 * paired accessors, but a few getters do work. The banner getter parses a raw JSON string on
 * demand and caches the result until the setter replaces the text, and the four trip getters
 * create and keep an empty list instead of returning null. ProjectMapBean also implements
 * Parcelable, writing and reading its ten fields in one fixed order, so single entries can be
 * written to and rebuilt from an Android Parcel.
 */
package com.dalvilia.izzb.homePage.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the response. Both fields hold Java defaults (null and false) until set, so a response
 * without a Message key leaves getMessage returning null.
 */
public class HomePageDataAll {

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
     * Payload of the response. Counters default to 0 and flags to false when nothing sets them.
     * The work-order, project and video lists stay null until set, while the four trip lists are
     * created on first read.
     */
    public static class MessageBean {

        private int TodoListCount;
        private int CustomerVisitorsCount;
        private int ApptCustomerCount;
        private int VisitorCustomerCount;
        private int TenderCustomerCount;
        /**
         * Raw banner text as received, expected to be a JSON array of strings; it is the only
         * source that getIndexBanner parses.
         */
        private String IndexBanner;
        /**
         * Parsed cache of IndexBanner, where null means not parsed yet. setIndexBanner resets it
         * to null so the next read parses the new text.
         */
        private List<String> IndexBanner_img;

        private String Hail;
        private int MessageCount;
        private String MessageStr;
        private int MessageRecordID;
        /**
         * Nested record for a pushed message. Unlike the trip lists, it has no fallback and stays
         * null when never set.
         */
        private PushMessageRecordEntityBean PushMessageRecordEntity;
        private boolean SelectProjectButtomMobile;
        private int ProjectAllCount;
        private int ProjectOverCount;
        private int ProjectShutdownCount;
        private boolean selectWorkOrderButtomMobile;
        private int WorkOrderAllCount;
        private int WorkOrderCompleteCount;
        private int WorkOrderUntreatedCount;
        private boolean SelectCustomerButtomMobile;
        private int CutomerAllCount;
        private int CutomerDealCount;
        private int CutomerInvaild;
        private boolean selectCaseButtonMobile;
        private boolean selectCommunityButtonMobile;
        private boolean selectMaterialButtonMobile;
        private boolean selectMessageButtonMobile;
        private boolean selectRaidersButtonMobile;
        private boolean selectVidoButtonMobile;
        /**
         * The four trip lists share the element type TodayTripBean, and their getters below never
         * return null.
         */
        private List<TodayTripBean> TodayTrip;
        private List<TodayTripBean> TomorrowTrip;
        private List<TodayTripBean> BackDayTrip;
        private List<TodayTripBean> AllTrip;
        private List<WorkOrderListBean> WorkOrderList;
        private List<ProjectMapBean> ProjectMap;
        private List<VideoDataBean> VideoData;

        public int getTodoListCount() {
            return TodoListCount;
        }

        public void setTodoListCount(int TodoListCount) {
            this.TodoListCount = TodoListCount;
        }

        public int getCustomerVisitorsCount() {
            return CustomerVisitorsCount;
        }

        public void setCustomerVisitorsCount(int CustomerVisitorsCount) {
            this.CustomerVisitorsCount = CustomerVisitorsCount;
        }

        public int getApptCustomerCount() {
            return ApptCustomerCount;
        }

        public void setApptCustomerCount(int ApptCustomerCount) {
            this.ApptCustomerCount = ApptCustomerCount;
        }

        public int getVisitorCustomerCount() {
            return VisitorCustomerCount;
        }

        public void setVisitorCustomerCount(int VisitorCustomerCount) {
            this.VisitorCustomerCount = VisitorCustomerCount;
        }

        public int getTenderCustomerCount() {
            return TenderCustomerCount;
        }

        public void setTenderCustomerCount(int TenderCustomerCount) {
            this.TenderCustomerCount = TenderCustomerCount;
        }

        // The banner list arrives as a JSON string and is parsed on first access;
        // an empty source always yields an empty list.
        public List<String> getIndexBanner() {
            // A null or zero-length source installs a fresh empty list on every call and replaces
            // any earlier cache. That leaves the cache non-null, so the parse below is never
            // reached with empty input.
            if (IndexBanner == null || IndexBanner.length() <= 0) {
                IndexBanner_img = new ArrayList<>();
            }
            // Parsing happens once per source text. With IndexBanner set to ["a.png","b.png"], the
            // first call stores a two-element list, and later calls return that same list object
            // until setIndexBanner clears it.
            if (IndexBanner_img == null) {
                IndexBanner_img = JSON.parseArray(IndexBanner, String.class);
            }

            return IndexBanner_img;
        }

        /**
         * This stores the raw text and clears IndexBanner_img so the next getIndexBanner parses it.
         */
        public void setIndexBanner(String IndexBanner) {
            this.IndexBanner = IndexBanner;
            this.IndexBanner_img = null;
        }

        public String getHail() {
            return Hail;
        }

        public void setHail(String Hail) {
            this.Hail = Hail;
        }

        public int getMessageCount() {
            return MessageCount;
        }

        public void setMessageCount(int MessageCount) {
            this.MessageCount = MessageCount;
        }

        public String getMessageStr() {
            return MessageStr;
        }

        public void setMessageStr(String MessageStr) {
            this.MessageStr = MessageStr;
        }

        public int getMessageRecordID() {
            return MessageRecordID;
        }

        public void setMessageRecordID(int messageRecordID) {
            MessageRecordID = messageRecordID;
        }

        public PushMessageRecordEntityBean getPushMessageRecordEntity() {
            return PushMessageRecordEntity;
        }

        public void setPushMessageRecordEntity(PushMessageRecordEntityBean PushMessageRecordEntity) {
            this.PushMessageRecordEntity = PushMessageRecordEntity;
        }

        public boolean isSelectProjectButtomMobile() {
            return SelectProjectButtomMobile;
        }

        public void setSelectProjectButtomMobile(boolean SelectProjectButtomMobile) {
            this.SelectProjectButtomMobile = SelectProjectButtomMobile;
        }

        public int getProjectAllCount() {
            return ProjectAllCount;
        }

        public void setProjectAllCount(int ProjectAllCount) {
            this.ProjectAllCount = ProjectAllCount;
        }

        public int getProjectOverCount() {
            return ProjectOverCount;
        }

        public void setProjectOverCount(int ProjectOverCount) {
            this.ProjectOverCount = ProjectOverCount;
        }

        public int getProjectShutdownCount() {
            return ProjectShutdownCount;
        }

        public void setProjectShutdownCount(int ProjectShutdownCount) {
            this.ProjectShutdownCount = ProjectShutdownCount;
        }

        public boolean isSelectWorkOrderButtomMobile() {
            return selectWorkOrderButtomMobile;
        }

        public void setSelectWorkOrderButtomMobile(boolean selectWorkOrderButtomMobile) {
            this.selectWorkOrderButtomMobile = selectWorkOrderButtomMobile;
        }

        public int getWorkOrderAllCount() {
            return WorkOrderAllCount;
        }

        public void setWorkOrderAllCount(int WorkOrderAllCount) {
            this.WorkOrderAllCount = WorkOrderAllCount;
        }

        public int getWorkOrderCompleteCount() {
            return WorkOrderCompleteCount;
        }

        public void setWorkOrderCompleteCount(int WorkOrderCompleteCount) {
            this.WorkOrderCompleteCount = WorkOrderCompleteCount;
        }

        public int getWorkOrderUntreatedCount() {
            return WorkOrderUntreatedCount;
        }

        public void setWorkOrderUntreatedCount(int WorkOrderUntreatedCount) {
            this.WorkOrderUntreatedCount = WorkOrderUntreatedCount;
        }

        public boolean isSelectCustomerButtomMobile() {
            return SelectCustomerButtomMobile;
        }

        public void setSelectCustomerButtomMobile(boolean SelectCustomerButtomMobile) {
            this.SelectCustomerButtomMobile = SelectCustomerButtomMobile;
        }

        public int getCutomerAllCount() {
            return CutomerAllCount;
        }

        public void setCutomerAllCount(int CutomerAllCount) {
            this.CutomerAllCount = CutomerAllCount;
        }

        public int getCutomerDealCount() {
            return CutomerDealCount;
        }

        public void setCutomerDealCount(int CutomerDealCount) {
            this.CutomerDealCount = CutomerDealCount;
        }

        public int getCutomerInvaild() {
            return CutomerInvaild;
        }

        public void setCutomerInvaild(int CutomerInvaild) {
            this.CutomerInvaild = CutomerInvaild;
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

        public List<TodayTripBean> getTodayTrip() {
            // The new list is stored in the field, not handed out as a throwaway, so items a
            // caller adds stay in the bean and later getTodayTrip calls see them.
            if (TodayTrip == null) TodayTrip = new ArrayList<>();
            return TodayTrip;
        }

        public void setTodayTrip(List<TodayTripBean> TodayTrip) {
            this.TodayTrip = TodayTrip;
        }

        public List<TodayTripBean> getTomorrowTrip() {
            // Same lazy creation as getTodayTrip: the empty list is stored, so additions persist
            // across calls.
            if (TomorrowTrip == null) TomorrowTrip = new ArrayList<>();
            return TomorrowTrip;
        }

        public void setTomorrowTrip(List<TodayTripBean> TomorrowTrip) {
            this.TomorrowTrip = TomorrowTrip;
        }

        public List<TodayTripBean> getBackDayTrip() {
            // Same lazy creation as getTodayTrip, so callers can iterate without a null check.
            if (BackDayTrip == null) BackDayTrip = new ArrayList<>();
            return BackDayTrip;
        }

        public void setBackDayTrip(List<TodayTripBean> BackDayTrip) {
            this.BackDayTrip = BackDayTrip;
        }

        public List<TodayTripBean> getAllTrip() {
            // Same lazy creation as getTodayTrip; a later setAllTrip call replaces the stored list
            // entirely.
            if (AllTrip == null) AllTrip = new ArrayList<>();
            return AllTrip;
        }

        public void setAllTrip(List<TodayTripBean> AllTrip) {
            this.AllTrip = AllTrip;
        }

        public List<WorkOrderListBean> getWorkOrderList() {
            // Unlike the trip getters, this returns the stored reference as is, so callers must
            // handle null when the list was never set.
            return WorkOrderList;
        }

        public void setWorkOrderList(List<WorkOrderListBean> WorkOrderList) {
            this.WorkOrderList = WorkOrderList;
        }

        public List<ProjectMapBean> getProjectMap() {
            // Returns the stored list as is, which is null until setProjectMap runs.
            return ProjectMap;
        }

        public void setProjectMap(List<ProjectMapBean> ProjectMap) {
            this.ProjectMap = ProjectMap;
        }

        public List<VideoDataBean> getVideoData() {
            // Returns the stored list as is, which is null until setVideoData runs.
            return VideoData;
        }

        public void setVideoData(List<VideoDataBean> VideoData) {
            this.VideoData = VideoData;
        }

        /**
         * Details of one pushed message record, as plain fields with accessors. ParameterData and
         * the fields after it are declared below the first accessors, which Java allows because
         * field position inside a class does not affect access from methods.
         */
        public static class PushMessageRecordEntityBean {

            private String AddTime;
            private String JumpPageCode;

            public void setJumpPageCode(String jumpPageCode) {
                JumpPageCode = jumpPageCode;
            }

            public String getParameterData() {

                return ParameterData;
            }

            public void setParameterData(String parameterData) {
                ParameterData = parameterData;
            }

            private String ParameterData;
            private int Type;
            private String WxJumpPage;
            private int RecordID;
            private int MerchantID;
            private String Message;

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }


            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getWxJumpPage() {
                return WxJumpPage;
            }

            public void setWxJumpPage(String WxJumpPage) {
                this.WxJumpPage = WxJumpPage;
            }

            public int getRecordID() {
                return RecordID;
            }

            public void setRecordID(int RecordID) {
                this.RecordID = RecordID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getMessage() {
                return Message;
            }

            public void setMessage(String Message) {
                this.Message = Message;
            }

            public String getJumpPageCode() {
                return JumpPageCode;
            }
        }

        /**
         * One work-order entry. State and urgency are kept as raw ints, and this class assigns
         * them no meaning or range.
         */
        public static class WorkOrderListBean {

            private int WorkOrderID;
            private int WorkOrderState;
            private String Content;
            private int UrgencyLevel;
            private String Logo;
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

            public void setWorkOrderState(int WorkOrderState) {
                this.WorkOrderState = WorkOrderState;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getUrgencyLevel() {
                return UrgencyLevel;
            }

            public void setUrgencyLevel(int UrgencyLevel) {
                this.UrgencyLevel = UrgencyLevel;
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
         * One trip entry. ID stays a String as received, and getIdInt offers a numeric view of it.
         */
        public static class TodayTripBean {

            private String Content;
            private String ID;
            private int IntentionStageID;
            private int PageTypeID;

            public int getIntentionStageID() {
                return IntentionStageID;
            }

            public void setIntentionStageID(int intentionStageID) {
                IntentionStageID = intentionStageID;
            }

            public int getPageTypeID() {
                return PageTypeID;
            }

            public void setPageTypeID(int pageTypeID) {
                PageTypeID = pageTypeID;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            /**
             * Alias of getPageTypeID: TypeID has no field of its own, so both names read the same
             * PageTypeID value.
             */
            public int getTypeID() {
                return PageTypeID;
            }

            /**
             * Writes the same field as setPageTypeID, so if both setters are called, the later
             * call overwrites the earlier value.
             */
            public void setTypeID(int TypeID) {
                this.PageTypeID = TypeID;
            }

            public String getID() {
                return ID;
            }

            /**
             * Converts ID to an int without throwing. Null gives 0 and "17" gives 17. Text that is
             * not a decimal int, such as "abc", "" or "99999999999" (beyond int range), raises
             * NumberFormatException inside and also yields 0, so 0 cannot be told apart from a
             * real ID of 0.
             */
            public int getIdInt() {
                try {
                    return ID == null ? 0 : Integer.parseInt(ID);
                } catch (Exception e) {

                }
                // Reached only when parsing threw.
                return 0;
            }

            public void setID(String ID) {
                this.ID = ID;
            }
        }

        /**
         * One project location entry. Implementing Parcelable lets it travel inside an Android
         * Parcel, and the field list and the parcel format are kept in step by hand.
         */
        public static class ProjectMapBean implements Parcelable {

            private int ProjectID;
            private String CommunityName;
            private String ProjectName;
            private String Address;
            private String Style;
            private String HouseType;
            private float Area;
            private int state;
            /**
             * Coordinates are held as strings exactly as received; nothing in this class parses
             * them into numbers.
             */
            private String AddressX;
            private String AddressY;

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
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

            public String getAddressX() {
                return AddressX;
            }

            public void setAddressX(String AddressX) {
                this.AddressX = AddressX;
            }

            public String getAddressY() {
                return AddressY;
            }

            public void setAddressY(String AddressY) {
                this.AddressY = AddressY;
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors, which fits because every field is
                // a primitive or a String.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here is the parcel format. The Parcel constructor must read the
                // same types in the same order. Adding, removing or reordering a field on one side
                // without the other shifts every later read.
                dest.writeInt(this.ProjectID);
                dest.writeString(this.CommunityName);
                dest.writeString(this.ProjectName);
                dest.writeString(this.Address);
                dest.writeString(this.Style);
                dest.writeString(this.HouseType);
                dest.writeFloat(this.Area);
                dest.writeInt(this.state);
                dest.writeString(this.AddressX);
                dest.writeString(this.AddressY);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor. This
             * one restores it for code that creates the bean empty and fills it through setters.
             */
            public ProjectMapBean() {
            }

            /**
             * Rebuilds an entry by reading back exactly what writeToParcel wrote: an int, five
             * strings, a float, an int, then two strings.
             */
            protected ProjectMapBean(Parcel in) {
                this.ProjectID = in.readInt();
                this.CommunityName = in.readString();
                this.ProjectName = in.readString();
                this.Address = in.readString();
                this.Style = in.readString();
                this.HouseType = in.readString();
                this.Area = in.readFloat();
                this.state = in.readInt();
                this.AddressX = in.readString();
                this.AddressY = in.readString();
            }

            /**
             * Android looks up this public static CREATOR field by name to rebuild ProjectMapBean
             * instances and arrays from a Parcel, so unparceling fails without it.
             */
            public static final Creator<ProjectMapBean> CREATOR = new Creator<ProjectMapBean>() {
                @Override
                public ProjectMapBean createFromParcel(Parcel source) {
                    return new ProjectMapBean(source);
                }

                @Override
                public ProjectMapBean[] newArray(int size) {
                    // Returns an array of the requested size whose slots are all null; the
                    // framework fills them afterwards.
                    return new ProjectMapBean[size];
                }
            };
        }

        /**
         * One video device entry, a plain holder with no logic, where every value, including
         * PassWord, is stored and returned unchanged.
         */
        public static class VideoDataBean {

            private int ID;
            private int ProjectID;
            private int MerchantID;
            private String DeviceName;
            private int IDeviceHandle;
            private String DeviceVideoAddr;
            private int Status;
            private int ControlTime;
            private String DeviceRemark;
            private String ControlParameters;
            private boolean ControlRight;
            private int OrderIndex;
            private boolean IsDefault;
            private int ManufacturerType;
            private String DeviceIdentification;
            private String PassWord;
            private boolean IsDisable;
            private boolean IsRecovery;
            private String ProjectName;
            private String CoverPath;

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

            public String getCoverPath() {
                return CoverPath;
            }

            public void setCoverPath(String CoverPath) {
                this.CoverPath = CoverPath;
            }
        }
    }
}
