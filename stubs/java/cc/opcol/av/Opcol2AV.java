// Stand-in for the Opcol P2P camera SDK's audio codecs (native, not served). G.711 A-law is done for
// real (ITU-T G.711); Speex is not available and gives null, as a failed native call does.
package cc.opcol.av;

public class Opcol2AV {
    /** 16-bit little-endian PCM to A-law, one byte per sample. */
    public byte[] pcmToG711a(byte[] pcm, int length) {
        byte[] out = new byte[length / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = linearToAlaw((short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)));
        }
        return out;
    }

    /** A-law to 16-bit little-endian PCM. */
    public byte[] g711aToPcm(byte[] alaw, int length) {
        byte[] out = new byte[length * 2];
        for (int i = 0; i < length; i++) {
            short s = alawToLinear(alaw[i]);
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    public byte[] pcmToSpeex(byte[] pcm, int length) {
        return null;
    }

    public byte[] speexToPcm(byte[] speex, int length) {
        return null;
    }

    public void destroySpeex() {
    }

    static byte linearToAlaw(short sample) {
        int pcm = sample >> 3;
        int mask;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = 0;
        for (int end = 0x1F; seg < 8 && pcm > end; end = (end << 1) | 1) seg++;
        if (seg >= 8) return (byte) (0x7F ^ mask);
        int aval = (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F);
        return (byte) (aval ^ mask);
    }

    static short alawToLinear(byte alaw) {
        int a = (alaw ^ 0x55) & 0xff;
        int exponent = (a >> 4) & 0x07;
        int value = ((a & 0x0f) << 4) + 8;
        if (exponent != 0) value = (value + 0x100) << (exponent - 1);
        return (short) ((a & 0x80) != 0 ? value : -value);
    }
}
