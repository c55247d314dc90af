/*
 * Holds one trip entry as a content string, a string ID and an integer type ID, with plain
 * accessors and no conversion or defaults.
 */
package com.dalvilia.izzb.homePage.Bean;

public class MyTrip {
    private String Content;
    private String ID;
    private int TypeID;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
