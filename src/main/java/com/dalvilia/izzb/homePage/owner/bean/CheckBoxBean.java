/*
 * Holds one checked flag that starts false until setCheckd changes it.
 */
package com.dalvilia.izzb.homePage.owner.bean;

public class CheckBoxBean {
    private boolean IsCheckd;

    public boolean isCheckd() {
        return IsCheckd;
    }

    public void setCheckd(boolean checkd) {
        IsCheckd = checkd;
    }
}
