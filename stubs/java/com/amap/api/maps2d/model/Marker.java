// Stand-in for the AMap 2D map SDK (vendor map service, kept out): a marker the map keeps.
package com.amap.api.maps2d.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }

    public String getTitle() { return options.title; }

    public String getSnippet() { return options.snippet; }

    public BitmapDescriptor getIcon() { return options.icon; }
}
