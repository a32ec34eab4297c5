/*
 * Shows a full-screen feedback form and sends the user's entry as a FEEDBACK event. onCreate picks
 * a theme for the SDK level, inflates the layout and hides the system bars. It then loads the
 * fonts, and setupViews reads the screen size and styles the views before layoutViews sizes them,
 * because the two scale helpers depend on that screen size. onClick is the single handler for the
 * three buttons: close and cancel leave the screen, while send validates the email and message. A
 * failed check shows a modal dialog from showMessageDialog; otherwise the fields go into a
 * JSONObject for EventReporter and the activity finishes.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.JsonKeys;
import utility.MessageType;
import utility.SoundPlayer;

/**
 * One click handler serves the close, cancel and send buttons, told apart in onClick by reference
 * comparison.
 */
public class FeedBack extends Activity implements View.OnClickListener  {

	TextView titleView;
	TextView userNameView;
	TextView userNameLabel;
	TextView emailLabel;
	TextView messageLabel;
	TextView topBarView;
	EditText emailInput;
	EditText messageInput;
	Button closeButton;
	Button cancelButton;
	Button sendButton;
	
	/**
	 * Display size in pixels, filled by setupViews; until then both are zero and every scaleWidth
	 * or scaleHeight call returns 0.
	 */
	int screenWidth;
	int screenHeight;

	/**
	 * Loaded in onCreate before setupViews, which applies them; views styled earlier would get a
	 * null typeface.
	 */
	Typeface boldTypeface;
	Typeface regularTypeface;
	SoundPlayer soundPlayer;	

 /**
  * Written and read only inside hideSystemUi.
  */
 private int sdkVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The style is applied before super.onCreate and setContentView so the window is built
		// with it; SDK levels other than exactly O, KitKat or KitKat watch keep the theme they
		// already have.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {

			getTheme().applyStyle(R.style.Transparen11, true);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {

			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// The immersive flags set here are lost whenever the bars reappear, so the listener in
		// hideSystemUi and onWindowFocusChanged both apply them again.
		hideSystemUi();
		// The keyboard starts hidden even though setupViews gives focus to the email field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		soundPlayer=SoundPlayer.getInstance(getApplicationContext());		
		regularTypeface=Typeface.createFromAsset(this.getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface=Typeface.createFromAsset(this.getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
		// Must run before layoutViews, because layoutViews sizes everything through screenWidth
		// and screenHeight, which this call sets.
		setupViews();
		layoutViews();
		// Paired with GamePreferences.showInterstitialAd, which onClick calls when close or cancel
		// is pressed.
		GamePreferences.loadInterstitialAd(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Below KitKat nothing is done and the bars stay visible. From KitKat on, it sets sticky
	 * immersive full-screen flags and adds a listener that restores them.
	 */
	private void hideSystemUi() {
		sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							|View.SYSTEM_UI_FLAG_FULLSCREEN
							|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
				
				public void onSystemUiVisibilityChange(int visibility) {
					// A cleared FULLSCREEN bit means the bars came back, for example visibility 0
					// gives 0 & FULLSCREEN == 0, so the full flag set is applied again.
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
								View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
								|View.SYSTEM_UI_FLAG_FULLSCREEN
								|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
				}
			});

		}

	}

	/**
	 * Reads the display metrics, then finds each view, sets its text, padding and font, and wires
	 * the buttons to this listener. All text sizes are in pixels scaled by width: on a 1920-wide
	 * screen scaleWidth(30) is 1920*30/1280 = 45 px.
	 */
	private void setupViews() {
		DisplayMetrics metrics=new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		screenWidth=metrics.widthPixels;
		screenHeight=metrics.heightPixels;

		titleView=(TextView) findViewById(R.id.tvTitleFB);
		titleView.setText("FEEDBACK");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(50));
		titleView.setTypeface(boldTypeface);

		closeButton=(Button) findViewById(R.id.btnCloseFB);
		closeButton.setOnClickListener(this);

		topBarView=(TextView) findViewById(R.id.tvtopFB);
		topBarView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
		topBarView.setTypeface(boldTypeface);

		userNameLabel=(TextView) findViewById(R.id.tvUserNametextFB);
		userNameLabel.setText("UserName :");
		userNameLabel.setPadding(scaleWidth(20), 0, 0, 0);
		userNameLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		userNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
		userNameLabel.setTypeface(boldTypeface);

		emailLabel=(TextView) findViewById(R.id.tvEmailAddFB);
		emailLabel.setText("Email Add :");
		emailLabel.setPadding(scaleWidth(20), 0, 0, 0);
		emailLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		emailLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
		emailLabel.setTypeface(boldTypeface);

		messageLabel=(TextView) findViewById(R.id.tvMessageFB);
		messageLabel.setText("Message :");
		messageLabel.setPadding(scaleWidth(10), 0, 0, 0);
		messageLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(30));
		messageLabel.setTypeface(boldTypeface);

		userNameView=(TextView) findViewById(R.id.tvUSerNameFB);
		userNameView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		userNameView.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20), scaleHeight(20));
		userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		// The user name is only displayed, not edited; onClick reads this text back into the
		// feedback JSON.
		userNameView.setText(GamePreferences.getUserName());
		userNameView.setTypeface(boldTypeface);

		emailInput=(EditText) findViewById(R.id.etEmailAddFB);
		emailInput.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20), scaleHeight(20));
		emailInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		emailInput.requestFocus();
		emailInput.setTypeface(boldTypeface);

		messageInput=(EditText) findViewById(R.id.etMessageFB);
		messageInput.setPadding(scaleWidth(20), scaleHeight(20), scaleWidth(20), scaleHeight(20));
		messageInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		messageInput.setTypeface(boldTypeface);

		cancelButton=(Button) findViewById(R.id.btnCancelFB);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		cancelButton.setTypeface(boldTypeface);
		cancelButton.setOnClickListener(this);

		sendButton=(Button) findViewById(R.id.btnSendFB);
		sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		sendButton.setTypeface(boldTypeface);
		sendButton.setOnClickListener(this);

	}
	/**
	 * Focus returns after a dialog closes or the keyboard hides, and either can bring the bars
	 * back, so the immersive flags are set again.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow().getDecorView().setSystemUiVisibility(
					  View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					|View.SYSTEM_UI_FLAG_FULLSCREEN
					|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	/**
	 * Resizes views by mutating their existing layout params in place, which takes effect because
	 * this runs in onCreate before the first layout pass. Each cast must match the parent type in
	 * the feedback layout: FrameLayout for most views, LinearLayout for the two bottom buttons.
	 */
	private void layoutViews(){

		FrameLayout.LayoutParams containerLayout=(FrameLayout.LayoutParams) findViewById(R.id.frmContainerFB).getLayoutParams();
		// Sizes are given against a 1280x720 reference; on 1920x1080 the container becomes
		// 1110*1920/1280 = 1665 by 670*1080/720 = 1005.
		containerLayout.width =scaleWidth(1110);
		containerLayout.height=scaleHeight(670);
		containerLayout.gravity=Gravity.CENTER;

		FrameLayout.LayoutParams closeButtonLayout=(FrameLayout.LayoutParams) findViewById(R.id.btnCloseFB).getLayoutParams();
		closeButtonLayout.width=scaleWidth(80);
		// Both sides use scaleWidth so the button stays square whatever the aspect ratio.
		closeButtonLayout.height=scaleWidth(80);
		closeButtonLayout.gravity=Gravity.RIGHT;
		closeButtonLayout.setMargins(0, scaleHeight(32), scaleWidth(30), 0);

		FrameLayout.LayoutParams titleLayout=(FrameLayout.LayoutParams) findViewById(R.id.tvTitleFB).getLayoutParams();
		titleLayout.width=scaleWidth(320);
		titleLayout.height=scaleHeight(70);
		titleLayout.gravity= Gravity.CENTER_HORIZONTAL;
		titleLayout.setMargins(0, scaleHeight(40), 0, 0);

		FrameLayout.LayoutParams dataContainerLayout=(FrameLayout.LayoutParams) findViewById(R.id.frmDataContainerFB).getLayoutParams();
		dataContainerLayout.width=scaleWidth(1036);
		dataContainerLayout.height=scaleHeight(480);
		dataContainerLayout.gravity=Gravity.CENTER;
		dataContainerLayout.setMargins(0, scaleHeight(60), 0, 0);

		FrameLayout.LayoutParams topBarLayout = (FrameLayout.LayoutParams)findViewById(R.id.tvtopFB).getLayoutParams();
		topBarLayout.height =scaleHeight(60);

		FrameLayout.LayoutParams dataContLeftLayout=(FrameLayout.LayoutParams) findViewById(R.id.frmDataContLeftFB).getLayoutParams();
		dataContLeftLayout.width =scaleWidth(500);
		dataContLeftLayout.height=scaleHeight(300);
		dataContLeftLayout.setMargins(scaleWidth(10), scaleHeight(60), 0, 0);

		FrameLayout.LayoutParams userNameLabelLayout=(FrameLayout.LayoutParams) findViewById(R.id.tvUserNametextFB).getLayoutParams();
		userNameLabelLayout.height=scaleHeight(50);

		FrameLayout.LayoutParams userNameLayout=(FrameLayout.LayoutParams) findViewById(R.id.tvUSerNameFB).getLayoutParams();
		userNameLayout.height=scaleHeight(80);
		userNameLayout.setMargins(0, scaleHeight(56), 0, 0);

		FrameLayout.LayoutParams emailLabelLayout=(FrameLayout.LayoutParams) findViewById(R.id.tvEmailAddFB).getLayoutParams();
		emailLabelLayout.height=scaleHeight(50);
		// Within the 300-high left column, the name field spans 56 to 136, the email label 160 to
		// 210 and the email field 208 to 288.
		emailLabelLayout.setMargins(0, scaleHeight(160), 0, 0);

		FrameLayout.LayoutParams emailLayout=(FrameLayout.LayoutParams) findViewById(R.id.etEmailAddFB).getLayoutParams();
		emailLayout.height=scaleHeight(80);
		emailLayout.setMargins(0, scaleHeight(208), 0, 0);

		FrameLayout.LayoutParams dataContRightLayout=(FrameLayout.LayoutParams) findViewById(R.id.frmDataConRightFB).getLayoutParams();
		dataContRightLayout.width =scaleWidth(500);
		dataContRightLayout.height=scaleHeight(300);
		dataContRightLayout.gravity=Gravity.RIGHT;
		dataContRightLayout.setMargins(0, scaleHeight(60), scaleWidth(20), 0);

		FrameLayout.LayoutParams messageLabelLayout=(FrameLayout.LayoutParams) findViewById(R.id.tvMessageFB).getLayoutParams();
		messageLabelLayout.height=scaleHeight(50);

		FrameLayout.LayoutParams messageLayout=(FrameLayout.LayoutParams) findViewById(R.id.etMessageFB).getLayoutParams();
		// The message field spans 56 to 286 of the 300-high right column, below the 50-high label.
		messageLayout.height=scaleHeight(230);
		messageLayout.setMargins(0, scaleHeight(56), 0, 0);

		FrameLayout.LayoutParams bottomLayoutBar=(FrameLayout.LayoutParams) findViewById(R.id.llbtnBottom).getLayoutParams();
		bottomLayoutBar.height =scaleHeight(120);
		bottomLayoutBar.gravity=Gravity.BOTTOM;

		LinearLayout.LayoutParams cancelBtnLay=(LinearLayout.LayoutParams) findViewById(R.id.btnCancelFB).getLayoutParams();
		cancelBtnLay.width =scaleWidth(286);
		cancelBtnLay.height=scaleHeight(100);
		cancelBtnLay.gravity=Gravity.CENTER;
		// The two buttons take 220+286+28+286 = 820 reference pixels across, counting margins.
		cancelBtnLay.setMargins(scaleWidth(220), 0, 0, 0);

		LinearLayout.LayoutParams SendBtnLay=(LinearLayout.LayoutParams) findViewById(R.id.btnSendFB).getLayoutParams();
		SendBtnLay.width =scaleWidth(286);
		SendBtnLay.height=scaleHeight(100);
		SendBtnLay.gravity=Gravity.CENTER;
		SendBtnLay.setMargins(scaleWidth(28), 0, 0, 0);

	}
	/**
	 * Builds a non-cancelable dialog from customdialog. Its camera button becomes the only OK
	 * button, and the gallery and close buttons are hidden. Outer sizes scale from the screen, but
	 * the close button's margins scale from the dialog size: on 1920x1080 dialogWidth is 1170 and
	 * its right margin is 30*1170/780 = 45.
	 */
	private void showMessageDialog(String dialogTitle, String dialogMessage){
		final Dialog dialog = new Dialog(FeedBack.this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		// Multiplying before dividing keeps integer precision; on 1280x720 this gives exactly 780
		// by 600.
		int dialogWidth=(780*screenWidth)/1280;
		int dialogHeight=(600*screenHeight)/720;

		FrameLayout.LayoutParams dialogContainerLayout=(FrameLayout.LayoutParams) dialog.findViewById(R.id.MainDialog).getLayoutParams();
		dialogContainerLayout.width=dialogWidth;
		dialogContainerLayout.height=dialogHeight;

		FrameLayout.LayoutParams closeButtonLayout=(FrameLayout.LayoutParams) dialog.findViewById(R.id.btnClose).getLayoutParams();
		closeButtonLayout.width=(80*screenWidth)/1280;
		closeButtonLayout.height=(80*screenWidth)/1280;
		closeButtonLayout.rightMargin=(30*dialogWidth)/780;
		closeButtonLayout.topMargin=(24*dialogHeight)/600;

		FrameLayout.LayoutParams tvTitleLayout=(FrameLayout.LayoutParams) dialog.findViewById(R.id.DialogTitle).getLayoutParams();
		tvTitleLayout.topMargin=(36*dialogHeight)/600;

		TextView titleView=(TextView) dialog.findViewById(R.id.DialogTitle);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(48));
		titleView.setText(dialogTitle);
		titleView.setTypeface(boldTypeface);

		FrameLayout.LayoutParams dialogContentLayout=(FrameLayout.LayoutParams) dialog.findViewById(R.id.DialogContent).getLayoutParams();
		dialogContentLayout.width=(600*screenWidth)/1280;
		dialogContentLayout.height=(300*screenHeight)/720;
		
		TextView tvDialogInfo=(TextView) dialog.findViewById(R.id.DialogtMessage);
		tvDialogInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		tvDialogInfo.setTypeface(boldTypeface);
		tvDialogInfo.setText(dialogMessage);
		
		// Both OK and gallery buttons get this size, though only OK stays visible.
		int buttonWidth=(300*screenWidth/1280);
		int buttonHeight=(90*screenHeight/720);

		LinearLayout.LayoutParams cameraBtnLayout=(LinearLayout.LayoutParams) dialog.findViewById(R.id.camera).getLayoutParams();
		cameraBtnLayout.width=buttonWidth;
		cameraBtnLayout.height=buttonHeight;
		cameraBtnLayout.rightMargin=20*screenWidth/1280;

		LinearLayout.LayoutParams galleryBtnLayout=(LinearLayout.LayoutParams) dialog.findViewById(R.id.gallery).getLayoutParams();
		galleryBtnLayout.width=buttonWidth;
		galleryBtnLayout.height=buttonHeight;

		Button galleryButton=(Button) dialog.findViewById(R.id.gallery);
		galleryButton.setVisibility(View.GONE);

		Button dialogCloseButton=(Button) dialog.findViewById(R.id.btnClose);
		dialogCloseButton.setVisibility(View.GONE);


		Button okButton =(Button) dialog.findViewById(R.id.camera);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		okButton.setTypeface(boldTypeface);
		okButton.setText("Ok");
		// The only way to close the dialog, since it is not cancelable and its close button is
		// gone.
		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				soundPlayer.playClick();
				dialog.dismiss();
			}
		});
		// Skips showing when the activity is already finishing, because its window is being torn
		// down.
		if(!isFinishing())
		{

			if(!dialog.isShowing()){
				// The dialog is shown while not focusable and given the activity's system UI flags
				// before the flag is cleared. Showing it then does not make the bars reappear, and
				// clearing afterwards lets the OK button be used.
				dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				dialog.show();
				dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
				overridePendingTransition(R.anim.outfromleft, 0);
			}

		}
	}
	/**
	 * Multiplies before dividing so small sizes survive integer division; on a 2340-wide screen 50
	 * becomes 2340*50/1280 = 91, truncated from 91.4.
	 */
	private int scaleWidth(int originalWidth){
		return (screenWidth*originalWidth)/1280;
	}
	private int scaleHeight(int originalHeight){
		return (screenHeight*originalHeight)/720;
	}

	/**
	 * Close and cancel show the interstitial before finishing; send finishes without it, and only
	 * once validation passes.
	 */
	public void onClick(View v) {
		
		if(v== closeButton || v==cancelButton){
			GamePreferences.showInterstitialAd();
			finish();
		}else if(v==sendButton){
			String userName=userNameView.getText().toString();
			String emailAddress=emailInput.getText().toString();
			String message=messageInput.getText().toString();
			// Checks run in order: empty email, email format, then empty message. The first
			// failure shows a dialog and keeps the form open. A message of only spaces passes,
			// since isEmpty only tests for length zero.
			if(TextUtils.isEmpty(emailAddress))
				showMessageDialog("Message", "EMAIL CANNOT EMPTY.");
			else if(!isValidEmail(emailAddress))
				showMessageDialog("Message", "ENTER VALID EMAIL.");
			else if(TextUtils.isEmpty(message))
				showMessageDialog("Message", "MESSAGE CANNOT EMPTY.");
			else{
				// Four keys go into the event: the displayed name, the stored user id, the email
				// and the message.
				JSONObject feebackJSon=new JSONObject();
				try {
					feebackJSon.put(JsonKeys.USER_NAME, userName);
					feebackJSon.put(JsonKeys.USER_ID, GamePreferences.getStoredUserId());
					feebackJSon.put(JsonKeys.EMAIL,emailAddress);
					feebackJSon.put(JsonKeys.MESSAGE, message);
					EventReporter.sendEvent(feebackJSon,MessageType.FEEDBACK);
		
				} catch (JSONException e) {
					// A JSONException only prints a trace; finish below still runs, so the
					// activity closes even if no event was sent.
					e.printStackTrace();
				}
				finish();
			}
		}
	}
	public final static boolean isValidEmail(CharSequence target) {
	    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
	    
	}
	
}
