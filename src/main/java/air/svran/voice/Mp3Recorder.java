package air.svran.voice;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Encoder behind the hold-to-talk button: init once per take, encode each PCM buffer read from
 * AudioRecord, flush at the end, then close. The bytes each call returns are appended to the
 * take's file. No MP3 encoder ships with Android, so the audio is encoded by the platform's AAC
 * encoder (MediaCodec) and every frame is written behind a 7-byte ADTS header: the file needs no
 * index, and MediaPlayer plays it and reads its duration whatever its extension.
 * Like the encoder it replaces, a call returns the number of bytes put into the buffer, or a
 * negative number on failure (-3: init did not succeed).
 */
public class Mp3Recorder {
    private static final String MIME = "audio/mp4a-latm";
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    private static final long TIMEOUT_US = 10000;
    private static final int MAX_WAITS = 100;

    private static MediaCodec codec;
    private static int inRate;
    private static int outRate;
    private static int channels;
    private static long samplesQueued;
    private static final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private static final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    /**
     * @param inSampleRate  rate of the PCM given to encode
     * @param outChannel    1 for mono, 2 for stereo
     * @param outSampleRate rate of the encoded audio
     * @param outBitrate    bit rate in kbit/s, e.g. 128
     * @param quality       speed/quality trade-off of the former encoder; the platform encoder has
     *                      no such setting
     */
    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        close();
        inRate = inSampleRate;
        outRate = outSampleRate;
        channels = outChannel;
        samplesQueued = 0;
        try {
            codec = MediaCodec.createEncoderByType(MIME);
            MediaFormat format = MediaFormat.createAudioFormat(MIME, outSampleRate, outChannel);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            format.setInteger(MediaFormat.KEY_BIT_RATE, outBitrate * 1000);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            close();
        }
    }

    /**
     * Encodes samples values of each channel (right is used only for stereo output) and returns
     * the encoded frames that are ready, at most mp3buf.length bytes; the rest follows with the
     * next call.
     */
    public static int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (codec == null) return -3;
        // Nearest-sample resampling when the two rates differ; equal rates copy every sample.
        int outSamples = (int) ((long) samples * outRate / inRate);
        ByteBuffer pcm = ByteBuffer.allocate(outSamples * 2 * channels).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < outSamples; i++) {
            int src = (int) ((long) i * inRate / outRate);
            pcm.putShort(left[src]);
            if (channels == 2) pcm.putShort(right[src]);
        }
        if (outSamples > 0) queue(pcm.array(), false);
        drain(false);
        return take(mp3buf);
    }

    /**
     * Ends the stream and returns the last encoded frames.
     */
    public static int flush(byte[] mp3buf) {
        if (codec == null) return -3;
        queue(new byte[0], true);
        drain(true);
        return take(mp3buf);
    }

    public static void close() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            codec.release();
            codec = null;
        }
        pending.reset();
    }

    private static void queue(byte[] pcm, boolean end) {
        int pos = 0;
        int waits = 0;
        while (true) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                // All input buffers are busy: taking out finished frames frees them.
                drain(false);
                if (++waits > MAX_WAITS) return;
                continue;
            }
            ByteBuffer in = codec.getInputBuffer(index);
            in.clear();
            int len = Math.min(in.remaining(), pcm.length - pos);
            in.put(pcm, pos, len);
            long timeUs = samplesQueued * 1000000L / outRate;
            samplesQueued += len / (2 * channels);
            pos += len;
            boolean last = end && pos >= pcm.length;
            codec.queueInputBuffer(index, 0, len, timeUs, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            if (pos >= pcm.length) return;
        }
    }

    /**
     * Moves finished frames into pending; with untilEnd it waits for the end-of-stream frame.
     */
    private static void drain(boolean untilEnd) {
        int waits = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(info, untilEnd ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd || ++waits > MAX_WAITS) return;
                continue;
            }
            if (index < 0) continue;
            ByteBuffer out = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                byte[] frame = new byte[info.size];
                out.position(info.offset);
                out.get(frame);
                pending.write(adtsHeader(frame.length + 7), 0, 7);
                pending.write(frame, 0, frame.length);
            }
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
        }
    }

    private static int take(byte[] buf) {
        byte[] all = pending.toByteArray();
        int n = Math.min(all.length, buf.length);
        System.arraycopy(all, 0, buf, 0, n);
        pending.reset();
        pending.write(all, n, all.length - n);
        return n;
    }

    /**
     * ADTS header for one AAC LC frame of frameLength bytes, header included.
     */
    private static byte[] adtsHeader(int frameLength) {
        int freqIndex = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == outRate) freqIndex = i;
        }
        int profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        byte[] header = new byte[7];
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF1;
        header[2] = (byte) (((profile - 1) << 6) + (freqIndex << 2) + (channels >> 2));
        header[3] = (byte) (((channels & 3) << 6) + (frameLength >> 11));
        header[4] = (byte) ((frameLength & 0x7FF) >> 3);
        header[5] = (byte) (((frameLength & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
        return header;
    }
}
