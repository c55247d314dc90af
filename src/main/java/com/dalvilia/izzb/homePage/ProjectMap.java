/*
 * Carries one project's map data (name, address, style, layout, area, state and two coordinate
 * strings) between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same order
 * to rebuild the object.
 */
package com.dalvilia.izzb.homePage;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectMap implements Parcelable {

    private int ProjectID;
    private String PropertyName;
    private String ProjectName;
    private String PropertyAddress;
    private String ProjectStyle;
    private String HouseType;
    private int HouseArea;
    private int state;
    /**
     * Coordinates are kept as strings, exactly as set; nothing in this class parses or validates
     * them.
     */
    private String AddressX;
    private String AddressY;

    public int getProjectID() {
        return ProjectID;
    }

    public void setProjectID(int ProjectID) {
        this.ProjectID = ProjectID;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String PropertyName) {
        this.PropertyName = PropertyName;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getPropertyAddress() {
        return PropertyAddress;
    }

    public void setPropertyAddress(String PropertyAddress) {
        this.PropertyAddress = PropertyAddress;
    }

    public String getProjectStyle() {
        return ProjectStyle;
    }

    public void setProjectStyle(String ProjectStyle) {
        this.ProjectStyle = ProjectStyle;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String HouseType) {
        this.HouseType = HouseType;
    }

    public int getHouseArea() {
        return HouseArea;
    }

    public void setHouseArea(int HouseArea) {
        this.HouseArea = HouseArea;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAddressX() {
        return AddressX;
    }

    public void setAddressX(String AddressX) {
        this.AddressX = AddressX;
    }

    public String getAddressY() {
        return AddressY;
    }

    public void setAddressY(String AddressY) {
        this.AddressY = AddressY;
    }


    /**
     * Zero means the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is a contract with the Parcel constructor below; adding, removing
     * or reordering a field on one side only would shift every later read. Null strings pass
     * through writeString and come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.ProjectID);
        dest.writeString(this.PropertyName);
        dest.writeString(this.ProjectName);
        dest.writeString(this.PropertyAddress);
        dest.writeString(this.ProjectStyle);
        dest.writeString(this.HouseType);
        dest.writeInt(this.HouseArea);
        dest.writeInt(this.state);
        dest.writeString(this.AddressX);
        dest.writeString(this.AddressY);
    }

    /**
     * Empty instance for filling through the setters; ints start at zero and strings at null.
     */
    public ProjectMap() {
    }

    /**
     * Reads ints and strings in exactly the order writeToParcel wrote them.
     */
    protected ProjectMap(Parcel in) {
        this.ProjectID = in.readInt();
        this.PropertyName = in.readString();
        this.ProjectName = in.readString();
        this.PropertyAddress = in.readString();
        this.ProjectStyle = in.readString();
        this.HouseType = in.readString();
        this.HouseArea = in.readInt();
        this.state = in.readInt();
        this.AddressX = in.readString();
        this.AddressY = in.readString();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances from a Parcel;
     * newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ProjectMap> CREATOR = new Parcelable.Creator<ProjectMap>() {
        @Override
        public ProjectMap createFromParcel(Parcel source) {
            return new ProjectMap(source);
        }

        @Override
        public ProjectMap[] newArray(int size) {
            return new ProjectMap[size];
        }
    };
}
