// Stand-in for the IP-camera SDK's native media player of com.selvenex.ipcam (JNI, not served): opens a
// recording of a camera's SD card (MediaFetch) by its path, with the length the card gives it; renders
// blank 320x240 RGB565 frames and no audio while playing; the position runs with the device clock from
// the last seek and the player stops at the end.
package com.selvenex.ipcam.mediaplayer;

import android.os.SystemClock;

import com.selvenex.ipcam.MediaFetch;

public class JNIMediaPlayer {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    private static String file;
    private static boolean playing;
    private static boolean stopped = true;
    private static int duration;
    /** Milliseconds played when the clock was last read, and that clock reading. */
    private static long played;
    private static long clock;

    /** -1 when no recording has that path. */
    public static synchronized int playerInit(String fileName) {
        duration = fileName == null ? -1 : MediaFetch.recordSeconds(fileName);
        if (duration < 0) return -1;
        file = fileName;
        played = 0;
        return 0;
    }

    public static synchronized int playerStart() {
        if (file == null) return -1;
        clock = SystemClock.elapsedRealtime();
        playing = true;
        stopped = false;
        return 0;
    }

    /** Brings the position up to the clock; at the end the player stops. */
    private static void advance() {
        long now = SystemClock.elapsedRealtime();
        if (playing) played = Math.min(duration * 1000L, played + now - clock);
        clock = now;
        if (playing && played >= duration * 1000L) playerStop();
    }

    public static synchronized void playerPause() {
        advance();
        playing = false;
    }

    public static synchronized void playerResume() {
        advance();
        playing = !stopped;
    }

    public static synchronized void playerSeek(int millis) {
        advance();
        played = Math.max(0, Math.min(duration * 1000L, millis));
    }

    public static synchronized void playerStop() {
        playing = false;
        stopped = true;
        file = null;
    }

    /** 0 while a file is open, 1 once stopped. */
    public static synchronized int playerIsStop() {
        advance();
        return stopped ? 1 : 0;
    }

    public static int getVideoWidth() { return WIDTH; }

    public static int getVideoHeight() { return HEIGHT; }

    /** Seconds. */
    public static synchronized int getDuration() { return Math.max(0, duration); }

    /** Seconds played. */
    public static synchronized int getCurrentTime() {
        advance();
        return (int) (played / 1000);
    }

    public static synchronized byte[] videoRender() {
        advance();
        return playing ? new byte[WIDTH * HEIGHT * 2] : null;
    }

    public static byte[] audioRender(byte[] sampleRate, int sampleRateSize, byte[] channels, int channelsSize, byte[] bits, int bitsSize) {
        return null;
    }
}
