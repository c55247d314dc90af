// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device service, not served): one camera of the account.
package com.selvenex.ipcam;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private final String id;
    private final String title;
    private final String ddnsname;
    private final String homeinfo;
    private final int status;

    public VideoInfo(String id, String title, String ddnsname, String homeinfo, int status) {
        this.id = id;
        this.title = title;
        this.ddnsname = ddnsname;
        this.homeinfo = homeinfo;
        this.status = status;
    }

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getDdnsname() { return ddnsname; }

    public String getHomeinfo() { return homeinfo; }

    /** 0 offline, else online. */
    public int getStatus() { return status; }
}
