// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device, not served): sends an alarm setting to a
// camera; the camera stand-in accepts it and records it in MediaFetch.COMMANDS.
package com.selvenex.ipcam;

import com.selvenex.ipcam.act.util.CC;

public class AlarmSet {
    private final VideoInfo info;

    private AlarmSet(VideoInfo info) {
        this.info = info;
    }

    /** Null when there is no camera to set. */
    public static AlarmSet getAlarmSet(VideoInfo info, CC.Config config) {
        return info == null ? null : new AlarmSet(info);
    }

    public boolean alarmSet(AlarmConfig config) {
        MediaFetch.COMMANDS.add("alarmSet " + info.getDdnsname() + " " + config.getStatus());
        return true;
    }
}
