/*
 * Joins a friend's table from the intent that Buddies' join button builds. It checks that
 * JOIN_MODE and TABLE_ID are sent with PLAY_WITH_FRIEND and that the UI_EVENT_100 snapshot reply
 * is rendered. The rendered phase line and three seat labels cover a ready player, an empty seat
 * and a player with no name. The test also checks the table model in GameState and the static
 * tablePhase.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class PlayingActivityTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /**
     * A seat entry holding its player and seat index. A null name leaves NAME out, so the seat
     * label falls back to the player id.
     */
    static JSONObject seat(String id, String name, String ready, int index) throws Exception {
        JSONObject player = new JSONObject().put(JsonKeys.ID, id).put(JsonKeys.READY, ready);
        if (name != null) player.put(JsonKeys.NAME, name);
        return new JSONObject().put(JsonKeys.PLAYER, player).put(JsonKeys.SEAT_INDEX, index);
    }

    /** A table snapshot: the second of three seats is empty. */
    static JSONObject snapshot(long id) throws Exception {
        return new JSONObject().put(JsonKeys.ID, id).put(JsonKeys.TOTAL, 3).put(JsonKeys.PHASE, "RoundTimerStarted")
                .put(JsonKeys.DEALER_SEAT, 0).put(JsonKeys.BOOT_AMOUNT, 500)
                .put(JsonKeys.SEATS, new JSONArray().put(seat("u-1", "Asha", "1", 0)).put(new JSONObject())
                        .put(seat("u-3", null, "0", 2)));
    }

    @Test
    public void joiningAFriendsTableShowsItsSeatsAndPhase() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "75000"))
                .on(MessageType.PLAY_WITH_FRIEND, MessageType.UI_EVENT_100, snapshot(77)).toString();
        try (StandInServer server = new StandInServer(data)) {
            AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
            // The start Buddies' join button gives.
            Intent join = new Intent().putExtra(MessageType.PLAY_MODE, MessageType.PLAY_WITH_FRIEND)
                    .putExtra(JsonKeys.DATA, new JSONObject().put(JsonKeys.JOIN_MODE, 1).put(JsonKeys.TABLE_ID, "77").toString());
            PlayingActivity table = AppDriver.start(PlayingActivity.class, join);

            // The table id goes out as the string "77", exactly as the join intent carried it.
            JSONObject request = server.awaitRequest(MessageType.PLAY_WITH_FRIEND);
            assertEquals(1, request.getInt(JsonKeys.JOIN_MODE));
            assertEquals("77", request.getString(JsonKeys.TABLE_ID));
            AppDriver.waitFor(() -> GameState.getInstance().tableId == 77, "the table snapshot");
            // READY "1" adds "(ready)" and "0" adds nothing. The empty middle entry is shown as
            // "Seat 2: empty", and u-3 has no name, so its id is shown.
            assertEquals(Arrays.asList("Phase: RoundTimerStarted", "Seat 1: Asha (ready)", "Seat 2: empty", "Seat 3: u-3", "Invite"),
                    AppDriver.texts(table));
            // Seat indexes count from zero, so index 1 is the seat labelled "Seat 2".
            assertTrue(GameState.getInstance().userData.getTable().isEmptySeat(1));
            assertEquals(PlayingActivity.PHASE_ROUND_TIMER_STARTED, PlayingActivity.tablePhase);
        }
    }
}
