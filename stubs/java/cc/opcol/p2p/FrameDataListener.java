// Stand-in for the Opcol P2P camera SDK (device, native, not served): what the client reports.
package cc.opcol.p2p;

import cc.opcol.av.FrameData;

public interface FrameDataListener {
    void onNetStatus(int status, String info, Object extra);

    void onReceiveFrameData(FrameData frame);
}
