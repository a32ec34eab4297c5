/*
 * Covers the invite screen reached from a table. It asks the server for players with
 * GET_FRIEND_LIST, whose UI_EVENT_151 reply data is the player array itself. The grid can be
 * filtered by name, players can be invited one at a time or all at once, and each invite is sent
 * as INVITE_FRIENDS with the table id. The first test seats the app at table 42 before opening the
 * screen, so its requests carry that id. The second opens the screen with no table and an empty
 * list, then switches the tab to friends.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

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
public class GameInviteScreenTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /**
     * A player row with an empty picture, carrying the fields the grid shows and the id sent in
     * invites.
     */
    static JSONObject player(String id, String name) throws Exception {
        return new JSONObject().put(JsonKeys.USER_ID, id).put(JsonKeys.USER_NAME, name).put(JsonKeys.PROFILE_PIC, "");
    }

    static ListAdapter grid(GameInviteScreen screen) {
        return ((GridView) screen.findViewById(R.id.gridview)).getAdapter();
    }

    /**
     * setText is enough to apply the filter, because callers assert the count right after with no
     * wait.
     */
    static void type(GameInviteScreen screen, String text) {
        ((EditText) screen.findViewById(R.id.etSearch)).setText(text);
    }

    @Test
    public void invitesPlayersToTheTable() throws Exception {
        // The 151 reply's data is the list itself (USER_LIST is DATA).
        JSONArray list = new JSONArray().put(player("u-1", "Asha")).put(player("u-2", "Bikram")).put(player("u-3", "Chandra"));
        // CUSTOM_TABLE is answered with UI_EVENT_100 holding the table snapshot for id 42, and
        // GET_FRIEND_LIST is answered with the three players.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "75000"))
                .on(MessageType.CUSTOM_TABLE, MessageType.UI_EVENT_100, PlayingActivityTest.snapshot(42))
                .on(MessageType.GET_FRIEND_LIST, MessageType.UI_EVENT_151, list).toString();
        try (StandInServer server = new StandInServer(data)) {
            AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
            PlayingActivity table = AppDriver.start(PlayingActivity.class, new Intent()
                    .putExtra(MessageType.KEY_TYPE, MessageType.CUSTOM_TABLE).putExtra(JsonKeys.GAME_DATA, "{}"));
            // Waiting here for the snapshot ensures the invite screen opens with a table id it can
            // put in its requests.
            AppDriver.waitFor(() -> GameState.getInstance().tableId == 42, "the table snapshot");
            table.findViewById(R.id.btnInvite).performClick();
            GameInviteScreen invite = (GameInviteScreen) AppDriver.next(table);

            JSONObject request = server.awaitRequest(MessageType.GET_FRIEND_LIST);
            assertEquals(JsonKeys.ALL_PLAYERS, request.getString(JsonKeys.TYPE));
            assertEquals(42, request.getLong(JsonKeys.TABLE_ID));
            AppDriver.waitFor(() -> grid(invite) != null && grid(invite).getCount() == 3, "the player list");

            // "zz" matches no one, so the empty message shows and Invite All is hidden.
            type(invite, "zz");
            assertEquals(0, grid(invite).getCount());
            assertTrue(AppDriver.texts(invite).contains("Sorry, No friends found."));
            assertFalse(invite.findViewById(R.id.btnInviteAll).isShown());
            // Upper-case input still finds "Bikram", so matching ignores case.
            type(invite, "BIK");
            assertEquals(1, grid(invite).getCount());
            View row = grid(invite).getView(0, null, null);
            row.findViewById(R.id.btnInvite).performClick();
            JSONObject invited = server.awaitRequest(MessageType.INVITE_FRIENDS);
            assertEquals(new JSONArray().put("u-2").toString(), invited.getJSONArray(JsonKeys.USER_IDS).toString());
            assertEquals(42, invited.getLong(JsonKeys.TABLE_ID));
            // The invited player leaves the list, and since the filter showed only that player,
            // the grid is now empty.
            assertEquals(0, grid(invite).getCount());

            // With the filter cleared, Invite All sends the two players who were not yet invited,
            // u-1 and u-3, in list order, and then closes the screen.
            type(invite, "");
            invite.findViewById(R.id.btnInviteAll).performClick();
            AppDriver.waitFor(() -> server.requests(MessageType.INVITE_FRIENDS).size() == 2, "invite all");
            assertEquals(new JSONArray().put("u-1").put("u-3").toString(),
                    server.requests(MessageType.INVITE_FRIENDS).get(1).getJSONArray(JsonKeys.USER_IDS).toString());
            assertTrue(invite.isFinishing());
        }
    }

    @Test
    public void emptyListShowsNoFriends() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "75000"))
                .on(MessageType.GET_FRIEND_LIST, MessageType.UI_EVENT_151, new JSONArray()).toString();
        try (StandInServer server = new StandInServer(data)) {
            AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
            // Opened without visiting a table, so GameState has no table id when the first request
            // is built.
            GameInviteScreen invite = AppDriver.start(GameInviteScreen.class, new Intent());
            AppDriver.waitFor(() -> grid(invite) != null, "the player list");
            assertTrue(AppDriver.texts(invite).contains("Sorry, No friends found."));
            assertFalse(invite.findViewById(R.id.btnInviteAll).isShown());
            // No table yet: the table id is left out.
            assertFalse(server.requests(MessageType.GET_FRIEND_LIST).get(0).has(JsonKeys.TABLE_ID));

            // Changing tab sends a new GET_FRIEND_LIST whose TYPE switches from ALL_PLAYERS to
            // FRIENDS.
            invite.findViewById(R.id.rbFriends).performClick();
            AppDriver.waitFor(() -> server.requests(MessageType.GET_FRIEND_LIST).size() == 2, "the friends request");
            assertEquals(JsonKeys.FRIENDS, server.requests(MessageType.GET_FRIEND_LIST).get(1).getString(JsonKeys.TYPE));
        }
    }
}
