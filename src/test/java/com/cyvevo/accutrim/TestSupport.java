package com.cyvevo.accutrim;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvevo.accutrim.activities.LoginActivity;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

/** Starts the server stand-in and drives the app as a person would. */
public final class TestSupport {

    public static final String USER = "anna@example.com";
    public static final String PASSWORD = "trim-anna-1";

    private TestSupport() {
    }

    public static void startStub() {
        StubServer.start(Integer.getInteger("stub.port", 18089));
    }

    /** Lets the main looper and the app's background work run for about the given time. */
    public static void runFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the activity starts another activity, and returns that intent, or null. */
    public static Intent nextStarted(Activity activity, long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = Shadows.shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Types the user's mail and password into the login form and sends them. */
    public static LoginActivity typeLogin(String user, String password) throws ReflectiveOperationException {
        // Each test is a new app process, whose default EventBus starts empty: screens that earlier
        // tests left open must not take this test's events (their uploads would queue before its own).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        startStub();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtMail)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnSendCredentials).performClick();
        return login;
    }

    /** Logs in as the seed user through LoginActivity and returns the intent that it starts. */
    public static Intent signIn() throws InterruptedException, ReflectiveOperationException {
        Intent next = nextStarted(typeLogin(USER, PASSWORD), 20000);
        if (next == null) {
            throw new AssertionError("login did not open the next screen");
        }
        return next;
    }
}
