/*
 * Shows a full-screen daily reward popup: a seven-day strip with the current day highlighted, four
 * bonus cards, and a total with two collect rows. onCreate fixes the order of work: theme, layout,
 * immersive mode and fonts come first. Then bindViews measures the screen and finds every view,
 * applyLayoutParams resizes views from a 1280x720 design grid through scaleWidth and scaleHeight,
 * and applyRewardData fills the views from the JSON string passed in the launching Intent.
 * pendingBonus is the state shared between loading and onClick, which reports it through
 * EventReporter before closing. The back key is ignored, so the close button or a collect row is
 * the only way out.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;

import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

/**
 * Listens to its own clicks: bindViews registers this activity on the close button and other
 * views, and onClick tells them apart by comparing references with the stored fields.
 */
public class DailyBonus extends Activity implements View.OnClickListener {

    /**
     * One frame per day of the week strip; applyRewardData changes the background of the one whose
     * number matches the current day.
     */
    FrameLayout                   day1Frame                      , day2Frame                       , day3Frame , day4Frame , day5Frame, day6Frame, day7Frame;
    /**
     * Check images for the seven days; only the current day's receives the demodlyes drawable.
     */
    ImageView                     day1Check                      , day2Check                       , day3Check , day4Check , day5Check, day6Check, day7Check;

    Button                        closeButton;
    /**
     * titleText and the per-day label and reward views only get a size and typeface in bindViews;
     * their text is never set in this class, so it comes from the layout.
     */
    TextView                      titleText                      , day1Label                       , day1Reward, day2Label , day2Reward;
    TextView                      day3Label                      , day3Reward                      , day4Label , day4Reward , day5Label, day5Reward;
    TextView                      day6Label                      , day6Reward                      , day7Label , day7Reward;

    TextView                      dailyBonusTitle                , dailyBonusFooter               , dailyBonusValue;
    TextView                      likeBonusValue                , likeBonusTitle                 , likeBonusFooter;
    /**
     * levelValue and levelMultiplier are filled from GameState in applyRewardData; the star view
     * between them only gets a size and font.
     */
    TextView                      levelBonusTitle                , levelBonusValue               , levelValue    , levelStar , levelMultiplier;
    TextView                      friendBonusTitle               , friendBonusValue              , friendsValue  , friendStar , friendMultiplier;
    /**
     * chips2 shows the formatted total; dailyTotalBonus, chips1 and collect1 are styled in
     * bindViews but keep their layout text.
     */
    TextView                      dailyTotalBonus                , chips1                        , collect1;
    TextView                      chips2                         , collectAndShare2;

    /**
     * The two total-bonus rows; a tap on either one runs the collect branch of onClick.
     */
    LinearLayout                  collectCard1                   , collectCard2;

    /**
     * The + signs between the bonus cards, sized at 110 design units of height in bindViews.
     */
    TextView                      plus1Label                     , plus2Label                 , plus3Label , plus4Label;

    /**
     * Loaded from assets in onCreate before bindViews runs, so the setTypeface calls there receive
     * fonts that are already created.
     */
    Typeface                      fontBold                       , fontRegular;

    /**
     * Real display size in pixels, stored at the top of bindViews; scaleWidth and scaleHeight
     * return 0 until then.
     */
    int                           screenWidth,screenHeight;
    /**
     * Total bonus read in applyRewardData and sent as the collect amount in onClick; it stays 0 if
     * reading the data failed before that value was reached.
     */
    long                          pendingBonus;
    /**
     * Created in onCreate, so it already exists when onActivityResult forwards results to it.
     */
    CallbackManager               callbackManager;

    /**
     * Written and read only inside hideSystemUi.
     */
    private int sdkVersion;

    /**
     * Shared game singleton, captured when the activity is constructed; it supplies level, friend
     * count and multipliers, and it receives this activity in onResume.
     */
    GameState                     gameState                      = GameState.getInstance();



    /**
     * Each step depends on the one before it. Fonts load before bindViews, and bindViews runs
     * before applyLayoutParams and applyRewardData because it stores the screen size the scale
     * helpers need and assigns the view fields that the later steps write to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Theme changes apply only on exactly API 26, or on API 19 and 20; every other version
        // keeps the theme the activity already has. They run before setContentView so the window
        // is built with them.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {
            // Transparen11 is an app style resource layered over the current theme with force set
            // to true, so its attributes replace ones already present, as in the KitKat branch
            // below.
            getTheme().applyStyle(R.style.Transparen11,true);
        }
        else  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
        {
            // The platform translucent, title-less, fullscreen style is forced over the existing
            // theme attributes on API 19 and 20 only.
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,true);

        }

        super.onCreate(savedInstanceState);
        callbackManager = CallbackManager.Factory.create();

        // Inflates the layout whose ids bindViews and applyLayoutParams look up; both of them
        // depend on this call having run first.
        setContentView(R.layout.dailyreward);

        // Sets the first round of immersive flags; onWindowFocusChanged and the listener installed
        // here keep reapplying them later.
        hideSystemUi();

        // Both typefaces are created once here and reused by every view that bindViews styles.
        fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
        fontBold = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");

        // The whole payload arrives as one JSON string under JsonKeys.DATA. applyRewardData then
        // reads the reward fields from a second object nested under the same key.
        String strJsonData = getIntent().getStringExtra(JsonKeys.DATA);

        bindViews();
        // Changes the existing LayoutParams objects in place while still inside onCreate, before
        // the first layout pass, so the new sizes are used when the views are first measured.
        applyLayoutParams();

        try {
            // A malformed string throws JSONException, which is caught and logged below. The views
            // then keep their layout text and pendingBonus stays 0.
            JSONObject dataObject = new JSONObject(strJsonData);
            applyRewardData(dataObject);

        } catch (JSONException e) {
            // The failure is only logged; the popup still opens, without reward data.
            e.printStackTrace();
        }
        // Called last, after the screen is filled; none of the steps above read GamePreferences.
        GamePreferences.init(getApplicationContext());

    }
    /**
     * Hides the status and navigation bars in sticky immersive mode on API 19 and up; on lower
     * versions the bars stay visible. The listener reapplies the same flags whenever the system
     * clears FULLSCREEN, for example after a swipe shows the bars.
     */
    private void hideSystemUi() {

        sdkVersion = android.os.Build.VERSION.SDK_INT;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, which is why the whole block is
        // guarded.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);

            // Held in a final local so the anonymous listener can reuse the same decor view.
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Only the FULLSCREEN bit is tested. A visibility value with that bit clear
                    // triggers a reapply, while a change that leaves it set does nothing.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        // The system bars became visible again; hide them.
                        decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    }
                }
            });

        }
    }

    /**
     * Reapplies the immersive flags each time the window regains focus, for example after the
     * notification shade closes. Unlike hideSystemUi, this path has no API level check.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus changes nothing; the flags are restored only when focus returns.
        if (hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Points the shared GameState session at this activity every time it comes to the foreground,
     * so code that goes through that session reaches this screen while it is shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.gameState.session.activity=this;
        this.gameState.session.context=this;

    }
    /**
     * super is not called, so the back key does nothing here; only the close button or a collect
     * tap finishes the activity.
     */
    @Override
    public void onBackPressed(){

    }
    /**
     * Expects the outer object to hold a nested object under JsonKeys.DATA with the current day,
     * the total bonus and four card amounts. Each getter throws on a missing key or a wrong type.
     * The catch then stops at that point: views filled before the failure keep their values and
     * later ones keep their layout text.
     */
    private void applyRewardData(JSONObject dataObject) {

        try {

            // Read first: if this key is missing, pendingBonus is never set, and collecting would
            // report 0.
            int pendingDay = dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.CURRENT_DAY);
            pendingBonus = dataObject.getJSONObject(JsonKeys.DATA).getLong(JsonKeys.TOTAL_BONUS);



            // At most one of the seven branches can match; a day of 0, 8 or a negative number
            // highlights no frame. For example, day 3 gives frame 3 the demodl background and
            // check 3 the demodlyes image, and the other six keep their layout drawables.
            if(pendingDay == 1 ) {
                day1Frame.setBackgroundResource(R.drawable.demodl);
                day1Check.setBackgroundResource(R.drawable.demodlyes);
            }

            if(pendingDay == 2)  {
                day2Frame.setBackgroundResource(R.drawable.demodl);
                day2Check.setBackgroundResource(R.drawable.demodlyes);
            }
            if(pendingDay == 3)  {
                day3Frame.setBackgroundResource(R.drawable.demodl);
                day3Check.setBackgroundResource(R.drawable.demodlyes);
            }
            if(pendingDay == 4)  {
                day4Frame.setBackgroundResource(R.drawable.demodl);
                day4Check.setBackgroundResource(R.drawable.demodlyes);
            }
            if(pendingDay == 5)  {
                day5Frame.setBackgroundResource(R.drawable.demodl);
                day5Check.setBackgroundResource(R.drawable.demodlyes);
            }
            if(pendingDay == 6)  {
                day6Frame.setBackgroundResource(R.drawable.demodl);
                day6Check.setBackgroundResource(R.drawable.demodlyes);
            }
            if(pendingDay == 7)  {
                day7Frame.setBackgroundResource(R.drawable.demodl);
                day7Check.setBackgroundResource(R.drawable.demodlyes);
            }

            // Concatenation with an empty string turns each int into decimal text, so 500 becomes
            // "500".
            dailyBonusValue.setText(""+dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.DAILY_BONUS));
            likeBonusValue.setText(""+dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LIKE_BONUS));
            levelBonusValue.setText(""+dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.LEVEL_BONUS));
            friendBonusValue.setText(""+dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.FRIEND_BONUS));

            // The bracket is split across two views. Level 5 with multiplier 2 gives "(5" and
            // "2)", and the star view sits in the same LinearLayout row.
            levelValue.setText("(" + gameState.level );
            levelMultiplier.setText(gameState.levelBonusMultiplier + ")");
            friendsValue.setText("(" + gameState.friendCount);
            friendMultiplier.setText(gameState.friendBonusMultiplier + ")");
            // Uses the same TOTAL_BONUS value as pendingBonus, read again as an int and passed
            // through GameState.formatChips for display.
            chips2.setText(""+GameState.formatChips(dataObject.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.TOTAL_BONUS)));

        } catch (JSONException e) {
            // Only logged. pendingBonus stays 0 if either the current day or the total could not
            // be read.
            e.printStackTrace();
        }
    }

    /**
     * Sizes and places views in design units on a 1280x720 grid. Each cast to FrameLayout or
     * LinearLayout params must match the view's real parent in the layout; a mismatch throws
     * ClassCastException, and no try in this method catches it.
     */
    private void applyLayoutParams() {

        // The outer container is 1110x670 design units and centred; on a 1920x1080 screen that
        // becomes 1665x1005 pixels.
        FrameLayout.LayoutParams frmContainerDRParams      = (FrameLayout.LayoutParams) findViewById(R.id.frmContainerDR).getLayoutParams();
        frmContainerDRParams.width=scaleWidth(1110);
        frmContainerDRParams.height=scaleHeight(670);
        frmContainerDRParams.gravity= Gravity.CENTER;

        // The close button is 80x80 and gravity RIGHT places it at the right edge. With no
        // vertical gravity, FrameLayout keeps it at the top, and setMargins (left, top, right,
        // bottom) moves it 32 units down and 30 units in from the right.
        FrameLayout.LayoutParams btnCoseDRParams      = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseDR).getLayoutParams();
        btnCoseDRParams.width=scaleWidth(80);
        btnCoseDRParams.height=scaleHeight(80);
        btnCoseDRParams.gravity=Gravity.RIGHT;
        btnCoseDRParams.setMargins(0,scaleHeight(32),scaleWidth(30),0);

        FrameLayout.LayoutParams tvTitleDRParams     = (FrameLayout.LayoutParams) findViewById(R.id.tvTitleDR).getLayoutParams();
        // Title band is 400x70, centred horizontally and 40 units from the top.
        tvTitleDRParams.width=scaleWidth(400);
        tvTitleDRParams.height=scaleHeight(70);
        tvTitleDRParams.gravity=Gravity.CENTER_HORIZONTAL;
        tvTitleDRParams.setMargins(0,scaleHeight(40),0,0);

        // The data container is 1052x480. FrameLayout adds the top margin to the centred position,
        // so it ends up 60 units below centre.
        FrameLayout.LayoutParams frmDataContainerDRParams      = (FrameLayout.LayoutParams) findViewById(R.id.frmDataContainerDR).getLayoutParams();
        frmDataContainerDRParams.width=scaleWidth(1052);
        frmDataContainerDRParams.height=scaleHeight(480);
        frmDataContainerDRParams.gravity=Gravity.CENTER;
        frmDataContainerDRParams.setMargins(0, scaleHeight(60),0,0 );


        FrameLayout.LayoutParams frmcoinsParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmcoins).getLayoutParams();

        FrameLayout.LayoutParams frmDay1Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay1).getLayoutParams();
        // Day cells are 150x230. Days 2 to 7 get left margins of 150, 300 … 900, one cell width
        // apart, so with day 1 at the start the seven cells span 1050 of the 1052 container units.
        frmDay1Params.width=scaleWidth(150);
        frmDay1Params.height=scaleHeight(230);

        // Day label band is 150x60. No gravity is set here, so whatever the layout defines stays
        // in effect.
        FrameLayout.LayoutParams tvDay1Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay1).getLayoutParams();
        tvDay1Params.width=scaleWidth(150);
        tvDay1Params.height=scaleHeight(60);

        // The check image is 130x100, centred in its cell and moved 10 units down; applyRewardData
        // swaps its drawable for the current day.
        FrameLayout.LayoutParams ivDay1YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay1Yes).getLayoutParams();
        ivDay1YesParams.width=scaleWidth(130);
        ivDay1YesParams.height=scaleHeight(100);
        ivDay1YesParams.gravity=Gravity.CENTER;
        ivDay1YesParams.setMargins(0, scaleHeight(10),0,0);

        // The coin art is also centred with the same 10-unit downward offset.
        FrameLayout.LayoutParams ivCoinStackDay1Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay1).getLayoutParams();
        ivCoinStackDay1Params.width=scaleWidth(150);
        ivCoinStackDay1Params.height=scaleHeight(168);
        ivCoinStackDay1Params.gravity=Gravity.CENTER;
        ivCoinStackDay1Params.setMargins(0, scaleHeight(10),0,0);

        // Reward text is pinned to the bottom of the cell, 50 units tall with a 2-unit gap below
        // it.
        FrameLayout.LayoutParams tv1Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv1).getLayoutParams();
        tv1Params.width=scaleWidth(150);
        tv1Params.height=scaleHeight(50);
        tv1Params.gravity=Gravity.BOTTOM;
        tv1Params.setMargins(0, 0,0,scaleHeight(2));

        FrameLayout.LayoutParams frmDay2Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay2).getLayoutParams();
        frmDay2Params.width=scaleWidth(150);
        frmDay2Params.height=scaleHeight(230);
        // 150 is exactly one cell width, which places day 2 directly after day 1.
        frmDay2Params.setMargins(scaleWidth(150),0,0,0);

        FrameLayout.LayoutParams tvDay2Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay2).getLayoutParams();
        tvDay2Params.width=scaleWidth(150);
        tvDay2Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay2YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay2Yes).getLayoutParams();
        ivDay2YesParams.width=scaleWidth(130);
        ivDay2YesParams.height=scaleHeight(100);
        ivDay2YesParams.gravity=Gravity.CENTER;
        ivDay2YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay2Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay2).getLayoutParams();
        ivCoinStackDay2Params.width=scaleWidth(150);
        ivCoinStackDay2Params.height=scaleHeight(168);
        ivCoinStackDay2Params.gravity=Gravity.CENTER;
        ivCoinStackDay2Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv2Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv2).getLayoutParams();
        tv2Params.width=scaleWidth(150);
        tv2Params.height=scaleHeight(50);
        tv2Params.gravity=Gravity.BOTTOM;
        tv2Params.setMargins(0, 0,0,scaleHeight(2));


        FrameLayout.LayoutParams frmDay3Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay3).getLayoutParams();
        frmDay3Params.width=scaleWidth(150);
        frmDay3Params.height=scaleHeight(230);
        frmDay3Params.setMargins(scaleWidth(300),0,0,0);

        FrameLayout.LayoutParams tvDay3Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay3).getLayoutParams();
        tvDay3Params.width=scaleWidth(150);
        tvDay3Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay3YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay3Yes).getLayoutParams();
        ivDay3YesParams.width=scaleWidth(130);
        ivDay3YesParams.height=scaleHeight(100);
        ivDay3YesParams.gravity=Gravity.CENTER;
        ivDay3YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay3Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay3).getLayoutParams();
        ivCoinStackDay3Params.width=scaleWidth(150);
        ivCoinStackDay3Params.height=scaleHeight(168);
        ivCoinStackDay3Params.gravity=Gravity.CENTER;
        ivCoinStackDay3Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv3Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv3).getLayoutParams();
        tv3Params.width=scaleWidth(150);
        tv3Params.height=scaleHeight(50);
        tv3Params.gravity=Gravity.BOTTOM;
        tv3Params.setMargins(0, 0,0,scaleHeight(2));

        FrameLayout.LayoutParams frmDay4Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay4).getLayoutParams();
        frmDay4Params.width=scaleWidth(150);
        frmDay4Params.height=scaleHeight(230);
        frmDay4Params.setMargins(scaleWidth(450),0,0,0);


        FrameLayout.LayoutParams tvDay4Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay4).getLayoutParams();
        tvDay4Params.width=scaleWidth(150);
        tvDay4Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay4YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay4Yes).getLayoutParams();
        ivDay4YesParams.width=scaleWidth(130);
        ivDay4YesParams.height=scaleHeight(100);
        ivDay4YesParams.gravity=Gravity.CENTER;
        ivDay4YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay4Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay4).getLayoutParams();
        ivCoinStackDay4Params.width=scaleWidth(150);
        ivCoinStackDay4Params.height=scaleHeight(168);
        ivCoinStackDay4Params.gravity=Gravity.CENTER;
        ivCoinStackDay4Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv4Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv4).getLayoutParams();
        tv4Params.width=scaleWidth(150);
        tv4Params.height=scaleHeight(50);
        tv4Params.gravity=Gravity.BOTTOM;
        tv4Params.setMargins(0, 0,0,scaleHeight(2));

        FrameLayout.LayoutParams frmDay5Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay5).getLayoutParams();
        frmDay5Params.width=scaleWidth(150);
        frmDay5Params.height=scaleHeight(230);
        frmDay5Params.setMargins(scaleWidth(600),0,0,0);

        FrameLayout.LayoutParams tvDay5Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay5).getLayoutParams();
        tvDay5Params.width=scaleWidth(150);
        tvDay5Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay5YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay5Yes).getLayoutParams();
        ivDay5YesParams.width=scaleWidth(130);
        ivDay5YesParams.height=scaleHeight(100);
        ivDay5YesParams.gravity=Gravity.CENTER;
        ivDay5YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay5Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay5).getLayoutParams();
        // Coin art is smaller from day 5 on: 130x108, against 150x168 for days 1 to 4.
        ivCoinStackDay5Params.width=scaleWidth(130);
        ivCoinStackDay5Params.height=scaleHeight(108);
        ivCoinStackDay5Params.gravity=Gravity.CENTER;
        ivCoinStackDay5Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv5Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv5).getLayoutParams();
        tv5Params.width=scaleWidth(150);
        tv5Params.height=scaleHeight(50);
        tv5Params.gravity=Gravity.BOTTOM;
        tv5Params.setMargins(0, 0,0,scaleHeight(2));

        FrameLayout.LayoutParams frmDay6Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay6).getLayoutParams();
        frmDay6Params.width=scaleWidth(150);
        frmDay6Params.height=scaleHeight(230);
        frmDay6Params.setMargins(scaleWidth(750),0,0,0);

        FrameLayout.LayoutParams tvDay6Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay6).getLayoutParams();
        tvDay6Params.width=scaleWidth(150);
        tvDay6Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay6YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay6Yes).getLayoutParams();
        ivDay6YesParams.width=scaleWidth(130);
        ivDay6YesParams.height=scaleHeight(100);
        ivDay6YesParams.gravity=Gravity.CENTER;
        ivDay6YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay6Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay6).getLayoutParams();
        ivCoinStackDay6Params.width=scaleWidth(130);
        ivCoinStackDay6Params.height=scaleHeight(108);
        ivCoinStackDay6Params.gravity=Gravity.CENTER;
        ivCoinStackDay6Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv6Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv6).getLayoutParams();
        tv6Params.width=scaleWidth(150);
        tv6Params.height=scaleHeight(50);
        tv6Params.gravity=Gravity.BOTTOM;
        tv6Params.setMargins(0, 0,0,scaleHeight(2));

        FrameLayout.LayoutParams frmDay7Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDay7).getLayoutParams();
        frmDay7Params.width=scaleWidth(150);
        frmDay7Params.height=scaleHeight(230);
        frmDay7Params.setMargins(scaleWidth(900),0,0,0);

        FrameLayout.LayoutParams tvDay7Params               = (FrameLayout.LayoutParams) findViewById(R.id.tvDay7).getLayoutParams();
        tvDay7Params.width=scaleWidth(150);
        tvDay7Params.height=scaleHeight(60);

        FrameLayout.LayoutParams ivDay7YesParams            = (FrameLayout.LayoutParams) findViewById(R.id.ivDay7Yes).getLayoutParams();
        ivDay7YesParams.width=scaleWidth(130);
        ivDay7YesParams.height=scaleHeight(100);
        ivDay7YesParams.gravity=Gravity.CENTER;
        ivDay7YesParams.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams ivCoinStackDay7Params      = (FrameLayout.LayoutParams) findViewById(R.id.ivCoinStackDay7).getLayoutParams();
        ivCoinStackDay7Params.width=scaleWidth(130);
        ivCoinStackDay7Params.height=scaleHeight(108);
            ivCoinStackDay7Params.gravity=Gravity.CENTER;
        ivCoinStackDay7Params.setMargins(0, scaleHeight(10),0,0);

        FrameLayout.LayoutParams tv7Params               = (FrameLayout.LayoutParams) findViewById(R.id.tv7).getLayoutParams();
        tv7Params.width=scaleWidth(150);
        tv7Params.height=scaleHeight(50);
        tv7Params.gravity=Gravity.BOTTOM;
        tv7Params.setMargins(0, 0,0,scaleHeight(2));

        //....................................CARD DATA LAYOUT PARAMS....................................///

        FrameLayout.LayoutParams frmbottomParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmbottom).getLayoutParams();

        // Only the top margin changes here: 244 design units is the 230-unit day-cell height plus
        // 14.
        frmbottomParams.setMargins(0, scaleHeight(244),0,0);

        FrameLayout.LayoutParams plus1Params              = (FrameLayout.LayoutParams) findViewById(R.id.plus1).getLayoutParams();
        plus1Params.width=scaleWidth(100);
        plus1Params.height=scaleHeight(200);
        // Copies whatever gravity the layout gave frmbottom, so the + signs follow the same
        // alignment as that strip.
        plus1Params.gravity=frmbottomParams.gravity;
        // The left margins 136, 316 and 496 step by 180, the same step as the card margins 10,
        // 190, 370 and 550 (170 width plus a 10 gap). The fourth + jumps by 188 to 684.
        plus1Params.setMargins(scaleWidth(136),scaleHeight(20),0,0);

        FrameLayout.LayoutParams plus2Params              = (FrameLayout.LayoutParams) findViewById(R.id.plus2).getLayoutParams();
        plus2Params.width=scaleWidth(100);
        plus2Params.height=scaleHeight(200);
        plus2Params.gravity=frmbottomParams.gravity;
        plus2Params.setMargins(scaleWidth(316),scaleHeight(20),0,0);

        FrameLayout.LayoutParams plus3Params              = (FrameLayout.LayoutParams) findViewById(R.id.plus3).getLayoutParams();
        plus3Params.width=scaleWidth(100);
        plus3Params.height=scaleHeight(200);
        plus3Params.gravity=frmbottomParams.gravity;
        plus3Params.setMargins(scaleWidth(496),scaleHeight(20),0,0);

        FrameLayout.LayoutParams plus4Params              = (FrameLayout.LayoutParams) findViewById(R.id.plus4).getLayoutParams();
        plus4Params.width=scaleWidth(100);
        plus4Params.height=scaleHeight(200);
        plus4Params.gravity=frmbottomParams.gravity;
        plus4Params.setMargins(scaleWidth(684),scaleHeight(20),0,0);

        // There are four bonus cards, each 170x230, starting at 10 and stepping by 180.
        FrameLayout.LayoutParams frmDailyBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmDailyBonus).getLayoutParams();
        frmDailyBonusParams.width=scaleWidth(170);
        frmDailyBonusParams.height=scaleHeight(230);
        frmDailyBonusParams.setMargins(scaleWidth(10),0,0, 0);

        // The card title fills the top 60 units of the card with no margins.
        FrameLayout.LayoutParams tvDailyBonustextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvDailyBonustext).getLayoutParams();
        tvDailyBonustextParams.width=scaleWidth(170);
        tvDailyBonustextParams.height=scaleHeight(60);
        tvDailyBonustextParams.setMargins(0,0,0, 0);

        // The value text is 80 tall and starts 70 units down, just below the 60-unit title.
        FrameLayout.LayoutParams tvDailyBonusValueParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvDailyBonusValue).getLayoutParams();
        tvDailyBonusValueParams.width=scaleWidth(170);
        tvDailyBonusValueParams.height=scaleHeight(80);
        tvDailyBonusValueParams.setMargins(0,scaleHeight(70),0, 0);

        // The footer text is pinned to the card's bottom edge by BOTTOM gravity and is 70 units
        // tall.
        FrameLayout.LayoutParams tvDailyBonusBottomtextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvDailyBonusBottomtext).getLayoutParams();
        tvDailyBonusBottomtextParams.width=scaleWidth(170);
        tvDailyBonusBottomtextParams.height=scaleHeight(70);
        tvDailyBonusBottomtextParams.gravity=Gravity.BOTTOM;
        tvDailyBonusBottomtextParams.setMargins(0,scaleHeight(150),0, 0);

        FrameLayout.LayoutParams frmLikeBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmLikeBonus).getLayoutParams();
        frmLikeBonusParams.width=scaleWidth(170);
        frmLikeBonusParams.height=scaleHeight(230);
        frmLikeBonusParams.setMargins(scaleWidth(190),0,0, 0);

        FrameLayout.LayoutParams tvLikeBonustextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvLikeBonustext).getLayoutParams();
        tvLikeBonustextParams.width=scaleWidth(170);
        tvLikeBonustextParams.height=scaleHeight(60);


        FrameLayout.LayoutParams tvLikeBonusValueParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvLikeBonusValue).getLayoutParams();
        tvLikeBonusValueParams.width=scaleWidth(170);
        tvLikeBonusValueParams.height=scaleHeight(80);
        tvLikeBonusValueParams.setMargins(0,scaleHeight(70),0, 0);

        FrameLayout.LayoutParams tvLikeBonusBottomtextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvLikeBonusBottomtext).getLayoutParams();
        tvLikeBonusBottomtextParams.width=scaleWidth(170);
        tvLikeBonusBottomtextParams.height=scaleHeight(70);
        tvLikeBonusBottomtextParams.gravity=Gravity.BOTTOM;
        tvLikeBonusBottomtextParams.setMargins(0,scaleHeight(150),0, 0);

        FrameLayout.LayoutParams frmLevelBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmLevelBonus).getLayoutParams();
        frmLevelBonusParams.width=scaleWidth(170);
        frmLevelBonusParams.height=scaleHeight(230);
        frmLevelBonusParams.setMargins(scaleWidth(370),0,0, 0);

        FrameLayout.LayoutParams tvLevelBonustextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvLevelBonustext).getLayoutParams();
        tvLevelBonustextParams.width=scaleWidth(170);
        tvLevelBonustextParams.height=scaleHeight(60);

        FrameLayout.LayoutParams tvLevelBonusValueParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvLevelBonusValue).getLayoutParams();
        tvLevelBonusValueParams.width=scaleWidth(170);
        tvLevelBonusValueParams.height=scaleHeight(80);
        tvLevelBonusValueParams.setMargins(0,scaleHeight(70),0, 0);

        // The level card's footer is a row rather than a single text. Its three children use
        // LinearLayout params: a 50-unit value, a 20-unit star and a 50-unit multiplier, filling
        // 120 of the 170-unit width.
        FrameLayout.LayoutParams llLevelBonusBottomParams              = (FrameLayout.LayoutParams) findViewById(R.id.llLevelBonusBottom).getLayoutParams();
        llLevelBonusBottomParams.width=scaleWidth(170);
        llLevelBonusBottomParams.height=scaleHeight(70);
        llLevelBonusBottomParams.gravity=Gravity.BOTTOM;

        LinearLayout.LayoutParams tvLevelValueParams              = (LinearLayout.LayoutParams) findViewById(R.id.tvLevelValue).getLayoutParams();
        tvLevelValueParams.width=scaleWidth(50);
        tvLevelValueParams.height=scaleHeight(30);

        LinearLayout.LayoutParams ivStarBonusLevelParams              = (LinearLayout.LayoutParams) findViewById(R.id.ivStarBonusLevel).getLayoutParams();
        ivStarBonusLevelParams.width=scaleWidth(20);
        ivStarBonusLevelParams.height=scaleHeight(30);


        LinearLayout.LayoutParams tvBonusMultipicatoreParams              = (LinearLayout.LayoutParams) findViewById(R.id.tvBonusMultipicatore).getLayoutParams();
        tvBonusMultipicatoreParams.width=scaleWidth(50);
        tvBonusMultipicatoreParams.height=scaleHeight(30);

        FrameLayout.LayoutParams frmFriendBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmFriendBonus).getLayoutParams();
        frmFriendBonusParams.width=scaleWidth(170);
        frmFriendBonusParams.height=scaleHeight(230);
        frmFriendBonusParams.setMargins(scaleWidth(550),0,0, 0);

        FrameLayout.LayoutParams tvFriendBonustextParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvFriendBonustext).getLayoutParams();
        tvFriendBonustextParams.width=scaleWidth(170);
        tvFriendBonustextParams.height=scaleHeight(60);

        FrameLayout.LayoutParams tvFriendBonusValueParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvFriendBonusValue).getLayoutParams();
        tvFriendBonusValueParams.width=scaleWidth(170);
        tvFriendBonusValueParams.height=scaleHeight(80);
        tvFriendBonusValueParams.setMargins(0,scaleHeight(70),0, 0);

        // Same 50, 20, 50 row layout as the level card, used for the friend count, star and
        // multiplier.
        FrameLayout.LayoutParams llFriendsBonusBottomParams              = (FrameLayout.LayoutParams) findViewById(R.id.llFriendsBonusBottom).getLayoutParams();
        llFriendsBonusBottomParams.width=scaleWidth(170);
        llFriendsBonusBottomParams.height=scaleHeight(70);
        llFriendsBonusBottomParams.gravity=Gravity.BOTTOM;

        LinearLayout.LayoutParams tvFriendsValueParams              = (LinearLayout.LayoutParams) findViewById(R.id.tvFriendsValue).getLayoutParams();
        tvFriendsValueParams.width=scaleWidth(50);
        tvFriendsValueParams.height=scaleHeight(30);

        LinearLayout.LayoutParams ivStarFriendBonusParams              = (LinearLayout.LayoutParams) findViewById(R.id.ivStarFriendBonus).getLayoutParams();
        ivStarFriendBonusParams.width=scaleWidth(20);
        ivStarFriendBonusParams.height=scaleHeight(30);

        LinearLayout.LayoutParams tvFriendMultipicatoreParams              = (LinearLayout.LayoutParams) findViewById(R.id.tvFriendMultipicatore).getLayoutParams();
        tvFriendMultipicatoreParams.width=scaleWidth(50);
        tvFriendMultipicatoreParams.height=scaleHeight(30);

        // The total column is 260 units wide, pinned right with a 30-unit margin, and stays at the
        // top because only horizontal gravity is set.
        FrameLayout.LayoutParams frmDailyTotalBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.frmDailyTotalBonus).getLayoutParams();
        frmDailyTotalBonusParams.width=scaleWidth(260);
        frmDailyTotalBonusParams.height=scaleHeight(230);
        frmDailyTotalBonusParams.gravity=Gravity.RIGHT;
        frmDailyTotalBonusParams.setMargins(0,0,scaleWidth(30), 0);

        FrameLayout.LayoutParams tvDailyTotalBonusParams              = (FrameLayout.LayoutParams) findViewById(R.id.tvDailyTotalBonus).getLayoutParams();
        tvDailyTotalBonusParams.width=scaleWidth(260);
        tvDailyTotalBonusParams.height=scaleHeight(60);

        // Centred, then moved 30 units down, because FrameLayout adds the top margin to the
        // centred position.
        FrameLayout.LayoutParams frmDailyTotalBonus1Params              = (FrameLayout.LayoutParams) findViewById(R.id.frmDailyTotalBonus1).getLayoutParams();
        frmDailyTotalBonus1Params.width=scaleWidth(256);
        frmDailyTotalBonus1Params.height=scaleHeight(170);
        frmDailyTotalBonus1Params.gravity=Gravity.CENTER;
        frmDailyTotalBonus1Params.setMargins(0,scaleHeight(30),0, 0);

        // The first collect row is 244x60, anchored top-centre and 34 units down; the second row
        // below is taller at 90 units.
        FrameLayout.LayoutParams llDailyTotalBonus1Params              = (FrameLayout.LayoutParams) findViewById(R.id.llDailyTotalBonus1).getLayoutParams();
        llDailyTotalBonus1Params.width=scaleWidth(244);
        llDailyTotalBonus1Params.height=scaleHeight(60);
        llDailyTotalBonus1Params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        llDailyTotalBonus1Params.setMargins(0,scaleHeight(34),0, 0);

        // The fully qualified name refers to the same LinearLayout.LayoutParams class as the
        // imported one. The coin icon is 36x36 with a 10-unit left margin.
        android.widget.LinearLayout.LayoutParams ivCointitle1Params              = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.ivCointitle1).getLayoutParams();
        ivCointitle1Params.width=scaleWidth(36);
        ivCointitle1Params.height=scaleHeight(36);
        ivCointitle1Params.gravity=Gravity.CENTER;
        ivCointitle1Params.setMargins(scaleWidth(10),0,0, 0);

        // Only gravity is set, so the chips text keeps the width and height from the layout.
        LinearLayout.LayoutParams tvChips1Params              = (LinearLayout.LayoutParams) findViewById(R.id.tvChips1).getLayoutParams();
        tvChips1Params.gravity=Gravity.CENTER;

        // The collect label has a fixed size of 120x40, with a 20-unit right margin.
        LinearLayout.LayoutParams tvCollect1Params              = (LinearLayout.LayoutParams) findViewById(R.id.tvCollect1).getLayoutParams();
        tvCollect1Params.width=scaleWidth(120);
        tvCollect1Params.height=scaleHeight(40);
        tvCollect1Params.gravity=Gravity.CENTER;
        tvCollect1Params.setMargins(0,0,scaleWidth(20), 0);

        FrameLayout.LayoutParams llDailyTotalBonus2Params              = (FrameLayout.LayoutParams) findViewById(R.id.llDailyTotalBonus2).getLayoutParams();
        llDailyTotalBonus2Params.width=scaleWidth(244);
        llDailyTotalBonus2Params.height=scaleHeight(90);
        llDailyTotalBonus2Params.gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        llDailyTotalBonus2Params.setMargins(0,scaleHeight(28),0, 0);

        android.widget.LinearLayout.LayoutParams ivCointitle2Params              = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.ivCointitle2).getLayoutParams();
        ivCointitle2Params.width=scaleWidth(36);
        ivCointitle2Params.height=scaleHeight(36);
        ivCointitle2Params.gravity=Gravity.CENTER;
        ivCointitle2Params.setMargins(scaleWidth(10),0,0, 0);

        LinearLayout.LayoutParams tvChips2Params              = (LinearLayout.LayoutParams) findViewById(R.id.tvChips2).getLayoutParams();
        tvChips2Params.gravity=Gravity.CENTER;

        // The second row's label is 80 units tall, twice the first row's 40, with the same width
        // and margin.
        LinearLayout.LayoutParams tvColleAndShare2Params              = (LinearLayout.LayoutParams) findViewById(R.id.tvColleAndShare2).getLayoutParams();
        tvColleAndShare2Params.width=scaleWidth(120);
        tvColleAndShare2Params.height=scaleHeight(80);
        tvColleAndShare2Params.gravity=Gravity.CENTER;
        tvColleAndShare2Params.setMargins(0,0,scaleWidth(20), 0);

    }

    /**
     * Measures the display, then finds each view, stores it in its field and sets its text size in
     * raw pixels from scaleHeight, plus fontBold. One try covers all of it: if a lookup or cast
     * fails, the error is logged and every field after that point stays null.
     */
    private void bindViews() {

        try
        {
            // The screen size must be stored before any scaleHeight call below; otherwise those
            // calls return 0 and the text gets zero size.
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;

            // Both collect cards get this activity as their click listener; onClick collects from
            // either.
            collectCard1 = (LinearLayout) findViewById(R.id.llDailyTotalBonus1);
            collectCard1.setOnClickListener(this);
            collectCard2 = (LinearLayout) findViewById(R.id.llDailyTotalBonus2);
            collectCard2.setOnClickListener(this);

            day1Frame = (FrameLayout) findViewById(R.id.frmDay1);
            day2Frame = (FrameLayout) findViewById(R.id.frmDay2);
            day3Frame = (FrameLayout) findViewById(R.id.frmDay3);
            day4Frame = (FrameLayout) findViewById(R.id.frmDay4);
            day5Frame = (FrameLayout) findViewById(R.id.frmDay5);
            day6Frame = (FrameLayout)findViewById(R.id.frmDay6);
            day7Frame =(FrameLayout)findViewById(R.id.frmDay7);

            day1Check = (ImageView) findViewById(R.id.ivDay1Yes);
            day2Check=(ImageView)findViewById(R.id.ivDay2Yes) ;
            day3Check=(ImageView)findViewById(R.id.ivDay3Yes);
            day4Check= (ImageView)findViewById(R.id.ivDay4Yes);
            day5Check=(ImageView)findViewById(R.id.ivDay5Yes);
            day6Check=(ImageView)findViewById(R.id.ivDay6Yes);
            day7Check =(ImageView)findViewById(R.id.ivDay7Yes);


            // The close button is also routed to onClick, where it finishes the activity.
            closeButton = (Button) findViewById(R.id.btnCloseDR);
            closeButton.setOnClickListener(this);

            titleText = (TextView) findViewById(R.id.tvTitleDR);
            // Text sizes use COMPLEX_UNIT_PX with height-scaled values, so text grows with screen
            // height only: 50 design units become 75 px on a 1080-high screen.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(50));
            titleText.setTypeface(fontBold);

            day1Label = (TextView) findViewById(R.id.tvDay1);
            day1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
            day1Label.setTypeface(fontBold);

            day1Reward = (TextView) findViewById(R.id.tv1);
            // Day 1's reward text is 28 units; the other six days use 30.
            day1Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
            day1Reward.setTypeface(fontBold);

            day2Label=(TextView)findViewById(R.id.tvDay2);
            day2Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day2Label.setTypeface(fontBold);

            day2Reward=(TextView)findViewById(R.id.tv2);
            day2Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day2Reward.setTypeface(fontBold);

            day3Label=(TextView)findViewById(R.id.tvDay3);
            day3Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day3Label.setTypeface(fontBold);

            day3Reward=(TextView)findViewById(R.id.tv3);
            day3Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day3Reward.setTypeface(fontBold);

            day4Label=(TextView)findViewById(R.id.tvDay4);
            day4Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day4Label.setTypeface(fontBold);

            day4Reward=(TextView)findViewById(R.id.tv4);
            day4Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day4Reward.setTypeface(fontBold);

            day5Label=(TextView)findViewById(R.id.tvDay5);
            day5Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day5Label.setTypeface(fontBold);

            day5Reward=(TextView)findViewById(R.id.tv5);
            day5Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day5Reward.setTypeface(fontBold);

            day6Label=(TextView)findViewById(R.id.tvDay6);
            day6Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day6Label.setTypeface(fontBold);

            day6Reward=(TextView)findViewById(R.id.tv6);
            day6Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day6Reward.setTypeface(fontBold);

            day7Label=(TextView)findViewById(R.id.tvDay7);
            day7Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day7Label.setTypeface(fontBold);

            day7Reward=(TextView)findViewById(R.id.tv7);
            day7Reward.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            day7Reward.setTypeface(fontBold);


            dailyBonusTitle = (TextView) findViewById(R.id.tvDailyBonustext);
            dailyBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
            dailyBonusTitle.setTypeface(fontBold);

            dailyBonusFooter = (TextView) findViewById(R.id.tvDailyBonusBottomtext);
            dailyBonusFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));
            dailyBonusFooter.setTypeface(fontBold);

            dailyBonusValue=(TextView)findViewById(R.id.tvDailyBonusValue);
            // Card values are the largest card text at 80 units, which is exactly 80 px on a
            // 720-high screen.
            dailyBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(80));
            dailyBonusValue.setTypeface(fontBold);

            likeBonusValue=(TextView)findViewById(R.id.tvLikeBonusValue);
            likeBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(80));
            likeBonusValue.setTypeface(fontBold);

            likeBonusTitle = (TextView) findViewById(R.id.tvLikeBonustext);
            likeBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
            likeBonusTitle.setTypeface(fontBold);

            likeBonusFooter = (TextView) findViewById(R.id.tvLikeBonusBottomtext);
            likeBonusFooter.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));
            likeBonusFooter.setTypeface(fontBold);

            levelBonusTitle = (TextView) findViewById(R.id.tvLevelBonustext);
            levelBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
            levelBonusTitle.setTypeface(fontBold);

            levelBonusValue=(TextView)findViewById(R.id.tvLevelBonusValue);
            levelBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(80));
            levelBonusValue.setTypeface(fontBold);

            levelValue=(TextView)findViewById(R.id.tvLevelValue);
            levelValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            levelValue.setTypeface(fontBold);

            // The star view is looked up as a TextView and sized like the level value and
            // multiplier beside it.
            levelStar =(TextView)findViewById(R.id.ivStarBonusLevel);
            levelStar.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            levelStar.setTypeface(fontBold);

            levelMultiplier=(TextView)findViewById(R.id.tvBonusMultipicatore);
            levelMultiplier.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            levelMultiplier.setTypeface(fontBold);

            friendBonusTitle = (TextView) findViewById(R.id.tvFriendBonustext);
            friendBonusTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(30));
            friendBonusTitle.setTypeface(fontBold);

            friendBonusValue=(TextView)findViewById(R.id.tvFriendBonusValue);
            friendBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(80));
            friendBonusValue.setTypeface(fontBold);

            friendsValue=(TextView)findViewById(R.id.tvFriendsValue);
            friendsValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            friendsValue.setTypeface(fontBold);

            friendStar =(TextView)findViewById(R.id.ivStarFriendBonus);
            friendStar.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            friendStar.setTypeface(fontBold);

            friendMultiplier=(TextView)findViewById(R.id.tvFriendMultipicatore);
            friendMultiplier.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            friendMultiplier.setTypeface(fontBold);

            dailyTotalBonus=(TextView)findViewById(R.id.tvDailyTotalBonus);
            dailyTotalBonus.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(30));
            dailyTotalBonus.setTypeface(fontBold);

            chips1=(TextView)findViewById(R.id.tvChips1);
            chips1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(28));
            chips1.setTypeface(fontBold);

            collect1=(TextView)findViewById(R.id.tvCollect1);
            collect1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(20));
            collect1.setTypeface(fontBold);

            // Holds the formatted total written by applyRewardData; at 38 units it is the largest
            // text in the collect rows.
            chips2= (TextView)findViewById(R.id.tvChips2);
            chips2.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(38));
            chips2.setOnClickListener(this);
            chips2.setTypeface(fontBold);

            collectAndShare2=(TextView)findViewById(R.id.tvColleAndShare2);
            collectAndShare2.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(22));
            collectAndShare2.setTypeface(fontBold);

            plus1Label = (TextView)findViewById(R.id.plus1);
            // The + signs use 110 units, larger than any other text on this screen.
            plus1Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(110));
            plus1Label.setTypeface(fontBold);

            plus2Label = (TextView)findViewById(R.id.plus2);
            plus2Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(110));
            plus2Label.setTypeface(fontBold);

            plus3Label = (TextView)findViewById(R.id.plus3);
            plus3Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(110));
            plus3Label.setTypeface(fontBold);

            plus4Label = (TextView)findViewById(R.id.plus4);
            plus4Label.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaleHeight(110));
            plus4Label.setTypeface(fontBold);

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // Sizes are designed for a 1280x720 screen and scaled to the actual one.
    private int scaleWidth(int width) {
        // Multiplies before dividing so integer maths keeps precision, then truncates. 150 on a
        // 1920-wide screen gives 1920*150/1280 = 225, and on a 1366-wide screen gives 204900/1280
        // = 160.
        return (screenWidth*width)/1280;
    }

    private int scaleHeight(int height) {
        // Same scheme for height: 230 on a 1080-high screen gives 1080*230/720 = 345, and the
        // result is 0 before bindViews stores the size.
        return (screenHeight*height)/720;
    }

    /**
     * Compares the clicked view by reference with the stored fields, so it relies on bindViews
     * having assigned them; any other view matches neither branch and nothing happens.
     */
    @Override
    public void onClick(View view) {
        if (view==closeButton)
        {
            // Close ends the popup without reporting anything; the bonus is sent only through the
            // collect branch.
            finish();
        }

        else  if(view==this.collectCard1 || view==this.collectCard2)
        {
            // Both rows send the same payload: pendingBonus as the amount and collect type 0,
            // under MessageType.COLLECT_DAILY_BONUS.
            JSONObject collectData = new JSONObject();
            try {
                collectData.put(JsonKeys.COLLECT_AMOUNT, pendingBonus);
                collectData.put(JsonKeys.COLLECT_TYPE,0);
                EventReporter.sendEvent(collectData, MessageType.COLLECT_DAILY_BONUS);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            // finish runs even if building the payload threw, so the popup always closes after a
            // collect tap, whether or not an event was sent.
            finish();
        }
    }

    /**
     * Forwards every activity result to the CallbackManager after the default handling; it was
     * created in onCreate, so it is already set here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
