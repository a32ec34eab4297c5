package com.welneto.callbreaklive;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import utility.GameState;
import utility.SocketManager;

/**
 * Test helper that does the host's part: starts screens, starts the screen an activity asked for,
 * runs the main looper while waiting, reads visible texts, and clears the app's static state.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Ends the current session without a reconnect and forgets the shared state and handlers. */
    public static void reset() {
        // The shared state sits in a private static field, so it is reached by reflection; the old
        // value is read first so its session can be shut before the field is cleared.
        try {
            Field instance = GameState.class.getDeclaredField("instance");
            instance.setAccessible(true);
            GameState old = (GameState) instance.get(null);
            if (old != null && old.session != null) {
                SocketManager session = old.session;
                // This is set before the timers stop and the socket closes, so anything that runs
                // during the close already sees the session as timed out.
                session.idleTimedOut = true;
                // Every Timer field is found by its type, so all of them are cancelled without
                // naming each one. A timer left running would keep firing into the next test.
                for (Field field : SocketManager.class.getDeclaredFields()) {
                    if (field.getType() == Timer.class) {
                        field.setAccessible(true);
                        Timer timer = (Timer) field.get(session);
                        if (timer != null) timer.cancel();
                    }
                }
                if (session.socket != null) {
                    // Listeners come off before the close, so no handler reacts to this socket's
                    // own disconnect.
                    session.socket.off();
                    session.socket.close();
                }
            }
            // The field is cleared even when there was no session, so the next test never sees
            // this test's state.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test rather than leaving stale state behind.
            throw new AssertionError(e);
        }
        // Queued heartbeat callbacks are dropped before the handler reference is, or they would
        // still run on the main looper.
        if (SocketManager.heartbeatHandler != null) SocketManager.heartbeatHandler.removeCallbacksAndMessages(null);
        SocketManager.heartbeatHandler = null;
        SocketManager.messageHandler = null;
        SocketManager.doubleAccount = false;
        SplashActivity.uiHandler = null;
        Dashboard.messageHandler = null;
        PlayingActivity.mainHandler = null;
        UserProfile.messageHandler = null;
        GameInviteScreen.messageHandler = null;
        GameInviteFacebookBuddies.uiHandler = null;
    }

    /** Runs the main looper until the condition holds; fails after 15 seconds. */
    public static void waitFor(BooleanSupplier condition, String what) {
        // This is wall-clock time. fail() throws, which is the only way out of the loop besides
        // the condition holding.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Tasks posted to the main looper run before each check, so UI updates from replies
            // are visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            try {
                // The pause gives background threads, such as the socket's, time to deliver.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that this activity asked for, as Android would; null when it asked none. */
    public static Activity next(Activity from) {
        // Reading the next started intent consumes it, so each request for a screen is started at
        // most once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) return null;
        try {
            // The same intent is passed on, so the new screen sees the extras the caller put in.
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits, running the main looper, until this activity asks for another screen, and starts it. */
    public static Activity awaitNext(Activity from) {
        // A one-element array lets the lambda hand back the screen it started; a captured local
        // must stay effectively final.
        Activity[] started = new Activity[1];
        waitFor(() -> (started[0] = next(from)) != null, "a screen started from " + from.getClass().getSimpleName());
        return started[0];
    }

    /** The texts a person sees on this screen, in view order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the dialog shown last, or an empty list. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden group is
        // skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            // Texts are trimmed, and blank ones are left out.
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) texts.add(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
