// Stand-in for the Opcol P2P camera SDK (device, native, not served): the camera's audio format,
// 8 kHz mono 16-bit PCM once decoded.
package cc.opcol.av;

import android.media.AudioFormat;

public class AudioParam {
    public int getmFrequency() { return 8000; }

    public int getmChannel() { return AudioFormat.CHANNEL_OUT_MONO; }

    public int getmSampBit() { return AudioFormat.ENCODING_PCM_16BIT; }
}
