/*
 * Runs at launch. If the intent reports maintenance or a double account, it stops early. Otherwise
 * it records screen size, typeface, device id, app version and server URLs in GameState. It then
 * registers uiHandler, makes the SocketManager if none exists, and connects. Later messages drive
 * the rest: the connection message calls login, which resumes a known account or asks for a guest
 * one. The login reply opens the Dashboard, and newPlayer carries the guest case on to it.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageDialog;
import utility.MessageType;
import utility.SocketManager;

/**
 * The launcher screen: fills GameState, makes the one SocketManager and connects. On the first
 * connection (111) it logs in, a stored user as SocketManager resumes one, anyone else as a new
 * guest; the login reply (123) opens the Dashboard above it. The splash stays beneath, so that
 * SocketManager's FLAG_ACTIVITY_CLEAR_TOP returns to it and clears the Dashboard.
 */
public class SplashActivity extends Activity {
    /**
     * Static so SocketManager can be handed it while the splash is in front.
     */
    public static Handler uiHandler;
    GameState settings = GameState.getInstance();
    boolean newPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Maintenance replaces this screen; finish removes the splash from the stack.
        if (getIntent().getBooleanExtra(JsonKeys.MAINTENANCE, false)) {
            startActivity(new Intent(this, Maintanance_Activity.class));
            finish();
            return;
        }
        // Only the dialog shows. GameState is not filled and no connection starts, so this screen
        // stays idle.
        if (getIntent().getBooleanExtra("doubleAccount", false)) {
            new MessageDialog(this, "Your account was opened on another device.", false);
            return;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Width takes the larger side and height the smaller. For example, a 1080x1920 portrait
        // screen stores 1920 wide and 1080 high, so the values read as landscape in either
        // orientation.
        settings.screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        settings.screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
        settings.typeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
        // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of a null
        // field.
        settings.deviceId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            // If this fails, appVersion keeps its earlier value, empty by default.
            settings.appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        settings.platform = "android";
        // A URL already set in GameState is kept; the resource only supplies the default.
        if (settings.serverUrl == null) {
            settings.serverUrl = getString(R.string.server_url);
        }
        // files/ is appended directly, so serverUrl must end with a slash to form a path.
        settings.imageBaseUrl = settings.serverUrl + "files/";

        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 111) {
                    login();
                } else if (msg.what == 123) {
                    Intent intent = new Intent(SplashActivity.this, Dashboard.class);
                    intent.putExtra(Dashboard.NEW_PLAYER, newPlayer);
                    startActivity(intent);
                }
            }
        };
        // Set before connect so the first connection message reaches this handler.
        SocketManager.setMessageHandler(uiHandler);
        // A relaunched splash reuses the existing SocketManager, though connect is still called on
        // it.
        if (settings.session == null) {
            settings.session = new SocketManager(settings);
        }
        settings.session.activity = this;
        settings.session.context = this;
        settings.session.connect();
    }

    private void login() {
        // A stored user id or phone number marks a known account, so resumeSession takes over and
        // newPlayer stays false.
        if (GamePreferences.getStoredUserId().length() > 0 || GamePreferences.getUserPhone().length() > 0) {
            settings.session.resumeSession();
            return;
        }
        newPlayer = true;
        JSONObject args = new JSONObject();
        try {
            // An empty user id with the guest login type asks for a new guest account; the reply
            // then opens the Dashboard with NEW_PLAYER true.
            args.put(JsonKeys.USER_ID, "");
            args.put(JsonKeys.LOGIN_TYPE, JsonKeys.GUEST_LOGIN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter.sendEvent(args, MessageType.LOGIN);
    }
}
