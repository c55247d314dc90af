// Stand-in for the AMap 2D map SDK (vendor map service, kept out): camera moves.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) { return new CameraUpdate(null, zoom, 0); }

    public static CameraUpdate zoomBy(float amount) { return new CameraUpdate(null, null, amount); }

    public static CameraUpdate changeLatLng(LatLng target) { return new CameraUpdate(target, null, 0); }
}
