// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device + vendor service, native, not served): the
// camera itself. start() connects at once and reports online to the handler (message 1); the stream is
// blank frames drawn to the surface; every command is recorded in COMMANDS; the Wi-Fi scan finds nothing.
// The camera's SD card records each viewing session (start() to close(), "<camera>/<yyyyMMddHHmmss>.h264",
// its length by the device clock and the bytes streamed); the search lists them, playback plays one. A
// session that starts with the camera's alarm on raises an alarm (Util).
package com.selvenex.ipcam;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaFetch {
    /** Every command any camera got, oldest first, e.g. "ptzGo 3", "startTalk". */
    public static final List<String> COMMANDS = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** Each camera's SD card: its recordings, oldest first. */
    private static final Map<String, List<Recording>> CARDS = new HashMap<>();

    private static final class Recording {
        final Date time = new Date();
        final String path;
        final long started = SystemClock.elapsedRealtime();
        volatile long ended = -1;
        volatile long size;

        Recording(String camera) {
            path = camera + "/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(time) + ".h264";
        }

        /** Whole seconds recorded (at least one). */
        int seconds() {
            long end = ended >= 0 ? ended : SystemClock.elapsedRealtime();
            return (int) Math.max(1, (end - started) / 1000);
        }
    }

    private final Handler handler;
    private final String name;
    private SurfaceView surfaceView;
    private volatile boolean open;
    private long sumSize;
    private int direction;
    private volatile Recording recording;
    private List<Map<String, Object>> searchData = new ArrayList<>();
    private volatile Recording played;
    private volatile long playedFrom;
    private volatile long playedAt;

    public MediaFetch(Handler handler, SurfaceView surfaceView, String name) {
        this.handler = handler;
        this.surfaceView = surfaceView;
        this.name = name;
    }

    private void record(String command) {
        COMMANDS.add(command);
    }

    private void blankFrame() {
        SurfaceView view = surfaceView;
        if (view == null) return;
        SurfaceHolder holder = view.getHolder();
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) canvas.drawColor(Color.BLACK);
        } catch (Exception ignored) {
        } finally {
            if (canvas != null) holder.unlockCanvasAndPost(canvas);
        }
        sumSize += 640 * 360 * 2;
        Recording r = recording;
        if (r != null) r.size += 640 * 360 * 2;
    }

    private static List<Recording> card(String camera) {
        if (!CARDS.containsKey(camera)) CARDS.put(camera, new ArrayList<Recording>());
        return CARDS.get(camera);
    }

    /** The length in seconds of the recording at that path on any camera's card, -1 when there is none. */
    public static int recordSeconds(String path) {
        synchronized (CARDS) {
            for (List<Recording> card : CARDS.values())
                for (Recording r : card)
                    if (r.path.equals(path)) return r.seconds();
        }
        return -1;
    }

    /** Empties every card (a fresh run). */
    public static void clearCards() {
        synchronized (CARDS) {
            CARDS.clear();
        }
    }

    public void start() {
        open = true;
        synchronized (CARDS) {
            recording = new Recording(name);
            card(name).add(recording);
        }
        blankFrame();
        Util.sessionStarted(name);
        record("start " + name);
        if (handler != null) handler.sendEmptyMessage(1);
    }

    public void close() {
        if (open) record("close");
        open = false;
        Recording r = recording;
        recording = null;
        if (r != null) r.ended = SystemClock.elapsedRealtime();
        played = null;
    }

    public void opencamera() { record("opencamera"); }

    public void opencamerabyddns(String server, String ddns, String user, String password, int mode, int channel) {
        record("opencamerabyddns " + ddns);
    }

    public void closecamera() { record("closecamera"); }

    public void setHandler(Handler h) { record("setHandler"); }

    public void setSurfaceView(SurfaceView view) {
        surfaceView = view;
        blankFrame();
    }

    public void setwifi(String ssid, String password, int auth, int encrypt, int channel, int mode) { record("setwifi " + ssid); }

    public List<String> getWifiList() { record("getWifiList"); return new ArrayList<>(); }

    public List<String> getWifiInfoDatas() { return new ArrayList<>(); }

    public void startRecord(String path) { record("startRecord " + path); }

    public void stopRecord() { record("stopRecord"); }

    public void snap() { record("snap"); }

    public void ptzGo(int direction) { record("ptzGo " + direction); }

    public void preGo(int preset) { record("preGo " + preset); }

    public void preSet(int preset) { record("preSet " + preset); }

    public void startAudio() { record("startAudio"); }

    public void endAudio() { record("endAudio"); }

    public void startTalk() { record("startTalk"); }

    public void endTalk() { record("endTalk"); }

    public void light(boolean on) { record("light " + on); }

    public void aircondition(boolean on) { record("aircondition " + on); }

    public void curtain(int action) { record("curtain " + action); }

    public int getCameraDirection() { return direction; }

    public void setCameraDirection(int direction) {
        this.direction = direction;
        record("setCameraDirection " + direction);
    }

    /** Bytes of stream received so far. */
    public long getSumSize() { return sumSize; }

    /** Finds the card's recordings begun from..to (yyyyMMddHHmmss). */
    public void VODSearch(short channel, String from, String to, short type, short page) {
        record("VODSearch " + from + "-" + to);
        List<Map<String, Object>> found = new ArrayList<>();
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        synchronized (CARDS) {
            for (Recording r : card(name)) {
                String begun = stamp.format(r.time);
                if (begun.compareTo(from) < 0 || begun.compareTo(to) > 0) continue;
                Map<String, Object> file = new HashMap<>();
                file.put("PATH", r.path);
                file.put("TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(r.time));
                file.put("SIZE", (int) r.size);
                found.add(file);
            }
        }
        searchData = found;
    }

    /** The recordings the last search found, as maps with PATH, TIME and SIZE. */
    public List<Map<String, Object>> getVODSearchData() { return searchData; }

    public void VODStartDownload(String path, int offset, String target) { record("VODStartDownload " + path); }

    public void VODStopDownload(long handle) { record("VODStopDownload"); }

    public void VODDownloadData(long handle) { }

    public void VODStartPlayRecord(String path) {
        record("VODStartPlayRecord " + path);
        Recording found = null;
        synchronized (CARDS) {
            for (Recording r : card(name)) if (r.path.equals(path)) found = r;
        }
        playedFrom = 0;
        playedAt = SystemClock.elapsedRealtime();
        played = found;
        blankFrame();
    }

    /** Moves the playback to that percentage of the recording. */
    public void VODSeekPlayRecord(int position) {
        record("VODSeekPlayRecord " + position);
        Recording r = played;
        if (r == null) return;
        playedFrom = r.seconds() * 1000L * position / 100;
        playedAt = SystemClock.elapsedRealtime();
    }

    public void VODStopPlayRecord() {
        record("VODStopPlayRecord");
        played = null;
    }

    /** Seconds of the recording being played, 0 when none plays. */
    public int VODGetRecordTotalTime() {
        Recording r = played;
        return r == null ? 0 : r.seconds();
    }

    /** Seconds played so far, by the device clock. */
    public int VODGetCurrentTimestamp() {
        Recording r = played;
        return r == null ? 0 : (int) Math.min(r.seconds(), (playedFrom + SystemClock.elapsedRealtime() - playedAt) / 1000);
    }

    public void ModifyPassword(String password) { record("ModifyPassword"); }

    public boolean GetModifyPasswordResult() { return true; }

    public void QueryRecordStatus() { record("QueryRecordStatus"); }

    public int GetRecordStatus() { return 0; }

    public void setRecordState(int state) { record("setRecordState " + state); }

    public static List<String> GetDevList() { return new ArrayList<>(); }

    public void StartRealPlay(int channel) { record("StartRealPlay " + channel); }

    public void StopRealPlay() { record("StopRealPlay"); }

    public void setAlarmStatus(int status) { record("setAlarmStatus " + status); }

    public void QueryCameraStatus() { record("QueryCameraStatus"); }

    public void StartRSRecord(String path) { record("StartRSRecord"); }

    public void StopRSRecord() { record("StopRSRecord"); }

    public void setCameraOSD(String text) { record("setCameraOSD " + text); }

    public void SetAlarmNoticeEmail(String email) { record("SetAlarmNoticeEmail " + email); }

    public void SetAlarmSensitivity(int channel, int level) { record("SetAlarmSensitivity " + level); }
}
