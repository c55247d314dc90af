package com.dalvilia.izzb;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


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

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("izzb.server") == null) {
            System.setProperty("izzb.server", backend.Backend.start(0));
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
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
        waitUntil("MainActivity", () -> shadowOf(login).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        return next(login, MainActivity.class);
    }

    /** The activity that the given one started last, created and resumed. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        while (intent != null && !type.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " not started", intent);
        return start(type, intent);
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
