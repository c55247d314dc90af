// Stand-in for the TUTK IOTC camera SDK (device, native, not served): a Wi-Fi network the camera sees.
package com.tutk.IOTC;

public class APInfo {
    private final String ssid;

    public APInfo(String ssid) {
        this.ssid = ssid;
    }

    public String getSsid() {
        return ssid;
    }
}
