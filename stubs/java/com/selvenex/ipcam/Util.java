// Stand-in for the IP-camera SDK of com.selvenex.ipcam (the vendor's camera account service, not served):
// the account's cameras, their alarm settings and alarm records, kept in memory. The account has one
// camera, online; a camera raises an alarm when a stream starts while its alarm is on (status 0, or 1 with
// the hour scheduled), newest first.
package com.selvenex.ipcam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Util {
    private static final List<VideoInfo> CAMERAS = new ArrayList<>();
    private static final Map<String, AlarmConfig> ALARM_CONFIGS = new HashMap<>();
    private static final Map<String, List<String>> ALARMS = new HashMap<>();

    static {
        CAMERAS.add(new VideoInfo("1", "摄像头1", "camera1", "", 1));
    }

    /** Maps with "title" and "vi" (the VideoInfo), one per camera of the account. */
    public static synchronized List<Map<String, Object>> getVideoList(String ipPort, String serial, String filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (VideoInfo vi : CAMERAS) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", vi.getTitle());
            map.put("vi", vi);
            list.add(map);
        }
        return list;
    }

    public static synchronized AlarmConfig getAlarmConfig(String ipPort, String serial, String ddns) {
        AlarmConfig config = ALARM_CONFIGS.get(ddns);
        return config != null ? config : new AlarmConfig(-1);
    }

    public static synchronized boolean setAlarmConfig(String ipPort, String serial, String ddns, AlarmConfig config) {
        ALARM_CONFIGS.put(ddns, config);
        return true;
    }

    /** Fills list with page (1-based) of the camera's alarm records as maps with "show"; returns the total. */
    public static synchronized int getAlarmList(String ipPort, String ddns, List<Map<String, Object>> list, int page, int pageSize) {
        List<String> alarms = ALARMS.containsKey(ddns) ? ALARMS.get(ddns) : new ArrayList<String>();
        for (int i = (page - 1) * pageSize; i >= 0 && i < alarms.size() && i < page * pageSize; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("show", alarms.get(i));
            list.add(map);
        }
        return alarms.size();
    }

    /** The camera's stream began: its motion detection sees the picture change. */
    static synchronized void sessionStarted(String ddns) {
        AlarmConfig config = ALARM_CONFIGS.get(ddns);
        Calendar now = Calendar.getInstance();
        if (config == null || config.getStatus() < 0) return;
        // the schedule's days run from Monday (0)
        if (config.getStatus() == 1 && !config.isScheduled((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, now.get(Calendar.HOUR_OF_DAY))) return;
        if (!ALARMS.containsKey(ddns)) ALARMS.put(ddns, new ArrayList<String>());
        ALARMS.get(ddns).add(0, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now.getTime()) + " 移动侦测报警");
    }

    /** The camera stand-ins start afresh, as in a new run: alarm settings and records, every SD card (the P2P cameras' too). */
    public static synchronized void reset() {
        ALARM_CONFIGS.clear();
        ALARMS.clear();
        MediaFetch.clearCards();
        cc.opcol.p2p.P2PClient.clearCards();
    }

    public static synchronized boolean clearAlarmList(String ipPort, String ddns) {
        ALARMS.remove(ddns);
        return true;
    }
}
