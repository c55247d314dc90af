// Stand-in for the AMap location SDK (vendor location service, kept out): fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
