// Stand-in for the Opcol P2P camera SDK (device + vendor P2P service, native, not served): a camera that
// is always there. connect() accepts any non-empty device id and reports it online; once video (or a
// replay) is started it delivers blank frames to the listener until stop(); commands are recorded in
// COMMANDS (PTZ goes through the camera-control service, not here); the SD-card search answers a day
// list with no recordings.
package cc.opcol.p2p;

import com.tutk.IOTC.APInfo;

import cc.opcol.av.FrameData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class P2PClient {
    /** Every command any client sent, oldest first, e.g. "connect <id>", "startSpeak", "replay <file>". */
    public static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());

    private static final long FRAME_MILLIS = 200;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private volatile FrameDataListener listener;
    private volatile boolean connected;
    private volatile boolean video;
    private volatile boolean audio;
    private volatile Thread frames;
    private volatile long spokenBytes;

    public static void initializeIot() {
        COMMANDS.add("initializeIot");
    }

    public void setP2PMode(int mode) {
        COMMANDS.add("p2pMode " + mode);
    }

    public void registerListener(FrameDataListener listener) {
        this.listener = listener;
    }

    /** Throws with the SDK's error code as message: -4 for an empty device id. */
    public boolean connect(String deviceId, String password) throws Exception {
        if (deviceId == null || deviceId.trim().isEmpty()) throw new Exception("-4");
        COMMANDS.add("connect " + deviceId);
        connected = true;
        FrameDataListener l = listener;
        if (l != null) l.onNetStatus(1000, "", null);
        return true;
    }

    public void startVideo() {
        COMMANDS.add("startVideo");
        video = true;
        startFrames();
    }

    public void startAudio() {
        COMMANDS.add("startAudio");
        audio = true;
    }

    public void startSpeak() {
        COMMANDS.add("startSpeak");
    }

    public void sendSpeakAudio(byte[] data, int length, int audioType) {
        spokenBytes += length;
    }

    /** Bytes of talk-back audio sent to the camera so far. */
    public long getSpokenBytes() {
        return spokenBytes;
    }

    public void stopSpeak() {
        COMMANDS.add("stopSpeak");
    }

    public boolean setVideoMode(byte mode, int timeoutMillis) {
        COMMANDS.add("videoMode " + mode);
        return connected;
    }

    public RecordCalendar queryRecordCalendar(Date start, Date end) {
        COMMANDS.add("queryRecordCalendar");
        int days = (int) Math.max(0, (end.getTime() - start.getTime() + DAY_MILLIS - 1) / DAY_MILLIS);
        return new RecordCalendar(new int[days]);
    }

    public List<RecordItem> queryRecordListByDay(Date day) {
        COMMANDS.add("queryRecordListByDay");
        return new ArrayList<>();
    }

    public List<APInfo> listWifiAp(int timeoutMillis) {
        COMMANDS.add("listWifiAp");
        return new ArrayList<>();
    }

    public void replay(String fileName) {
        COMMANDS.add("replay " + fileName);
        video = true;
        startFrames();
    }

    public void stop() {
        if (connected) COMMANDS.add("stop");
        connected = false;
        video = false;
        audio = false;
        Thread t = frames;
        frames = null;
        if (t != null) t.interrupt();
    }

    private synchronized void startFrames() {
        if (frames != null || !connected) return;
        final long started = System.currentTimeMillis();
        Thread t = new Thread("p2p-frames") {
            @Override
            public void run() {
                byte[] blankVideo = new byte[64];
                byte[] silentAudio = new byte[160];
                java.util.Arrays.fill(silentAudio, (byte) 0xD5);
                while (frames == this) {
                    FrameDataListener l = listener;
                    long time = (System.currentTimeMillis() - started) * 1000;
                    if (l != null && video) l.onReceiveFrameData(new FrameData(FrameDataType.VIDEO, blankVideo, time));
                    if (l != null && audio) l.onReceiveFrameData(new FrameData(FrameDataType.AUDIO, silentAudio, time));
                    try {
                        Thread.sleep(FRAME_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        frames = t;
        t.start();
    }
}
