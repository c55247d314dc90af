/*
 * Holds one viewer entry, made of an ID, a ProjectID, a NickName and a Logo string, and copies it
 * through an Android Parcel. The protected Parcel constructor reads the fields back in the same
 * order that writeToParcel writes them, and CREATOR hands that constructor to the platform.
 */
package com.dalvilia.izzb.homePage.site.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SiteFansBean implements Parcelable {

    private int ID;
    private int ProjectID;
    private String NickName;
    private String Logo;

    /**
     * The public no-argument constructor lets JSON.parseArray in SiteSelectionBean.DataBean create
     * instances before it fills their fields.
     */
    public SiteFansBean() {

    }

    protected SiteFansBean(Parcel in) {
        ID = in.readInt();
        ProjectID = in.readInt();
        NickName = in.readString();
        Logo = in.readString();
    }


    public static final Creator<SiteFansBean> CREATOR = new Creator<SiteFansBean>() {
        @Override
        public SiteFansBean createFromParcel(Parcel in) {
            return new SiteFansBean(in);
        }

        @Override
        public SiteFansBean[] newArray(int size) {
            return new SiteFansBean[size];
        }
    };

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: int, int, string, string. Swapping two
        // writes would put values into the wrong fields.
        dest.writeInt(ID);
        dest.writeInt(ProjectID);
        dest.writeString(NickName);
        dest.writeString(Logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
