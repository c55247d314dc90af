// Stand-in for the AMap 2D map SDK (vendor map service, kept out): how the own position is drawn.
package com.amap.api.maps2d.model;

public final class MyLocationStyle {
    BitmapDescriptor icon;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.icon = icon; return this; }

    public MyLocationStyle strokeColor(int color) { return this; }

    public MyLocationStyle radiusFillColor(int color) { return this; }

    public MyLocationStyle strokeWidth(float width) { return this; }
}
