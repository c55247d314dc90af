/*
 * Checks that the running Application is the manifest's SampleApplication and that a freshly
 * started LoginActivity shows its user-name field.
 */
package com.dalvilia.izzb;

import static org.junit.Assert.assertTrue;

import com.dalvilia.izzb.app.SampleApplication;

import org.junit.Test;

/** The start: the manifest's Application, then the launcher, showing its sign-in form. */
public class StartTest extends AppTest {
    @Test
    public void launcherShowsTheSignInForm() {
        assertTrue(context() instanceof SampleApplication);
        LoginActivity login = start(LoginActivity.class, new android.content.Intent());
        java.util.List<String> texts = visibleTexts(login.getWindow().getDecorView());
        System.out.println("screen: " + texts);
        // The visible texts become the failure message, so a missing field reports what was drawn
        // instead.
        assertTrue(texts.toString(), login.findViewById(R.id.Login_user).isShown());
    }
}
