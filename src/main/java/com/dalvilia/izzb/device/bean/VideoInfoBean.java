/*
 * Holds status readings for a device's cellular link and connection. Its String getters turn a
 * null field into "" on read while leaving the field itself null. Three extra methods,
 * getRssiString, getSocketHandleString and getOtString, map raw codes to Chinese display labels.
 * getSimStatusString only renders the number as text.
 */
package com.dalvilia.izzb.device.bean;

public class VideoInfoBean {
    // rssi: Received Signal Strength Indication (99: unknown)
    // imsi：International Mobile Subscriber Identity
    // ber: Bit error rate
    // flowTotal: sim total
    // flowLeft: sim left
    // ot: operator code (CM / CU / CT)

    private String time;

    private String uuid;

    /**
     * rssi defaults to 0 when never set, and getRssiString reports 0 as the worst label, not as
     * unknown.
     */
    private int rssi;
    private int ber;
    private String imsi;
    private int simStatus;
    /**
     * Stored as given. Nothing checks that flowLeft stays within flowTotal.
     */
    private double flowTotal;
    private double flowLeft;
    private String msisdn;
    private String iccid;
    private String version;
    private int socketHandle;
    private String ot;
    private String tutkId;
    private String did;
    private String mac;

    public String getTime() {
        // Converts null to "" only on read. The field stays null, so the setter still accepts
        // null.
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUuid() {
        return uuid == null ? "" : uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Maps the reading by range: 0 gives the worst label, 1 the next, 2 to 15 a middle one, 16 to
     * 30 good, 31 best, and 99 unknown.
     */
    public String getRssiString() {

        if (rssi == 0) {
            return "极差";
        } else if (rssi == 1) {
            return "差";
        } else if (rssi > 1 && rssi <= 15) {
            return "一般";
        } else if (rssi > 15 && rssi <= 30) {
            return "好";
        } else if (rssi == 31) {
            return "极好";
        } else if (rssi == 99) {
            return "未知";
        }

        // Any other value, such as a negative number, 32 to 98, or above 99, is returned as plain
        // decimal text. For example, 50 becomes "50".
        return rssi + "";
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getBer() {
        return ber;
    }

    public void setBer(int ber) {
        this.ber = ber;
    }

    public String getImsi() {
        return imsi == null ? "" : imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public int getSimStatus() {
        return simStatus;
    }

    public String getSimStatusString() {
        // There is no label mapping here: a status of 2 simply becomes "2".
        return simStatus + "";
    }

    public void setSimStatus(int simStatus) {
        this.simStatus = simStatus;
    }

    public double getFlowTotal() {
        return flowTotal;
    }

    public void setFlowTotal(double flowTotal) {
        this.flowTotal = flowTotal;
    }

    public double getFlowLeft() {
        return flowLeft;
    }

    public void setFlowLeft(double flowLeft) {
        this.flowLeft = flowLeft;
    }

    public String getMsisdn() {
        return msisdn == null ? "" : msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getIccid() {
        return iccid == null ? "" : iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getVersion() {
        return version == null ? "" : version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSocketHandle() {
        return socketHandle;
    }

    public String getSocketHandleString() {
        // Only a handle above 0 counts as online. 0, including the unset default, and negative
        // values read as offline.
        return socketHandle > 0 ? "在线" : "离线";
    }

    public void setSocketHandle(int socketHandle) {
        this.socketHandle = socketHandle;
    }

    public String getOt() {
        return ot == null ? "" : ot;
    }

    public String getOtString() {
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (ot == null) {
            return "";
        }

        // Matching is exact and case-sensitive: "cm" or " CM" falls to default and is returned
        // unchanged.
        switch (ot) {
            case "CM":
                return "移动";
            case "CU":
                return "联通";
            case "CT":
                return "电信";
            default:
                return ot;
        }
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getTutkId() {
        return tutkId == null ? "" : tutkId;
    }

    public void setTutkId(String tutkId) {
        this.tutkId = tutkId;
    }

    public String getDid() {
        return did == null ? "" : did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getMac() {
        return mac == null ? "" : mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
