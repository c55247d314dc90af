// Stand-in for the Opcol P2P camera SDK (device, native, not served): per day of a searched range,
// 1 when the camera's SD card holds recordings of that day, else 0.
package cc.opcol.p2p;

public class RecordCalendar {
    private final int[] daySummary;

    public RecordCalendar(int[] daySummary) {
        this.daySummary = daySummary;
    }

    public int[] getDaySummary() {
        return daySummary;
    }
}
