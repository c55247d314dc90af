// Stand-in for ParallaxBackLayout 1.x (not served): swipe from the edge of an annotated activity to close it.
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/** Registered as activity callbacks: once an @ParallaxBack activity starts, its window content is wrapped in a ParallaxBackLayout. */
public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {

    private static ParallaxHelper instance;

    public static synchronized ParallaxHelper getInstance() {
        if (instance == null) instance = new ParallaxHelper();
        return instance;
    }

    private ParallaxHelper() {
    }

    /** Wraps the activity's window content, unless it is already wrapped or not annotated. */
    public static void attach(Activity activity) {
        ParallaxBack back = activity.getClass().getAnnotation(ParallaxBack.class);
        if (back == null || activity.getWindow() == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() == 0 || decor.getChildAt(0) instanceof ParallaxBackLayout) return;
        View content = decor.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        decor.removeView(content);
        ParallaxBackLayout layout = new ParallaxBackLayout(activity, back.edge());
        layout.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(layout, 0, params);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        attach(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
