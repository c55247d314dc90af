// Stand-in for the Opcol P2P camera SDK (device + vendor P2P service, native, not served): microphone frames.
package cc.opcol;

public interface AudioRecordListener {
    void onRecordFrameData(byte[] audioData, int length);
}
