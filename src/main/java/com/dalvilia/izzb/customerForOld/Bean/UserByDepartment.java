/*
 * Holds a department-user listing: a wrapper with a success flag and a Message that carries a
 * record count and a list of per-user rows. Each DataBean row combines identity fields with
 * tracking statistics, turns one chosen statistic into a label through getDesc, and can be passed
 * between Android components as a Parcelable. Only the identity fields travel through a Parcel:
 * writeToParcel writes them, and the Parcel constructor that CREATOR calls reads them back in the
 * same order.
 */
package com.dalvilia.izzb.customerForOld.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserByDepartment {

    /**
     * Filled through setMessage when JsonUtilsV3.getDepartmentUser maps a response element onto
     * this class; it stays null until then.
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
         * Stored as delivered and never computed from Data, so it can differ from Data.size().
         */
        private int RecordCount;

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

        public static class DataBean implements Parcelable {
            /**
             * Not written to the Parcel, so a row rebuilt from a Parcel has 0 here.
             */
            private int ROWID;
            private int MerchantID;
            private int UserID;
            private String UserTypeName;
            private String RemarkName;
            private String Mobile;
            private int DepartmentID;
            //    跟单的统计类
            private int NowProgressCount;
            private int TotalQdCount;//总跟单
            private float Zhl;//月转归率（报价员）
            private int NowMonthCount;//现阶段月已用量（统计未签单的）
            private String SuccessZhl;//转化率
            /**
             * Public, starts false and is not parcelled, so a selection mark is lost when a row
             * passes through a Parcel.
             */
            public boolean checked = false;

            /**
             * Reads in exactly the order writeToParcel writes: two ints, three strings, one int.
             * Adding a field means adding it at the same position in both methods, or later values
             * shift into the wrong fields. ROWID, the statistics and checked keep their defaults.
             */
            protected DataBean(Parcel p) {
                MerchantID = p.readInt();
                UserID = p.readInt();
                UserTypeName = p.readString();
                RemarkName = p.readString();
                Mobile = p.readString();
                DepartmentID = p.readInt();

            }

            /**
             * Lets JSON parsing create an empty row and then fill it through the setters.
             */
            public DataBean() {

            }

            /**
             * Picks one statistic by type. Types 1 and 2 show NowProgressCount, 3 and 4 show
             * NowMonthCount, and 5 and 6 show SuccessZhl; any other type returns the empty string.
             * For example, type 4 with NowMonthCount 7 yields "分配量:7". A null SuccessZhl is
             * concatenated as the text null.
             */
            public String getDesc(int type) {
                String desc = "";
                switch (type) {
                    case 1:
                    case 2:
                        desc = "跟踪量:" + NowProgressCount;
                        break;
                    case 3:
                    case 4:
                        desc = "分配量:" + NowMonthCount;
                        break;
                    case 5:
                    case 6:
                        desc = "转化率:" + SuccessZhl;
                        break;

                }
                return desc;

            }

            public int getROWID() {
                return ROWID;
            }

            public void setROWID(int ROWID) {
                this.ROWID = ROWID;
            }

            public int getMerchantID() {
                return MerchantID;
            }

            public void setMerchantID(int MerchantID) {
                this.MerchantID = MerchantID;
            }

            public int getUserID() {
                return UserID;
            }

            public void setUserID(int UserID) {
                this.UserID = UserID;
            }

            public String getUserTypeName() {
                return UserTypeName;
            }

            public void setUserTypeName(String UserTypeName) {
                this.UserTypeName = UserTypeName;
            }

            public String getRemarkName() {
                return RemarkName;
            }

            public void setRemarkName(String RemarkName) {
                this.RemarkName = RemarkName;
            }

            public String getMobile() {
                return Mobile;
            }

            public void setMobile(String Mobile) {
                this.Mobile = Mobile;
            }

            public int getDepartmentID() {
                return DepartmentID;
            }

            public void setDepartmentID(int DepartmentID) {
                this.DepartmentID = DepartmentID;
            }

            public int getNowProgressCount() {
                return NowProgressCount;
            }

            public void setNowProgressCount(int nowProgressCount) {
                NowProgressCount = nowProgressCount;
            }

            public int getNowMonthCount() {
                return NowMonthCount;
            }

            public void setNowMonthCount(int nowMonthCount) {
                NowMonthCount = nowMonthCount;
            }

            public int getTotalQdCount() {
                return TotalQdCount;
            }

            public void setTotalQdCount(int totalQdCount) {
                TotalQdCount = totalQdCount;
            }

            public float getZhl() {
                return Zhl;
            }

            public void setZhl(float zhl) {
                Zhl = zhl;
            }

            public String getSuccessZhl() {
                return SuccessZhl;
            }

            public void setSuccessZhl(String successZhl) {
                SuccessZhl = successZhl;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no special contents are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Writes only the six identity fields, and the flags argument i is ignored. The
                // Parcel constructor depends on this order.
                parcel.writeInt(MerchantID);
                parcel.writeInt(UserID);
                parcel.writeString(UserTypeName);
                parcel.writeString(RemarkName);
                parcel.writeString(Mobile);
                parcel.writeInt(DepartmentID);
            }

            /**
             * Android looks up this static CREATOR to rebuild rows and row arrays from a Parcel;
             * createFromParcel delegates to the Parcel constructor.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel p) {
                    return new DataBean(p);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
