/*
 * Builds a screen on the shasha layout that shows the starting coin amount and sizes every child
 * against a 1280x720 reference, using the screen size held in the shared GameState. It offers two
 * exits: the close button only finishes, while the rules text plays a click, opens Help with a
 * slide-in and then finishes. onCreate fixes the order as theme, content view, immersive flags,
 * sound player, then layout, so layoutViews finds its views inflated and soundPlayer is set before
 * any click can arrive. Immersive mode is held both by the focus callback and by a visibility
 * listener.
 */
package com.welneto.callbreaklive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import utility.GameState;
import utility.SoundPlayer;

public class Shasha extends Activity{

	/**
	 * Shared singleton; layoutViews reads screenWidth, screenHeight and initialCoins from it, so
	 * if the sizes are still 0 when this activity starts, every derived size below is also 0.
	 */
	GameState gameData = GameState.getInstance();
	int screenWidth, screenHeight;

	private int sdkVersion;

	Typeface titleTypeface,boldTypeface;
	SoundPlayer soundPlayer;
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so it is in place when the window is built;
		// only API 26 exactly and API 19/20 get a style here, and other versions keep whatever
		// theme was already set.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparen11, true);
		} else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shasha);

		hideSystemUi();

		soundPlayer = SoundPlayer.getInstance(getApplicationContext());
		layoutViews();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplies the full immersive flag set each time the window regains focus, on every API
		// level, because losing focus can drop these flags.
		if(hasFocus)
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@SuppressLint("InlineApi")
	private void hideSystemUi() {
		sdkVersion = Build.VERSION.SDK_INT;
		// The listener below reacts only when the FULLSCREEN bit is cleared in the reported
		// visibility, so its own re-setting of the flags reports FULLSCREEN as set and does not
		// trigger it again.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


			final View decorView = getWindow().getDecorView();
			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {

							// Restore immersive mode once the system bars come back
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView.setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
												| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
												| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
												| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
												| View.SYSTEM_UI_FLAG_FULLSCREEN
												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
							}
						}
					});
		}
	}

	private void layoutViews() {
		screenWidth=gameData.screenWidth;
		screenHeight=gameData.screenHeight;
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");


		// The main frame is 770x612 on the 1280x720 reference, e.g. 1155x918 on a 1920x1080
		// screen; integer division drops any fraction. Margins inside the frame scale from these
		// frame sizes, so they follow the frame rather than the screen.
		int mainFrameWidth=(770*screenWidth)/1280;
		int mainFrameHeight= (612*screenHeight)/720;
		FrameLayout.LayoutParams mainparams = (FrameLayout.LayoutParams) findViewById(R.id.mainFrame).getLayoutParams();
		mainparams.width=mainFrameWidth;
		mainparams.height=mainFrameHeight;

		TextView sTitle = (TextView) findViewById(R.id.UserName);
		sTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(56));
		sTitle.setTypeface(boldTypeface);
		FrameLayout.LayoutParams mparams = (FrameLayout.LayoutParams) sTitle.getLayoutParams();
		// 30 of 612 frame units, e.g. 45px when the frame is 918 high.
		mparams.topMargin=(30*mainFrameHeight)/612;

		Button btnClose =(Button)findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Both sides use the width-based size so the button stays square on any aspect ratio:
		// 120px on a 1920-wide screen.
		int closeSize=(80*screenWidth)/1280;
		FrameLayout.LayoutParams closeparams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
		closeparams.width=closeSize;
		closeparams.height=closeSize;
		closeparams.rightMargin=(30*mainFrameWidth)/770;
		closeparams.topMargin=(24*mainFrameHeight)/612;

		FrameLayout.LayoutParams detailprams = (FrameLayout.LayoutParams) findViewById(R.id.llDetails).getLayoutParams();
		detailprams.rightMargin=(20*mainFrameWidth)/770;
		detailprams.topMargin=(140*mainFrameHeight)/612;
		int w=(480*screenWidth)/1280;
		int h=(200*screenHeight)/720;
		LinearLayout.LayoutParams frm1prams = (LinearLayout.LayoutParams) findViewById(R.id.frmDetail1).getLayoutParams();
		frm1prams.width=w;
		frm1prams.height=h;
		TextView detalitext1 = (TextView) findViewById(R.id.detalitext1);
		detalitext1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
		detalitext1.setTypeface(boldTypeface);



		w=(460*screenWidth)/1280;
		h=(120*screenHeight)/720;
		LinearLayout.LayoutParams frm2prams = (LinearLayout.LayoutParams) findViewById(R.id.frmDetail2).getLayoutParams();
		frm2prams.width=w;
		frm2prams.height=h;
		frm2prams.topMargin=(20*mainFrameHeight)/612;
		TextView detailext2 = (TextView) findViewById(R.id.detalitext2);
		detailext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(34));
		detailext2.setTypeface(boldTypeface);


		// The coin amount goes through GameState.formatCoins, so its display matches coin values
		// shown on other screens.
		detailext2.setText("You get "+GameState.formatCoins(gameData.initialCoins)+"\ncoins to start with.");

		w=(170*screenWidth)/1280;
		h=(100*screenHeight)/720;
		LinearLayout.LayoutParams coinprams = (LinearLayout.LayoutParams) findViewById(R.id.CoinStackImage).getLayoutParams();
		coinprams.width=w;
		coinprams.height=h;
		coinprams.leftMargin=(10*mainFrameWidth)/770;


		TextView seerulestxt = (TextView) findViewById(R.id.seerules);
		seerulestxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		seerulestxt.setTypeface(boldTypeface);
		// The click sound plays first, then Help starts; finishing afterwards removes this screen
		// from the back stack, so Back from Help does not return here. The 0 exit animation lets
		// this screen leave without an animation of its own.
		seerulestxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				Intent intent= new Intent(Shasha.this, com.welneto.callbreaklive.Help.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.slide_in_left, 0);
				finish();
			}
		});
		w=(460*screenWidth)/1280;
		h=(74*screenHeight)/720;
		LinearLayout.LayoutParams seerulesprams = (LinearLayout.LayoutParams) seerulestxt.getLayoutParams();
		seerulesprams.width=w;
		seerulesprams.height=h;
		seerulesprams.topMargin=(20*screenHeight)/612;

		w=(541*screenWidth)/1280;
		h=(772*screenHeight)/720;
		FrameLayout.LayoutParams shashaPrams = (FrameLayout.LayoutParams) findViewById(R.id.ShashaImage).getLayoutParams();
		shashaPrams.width=w;
		shashaPrams.height=h;
		// A negative bottom margin pushes the image 90 frame units past the frame's bottom edge so
		// it overflows, e.g. -135px for a 918px frame.
		shashaPrams.bottomMargin=(-90*mainFrameHeight)/612;



	}


	/**
	 * Maps an x value from the 1280-wide reference to pixels by multiplying first and then
	 * dividing, so only the final result is truncated. Text sizes also go through here and follow
	 * screen width alone, e.g. 56 on a 1920 screen gives 84px.
	 */
	private int scaleWidth(int widthPixel){
		return (screenWidth*widthPixel)/1280;
	}

}
