/*
 * Holds the parsed reply for a list of video devices. The outer object carries a success flag and
 * a MessageBean. The MessageBean holds eight independent yes/no flags, a record count and a list
 * of DataBean rows, one per device. Every class is a plain holder with getters and setters and no
 * logic. Nothing here checks values or links fields to each other, so any consistency between the
 * flag, the count and the rows depends on whoever fills the object.
 */
package com.dalvilia.izzb.device.bean;

import java.util.List;

public class VideoDeviceBean {

    /**
     * Message stays null until setMessage is called, and OK defaults to false. Nothing ties the
     * two, so a reply with OK true may still have a null Message, and callers must check both.
     */
    private MessageBean Message;
    private boolean OK;

    public MessageBean getMessage() {
        // Returns the stored reference itself, so a caller that changes the returned MessageBean
        // changes this reply too.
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
     * One level down: permission-style flags plus the paged result. It is a static nested class,
     * so it can be created and filled without an outer VideoDeviceBean.
     */
    public static class MessageBean {

        /**
         * Each flag defaults to false when never set, and no method reads them, so a missing value
         * looks the same as an explicit false.
         */
        private boolean IsAddProjectVideoDevice;
        private boolean IsDeleteProjectVideoDevice;
        private boolean IsFlipVideoCamera;
        private boolean IsMoveVideoCamera;
        private boolean IsUpdateProjectVideoDevice;
        private boolean IsUpdateProjectVideoDeviceDefault;
        private boolean IsUpdateProjectVideoDeviceStatus;
        private boolean IsZoomVideoCamera;
        /**
         * RecordCount is stored on its own and never derived from Data. A count of 40 alongside a
         * Data list of 10 rows is representable, so do not use one in place of the other.
         */
        private int RecordCount;
        /**
         * Stays null until setData is called, so an empty result and an unset list look different:
         * an empty list versus null.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        /**
         * The getter is named isIs…, so JavaBeans introspection sees a property called
         * "isAddProjectVideoDevice" rather than the field name "IsAddProjectVideoDevice". The same
         * applies to the other seven flags.
         */
        public boolean isIsAddProjectVideoDevice() {
            return IsAddProjectVideoDevice;
        }

        public void setIsAddProjectVideoDevice(boolean IsAddProjectVideoDevice) {
            this.IsAddProjectVideoDevice = IsAddProjectVideoDevice;
        }

        public boolean isIsDeleteProjectVideoDevice() {
            return IsDeleteProjectVideoDevice;
        }

        public void setIsDeleteProjectVideoDevice(boolean IsDeleteProjectVideoDevice) {
            this.IsDeleteProjectVideoDevice = IsDeleteProjectVideoDevice;
        }

        public boolean isIsFlipVideoCamera() {
            return IsFlipVideoCamera;
        }

        public void setIsFlipVideoCamera(boolean IsFlipVideoCamera) {
            this.IsFlipVideoCamera = IsFlipVideoCamera;
        }

        public boolean isIsMoveVideoCamera() {
            return IsMoveVideoCamera;
        }

        public void setIsMoveVideoCamera(boolean IsMoveVideoCamera) {
            this.IsMoveVideoCamera = IsMoveVideoCamera;
        }

        public boolean isIsUpdateProjectVideoDevice() {
            return IsUpdateProjectVideoDevice;
        }

        public void setIsUpdateProjectVideoDevice(boolean IsUpdateProjectVideoDevice) {
            this.IsUpdateProjectVideoDevice = IsUpdateProjectVideoDevice;
        }

        public boolean isIsUpdateProjectVideoDeviceDefault() {
            return IsUpdateProjectVideoDeviceDefault;
        }

        public void setIsUpdateProjectVideoDeviceDefault(boolean IsUpdateProjectVideoDeviceDefault) {
            this.IsUpdateProjectVideoDeviceDefault = IsUpdateProjectVideoDeviceDefault;
        }

        public boolean isIsUpdateProjectVideoDeviceStatus() {
            return IsUpdateProjectVideoDeviceStatus;
        }

        public void setIsUpdateProjectVideoDeviceStatus(boolean IsUpdateProjectVideoDeviceStatus) {
            this.IsUpdateProjectVideoDeviceStatus = IsUpdateProjectVideoDeviceStatus;
        }

        public boolean isIsZoomVideoCamera() {
            return IsZoomVideoCamera;
        }

        public void setIsZoomVideoCamera(boolean IsZoomVideoCamera) {
            this.IsZoomVideoCamera = IsZoomVideoCamera;
        }

        public List<DataBean> getData() {
            // Returns the live list reference: adding or removing rows through it alters this
            // bean's Data.
            return Data;
        }

        public void setData(List<DataBean> Data) {
            // Stores the given list reference as is, with no copy and no null check, so later
            // changes to the caller's list show up here.
            this.Data = Data;
        }

        /**
         * One device row. int fields read 0, booleans false and Strings null when never set.
         * Unlike the String getters in VideoInfoBean, these return null, not "".
         */
        public static class DataBean {

            private int ROWID;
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
            private String PzDDNSService;
            private String ManufacturerName;

            /**
             * Under the JavaBeans naming rule, getROWID yields the property "ROWID", unchanged
             * because its first two letters are uppercase. getID likewise yields "ID".
             */
            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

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

            /**
             * The property name from getIDeviceHandle is "IDeviceHandle", kept uppercase for the
             * same two-capital reason.
             */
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

            /**
             * isIsDefault exposes a property named "isDefault", not "IsDefault". Keep that in mind
             * if any name-based mapping is added.
             */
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

            /**
             * getPzDDNSService yields the property "pzDDNSService", since only the first letter is
             * lowered when the second is lowercase.
             */
            public String getPzDDNSService() {
                return PzDDNSService;
            }

            public void setPzDDNSService(String PzDDNSService) {
                this.PzDDNSService = PzDDNSService;
            }

            public String getManufacturerName() {
                return ManufacturerName;
            }

            public void setManufacturerName(String ManufacturerName) {
                this.ManufacturerName = ManufacturerName;
            }
        }
    }
}
