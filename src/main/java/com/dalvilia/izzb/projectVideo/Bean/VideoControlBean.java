/*
 * Plain holder with one getter and setter per JSON key. Its five fields match those of DeviceInfo,
 * except that it has no PzDDNSName.
 */
package com.dalvilia.izzb.projectVideo.Bean;

/**
 * A device's ControlParameters JSON: how an SD camera is reached (DDNS service and account).
 */
public class VideoControlBean {

    private String PzDDNSService;
    private String PzUserName;
    private String PzPassword;
    /**
     * IMode and UiCameraID are ints, so until set they stay 0, the Java default.
     */
    private int IMode;
    private int UiCameraID;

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
}
