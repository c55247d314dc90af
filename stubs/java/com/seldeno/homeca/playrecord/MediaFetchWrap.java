// Stand-in for the camera SDK of com.seldeno.homeca (device + vendor service, not served): the fetcher
// the screens drive. It works on the device stand-in com.selvenex.ipcam.MediaFetch, which records every
// command: live view (monitor) connects and reports online, snapshots are blank frames, PTZ steps and
// talk-back go to the device, SD-card search and playback run as tasks.
package com.seldeno.homeca.playrecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.selvenex.ipcam.MediaFetch;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MediaFetchWrap {
    /** Messages for the screen; ConnectOk/ConnectFalse only for live view. */
    public abstract static class Callback {
        public abstract void errMsg(String msg);

        public abstract void infoMsg(String msg);

        public void ConnectOk() {
        }

        public void ConnectFalse() {
        }
    }

    /** Live view: connects the device and starts the real-time stream. */
    public class MonitorTask extends GenericTask {
        MonitorTask(TaskListener listener) {
            super(listener);
        }

        @Override
        protected Bundle doInBackground() {
            device.opencamera();
            device.StartRealPlay(0);
            device.start();
            monitoring = true;
            Bundle info = new Bundle();
            info.putInt("INFO", 1);
            publishProgress(info);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.ConnectOk();
                }
            });
            return result(TaskResult.OK);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TaskListener listener;
    private final MediaFetch device;
    private final Map<String, Object> curMap = new HashMap<>();
    private volatile boolean monitoring;
    private Callback callback;
    private int direction;

    public MediaFetchWrap(Context context, CameraInfo cameraInfo, TaskListener listener, SurfaceView surfaceView) {
        this.listener = listener;
        this.device = new MediaFetch(null, surfaceView, cameraInfo == null ? null : cameraInfo.getCamerain());
    }

    public void setmCallback(Callback callback) {
        this.callback = callback;
    }

    public MediaFetch getmMediaFetch() {
        return device;
    }

    public Map<String, Object> getCurMap() {
        return curMap;
    }

    public void monitor() {
        new MonitorTask(listener).execute();
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    public void moreVodFilesAsyn(VodSearchType type) {
        new VodSearchTask(listener, device, curMap).execute();
    }

    public void playRecord(String path) {
        new PlayRecordTask(listener, device, path).execute();
    }

    public void seekPlayRecord(int percent) {
        device.VODSeekPlayRecord(percent);
    }

    public void startAudio() {
        device.startAudio();
    }

    public void endAudio() {
        device.endAudio();
    }

    public void startTalk() {
        device.startTalk();
    }

    public void endTalk() {
        device.endTalk();
    }

    public void ptzGoUpStop() {
        device.ptzGo(0);
        device.ptzGo(6);
    }

    public void ptzGoDownStop() {
        device.ptzGo(1);
        device.ptzGo(6);
    }

    public void ptzGoLeftStop() {
        device.ptzGo(2);
        device.ptzGo(6);
    }

    public void ptzGoRightStop() {
        device.ptzGo(3);
        device.ptzGo(6);
    }

    public void switchCameraDirection() {
        direction = direction == 0 ? 1 : 0;
        device.setCameraDirection(direction);
    }

    /** Saves the current (blank) frame as a JPEG file. */
    public void snap(String fileName) {
        device.snap();
        File file = new File(fileName);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.RGB_565);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            if (callback != null) callback.errMsg("snap failed: " + e.getMessage());
        }
    }

    public void release() {
        monitoring = false;
        device.close();
    }
}
