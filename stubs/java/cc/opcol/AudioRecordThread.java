// Stand-in for the Opcol P2P camera SDK (device + vendor P2P service, native, not served): the talk-back
// microphone. While recording it hands on silent 20 ms PCM frames (8 kHz, 16 bit, mono).
package cc.opcol;

public class AudioRecordThread {
    private static final int FRAME_BYTES = 320;
    private static AudioRecordThread instance;

    private volatile Thread worker;

    public static synchronized AudioRecordThread getInstance() {
        if (instance == null) instance = new AudioRecordThread();
        return instance;
    }

    public synchronized void startRecord(final AudioRecordListener listener) {
        stopRecord();
        Thread t = new Thread("opcol-mic") {
            @Override
            public void run() {
                byte[] silence = new byte[FRAME_BYTES];
                while (worker == this) {
                    listener.onRecordFrameData(silence, silence.length);
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    public synchronized void stopRecord() {
        Thread t = worker;
        worker = null;
        if (t != null) t.interrupt();
    }
}
