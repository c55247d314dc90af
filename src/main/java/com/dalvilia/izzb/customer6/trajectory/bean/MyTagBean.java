/*
 * Pairs a string tag id with a tag name; the trajectory beans' getTags methods build lists of
 * these from tag JSON.
 */
package com.dalvilia.izzb.customer6.trajectory.bean;

public class MyTagBean {
    private String TagID;
    private String TagName;

    public String getTagID() {
        return TagID;
    }

    public void setTagID(String tagID) {
        TagID = tagID;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }
}
