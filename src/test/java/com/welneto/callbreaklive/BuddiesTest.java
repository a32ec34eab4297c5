package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static utility.JsonKeys.*;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import utility.EventReporter;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class BuddiesTest {

    /**
     * Builds one player with 1500 chips and IS_FRIEND "0". ID is 1 for every player and the
     * picture is empty, so only the user id and name tell players apart. Callers add or overwrite
     * fields on the returned object, as the search script does with IS_FRIEND "1".
     */
    static JSONObject player(String id, String name) throws Exception {
        return new JSONObject().put(ID, 1).put(USER_ID, id).put(USER_NAME, name).put(PROFILE_PIC, "")
                .put(COUNTERS, new JSONObject().put(CHIPS, 1500)).put(IS_FRIEND, "0");
    }

    /**
     * Reads the arguments as triples of user id, table id and source id. For example,
     * friends("f1", "77", "") gives one friend "Nf1" at table 77 with an empty source id and level
     * 3. The number of arguments must be a multiple of three, or the last triple reads past the
     * array. With no arguments the FRIENDS list is empty.
     */
    static JSONObject friends(String... idTableSource) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < idTableSource.length; i += 3) {
            list.put(player(idTableSource[i], "N" + idTableSource[i]).put(TABLE_ID, idTableSource[i + 1])
                    .put(SOURCE_ID, idTableSource[i + 2]).put(STATS, new JSONObject().put(LEVEL, 3)));
        }
        return new JSONObject().put(FRIENDS, list);
    }

    /** Opens Buddies from the dashboard and waits for its first grid. */
    static Buddies open(Dashboard dashboard) {
        dashboard.findViewById(R.id.btnBuddies).performClick();
        // The cast holds only if the Dashboard's buddies button starts the Buddies screen.
        Buddies buddies = (Buddies) AppDriver.awaitNext(dashboard);
        LeaderBoardTest.pass(100);
        // The grid has no adapter until the first friends reply is handled, so once the adapter
        // exists the rows can be read.
        AppDriver.waitFor(() -> grid(buddies).getAdapter() != null, "the friends");
        return buddies;
    }

    static GridView grid(Buddies buddies) {
        return buddies.findViewById(R.id.gridviewBuddies);
    }

    /** The row view the grid builds for this position. */
    static View row(Buddies buddies, int position) {
        // Passing null as the view to reuse makes the adapter build a row of its own, separate
        // from the one on screen; the tests click on these built rows directly.
        return grid(buddies).getAdapter().getView(position, null, grid(buddies));
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Before
    public void setUp() {
        // Clears any GameState, session and static handlers a previous test left, before a screen
        // starts.
        AppDriver.reset();
    }

    @Test
    public void friendsListOpensProfileRemovesAndJoins() throws Exception {
        // GET_FRIENDS is answered twice: first with three friends, then with a list whose only
        // player lacks TABLE_ID, SOURCE_ID and STATS. GET_PROFILE is answered with a USER_PROFILE
        // reply for f2.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.GET_FRIENDS, MessageType.GET_FRIENDS, friends("f1", "77", "", "f2", "", "fb", "f3", "", ""),
                        MessageType.GET_FRIENDS, new JSONObject().put(FRIENDS, new JSONArray().put(player("f9", "Bad"))))
                .on(MessageType.GET_PROFILE, MessageType.USER_PROFILE, UserProfileTest.profile("f2", "Nf2", "", 1500)).toString();
        try (StandInServer server = new StandInServer(data)) {
            Buddies buddies = open(LeaderBoardTest.login());
            Adapter adapter = grid(buddies).getAdapter();
            // f1 sits at table 77 with an empty source id, f2 has no table but source "fb", and f3
            // has neither; these three cases decide which join and remove buttons show.
            View f1 = row(buddies, 0), f2 = row(buddies, 1), f3 = row(buddies, 2);
            assertEquals(Arrays.asList("Nf1", "1,500"), Arrays.asList(text(f1, R.id.tvUserName), text(f1, R.id.tvchips)));
            // Join only for a friend at a table; remove only for a friend without a source id.
            assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE), Arrays.asList(f1.findViewById(R.id.btnjoin).getVisibility(),
                    f1.findViewById(R.id.btndelete).getVisibility(), f2.findViewById(R.id.btnjoin).getVisibility(), f2.findViewById(R.id.btndelete).getVisibility()));

            // Tapping f2's picture sends GET_PROFILE for f2, and its reply starts UserProfile.
            f2.findViewById(R.id.ivUserProfile).performClick();
            assertEquals("f2", server.awaitRequest(MessageType.GET_PROFILE).getString(PROFILE_USER_ID));
            assertTrue(AppDriver.awaitNext(buddies) instanceof UserProfile);
            // The second reply, lacking fields, came before the profile: the grid kept its rows.
            assertEquals(3, adapter.getCount());

            // f3 has no source id, so its remove button is shown; tapping it drops the row from
            // the adapter at once, from three rows to two, and sends REMOVE_FRIEND for f3.
            f3.findViewById(R.id.btndelete).performClick();
            assertEquals(2, adapter.getCount());
            assertEquals("f3", server.awaitRequest(MessageType.REMOVE_FRIEND).getString(TARGET_USER_ID));

            // f1 is at table 77, so join starts PlayingActivity in PLAY_WITH_FRIEND mode with a
            // DATA extra holding JOIN_MODE 1 and the table id as the string "77".
            f1.findViewById(R.id.btnjoin).performClick();
            Intent join = shadowOf(buddies).getNextStartedActivity();
            assertEquals(PlayingActivity.class.getName(), join.getComponent().getClassName());
            assertEquals(MessageType.PLAY_WITH_FRIEND, join.getStringExtra(MessageType.PLAY_MODE));
            JSONObject start = new JSONObject(join.getStringExtra(DATA));
            assertEquals(Arrays.asList(1, "77"), Arrays.asList(start.getInt(JOIN_MODE), start.getString(TABLE_ID)));
        }
    }

    @Test
    public void blockedListUnblocksAndSearchAddsAFriend() throws Exception {
        // Friends come back empty. GET_BLOCKED is answered with two players and then with an entry
        // holding only a user id. The search finds Sam, not a friend, and Sue, a friend. The
        // test-only PUSH request draws a SEARCH_USER reply holding only a user id.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.GET_FRIENDS, MessageType.GET_FRIENDS, friends())
                .on(MessageType.GET_BLOCKED, MessageType.GET_BLOCKED, new JSONArray().put(player("b1", "Bo")).put(player("b2", "Bea")),
                        MessageType.GET_BLOCKED, new JSONArray().put(new JSONObject().put(USER_ID, "bad")))
                .on(MessageType.SEARCH_USER, MessageType.SEARCH_USER,
                        new JSONArray().put(player("s1", "Sam")).put(player("s2", "Sue").put(IS_FRIEND, "1")))
                .on(DashboardTest.PUSH, MessageType.SEARCH_USER, new JSONArray().put(new JSONObject().put(USER_ID, "bad"))).toString();
        try (StandInServer server = new StandInServer(data)) {
            Buddies buddies = open(LeaderBoardTest.login());
            assertTrue(AppDriver.texts(buddies).contains("No data found!"));
            // Kept so the wait below can tell, by identity, when the blocked list has replaced
            // this adapter.
            Adapter friends = grid(buddies).getAdapter();

            buddies.findViewById(R.id.rbBlockedBuddies).performClick();
            AppDriver.waitFor(() -> grid(buddies).getAdapter() != friends, "the blocked list");
            Adapter blocked = grid(buddies).getAdapter();
            // In a blocked row the btnjoin button unblocks. Tapping the second row, b2, sends
            // UNBLOCK_USER and leaves one row in that adapter.
            row(buddies, 1).findViewById(R.id.btnjoin).performClick();
            assertEquals("b2", server.awaitRequest(MessageType.UNBLOCK_USER).getString(TARGET_USER_ID));
            assertEquals(1, blocked.getCount());

            buddies.findViewById(R.id.rbSearchBuddies).performClick();
            // With the search box empty, the search is refused with a toast.
            buddies.findViewById(R.id.btnSearch).performClick();
            assertEquals("Enter Correct ID", ShadowToast.getTextOfLatestToast());
            ((EditText) buddies.findViewById(R.id.etSearchBuddies)).setText("ab12");
            buddies.findViewById(R.id.btnSearch).performClick();
            // The typed "ab12" is sent upper-cased as "AB12".
            assertEquals("AB12", server.awaitRequest(MessageType.SEARCH_USER).getString(SEARCH_TEXT));
            AppDriver.waitFor(() -> grid(buddies).getVisibility() == View.VISIBLE, "the search results");
            // The second blocked reply, lacking fields, came before these results: that list kept its row.
            assertEquals("Bo", ((c.BlockedEntry) blocked.getItem(0)).getUserName());
            // Sue's IS_FRIEND is "1", so her add button is gone.
            assertEquals(View.GONE, row(buddies, 1).findViewById(R.id.btnjoin).getVisibility());
            // Adding Sam sends ADD_FRIEND for s1 and removes his row, so only Sue is left.
            row(buddies, 0).findViewById(R.id.btnjoin).performClick();
            assertEquals("s1", server.awaitRequest(MessageType.ADD_FRIEND).getString(TARGET_USER_ID));
            assertEquals(1, grid(buddies).getAdapter().getCount());

            // A search reply lacking fields: the search box comes back in place of the grid.
            EventReporter.sendEvent(new JSONObject(), DashboardTest.PUSH);
            AppDriver.waitFor(() -> grid(buddies).getVisibility() == View.GONE, "the search box");
            assertEquals(View.VISIBLE, buddies.findViewById(R.id.etSearchBuddies).getVisibility());
        }
    }
}
