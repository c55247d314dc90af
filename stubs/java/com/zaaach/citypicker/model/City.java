// Stand-in for CityPicker 1.x (com.zaaach, customised, not served): a searchable list of cities that returns the picked one with its area code.
package com.zaaach.citypicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A city: name, pinyin and its administrative area code (e.g. 500100). */
public class City implements Parcelable {

    private String name;
    private String pinyin;
    private String AACode;

    public City(String name, String pinyin, String AACode) {
        this.name = name;
        this.pinyin = pinyin;
        this.AACode = AACode;
    }

    protected City(Parcel in) {
        name = in.readString();
        pinyin = in.readString();
        AACode = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getAACode() {
        return AACode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pinyin);
        dest.writeString(AACode);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public String toString() {
        return name;
    }
}
