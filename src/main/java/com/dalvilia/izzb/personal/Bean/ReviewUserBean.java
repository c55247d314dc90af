/*
 * Carries a Level, UserID and UserName that can be passed through an Android Parcel, with
 * writeToParcel and the Parcel constructor as a matched pair that CREATOR ties together.
 */
package com.dalvilia.izzb.personal.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 审批人bean
 */

public class ReviewUserBean implements Parcelable {

    private int Level;
    private int UserID;
    private String UserName;

    public ReviewUserBean() {

    }


    public int getLevel() {


        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }




    /**
     * Reads in the exact order writeToParcel writes, two ints then a string; reordering either
     * side without the other shifts every value read back.
     */
    protected ReviewUserBean(Parcel in) {
        Level = in.readInt();
        UserID = in.readInt();
        UserName = in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Level);
        dest.writeInt(UserID);
        dest.writeString(UserName);
    }


    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to make typed arrays of the
     * requested size.
     */
    public static final Creator<ReviewUserBean> CREATOR = new Creator<ReviewUserBean>() {
        @Override
        public ReviewUserBean createFromParcel(Parcel in) {
            return new ReviewUserBean(in);
        }

        @Override
        public ReviewUserBean[] newArray(int size) {
            return new ReviewUserBean[size];
        }
    };
}
