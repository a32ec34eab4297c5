/*
 * Checks the one-to-one chat opened from a friend's row in Buddies. The notes the server sends
 * after login fill the thread, but only the thread with the chosen friend's id is shown. A blank
 * message is not sent, a typed one goes out as SEND_MESSAGE, and the server's note in reply
 * redraws the thread.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Builds one chat note: ENTRY_ID holds the thread id, ENTRY_NAME the sender and ENTRY_TYPE the
     * message text, while ENTRY_VALUE stays empty.
     */
    static JSONObject note(String threadId, String name, String text) throws Exception {
        return new JSONObject().put(JsonKeys.ENTRY_ID, threadId).put(JsonKeys.ENTRY_NAME, name)
                .put(JsonKeys.ENTRY_TYPE, text).put(JsonKeys.ENTRY_VALUE, "");
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void buddiesChatShowsTheFriendsThreadAndSendsWhatIsTyped() throws Exception {
        // After login the server sends Bob's note in thread f-3's neighbour f-2 and Ann's note in
        // f-3. Sending a message is answered with a note from Me in f-2.
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Me", "5000"),
                        MessageType.NOTIFICATION, note("f-2", "Bob", "hello"), MessageType.NOTIFICATION, note("f-3", "Ann", "other"))
                .on(MessageType.GET_FRIENDS, MessageType.GET_FRIENDS, BuddiesTest.friends("f-2", "", ""))
                .on(MessageType.SEND_MESSAGE, MessageType.NOTIFICATION, note("f-2", "Me", "hi Bob")).toString();
        try (StandInServer server = new StandInServer(data)) {
            Buddies buddies = BuddiesTest.open(LeaderBoardTest.login());
            // The only friend is f-2, so its chat button starts ChatActivity for f-2.
            BuddiesTest.row(buddies, 0).findViewById(R.id.btnchat).performClick();
            ChatActivity chat = (ChatActivity) AppDriver.next(buddies);
            // The default of true makes a missing group-chat extra fail the check.
            assertFalse(chat.getIntent().getBooleanExtra(JsonKeys.IS_GROUP_CHAT, true));
            TextView messages = chat.findViewById(R.id.tvMessages);
            // Ann's note is in thread f-3, so it is left out of f-2's thread.
            assertEquals("Bob: hello", messages.getText().toString());

            EditText box = chat.findViewById(R.id.etMessage);
            box.setText("  ");
            chat.findViewById(R.id.btnSend).performClick();
            box.setText("hi Bob");
            chat.findViewById(R.id.btnSend).performClick();
            // The blank message was not sent: the first SEND_MESSAGE is the typed one.
            JSONObject sent = server.awaitRequest(MessageType.SEND_MESSAGE);
            assertEquals("f-2 Me hi Bob", sent.getString(JsonKeys.ENTRY_ID) + " " + sent.getString(JsonKeys.ENTRY_NAME) + " " + sent.getString(JsonKeys.ENTRY_TYPE));
            // The box is emptied once the message is sent.
            assertEquals("", box.getText().toString());
            // The server's NOTIFICATION (174) shows the thread again.
            AppDriver.waitFor(() -> messages.getText().toString().equals("Bob: hello\nMe: hi Bob"), "the refreshed thread");
        }
    }
}
