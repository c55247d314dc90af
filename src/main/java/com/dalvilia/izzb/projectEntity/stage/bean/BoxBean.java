/*
 * Pairs a date label with a checked flag, both given to the constructor and changeable through
 * setters.
 */
package com.dalvilia.izzb.projectEntity.stage.bean;

public class BoxBean {
    private String dateText;


    private boolean check;


    public BoxBean(String dateText, boolean check) {
        this.dateText = dateText;

        this.check = check;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
