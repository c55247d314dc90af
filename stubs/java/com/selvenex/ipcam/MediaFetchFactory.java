// Stand-in for the IP-camera SDK of com.selvenex.ipcam (device, not served): makes the camera for a
// device entry; all connection kinds give the same device stand-in.
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.SurfaceView;

public class MediaFetchFactory {
    public static MediaFetch makeMeidaFetch(Handler handler, SurfaceView surfaceView, VideoInfo info) {
        return info == null ? null : new MediaFetch(handler, surfaceView, info.getDdnsname());
    }

    public static MediaFetch makeP2PMeidaFetch(Handler handler, SurfaceView surfaceView, VideoInfo info) {
        return makeMeidaFetch(handler, surfaceView, info);
    }

    public static MediaFetch makeP2PDistributeMeidaFetch(Handler handler, SurfaceView surfaceView, VideoInfo info) {
        return makeMeidaFetch(handler, surfaceView, info);
    }
}
