/*
 * Holds the parsed reply for a single video device. The outer object carries a success flag and a
 * MessageBean. The MessageBean holds one VideoBean plus a PzDDNSService string at message level.
 * VideoBean has the same 18 device fields as VideoDeviceBean's DataBean, minus ROWID, ProjectName,
 * ManufacturerName and the per-row PzDDNSService. There is no conversion code between the two, so
 * moving data from one to the other means copying field by field.
 */
package com.dalvilia.izzb.device.bean;

public class VideoEntityBean {

    /**
     * Message is null until set and OK defaults to false. The two are independent, so check
     * Message for null even when OK is true.
     */
    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        // Hands back the stored MessageBean reference, not a copy.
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
         * Here PzDDNSService sits beside the device, not inside it. In the list reply it is a
         * field of each DataBean row instead.
         */
        private String PzDDNSService;
        /**
         * A single VideoBean rather than a list. It is null until setVideo is called.
         */
        private VideoBean Video;

        public VideoBean getVideo() {
            return Video;
        }

        public void setVideo(VideoBean Video) {
            this.Video = Video;
        }

        public String getPzDDNSService() {
            return PzDDNSService;
        }

        public void setPzDDNSService(String PzDDNSService) {
            this.PzDDNSService = PzDDNSService;
        }

        /**
         * Device record. int fields default to 0, so a missing ID or Status reads as 0 and cannot
         * be told apart from a real 0.
         */
        public static class VideoBean {

            /**
             * The ID getter and setter pass the value through unchanged. No range or uniqueness is
             * enforced.
             */
            private int ID;
            private int ProjectID;
            private int MerchantID;
            private String DeviceName;
            private String DeviceRemark;
            private String ControlParameters;
            private int OrderIndex;
            private int Status;
            private boolean IsDefault;
            private boolean ControlRight;
            private int ControlTime;
            private int ManufacturerType;
            private String DeviceIdentification;
            private String PassWord;
            private String DeviceVideoAddr;
            private int IDeviceHandle;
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

            /**
             * Because the getter is named isIsDefault, JavaBeans introspection reports the
             * property "isDefault". The same holds for isIsDisable ("isDisable") and isIsRecovery
             * ("isRecovery").
             */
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

            /**
             * Returns the stored String as is, and null if never set. Nothing in the bean alters
             * or masks it.
             */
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

            /**
             * The property derived from getIDeviceHandle is "IDeviceHandle", since its first two
             * letters are uppercase.
             */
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

            public boolean isIsRecovery() {
                return IsRecovery;
            }

            public void setIsRecovery(boolean IsRecovery) {
                this.IsRecovery = IsRecovery;
            }
        }
    }
}
