// Stand-in for the camera SDK of com.seldeno.homeca (device, not served): plays one recording of the SD
// card into the surface (a blank frame) and reports its position as PlayInfo under "INFO" every half second
// until it ends or is stopped.
package com.seldeno.homeca.playrecord;

import android.os.Bundle;

import com.selvenex.ipcam.MediaFetch;

import java.io.Serializable;

public class PlayRecordTask extends GenericTask {
    public static class PlayInfo implements Serializable {
        private final int curTime;
        private final int totalTime;

        public PlayInfo(int curTime, int totalTime) {
            this.curTime = curTime;
            this.totalTime = totalTime;
        }

        public int getCurTime() { return curTime; }

        public int getTotalTime() { return totalTime; }
    }

    private final MediaFetch device;
    private final String path;

    PlayRecordTask(TaskListener listener, MediaFetch device, String path) {
        super(listener);
        this.device = device;
        this.path = path;
    }

    @Override
    protected Bundle doInBackground() {
        device.VODStartPlayRecord(path);
        while (true) {
            int total = device.VODGetRecordTotalTime();
            int time = device.VODGetCurrentTimestamp();
            Bundle info = new Bundle();
            info.putSerializable("INFO", new PlayInfo(time, total));
            publishProgress(info);
            if (total == 0 || time >= total || isCancelled()) return result(TaskResult.OK);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return result(TaskResult.OK);
            }
        }
    }
}
