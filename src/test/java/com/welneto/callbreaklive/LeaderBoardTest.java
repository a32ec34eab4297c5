/*
 * Tests the leaderboard screen against StandInServer. It checks the first LEADERBOARD request's
 * filter and period, the rank, name and chip columns, and the highlight on the top three rows. It
 * also opens a tapped player's profile, keeps the rows when a later reply has a row with no name,
 * and sends a new request for each radio button. Screens post their first request after a delay,
 * so tests call pass(100) before expecting it.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static utility.JsonKeys.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import model.RankEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    /** Starts the app as a new guest against the running stand-in server; returns the dashboard. */
    static Dashboard login() {
        Dashboard dashboard = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
        shadowOf(dashboard).getNextStartedActivity(); // the intro a new player gets
        return dashboard;
    }

    /** Lets this much of the app's time pass (screens post their first request 100 ms later). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts a leaderboard row with an empty picture, and callers add the chip fields. With
     * org.json, putting a null name removes the key, so row("u8", null) has no USER_NAME.
     */
    static JSONObject row(String id, String name) throws Exception {
        return new JSONObject().put(USER_ID, id).put(USER_NAME, name).put(PROFILE_PIC, "");
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void fillsTheGridKeepsItOnABadReplyAndOpensATappedProfile() throws Exception {
        // Shows which chip field wins: Ann has CHIPS 100 and shows "100"; Ben has ALT_CHIPS 2000
        // and FALLBACK_CHIPS 2 and shows "2,000"; Cid has only FALLBACK_CHIPS 30 and shows "30";
        // Dee has none and shows "0".
        JSONArray good = new JSONArray(Arrays.asList(row("u1", "Ann").put(CHIPS, 100).put(ALT_CHIPS, 1),
                row("u2", "Ben").put(ALT_CHIPS, 2000).put(FALLBACK_CHIPS, 2), row("u3", "Cid").put(FALLBACK_CHIPS, 30), row("u4", "Dee")));
        JSONArray bad = new JSONArray().put(row("u9", "Zed")).put(row("u8", null));
        // The first LEADERBOARD request gets two replies in a row, the good list followed by the
        // list whose second row has no name.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.LEADERBOARD, MessageType.LEADERBOARD, good, MessageType.LEADERBOARD, bad)
                .on(MessageType.USER_PROFILE, MessageType.USER_PROFILE, UserProfileTest.profile("u2", "Ben", "p2.png", 123456)).toString();
        try (StandInServer server = new StandInServer(data)) {
            // Writes a real image under the server's files directory so the profile picture can
            // load.
            UserProfileTest.png(new File(server.dir, "files/p2.png"));
            Dashboard dashboard = login();
            dashboard.findViewById(R.id.btnLeaderboard).performClick();
            LeaderBoard board = (LeaderBoard) AppDriver.awaitNext(dashboard);
            pass(100);
            JSONObject request = server.awaitRequest(MessageType.LEADERBOARD);
            // Sent by default: all players for today, under the keys "Filter" and "sf".
            assertEquals(FILTER_ALL_PLAYERS, request.getString("Filter"));
            assertEquals(PERIOD_TODAY, request.getString("sf"));

            GridView grid = board.findViewById(R.id.gridviewLB);
            AppDriver.waitFor(() -> grid.getAdapter() != null, "the rows");
            String[][] expected = {{"1", "Ann", "100"}, {"2", "Ben", "2,000"}, {"3", "Cid", "30"}, {"4", "Dee", "0"}};
            assertEquals(4, grid.getAdapter().getCount());
            View[] rows = new View[4];
            for (int i = 0; i < 4; i++) {
                rows[i] = grid.getAdapter().getView(i, null, grid);
                assertEquals(Arrays.asList(expected[i]), Arrays.asList(BuddiesTest.text(rows[i], R.id.tvrank),
                        BuddiesTest.text(rows[i], R.id.tvUserName), BuddiesTest.text(rows[i], R.id.tvchips)));
                // Only ranks 1 to 3 get the top3_highlight background; rank 4 gets the normal row
                // background.
                assertEquals(i < 3 ? R.drawable.top3_highlight : R.drawable.leader_info_bg, shadowOf(rows[i].getBackground()).getCreatedFromResId());
            }

            // Tapping Ben's row asks for the profile of u2.
            rows[1].performClick();
            assertEquals("u2", server.awaitRequest(MessageType.USER_PROFILE).getString(PROFILE_USER_ID));
            UserProfile profile = (UserProfile) AppDriver.awaitNext(board);
            // The second reply, lacking a name, came before the profile: the grid kept its rows.
            assertEquals("Dee", ((RankEntry) grid.getAdapter().getItem(3)).getUserName());
            // Another player's profile: no change-picture control; the picture resolves under the image base URL.
            assertEquals(Arrays.asList("Close", "Ben", "123,456", "Played: 12", "Won: 7", "Lost: 5"), AppDriver.texts(profile));
            ImageView picture = profile.findViewById(R.id.ivProfilePicture);
            AppDriver.waitFor(() -> UserProfileTest.shows(picture, server.url + "files/p2.png"), "the profile picture");
        }
    }

    @Test
    public void eachRadioChangeAsksAgainAndAnEmptyListShowsNoData() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.LEADERBOARD, MessageType.LEADERBOARD, new JSONArray()).toString();
        try (StandInServer server = new StandInServer(data)) {
            // Opened directly with an intent from the dashboard, so the test does not depend on
            // the dashboard button.
            LeaderBoard board = AppDriver.start(LeaderBoard.class, new Intent(login(), LeaderBoard.class));
            pass(100);
            // An empty array makes the screen show "No data found!" instead of rows.
            AppDriver.waitFor(() -> AppDriver.texts(board).contains("No data found!"), "the no-data text");
            int[] clicks = {R.id.rbWeekly, R.id.rbFriendsLB, R.id.rbAllTime};
            // Expected pair after each click in turn: weekly gives all players and weekly, the
            // friends tab gives friends and today, and all-time gives friends and all time.
            String[][] asked = {{FILTER_ALL_PLAYERS, PERIOD_WEEKLY}, {FILTER_FRIENDS, PERIOD_TODAY}, {FILTER_FRIENDS, PERIOD_ALL_TIME}};
            for (int i = 0; i < clicks.length; i++) {
                // Counting first means only a request sent after this click can satisfy the wait,
                // not one left from before.
                int before = server.requests(MessageType.LEADERBOARD).size();
                board.findViewById(clicks[i]).performClick();
                pass(100);
                String expected = asked[i][0] + " " + asked[i][1];
                AppDriver.waitFor(() -> {
                    List<JSONObject> sent = server.requests(MessageType.LEADERBOARD);
                    JSONObject last = sent.get(sent.size() - 1);
                    // Checks the newest request, since every click adds to the list the server
                    // records.
                    return sent.size() > before && expected.equals(last.optString("Filter") + " " + last.optString("sf"));
                }, "LEADERBOARD " + expected);
            }
        }
    }
}
