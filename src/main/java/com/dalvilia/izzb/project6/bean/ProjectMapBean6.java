/*
 * Holds project results with location details: RecordCount plus a Data list of DataBean rows. Each
 * row gives a project's community, name, address, style, house type, area, state and a pair of
 * coordinate strings. Every member is a plain get/set property; nothing is parsed, checked or
 * derived here.
 */
package com.dalvilia.izzb.project6.bean;

import java.util.List;

public class ProjectMapBean6 {

    /**
     * Stored exactly as set; it is not derived from the size of Data.
     */
    private int RecordCount;
    private List<DataBean> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    public void setRecordCount(int recordCount) {
        RecordCount = recordCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One project row; the field names are capitalised and the accessors expose them under
     * ordinary bean names.
     */
    public static class DataBean {

        private int ProjectID;
        private String CommunityName;
        private String ProjectName;
        private String Address;
        private String Style;
        private String HouseType;
        private double Area;
        private int State;
        /**
         * The coordinates stay as strings. Any caller that places a project by position must parse
         * AddressX and AddressY itself and handle null or malformed text.
         */
        private String AddressX;
        private String AddressY;

        public int getProjectID() {
            return ProjectID;
        }

        public void setProjectID(int projectID) {
            ProjectID = projectID;
        }

        public String getCommunityName() {
            return CommunityName;
        }

        public void setCommunityName(String communityName) {
            CommunityName = communityName;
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

        public String getStyle() {
            return Style;
        }

        public void setStyle(String style) {
            Style = style;
        }

        public String getHouseType() {
            return HouseType;
        }

        public void setHouseType(String houseType) {
            HouseType = houseType;
        }

        public double getArea() {
            return Area;
        }

        public void setArea(double area) {
            Area = area;
        }

        public int getState() {
            return State;
        }

        public void setState(int state) {
            State = state;
        }

        public String getAddressX() {
            return AddressX;
        }

        public void setAddressX(String addressX) {
            AddressX = addressX;
        }

        public String getAddressY() {
            return AddressY;
        }

        public void setAddressY(String addressY) {
            AddressY = addressY;
        }
    }
}
