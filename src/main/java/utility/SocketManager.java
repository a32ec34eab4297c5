/*
 * Keeps one socket.io connection to the game server and turns its replies into app state and UI
 * messages. connect() builds a fresh socket with the library's own reconnection off. On connect it
 * resumes the login session and starts a 5-second heartbeat and a one-second idle countdown. On an
 * unplanned disconnect it runs its own 5-second retry loop. Each "res" payload is Base64-decoded,
 * AES-decrypted, parsed as JSON and dispatched by its event key: most events go to the static
 * messageHandler as an int code plus the raw JSON text, and some first update the shared
 * GameState. The idleLogout, idleTimedOut and doubleAccount flags must be set before a socket
 * closes, because the disconnect listener reads them to decide between an intended logout and a
 * reconnect.
 */
package utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import model.GiftCategory;
import com.welneto.callbreaklive.Dashboard;
import com.welneto.callbreaklive.PlayingActivity;
import com.welneto.callbreaklive.R;
import com.welneto.callbreaklive.SplashActivity;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {

    public Context context;
    /**
     * Replaced on every connect(). isConnected(), emit() and disconnect() all read whichever
     * socket is current.
     */
    public Socket socket;
    /**
     * A single instance built in the constructor and attached to the "res" event of each new
     * socket.
     */
    private Emitter.Listener responseListener;
    /**
     * Static, so one heartbeat loop is shared by all instances. startHeartbeat() replaces it with
     * a new Handler bound to the thread that calls it.
     */
    public static Handler heartbeatHandler;
    /**
     * Reposts itself through heartbeatHandler, so it keeps beating until removeCallbacks is called
     * on it.
     */
    public Runnable heartbeatRunnable;

    /**
     * Host for every runOnUiThread call, dialog and intent in this class. The socket listeners
     * call it directly, so it must be set before connect().
     */
    public Activity activity;
    /**
     * timeUntilMaintenance is counted in seconds: startMaintenanceCountdown lowers it by one each
     * second, and formatTime reads it as seconds. maintenanceDuration is the server's end value
     * minus its start value.
     */
    public long timeUntilMaintenance = 0, maintenanceEnd = 0, maintenanceDuration = 0;
    public boolean maintenanceShown = false;

    /**
     * Receives every sendUiMessage call. When it is null, those messages are dropped without
     * error.
     */
    public static Handler messageHandler;
    public static boolean doubleAccount;

    GameState gameState;

    Timer maintenanceTimer = new Timer();
    public boolean pending = false;

    /**
     * missedHeartbeats counts beats sent since the last HEARTBEAT reply and is the value the
     * heartbeat loop checks. sentEventFlag becomes 1 on the first non-heartbeat emit and is never
     * reset here.
     */
    int missedHeartbeats = 0, heartbeatCount, sentEventFlag = 0;
    public boolean maintenanceActive = false;

    /**
     * Set by the idle countdown before it closes the socket, so the disconnect listener treats the
     * close as intended. The connect listener clears them again.
     */
    public boolean idleTimedOut = false;
    public boolean idleLogout = false;
    /**
     * Guards the connect listener so the session setup runs once per connection. The disconnect
     * listener resets it.
     */
    boolean connected = false;
    /**
     * Starts at 600, but startIdleTimer() resets it to 300 before counting down.
     */
    public long idleSeconds = 10 * 60;

    /**
     * Set by the disconnect listener after an idle logout and cleared on the next connect.
     */
    public boolean idleKicked = false;

    private Timer reconnectTimer = null;

    /**
     * Static scratch buffers, so their contents are shared across instances and overwritten by
     * each decrypted reply.
     */
    static byte[] keyBytes, decryptedBytes;
    String errorMessage;
    /**
     * The last decrypted plaintext. handleRawMessage dispatches this field rather than its own
     * argument, so decryptAndDispatch must assign it first.
     */
    static String lastMessage;
    /**
     * Number of retry ticks left before startReconnectCountdown gives up.
     */
    private int reconnectCountdown;
    Timer idleTimer;

    /**
     * Only stores the state and builds the reply listener and heartbeat runnable. No socket exists
     * until connect() is called.
     */
    public SocketManager(GameState state) {
        this.gameState = state;

        this.responseListener = new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                // args[0] is the encrypted payload of the "res" event. Any failure is printed and
                // dropped, so one bad payload does not stop later ones.
                try {
                    decryptAndDispatch(args[0].toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Sends a beat every 5 seconds; after 10 beats without a reply the socket is dropped
        this.heartbeatRunnable = new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {
                    // The first beat of a connection comes from the connect listener. This one
                    // runs 5 seconds after startHeartbeat and then every 5 seconds.
                    emit("hb", "");
                    heartbeatCount++;
                    missedHeartbeats++;
                    // The repost comes before the count check, so the loop keeps running after a
                    // forced disconnect until the disconnect listener removes it. With no replies
                    // at all, the tenth beat, and so the forced close, comes about 50 seconds
                    // after the heartbeat starts.
                    heartbeatHandler.postDelayed(this, 5000L);
                    Logger.log("<<<<<<<<<<HeartBeat ->>>>>>>>> s" + missedHeartbeats);
                    if (missedHeartbeats == 10) {
                        try {
                            disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Resets the count so that, if the socket somehow stays up, another ten
                        // silent beats are needed before the next forced close.
                        missedHeartbeats = 0;
                    }
                } else {
                    // Once the socket is gone, the loop stops itself and closes whatever socket
                    // remains active.
                    if (heartbeatHandler != null
                            && heartbeatRunnable != null) {
                        heartbeatHandler
                                .removeCallbacks(heartbeatRunnable);
                    }
                    try {
                        disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    public void connect() {

        try {
            IO.Options options = new IO.Options();
            // Makes the library build a new manager for each call instead of reusing a cached one.
            // Each reconnect attempt therefore really opens a new connection.
            options.forceNew = true;
            // A negative timeout turns off the library's connect timeout, so a slow connection
            // attempt is never cut off by the client.
            options.timeout = -1;
            // The library will not retry by itself. Retries come only from startReconnectCountdown
            // after an unplanned disconnect.
            options.reconnection = false;

            socket = IO.socket(gameState.serverUrl, options);

            // Every server reply arrives on this event, encrypted, and goes to decryptAndDispatch.
            socket.on("res", responseListener);

            socket.on("connect_timeout", new Emitter.Listener() {

                @Override
                public void call(Object... args) {

                }
            });

            // Runs on the socket library's thread, which is why UI work below is posted through
            // activity.runOnUiThread.
            socket.on("connect", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    if (socket != null || (socket.id() != null && !socket.id().equals("") &&
                            !socket.id().equals("null"))) {
                        if (!connected) {
                            connected = true;

                            // Clears flags left over from the previous connection, so the next
                            // disconnect is judged on its own.
                            idleKicked = false;
                            idleTimedOut = false;
                            idleLogout = false;
                            emit("hb", "");

                            doubleAccount = false;
                            // When the previous close was intended, the UI is sent code 104 as
                            // soon as the socket is back.
                            if (gameState.expectedDisconnect) {
                                sendUiMessage(104, "", true);
                                gameState.expectedDisconnect = true;
                            }
                            // A successful connect ends any retry loop still running from an
                            // earlier unplanned disconnect.
                            if (reconnectTimer != null) {
                                reconnectTimer.cancel();
                                reconnectTimer = null;
                            }

                            // Outside the splash screen the stored login is replayed. On the
                            // splash screen, only a connect while connectCount is 0 sends 111 to
                            // its handler. The retry loop resets the count to 0 before each
                            // attempt, so a reconnect while on splash sends 111 again.
                            if (!(activity instanceof SplashActivity)) {
                                resumeSession();
                            } else if (gameState.connectCount == 0) {
                                Message message = new Message();
                                message.what = 111;
                                if (SplashActivity.uiHandler != null) {
                                    SplashActivity.uiHandler.sendMessage(message);
                                }
                            }

                            gameState.connectCount++;

                            // Both the heartbeat and idle timers start on the UI thread. This
                            // matters for startHeartbeat, whose new Handler() binds to the calling
                            // thread's looper.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startHeartbeat();
                                    startIdleTimer();
                                }
                            });
                        }
                    }
                }
            })

                    .on("reconnect", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Logger.log("EVENT_RECONNECT");
                        }
                    })
                    .on("connect_error", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Logger.log("EVENT_CONNECT_ERROR");
                        }
                    }).on("connect_timeout",
                    new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Logger.log("EVENT CONNECTION TIMEOUT");
                        }
                    }).on("error", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Logger.log("EVENT ERROR");
                }
            })

                    .on("disconnect", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            Logger.log("SOCKET DISCONNECT");
                            // Every close, intended or not, stops the heartbeat and idle timers
                            // and resets the beat count.
                            missedHeartbeats = 0;
                            if (idleTimer != null) {
                                idleTimer.cancel();
                                idleTimer = null;
                            }
                            if (heartbeatHandler != null
                                    && heartbeatRunnable != null) {
                                heartbeatHandler
                                        .removeCallbacks(heartbeatRunnable);
                            }

                            // Lets the next connect event run the full session setup again.
                            connected = false;

                            // A close caused by idle time or a login elsewhere is marked as
                            // expected and is not retried.
                            if (idleLogout || idleTimedOut || doubleAccount) {
                                gameState.expectedDisconnect = true;

                                if (idleLogout) {
                                    idleKicked = true;

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            MessageDialog dialog = new MessageDialog(activity, activity.getResources().getString(R.string.idletime), true);

                                        }
                                    });
                                    // Only idleLogout is cleared here. idleTimedOut stays true
                                    // until the next connect, so any disconnect before then is
                                    // still treated as intended.
                                    idleLogout = false;
                                }
                            } else {

                                doubleAccount = false;

                                // A nonzero disconnectCount makes the next LOGIN reply take the
                                // reconnect branch in dispatchEvent.
                                gameState.disconnectCount++;
                                disconnect();

                                gameState.expectedDisconnect = false;

                                // Code 103 tells the current screen the connection was lost before
                                // the retry loop begins.
                                sendUiMessage(103, "", true);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        startReconnectCountdown();

                                    }
                                });
                            }
                        }
                    });

            // Starts the connection asynchronously. The outcome arrives only through the listeners
            // above.
            socket.connect();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call restarts the full count. The first tick runs at once and leaves 299, tick k leaves
     * 299 - k, and the count goes below zero on the tick about 300 seconds after the start.
     */
    public void startIdleTimer() {
        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
        idleSeconds = 5 * 60;
        idleTimer = new Timer();
        idleTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                idleSeconds--;
                if (idleSeconds < 0) {
                    if (idleTimer != null) {
                        idleTimer.cancel();
                        idleTimer = null;
                    }
                    // Both flags are set before disconnect(), so the disconnect listener sees an
                    // intended idle logout and shows the idle dialog.
                    idleTimedOut = true;
                    idleLogout = true;
                    disconnect();
                }
            }
        }, 0, 1000);
    }

    /**
     * Chooses how to log in again: a stored phone means the Facebook-style login, a stored user id
     * alone means a guest login, and neither sends the user back to the splash screen.
     */
    public void resumeSession() {
        if (GamePreferences.getUserPhone().length() > 0) {
            try {

                sendFacebookLogin();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (GamePreferences.getStoredUserId().length() > 0) {
            // The server's reply comes back as a LOGIN event and is handled in dispatchEvent.
            JSONObject args = new JSONObject();
            try {
                args.put(JsonKeys.USER_ID, GamePreferences.getStoredUserId());
                args.put(JsonKeys.LOGIN_TYPE, JsonKeys.GUEST_LOGIN);
                args.put(JsonKeys.PLATFORM, "android");
                args.put(JsonKeys.REGISTRATION_ID, GamePreferences.getRegistrationId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.sendEvent(args, MessageType.LOGIN);
        } else {
            try {
                Intent intent = new Intent(
                        activity.getApplicationContext(),
                        SplashActivity.class);
                // With CLEAR_TOP, if a splash activity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the login payload from stored preferences. The user id is included only when one is
     * stored, and the item list is always sent empty.
     */
    protected void sendFacebookLogin() {

        JSONObject args = new JSONObject();

        try {
            if (GamePreferences
                    .getStoredUserId().length() > 0) {
                args.put(JsonKeys.USER_ID,
                        GamePreferences.getStoredUserId());
            }

            args.put(JsonKeys.USER_NAME,
                    GamePreferences.getUserName());
            args.put(JsonKeys.LOGIN_TYPE, "FB");
            args.put(JsonKeys.USER_PHONE, GamePreferences.getUserPhone());
            args.put(JsonKeys.USER_EMAIL, GamePreferences.getUserEmail());
            args.put(JsonKeys.USER_COUNTRY, GamePreferences.getUserCountry());

            args.put(JsonKeys.ITEMS, new JSONArray());

        } catch (Exception e) {
            e.printStackTrace();
        }

        EventReporter.sendEvent(args, MessageType.LOGIN);

    }

    /**
     * Does nothing if the socket is already up. Any earlier countdown is cancelled first, so only
     * one retry loop runs at a time.
     */
    private void startReconnectCountdown() {
        if (isConnected()) {
            return;
        }
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }

        reconnectCountdown = 5;
        reconnectTimer = new Timer();

        // Ticks every 5 seconds, starting at once. Starting from 5, the ticks at 0, 5, 10, 15 and
        // 20 seconds leave 4 down to 0 and each retries, and the tick at 25 seconds reaches -1 and
        // gives up.
        reconnectTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                reconnectCountdown--;

                if (reconnectCountdown < 0) {
                    if (reconnectTimer != null) {
                        reconnectTimer.cancel();
                        reconnectTimer = null;
                    }
                    activity.runOnUiThread(
                            new Runnable() {

                                @Override
                                public void run() {

                                    // After the last retry, the state is marked offline, code 104
                                    // is sent, and a connectivity error dialog is shown.
                                    gameState.online = false;
                                    sendUiMessage(104, "", true);
                                    errorMessage = "Cross check your internet connectivity\nand try again";
                                    MessageDialog messageDialog = new MessageDialog(activity, errorMessage, false);

                                }
                            });
                } else {
                    // A tick that finds the socket connected just stops the loop. The connect
                    // listener also cancels the timer when it fires.
                    if (isConnected()) {
                        if (reconnectTimer != null) {
                            reconnectTimer.cancel();
                            reconnectTimer = null;
                        }

                    } else {
                        // Reset so that a successful retry on the splash screen sends its 111
                        // message again.
                        gameState.connectCount = 0;

                        // Each try calls connect(), which builds a fresh socket and listeners. The
                        // earlier socket is closed first, even when it is still connecting.
                        disconnect();
                        connect();
                    }

                }
            }
        }, 0, 5000);

    }

    /**
     * A missing event key makes getString throw, and decryptAndDispatch catches it, so the message
     * is dropped.
     */
    private void handleRawMessage(String data) throws JSONException {
        Logger.log("From Server => " + data);
        JSONObject json = new JSONObject(data);
        String event = json.getString(MessageType.EVENT_KEY);
        com.c.a.a_2.a("r--->" + json.toString());
        dispatchEvent(event, lastMessage);
    }

    public boolean isConnected() {
        return socket != null && socket.connected();
    }

    /**
     * Handles a login reply received after a reconnect. If data has the verified key and either
     * verified is 1 or rewards is non-empty, it asks to rejoin. Otherwise PlayingActivity gets
     * 117. For example, verified 0 with rewards "" gives 117. A missing rewards key throws and
     * sends nothing.
     */
    private void handleVerification(String data) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject userdata = json.getJSONObject("data");
            if (userdata.has(JsonKeys.VERIFIED)) {
                int verified = userdata.getInt(JsonKeys.VERIFIED);
                String rewards = userdata.getString(JsonKeys.REWARDS);
                if (verified == 1 || !rewards.equals("")) {
                    JSONObject args = new JSONObject();
                    args.put(JsonKeys.PLAYER_ID,
                            GamePreferences.getStoredUserId());
                    // Marked before the REJOIN request is sent, so the flag is already set when
                    // the reply is handled.
                    gameState.rejoinRequested = true;
                    EventReporter.sendEvent(args,
                            MessageType.REJOIN);

                } else {

                    Message message = new Message();
                    message.what = 117;
                    if (PlayingActivity.mainHandler != null) {
                        PlayingActivity.mainHandler
                                .sendMessage(message);
                    }
                }
            } else {
                Message message = new Message();
                message.what = 117;
                if (PlayingActivity.mainHandler != null) {
                    PlayingActivity.mainHandler.sendMessage(message);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch is a separate if, so each event string is tested against all the constants
     * below. Most branches forward the same number as the constant's name, with data as the
     * message object. A parse failure in any branch throws out of the method and skips every later
     * branch.
     */
    private void dispatchEvent(String event, String data) throws JSONException {
        if (event.equals(MessageType.UI_EVENT_100)) {
            sendUiMessage(100, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_116)) {
            sendUiMessage(116, data, true);
        }
        if (event.equals(MessageType.UI_EVENT_102)) {
            sendUiMessage(102, data, true);
        }
        if (event.equals(MessageType.LOGIN)) {
            // A LOGIN reply clears the pending flag and stores the parsed user data and login
            // value before deciding who is told.
            gameState.loginPending = false;

            gameState.userData.parseLoginResponse(data);
            gameState.loginValue = gameState.userData.getRawJson().getJSONObject(JsonKeys.DATA).getLong(JsonKeys.LOGIN_VALUE);
            // A nonzero disconnectCount means this login replays a session after a connection
            // loss.
            if (gameState.disconnectCount > 0) {

                // When preferences are initialized, PlayingActivity gets 158 and the reply then
                // goes through handleVerification. Otherwise the current screen gets 123.
                if (GamePreferences.isInitialized) {

                    Message msg = new Message();
                    msg.what = 158;
                    if (PlayingActivity.mainHandler != null) {
                        PlayingActivity.mainHandler
                                .sendMessage(msg);
                    }

                    handleVerification(data);
                } else {

                    if (event.equals(MessageType.LOGIN)) {
                        sendUiMessage(123, data, true);
                    }
                }

            } else {
                if (event.equals(MessageType.LOGIN)) {

                    // On a first login the Dashboard handler gets 123 directly when it is
                    // registered, and otherwise the reply goes to messageHandler.
                    if (Dashboard.messageHandler != null) {
                        Message message = new Message();
                        message.what = 123;
                        message.obj = data;
                        if (Dashboard.messageHandler != null) {
                            Dashboard.messageHandler.sendMessage(message);
                        }
                    } else {
                        sendUiMessage(123, data, true);
                    }

                }
            }
        }
        if (event.equals(MessageType.UI_EVENT_120)) {

            // Code 120 reaches only the Dashboard handler and is dropped when that is not
            // registered.
            if (Dashboard.messageHandler != null) {
                Message message = new Message();
                message.what = 120;
                message.obj = data;
                Dashboard.messageHandler.sendMessage(message);
            }
        }

        if (event.equals(MessageType.UI_EVENT_124)) {
            sendUiMessage(124, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_122)) {
            sendUiMessage(122, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_133)) {
            sendUiMessage(133, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_118)) {

            // Empty data leaves the previous idList in place, but 118 is still forwarded.
            if (data.length() > 0) {
                JSONArray ids = new JSONObject(data)
                        .getJSONArray(JsonKeys.DATA);
                gameState.idList = new long[ids.length()];

                for (int i = 0; i < ids.length(); i++) {
                    gameState.idList[i] = ids.getLong(i);
                }
            }
            sendUiMessage(118, data, true);
        }
        if (event.equals(MessageType.UI_EVENT_125)) {
            // A reply without a player id keeps the old lastPlayerId. The failure is only printed,
            // and 125 is still sent.
            try {
                gameState.lastPlayerId = new JSONObject(data).getJSONObject(JsonKeys.DATA)
                        .getString(JsonKeys.PLAYER_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sendUiMessage(125, data, true);
        }
        if (event.equals(MessageType.UI_EVENT_126)) {
            sendUiMessage(126, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_185)) {
            sendUiMessage(185, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_127)) {
            sendUiMessage(127, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_128)) {
            sendUiMessage(128, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_132)) {
            sendUiMessage(132, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_129)) {
            sendUiMessage(129, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_130)) {
            sendUiMessage(130, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_131)) {
            sendUiMessage(131, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_135)) {
            sendUiMessage(135, data, true);

        }

        if (event.equals(MessageType.UI_EVENT_136)) {
            sendUiMessage(136, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_137)) {
            // The player list is parsed into userData before 137 goes out, so the receiving screen
            // reads the updated players.
            JSONObject users = new JSONObject(data);
            gameState.userData.parsePlayers(users.getJSONArray(JsonKeys.DATA));

            sendUiMessage(137, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_140)) {

            sendUiMessage(140, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_139)) {

            sendUiMessage(139, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_141)) {
            // Gift categories are rebuilt before 141 is sent, with the first one preselected.
            updateGiftCategories(new JSONObject(data).getJSONArray(JsonKeys.DATA));
            sendUiMessage(141, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_142)) {

            sendUiMessage(142, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_143)) {

            sendUiMessage(143, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_144)) {

            sendUiMessage(144, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_138)) {

            sendUiMessage(138, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_145)) {

            sendUiMessage(145, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_121)) {

            sendUiMessage(121, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_186)) {

            sendUiMessage(186, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_187)) {

            sendUiMessage(187, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_188)) {

            sendUiMessage(188, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_147)) {

            sendUiMessage(147, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_148)) {

            sendUiMessage(148, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_149)) {

            sendUiMessage(149, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_150)) {

            sendUiMessage(150, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_1002)) {

            sendUiMessage(1002, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_151)) {

            sendUiMessage(151, data, true);
        }
        if (event.equals(MessageType.UI_EVENT_154)) {

            sendUiMessage(154, data, true);
        }

        if (event.equals(MessageType.REQUEST_COUNT)) {
            JSONObject response = new JSONObject(data);
            // The server's count replaces the local one. Note that the forwarded code is 152, not
            // a number matching the event name.
            gameState.requestCount = response
                    .getJSONObject(JsonKeys.DATA).getInt(JsonKeys.REQUEST_COUNT);

            sendUiMessage(152, data, true);
        }

        if (event.equals(MessageType.NEW_REQUEST)) {
            // A new request only increments the local count, then goes to the UI as 155.
            gameState.requestCount++;

            JSONObject response = new JSONObject(data);

            sendUiMessage(155, data, true);
        }

        if (event.equals(MessageType.RESPOND_FRIEND_REQUEST)) {

            // Forwarded as 153, and the same event name is also what showFriendRequest sends out
            // when answering a request.
            sendUiMessage(153, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_171)) {

            sendUiMessage(171, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_113)) {

            sendUiMessage(113, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_158)) {
            JSONObject response = new JSONObject(data);
            // Stores the amount from data before forwarding 158.
            gameState.amount = response.getJSONObject(JsonKeys.DATA)
                    .getLong(JsonKeys.AMOUNT);
            sendUiMessage(158, data, true);
        }

        if (event.equals(MessageType.LEVEL_UPDATE)) {
            JSONObject response = new JSONObject(data);
            // The feature flag is set only when the level rises. For example, stored level 4 and
            // received level 5 with feu.status 1 set featureUnlocked to 1, while a second reply
            // with level 5 leaves the flag alone. Level and progress are stored either way, and no
            // UI message is sent.
            if (response.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LEVEL) > gameState.level) {
                gameState.level = response
                        .getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LEVEL);
                if (response.getJSONObject(JsonKeys.DATA).has("feu")) {
                    if (response.getJSONObject(JsonKeys.DATA).getJSONObject("feu").getInt(JsonKeys.STATUS) == 1) {
                        gameState.featureUnlocked = 1;
                    }
                }
            }
            gameState.level = response
                    .getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LEVEL);
            gameState.levelProgress = response
                    .getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LEVEL_PROGRESS);
        }

        if (event.equals(MessageType.UI_EVENT_156)) {

            JSONArray ids = new JSONObject(data)
                    .getJSONArray(JsonKeys.DATA);
            // Replaced with a new array sized to the reply, so earlier items are dropped.
            gameState.stringItems = new String[ids.length()];

            for (int i = 0; i < ids.length(); i++) {
                gameState.stringItems[i] = ids.getString(i);
            }

            sendUiMessage(156, data, true);
        }
        // A login elsewhere. The Dashboard handler is dropped, stored profile and Facebook login
        // are cleared, and the splash screen opens with "doubleAccount". The doubleAccount flag,
        // set at once, makes the coming disconnect count as intended even before the UI task runs.
        if (event.equals(MessageType.DOUBLE_LOGIN)) {
            // Set on the socket thread right away, before the UI task below has run.
            doubleAccount = true;
            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Dashboard.messageHandler != null) {
                            Dashboard.messageHandler.removeCallbacksAndMessages(null);
                            Dashboard.messageHandler = null;
                        }
                        clearSession();
                        gameState.doubleLogin = true;
                        Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("doubleAccount", true);
                        activity.startActivity(intent);
                        if (!(activity instanceof Dashboard)) {
                            activity.finish();
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (event.equals(MessageType.UI_EVENT_157)) {

            sendUiMessage(157, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_160)) {
            // The whole reply object is stored as the profile before 160 is sent.
            gameState.userData.setProfileJson(new JSONObject(data));

            sendUiMessage(160, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_170)) {

            sendUiMessage(170, data, true);
        }

        if (event.equals(MessageType.MAINTENANCE)) {
            // Code 172 goes out before the times are parsed, so it is sent even if the reply lacks
            // them.
            sendUiMessage(172, data, true);
            timeUntilMaintenance = new JSONObject(data).getJSONObject(JsonKeys.DATA).getLong(JsonKeys.MAINTENANCE_START);
            maintenanceEnd = new JSONObject(data).getJSONObject(JsonKeys.DATA).getLong(JsonKeys.MAINTENANCE_END);

            maintenanceDuration = maintenanceEnd - timeUntilMaintenance;
            // The unit word depends on the total. For example, 5400 seconds gives "01:30:00" and
            // "hours", while 90 gives "01:30" and "minutes".
            final String maintenanceText = "Maintenance will start after " + formatTime((int) timeUntilMaintenance) + (timeUntilMaintenance >= 3600 ? "\nhours" : "\nminutes");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Dialog maintenanceDialog = new Dialog(activity, R.style.Theme_Transparent);
                    maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    maintenanceDialog.setContentView(R.layout.customdialog);
                    maintenanceDialog.setCancelable(false);
                    maintenanceDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    // Sizes are scaled from a 1280 x 720 layout. For example, on a 1920 x 1080
                    // screen the dialog is 1170 x 900.
                    int width = gameState.screenWidth * 780 / 1280;
                    int height = gameState.screenHeight * 600 / 720;
                    FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams) maintenanceDialog.findViewById(R.id.MainDialog).getLayoutParams();
                    dialogParams.width = width;
                    dialogParams.height = height;

                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) maintenanceDialog.findViewById(R.id.btnClose).getLayoutParams();
                    // Both sides use the screen width, so the close button stays square.
                    closeParams.width = gameState.screenWidth * 80 / 1280;
                    closeParams.height = gameState.screenWidth * 80 / 1280;
                    // Margins scale with the dialog itself. With a 1170-wide dialog the right
                    // margin is 1170 * 30 / 780 = 45.
                    closeParams.rightMargin = width * 30 / 780;
                    closeParams.topMargin = height * 24 / 600;

                    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams)
                            maintenanceDialog.findViewById(R.id.DialogTitle).getLayoutParams();

                    titleParams.topMargin = height * 36 / 600;
                    TextView title = (TextView) maintenanceDialog.findViewById(R.id.DialogTitle);

                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(48));
                    title.setText(activity.getResources().getString(R.string.maintenance));
                    title.setTypeface(gameState.typeface);

                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)
                            maintenanceDialog.findViewById(R.id.DialogContent).getLayoutParams();
                    contentParams.width = gameState.screenWidth * 600 / 1280;
                    contentParams.height = gameState.screenHeight * 300 / 720;

                    TextView message = (TextView) maintenanceDialog.findViewById(R.id.DialogtMessage);
                    message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            scaleTextSize(40));
                    message.setTypeface(gameState.typeface);
                    message.setText(maintenanceText);

                    int buttonWidth = gameState.screenWidth * 300 / 1280;
                    int buttonHeight = gameState.screenHeight * 90 / 720;

                    // The view with id camera serves as the OK button here. The gallery and close
                    // buttons are hidden, and the dialog is not cancelable, so OK is the only way
                    // to dismiss it.
                    LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) maintenanceDialog.findViewById(R.id.camera)
                            .getLayoutParams();
                    okParams.width = buttonWidth;
                    okParams.height = buttonHeight;
                    okParams.rightMargin = gameState.screenWidth * 20 / 1280;

                    LinearLayout.LayoutParams galleryParams = (LinearLayout.LayoutParams)
                            maintenanceDialog.findViewById(R.id.gallery).getLayoutParams();
                    galleryParams.width = buttonWidth;
                    galleryParams.height = buttonHeight;

                    Button btn = (Button) maintenanceDialog.findViewById(R.id.gallery);
                    btn.setVisibility(View.GONE);


                    Button closePopup = (Button) maintenanceDialog.findViewById(R.id.btnClose);
                    closePopup.setVisibility(View.GONE);

                    Button okButton = (Button) maintenanceDialog.findViewById(R.id.camera);

                    okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(36));
                    okButton.setTypeface(gameState.typeface);

                    okButton.setText("Ok");
                    okButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            maintenanceDialog.dismiss();
                        }
                    });
                    // Nothing is shown on a finishing activity. A newly built dialog is never
                    // already showing.
                    if (activity.isFinishing() || maintenanceDialog.isShowing())
                        return;
                    // The window is shown without focus and made focusable only afterwards.
                    // Meanwhile the decor view's system UI visibility is written back as it was.
                    maintenanceDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                    maintenanceDialog.show();
                    maintenanceDialog
                            .getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    maintenanceDialog.getWindow().getDecorView()
                                            .getSystemUiVisibility());
                    maintenanceDialog
                            .getWindow()
                            .clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                }
            });
            // The per-second countdown starts whether or not the dialog was actually shown.
            startMaintenanceCountdown();
        }

        if (event.equals(MessageType.NOTIFICATION)) {
            JSONObject response = new JSONObject(data);
            // The id, name, type and value in data are merged into the stored notifications, and
            // the merged list is stored before 174 is sent.
            gameState.userData.setNotifications(gameState.userData.addOrUpdateEntry(gameState.userData.getNotifications(), response.getJSONObject(JsonKeys.DATA).getString(JsonKeys.ENTRY_ID), response.getJSONObject(JsonKeys.DATA).getString(JsonKeys.ENTRY_NAME), response.getJSONObject(JsonKeys.DATA).getString(JsonKeys.ENTRY_TYPE), response.getJSONObject(JsonKeys.DATA).getString(JsonKeys.ENTRY_VALUE)));
            sendUiMessage(174, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_180)) {

            JSONObject response = new JSONObject(data);
            // optInt gives 0 when the key is missing. The REQUEST_COUNT branch uses getInt, which
            // throws instead.
            gameState.requestCount = response.getJSONObject(JsonKeys.DATA).optInt(JsonKeys.REQUEST_COUNT);

            sendUiMessage(180, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_181)) {

            sendUiMessage(181, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_182)) {

            sendUiMessage(182, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_176)) {

            sendUiMessage(176, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_177)) {

            sendUiMessage(177, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_178)) {
            // The raw text is kept in GameState so it can be read after the message is handled.
            gameState.savedResponse = data;
            sendUiMessage(178, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_179)) {

            sendUiMessage(179, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_114)) {

            sendUiMessage(114, data, true);
        }

        if (event.equals(MessageType.FRIEND_REQUEST)) {

            // A friend request gets no message code. It opens its own dialog instead.
            showFriendRequest(data);

        }

        if (event.equals(MessageType.UI_EVENT_183)) {

            sendUiMessage(183, data, true);
        }

        if (event.equals(MessageType.UI_EVENT_184)) {

            sendUiMessage(184, data, true);
        }

        if (event.equals(MessageType.HEARTBEAT)) {
            // This is the reply the heartbeat loop waits for. Any HEARTBEAT event resets the count
            // of unanswered beats.
            missedHeartbeats = 0;
        }

    }

    /**
     * Converts a size from the 1280-wide layout to pixels. For example, 48 on a 1920-wide screen
     * gives 72.
     */
    private int scaleTextSize(int size) {

        return gameState.screenWidth * size / 1280;

    }

    /**
     * Runs on the UI thread and uses the same dialog layout as the maintenance notice. Here the
     * second button becomes Decline and the close button is visible. A reply without a user name
     * throws JSONException, and no dialog is shown.
     */
    private void showFriendRequest(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    final JSONObject response = new JSONObject(data);
                    String message = response.getJSONObject(JsonKeys.DATA).getString(JsonKeys.USER_NAME) + " wants to be your friend?";

                    final Dialog requestDialog = new Dialog(activity, R.style.Theme_Transparent);
                    requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    requestDialog.setContentView(R.layout.customdialog);
                    requestDialog.setCancelable(false);
                    requestDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                    int width = gameState.screenWidth * 780 / 1280;
                    int height = gameState.screenHeight * 600 / 720;
                    FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams) requestDialog.findViewById(R.id.MainDialog).getLayoutParams();
                    dialogParams.width = width;
                    dialogParams.height = height;

                    FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) requestDialog.findViewById(R.id.btnClose).getLayoutParams();
                    closeParams.width = gameState.screenWidth * 80 / 1280;
                    closeParams.height = gameState.screenWidth * 80 / 1280;
                    closeParams.rightMargin = width * 30 / 780;
                    closeParams.topMargin = height * 24 / 600;

                    FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) requestDialog.findViewById(R.id.DialogTitle).getLayoutParams();

                    titleParams.topMargin = height * 36 / 600;
                    TextView title = (TextView) requestDialog.findViewById(R.id.DialogTitle);

                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(48));
                    title.setText("Friend Request");
                    title.setTypeface(gameState.typeface);

                    FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) requestDialog.findViewById(R.id.DialogContent).getLayoutParams();
                    contentParams.width = gameState.screenWidth * 600 / 1280;
                    contentParams.height = gameState.screenHeight * 300 / 720;

                    TextView msg = (TextView) requestDialog.findViewById(R.id.DialogtMessage);
                    msg.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            scaleTextSize(40));
                    msg.setTypeface(gameState.typeface);
                    msg.setText(message);

                    int buttonWidth = gameState.screenWidth * 300 / 1280;
                    int buttonHeight = gameState.screenHeight * 90 / 720;

                    LinearLayout.LayoutParams acceptParams = (LinearLayout.LayoutParams) requestDialog.findViewById(R.id.camera).getLayoutParams();
                    acceptParams.width = buttonWidth;
                    acceptParams.height = buttonHeight;
                    acceptParams.rightMargin = gameState.screenWidth * 20 / 1280;

                    LinearLayout.LayoutParams declineParams = (LinearLayout.LayoutParams) requestDialog.findViewById(R.id.gallery).getLayoutParams();
                    declineParams.width = buttonWidth;
                    declineParams.height = buttonHeight;

                    Button btn = (Button) requestDialog.findViewById(R.id.gallery);
                    btn.setVisibility(View.VISIBLE);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(36));
                    btn.setTypeface(gameState.typeface);
                    btn.setBackgroundResource(R.drawable.cancel_button);
                    btn.setText("Decline");

                    Button closePopup = (Button) requestDialog.findViewById(R.id.btnClose);
                    closePopup.setVisibility(View.VISIBLE);

                    // Closing only dismisses the dialog. Nothing is sent, so the request stays
                    // unanswered.
                    closePopup.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            requestDialog.dismiss();

                        }
                    });

                    Button acceptButton = (Button) requestDialog.findViewById(R.id.camera);

                    acceptButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(36));
                    acceptButton.setTypeface(gameState.typeface);

                    acceptButton.setText("Accept");
                    acceptButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The answer carries player id, request id and user name from the
                            // request, with ACCEPT set to 1. A second request asks for the request
                            // count, whose reply updates requestCount and sends 152. If building
                            // the payload fails, nothing is sent.
                            requestDialog.dismiss();
                            try {
                                JSONObject args = new JSONObject();
                                args.put(JsonKeys.PLAYER_ID,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.PLAYER_ID));
                                args.put(JsonKeys.REQUEST_ID,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.REQUEST_ID));
                                args.put(JsonKeys.USER_NAME,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.USER_NAME));
                                args.put(JsonKeys.ACCEPT, 1);

                                EventReporter.sendEvent(args,
                                        MessageType.RESPOND_FRIEND_REQUEST);

                                EventReporter.sendEvent(new JSONObject(), MessageType.REQUEST_COUNT);

                            } catch (Exception e) {

                            }

                        }
                    });

                    Button declineButton = (Button) requestDialog.findViewById(R.id.gallery);
                    declineButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The same as Accept except ACCEPT is 0.
                            requestDialog.dismiss();
                            try {
                                JSONObject args = new JSONObject();
                                args.put(JsonKeys.PLAYER_ID,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.PLAYER_ID));
                                args.put(JsonKeys.REQUEST_ID,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.REQUEST_ID));
                                args.put(JsonKeys.USER_NAME,
                                        response.getJSONObject(JsonKeys.DATA)
                                                .getString(JsonKeys.USER_NAME));
                                args.put(JsonKeys.ACCEPT, 0);

                                EventReporter.sendEvent(args,
                                        MessageType.RESPOND_FRIEND_REQUEST);

                                EventReporter.sendEvent(new JSONObject(), MessageType.REQUEST_COUNT);

                            } catch (Exception e) {
                            }
                        }
                    });

                    if (activity.isFinishing() || requestDialog.isShowing())
                        return;
                    requestDialog.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                    requestDialog.show();
                    requestDialog
                            .getWindow()
                            .getDecorView()
                            .setSystemUiVisibility(
                                    requestDialog.getWindow().getDecorView()
                                            .getSystemUiVisibility());
                    requestDialog
                            .getWindow()
                            .clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Replaces any running countdown. Each tick lowers timeUntilMaintenance and sends 173 with no
     * data, so the UI reads the field itself. For example, from 3 the ticks at 0, 1 and 2 seconds
     * leave 2, 1 and 0, and the tick at 3 seconds moves to the splash screen.
     */
    public void startMaintenanceCountdown() {
        if (maintenanceTimer != null) {
            maintenanceTimer.cancel();
        }
        maintenanceActive = true;

        maintenanceTimer = new Timer();
        maintenanceTimer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {

                if (timeUntilMaintenance <= 0) {

                    maintenanceTimer.cancel();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(JsonKeys.MAINTENANCE, true);
                            activity.startActivity(intent);
                            activity.finish();
                            // With the handler cleared, later sendUiMessage calls are dropped
                            // until a screen registers a new one.
                            messageHandler = null;
                        }
                    });
                } else {
                    timeUntilMaintenance--;
                    maintenanceShown = true;
                    sendUiMessage(173, null, false);
                }

            }
        }, 0, 1000L);

    }

    /**
     * Clears the stored profile first, then logs out of Facebook, then tells the server with a
     * LOGOUT event.
     */
    private void clearSession() {
        GamePreferences.setUserCountry("");
        GamePreferences.setUserPhone("");
        GamePreferences.setUserId("");
        GamePreferences.setUserName("");
        GamePreferences.setUserEmail("");
        LoginManager.getInstance().logOut();
        EventReporter.sendEvent(new JSONObject(), MessageType.LOGOUT);
    }

    /**
     * Each array element becomes one GiftCategory, and the list replaces the stored items. An
     * empty array stores an empty list with nothing selected. A bad element throws before anything
     * is stored.
     */
    public void updateGiftCategories(JSONArray items) throws JSONException {

        ArrayList<GiftCategory> list = new ArrayList<GiftCategory>();

        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonItem = items.getJSONObject(i);

            list.add(new GiftCategory(jsonItem));
        }

        if (list.size() > 0) {
            list.get(0).setSelected(true);
        }

        gameState.userData.setItems(list);
    }

    /**
     * Replies are Base64 of AES output. The key is the UTF-8 bytes of gameState.aesKey, and the
     * IV is gameState.aesIv.
     */
    public void decryptAndDispatch(String data) {
        try {
            // Any failure here, in Base64 decoding, decryption or JSON parsing, is printed and the
            // reply is dropped.
            keyBytes = gameState.aesKey.getBytes("UTF-8");

            decryptedBytes = AesCipher.decrypt(gameState.aesIv, keyBytes, Base64.decode(data, Base64.DEFAULT));

            lastMessage = new String(decryptedBytes, "UTF-8");

            handleRawMessage(lastMessage);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hours appear only when there is at least one full hour. For example, 3725 gives "01:02:05"
     * and 125 gives "02:05".
     */
    public String formatTime(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours == 0) {

            return padTwoDigits(minutes) + ":" + padTwoDigits(seconds);

        } else {

            return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);

        }

    }

    /**
     * Values 0 to 9 get a leading zero, and larger values are returned unchanged.
     */
    private String padTwoDigits(int val) {
        if (val == 0)
            return "00";
        else if ((val / 10) == 0)
            return "0" + val;
        else
            return String.valueOf(val);
    }

    /**
     * Any pending beat on the old handler is removed before a new handler is made on the calling
     * thread. The first beat from this loop comes after 5 seconds, since the connect listener
     * already sent one.
     */
    public void startHeartbeat() {
        if (heartbeatHandler != null && heartbeatRunnable != null) {
            System.out.println("startChecking......");
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        heartbeatHandler = new Handler();
        heartbeatHandler.postDelayed(heartbeatRunnable, 5000L);
    }

    /**
     * Only one screen receives messages at a time. Registering a new handler replaces the previous
     * one.
     */
    public static void setMessageHandler(Handler handler) {
        messageHandler = handler;
    }

    /**
     * Errors, including a null socket, are printed and the event is not sent.
     */
    public void emit(String event, String data) {
        try {
            if (event.equals(MessageType.HEARTBEAT)) {
                Logger.log("Beats....");
            } else {
                sentEventFlag = 1;
            }
            socket.emit(event, data);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With isdata false the message has no object. The maintenance countdown uses this for its
     * per-second code.
     */
    public void sendUiMessage(int event, String data, boolean isdata) {

        if (messageHandler != null) {
            Message message = new Message();
            message.what = event;
            if (isdata) {
                message.obj = data;
            }
            messageHandler.sendMessage(message);

        }
    }

    /**
     * Closing a connected socket raises the library's disconnect event. The disconnect listener
     * then reads the idle and double-login flags to decide whether to retry.
     */
    public void disconnect() {
        try {
            // Active covers a socket still connecting as well as a connected one.
            if (socket.isActive()) {
                socket.disconnect();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
