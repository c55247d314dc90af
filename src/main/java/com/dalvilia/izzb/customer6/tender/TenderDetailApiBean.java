/*
 * Holds one tender record as plain fields with getters and setters, and swaps in display text for
 * a few blank values when they are read. Five getters (remark name, mobile, house type, style,
 * community address) never return null. Each of these defaults is produced on read only, so the
 * field keeps whatever the setter received. Every other getter returns the field unchanged, so
 * city, remark and the time strings can still come back null.
 */
package com.dalvilia.izzb.customer6.tender;

/**
 * Api接口实体类
 */
public class TenderDetailApiBean {
    private int id;
    private int tenderID;
    private int merchantID;
    /**
     * Times are kept as strings exactly as set; nothing here parses or checks their format.
     */
    private String addTime;
    private String description;//报名说明
    /**
     * Read through isChecked, while the other two flags use getIsCustomer and isIsRefund; code
     * calling these accessors must use the names as they stand.
     */
    private boolean checked;
    private String checkTime;


    /**
     * Price and area are floats, so a value such as 0.1 is stored only approximately.
     */
    private float price;
    private int status;
    private String statusRemark;

    private boolean isRefund;
    private String refundTime;
    private String remarkName;
    private String mobile;
    private String houseType;
    private String style;
    private String communityAddress;
    private float area;
    private String city;
    /**
     * Zero until set; nothing here keeps it in step with any list of messages.
     */
    private int messageCount;
    private String remark;
    private String decorationTypeName;
    private boolean isCustomer;// 是否是客户

    public boolean getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(boolean isCustomer) {
        this.isCustomer = isCustomer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTenderID() {
        return tenderID;
    }

    public void setTenderID(int tenderID) {
        this.tenderID = tenderID;
    }

    public int getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusRemark() {
        return statusRemark;
    }

    public void setStatusRemark(String statusRemark) {
        this.statusRemark = statusRemark;
    }

    public boolean isIsRefund() {
        return isRefund;
    }

    public void setIsRefund(boolean isRefund) {
        this.isRefund = isRefund;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getRemarkName() {
        // A null remark name reads as an empty string, while an empty one is returned as is;
        // setRemarkName(null) followed by getRemarkName() gives "" and the field itself stays
        // null.
        return remarkName == null ? "" : remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getMobile() {
        // Both null and empty count as missing, so setMobile("") and setMobile(null) each make
        // this return the fixed placeholder text. A string of spaces such as " " is returned
        // unchanged, because only isEmpty is checked.
        return mobile == null || mobile.isEmpty() ? "暂无号码" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHouseType() {
        // Same null-or-empty test as getMobile, with its own placeholder text.
        return houseType == null || houseType.isEmpty() ? "暂无类型" : houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getStyle() {
        // Same null-or-empty test, with a placeholder of its own.
        return style == null || style.isEmpty() ? "暂无风格" : style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getCommunityAddress() {
        // Same null-or-empty test; an address of spaces passes through unchanged.
        return communityAddress == null || communityAddress.isEmpty() ? "暂无地址" : communityAddress;
    }

    public void setCommunityAddress(String communityAddress) {
        this.communityAddress = communityAddress;
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public String getCity() {
        // No default here: an unset city comes back as null, so callers that display it need their
        // own check.
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDecorationTypeName() {
        return decorationTypeName;
    }

    public void setDecorationTypeName(String decorationTypeName) {
        this.decorationTypeName = decorationTypeName;
    }
}
