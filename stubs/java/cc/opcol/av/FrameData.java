// Stand-in for the Opcol P2P camera SDK (device, native, not served): one audio or video frame.
package cc.opcol.av;

import cc.opcol.p2p.FrameDataType;

public class FrameData {
    private final FrameDataType type;
    private final byte[] data;
    private final long time;

    public FrameData(FrameDataType type, byte[] data, long time) {
        this.type = type;
        this.data = data;
        this.time = time;
    }

    public FrameDataType getFrameDataType() { return type; }

    public byte[] getDataBuffer() { return data; }

    public int getLength() { return data.length; }

    public long getTime() { return time; }
}
