// Stand-in for the AMap search SDK (vendor search service, kept out): type-ahead answers with the
// places Android's Geocoder finds for the text (none when it knows none).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tipList, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Tip> tips = new ArrayList<>();
                for (PoiItem p : Places.named(context, query.getKeyword(), 10)) {
                    tips.add(new Tip(p.getTitle(), p.getLatLonPoint(), p.getSnippet(), p.getCityName() + p.getAdName()));
                }
                if (listener != null) listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
