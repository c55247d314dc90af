// Stand-in for the AMap search SDK (vendor search service, kept out): reverse geocoding answers with the
// nearest place that Android's Geocoder knows, or plainly with the coordinates asked for.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    /** Result code of a search that succeeded. */
    public static final int SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiItem place = Places.near(context, query.getPoint(), 1).get(0);
                String address = (place.getProvinceName() + place.getCityName() + place.getAdName()).isEmpty()
                        ? place.getSnippet() : place.getProvinceName() + place.getCityName() + place.getAdName() + place.getSnippet();
                RegeocodeAddress found = new RegeocodeAddress(address, place.getProvinceName(), place.getCityName(), "", "");
                if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(query, found), SUCCESS);
            }
        });
    }
}
