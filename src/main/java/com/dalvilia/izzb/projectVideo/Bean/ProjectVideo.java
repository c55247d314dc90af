/*
 * Holds a project's cameras as parsed from JSON with fastjson, and the connection data of one SD
 * camera in a form that can travel between screens. ProjectVideo carries the list. Each
 * ProjectLiveVideoListBean mirrors one camera's server fields and adds a client-side playing flag.
 * DeviceInfo moves through a Parcel, its constructor reading the fields in the order writeToParcel
 * writes them.
 */
package com.dalvilia.izzb.projectVideo.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A project's cameras as the VIDEO_INFO extra carries them (a JSON array of these). Each
 * ProjectLiveVideoListBean is one camera; ManufacturerType 0 is an SD camera reached through
 * ControlParameters (see VideoControlBean), 2 a P2P camera reached by DeviceIdentification and PassWord.
 */
public class ProjectVideo {

    /**
     * Outer type next to ProjectLiveVideoList; each camera in the list also carries its own
     * ManufacturerType.
     */
    private int ManufacturerType;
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
     * No equals or hashCode is defined, so two parses of the same camera are different objects and
     * compare by identity.
     */
    public static class ProjectLiveVideoListBean {

        /**
         * Fields are named after the JSON keys and are mapped through the getters and setters
         * below.
         */
        private int ID;
        private int MerchantID;
        private int ProjectID;
        private String DeviceName;
        private String DeviceIdentification;
        private String DeviceRemark;
        private String PassWord;
        private int ManufacturerType;
        /**
         * A JSON text in itself, shaped as VideoControlBean, rather than a nested object.
         */
        private String ControlParameters;
        private boolean ControlRight;
        private int ControlTime;
        private int OrderIndex;
        private int Status;
        private boolean IsDefault;
        /** Set on the camera being shown; not part of the server data. */
        private boolean playing;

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

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String DeviceName) {
            this.DeviceName = DeviceName;
        }

        public String getDeviceIdentification() {
            return DeviceIdentification;
        }

        public void setDeviceIdentification(String DeviceIdentification) {
            this.DeviceIdentification = DeviceIdentification;
        }

        public String getDeviceRemark() {
            return DeviceRemark;
        }

        public void setDeviceRemark(String DeviceRemark) {
            this.DeviceRemark = DeviceRemark;
        }

        public String getPassWord() {
            return PassWord;
        }

        public void setPassWord(String PassWord) {
            this.PassWord = PassWord;
        }

        public int getManufacturerType() {
            return ManufacturerType;
        }

        public void setManufacturerType(int ManufacturerType) {
            this.ManufacturerType = ManufacturerType;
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

        public int getControlTime() {
            return ControlTime;
        }

        public void setControlTime(int ControlTime) {
            this.ControlTime = ControlTime;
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
         * Named explicitly because, by bean rules, the getter isDefault and the setter setDefault
         * name the property "default", which would not match the IsDefault key.
         */
        @JSONField(name = "IsDefault")
        public boolean isDefault() {
            return IsDefault;
        }

        @JSONField(name = "IsDefault")
        public void setDefault(boolean IsDefault) {
            this.IsDefault = IsDefault;
        }

        /**
         * Left out whenever a camera is written to JSON; only setPlaying changes it.
         */
        @JSONField(serialize = false)
        public boolean isPlaying() {
            return playing;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        /** The camera chooser lists cameras by name. */
        @Override
        public String toString() {
            // Returns null when DeviceName was never set.
            return DeviceName;
        }

        /**
         * An SD camera's connection data, taken from ControlParameters; passed between the video
         * screens as the SD_DEVICE_INFO extra.
         */
        public static class DeviceInfo implements Parcelable {

            /**
             * The same connection fields as VideoControlBean, plus PzDDNSName.
             */
            private String PzDDNSName;
            private String PzDDNSService;
            private String PzUserName;
            private String PzPassword;
            private int IMode;
            private int UiCameraID;

            /**
             * Public no-argument constructor for building an instance and then setting its fields;
             * CREATOR uses the protected Parcel constructor instead.
             */
            public DeviceInfo() {
            }

            public String getPzDDNSName() {
                return PzDDNSName;
            }

            public void setPzDDNSName(String PzDDNSName) {
                this.PzDDNSName = PzDDNSName;
            }

            public String getPzDDNSService() {
                return PzDDNSService;
            }

            public void setPzDDNSService(String PzDDNSService) {
                this.PzDDNSService = PzDDNSService;
            }

            public String getPzUserName() {
                return PzUserName;
            }

            public void setPzUserName(String PzUserName) {
                this.PzUserName = PzUserName;
            }

            public String getPzPassword() {
                return PzPassword;
            }

            public void setPzPassword(String PzPassword) {
                this.PzPassword = PzPassword;
            }

            public int getIMode() {
                return IMode;
            }

            public void setIMode(int IMode) {
                this.IMode = IMode;
            }

            public int getUiCameraID() {
                return UiCameraID;
            }

            public void setUiCameraID(int UiCameraID) {
                this.UiCameraID = UiCameraID;
            }

            /**
             * Reads in exactly the order writeToParcel writes: four strings, then IMode and
             * UiCameraID. Adding or moving a field on one side without the other shifts every
             * later value.
             */
            protected DeviceInfo(Parcel in) {
                PzDDNSName = in.readString();
                PzDDNSService = in.readString();
                PzUserName = in.readString();
                PzPassword = in.readString();
                IMode = in.readInt();
                UiCameraID = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This is the order the Parcel constructor relies on. Strings may be null, since
                // writeString accepts null and readString gives it back.
                dest.writeString(PzDDNSName);
                dest.writeString(PzDDNSService);
                dest.writeString(PzUserName);
                dest.writeString(PzPassword);
                dest.writeInt(IMode);
                dest.writeInt(UiCameraID);
            }

            @Override
            public int describeContents() {
                // 0 because nothing written here is a file descriptor.
                return 0;
            }

            /**
             * Android finds a Parcelable's creator by this exact public static field name; without
             * it the SD_DEVICE_INFO extra could not be read back.
             */
            public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
                @Override
                public DeviceInfo createFromParcel(Parcel in) {
                    return new DeviceInfo(in);
                }

                @Override
                public DeviceInfo[] newArray(int size) {
                    // Used when an array of these is unparceled; the slots start out null.
                    return new DeviceInfo[size];
                }
            };
        }
    }
}
