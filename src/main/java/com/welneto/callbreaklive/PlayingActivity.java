package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import utility.EventReporter;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;
import utility.TableState;

/**
 * The table screen: asks the server for a table with the start extra's event (CUSTOM_TABLE with
 * the GAME_DATA settings, or PLAY_WITH_FRIEND with the DATA join request) and shows each table
 * snapshot (UI message 100): every seat's player or "empty" with a ready mark, and the phase. The
 * snapshot's ID is the table id kept in GameState. Playing the hand is not part of this screen.
 */
public class PlayingActivity extends Activity implements View.OnClickListener {
    /**
     * Static and replaced on each onCreate. The same handler is set on SocketManager before the
     * request goes out and again on every resume.
     */
    public static Handler mainHandler;
    // One distinct value a table phase; tablePhase holds the current one.
    public static final int PHASE_NONE = 0, PHASE_ROUND_TIMER_STARTED = 1, PHASE_COLLECTING_BOOT_VALUE = 2,
            PHASE_START_DEALING_CARD = 3, PHASE_MAKE_CALL_BID = 4, PHASE_ROUND_STARTED = 5, PHASE_WINNER_DECLARED = 6;
    /**
     * Static, so the value is shared by every table screen. Nothing in this class changes it.
     */
    public static int tablePhase = PHASE_NONE;

    GameState settings = GameState.getInstance();
    TextView phaseText;
    LinearLayout seatList;
    Button inviteButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playing);
        phaseText = (TextView) findViewById(R.id.tvPhase);
        seatList = (LinearLayout) findViewById(R.id.llSeats);
        inviteButton = (Button) findViewById(R.id.btnInvite);
        inviteButton.setOnClickListener(this);

        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A bad snapshot or a missing DATA is only logged, and the screen keeps the last
                // table it drew.
                if (msg.what == 100) {
                    try {
                        showTable(new JSONObject(msg.obj.toString()).getJSONObject(JsonKeys.DATA));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // Registered before the request goes out, so the snapshot cannot reach the screen before.
        SocketManager.setMessageHandler(mainHandler);

        String event = getIntent().getStringExtra(MessageType.KEY_TYPE);
        // Any event other than CUSTOM_TABLE reads DATA. If the chosen extra is missing or is not a
        // JSON object, the error is only logged and no request is sent.
        String data = MessageType.CUSTOM_TABLE.equals(event)
                ? getIntent().getStringExtra(JsonKeys.GAME_DATA) : getIntent().getStringExtra(JsonKeys.DATA);
        try {
            EventReporter.sendEvent(new JSONObject(data), event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocketManager.setMessageHandler(mainHandler);
        settings.session.activity = this;
        settings.session.context = this;
    }

    private void showTable(JSONObject snapshot) throws Exception {
        TableState table = new TableState(snapshot);
        settings.userData.setTable(table);
        // optLong gives 0 when the snapshot has no ID, and that 0 replaces any earlier table id.
        settings.tableId = snapshot.optLong(JsonKeys.ID);

        phaseText.setText(getString(R.string.table_phase, table.getPhase()));
        // The seat list is rebuilt on every snapshot, so old seat views never pile up.
        seatList.removeAllViews();
        for (int i = 0; i < table.getSeats().length(); i++) {
            String seat = getString(R.string.table_empty_seat);
            if (!table.isEmptySeat(i)) {
                JSONObject player = table.getSeats().getJSONObject(i).getJSONObject(JsonKeys.PLAYER);
                // A player without NAME is shown by ID, and without either by an empty string.
                seat = player.optString(JsonKeys.NAME, player.optString(JsonKeys.ID))
                        + (table.isSeatReady(i) ? " " + getString(R.string.table_ready) : "");
            }
            TextView seatText = new TextView(this);
            // Seats are numbered from 1 for display, so index 0 shows as seat 1.
            seatText.setText(getString(R.string.table_seat, i + 1, seat));
            seatList.addView(seatText);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == inviteButton) {
            startActivity(new Intent(this, GameInviteScreen.class));
        }
    }
}
