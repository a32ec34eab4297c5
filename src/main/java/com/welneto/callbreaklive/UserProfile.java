package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.g.a.b.c_2;
import com.g.a.b.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.PictureUploadTask;
import utility.SocketManager;

/**
 * A player's profile. PROFILE_DATA is the whole 124 reply, {event_key, data}; data holds the
 * player as the login reply does: ID, NAME, PICTURE (a URL, or a name under the image base URL),
 * CHIPS and STATS with PLAYED, WON and LOST. On one's own profile (ID is the stored user id) the
 * change-picture button picks an image, PictureUploadTask uploads it, and message 105 shows
 * GameState.profilePicture.
 */
public class UserProfile extends Activity implements View.OnClickListener {
    /**
     * Static and replaced on each onCreate. SocketManager is given it again on every resume.
     */
    public static Handler messageHandler;
    static final int PICK_PICTURE = 1;
    GameState settings = GameState.getInstance();
    ImageView ivPicture;
    Button btnChangePicture;
    Button btnClose;
    c_2 options;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile);
        this.ivPicture = (ImageView) findViewById(R.id.ivProfilePicture);
        this.btnChangePicture = (Button) findViewById(R.id.btnChangePicture);
        this.btnChangePicture.setOnClickListener(this);
        this.btnClose = (Button) findViewById(R.id.btnClose);
        this.btnClose.setOnClickListener(this);
        this.options = new c_2.a_2().a(true).a();
        messageHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // 105: PictureUploadTask stored the uploaded picture's URL.
                if (msg.what == 105) {
                    // This goes through showPicture, so a relative name in profilePicture also
                    // gets the image base URL.
                    UserProfile.this.showPicture(UserProfile.this.settings.profilePicture);
                }
                return false;
            }
        });
        showProfile(getIntent().getStringExtra(JsonKeys.PROFILE_DATA));
    }

    protected void onResume() {
        super.onResume();
        SocketManager.setMessageHandler(messageHandler);
        this.settings.session.activity = this;
        this.settings.session.context = this;
    }

    private void showProfile(String profile) {
        try {
            JSONObject data = new JSONObject(profile).getJSONObject(JsonKeys.DATA);
            // The button is only ever made visible here, never hidden, so the layout must start
            // with it hidden for other players' profiles.
            if (data.getString(JsonKeys.ID).equals(GamePreferences.getStoredUserId())) {
                this.btnChangePicture.setVisibility(View.VISIBLE);
            }
            ((TextView) findViewById(R.id.tvProfileName)).setText(data.getString(JsonKeys.NAME));
            ((TextView) findViewById(R.id.tvProfileChips)).setText(GameState.formatChips(data.getLong(JsonKeys.CHIPS)));
            // The STATS counts are read with getString, so numeric and text values both pass.
            JSONObject stats = data.getJSONObject(JsonKeys.STATS);
            ((TextView) findViewById(R.id.tvPlayed)).setText(getString(R.string.profile_played, stats.getString(JsonKeys.PLAYED)));
            ((TextView) findViewById(R.id.tvWon)).setText(getString(R.string.profile_won, stats.getString(JsonKeys.WON)));
            ((TextView) findViewById(R.id.tvLost)).setText(getString(R.string.profile_lost, stats.getString(JsonKeys.LOST)));
            // Fields are filled in order. A missing key stops at that point and leaves the
            // remaining views as laid out.
            showPicture(data.getString(JsonKeys.PICTURE));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Relative picture names are resolved against the image server, as in the other screens.
    private void showPicture(String path) {
        // Any path containing http anywhere counts as absolute. Otherwise, for example, photo.jpg
        // becomes the image base URL followed by photo.jpg.
        if (!path.contains("http")) {
            path = this.settings.imageBaseUrl + path;
        }
        d_2.a().a(path, this.ivPicture, this.options, null);
    }

    public void onClick(View view) {
        if (view == this.btnChangePicture) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_PICTURE);
        } else if (view == this.btnClose) {
            finish();
        }
    }

    /**
     * The picked image, a file or content Uri, is copied to a file in the cache directory, which
     * PictureUploadTask then uploads.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no Uri, leaves the current picture unchanged and uploads
        // nothing.
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The same cache file is reused for every pick, and each copy overwrites the one before.
        File picture = new File(getCacheDir(), "picture.jpg");
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            OutputStream out = new FileOutputStream(picture);
            byte[] buffer = new byte[8192];
            // Copying stops at the first read that returns no bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy returns before the upload, so no upload starts.
            return;
        }
        // The task is given only the file path. The new picture shows when message 105 arrives.
        new PictureUploadTask(this, picture.getPath()).execute();
    }
}
