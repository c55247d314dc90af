/*
 * Serializable record of the values a picture is to be updated with: its ID, three type IDs, an
 * order index and a description. CasePictureDataBean.checkEdit fills every field except
 * OrderIndex, which must be set separately. getDescription returns "" for a null description.
 */
package com.dalvilia.izzb.cases.beans;

public class UpCasePicInfo implements java.io.Serializable {

    private int PictureID;
    private int SpaceTypeID;
    private int LocalTypeID;
    private int ColorTypeID;
    /**
     * Not set by checkEdit; it stays 0 unless setOrderIndex is called.
     */
    private int OrderIndex;
    private String Description;

    public int getPictureID() {
        return PictureID;
    }

    public void setPictureID(int pictureID) {
        PictureID = pictureID;
    }

    public int getSpaceTypeID() {
        return SpaceTypeID;
    }

    public void setSpaceTypeID(int spaceTypeID) {
        SpaceTypeID = spaceTypeID;
    }

    public int getLocalTypeID() {
        return LocalTypeID;
    }

    public void setLocalTypeID(int localTypeID) {
        LocalTypeID = localTypeID;
    }

    public int getColorTypeID() {
        return ColorTypeID;
    }

    public void setColorTypeID(int colorTypeID) {
        ColorTypeID = colorTypeID;
    }

    public String getDescription() {
        return Description == null ? "" : Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }
}
