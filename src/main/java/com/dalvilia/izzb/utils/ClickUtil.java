package com.dalvilia.izzb.utils;

import android.view.View;

public class ClickUtil {

    /** Taps closer together than this many milliseconds count as one. */
    public static final long INTERVAL = 800;

    /**
     * Wraps a listener so that a tap within INTERVAL of the last accepted one is dropped; only
     * accepted taps move the mark.
     */
    public static View.OnClickListener ignoreRepeatClick(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick > INTERVAL) {
                    lastClick = now;
                    if (listener != null) listener.onClick(v);
                }
            }
        };
    }
}
