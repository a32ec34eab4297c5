/*
 * Drives SocketManager end to end against StandInServer. It covers logging in with a stored id,
 * the idle logout, reconnect tries after the server stops, a login on another device, the
 * maintenance countdown and exit, and pushes that are written into GameState. Tests that check
 * dispatched message codes install recorder as the message handler and compare the codes it
 * collected. Each test reaches a logged-in state first, through loggedIn or by starting
 * SplashActivity, because the session is created there.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.socket.client.Socket;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;

/** What the socket layer does by itself, through the real SocketManager and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SessionEventsTest {
    /**
     * Collects the what code of each message that reaches recorder, in the order they arrive, so
     * tests can assert the exact sequence.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Tied to the main looper, so recorded codes only show up once that looper runs, which the
     * waits and idle calls make happen.
     */
    private final Handler recorder = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /**
     * Reads its arguments as alternating key and value pairs. Keys must be Strings, and an odd
     * count would throw ArrayIndexOutOfBoundsException on the last key.
     */
    private static JSONObject data(Object... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) json.put((String) pairs[i], pairs[i + 1]);
        return json;
    }

    /** Starts the app with the server's LOGIN replies and returns the Dashboard it reaches. */
    private static Dashboard loggedIn() {
        Dashboard dashboard = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
        shadowOf(dashboard).getNextStartedActivity(); // the new player's intro, not needed here
        return dashboard;
    }

    private static StandInServer server(StandInServer.Data data) throws Exception {
        // Adds the LOGIN reply for u-1 to whatever replies the caller has already set.
        return new StandInServer(data.on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-1", "Ann", "5000")).toString());
    }

    @Test
    public void storedUserResumesWithItsId() throws Exception {
        try (StandInServer server = server(new StandInServer.Data())) {
            // Set before start, so the LOGIN request must carry this id instead of a new guest id,
            // still as a guest login.
            GamePreferences.setUserId("u-42");
            AppDriver.start(SplashActivity.class, new Intent());
            JSONObject login = server.awaitRequest(MessageType.LOGIN);
            assertEquals("u-42", login.getString(JsonKeys.USER_ID));
            assertEquals(JsonKeys.GUEST_LOGIN, login.getString(JsonKeys.LOGIN_TYPE));
        }
    }

    @Test
    public void idleCountdownLogsOutWithTheIdleDialog() throws Exception {
        try (StandInServer server = server(new StandInServer.Data())) {
            loggedIn();
            SocketManager session = GameState.getInstance().session;
            // Cuts the idle countdown to one second so the logout happens within the wait.
            session.idleSeconds = 1;
            String idle = RuntimeEnvironment.getApplication().getString(R.string.idletime);
            AppDriver.waitFor(() -> AppDriver.dialogTexts().contains(idle), "idle dialog");
            assertFalse(session.isConnected());
            assertTrue(session.idleKicked);
        }
    }

    @Test
    public void droppedConnectionRetriesThenReportsNoConnectivity() throws Exception {
        try (StandInServer server = server(new StandInServer.Data())) {
            loggedIn();
            SocketManager session = GameState.getInstance().session;
            SocketManager.setMessageHandler(recorder);
            Socket first = session.socket;
            // Stopping the server drops the connection, which should be reported as message 103
            // and start reconnect tries, each of which makes a new socket.
            server.stop();
            AppDriver.waitFor(() -> messages.contains(103), "message 103");
            AppDriver.waitFor(() -> session.socket != first, "a reconnect try");
            Socket retry = session.socket;
            // Leaves one more try of the countdown; the tick after it ends the countdown.
            Field countdown = SocketManager.class.getDeclaredField("reconnectCountdown");
            countdown.setAccessible(true);
            // The field is private, so it is reached through reflection.
            countdown.setInt(session, 1);
            AppDriver.waitFor(() -> session.socket != retry, "a second try");
            // Each retry must close the socket of the try before it.
            AppDriver.waitFor(() -> !retry.isActive(), "the earlier try's socket closed");
            // Once the tries run out, message 104 is sent, the connectivity dialog shows, and the
            // app is marked offline.
            AppDriver.waitFor(() -> messages.contains(104), "message 104");
            assertTrue(String.join("|", AppDriver.dialogTexts()).startsWith("Cross check your internet connectivity"));
            assertFalse(GameState.getInstance().online);
        }
    }

    @Test
    public void loginElsewhereClearsTheProfileAndReturnsToSplash() throws Exception {
        // Any REQUEST_COUNT request is answered with DOUBLE_LOGIN, so the test can set off that
        // event on demand.
        try (StandInServer server = server(new StandInServer.Data().on(MessageType.REQUEST_COUNT, MessageType.DOUBLE_LOGIN, new JSONObject()))) {
            Dashboard dashboard = loggedIn();
            EventReporter.sendEvent(new JSONObject(), MessageType.REQUEST_COUNT);
            Activity splash = AppDriver.awaitNext(dashboard);
            assertTrue(splash.getIntent().getBooleanExtra("doubleAccount", false));
            assertTrue(AppDriver.dialogTexts().contains("Your account was opened on another device."));
            // The stored user id is cleared to an empty string, and the Dashboard handler is
            // unset, so a later start logs in as someone new.
            assertEquals("", GamePreferences.getStoredUserId());
            assertNull(Dashboard.messageHandler);
            server.awaitRequest(MessageType.LOGOUT);
        }
    }

    @Test
    public void maintenanceWarnsCountsDownAndOpensTheMaintenanceScreen() throws Exception {
        // A start value of 2 is shown in the dialog as "00:02".
        JSONObject maintenance = data(JsonKeys.MAINTENANCE_START, 2, JsonKeys.MAINTENANCE_END, 600);
        try (StandInServer server = server(new StandInServer.Data().on(MessageType.REQUEST_COUNT, MessageType.MAINTENANCE, maintenance))) {
            Dashboard dashboard = loggedIn();
            SocketManager.setMessageHandler(recorder);
            EventReporter.sendEvent(new JSONObject(), MessageType.REQUEST_COUNT);
            AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("Maintenance will start after 00:02\nminutes"), "maintenance dialog");
            Activity splash = AppDriver.awaitNext(dashboard);
            // The recorder must see exactly one 172 followed by two 173, in that order.
            assertEquals(List.of(172, 173, 173), messages);
            assertTrue(splash.getIntent().getBooleanExtra(JsonKeys.MAINTENANCE, false));
            Maintanance_Activity screen = (Maintanance_Activity) AppDriver.awaitNext(splash);

            // Captured before exit so the test can confirm this very socket gets disconnected.
            Socket socket = GameState.getInstance().session.socket;
            SecurityManager before = System.getSecurityManager();
            // Allows every permission but turns System.exit into a SecurityException, so the exit
            // button can run without ending the test JVM. The earlier manager is restored in
            // finally so later tests behave normally.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                assertThrows(SecurityException.class, () -> screen.findViewById(R.id.btnExitGame).performClick());
            } finally {
                System.setSecurityManager(before);
            }
            assertTrue(screen.isFinishing());
            AppDriver.waitFor(() -> !socket.connected(), "session released");
        }
    }

    @Test
    public void serverEventsLandInGameStateAndSessionData() throws Exception {
        JSONArray avatars = new JSONArray().put(data(JsonKeys.TITLE, "King", JsonKeys.ID, "a1", JsonKeys.IMAGE, "k.png", JsonKeys.LABEL, "K", JsonKeys.PRICE, 10));
        // The LOGIN reply is followed by a series of pushes in one batch, and UI_EVENT_160 comes
        // last.
        StandInServer.Data replies = new StandInServer.Data().on(MessageType.LOGIN,
                MessageType.LOGIN, SplashTest.loginData("u-1", "Ann", "5000"),
                MessageType.LEVEL_UPDATE, data(JsonKeys.LEVEL, 4, JsonKeys.LEVEL_PROGRESS, 30, "feu", data(JsonKeys.STATUS, 1)),
                MessageType.UI_EVENT_180, data(JsonKeys.REQUEST_COUNT, 5),
                MessageType.NEW_REQUEST, new JSONObject(),
                MessageType.NOTIFICATION, data(JsonKeys.ENTRY_ID, "u5", JsonKeys.ENTRY_NAME, "Bo", JsonKeys.ENTRY_TYPE, "hi", JsonKeys.ENTRY_VALUE, "t1"),
                MessageType.UI_EVENT_118, new JSONArray().put(11).put(12),
                MessageType.UI_EVENT_125, data(JsonKeys.PLAYER_ID, "p9"),
                MessageType.UI_EVENT_158, data(JsonKeys.AMOUNT, 500),
                MessageType.UI_EVENT_178, new JSONArray().put(data(JsonKeys.PRICE, 1)),
                MessageType.UI_EVENT_156, new JSONArray().put("x").put("y"),
                MessageType.UI_EVENT_137, avatars,
                MessageType.UI_EVENT_141, new JSONArray().put(new JSONObject()).put(new JSONObject()),
                MessageType.UI_EVENT_160, data(JsonKeys.NAME, "Profile"))
                .on(MessageType.REQUEST_COUNT, MessageType.REQUEST_COUNT, data(JsonKeys.REQUEST_COUNT, 2));
        try (StandInServer server = new StandInServer(replies.toString())) {
            loggedIn();
            GameState state = GameState.getInstance();
            // Waits for the effect of the final push, UI_EVENT_160. By then the pushes listed
            // before it are expected to have been handled too.
            AppDriver.waitFor(() -> state.userData.getProfileJson().has(JsonKeys.DATA), "the last event");
            assertEquals(4, state.level);
            assertEquals(30, state.levelProgress);
            assertEquals(1, state.featureUnlocked);
            // The expected 6 is one more than the 5 carried by UI_EVENT_180, following the empty
            // NEW_REQUEST push.
            assertEquals(6, state.requestCount);
            // A NOTIFICATION push is stored as a thread keyed by ENTRY_ID, with its ENTRY_TYPE
            // text as the first message.
            JSONObject thread = state.userData.getNotifications().getJSONObject(0);
            assertEquals("u5", thread.getString(JsonKeys.ENTRY_ID));
            assertEquals("hi", thread.getJSONArray(JsonKeys.MESSAGES).getJSONObject(0).getString(JsonKeys.TEXT));
            assertArrayEquals(new long[]{11, 12}, state.idList);
            assertEquals("p9", state.lastPlayerId);
            assertEquals(500, state.amount);
            assertEquals(1, new JSONObject(state.savedResponse).getJSONArray(JsonKeys.DATA).length());
            assertArrayEquals(new String[]{"x", "y"}, state.stringItems);
            // Only each avatar's LABEL is kept in names, so the one avatar gives ["K"].
            assertEquals(List.of("K"), state.userData.names);
            assertEquals(2, state.userData.getItems().size());
            assertEquals("Profile", state.userData.getProfileJson().getJSONObject(JsonKeys.DATA).getString(JsonKeys.NAME));

            // A later REQUEST_COUNT reply replaces the count with the server's value of 2 instead
            // of adding to it.
            EventReporter.sendEvent(new JSONObject(), MessageType.REQUEST_COUNT);
            AppDriver.waitFor(() -> state.requestCount == 2, "request count reply");
        }
    }

    @Test
    public void unreadableRepliesAreDropped() throws Exception {
        // The LOGIN reply here carries null data.
        try (StandInServer server = new StandInServer(new StandInServer.Data().on(MessageType.LOGIN, MessageType.LOGIN, null).toString())) {
            SplashActivity splash = AppDriver.start(SplashActivity.class, new Intent());
            SocketManager.setMessageHandler(recorder);
            GameState state = GameState.getInstance();
            // Waiting for the raw LOGIN reply ensures the session exists before payloads are
            // passed to it directly.
            AppDriver.waitFor(() -> state.userData.getRawJson() != null, "the LOGIN reply");
            // Two payloads that cannot be read are handed to decryptAndDispatch; neither should be
            // dispatched, start an activity or close the splash screen.
            state.session.decryptAndDispatch("not base64 of aes");
            state.session.decryptAndDispatch("bm90IGFlcw==");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), messages);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        }
    }
}
