package com.dalvilia.izzb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the backend stand-in runs in-process on 127.0.0.1 and the app is pointed at it
 * through the izzb.server setting before any of its classes load; the Application is the manifest's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String USER = "demo";
    public static final String PASSWORD = "demo123";

    static {
        // Android always has a default handler; Tinker's handler hands uncaught errors on to it.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
            });
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("izzb.server") == null) {
            System.setProperty("izzb.server", backend.Backend.start(0));
        }
    }

    /** Each test starts from the seeded data. */
    @Before
    public void freshBackend() throws Exception {
        backend.Backend.reset();
        // PictureSelector ignores a picker opened within 800 ms of the last one, which may be the previous test's
        org.robolectric.util.ReflectionHelpers.setStaticField(com.luck.picture.lib.tools.DoubleUtils.class, "lastClickTime", 0L);
    }

    /** Lets the answers to this test's requests arrive within the test, not in the next one. */
    @After
    public void drainMainLooper() throws Exception {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 3000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        // a request still unanswered would start or answer on this test's screens during the next test: dropped, as a closed screen drops it
        com.dalvilia.izzb.utils.NoHttpUtils.getInstance().cancelAll();
    }

    /** The live records of a collection of the backend stand-in's store (what no action reaches: seeding a case, reading a stored field). */
    protected static com.alibaba.fastjson.JSONArray stored(String collection) {
        try {
            java.lang.reflect.Field current = backend.Backend.class.getDeclaredField("current"), store = backend.Backend.class.getDeclaredField("store");
            current.setAccessible(true);
            store.setAccessible(true);
            Object records = store.get(current.get(null));
            java.lang.reflect.Method coll = records.getClass().getDeclaredMethod("coll", String.class);
            coll.setAccessible(true);
            return (com.alibaba.fastjson.JSONArray) coll.invoke(records, collection);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Signs in through the launcher's form with the seeded account and returns the MainActivity it opens. */
    protected static MainActivity signIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((TextView) login.findViewById(R.id.Login_user)).setText(USER);
        ((TextView) login.findViewById(R.id.Login_password)).setText(PASSWORD);
        login.findViewById(R.id.login_Login).performClick();
        return next(login, MainActivity.class);
    }

    /** The activity of the given type that the given one starts (waiting for it), created and resumed; other intents are passed over. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started from " + from.getClass().getSimpleName(), () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return start(type, found[0]);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The texts a person sees on the screen: every shown TextView's text, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
