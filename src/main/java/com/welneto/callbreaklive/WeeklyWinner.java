/*
 * Shows three winners: they arrive as a JSON string in the intent's DATA extra, and each of three
 * columns gets a name, a chips value, a picture with its own progress bar, and a total taken from
 * GameState. onCreate runs in a fixed order: theme before super.onCreate, immersive flags, fonts,
 * bindViews (which reads the display size and caches the views), layoutViews (which sizes them
 * from that display size), populateWinners, then the interstitial load call. Every size comes from
 * a 1280x720 reference through scaleWidth and scaleHeight. closeButton is the only view wired to
 * onClick, and it finishes the activity.
 */
package com.welneto.callbreaklive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.g.a.b.a.b_2;
import com.g.a.b.c_2;
import com.g.a.b.d_2;
import com.g.a.b.f.a_2;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.Logger;

/**
 * The activity is its own click listener, so onClick tells views apart by comparing the clicked
 * view with closeButton by reference.
 */
public class WeeklyWinner extends Activity implements View.OnClickListener {
	
	Typeface titleTypeface,boldTypeface;
	TextView titleView,name1View,chipsTotal1View,chips1View,
			name2View,chipsTotal2View,chips2View,
			name3View,chipsTotal3View,chips3View;
	/**
	 * Filled from display metrics at the start of bindViews; they stay 0 until then, so any scale
	 * call made earlier returns 0.
	 */
	int screenWidth,screenHeight;
	Button closeButton;
	/**
	 * One bar per picture: the first a callback of that picture's request makes it visible, and
	 * each of the other three callbacks hides it.
	 */
	ProgressBar rightUserProgress,leftUserProgress,centerUserProgress;
	RoundedImageView userPic2, userPic1, userPic3;
	/**
	 * One options object, built once per activity instance around the avt22 drawable, is passed
	 * with all three picture requests in populateWinners.
	 */
	c_2 displayOptions= new c_2.a_2().c(R.drawable.avt22).
			a(true).a();
	GameState gameData= GameState.getInstance();
	
	
	private int sdkVersion;
	
	@SuppressLint("InlinedApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the style is in place when the window is built; only
		// API 26 exactly and API 19/20 get a style here.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparen11, true);
		} else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weekwinner);
		
		hideSystemUi();
		// Fonts must load before bindViews, because bindViews applies boldTypeface to every text
		// view it styles.
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");

		bindViews();
		layoutViews();
		// The extra holds the whole response, and populateWinners looks for a data object inside
		// it holding the winners array. A malformed string is caught below and leaves the texts as
		// the layout defines them.
		String data= getIntent().getStringExtra(JsonKeys.DATA);
		try {
			Logger.log("Weekly Winner "+data);
			populateWinners(new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call sits outside the try, so it still runs when parsing fails.
		GamePreferences.loadInterstitialAd(getApplicationContext());
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Restores the immersive flags each time focus returns, on every API level, because losing
		// focus can drop them.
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
		// The listener reacts only when FULLSCREEN is cleared, so its own re-setting of the flags
		// reports FULLSCREEN as set and does not trigger it again.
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
	
	/**
	 * Multiplication comes before division so only the result is truncated; on 1920x1080,
	 * scaleWidth(90) gives 135 and scaleHeight(160) gives 240.
	 */
	private int scaleWidth(int widthPixel){
		return (widthPixel*screenWidth)/1280;
	}
	private int scaleHeight(int heightPixel){
		return (heightPixel*screenHeight)/720;
	}
	
	/**
	 * Needs bindViews to have run first for screenWidth and screenHeight. It sizes the 1110x670
	 * container, the close button, three header coin icons and the 1036x480 data area, then three
	 * columns whose settings match except for gravity and side margins.
	 */
	private void layoutViews() {

		int w=scaleWidth(1110);
		int h=scaleHeight(670);
		FrameLayout.LayoutParams containerPrams = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerWW).getLayoutParams();
		containerPrams.width=w;
		containerPrams.height=h;
		containerPrams.gravity=Gravity.CENTER;

		FrameLayout.LayoutParams closeBtnPrams = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseWW).getLayoutParams();
		w=scaleWidth(90);
		// The height also uses scaleWidth so the button stays square whatever the aspect ratio;
		// setMargins takes left, top, right, bottom.
		h=scaleWidth(90);
		closeBtnPrams.width=w;
		closeBtnPrams.height=h;
		int t=scaleHeight(30);
		int r=scaleWidth(30);
		closeBtnPrams.setMargins(0,t,r,0);

		// The three header coin icons share one square size and right margin, e.g. 60px with a
		// 15px margin at 1920 wide.
		w=scaleWidth(40);
		h=w;
		r=scaleWidth(10);
		LinearLayout.LayoutParams coinPrams6 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack6).getLayoutParams();
		coinPrams6.width=w;
		coinPrams6.height=h;
		coinPrams6.rightMargin=r;
		LinearLayout.LayoutParams coinPrams7 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack7).getLayoutParams();
		coinPrams7.width=w;
		coinPrams7.height=h;
		coinPrams7.rightMargin=r;
		LinearLayout.LayoutParams coinPrams5 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack5).getLayoutParams();
		coinPrams5.width=w;
		coinPrams5.height=h;
		coinPrams5.rightMargin=r;

		FrameLayout.LayoutParams frmDataCont = (FrameLayout.LayoutParams) findViewById(R.id.frmDataContainerWW).getLayoutParams();
		w=scaleWidth(1036);
		h=scaleHeight(480);
		t=scaleHeight(60);
		frmDataCont.width=w;
		frmDataCont.height=h;
		frmDataCont.gravity=Gravity.CENTER;
		frmDataCont.setMargins(0,t,0,0);


		// Centre column: horizontally centred at the top, 240 units wide, with only a top margin.
		FrameLayout.LayoutParams ll1 = (FrameLayout.LayoutParams) findViewById(R.id.llcenter).getLayoutParams();
		w=scaleWidth(240);
		ll1.width=w;
		ll1.gravity=Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		t=scaleHeight(20);
		ll1.setMargins(0,t,0,0);

		FrameLayout.LayoutParams p1 = (FrameLayout.LayoutParams) findViewById(R.id.ivUserpic1).getLayoutParams();
		// The picture uses scaleHeight for both sides so it stays square: 240px on a 1080-high
		// screen.
		w=scaleHeight(160);
		p1.width=w;
		p1.height=w;
		p1.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams txprams1 = (LinearLayout.LayoutParams) findViewById(R.id.tvUserName1).getLayoutParams();
		h=scaleHeight(40);
		txprams1.height=h;
		txprams1.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams rlprams1 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserRankLebel1).getLayoutParams();
		// The rank label is 170x110 reference units, with width and height scaled on separate
		// axes, so its proportions follow the screen shape.
		h=scaleHeight(110);
		w=scaleWidth(170);
		t=scaleHeight(20);
		rlprams1.height=h;
		rlprams1.width=w;
		rlprams1.gravity=Gravity.CENTER;
		rlprams1.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchips1 = (LinearLayout.LayoutParams) findViewById(R.id.llChipValueBottom1).getLayoutParams();
		t=scaleHeight(20);
		cvchips1.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchipstot1 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack1).getLayoutParams();
		w=scaleWidth(40);
		h=scaleHeight(40);
		r=scaleWidth(18);
		cvchipstot1.width=w;
		cvchipstot1.height=h;
		cvchipstot1.gravity=Gravity.CENTER;
		cvchipstot1.setMargins(r,0,0,0);

		// The left column is pinned left-top with a 60-unit left margin; the right column below
		// mirrors it with a 60-unit right margin.
		FrameLayout.LayoutParams ll2 = (FrameLayout.LayoutParams) findViewById(R.id.llLeft).getLayoutParams();
		w=scaleWidth(240);
		ll2.width=w;
		ll2.gravity=Gravity.LEFT|Gravity.TOP;
		int l=scaleWidth(60);
		t=scaleHeight(20);
		ll2.setMargins(l,t,0,0);

		FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) findViewById(R.id.ivUserpic2).getLayoutParams();
		w=scaleHeight(160);
		p2.width=w;
		p2.height=w;
		p2.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams txprams2 = (LinearLayout.LayoutParams) findViewById(R.id.tvUserName2).getLayoutParams();
		h=scaleHeight(40);
		txprams2.height=h;
		txprams2.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams rlprams2 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserRankLebel2).getLayoutParams();
		h=scaleHeight(110);
		w=scaleWidth(170);
		t=scaleHeight(20);
		rlprams2.height=h;
		rlprams2.width=w;
		rlprams2.gravity=Gravity.CENTER;
		rlprams2.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchips2 = (LinearLayout.LayoutParams) findViewById(R.id.llChipValueBottom2).getLayoutParams();
		t=scaleHeight(20);
		cvchips2.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchipstot2 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack2).getLayoutParams();
		w=scaleWidth(40);
		h=scaleHeight(40);
		r=scaleWidth(18);
		cvchipstot2.width=w;
		cvchipstot2.height=h;
		cvchipstot2.gravity=Gravity.CENTER;
		cvchipstot2.setMargins(r,0,0,0);

		// The right column mirrors the left one, with gravity and margin on the right side.
		FrameLayout.LayoutParams ll3 = (FrameLayout.LayoutParams) findViewById(R.id.llRight).getLayoutParams();
		w=scaleWidth(240);
		ll3.width=w;
		ll3.gravity=Gravity.RIGHT|Gravity.TOP;
		r=scaleWidth(60);
		t=scaleHeight(20);
		ll3.setMargins(0,t,r,0);



		FrameLayout.LayoutParams p3 = (FrameLayout.LayoutParams) findViewById(R.id.ivUserpic3).getLayoutParams();
		w=scaleHeight(160);
		p3.width=w;
		p3.height=w;
		p3.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams txprams3 = (LinearLayout.LayoutParams) findViewById(R.id.tvUserName3).getLayoutParams();
		h=scaleHeight(40);
		txprams3.height=h;
		txprams3.gravity=Gravity.CENTER;
		LinearLayout.LayoutParams rlprams3 = (LinearLayout.LayoutParams) findViewById(R.id.ivUserRankLebel3).getLayoutParams();
		h=scaleHeight(110);
		w=scaleWidth(170);
		t=scaleHeight(20);
		rlprams3.height=h;
		rlprams3.width=w;
		rlprams3.gravity=Gravity.CENTER;
		rlprams3.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchips3 = (LinearLayout.LayoutParams) findViewById(R.id.llChipValueBottom3).getLayoutParams();
		t=scaleHeight(20);
		cvchips3.setMargins(0,t,0,0);
		LinearLayout.LayoutParams cvchipstot3 = (LinearLayout.LayoutParams) findViewById(R.id.ivCoinStack3).getLayoutParams();
		w=scaleWidth(40);
		h=scaleHeight(40);
		r=scaleWidth(18);
		cvchipstot3.width=w;
		cvchipstot3.height=h;
		cvchipstot3.gravity=Gravity.CENTER;
		cvchipstot3.setMargins(r,0,0,0);



	}
	
	/**
	 * Reads the default display's pixel size through the application context's window manager, so
	 * every scale call after this resolves against the real screen rather than a stored value. It
	 * then caches the views and styles all name and chips labels at 26 units, centred, and all
	 * totals at 28 units, start-aligned.
	 */
	private void bindViews() {

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
		.getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		rightUserProgress= (ProgressBar) findViewById(R.id.prgRightUser);
		leftUserProgress= (ProgressBar) findViewById(R.id.prgLeftUser);
		centerUserProgress= (ProgressBar) findViewById(R.id.prgCenterUser);

		titleView= (TextView) findViewById(R.id.tvTitleWW);
		// The title text is fixed here in code, not taken from the JSON.
		titleView.setText("LAST WEEK WINNER");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(50));
		titleView.setTypeface(boldTypeface);

		closeButton= (Button) findViewById(R.id.btnCloseWW);
		closeButton.setOnClickListener(this);

		name1View= (TextView) findViewById(R.id.tvUserName1);
		// Single-line keeps a long name from wrapping out of the 40-unit label height that
		// layoutViews sets.
		name1View.setSingleLine();
		name1View.setGravity(Gravity.CENTER);
		name1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		name1View.setTypeface(boldTypeface);
		chips1View= (TextView) findViewById(R.id.tvUserChips1);
		chips1View.setSingleLine();
		chips1View.setGravity(Gravity.CENTER);
		chips1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		chips1View.setTypeface(boldTypeface);

		chipsTotal1View= (TextView) findViewById(R.id.tvChipsTotalBottom1);
		chipsTotal1View.setSingleLine();
		chipsTotal1View.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		chipsTotal1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(28));
		chipsTotal1View.setTypeface(boldTypeface);



		name2View= (TextView) findViewById(R.id.tvUserName2);
		name2View.setSingleLine();
		name2View.setGravity(Gravity.CENTER);
		name2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		name2View.setTypeface(boldTypeface);
		chips2View= (TextView) findViewById(R.id.tvUserChips2);
		chips2View.setSingleLine();
		chips2View.setGravity(Gravity.CENTER);
		chips2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		chips2View.setTypeface(boldTypeface);

		chipsTotal2View= (TextView) findViewById(R.id.tvChipsTotalBottom2);
		chipsTotal2View.setSingleLine();
		chipsTotal2View.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		chipsTotal2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(28));
		chipsTotal2View.setTypeface(boldTypeface);


		name3View= (TextView) findViewById(R.id.tvUserName3);
		name3View.setSingleLine();
		name3View.setGravity(Gravity.CENTER);
		name3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		name3View.setTypeface(boldTypeface);
		chips3View= (TextView) findViewById(R.id.tvUserChips3);
		chips3View.setSingleLine();
		chips3View.setGravity(Gravity.CENTER);
		chips3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(26));
		chips3View.setTypeface(boldTypeface);
		chipsTotal3View= (TextView) findViewById(R.id.tvChipsTotalBottom3);
		chipsTotal3View.setSingleLine();
		chipsTotal3View.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		chipsTotal3View.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleWidth(28));
		chipsTotal3View.setTypeface(boldTypeface);


		// These views are cast to RoundedImageView, so the layout has to declare that type for
		// these ids or the cast throws.
		userPic1 =(RoundedImageView) findViewById(R.id.ivUserpic1);
		userPic2 =(RoundedImageView) findViewById(R.id.ivUserpic2);
		userPic3 =(RoundedImageView) findViewById(R.id.ivUserpic3);




	}
	
	/**
	 * Entries 0, 1 and 2 of data.winners fill columns 1, 2 and 3. A missing key, or an array
	 * shorter than three, throws JSONException and stops the method at that point; with only two
	 * winners, names 1 and 2 are set while the third name, the chips, the pictures and the totals
	 * stay unset.
	 */
	private void populateWinners(JSONObject json){
		try {
			JSONArray jsonArray=json.getJSONObject(JsonKeys.DATA).
					getJSONArray(JsonKeys.WINNERS);

			name1View.setText(jsonArray.getJSONObject(0).getString(JsonKeys.USER_NAME));
			name2View.setText(jsonArray.getJSONObject(1).getString(JsonKeys.USER_NAME));
			name3View.setText(jsonArray.getJSONObject(2).getString(JsonKeys.USER_NAME));

			// Chips are read as long values and shown through formatCoins, matching the totals
			// below.
			chips1View.setText(GameState.formatCoins(jsonArray.getJSONObject(0).
					getLong(JsonKeys.CHIPS)));

			chips2View.setText(GameState.formatCoins(jsonArray.getJSONObject(1).
					getLong(JsonKeys.CHIPS)));
			chips3View.setText(GameState.formatCoins(jsonArray.getJSONObject(2).
					getLong(JsonKeys.CHIPS)));

			// Relative picture paths are resolved against the server base URL
			String u1=jsonArray.getJSONObject(0).getString(JsonKeys.PROFILE_PIC);
			// A value without "http" anywhere in it is treated as a path and prefixed with
			// imageBaseUrl, e.g. "p/7.png" becomes imageBaseUrl followed by "p/7.png"; a value
			// that contains it is used unchanged.
			if (u1 != null && !u1.contains("http"))
				u1=gameData.imageBaseUrl+u1;
			// Picture 1 is paired with centerUserProgress: the first a callback shows the bar and
			// each of the other three callbacks hides it.
			d_2.a().a(u1, userPic1, displayOptions, new a_2() {
				@Override
				public void a(String imageUri, View view) {
					centerUserProgress.setVisibility(View.VISIBLE);
				}

				@Override
				public void a(String imageUri, View view, b_2 failReason) {
					centerUserProgress.setVisibility(View.GONE);
				}

				@Override
				public void a(String imageUri, View view, Bitmap bmp) {
					centerUserProgress.setVisibility(View.GONE);

				}

				@Override
				public void b(String imageUri, View view) {
					centerUserProgress.setVisibility(View.GONE);

				}});

			String u2=jsonArray.getJSONObject(1).getString(JsonKeys.PROFILE_PIC);
			if (u2 != null && !u2.contains("http"))
				u2=gameData.imageBaseUrl+u2;
			// Picture 2 drives leftUserProgress in the same way.
			d_2.a().a(u2, userPic2, displayOptions, new a_2() {
				@Override
				public void a(String imageUri, View view) {
					leftUserProgress.setVisibility(View.VISIBLE);
				}

				@Override
				public void a(String imageUri, View view, b_2 failReason) {
					leftUserProgress.setVisibility(View.GONE);
				}

				@Override
				public void a(String imageUri, View view, Bitmap bmp) {
					leftUserProgress.setVisibility(View.GONE);

				}

				@Override
				public void b(String imageUri, View view) {
					leftUserProgress.setVisibility(View.GONE);

				}});

			String u3=jsonArray.getJSONObject(2).getString(JsonKeys.PROFILE_PIC);
			if (u3 != null && !u3.contains("http"))
				u3=gameData.imageBaseUrl+u3;
			// Picture 3 drives rightUserProgress in the same way.
			d_2.a().a(u3, userPic3, displayOptions, new a_2() {
				@Override
				public void a(String imageUri, View view) {
					rightUserProgress.setVisibility(View.VISIBLE);
				}

				@Override
				public void a(String imageUri, View view, b_2 failReason) {
					rightUserProgress.setVisibility(View.GONE);
				}

				@Override
				public void a(String imageUri, View view, Bitmap bmp) {
					rightUserProgress.setVisibility(View.GONE);

				}

				@Override
				public void b(String imageUri, View view) {
					rightUserProgress.setVisibility(View.GONE);

				}});

			// The totals come from GameState fields, not from the JSON, and are set only if every
			// earlier read in the try succeeded.
			chipsTotal1View.setText(GameState.formatCoins(gameData.chipsTotal1));
			chipsTotal2View.setText(GameState.formatCoins(gameData.chipsTotal2));
			chipsTotal3View.setText(GameState.formatCoins(gameData.chipsTotal3));



		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		// Reference comparison; any other view routed to this listener is ignored.
		if(v==closeButton){
			finish();
		}
	}
	
	

}
