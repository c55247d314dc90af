// Stand-in for the Opcol P2P camera SDK (device, native, not served): the kind of a frame.
package cc.opcol.p2p;

public enum FrameDataType {
    AUDIO, VIDEO
}
