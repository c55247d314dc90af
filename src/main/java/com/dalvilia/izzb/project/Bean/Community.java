/*
 * Holds a paged set of community records: an OK flag and a Message that carries a RecordCount and
 * a Data list of DataBean entries. A caller reads isOK, then walks getMessage().getData(). Every
 * getter returns the stored reference, so the Message and its Data list stay null until their
 * setters run. Most DataBean accessors are plain get/set pairs. getCommunityName,
 * getCommunityAddress and getCity instead turn a null field into "", so text built from those
 * three never shows "null".
 */
package com.dalvilia.izzb.project.Bean;

import java.util.List;

public class Community {

    /**
     * Null until setMessage runs, so getMessage().getData() needs a null check on the Message
     * first.
     */
    private MessageBean Message;
    /**
     * Defaults to false until setOK is called.
     */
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

    /**
     * Pairs a total RecordCount with the Data list of entries. RecordCount is stored on its own
     * and is not derived from Data.size(), so the two can differ. For example, RecordCount 40 can
     * sit beside a Data list of 10 entries.
     */
    public static class MessageBean {

        private int RecordCount;
        /**
         * Stored and returned by reference with no copy, and null until setData runs.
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

        /**
         * One community record. The int and double fields read 0 until set, and the String fields
         * read null.
         */
        public static class DataBean {

                private String Remark;
                private String CommunityAddress;
                private int CommunityID;
                private int ROWID;
            private int MerchantID;
            private String CommunityName;
            private String CovertPath;
            private String AddTime;
            private String Province;
            private String City;
            private String District;
            /**
             * AddressX and AddressY are doubles here, while OpenRegion.MessageBean keeps its
             * coordinates as Strings. Moving a value between the two classes needs a parse or a
             * format.
             */
            private double AddressX;
            private double AddressY;
            private String CityCode;
            private String DistrictCode;
            private String ProvinceCode;

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getCommunityID() {
                return CommunityID;
            }

            public void setCommunityID(int CommunityID) {
                this.CommunityID = CommunityID;
            }

            public String getCovertPath() {
                return CovertPath;
            }

            public void setCovertPath(String covertPath) {
                CovertPath = covertPath;
            }

            public String getCommunityName() {
                // Null maps to "", so a caller can concatenate or call length() without a null
                // check. An empty name and an absent one look the same to the caller.
                return CommunityName == null ? "" : CommunityName;
            }

            public void setCommunityName(String communityName) {
                CommunityName = communityName;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int merchantID) {
                MerchantID = merchantID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String addTime) {
                AddTime = addTime;
            }


            public String getCommunityAddress() {
                // Uses the same null-to-"" rule as getCommunityName.
                return CommunityAddress == null ? "" : CommunityAddress;
            }

            public void setCommunityAddress(String communityAddress) {
                CommunityAddress = communityAddress;
            }

            public String getProvinceCode() {
                return ProvinceCode;
            }

            public void setProvinceCode(String provinceCode) {
                ProvinceCode = provinceCode;
            }

            public String getCityCode() {
                return CityCode;
            }

            public void setCityCode(String cityCode) {
                CityCode = cityCode;
            }

            public String getDistrictCode() {
                return DistrictCode;
            }

            public void setDistrictCode(String districtCode) {
                DistrictCode = districtCode;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }

            /**
             * City is the only one of the three region names with the null-to-"" fallback, so
             * getProvince and getDistrict can still return null.
             */
            public String getCity() {
                return City == null ? "":City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getDistrict() {
                return District;
            }

            public void setDistrict(String District) {
                this.District = District;
            }

            public double getAddressX() {
                return AddressX;
            }

            public void setAddressX(double AddressX) {
                this.AddressX = AddressX;
            }

            public double getAddressY() {
                return AddressY;
            }

            public void setAddressY(double AddressY) {
                this.AddressY = AddressY;
            }
            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }
        }
    }
}
