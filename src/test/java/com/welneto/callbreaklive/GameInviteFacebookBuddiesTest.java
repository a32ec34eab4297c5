/*
 * Drives the invite-from-Facebook screen against StandInServer, with graph responses set per path
 * in p.graphResponses and permissions granted through a_2.signIn. With user_friends granted, the
 * invitable friends fill a grid that can be searched, and an invited friend drops out of it.
 * Without that permission, no list appears, and a refused login closes the screen. A graph reply
 * that is not JSON, for the list or for the permission check, must still hide the loader. Tests
 * share static state, so tearDown resets it between them.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GamePreferences;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class GameInviteFacebookBuddiesTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @After
    public void tearDown() {
        // Sign-in and queued graph responses are static, so they are cleared here or they would
        // carry into the next test.
        com.facebook.a_2.signOut();
        com.facebook.p.graphResponses.clear();
    }

    /** Logs in and opens the screen from the dashboard; lets its delayed permission check run. */
    static GameInviteFacebookBuddies open() {
        // awaitNext waits until the splash screen has logged in and moved on to the dashboard.
        Dashboard dashboard = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
        dashboard.findViewById(R.id.btnInviteFriends).performClick();
        GameInviteFacebookBuddies screen = (GameInviteFacebookBuddies) AppDriver.next(dashboard);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    /**
     * Returns null until the screen has received a list and set its adapter, which is why the
     * waits check for null first.
     */
    static ListAdapter grid(GameInviteFacebookBuddies screen) {
        return ((GridView) screen.findViewById(R.id.gridview)).getAdapter();
    }

    /**
     * Builds a friend in the shape the screen reads, with the picture URL nested under
     * picture.data.url.
     */
    static JSONObject friend(String id, String name, String picture) throws Exception {
        return new JSONObject().put("id", id).put("name", name)
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
    }

    /**
     * A LOGIN-only reply set is enough, because the friend data here comes from p.graphResponses
     * rather than the server.
     */
    static String login() throws Exception {
        return new StandInServer.Data().on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "75000")).toString();
    }

    @Test
    public void grantedFriendsAreListedFilteredAndInvited() throws Exception {
        try (StandInServer server = new StandInServer(login())) {
            String picture = server.url + "files/none.png";
            com.facebook.p.graphResponses.put("/me/invitable_friends", new JSONObject().put("data", new JSONArray()
                    .put(friend("f-1", "Asha", picture)).put(friend("f-2", "Bikram", picture)).put(friend("f-3", "Chandra", picture))).toString());
            // Granting both public_profile and user_friends is what lets the permission check go
            // on to fetch the list.
            com.facebook.a_2.signIn("fb-1", Arrays.asList("public_profile", "user_friends"));
            GameInviteFacebookBuddies screen = open();
            AppDriver.waitFor(() -> grid(screen) != null && grid(screen).getCount() == 3, "the invitable friends");

            ((EditText) screen.findViewById(R.id.etSearch)).setText("bik");
            assertEquals(1, grid(screen).getCount());
            // Inviting from the filtered view removes Bikram and also clears the search box, so
            // the full list of two comes back.
            grid(screen).getView(0, null, null).findViewById(R.id.btnInvite).performClick();
            AppDriver.waitFor(() -> grid(screen).getCount() == 2, "the invited friend to leave the list");
            // The friends who were not invited keep their original order.
            assertEquals("Asha", ((Friend) grid(screen).getItem(0)).getName());
            assertEquals("Chandra", ((Friend) grid(screen).getItem(1)).getName());
            assertEquals("", ((EditText) screen.findViewById(R.id.etSearch)).getText().toString());
        }
    }

    @Test
    public void withoutTheFriendsPermissionNoListIsShown() throws Exception {
        try (StandInServer server = new StandInServer(login())) {
            // Nobody signed in: the check sends nothing and the loader stays.
            GameInviteFacebookBuddies signedOut = open();
            // Runs all remaining queued work, so that a null grid shows nothing was ever going to
            // arrive.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(grid(signedOut));
            assertTrue(AppDriver.dialogTexts().contains(signedOut.getString(R.string.loader_message)));
            assertFalse(signedOut.isFinishing());

            // Friends not granted: login is asked for; it is refused again and the screen closes.
            com.facebook.a_2.signIn("fb-2", Arrays.asList("public_profile"));
            // Started directly rather than through the dashboard, because the app is already
            // logged in from the first part.
            GameInviteFacebookBuddies denied = AppDriver.start(GameInviteFacebookBuddies.class, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppDriver.waitFor(denied::isFinishing, "the screen to close after the refused login");
            assertNull(grid(denied));
        }
    }

    @Test
    public void failedGraphRequestsHideTheLoader() throws Exception {
        try (StandInServer server = new StandInServer(login())) {
            com.facebook.a_2.signIn("fb-3", Arrays.asList("public_profile", "user_friends"));
            // The friend list request fails: no JSON comes back.
            com.facebook.p.graphResponses.put("/me/invitable_friends", "offline");
            GameInviteFacebookBuddies listFailed = open();
            shadowOf(Looper.getMainLooper()).idle();
            String loading = listFailed.getString(R.string.loader_message);
            // The loader must be dismissed on failure, not left spinning.
            assertFalse(AppDriver.dialogTexts().contains(loading));

            // The permission check fails the same way.
            com.facebook.p.graphResponses.put("/" + GamePreferences.getUserPhone() + "/permissions", "offline");
            AppDriver.start(GameInviteFacebookBuddies.class, new Intent());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertFalse(AppDriver.dialogTexts().contains(loading));
        }
    }
}
