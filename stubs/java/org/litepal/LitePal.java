// Stand-in for LitePal 1.x (not served): remembers the application context the store opens its database with.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        return context;
    }
}
