/*
 * Shows an in-app store of coin packs and sells them through Google Play billing. onCreate parses
 * the pack list passed in the launch intent into parallel arrays (prices, product ids, product
 * types, coin amounts) that share one index. It then sizes the views from the screen size kept in
 * GameState and builds one card per pack. Two billing paths run side by side: a bound billing
 * service fetches store prices into the prices array, while BillingProcessor runs purchases,
 * consumes owned items and receives activity results. A finished purchase is sent on through
 * EventReporter, and socket messages arriving at the handler drive the loader and the success
 * dialog.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.BillingProcessor;
import com.billing.BillingResult;
import com.billing.Inventory;
import com.billing.Purchase;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.LoaderDialog;
import utility.Logger;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;
import utility.SoundPlayer;

public class CoinMarket extends Activity implements View.OnClickListener {
	GameState gameSettings=GameState.getInstance();
	int screenWidth,screenHeight; 
	Typeface titleFont, boldFont;
	Button closeButton; 
	/**
	 * Replaced with the billing service's reply each time queryInventory runs.
	 */
	Bundle responseBundle=new Bundle();
	ServiceConnection serviceConnection;
	BillingProcessor billingProcessor;
	/**
	 * Parallel arrays filled by parseCoinList; index i of each describes the same pack, and
	 * queryInventory overwrites entries of prices with store values.
	 */
	String[] productTypes, prices, productIds;
	long[] coinAmountList;
	LinearLayout coinListLayout;
	SoundPlayer soundPlayer;
	/**
	 * Per-pack display data from the bundled asset, matched to the arrays above by position only.
	 */
	JSONArray coinsDataJson;
	Handler handler;
	LoaderDialog loader;
	int pendingCode=100;
	/**
	 * Set when the billing service connects and cleared when it disconnects, so non-null means a
	 * live connection.
	 */
	IInAppBillingService billingService;
	TextView tvRemoveAds;
	String productTitle;
	private int sdkVersion;

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 // The theme style is applied before super.onCreate and setContentView so it affects the
		 // views inflated from the layout; only API 26 and the two KitKat levels get a changed
		 // theme.
		 if(Build.VERSION.SDK_INT==Build.VERSION_CODES.O){
				getTheme().applyStyle(R.style.Transparen11, true);
		}
		else if(Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT_WATCH){
			getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
		}
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.coinmarket);
	     enableFullscreen();
	     loader=new LoaderDialog(this);
	     soundPlayer=SoundPlayer.getInstance(getApplicationContext());
	     // The pack list arrives as a JSON string extra; parseCoinList must run before
	     // populateCoinList, which loops over coinAmountList and reads prices and productIds by
	     // the same index.
	     String jsonData=getIntent().getStringExtra(JsonKeys.DATA);
	     if(jsonData!=null){
	    	 parseCoinList(jsonData);
	     }
	     setupViews();
	     populateCoinList();
	     createHandler();
	     // The connection object has to exist before setupBilling binds with it; an exception in
	     // either is only printed, and the store then has no billing.
	     try{
	    	 createServiceConnection();
	    	 setupBilling();	    	 
	      }catch(Exception e){
	    	e.printStackTrace();
	      }
	     GamePreferences.loadInterstitialAd(getApplicationContext());
	}
	 
	 /**
	  * Expects an object whose DATA key holds an array of packs, each with price, product id,
	  * product type and coin count. All four arrays are sized from that array, so index i means
	  * one pack everywhere else. A missing key in any entry throws out of the loop, and later
	  * slots stay null or zero.
	  */
	 private void parseCoinList(String coins){
		 try{
			 JSONObject dataObject=new JSONObject(coins);
			 JSONArray coinData=dataObject.getJSONArray(JsonKeys.DATA);
			 prices=new String[coinData.length()];
			 productIds=new String[coinData.length()];
			 productTypes=new String[coinData.length()];
			 coinAmountList=new long[coinData.length()];
			 for(int i=0; i<coinData.length();i++){
				 prices[i]=coinData.getJSONObject(i).getString(JsonKeys.PRICE);
				 productIds[i]=coinData.getJSONObject(i).getString(JsonKeys.PRODUCT_ID);
				 productTypes[i]=coinData.getJSONObject(i).getString(JsonKeys.PRODUCT_TYPE);
				 coinAmountList[i]=coinData.getJSONObject(i).getLong(JsonKeys.COINS);
			 }
			
		 }catch(Exception e){
			e.printStackTrace();
		 }
	 }
	 
	 /**
	  * Sets the decor view's system UI flags on KitKat and later, and keeps them: whenever the
	  * listener sees the fullscreen bit cleared, it sets the same flags again.
	  */
	 private void enableFullscreen(){
			sdkVersion=Build.VERSION.SDK_INT;
			if(sdkVersion>=Build.VERSION_CODES.KITKAT){
				getWindow().getDecorView().setSystemUiVisibility(5894);
				final View decorView = getWindow().getDecorView();
				decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) 
		                    decorView.setSystemUiVisibility(5894);
					}
				});
			}
			
		}

		@Override
		protected void onResume() {
			// Registers this activity's handler with SocketManager on every resume, so socket
			// messages reach this screen while it is in front, and points the shared session at
			// this activity.
			super.onResume();
			SocketManager.setMessageHandler(handler);			
			gameSettings.session.activity=this;
			gameSettings.session.context=this;
		}
	 

	
	/**
	 * Codes 103 and 104 show and hide the loader here; every other code is copied and forwarded to
	 * PlayingActivity's handler when that exists. Code 170 is forwarded too and is then parsed for
	 * the DATA object's coin count, which is shown in a success dialog. Returning false lets the
	 * Handler's own handleMessage run after this callback.
	 */
	private void createHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
					if(msg.what==103){
						showLoader(getResources().getString(R.string.loader_message));
					}
					else if(msg.what==104){
						hideLoader();
					}
					else{
                       if(PlayingActivity.mainHandler!=null){
                           // A fresh Message is sent because the one being handled is still in use
                           // by this dispatch and cannot be queued again.
                           Message newMsg=new Message();
                           newMsg.copyFrom(msg);
                           PlayingActivity.mainHandler.sendMessage(newMsg);
                       }
					}
					if(msg.what==170){
						hideLoader();
						
						try {
							// A reply without a DATA object or coin count throws JSONException,
							// which is printed, and no dialog appears; the loader is already
							// hidden by then.
							JSONObject dataObject=new JSONObject(msg.obj.toString());
							JSONObject data=dataObject.getJSONObject(JsonKeys.DATA);
							long amount=data.getLong(JsonKeys.COINS);
							showMessageDialog("Purchase Successfully", GameState.formatCoins(amount)+" Coins Added Successfully.");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
					
				return false;
			}
		});
	}
	
	/**
	 * Dismisses on the calling thread; any exception from dismiss is printed and ignored.
	 */
	public  void hideLoader(){
		 try{
		       loader.dismiss();
		 }catch(Exception e){
			 e.printStackTrace();
		  }
	 }
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    if (hasFocus) {
	        getWindow().getDecorView().setSystemUiVisibility(5894);
	    }
	}

	
	/**
	 * Posting through runOnUiThread lets callers on any thread use it; the text is joined to an
	 * empty string, so a null message shows as "null".
	 */
	private void showLoader(final String msg){
		 try{
			 runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					loader.show(""+msg);
				}
			});
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		}
	
  /**
   * On connect, every product id is lowercased into a list under the ITEM_ID_LIST key and handed
   * to queryInventory; on disconnect billingService is cleared, which also makes onDestroy skip
   * unbinding.
   */
  private void createServiceConnection(){
	  serviceConnection =new ServiceConnection() {
			
			@Override
			public void onServiceDisconnected(ComponentName name) {
				System.out.println("SKU onServiceDisconnected");
				 billingService=null;
			}
			
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				billingService = IInAppBillingService.Stub.asInterface(service);
				  System.out.println("SKU onServiceConnected");
				  ArrayList<String> skuList = new ArrayList<String> ();
				  for( String productId:productIds){
					  skuList.add(productId.toLowerCase());
				  }			 
				  Bundle querySkus = new Bundle();
				  querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
				  queryInventory(querySkus);
				  System.out.println("SKU onServiceConnected1111");
			}
		};
  }
  
  /**
   * Asks the billing service (API version 3, in-app items) for details of the given ids. When the
   * response code is 0, it copies each returned price string into prices at the index whose
   * product id matches, ignoring case. Example: a returned productId of coins_a replaces prices[j]
   * where productIds[j] is Coins_A. Ids that the store doesn't return keep the price from the
   * intent data.
   */
  private void queryInventory(final Bundle querySkus){
	  
	  runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			try {
				// Runs on the UI thread because it is posted through runOnUiThread; any failure,
				// including a null billingService, ends in the catch.
				responseBundle = billingService.getSkuDetails(3, getPackageName(), "inapp", querySkus);
				if (responseBundle.getInt("RESPONSE_CODE") == 0) {
				   ArrayList<String> responseList = responseBundle.getStringArrayList("DETAILS_LIST");
				   assert responseList != null;
				  for (int i = 0; i < responseList.size(); i++) {
					JSONObject thisResponse = new JSONObject(responseList.get(i).toString());
					System.out.println("SKU DETAIL:::"+thisResponse.toString());
					String mprice=thisResponse.getString("price");
					String mproductId=thisResponse.getString("productId");
					for(int j=0;j<productIds.length;j++){
						if(mproductId.equalsIgnoreCase(productIds[j])){
							prices[j]=mprice;
							break;
						}
					}
				}
				System.out.println("SKU onServiceConnected22222");
			}
			} catch (Exception e) {
			e.printStackTrace();
		}
		}
	});
  }
	 

	  /**
	   * Binds the Play Store billing service by its action with the package set explicitly, since
	   * newer Android versions reject implicit service intents; the binding completes later in
	   * serviceConnection. Separately, BillingProcessor setup starts, and on success it queries
	   * owned items so that leftover purchases are consumed through inventoryListener.
	   */
	  private void setupBilling(){
		  
		  Intent serviceIntent=new Intent("com.android.vending.billing.InAppBillingService.BIND");
			serviceIntent.setPackage("com.android.vending");
			bindService(serviceIntent,serviceConnection ,Context.BIND_AUTO_CREATE);		
			   billingProcessor = new BillingProcessor(this,"YOUR_BASE64_ENCODED_PUBLIC_KEY");
			   billingProcessor.enableDebugLogging(true);
			   billingProcessor.startSetup(new BillingProcessor.SetupFinishedListener() {
					
					@Override
					public void onSetupFinished(BillingResult result) {
						if (!result.isSuccess()) {
							showMessageDialog("Message", "Oops! Something went wrong "+result);
							return;
					    }
						try {
							billingProcessor.queryInventoryAsync(inventoryListener);
						} catch (Exception e) {
							showMessageDialog("Message", "Oops! Something went wrong");							
						}
					}
				});
		}
	  
	  /**
	   * Runs after a purchase flow comes back through onActivityResult. Failures are dropped. On
	   * success the purchased SKU is matched to a pack, ignoring case. The purchase is reported
	   * with that pack's product type and then consumed, so the same consumable pack can be bought
	   * again. An unmatched SKU is neither reported nor consumed.
	   */
	  BillingProcessor.PurchaseFinishedListener purchaseListener=new  BillingProcessor.PurchaseFinishedListener() {
		int count=0;
		@Override
		public void onPurchaseFinished(BillingResult result,
				final Purchase info) {
			 assert result != null;
			 if(result.isFailure()){
				  if(count==7){
					  return;
				  }
				 return;
			  }
			 for(int i=0;i<productIds.length;i++){
				 String productId=productIds[i];
				 if(info.getSku().toString().equalsIgnoreCase(productId)){
					 reportPurchase(productTypes[i], info);
					 billingProcessor.consumeAsync(info,emptyListener);
					 break;
				 }
			 }
		}
	};

	/**
	 * Consumption results are not acted on.
	 */
	BillingProcessor.ConsumeFinishedListener emptyListener=new BillingProcessor.ConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase info, BillingResult result) {}
	};
	
	/**
	 * After a successful query, consumes the first pack still owned, in productIds order. The
	 * break limits this to one per query, and that purchase is not passed to reportPurchase.
	 */
	BillingProcessor.QueryInventoryFinishedListener  inventoryListener=new BillingProcessor.QueryInventoryFinishedListener() {
		
		@Override
		public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
			if (result.isFailure()) {
				return;
			}
			for (String productId : productIds) {
				if (inv.hasPurchase(productId)) {
					billingProcessor.consumeAsync(inv.getPurchase(productId), emptyListener);
					break;
				}
			}
		}
	};
   
   /**
    * BillingProcessor gets the first look at the result, so the purchase started with request code
    * 10001 reaches purchaseListener; other results go to the default handling.
    */
   @Override
  protected void onActivityResult(int  requestCode, int resultCode, Intent  data) {
	if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
		 super.onActivityResult(requestCode, resultCode, data);
	 }
  }
   
  /**
   * Uses the order id as the ORDER_ID value, or the purchase token when the order id is empty. The
   * pack type, original purchase JSON and signature go along with it, the loader is shown, and the
   * JSON is sent as a COIN_PURCHASE event. A JSONException while building still sends whatever
   * keys were added.
   */
  private void reportPurchase(String productType, Purchase info){
	  if(info.getOrderId().equals(""))
		  productTitle=info.getToken();  
	  else
		  productTitle=info.getOrderId();
	  
	   JSONObject purchaseData=new JSONObject();
	    try {
			purchaseData.put(JsonKeys.ORDER_ID, productTitle);
			purchaseData.put(JsonKeys.PURCHASE_TYPE,productType );
			purchaseData.put(JsonKeys.PURCHASE_DATA, info.getOriginalJson());
			purchaseData.put(JsonKeys.SIGNATURE, info.getSignature());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    showLoader(getResources().getString(R.string.loader_message));
	    EventReporter.sendEvent(purchaseData,MessageType.COIN_PURCHASE);
   
  }

	/**
	 * Releases BillingProcessor, and unbinds the service only while a connection is live.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (billingProcessor != null) {
				billingProcessor.dispose();
			}
			if (billingService != null) {
				unbindService(serviceConnection);
			}
			billingProcessor = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
	}
	/**
	 * Only the close button uses this listener; it plays the click, closes the store and slides it
	 * out to the right.
	 */
	@Override
	public void onClick(View v) { 
		if(v==closeButton){
			soundPlayer.playClick();
			finish();
			overridePendingTransition(0,android.R.anim.slide_out_right);
		}
	}
 
	/**
	 * Every size is scaled from a 1280 by 720 design to the screen size stored in GameState.
	 * Example on 1920 by 1080: the container becomes 1920*1110/1280 = 1665 wide and 1080*610/720 =
	 * 915 high. The title's top margin is 915*15/610 = 22 after integer division.
	 */
	private void setupViews(){
		screenWidth=gameSettings.screenWidth;
		screenHeight=gameSettings.screenHeight;
		titleFont = Typeface.createFromAsset(getAssets(),"fonts/Shaky Hand Some Comic.otf");
		boldFont=Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
		coinListLayout= (LinearLayout)findViewById(R.id.llCoinList);
		 
		int containerWidth=(screenWidth*1110)/1280;
		int containerHeight=(screenHeight*610)/720;
		View mainContainer=findViewById(
				 R.id.CoinMarketContainer);
		 FrameLayout.LayoutParams containerParams=(android.widget.FrameLayout.LayoutParams)mainContainer.getLayoutParams();
		 containerParams.width=containerWidth;
		 containerParams.height=containerHeight;		
		 TextView title=(TextView)findViewById(R.id.Title);
		 title.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(48));
		 title.setTypeface(boldFont);
		 tvRemoveAds=(TextView)findViewById(R.id.tvRemoveAds);
		 tvRemoveAds.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(24));
		 tvRemoveAds.setTypeface(boldFont);
		 
		 LinearLayout.LayoutParams titleParams=(LinearLayout.LayoutParams)title.getLayoutParams();
		titleParams.topMargin=(containerHeight*15)/610;
		 
		 View hsv=findViewById(R.id.hsvCoinScroll);
		 LinearLayout.LayoutParams hsvParams=(LinearLayout.LayoutParams)hsv.getLayoutParams();
		 // The scroll area is 1080/1280 of the screen width, a little narrower than the 1110/1280
		 // container.
		 hsvParams.width=(screenWidth*1080)/1280;
		 hsvParams.topMargin=(containerHeight*30)/610;
		 
		
		 closeButton=(Button)findViewById(R.id.btnClose);
		 closeButton.setOnClickListener(this);
		 int buttonSize=(screenWidth*80)/1280;
		 FrameLayout.LayoutParams closeButtonParams=(FrameLayout.LayoutParams)closeButton.getLayoutParams();
		 closeButtonParams.width=buttonSize;
		 closeButtonParams.height=buttonSize;
		 closeButtonParams.rightMargin=(containerWidth*30)/1110;
		 closeButtonParams.topMargin=(containerHeight*26)/610;
		 
	}
  
	/**
	 * Builds one card per pack. Image names come from the bundled coinmarket.json, while amounts,
	 * prices and ids come from the intent arrays, so the two are joined by position. An index
	 * missing from the asset throws JSONException, and only that card is skipped.
	 */
	private void populateCoinList(){
		try{
			  coinsDataJson=new JSONArray(readAssetFile("coinmarket.json"));
		  }catch(JSONException e){
			  e.printStackTrace();
		  }
		coinListLayout.removeAllViews();
		LayoutInflater itemInflater=LayoutInflater.from(getApplicationContext());
		LinearLayout.LayoutParams itemParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These margins are raw pixels, unlike the scaled sizes below.
		itemParams.leftMargin=20;
		itemParams.rightMargin=20;
		for(int i=0; i<coinAmountList.length;i++){
		try{
			FrameLayout currentItem=(FrameLayout)itemInflater.inflate(R.layout.coinmarketitem, null, false);
			JSONObject dataObject=coinsDataJson.getJSONObject(i);
			String imageName=dataObject.getString("coinstackimage");
			// The drawable is looked up by name at runtime from the asset's coinstackimage value.
			Drawable deckImage=getResources().getDrawable(getResources().getIdentifier(imageName , "drawable", getPackageName()));
			// Example on 1920 by 1080: each card is 1920*270/1280 = 405 by 1080*440/720 = 660, and
			// the chips row sits 660*14/440 = 21 pixels down.
			int cellWidth=(screenWidth*270)/1280;
			int cellHeight=(screenHeight*440)/720;
			View mainContainer=currentItem.findViewById(
					 R.id.MainContainer);
			 FrameLayout.LayoutParams mainContainerParams=(android.widget.FrameLayout.LayoutParams)mainContainer.getLayoutParams(); 
			 mainContainerParams.width=cellWidth;
			 mainContainerParams.height=cellHeight;
			 View chipsContainer=currentItem.findViewById(R.id.chipsContainer);
			 FrameLayout.LayoutParams chipsContainerParams=(FrameLayout.LayoutParams)chipsContainer.getLayoutParams();
			 chipsContainerParams.topMargin=(cellHeight*14)/440;
			 View chipsImage=currentItem.findViewById(R.id.CoinImage);
			 LinearLayout.LayoutParams imageParams=(LinearLayout.LayoutParams)chipsImage.getLayoutParams();
				int imageSize=(screenWidth*50)/1280;
				imageParams.width=imageSize;
				imageParams.height=imageSize;
			
			// the last two packs use a smaller deck image
			if(i==4 || i==5){
			 View coinImage=currentItem.findViewById(R.id.CoinDeck);
			 FrameLayout.LayoutParams coinImageParams=(FrameLayout.LayoutParams)coinImage.getLayoutParams();
			 coinImageParams.width=(90*screenWidth)/1280;
			 coinImageParams.height=(screenHeight*90)/720;
			 coinImageParams.bottomMargin=(cellHeight*40)/440;
			}
			else{
			  View coinImage=currentItem.findViewById(R.id.CoinDeck);
			  FrameLayout.LayoutParams coinImageParams=(FrameLayout.LayoutParams)coinImage.getLayoutParams();
			 coinImageParams.width=(140*screenWidth)/1280;
			 coinImageParams.height=(115*screenHeight)/720;
			 coinImageParams.bottomMargin=(cellHeight*40)/440;
			 
			}
			
			final TextView priceText=(TextView)currentItem.findViewById(R.id.Price);
			FrameLayout.LayoutParams priceTextParams=(FrameLayout.LayoutParams)priceText.getLayoutParams(); 
			
			priceTextParams.topMargin=(cellHeight*74)/440;
			FrameLayout.LayoutParams btnreq=(FrameLayout.LayoutParams)currentItem.findViewById(R.id.btnPurchase).getLayoutParams();
			btnreq.width=(180*screenWidth)/1280;
			btnreq.height=(screenHeight*74)/720;
			btnreq.bottomMargin=(screenHeight*10)/720;
			
			TextView amountText=(TextView)currentItem.findViewById(R.id.CoinQty);
			amountText.setTypeface(boldFont);
			amountText.setPadding(scaleDimension(4),0,scaleDimension(4),0);
			amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(40));
			amountText.setText(""+GameState.formatCoins(coinAmountList[i]));
			
			
			ImageView coinsDeck=(ImageView)currentItem.findViewById(R.id.CoinDeck);
			coinsDeck.setBackgroundDrawable(deckImage);		
			priceText.setTypeface(boldFont);
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(40));
			priceText.setPadding(scaleDimension(4), 0, scaleDimension(4),0);
			// Shows prices[i] as it stands when the card is built, followed by a dollar sign;
			// store prices written later by queryInventory do not reach this text.
			priceText.setText(String.format("%s$",prices[i]));			
			Button buy=(Button)currentItem.findViewById(R.id.btnPurchase);
			buy.setTypeface(boldFont);
			buy.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(28));
			// The tag and the captured position hold the same index; the tag picks the product id
			// to buy, and the position names it in the analytics event.
			buy.setTag(i);
			final int position=i;
			buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					soundPlayer.playClick();
					
					int pos=(int)v.getTag();
					Answers.getInstance().logCustom(new CustomEvent("PURCHASE BUTTON").putCustomAttribute("PACKAGE NAME",""+productIds[position])
							.putCustomAttribute("PACKAGE PRICE", priceText.getText().toString()));
					Logger.log("Clicked Info Clicked at position in coinstore =>"+pos+" "+productIds[pos]+" ");
					// The id is trimmed before the purchase is launched; request code 10001 is
					// what onActivityResult hands back to BillingProcessor. Nothing happens if
					// billing setup never created the processor.
					final String productId=productIds[pos].trim();
					try {
						if(billingProcessor!=null)
							billingProcessor.launchPurchaseFlow(CoinMarket.this, productId,10001,purchaseListener);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			coinListLayout.addView(currentItem,itemParams);
			}catch(JSONException e){
				e.printStackTrace();
				
			}
		}
	}
	
	
	/**
	 * Scales a size from the 1280-wide design to the real width; example: 48 on a 1920-wide screen
	 * gives 48*1920/1280 = 72 pixels.
	 */
	private int scaleDimension(int value){
		return((value*screenWidth)/1280);
	}
	
	/**
	 * Reuses a two-button dialog layout: the camera button becomes the single Ok button, the
	 * gallery button is removed and the close button is hidden. The dialog is not cancelable, so
	 * Ok is the only way out. On 1920 by 1080 it is 780*1920/1280 = 1170 by 1080*600/720 = 900.
	 */
	private void showMessageDialog(String title,String message){
		final Dialog  dialog=new Dialog(CoinMarket.this,R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog);
		dialog.setCancelable(false);		
		dialog.getWindow().getAttributes().windowAnimations=R.style.DialogAnimation;
		
		int dialogWidth=(780*screenWidth)/1280;
		int dialogHeight=(screenHeight*600)/720;
		
		View mainContainer=dialog.findViewById(
				 R.id.MainDialog);
		 FrameLayout.LayoutParams containerParams=(android.widget.FrameLayout.LayoutParams)mainContainer.getLayoutParams();
		 containerParams.width=dialogWidth;
		 containerParams.height=dialogHeight;	
		 
		 View closeButton=dialog.findViewById(R.id.btnClose);
		 int buttonSize=(screenWidth*80)/1280;
		 FrameLayout.LayoutParams closeButtonParams=(FrameLayout.LayoutParams)closeButton.getLayoutParams();
		 closeButtonParams.width=buttonSize;
		 closeButtonParams.height=(screenWidth*80)/1280;
		 closeButtonParams.rightMargin=(dialogWidth*30)/780;
		 closeButtonParams.topMargin=(dialogHeight*24)/600;
		 
		 int titleTopMargin=(dialogHeight*36)/600;
		 FrameLayout.LayoutParams titleParams=((FrameLayout.LayoutParams)dialog.findViewById(R.id.DialogTitle).getLayoutParams());
		 titleParams.topMargin=titleTopMargin;
		 TextView dialogTitle=(TextView)dialog.findViewById(R.id.DialogTitle);
		 dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(48));
		 dialogTitle.setText(title);
		 dialogTitle.setTypeface(boldFont);
		 
		 View messageContainer=dialog.findViewById(R.id.DialogContent);
		 int messageContainerWidth=(screenWidth*600)/1280;
		 int messageContainerHeigth=(screenHeight*300)/720;
		 FrameLayout.LayoutParams contentParams=((FrameLayout.LayoutParams)messageContainer.getLayoutParams());
		 contentParams.width=messageContainerWidth;
		 contentParams.height=messageContainerHeigth;
		 TextView dialogMessage=(TextView)dialog.findViewById(R.id.DialogtMessage);
		 dialogMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(40));
		 dialogMessage.setTypeface(boldFont);
		 dialogMessage.setText(message);
		 int buttonWidth=(300*screenWidth)/1280;
		int buttonHeight=(screenHeight*90)/720;
		 LinearLayout.LayoutParams cameraParams=(LinearLayout.LayoutParams)dialog.findViewById(R.id.camera).getLayoutParams();
		 cameraParams.width=buttonWidth;
		 cameraParams.height=buttonHeight;
		 cameraParams.rightMargin=(screenWidth*20)/1280;
		 LinearLayout.LayoutParams galleryparam=(LinearLayout.LayoutParams)dialog.findViewById(R.id.gallery).getLayoutParams();
		 galleryparam.width=buttonWidth;
		 galleryparam.height=buttonHeight;
		 Button camerButton=(Button)dialog.findViewById(R.id.camera);
		 camerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(36));
		 camerButton.setTypeface(boldFont);
		 camerButton.setText("Ok");
		 Button galleryButton=(Button)dialog.findViewById(R.id.gallery);
		 galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(36));
		 galleryButton.setTypeface(boldFont);
		 galleryButton.setVisibility(View.GONE);
		 
		 Button closeBtn=(Button)dialog.findViewById(R.id.btnClose);
		 closeBtn.setVisibility(View.INVISIBLE);
		 closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				dialog.cancel();
			    overridePendingTransition(0,android.R.anim.bounce_interpolator);
			}
		});
		 camerButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				dialog.dismiss();
			
			}
		});
		 galleryButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				soundPlayer.playClick();
				dialog.dismiss();
			}
		});
		 
		// Skipped once the activity is finishing or the dialog is already up; the dialog's decor
		// view copies the activity's current system UI flags so the screen stays fullscreen while
		// it shows.
		if (!isFinishing() && ! dialog.isShowing()) {
			// show unfocusable so the dialog can take over the activity's system UI flags
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
			//You must clear that (NOT_FOCUSABLE) flag after showing, otherwise BACK button and other hardware keys will not work
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			overridePendingTransition(R.anim.outfromleft,0);		
		}
	}
	
	
   /**
    * Reads assets/json/<fileName> whole into a UTF-8 string, sizing the buffer from available();
    * returns null when the file can't be opened or read.
    */
   public String readAssetFile(String fileName){
    	String jsonString = null;
        try {
                InputStream is = getAssets().open("json/"+fileName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonString = new String(buffer, "UTF-8");
        } catch (IOException e) {
                e.printStackTrace();
        }
	return jsonString;
    }
}
