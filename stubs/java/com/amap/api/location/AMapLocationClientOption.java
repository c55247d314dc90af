// Stand-in for the AMap location SDK (vendor location service, kept out): the options the app sets.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { locationMode = mode; return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { onceLocation = once; return this; }

    public boolean isOnceLocation() { return onceLocation; }

    public AMapLocationClientOption setNeedAddress(boolean need) { needAddress = need; return this; }

    public boolean isNeedAddress() { return needAddress; }

    public AMapLocationClientOption setInterval(long millis) { interval = millis; return this; }

    public long getInterval() { return interval; }

    /**
     * This and setLocationCacheEnable ignore their argument; in AMap they allow mock locations and
     * the location cache.
     */
    public AMapLocationClientOption setMockEnable(boolean enable) { return this; }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }
}
