/*
 * Holds one page of appointment records from a company-wide listing, wrapped in a reply made of an
 * OK flag and a Message payload. MessageBean carries the total RecordCount, several Select flags
 * and the Data list of DataBean rows. Most members are getters and setters, but three DataBean
 * getters derive display values. getApptTypeString turns the numeric ApptType into a fixed label,
 * and getSourcePage swaps a blank source for a fallback label. getMobileForPms hides the phone
 * number unless HasShowMobileRight is true.
 */
package com.dalvilia.izzb.customer.bean;

import java.util.List;

/**
 * 公司会客列表
 */
public class ApptListInternal {

    /**
     * Payload; null until setMessage is called, and getMessage returns it with no default.
     */
    private MessageBean Message;
    /**
     * Primitive, so it reads false when never set.
     */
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
         * Total stored as given; it is not derived from the size of Data.
         */
        private int RecordCount;
        /**
         * Each Select flag is a primitive boolean that reads false when never set; this class only
         * stores them.
         */
        private boolean SelectApptIsContact;
        private boolean SelectAppMtDelete;
        private boolean SelectUpdateApptStatus;
        private boolean SelectAddCustomerInfo;
        private boolean SelectAutomAddCustomerInfo;
        /**
         * Null until set; getData returns it without a default.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public boolean isSelectApptIsContact() {
            return SelectApptIsContact;
        }

        public void setSelectApptIsContact(boolean SelectApptIsContact) {
            this.SelectApptIsContact = SelectApptIsContact;
        }

        public boolean isSelectAppMtDelete() {
            return SelectAppMtDelete;
        }

        public void setSelectAppMtDelete(boolean SelectAppMtDelete) {
            this.SelectAppMtDelete = SelectAppMtDelete;
        }

        public boolean isSelectUpdateApptStatus() {
            return SelectUpdateApptStatus;
        }

        public void setSelectUpdateApptStatus(boolean SelectUpdateApptStatus) {
            this.SelectUpdateApptStatus = SelectUpdateApptStatus;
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

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One appointment row. Fields are stored raw; only the getters for ApptType, SourcePage
         * and the mobile number add logic on top.
         */
        public static class DataBean {
            /**
             * HouseArea is an int while the other descriptive fields are Strings, so a fractional
             * area cannot be held here.
             */
            private int HouseArea;
            private int ROWID;
            private int ApptID;
            private int MerchantID;
            private String RemarkName;
            /**
             * Raw phone number: getMobile returns it whatever HasShowMobileRight holds, while
             * getMobileForPms applies that flag.
             */
            private String Mobile;
            private String Address;
            private String ProjectBudget;
            private String Style;
            private String HouseType;
            private String ApptDesigner;
            private String SourcePage;
            private String AddTime;
            private boolean IsContact;
            private String ContactContent;
            private String ContactTime;
            private String SubscriberID;
            private String ApptTime;
            private String ApptUserID;
            /**
             * Numeric code that getApptTypeString turns into a label; it reads 0 when never set.
             */
            private int ApptType;
            private boolean IsCustomer;
            /**
             * Plain int, 0 when unset; no link to ProjectName is kept here.
             */
            private int ProjectID;
            private String ContractMode;
            private String MeasureTime;
            private String ProjectName;
            private String RealLogo;
            /**
             * Gate read by getMobileForPms; it is false when never set, so the number is hidden by
             * default.
             */
            private boolean HasShowMobileRight;


            /**
             * Maps codes 1 to 5 to five fixed labels (renovation request, designer booking, site
             * visit, free quote, house inspection). Any other value, including the unset 0, falls
             * to the default label meaning no appointment information yet. Example: ApptType 3
             * gives the site-visit label, while 7 gives the default.
             */
            public String getApptTypeString() {

                switch (ApptType){
                    case 1:
                        return  "我要装修";
                    case 2:
                        return  "预约设计师";
                    case 3:
                        return  "预约参观工地";
                    case 4:
                        return  "预约免费报价";
                    case 5:
                        return  "预约验房";
                    default:
                        return  "暂无预约信息";
                }
            }

            public boolean isHasShowMobileRight() {
                return HasShowMobileRight;
            }
            //手机号权限
            public void setHasShowMobileRight(boolean hasShowMobileRight) {
                HasShowMobileRight = hasShowMobileRight;
            }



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

            /**
             * Returns Mobile only when HasShowMobileRight is true and an empty string otherwise;
             * with the right set and Mobile null, it returns null.
             */
            public String getMobileForPms() {
                return HasShowMobileRight ? Mobile : "";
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

            public String getProjectBudget() {
                return ProjectBudget;
            }

            public void setProjectBudget(String ProjectBudget) {
                this.ProjectBudget = ProjectBudget;
            }


            public int getHouseArea() {
                return HouseArea;
            }

            public void setHouseArea(int houseArea) {
                HouseArea = houseArea;
            }

            public String getApptDesigner() {
                return ApptDesigner;
            }

            public void setApptDesigner(String ApptDesigner) {
                this.ApptDesigner = ApptDesigner;
            }

            /**
             * Never returns null or an empty string: both become a fixed label meaning no source
             * information, while any other value, even whitespace, passes through unchanged. The
             * setter stores the raw value, so the field itself may still be null.
             */
            public String getSourcePage() {
                return SourcePage==null||SourcePage.isEmpty() ? "无来源信息" :SourcePage;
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

            /**
             * IsContact, ContactContent and ContactTime are stored independently, and nothing here
             * keeps them consistent.
             */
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

            public String getContactTime() {
                return ContactTime;
            }

            public void setContactTime(String ContactTime) {
                this.ContactTime = ContactTime;
            }

            public String getSubscriberID() {
                return SubscriberID;
            }

            public void setSubscriberID(String SubscriberID) {
                this.SubscriberID = SubscriberID;
            }

            public String getApptTime() {
                return ApptTime;
            }

            public void setApptTime(String ApptTime) {
                this.ApptTime = ApptTime;
            }

            public String getApptUserID() {
                return ApptUserID;
            }

            public void setApptUserID(String ApptUserID) {
                this.ApptUserID = ApptUserID;
            }

            /**
             * Raw code, as opposed to the label from getApptTypeString.
             */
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

        }
    }
}
