/*
 * Holds one sign-in record as plain properties, most read and written through simple getter/setter
 * pairs. The picture list is stored as raw JSON array text in SignImg. getSignImgString returns
 * that text unchanged, while getSignImg parses it into a list of strings on every call and falls
 * back to an empty list. SignImg_list only keeps the latest parse result and has no accessor of
 * its own.
 */
package com.dalvilia.izzb.checkIn.Bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CheckIn {

    /**
     * ROWID : 23
     * SignID : 25
     * Content : 执勤
     * UserID : 1189
     * ProjectID : 96
     * ProjectName : 测试考勤
     * Address :
     * AddressX : 0
     * AddressY : 0
     * SignImg : ["upload/报账单/image_201712007.png"]
     */

    private int ROWID;
    private int SignID;
    private int MerchantID;
    private String SignTime;
    private String Content;
    private int UserID;
    private int ProjectID;
    private String ProjectName;
    private String Address;
    /**
     * AddressX and AddressY are primitive doubles, so a record that never sets them reads as 0.0
     * rather than null, matching the zero coordinates in the sample above.
     */
    private double AddressX;
    private double AddressY;
    private int SignType;
    private String SignImg;
    private String UserName;
    private String Logo;
    /**
     * Replaced on every getSignImg call, so edits made to a returned list are lost the next time
     * the list is rebuilt from SignImg.
     */
    private List<String> SignImg_list;

    public int getROWID() {
        return ROWID;
    }

    public void setROWID(int ROWID) {
        this.ROWID = ROWID;
    }

    public int getSignID() {
        return SignID;
    }

    public void setSignID(int signID) {
        SignID = signID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public String getSignTime() {
        return SignTime;
    }

    public void setSignTime(String signTime) {
        SignTime = signTime;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int projectID) {
        ProjectID = projectID;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getAddressX() {
        return AddressX;
    }

    public void setAddressX(double addressX) {
        AddressX = addressX;
    }

    public double getAddressY() {
        return AddressY;
    }

    public void setAddressY(double addressY) {
        AddressY = addressY;
    }

    public int getSignType() {
        return SignType;
    }

    public void setSignType(int signType) {
        SignType = signType;
    }

    public String getSignImgString() {
        return SignImg;
    }

    public List<String> getSignImg() {
        // Null or zero-length text gives a new empty list without calling the parser.
        if (SignImg == null || SignImg.length() <= 0)
            SignImg_list = new ArrayList<>();
        else {
            try {
                // Text holding a one-element JSON array of a path becomes a one-element list;
                // anything the parser rejects lands in the catch below.
                SignImg_list = JSON.parseArray(SignImg, String.class);
            } catch (Exception e) {
                // A malformed value yields an empty list instead of an exception, so callers can
                // iterate the result without a null or error check.
                SignImg_list = new ArrayList<>();
            }

        }
        return SignImg_list;
    }

    public void setSignImg(String signImg) {
        SignImg = signImg;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }
}
