/*
 * Shows a maintenance notice with one exit button, using the screen size and typeface already held
 * in the shared GameState, and loads an interstitial ad on creation. Exit disconnects the session,
 * finishes the activity and ends the whole process.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import utility.GamePreferences;
import utility.GameState;

public class Maintanance_Activity extends Activity implements View.OnClickListener {
    GameState settings = GameState.getInstance();
    int screenHeight;
    int screenWidth;
    Button btnExit;
    TextView tvMaintenence;

    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintenance);
        // The screen size comes from GameState, not from the display, so it must be set before
        // this screen opens. If it is still 0, every scaled size is 0.
        this.screenHeight = this.settings.screenHeight;
        this.screenWidth = this.settings.screenWidth;
        this.tvMaintenence = (TextView) findViewById(R.id.tvMaintenencetext);
        this.tvMaintenence.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(60));
        this.tvMaintenence.setTypeface(this.settings.typeface);
        this.btnExit = (Button) findViewById(R.id.btnExitGame);
        this.btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        this.btnExit.setTypeface(this.settings.typeface);
        this.btnExit.setOnClickListener(this);
        GamePreferences.loadInterstitialAd(getApplicationContext());
    }

    // Scales a size from the 1280-wide design to the screen width
    private int scaleWidth(int input) {
        // Integer rounding: 60 on a 1920-wide screen gives 60·1920/1280 = 90 pixels of text.
        return (this.screenWidth * input) / 1280;
    }

    public void onClick(View view) {
        if (view == this.btnExit) {
            // The session is disconnected before finish and the process kill, while the app is
            // still running.
            this.settings.session.disconnect();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
