package com.welneto.callbreaklive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.time.Duration;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import utility.GameState;

/**
 * Not a test: the README's start command runs this against the stand-in server that it started on
 * the app's server_url. It does the host's part only: starts SplashActivity as the launcher would,
 * starts each screen the app asks for, runs the main looper and prints each screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void run() {
        AppDriver.reset();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        show(splash.get());
        Intent[] next = new Intent[1];
        AppDriver.waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, "the dashboard");
        ActivityController<Dashboard> home = Robolectric.buildActivity(Dashboard.class, next[0]).setup();
        Dashboard dashboard = home.get();
        show(dashboard);
        AppDriver.waitFor(() -> GameState.getInstance().savedResponse != null, "the coin packs");
        int[] buttons = {R.id.btnPlay, R.id.btnBuddies, R.id.btnLeaderboard, R.id.btnCoinStore,
                R.id.btnInviteFriends, R.id.btnHelp, R.id.btnFeedback, R.id.btnMyProfile};
        for (int button : buttons) {
            dashboard.findViewById(button).performClick();
            Activity screen = AppDriver.awaitNext(dashboard);
            home.pause();
            for (; screen != null; screen = AppDriver.next(dashboard)) {
                settle();
                show(screen);
                screen.finish();
            }
            home.resume();
        }
    }

    /** Lets a little time pass on the app's clock and in real time, for requests and replies. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        long end = System.currentTimeMillis() + 500;
        AppDriver.waitFor(() -> System.currentTimeMillis() > end, "replies");
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        for (String text : AppDriver.texts(screen)) System.out.println("   " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        if (owner != screen) return;
        for (String text : AppDriver.dialogTexts()) System.out.println("   [dialog] " + text);
    }
}
