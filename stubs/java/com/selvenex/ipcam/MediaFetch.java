// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device + vendor service, native, not served): the
// camera itself. start() connects at once and reports online to the handler (message 1); the stream is
// blank frames drawn to the surface; every command is recorded in COMMANDS; the SD card holds no
// recordings and the Wi-Fi scan finds nothing.
package com.selvenex.ipcam;

import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MediaFetch {
    /** Every command any camera got, oldest first, e.g. "ptzGo 3", "startTalk". */
    public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());

    private final Handler handler;
    private final String name;
    private SurfaceView surfaceView;
    private volatile boolean open;
    private long sumSize;
    private int direction;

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
    }

    public void start() {
        record("start " + name);
        open = true;
        blankFrame();
        if (handler != null) handler.sendEmptyMessage(1);
    }

    public void close() {
        if (open) record("close");
        open = false;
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

    public void VODSearch(short channel, String from, String to, short type, short page) { record("VODSearch " + from + "-" + to); }

    /** The recordings the last search found: none, the card is empty. */
    public List<Map<String, Object>> getVODSearchData() { return new ArrayList<>(); }

    public void VODStartDownload(String path, int offset, String target) { record("VODStartDownload " + path); }

    public void VODStopDownload(long handle) { record("VODStopDownload"); }

    public void VODDownloadData(long handle) { }

    public void VODStartPlayRecord(String path) {
        record("VODStartPlayRecord " + path);
        blankFrame();
    }

    public void VODSeekPlayRecord(int position) { record("VODSeekPlayRecord " + position); }

    public void VODStopPlayRecord() { record("VODStopPlayRecord"); }

    public int VODGetRecordTotalTime() { return 0; }

    public int VODGetCurrentTimestamp() { return 0; }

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
