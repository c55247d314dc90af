// Stand-in for the AMap search SDK (vendor search service, kept out): the look-ups behind the search
// stand-ins. They ask Android's Geocoder (which a run or test may fill) and otherwise answer plainly
// from the input: the place is the point or the text asked for.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private Places() {
    }

    public static List<PoiItem> near(Context context, LatLonPoint point, int max) {
        List<PoiItem> items = new ArrayList<>();
        try {
            if (Geocoder.isPresent()) {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(point.getLatitude(), point.getLongitude(), Math.max(1, max));
                for (Address a : found == null ? new ArrayList<Address>() : found) items.add(toPoi(a, point));
            }
        } catch (Exception ignored) {
        }
        if (items.isEmpty()) items.add(new PoiItem("point", point, point.toString(), point.toString()));
        return items;
    }

    public static List<PoiItem> named(Context context, String text, int max) {
        List<PoiItem> items = new ArrayList<>();
        try {
            if (Geocoder.isPresent() && text != null && !text.isEmpty()) {
                List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, Math.max(1, max));
                for (Address a : found == null ? new ArrayList<Address>() : found) {
                    if (a.hasLatitude() && a.hasLongitude()) items.add(toPoi(a, new LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
            }
        } catch (Exception ignored) {
        }
        return items;
    }

    private static PoiItem toPoi(Address a, LatLonPoint point) {
        String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : point.toString();
        PoiItem item = new PoiItem("geocoder", point, a.getFeatureName() != null ? a.getFeatureName() : line, line);
        item.setProvinceName(a.getAdminArea() != null ? a.getAdminArea() : "");
        item.setCityName(a.getLocality() != null ? a.getLocality() : "");
        item.setAdName(a.getSubLocality() != null ? a.getSubLocality() : "");
        return item;
    }
}
