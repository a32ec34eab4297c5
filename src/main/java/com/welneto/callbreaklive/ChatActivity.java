package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;

/**
 * The conversation with one friend, started with IS_GROUP_CHAT false and the friend's USER_ID.
 * It shows that friend's thread from the NOTIFICATION threads SocketManager keeps in SessionData
 * (ENTRY_ID is the friend's id, MESSAGES a list of {NAME, TEXT}) and shows it again on each 174.
 * Send sends SEND_MESSAGE with the fields a NOTIFICATION carries: ENTRY_ID the friend's id,
 * ENTRY_NAME the player's name, ENTRY_TYPE the text; an empty message is not sent.
 */
public class ChatActivity extends Activity implements View.OnClickListener {
    GameState settings = GameState.getInstance();
    Handler handler;
    String friendId;
    TextView tvMessages;
    EditText etMessage;
    Button btnSend;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        // Matched against each thread's ENTRY_ID and sent as ENTRY_ID. A missing extra leaves it
        // null, and then no thread ever matches.
        this.friendId = getIntent().getStringExtra(JsonKeys.USER_ID);
        this.tvMessages = (TextView) findViewById(R.id.tvMessages);
        this.etMessage = (EditText) findViewById(R.id.etMessage);
        this.btnSend = (Button) findViewById(R.id.btnSend);
        this.btnSend.setOnClickListener(this);
        // Returning false lets the Handler's own handleMessage run too, which does nothing here.
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == 174) {
                    ChatActivity.this.showThread();
                }
                return false;
            }
        });
        showThread();
    }

    protected void onResume() {
        super.onResume();
        // Set again on every resume, since each screen registers its own handler this way when it
        // comes to the front.
        SocketManager.setMessageHandler(this.handler);
        this.settings.session.activity = this;
        this.settings.session.context = this;
    }

    private void showThread() {
        StringBuilder text = new StringBuilder();
        JSONArray threads = this.settings.userData.getNotifications();
        try {
            // Every thread with this ENTRY_ID is appended in list order. A malformed entry stops
            // the scan but keeps the text already built.
            for (int i = 0; i < threads.length(); i++) {
                JSONObject thread = threads.getJSONObject(i);
                if (thread.getString(JsonKeys.ENTRY_ID).equals(this.friendId)) {
                    JSONArray messages = thread.getJSONArray(JsonKeys.MESSAGES);
                    for (int j = 0; j < messages.length(); j++) {
                        JSONObject message = messages.getJSONObject(j);
                        text.append(message.getString(JsonKeys.NAME)).append(": ").append(message.getString(JsonKeys.TEXT)).append("\n");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // trim drops the final newline. With no matching thread the view is cleared to empty text.
        this.tvMessages.setText(text.toString().trim());
    }

    public void onClick(View view) {
        // Whitespace-only input counts as empty, and then the field keeps what was typed.
        String text = this.etMessage.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put(JsonKeys.ENTRY_ID, this.friendId);
            json.put(JsonKeys.ENTRY_NAME, GamePreferences.getUserName());
            json.put(JsonKeys.ENTRY_TYPE, text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sent text is not appended locally, so the view changes only when showThread runs
        // again.
        EventReporter.sendEvent(json, MessageType.SEND_MESSAGE);
        this.etMessage.setText("");
    }
}
