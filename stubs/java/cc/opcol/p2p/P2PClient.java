// Stand-in for the Opcol P2P camera SDK (device + vendor P2P service, native, not served): a camera that
// is always there. connect() accepts any non-empty device id and reports it online; once video (or a
// replay) is started it delivers blank frames to the listener until stop(); commands are recorded in
// COMMANDS (PTZ goes through the camera-control service, not here). The camera's SD card records each
// live stream as it runs (one file per stream, "<device id>/<start seconds>.h264", growing by each frame
// streamed, so its size follows from its length); the search finds them.
package cc.opcol.p2p;

import com.tutk.IOTC.APInfo;

import cc.opcol.av.FrameData;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PClient {
    /** Every command any client sent, oldest first, e.g. "connect <id>", "startSpeak", "replay <file>". */
    public static final List<String> COMMANDS = new java.util.concurrent.CopyOnWriteArrayList<String>();

    private static final long FRAME_MILLIS = 200;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;
    /** Each device's SD card: its recordings, oldest first. */
    private static final Map<String, List<RecordItem>> CARDS = new HashMap<>();

    private volatile FrameDataListener listener;
    private volatile boolean connected;
    private volatile boolean video;
    private volatile boolean audio;
    private volatile Thread frames;
    private volatile long spokenBytes;
    private volatile String deviceId;
    /** The recording this client's live stream writes, null when none. */
    private volatile RecordItem recording;

    /** Empties every card (a fresh run). */
    public static void clearCards() {
        synchronized (CARDS) {
            CARDS.clear();
        }
    }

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
        this.deviceId = deviceId;
        connected = true;
        FrameDataListener l = listener;
        if (l != null) l.onNetStatus(1000, "", null);
        return true;
    }

    public void startVideo() {
        COMMANDS.add("startVideo");
        video = true;
        if (startFrames()) {
            synchronized (CARDS) {
                if (!CARDS.containsKey(deviceId)) CARDS.put(deviceId, new ArrayList<RecordItem>());
                recording = new RecordItem(deviceId + "/" + System.currentTimeMillis() / 1000 + ".h264", 0);
                CARDS.get(deviceId).add(recording);
            }
        }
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
        int[] summary = new int[days];
        for (int i = 0; i < days; i++)
            if (!queryRecordListByDay(new Date(start.getTime() + i * DAY_MILLIS)).isEmpty()) summary[i] = 1;
        return new RecordCalendar(summary);
    }

    /** The recordings started within the 24 hours from the given time. */
    public List<RecordItem> queryRecordListByDay(Date day) {
        COMMANDS.add("queryRecordListByDay");
        List<RecordItem> found = new ArrayList<>();
        synchronized (CARDS) {
            if (CARDS.containsKey(deviceId))
                for (RecordItem item : CARDS.get(deviceId)) {
                    long time = Long.parseLong(item.getFileName().replaceAll(".*/(\\d+)\\..*", "$1")) * 1000;
                    if (time >= day.getTime() && time < day.getTime() + DAY_MILLIS) found.add(item);
                }
        }
        return found;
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
        recording = null;
        Thread t = frames;
        frames = null;
        if (t != null) t.interrupt();
    }

    /** Starts the stream unless it runs; false when it ran already or the camera is not connected. */
    private synchronized boolean startFrames() {
        if (frames != null || !connected) return false;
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
                    RecordItem r = recording;
                    if (r != null && video) r.grow(blankVideo.length);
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
        return true;
    }
}
