/*
 * Models a daily sign-in response: an OK flag plus a Message holding a record count, a work-time
 * label and a list of per-sign records. Several DataBean getters store an empty string in place of
 * null when they read a field, so a getter call can change what later reads see. getSignImg passes
 * the picture text on only when it looks like a JSON array. getSignImgList parses that text into a
 * list and keeps a non-empty result. getSignTimeShort cuts the time part out of a date-time value
 * for display.
 */
package com.dalvilia.izzb.checkIn.Bean;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class CheckInDaily {

    /**
     * Null until set; callers reading Message or its Data get no substitute value.
     */
    private MessageBean Message;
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
         * RecordCount : 4
         * WorkTime : 每天 07:00
         */

        private int RecordCount;
        private String WorkTime;
        /**
         * Returned as stored, so it stays null when the response carries no Data.
         */
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        public String getWorkTime() {
            // The same fixed label prefix is returned in both branches. A WorkTime of 07:00 yields
            // the label followed by 07:00, and null yields just the label, so the result is never
            // null.
            if(WorkTime==null)return  "签到时间: ";
            return "签到时间: "+WorkTime;
        }

        public void setWorkTime(String WorkTime) {
            this.WorkTime = WorkTime;
        }

        public static class DataBean {
            /**
             * ROWID : 77
             * SignID : 80
             * Device : xiaomi5
             * SignTime : 2018-06-22 07:13:17
             * Content :
             * UserID : 1357
             * ProjectID : 0
             * ProjectName :
             * AttendanceType : 1
             * SignSettingID : 0
             * SignSettingName :
             * GotoWorkTime : 06:43:00
             * GoOffWorkTime : 07:43:00
             * Address :
             * AddressX : 115.576959.0
             * AddressY : 23.0509
             * SignType : 0
             * SignImg : upload/报账单/image_20180622088.png
             * AttendanceCode : 2
             */

            private int ROWID;
            private int SignID;
            private int MerchantID;
            private String Device;
            private String SignTime;
            private String Content;
            private int UserID;
            private int ProjectID;
            private String ProjectName;
            private int AttendanceType;
            private int SignSettingID;
            private String SignSettingName;
            private String GotoWorkTime;
            private String GoOffWorkTime;
            private String Address;
            /**
             * Boxed Double, unlike the primitive doubles in CheckIn, so a missing coordinate stays
             * null. Unboxing it in a caller would throw NullPointerException.
             */
            private Double AddressX;
            private Double AddressY;
            private int SignType;
            private int AttendanceStatus;

            private String DistancePosition;
            private String SignImg;
            private int AttendanceCode;
            private String UserName;
            private String Logo;
            /**
             * Starts as an empty list, so the first getSignImgList call takes the parse-on-empty
             * path rather than the null branch.
             */
            private List<String>SignImgList=new ArrayList<>();
            /**
             * Parses SignImg only while the list is empty and the text contains a bracket and is
             * longer than five characters. Once a non-empty list is cached, later setSignImg calls do not change
             * it. An empty parse result is parsed again on the next call.
             */
            public List<String>  getSignImgList(){
                if(SignImgList!=null){
                    if(SignImgList.isEmpty()){
                        // Example: a stored SignImg holding a bare path with no brackets is
                        // reported as "" by getSignImg, so this length test fails and the empty
                        // list is returned. Parse errors are not caught here and reach the caller.
                        if(getSignImg().length()>5)
                            SignImgList= JSON.parseArray(getSignImg(), String.class);
                    }
                }else {
                    // Reached only when SignImgList is null, which the field initialiser does not
                    // produce. Here the text is parsed without the length check.
                    SignImgList= JSON.parseArray(getSignImg(), String.class);
                }
                 return SignImgList;
            }
            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getSignID() {
                return SignID;
            }

            public void setSignID(int SignID) {
                this.SignID = SignID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getDevice() {
                return Device;
            }

            public void setDevice(String Device) {
                this.Device = Device;
            }

            public String getSignTime() {
                // Writes "" back into the field, so after this call the value is no longer null.
                if (SignTime==null)SignTime="";
                return SignTime;
            }
            public String getSignTimeShort() {
                // A null value is replaced in the field by a placeholder made of two U+3000
                // ideographic spaces around one ASCII space. Splitting it gives two parts, and the
                // second, a single ideographic space, is returned. Because the field is changed, a
                // later getSignTime returns this placeholder rather than "".
                if (SignTime==null)SignTime="\u3000 \u3000";
                // Splits on a single ASCII space. A date-time value yields date and time parts,
                // but a value with two spaces in a row yields an empty second part, and that empty
                // string is what gets returned.
                String[]data=SignTime.split(" ");

                // time part of "date time"; values without a space are returned as they are
                return data.length>1?data[1]:SignTime;
            }
            public void setSignTime(String SignTime) {
                this.SignTime = SignTime;
            }

            public String getContent() {
                // Same null-to-empty write-back as getSignTime; getProjectName and getAddress
                // below follow the same pattern.
                if (Content == null)Content = "";
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public int getProjectID() {
                return ProjectID;
            }

            public void setProjectID(int ProjectID) {
                this.ProjectID = ProjectID;
            }

            public String getProjectName() {
                if (ProjectName == null)ProjectName = "";
                return ProjectName;
            }

            public void setProjectName(String ProjectName) {
                this.ProjectName = ProjectName;
            }

            public int getSignSettingID() {
                return SignSettingID;
            }

            public void setSignSettingID(int SignSettingID) {
                this.SignSettingID = SignSettingID;
            }

            public String getSignSettingName() {
                return SignSettingName;
            }

            public void setSignSettingName(String SignSettingName) {
                this.SignSettingName = SignSettingName;
            }

            public String getGotoWorkTime() {
                return GotoWorkTime;
            }

            public void setGotoWorkTime(String GotoWorkTime) {
                this.GotoWorkTime = GotoWorkTime;
            }

            public String getGoOffWorkTime() {
                return GoOffWorkTime;
            }

            public void setGoOffWorkTime(String GoOffWorkTime) {
                this.GoOffWorkTime = GoOffWorkTime;
            }

            public String getAddress() {
                if (Address == null)Address = "";
                return Address;
            }

            public void setAddress(String Address) {
                this.Address = Address;
            }

            public Double getAddressX() {
                return AddressX;
            }

            public void setAddressX(Double AddressX) {
                this.AddressX = AddressX;
            }

            public Double getAddressY() {
                return AddressY;
            }

            public void setAddressY(Double AddressY) {
                this.AddressY = AddressY;
            }

            public int getSignType() {
                return SignType;
            }

            public void setSignType(int SignType) {
                this.SignType = SignType;
            }

            public int getAttendanceType() {
                return AttendanceType;
            }

            public void setAttendanceType(int attendanceType) {
                AttendanceType = attendanceType;
            }

            public int getAttendanceStatus() {
                return AttendanceStatus;
            }

            public void setAttendanceStatus(int attendanceStatus) {
                AttendanceStatus = attendanceStatus;
            }

            public String getDistancePosition() {
                return DistancePosition;
            }

            public void setDistancePosition(String distancePosition) {
                DistancePosition = distancePosition;
            }

            public String getSignImg() {
                if (SignImg==null){
                    return  "";
                }else {
                    // Either bracket is enough. A value such as ["a.png"] passes, while a bare
                    // path such as upload/a.png is reported as "", which keeps getSignImgList from
                    // parsing it.
                    if(SignImg.contains("[")||SignImg.contains("]"))
                        return SignImg;
                    else
                        return "";
                }
            }

            public void setSignImg(String SignImg) {
                this.SignImg = SignImg;
            }

            public int getAttendanceCode() {
                return AttendanceCode;
            }

            public void setAttendanceCode(int AttendanceCode) {
                this.AttendanceCode = AttendanceCode;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getLogo() {
                return Logo;
            }

            public void setLogo(String Logo) {
                this.Logo = Logo;
            }
        }
    }
}
