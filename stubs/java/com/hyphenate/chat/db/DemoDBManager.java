// Stand-in for the Hyphenate chat demo's DemoDBManager (vendor sample code, not served): the demo's own
// contact database is not kept, so closing it has nothing to release.
package com.hyphenate.chat.db;

public class DemoDBManager {
    private static final DemoDBManager instance = new DemoDBManager();

    public static DemoDBManager getInstance() {
        return instance;
    }

    public synchronized void closeDB() {
    }
}
