// Stand-in for the Opcol P2P camera SDK (device, native, not served): one recording on the SD card.
package cc.opcol.p2p;

public class RecordItem {
    private final String fileName;
    private volatile int size;

    public RecordItem(String fileName, int size) {
        this.fileName = fileName;
        this.size = size;
    }

    public String getFileName() { return fileName; }

    public int getSize() { return size; }

    /** A recording still being written grows by each frame. */
    void grow(int bytes) { size += bytes; }
}
