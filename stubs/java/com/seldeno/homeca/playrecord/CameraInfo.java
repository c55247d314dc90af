// Stand-in for the camera SDK of com.seldeno.homeca (device + vendor service, not served): the camera a
// fetcher talks to. ProjectVideoActivity, SdRecordFileActivity, VideoPlayBackActivity and the
// RemoteRecord screens all use this one class.
package com.seldeno.homeca.playrecord;

import java.io.Serializable;
import java.util.Date;

public class CameraInfo implements Serializable {
    private String camerain;
    private String cameraserverurl;
    private String camerasn;
    private String equipadmin;
    private String equippass;
    private Date activedate;
    private Date deactivedate;

    public String getCamerain() { return camerain; }

    public void setCamerain(String camerain) { this.camerain = camerain; }

    public void setCameraserverurl(String cameraserverurl) { this.cameraserverurl = cameraserverurl; }

    public void setCamerasn(String camerasn) { this.camerasn = camerasn; }

    public void setEquipadmin(String equipadmin) { this.equipadmin = equipadmin; }

    public void setEquippass(String equippass) { this.equippass = equippass; }

    public void setActivedate(Date activedate) { this.activedate = activedate; }

    public void setDeactivedate(Date deactivedate) { this.deactivedate = deactivedate; }
}
