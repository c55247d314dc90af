package com.dalvilia.izzb.beans;

import org.litepal.crud.DataSupport;

/**
 * An account that signed in on this device, kept so the sign-in form can offer it again.
 */
public class AutoFillInUser extends DataSupport {
    private long id;
    private long time;
    private String userName;
    private String logo;
    private String userTypeName;

    public AutoFillInUser() {
    }

    public AutoFillInUser(long time, String userName, String logo, String userTypeName) {
        this.time = time;
        this.userName = userName;
        this.logo = logo;
        this.userTypeName = userTypeName;
    }

    public long getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getLogo() {
        return logo;
    }

    public String getUserTypeName() {
        return userTypeName;
    }

    /** The account name: the suggestion list shows it, and picking a suggestion puts it in the field. */
    @Override
    public String toString() {
        return userName;
    }
}
