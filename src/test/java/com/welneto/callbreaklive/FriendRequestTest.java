/*
 * Checks that friend requests pushed by the server open a dialog in Buddies, and that answering
 * one sends RESPOND_FRIEND_REQUEST and then a refreshed request count. The StandInServer data
 * pushes Kim's request after the GET_FRIENDS reply and Lee's after the GET_BLOCKED reply. So the
 * loop answers Kim on the friends tab and must switch to the blocked tab before Lee's dialog can
 * appear. Each pass reads the newest dialog, clicks one button, and matches the answer the server
 * recorded.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class FriendRequestTest {

    /**
     * Builds the payload of one FRIEND_REQUEST push, holding the fields the answer is expected to
     * echo back.
     */
    static JSONObject request(String playerId, String requestId, String name) throws Exception {
        return new JSONObject().put(JsonKeys.PLAYER_ID, playerId).put(JsonKeys.REQUEST_ID, requestId).put(JsonKeys.USER_NAME, name);
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void acceptAndDeclineAnswerTheRequestAndRefreshTheCount() throws Exception {
        // The GET_FRIENDS and GET_BLOCKED replies are each followed by a FRIEND_REQUEST push.
        // Every REQUEST_COUNT request is answered with a count of 2, which the loop waits for
        // after each answer.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"))
                .on(MessageType.GET_FRIENDS, MessageType.GET_FRIENDS, BuddiesTest.friends(),
                        MessageType.FRIEND_REQUEST, request("p-5", "r-1", "Kim"))
                .on(MessageType.GET_BLOCKED, MessageType.GET_BLOCKED, new JSONArray(),
                        MessageType.FRIEND_REQUEST, request("p-6", "r-2", "Lee"))
                .on(MessageType.REQUEST_COUNT, MessageType.REQUEST_COUNT, new JSONObject().put(JsonKeys.REQUEST_COUNT, 2)).toString();
        try (StandInServer server = new StandInServer(data)) {
            Buddies buddies = BuddiesTest.open(LeaderBoardTest.login());
            GameState settings = GameState.getInstance();
            String[][] cases = {{"Kim", "p-5", "r-1"}, {"Lee", "p-6", "r-2"}};
            for (int i = 0; i < 2; i++) {
                String[] c = cases[i];
                // Opening the blocked tab sends GET_BLOCKED, and only its reply brings Lee's
                // request.
                if (i == 1) buddies.findViewById(R.id.rbBlockedBuddies).performClick();
                AppDriver.waitFor(() -> AppDriver.dialogTexts().contains(c[0] + " wants to be your friend?"), "the request of " + c[0]);
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Clearing the count first means the wait for 2 below can only pass once a
                // REQUEST_COUNT reply arrives after this answer.
                settings.requestCount = 0;
                dialog.findViewById(i == 0 ? R.id.camera : R.id.gallery).performClick(); // Accept, Decline
                assertFalse(dialog.isShowing());
                // Recorded answers pile up across passes, so the wait needs one answer on the
                // first pass and two on the second.
                int answers = i + 1;
                AppDriver.waitFor(() -> server.requests(MessageType.RESPOND_FRIEND_REQUEST).size() == answers, "the answer");
                JSONObject answer = server.requests(MessageType.RESPOND_FRIEND_REQUEST).get(i);
                // Joins the four fields so one assertion checks them all. Accept sends ACCEPT 1
                // and Decline sends 0, so the first pass expects "p-5r-1Kim1" and the second
                // "p-6r-2Lee0".
                assertEquals(c[1] + c[2] + c[0] + (1 - i), answer.getString(JsonKeys.PLAYER_ID) + answer.getString(JsonKeys.REQUEST_ID)
                        + answer.getString(JsonKeys.USER_NAME) + answer.getInt(JsonKeys.ACCEPT));
                AppDriver.waitFor(() -> settings.requestCount == 2, "the REQUEST_COUNT reply");
            }
        }
    }
}
