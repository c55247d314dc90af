/*
 * Holds a name and two int values for one entry. The constructor sets all three together, and
 * setters replace them one at a time. Nothing checks the values, so a null name or any int is
 * stored as given.
 */
package com.dalvilia.izzb.homePage.Bean;

public class HomePageCustomerData {
    private String pushTypeName;
    private  int pushTypeImage;
    private  int pushTypeIconImage;

    /**
     * There is no no-argument form, so every instance starts with all three values supplied.
     */
    public HomePageCustomerData(String pushTypeName, int pushTypeImage, int pushTypeIconImage) {
        this.pushTypeName = pushTypeName;
        this.pushTypeImage = pushTypeImage;
        this.pushTypeIconImage = pushTypeIconImage;
    }

    public String getPushTypeName() {
        return pushTypeName;
    }

    public void setPushTypeName(String pushTypeName) {
        this.pushTypeName = pushTypeName;
    }

    public int getPushTypeImage() {
        return pushTypeImage;
    }

    public void setPushTypeImage(int pushTypeImage) {
        this.pushTypeImage = pushTypeImage;
    }

    public int getPushTypeIconImage() {
        return pushTypeIconImage;
    }

    public void setPushTypeIconImage(int pushTypeIconImage) {
        this.pushTypeIconImage = pushTypeIconImage;
    }
}
