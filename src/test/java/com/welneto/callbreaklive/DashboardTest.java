package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.EventReporter;
import utility.GamePreferences;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /** A request only tests send: the server answers it with what it pushes on its own (120, 102). */
    static final String PUSH = "test_push";

    /** A returning player (stored id) starts the app and reaches the Dashboard. */
    static Dashboard login(String userId) {
        GamePreferences.setUserId(userId);
        return (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
    }

    /** Has the server send its PUSH replies; returns the screen the Dashboard opens for them. */
    static Activity push(Dashboard dashboard) {
        // The payload is empty; the server's PUSH replies do not depend on it.
        EventReporter.sendEvent(new JSONObject(), PUSH);
        return AppDriver.awaitNext(dashboard);
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void myProfileAsksTheServerAndTheReplyOpensUserProfile() throws Exception {
        JSONObject profile = new JSONObject().put(JsonKeys.USER_ID, "u-1").put(JsonKeys.USER_NAME, "Ann");
        // A USER_PROFILE request is answered as UI_EVENT_124.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-1", "Ann", "1200"))
                .on(MessageType.USER_PROFILE, MessageType.UI_EVENT_124, profile).toString();
        try (StandInServer server = new StandInServer(data)) {
            Dashboard dashboard = login("u-1");
            // My Profile, the last button, lies whole on the landscape screen.
            android.graphics.Rect shown = new android.graphics.Rect();
            View last = dashboard.findViewById(R.id.btnMyProfile);
            // getGlobalVisibleRect is false when nothing shows, and a visible height below the
            // full height means the button is clipped.
            assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight());
            last.performClick();
            assertEquals("u-1", server.awaitRequest(MessageType.USER_PROFILE).getString(JsonKeys.PROFILE_USER_ID));

            Intent[] next = new Intent[1];
            // The intent is read rather than started, and the wait covers the server reply
            // arriving later.
            AppDriver.waitFor(() -> (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null, "UserProfile");
            assertEquals(UserProfile.class.getName(), next[0].getComponent().getClassName());
            JSONObject sent = new JSONObject(next[0].getStringExtra(JsonKeys.PROFILE_DATA));
            // The profile reaches UserProfile wrapped under DATA inside the PROFILE_DATA extra.
            assertEquals("Ann", sent.getJSONObject(JsonKeys.DATA).getString(JsonKeys.USER_NAME));
        }
    }
}
