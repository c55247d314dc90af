// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device, not served): a camera's alarm setting,
// a status (-1 off, 0 on, 1 on by schedule) and a week of hourly schedule slots.
package com.selvenex.ipcam;

import java.io.Serializable;

public class AlarmConfig implements Serializable {
    private int status;
    private final boolean[][] schedule = new boolean[7][24];

    public AlarmConfig(int status) {
        this.status = status;
    }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public boolean isScheduled(int day, int hour) { return schedule[day][hour]; }

    public void setScheduled(int day, int hour, boolean on) { schedule[day][hour] = on; }
}
