/*
 * Models a community list reply. An outer object carries an OK flag and a Message; the Message
 * carries a record count, a city code and a list of DataBean rows; each row holds one community's
 * ids, names, region codes and names, address text and two coordinates. Only DataBean implements
 * Parcelable, so single rows can go into an Android Parcel but the outer wrappers cannot. A row is
 * rebuilt from a Parcel by reading its fields back in exactly the order writeToParcel wrote them.
 */
package com.dalvilia.izzb.community.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level wrapper. Message starts as null and OK as false until the setters run, so callers
 * should check isOK() and null before reading Message.
 */
public class CommunityListBean {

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

    /**
     * Payload of the reply. Data stays null if it is never set. Nothing here ties RecordCount to
     * Data.size(), so the two can differ: a count of 40 can sit beside 20 rows.
     */
    public static class MessageBean {

        private int RecordCount;
        private String CityCode;
        private List<DataBean> Data;

        public int getRecordCount() {
            return RecordCount;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * One community row with a hand-written Parcelable. Any field added here must also be
         * written in writeToParcel and read in the Parcel constructor at the same position, or it
         * is lost when the row crosses a Parcel.
         */
        public static class DataBean implements Parcelable {

            private int ROWID;
            private int CommunityID;
            private String CovertPath;
            private String CommunityName;
            private int MerchantID;
            private String AddTime;
            private String CommunityAddress;
            private String ProvinceCode;
            private String CityCode;
            private String DistrictCode;
            private String Province;
            private String City;
            private String District;
            /**
             * Both coordinates pass through writeDouble and readDouble, so they keep full double
             * precision across a Parcel. They read 0.0 until set.
             */
            private double AddressX;
            private double AddressY;
            private String Remark;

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

            public void setCovertPath(String CovertPath) {
                this.CovertPath = CovertPath;
            }

            public String getCommunityName() {
                return CommunityName;
            }

            public void setCommunityName(String CommunityName) {
                this.CommunityName = CommunityName;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public String getAddTime() {
                return AddTime;
            }

            public void setAddTime(String AddTime) {
                this.AddTime = AddTime;
            }

            public String getCommunityAddress() {
                return CommunityAddress;
            }

            public void setCommunityAddress(String CommunityAddress) {
                this.CommunityAddress = CommunityAddress;
            }

            public String getProvinceCode() {
                return ProvinceCode;
            }

            public void setProvinceCode(String ProvinceCode) {
                this.ProvinceCode = ProvinceCode;
            }

            public String getCityCode() {
                return CityCode;
            }

            public void setCityCode(String CityCode) {
                this.CityCode = CityCode;
            }

            public String getDistrictCode() {
                return DistrictCode;
            }

            public void setDistrictCode(String DistrictCode) {
                this.DistrictCode = DistrictCode;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }

            public String getCity() {
                return City;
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

            /**
             * Returns 0 because no field is a file descriptor; Parcelable uses this bit mask only
             * to flag such content.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all 16 fields in declaration order, as 3 ints, 11 strings and 2 doubles, and
             * ignores flags. A Parcel stores values by position with no names, so this sequence is
             * the whole format. A null string is written as null and reads back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.ROWID);
                dest.writeInt(this.CommunityID);
                dest.writeString(this.CovertPath);
                dest.writeString(this.CommunityName);
                dest.writeInt(this.MerchantID);
                dest.writeString(this.AddTime);
                dest.writeString(this.CommunityAddress);
                dest.writeString(this.ProvinceCode);
                dest.writeString(this.CityCode);
                dest.writeString(this.DistrictCode);
                dest.writeString(this.Province);
                dest.writeString(this.City);
                dest.writeString(this.District);
                dest.writeDouble(this.AddressX);
                dest.writeDouble(this.AddressY);
                dest.writeString(this.Remark);
            }

            /**
             * Leaves every field at its default (0, null or 0.0), for code that fills a row
             * through the setters.
             */
            public DataBean() {
            }

            /**
             * Reads in the same sequence writeToParcel used. Swapping two string reads, such as
             * CityCode and DistrictCode, would quietly put each code in the other's field.
             * Swapping reads of different types would misalign every read that follows.
             */
            protected DataBean(Parcel in) {
                this.ROWID = in.readInt();
                this.CommunityID = in.readInt();
                this.CovertPath = in.readString();
                this.CommunityName = in.readString();
                this.MerchantID = in.readInt();
                this.AddTime = in.readString();
                this.CommunityAddress = in.readString();
                this.ProvinceCode = in.readString();
                this.CityCode = in.readString();
                this.DistrictCode = in.readString();
                this.Province = in.readString();
                this.City = in.readString();
                this.District = in.readString();
                this.AddressX = in.readDouble();
                this.AddressY = in.readDouble();
                this.Remark = in.readString();
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild DataBean
             * objects from a Parcel. createFromParcel hands the Parcel to the protected
             * constructor.
             */
            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    // Returns an array of the requested size with every slot null, for use when a
                    // Parcel holds an array of rows.
                    return new DataBean[size];
                }
            };
        }
    }
}
