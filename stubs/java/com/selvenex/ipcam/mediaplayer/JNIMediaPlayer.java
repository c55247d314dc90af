// Stand-in for the IP-camera SDK's native media player of com.selvenex.ipcam (JNI, not served): opens any
// named file, renders blank 320x240 RGB565 frames and no audio while playing, and has no length, so it
// plays until stopped.
package com.selvenex.ipcam.mediaplayer;

public class JNIMediaPlayer {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 240;

    private static String file;
    private static boolean playing;
    private static boolean stopped = true;
    private static int position;

    public static synchronized int playerInit(String fileName) {
        if (fileName == null || fileName.isEmpty()) return -1;
        file = fileName;
        position = 0;
        return 0;
    }

    public static synchronized int playerStart() {
        if (file == null) return -1;
        playing = true;
        stopped = false;
        return 0;
    }

    public static synchronized void playerPause() { playing = false; }

    public static synchronized void playerResume() { playing = !stopped; }

    public static synchronized void playerSeek(int millis) { position = Math.max(0, millis / 1000); }

    public static synchronized void playerStop() {
        playing = false;
        stopped = true;
        file = null;
    }

    /** 0 while a file is open, 1 once stopped. */
    public static synchronized int playerIsStop() { return stopped ? 1 : 0; }

    public static int getVideoWidth() { return WIDTH; }

    public static int getVideoHeight() { return HEIGHT; }

    public static int getDuration() { return 0; }

    public static synchronized int getCurrentTime() { return position; }

    public static synchronized byte[] videoRender() {
        return playing ? new byte[WIDTH * HEIGHT * 2] : null;
    }

    public static byte[] audioRender(byte[] sampleRate, int sampleRateSize, byte[] channels, int channelsSize, byte[] bits, int bitsSize) {
        return null;
    }
}
