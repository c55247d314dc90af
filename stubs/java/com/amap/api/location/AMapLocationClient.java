// Stand-in for the AMap location SDK (vendor location service, kept out): reports the location that
// Android's LocationManager holds (its last known fix; a run or test sets it), with the address that
// Android's Geocoder gives for it, else the "address" and "city" extras of the fix, else the plain coordinates.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Each tick reports only the fix Android already holds; unlike AMap, positioning is
            // never started here, so with no fix set every report is the failed location.
            if (!started) return;
            AMapLocation location = getLastKnownLocation();
            if (listener != null) listener.onLocationChanged(location);
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, Math.max(option.getInterval(), 1000));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The newest fix of any provider, or a failed AMapLocation when there is none. */
    public AMapLocation getLastKnownLocation() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getAllProviders()) {
                Location l;
                try {
                    l = manager.getLastKnownLocation(provider);
                } catch (SecurityException e) {
                    l = null;
                }
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
        }
        if (best == null) {
            AMapLocation failed = new AMapLocation("lbs");
            failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            failed.setErrorInfo("no location");
            return failed;
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) fillAddress(location);
        return location;
    }

    private void fillAddress(AMapLocation location) {
        Address a = null;
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) a = list.get(0);
            }
        } catch (Exception e) {
            a = null;
        }
        if (a == null) {
            // No Geocoder answer: the address and city the fix carries in its extras, if any.
            android.os.Bundle extras = location.getExtras();
            String address = extras != null ? extras.getString("address") : null;
            location.setAddress(address != null ? address : String.format(Locale.US, "%.6f,%.6f", location.getLatitude(), location.getLongitude()));
            location.setCity(extras != null && extras.getString("city") != null ? extras.getString("city") : "");
            return;
        }
        location.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "");
        location.setCity(a.getLocality() != null ? a.getLocality() : "");
        location.setProvince(a.getAdminArea() != null ? a.getAdminArea() : "");
        // The Geocoder postal code fills adCode, and cityCode is never set; AMap gives an
        // administrative division code there.
        location.setAdCode(a.getPostalCode() != null ? a.getPostalCode() : "");
    }
}
