/*
 * Shows a five-page help screen in a ViewPager, with pixel sizes scaled from a 1280x720 reference
 * layout to the screen size held by the shared GameState. onCreate applies a theme, inflates the
 * help layout and calls initViews, which wires the pager, its page-change listener, the five
 * indicator dots, the title and the close button. The adapter inflates each page on demand and
 * styles it in setupPage. Each page change updates the title text and the active dot. onResume and
 * focus changes reapply fullscreen immersive flags, and the close button shows an interstitial ad
 * before finishing.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utility.GamePreferences;
import utility.GameState;

/**
 * Hosts the help pager and handles its own close button through onClick.
 */
public class Help extends Activity implements View.OnClickListener
{
	/**
	 * One indicator dot per help page; the length must match the page count, because
	 * onPageSelected walks every entry.
	 */
	ImageView[] dotViews = new ImageView[5];
	/**
	 * Set only in applyImmersiveMode, so it stays 0 until onResume runs and onWindowFocusChanged
	 * skips its flags until then.
	 */
	private int sdkVersion;
	/**
	 * Supplies screenWidth and screenHeight, which initViews copies before any scaling is done.
	 */
	GameState screenInfo=GameState.getInstance();
	int screenWidth, screenHeight;
	Typeface titleTypeface, boldTypeface;
	TextView titleView;
	TextView helpText1,helpText2,helpText3,helpText4,helpText5,helpText6,helpText7,helpText8,helpText9,helpText10,helpText11,helpText12,helpText13,helpText14;
	Button closeButton;
	ViewPager pager;
	/**
	 * Each constant pairs a page with its layout, and the ordinal is the pager position:
	 * values()[position] picks the layout, and values().length sets the page count.
	 */
	private enum HelpPage {
	    HELP1(R.string.help1,R.layout.helpcontainer1),
	    HELP2(R.string.help2,R.layout.helpcontainer2),
	    HELP3(R.string.help3,R.layout.helpcontainer3),
	    HELP4(R.string.help4,R.layout.helpcontainer4),
	    HELP5(R.string.help5,R.layout.helpcontainer5);

	    private int stringResId;
	    private int layoutResId;

	    HelpPage(int stringResId,int layoutResId) {
	        this.stringResId = stringResId;
	        this.layoutResId = layoutResId;
	    }
	    public int getLayoutResId()
	    {
	    	return layoutResId;
	    }
	}
	/**
	 * Builds pages lazily; ViewPager creates and destroys them as the user swipes, so setupPage
	 * runs again each time a page is recreated.
	 */
	public class HelpPagerAdapter extends PagerAdapter{

        private Context context;

        public HelpPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Inflates the layout for this position, adds it to the pager and returns the view itself
         * as the page key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            HelpPage helpPage = HelpPage.values()[position];
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false so the page root itself is returned, and it can be added and
            // used as the key.
            ViewGroup layout = (ViewGroup) inflater.inflate(helpPage.getLayoutResId(), collection, false);
            collection.addView(layout);
            // Styling happens after addView, so the page's LinearLayout params already exist to be
            // cast and edited.
            setupPage(position,layout);
            return layout;

        }

        /**
         * Removes exactly the view that instantiateItem returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return HelpPage.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches only its own root view, by identity.
            return view == object;
        }

        /**
         * Applies per-page text size, bold font and margins. Text is sized through scale(), so
         * with a 1920 px wide screen scale(40) gives 40*1920/1280 = 60 px. Any position outside 0
         * to 4 is left unstyled.
         */
        private void setupPage(int position,ViewGroup layout)
        {
        	if(position==0)
        	{
        		helpText1=(TextView) layout.findViewById(R.id.textView1);
        		helpText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(40));
        		helpText1.setTypeface(boldTypeface);
        		
        		helpText2=(TextView) layout.findViewById(R.id.textView2);
        		helpText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(40));
        		helpText2.setTypeface(boldTypeface);
        		
        		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) helpText2.getLayoutParams();
        		// Vertical gaps scale with height: on a 1080 px tall screen this is 20*1080/720 =
        		// 30 px.
        		params.topMargin=20*screenHeight/720;
        		
        		helpText3=(TextView) layout.findViewById(R.id.textView3);
        		helpText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(40));
        		helpText3.setTypeface(boldTypeface);
        		
        		params=(LinearLayout.LayoutParams) helpText3.getLayoutParams();
        		params.topMargin=20*screenHeight/720;
        		
        		params=(LinearLayout.LayoutParams) layout.findViewById(R.id.llContainer).getLayoutParams();
        		params.leftMargin=20*screenWidth/1280;
        		
        	}else if(position==1)
        	{
        		helpText4=(TextView) layout.findViewById(R.id.textView4);
        		helpText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(36));
        		helpText4.setTypeface(boldTypeface);
        		
        		helpText5=(TextView) layout.findViewById(R.id.textView5);
        		helpText5.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(36));
        		helpText5.setTypeface(boldTypeface);
        		
        		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) helpText5.getLayoutParams();
        		params.topMargin=20*screenHeight/720;
        		
        		params=(LinearLayout.LayoutParams) layout.findViewById(R.id.llContainer).getLayoutParams();
        		params.leftMargin=20*screenWidth/1280;
        	}else if(position==2)
        	{
        		helpText6=(TextView) layout.findViewById(R.id.textView6);
        		helpText6.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(28));
        		helpText6.setTypeface(boldTypeface);
        		
        		helpText7=(TextView) layout.findViewById(R.id.textView7);
        		helpText7.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(28));
        		helpText7.setTypeface(boldTypeface);
        		
        		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) helpText7.getLayoutParams();
        		params.topMargin=20*screenHeight/720;
        		
        		helpText8=(TextView) layout.findViewById(R.id.textView8);
        		helpText8.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(28));
        		helpText8.setTypeface(boldTypeface);
        		
        		params=(LinearLayout.LayoutParams) helpText8.getLayoutParams();
        		params.topMargin=20*screenHeight/720;
        		
        		helpText9=(TextView) layout.findViewById(R.id.textView9);
        		helpText9.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(28));
        		helpText9.setTypeface(boldTypeface);
        		
        		params=(LinearLayout.LayoutParams) helpText9.getLayoutParams();
        		params.topMargin=20*screenHeight/720;
        		
        		params=(LinearLayout.LayoutParams) layout.findViewById(R.id.llContainer).getLayoutParams();
        		// A negative left margin pulls this page's container left; on 1920 px wide screens
        		// it is -10*1920/1280 = -15 px.
        		params.leftMargin=-10*screenWidth/1280;
        	}else if(position==3)
        	{
        		helpText10=(TextView) layout.findViewById(R.id.textView10);
        		helpText10.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(34));
        		helpText10.setTypeface(boldTypeface);
        		
        		helpText11=(TextView) layout.findViewById(R.id.textView11);
        		helpText11.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(34));
        		helpText11.setTypeface(boldTypeface);
        		
        		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) helpText11.getLayoutParams();
        		// A smaller 3-unit gap between paragraphs on this page.
        		params.topMargin=3*screenHeight/720;
        		
        		helpText12=(TextView) layout.findViewById(R.id.textView12);
        		helpText12.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(34));
        		helpText12.setTypeface(boldTypeface);
        		
        		params=(LinearLayout.LayoutParams) helpText12.getLayoutParams();
        		params.topMargin=3*screenHeight/720;
        		
        		params=(LinearLayout.LayoutParams) layout.findViewById(R.id.llContainer).getLayoutParams();
        		params.leftMargin=-10*screenWidth/1280;
        	}else if(position==4)
        	{
        		helpText13=(TextView) layout.findViewById(R.id.textView13);
        		helpText13.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(39));
        		helpText13.setTypeface(boldTypeface);
        		
        		helpText14=(TextView) layout.findViewById(R.id.textView14);
        		helpText14.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(39));
        		helpText14.setTypeface(boldTypeface);
        		
        		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) helpText14.getLayoutParams();
        		params.topMargin=10*screenHeight/720;
        		
        		params=(LinearLayout.LayoutParams) layout.findViewById(R.id.llContainer).getLayoutParams();
        		params.leftMargin=-10*screenWidth/1280;
        	}
        }
    }
	HelpPageChangeListener pageListener;
	/**
	 * Keeps the title and the dot row in step with the page the user lands on.
	 */
	private class HelpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected (int position){
            // Change the title
            
            titleView.setText(pageTitles[position]);

            // Change the current position intimation
            for (int i = 0; i < dotViews.length; i++) {
                // Exactly one dot, the one at the selected position, gets the active drawable, and
                // every other dot is reset to inactive.
                if (i == position) {
                    dotViews[i]
                            .setBackgroundResource(R.drawable.slider_active);
                } else {
                    dotViews[i]
                            .setBackgroundResource(R.drawable.slider_inactive);
                }
            }

        }

    };
	/**
	 * Titles are indexed by pager position, so their order must follow HelpPage.
	 */
	String[] pageTitles = {"PLAYERS & CARDS", "DEAL & BID", "GAME PLAY", "POINTS", "RESULT"};
	/**
	 * Theme styles are applied before super.onCreate so they are in place before the window is
	 * built; Android 8.0 and 4.4 each get their own style, and other versions keep the manifest
	 * theme.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		if (android.os.Build.VERSION.SDK_INT==android.os.Build.VERSION_CODES.O)
		{
			this.getTheme().applyStyle(R.style.Transparen11,true);
		}
		else if (android.os.Build.VERSION.SDK_INT==android.os.Build.VERSION_CODES.KITKAT||android.os.Build.VERSION.SDK_INT==android.os.Build.VERSION_CODES.KITKAT_WATCH)
		{
			this.getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,true);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		initViews();
		// Preloads the interstitial so onClick can show it when the screen closes.
		GamePreferences.loadInterstitialAd(getApplicationContext());
	}
	
	/**
	 * Hides the status and navigation bars with sticky immersive flags on KitKat and later, and
	 * records the SDK level for onWindowFocusChanged.
	 */
	private void applyImmersiveMode() {
	    sdkVersion = android.os.Build.VERSION.SDK_INT;
	    if (sdkVersion >= android.os.Build.VERSION_CODES.KITKAT){
	        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	        | View.SYSTEM_UI_FLAG_FULLSCREEN                       // hide status bar	    
	        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

	        final View decorView = getWindow().getDecorView();
	        // If the system clears the fullscreen bit, for example when the user reveals the bars,
	        // the listener sets the full flag set again.
	        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
	            @Override
	            public void onSystemUiVisibilityChange(int flags) {
	                if ((flags&View.SYSTEM_UI_FLAG_FULLSCREEN)==0)
	                {
	                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
	                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
	                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
	                            | View.SYSTEM_UI_FLAG_FULLSCREEN                       // hide status bar
	                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	                }
	            }
	        });
	    }
	}

	private void initViews()
	{
		// Both font files are loaded from assets; only the bold one is applied in the code shown.
		titleTypeface=Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface=Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
		screenWidth=screenInfo.screenWidth;
		screenHeight=screenInfo.screenHeight;
		// The adapter is attached before the sizes below are computed; the layout params are
		// edited in place, and the new values apply on the next layout pass.
		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new HelpPagerAdapter(this));

		// The container and pager sizes are fixed fractions of the screen. Multiplying before
		// dividing keeps integer precision: 1120*1920/1280 = 1680 and 610*1080/720 = 915.
		int helpcontainerw=(1120*screenWidth/1280);
		int helpcontainerh=(610*screenHeight/720);
		FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) findViewById(R.id.HelpContainer).getLayoutParams();
		params.width=helpcontainerw;
		params.height=helpcontainerh;
		
		int viewpagerw=(1070*screenWidth/1280);
		int viewpagerh=(440*screenHeight/720);
		params=(FrameLayout.LayoutParams) findViewById(R.id.viewpager).getLayoutParams();
		params.width=viewpagerw;
		params.height=viewpagerh;
		// The pager top margin is 40/440 of the pager height, so on 1080 px tall screens
		// viewpagerh is 660 and the margin is 60.
		params.topMargin=viewpagerh*40/440;

		pageListener=new HelpPageChangeListener();
		pager.setOnPageChangeListener(pageListener);

		params=(FrameLayout.LayoutParams) findViewById(R.id.llDots).getLayoutParams();
		// The dot row sits 10/440 of the pager height above the bottom, which is 15 px when
		// viewpagerh is 660.
		params.bottomMargin=viewpagerh*10/440;

		dotViews[0] = (ImageView) findViewById(R.id.Dot1);
		dotViews[1] = (ImageView) findViewById(R.id.Dot2);
		dotViews[2] = (ImageView) findViewById(R.id.Dot3);
		dotViews[3] = (ImageView) findViewById(R.id.Dot4);
		dotViews[4] = (ImageView) findViewById(R.id.Dot5);

		// Dots are square and scale with width only, giving 45 px on 1920 px wide screens.
		int dotsize=30*screenWidth/1280;

		LinearLayout.LayoutParams dotParams=(LinearLayout.LayoutParams) dotViews[0].getLayoutParams();
		dotParams.width=dotsize;
		dotParams.height=dotsize;

		dotParams=(LinearLayout.LayoutParams) dotViews[1].getLayoutParams();
		dotParams.width=dotsize;
		dotParams.height=dotsize;
		// Spacing is relative to the container width against a 1110 base: 10*1680/1110 truncates
		// to 15. The first dot has no left margin, so the gaps fall only between dots.
		dotParams.leftMargin=10*helpcontainerw/1110;

		dotParams=(LinearLayout.LayoutParams) dotViews[2].getLayoutParams();
		dotParams.width=dotsize;
		dotParams.height=dotsize;
		dotParams.leftMargin=10*helpcontainerw/1110;

		dotParams=(LinearLayout.LayoutParams) dotViews[3].getLayoutParams();
		dotParams.width=dotsize;
		dotParams.height=dotsize;
		dotParams.leftMargin=10*helpcontainerw/1110;

		dotParams=(LinearLayout.LayoutParams) dotViews[4].getLayoutParams();
		dotParams.width=dotsize;
		dotParams.height=dotsize;
		dotParams.leftMargin=10*helpcontainerw/1110;

		titleView=(TextView) findViewById(R.id.tvTitle);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,scale(40));
		titleView.setTypeface(boldTypeface);
		params=(FrameLayout.LayoutParams) findViewById(R.id.tvTitle).getLayoutParams();
		// Measured from the container height: 40*915/610 = 60.
		params.topMargin=40*helpcontainerh/610;

		closeButton=(Button)findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);
		// A square close button, 120 px on 1920 px wide screens, offset 30*1680/1110 = 45 px from
		// the right and 24*915/610 = 36 px from the top.
		int closebuttons=80*screenWidth/1280;
		params=(FrameLayout.LayoutParams) closeButton.getLayoutParams();
		params.height=closebuttons;
		params.width=closebuttons;
		params.rightMargin=30*helpcontainerw/1110;
		params.topMargin=24*helpcontainerh/610;
		
	}
	
	/**
	 * Immersive mode is reapplied on every resume, and this is where sdkVersion first gets set.
	 */
	protected void onResume() 
	{
		super.onResume();
		applyImmersiveMode();
	}
	/**
	 * Restores the immersive flags each time the window regains focus, for example after a dialog
	 * or the ad closes.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(sdkVersion>=android.os.Build.VERSION_CODES.KITKAT&&hasFocus)
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_FULLSCREEN                        // hide status bar	    
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
	
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Converts a size given for a 1280 px wide layout into pixels for this screen, e.g. 36 becomes
	 * 54 when the width is 1920.
	 */
	private int scale(int size)
	{
		return size*screenWidth/1280;
	}

	@Override
	public void onClick(View view)
	{
		// Only the close button is handled, and other views registered here would be ignored.
		if(view==closeButton)
		{
			// The ad is requested before finish so it appears as the help screen closes.
			GamePreferences.showInterstitialAd();
			finish();
			// Called directly after finish so it replaces the default transition: no enter
			// animation, and the help screen leaves with the intoright animation.
			overridePendingTransition(0,R.anim.intoright);
		}
	}
}
