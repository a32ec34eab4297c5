/*
 * Builds the dashboard and routes both taps and server messages to other screens. onCreate wires
 * the eight buttons, makes a main-looper handler and shows the stored name and chips. onResume
 * hands that handler back to SocketManager and points the session at this screen, so server
 * messages come here again once it is in front. Most buttons open a screen through open. My
 * Profile instead asks the server with USER_PROFILE, and its 124 reply opens UserProfile.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;

/**
 * The hub after login: the player's name and chips, and a button for each screen. The server's
 * daily bonus (120), last week's winners (102) and a profile reply (124) open their screens.
 */
public class Dashboard extends Activity implements View.OnClickListener {
    /**
     * SplashActivity sets this extra to true after a guest login; onCreate then also opens Shasha
     * above the dashboard.
     */
    public static final String NEW_PLAYER = "newPlayer";
    /**
     * Static so it can be handed to SocketManager; it is rebuilt on each onCreate, so the newest
     * Dashboard gets the messages.
     */
    public static Handler messageHandler;
    GameState settings = GameState.getInstance();
    TextView nameView, chipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        nameView = (TextView) findViewById(R.id.tvUserName);
        chipsView = (TextView) findViewById(R.id.tvchips);
        // Each id must exist in the dashboard layout, or findViewById returns null and
        // setOnClickListener throws.
        int[] buttons = {R.id.btnPlay, R.id.btnBuddies, R.id.btnLeaderboard, R.id.btnCoinStore,
                R.id.btnInviteFriends, R.id.btnHelp, R.id.btnFeedback, R.id.btnMyProfile};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Both messages only refresh the name and chips from GamePreferences.
                if (msg.what == 123 || msg.what == 110) {
                    showPlayer();
                } else if (msg.what == 120) {
                    open(DailyBonus.class, JsonKeys.DATA, msg.obj);
                } else if (msg.what == 102) {
                    open(WeeklyWinner.class, JsonKeys.DATA, msg.obj);
                } else if (msg.what == 124) {
                    open(UserProfile.class, JsonKeys.PROFILE_DATA, msg.obj);
                }
            }
        };
        // Shown here and again in onResume, so chips changed while another screen was in front
        // appear on return.
        showPlayer();
        if (getIntent().getBooleanExtra(NEW_PLAYER, false)) {
            startActivity(new Intent(this, Shasha.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens register their own handlers when they resume, so this call takes the
        // messages back.
        SocketManager.setMessageHandler(messageHandler);
        settings.session.activity = this;
        settings.session.context = this;
        showPlayer();
    }

    private void showPlayer() {
        nameView.setText(GamePreferences.getUserName());
        chipsView.setText(GameState.formatChips(GamePreferences.getChips()));
    }

    /**
     * With a null key no extra is added. A non-null key with null data puts a null String.
     * Otherwise it puts data.toString(), so a JSONObject travels as its JSON text.
     */
    private void open(Class<? extends Activity> screen, String key, Object data) {
        Intent intent = new Intent(this, screen);
        if (key != null) {
            intent.putExtra(key, data == null ? null : data.toString());
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPlay) {
            open(CreateCustomTable.class, null, null);
        } else if (id == R.id.btnBuddies) {
            open(Buddies.class, null, null);
        } else if (id == R.id.btnLeaderboard) {
            open(LeaderBoard.class, null, null);
        } else if (id == R.id.btnCoinStore) {
            // If savedResponse is still null, CoinMarket receives a null DATA extra.
            open(CoinMarket.class, JsonKeys.DATA, settings.savedResponse);
        } else if (id == R.id.btnInviteFriends) {
            open(GameInviteFacebookBuddies.class, null, null);
        } else if (id == R.id.btnHelp) {
            open(Help.class, null, null);
        } else if (id == R.id.btnFeedback) {
            open(FeedBack.class, null, null);
        } else if (id == R.id.btnMyProfile) {
            // Nothing opens here; the server's reply reaches messageHandler, which opens
            // UserProfile.
            JSONObject args = new JSONObject();
            try {
                args.put(JsonKeys.PROFILE_USER_ID, GamePreferences.getStoredUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventReporter.sendEvent(args, MessageType.USER_PROFILE);
        }
    }
}
