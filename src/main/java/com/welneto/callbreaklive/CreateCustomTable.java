/*
 * Screen for setting up a custom table: the player picks a boot value on a slider and a round
 * count of three, four or five, then either starts a game or is shown a lack-of-coins dialog.
 * onCreate picks a theme by SDK level, hides the system bars, binds views and then sizes them in
 * proportion to the screen size stored in GameState. The slider and radio listeners write the
 * fields bootValue and rounds, and onClick reads them both to log an analytics event and to
 * compare the boot value with the player's chips. If chips suffice, the choices travel to
 * PlayingActivity as a JSON string; otherwise a dialog offers the coin market.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import org.json.JSONObject;

import utility.GameState;
import utility.GamePreferences;
import utility.JsonKeys;
import utility.MessageType;
import utility.SoundPlayer;

public class CreateCustomTable extends Activity implements View.OnClickListener
{
	/**
	 * Shared singleton; the bootValues initializer below reads from it when the activity object is
	 * constructed, before onCreate runs.
	 */
	GameState settings = GameState.getInstance();
     /**
      * Copied from settings in bindViews; they stay zero until then, so scaleWidth and every
      * proportional size computed earlier would come out as zero.
      */
     int screenWidth, screenHeight;
	Typeface normalTypeface, boldTypeface;
	
	TextView titleText, bootAmountText, numberRoundText ;
	SeekBar bootSeekBar ;
	RadioGroup roundRadioGroup ;
	RadioButton threeRoundButton, fourRoundButton, fiveRoundButton;
	Button createTableButton,closeButton ;
	/**
	 * Lookup table for the slider: the seek bar's progress is used directly as an index into this
	 * array.
	 */
	long[] bootValues = settings.bootValues; 
	/**
	 * Stays at 100 until the seek bar reports a progress change; it is not taken from bootValues
	 * at start.
	 */
	long bootValue = 100 ;
	/**
	 * Changed only by the radio group listener, to 3, 4 or 5.
	 */
	int rounds = 3 ;
	
	 SoundPlayer soundPlayer;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		// The style is applied before super.onCreate so it is in place when the window is set up;
		// only API 26 gets the custom style, KitKat levels get the translucent full-screen theme,
		// and other levels keep the theme they already have.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
		{
			  this.getTheme().applyStyle(R.style.Transparen11, true);
		}
		else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
			this.getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_custom_table);
		
		hideSystemUi();
	     
		soundPlayer = SoundPlayer.getInstance(getApplicationContext());

		// bindViews must come before layoutViews, which reads screenWidth, screenHeight and the
		// view fields set there.
		bindViews();
		layoutViews();
		 // Loaded here so that the close button in onClick has an interstitial ready to show.
		 GamePreferences.loadInterstitialAd(getApplicationContext());
	}
	
	
	
	 /**
	  * Written only by hideSystemUi and read only there.
	  */
	 private int sdkVersion;

	 
	 
	 
	 // Immersive sticky full screen; re-applied whenever the system bars come back.
	 private void hideSystemUi( ) {
         sdkVersion = android.os.Build.VERSION.SDK_INT;               
         // The immersive flags require API 19; below that the bars are left visible and no
         // listener is installed.
         if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT) {                   
             this.getWindow().getDecorView().setSystemUiVisibility(
					 getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE
             | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
             | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
             | getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION
             | getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN
             | getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

             final View decorView = getWindow().getDecorView();
             decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                 @Override
                 public void onSystemUiVisibilityChange(int visibility) {
                     // A cleared FULLSCREEN bit means the bars have come back, so the full flag
                     // set is reapplied.
                     if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                         decorView.setSystemUiVisibility(getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE
             | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
             | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
             | getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION
             | getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN
             | getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                     }
                 }
             });
         }
     }
	 
	 
	 
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
     // Sizes are designed for a 1280 pixel wide reference screen.
     private int scaleWidth(int actualWidth) {

         // Multiplies before dividing to keep integer precision; for example, on a 1920 pixel wide
         // screen scaleWidth(48) is 48 * 1920 / 1280 = 72. The result truncates toward zero.
         return ((actualWidth * screenWidth) / 1280);
     }

	private void bindViews()
	{
		screenWidth = settings.screenWidth;
		screenHeight =  settings.screenHeight;

		normalTypeface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface   = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
		
		titleText = (TextView) findViewById(R.id.TitleText);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(48));
		titleText.setTypeface(boldTypeface);
		
		bootAmountText = (TextView) findViewById(R.id.BootAmount);
		bootAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		bootAmountText.setTypeface(boldTypeface);

	 		 
		bootSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        // With a maximum of length - 1, progress runs from 0 to the last index; for example, five
        // boot values give progress 0 to 4.
        bootSeekBar.setMax(bootValues.length-1);
        bootSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{		
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{	
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				// The label is updated only here, so until the first change it shows whatever text
				// the layout supplies.
				bootValue = bootValues[progress];
                bootAmountText.setText("Boot Value : "+GameState.formatBootValue(bootValue));
			}
		});
	
        
        
        numberRoundText = (TextView) findViewById(R.id.NumberRoundText);
        numberRoundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        numberRoundText.setTypeface(boldTypeface);	

		roundRadioGroup = (RadioGroup)findViewById(R.id.rdgRoundNumbers);
		threeRoundButton = (RadioButton)findViewById(R.id.rbThreeRound);
		threeRoundButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		threeRoundButton.setTypeface(boldTypeface);
		
		fourRoundButton = (RadioButton)findViewById(R.id.rbFourRound);
		fourRoundButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		fourRoundButton.setTypeface(boldTypeface);
		
		fiveRoundButton = (RadioButton)findViewById(R.id.rbFiveRound);
		fiveRoundButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		fiveRoundButton.setTypeface(boldTypeface);
		
		
		roundRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// Any other checked id leaves rounds at its previous value.
				if(checkedId == R.id.rbThreeRound)
					rounds = 3 ;
				else if(checkedId == R.id.rbFourRound)
					rounds = 4 ;
				else if(checkedId == R.id.rbFiveRound)
					rounds = 5 ;
				
			}
		});
	
		
		createTableButton = (Button)findViewById(R.id.CreateTable);
		createTableButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		createTableButton.setTypeface(boldTypeface);
		createTableButton.setOnClickListener(this);		
		
		
		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
	}
	
	private void layoutViews()
	{
		// The background panel is scaled separately on each axis. For example, 1920 x 1080 gives
		// 1110 * 1920 / 1280 = 1665 wide and 610 * 1080 / 720 = 915 high.
		int MainBackgroundWidth = (1110 * screenWidth)/ 1280;
		int MainBackgroundHeight = (610 * screenHeight)/ 720;
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.MainBackgroundProfile).getLayoutParams();
		params.width   = MainBackgroundWidth;
		params.height = MainBackgroundHeight;
		

		LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) titleText.getLayoutParams();
		// Vertical margins inside the panel are fractions of its height; with the 915 pixel panel
		// above this is 36 * 915 / 610 = 54.
		params4.topMargin = (36 * MainBackgroundHeight)/ 610;
		

		LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) findViewById(R.id.llContent).getLayoutParams();
		params5.width = (1000 * screenWidth)/ 1280;
		params5.height = (430 * screenHeight)/ 720;
		params5.topMargin = (50 * MainBackgroundHeight)/ 610;
		
		
		LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) bootAmountText.getLayoutParams();
		params6.width = (360 * screenWidth)/ 1280;
		params6.height = (60 * screenHeight)/ 720;
		params6.topMargin = (20 * MainBackgroundHeight)/ 610;
		
		
		LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) findViewById(R.id.llRoundChooser).getLayoutParams();
		params7.topMargin = (30 * MainBackgroundHeight)/ 610;
		
		RadioGroup.LayoutParams params8 = (RadioGroup.LayoutParams)threeRoundButton.getLayoutParams();
		// Horizontal gaps between the radio buttons scale with the panel width rather than the
		// screen width.
		params8.leftMargin = (10 * MainBackgroundWidth)/ 1110;
		
		params8 = (RadioGroup.LayoutParams)fourRoundButton.getLayoutParams();
		params8.leftMargin = (30 * MainBackgroundWidth)/ 1110;
		
		params8 = (RadioGroup.LayoutParams)fiveRoundButton.getLayoutParams();
		params8.leftMargin = (30 * MainBackgroundWidth)/ 1110;
		
		LinearLayout.LayoutParams params9 = (LinearLayout.LayoutParams) createTableButton.getLayoutParams();
		params9.width = (280 * screenWidth)/ 1280;
		params9.height = (100 * screenHeight)/ 720;
		params9.topMargin = (20 * MainBackgroundHeight)/ 610;

	 	
		
		FrameLayout.LayoutParams params10 = (FrameLayout.LayoutParams) closeButton.getLayoutParams();
		params10.width = (80 * screenWidth)/ 1280;
		// Height is derived from screenWidth as well, so the close button stays square whatever
		// the aspect ratio.
		params10.height = (80 * screenWidth)/ 1280;
		params10.rightMargin = (120 * screenWidth)/ 1280;
		params10.topMargin = (85 * screenHeight)/ 720;
		
	}

	
	
 	
	/**
	 * Builds the dialog from a shared layout. The views with ids camera and gallery are relabelled
	 * as the cancel and buy buttons, and the layout's own close button is hidden. Because
	 * setCancelable is false, back presses do not close it, so only those two buttons do.
	 */
	private void showLackOfCoinsDialog()
	{
		
		final Dialog dialog = new Dialog(CreateCustomTable.this,R.style.Theme_Transparent);

		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		 
		 dialog.setContentView(R.layout.customdialog);
		 dialog.setCancelable(false);
		 dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
 
         // The dialog is scaled from a 780 x 600 reference, and its inner margins below are
         // fractions of these computed dialog sizes rather than of the screen.
         int dialogWidth = (780 * screenWidth)/ 1280;
         int dialogHeight = (600 * screenHeight)/ 720;
         
         FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.MainDialog).getLayoutParams();
         params1.width = dialogWidth;
         params1.height =dialogHeight;
         
         FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
         params2.width = (80 * screenWidth)/ 1280;
         params2.height = (80 * screenWidth)/ 1280;
         params2.rightMargin = (30 * dialogWidth)/ 780;
         params2.topMargin = (24 * dialogHeight)/ 600;
         
	     FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.DialogTitle).getLayoutParams();
	     params3.topMargin = (36 * dialogHeight)/ 600;
			
	     TextView titleText =(TextView) dialog.findViewById(R.id.DialogTitle);
	     titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(48)); 
	     titleText.setTypeface(boldTypeface);
	     titleText.setText("Lack Of Coins?");
	     
	     FrameLayout.LayoutParams params4 = (FrameLayout.LayoutParams) dialog.findViewById(R.id.DialogContent).getLayoutParams();
	     params4.width = (600 * screenWidth)/ 1280;
	     params4.height = (300 * screenHeight)/ 720;
	     
	     
	     TextView dialogtMessage = (TextView) dialog.findViewById(R.id.DialogtMessage);
	     dialogtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50)); 
	     dialogtMessage.setTypeface(boldTypeface);
	     dialogtMessage.setText("YOU DON'T HAVE ENOUGH\nCOINS, LETS PURCHASE AND\nCONTINUE"); 
	     
          // Both action buttons share these sizes; only the cancel button gets a right margin,
          // which separates the two.
          int width = (300 * screenWidth)/ 1280;
	      int height = (90 * screenHeight)/ 720;
	     
         LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.camera).getLayoutParams();
         params5.width =width;
         params5.height  =  height;
         params5.rightMargin = (20 * screenWidth)/ 1280;
          
         LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) dialog.findViewById(R.id.gallery).getLayoutParams();
         params6.width =width;
         params6.height =  height;
	     
         final Button btnCancel = (Button) dialog.findViewById(R.id.camera);
         btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36)); 
         btnCancel.setTypeface(boldTypeface);
         btnCancel.setBackgroundResource(R.drawable.cancel_button);
		 btnCancel.setText("CANCEL");
          
		 final Button buyCoins = (Button) dialog.findViewById(R.id.gallery);
		 buyCoins.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36)); 
		 buyCoins.setTypeface(boldTypeface);
	     buyCoins.setText("BUY COINS");

		final Button btnClose = (Button) dialog.findViewById(R.id.btnClose);
		btnClose.setVisibility(View.INVISIBLE);
 		

		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				 soundPlayer.playClick();
				 // cancel closes the dialog the same way dismiss does, but it would also fire a
				 // cancel listener; none is set here.
				 dialog.cancel();
				 overridePendingTransition(0, android.R.anim.bounce_interpolator);
			}
		});
		
		
		buyCoins.setOnClickListener(new View.OnClickListener()
		{		
			@Override
			public void onClick(View v)
			{  
 				 soundPlayer.playClick();
 				 dialog.dismiss();
		         // This activity is not finished, so after the coin market closes the player comes
		         // back to this screen with the same selections.
		         Intent intent = new Intent(CreateCustomTable.this, CoinMarket.class);
		         // Hands the cached server response from GameState to the coin market under the
		         // DATA key.
		         intent.putExtra(JsonKeys.DATA, settings.savedResponse);
		         startActivity(intent);
		         overridePendingTransition(android.R.anim.slide_in_left,  0);
			}
		});
		
	 
        // The check avoids showing a window for an activity that is finishing. The dialog is shown
        // while not focusable and given the activity's system UI flags, so taking focus does not
        // bring the bars back. The flag is then cleared so that the dialog's buttons receive
        // touches.
        if (!isFinishing() && !dialog.isShowing()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.outfromleft,  0);
		}
	}
	
	
	
	private void startPlayingActivity()
	{
		 	// Builds an object with TABLE_SETTINGS holding BOOT_VALUE and TOTAL_ROUNDS, then
		 	// passes it as a string together with the CUSTOM_TABLE message type.
		 	JSONObject jMainobj = new JSONObject();
			JSONObject settingObj = new JSONObject();
			
			 try {
					settingObj.put(JsonKeys.BOOT_VALUE, bootValue);
					settingObj.put(JsonKeys.TOTAL_ROUNDS, rounds); 
					
				
					jMainobj.put(JsonKeys.TABLE_SETTINGS, settingObj);
					
					Intent intent = new Intent(CreateCustomTable.this, PlayingActivity.class) ;
					intent.putExtra(JsonKeys.GAME_DATA, jMainobj.toString());
					intent.putExtra(MessageType.KEY_TYPE, MessageType.CUSTOM_TABLE);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so leaving the game does
					// not return here.
					finish();
					overridePendingTransition(android.R.anim.slide_in_left,  0);
				} 
			 catch (Exception e) 
			 {
				 // If building the JSON fails, the trace is printed and no activity is started, so
				 // the player stays on this screen.
				 e.printStackTrace(); 
			 }
	}


	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
	    super.onWindowFocusChanged(hasFocus);
	    // Regaining focus, for example after the dialog closes, reapplies the immersive flags that
	    // the system may have reset.
	    if (hasFocus) 
	    {
	        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE
	            | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	            | getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	            | getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION
	            | getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN
	            | getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	    }
	}


	@Override
	public void onClick(View v)
	{
		 // Views are matched by reference against the stored button fields, so only those two
		 // buttons do anything here.
		 if(v==closeButton)
		 {
			 // The interstitial is requested before finishing, so the ad is shown as the player
			 // leaves this screen.
			 GamePreferences.showInterstitialAd();
             finish();
	         overridePendingTransition(0, android.R.anim.slide_out_right);
		 }
		 else if(v==createTableButton)
		 {
    			soundPlayer.playClick();			 
                
                // Attributes are logged as strings, and the event fires before the chip check, so
                // attempts without enough coins are counted too.
                Answers.getInstance().logCustom(new CustomEvent("CREATE PRIVATE TABLE").putCustomAttribute("BOOT VALUE", bootValue+"").putCustomAttribute("ROUNDS", rounds+""));

                // Chips equal to the boot value are enough to play. For example, 500 chips against
                // a 1000 boot opens the dialog, while 1000 chips starts the game.
                if(GamePreferences.getChips() < bootValue)
   			     showLackOfCoinsDialog();
   		    else 
        	    startPlayingActivity();    
		 }
		
	}
	

}
