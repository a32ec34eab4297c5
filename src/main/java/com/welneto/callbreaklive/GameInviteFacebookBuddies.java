/*
 * Lists the player's Facebook friends in a searchable grid and lets each one be sent an invite.
 * onCreate sizes every view from the screen width held in GameState and shows a loader. After 100
 * ms it checks the token's permissions: if user_friends is granted it fetches
 * /me/invitable_friends, otherwise it runs the login flow first. Friends that are fetched, or that
 * arrive as socket messages through uiHandler, go into the shared friends list, which
 * FriendsAdapter shows either directly or through a filtered copy built by filterFriends. A
 * successful invite clears the search and drops that friend, and onActivityResult must forward to
 * callbackManager for the login and invite callbacks to run.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.c.k;
import com.facebook.e;
import com.facebook.p;
import com.facebook.s;
import com.facebook.t;
import com.g.a.b.a.b_2;
import com.g.a.b.c_2;
import com.g.a.b.d_2;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welneto.callbreaklive.Friend;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.LoaderDialog;
import utility.Logger;
import utility.SocketManager;
import utility.SoundPlayer;

/**
 * Handles clicks for btnClose and btnInviteAll itself; each row's invite button gets its own
 * listener inside FriendsAdapter.
 */
public class GameInviteFacebookBuddies extends Activity implements View.OnClickListener
{

	/**
	 * Rebuilt each time a fetch, a socket list or removeFriend replaces the grid contents; it
	 * stays null until the first list has loaded.
	 */
	FriendsAdapter friendsAdapter;
	GameState settings = GameState.getInstance();

	/**
	 * Master list of every loaded friend; filtering never changes it, while removeFriend and the
	 * socket handler do, and fetchInvitableFriends appends to it.
	 */
	ArrayList<Friend> friends = new ArrayList<Friend>();
	/**
	 * Shared by every row's image request so all avatars load with the same options.
	 */
	c_2 imageOptions = new c_2.a_2().a(true).a();

	TextView mTvTitle;
	TextView mTvNoDataFound;
	EditText etSearch;

	Button btnClose;
	Button btnSearch;
	Button btnInviteAll;

	GridView gridView;

	com.facebook.c.i loginManager;
	LoaderDialog loader;
	e callbackManager;
	private int sdkLevel;
	/**
	 * Static so other classes can reach it; onResume hands it to SocketManager, and messages it
	 * does not consume are passed on to PlayingActivity.mainHandler.
	 */
	public static Handler uiHandler;

	Typeface regularTypeface, boldTypeface;
    /**
     * Copied from GameState in bindViews; the scale helpers read width, so they return 0 if called
     * before bindViews.
     */
    int width, height;

	SoundPlayer soundPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        // The theme is applied before super.onCreate and setContentView so the window picks it up:
        // the custom style on API 26, the built-in translucent fullscreen theme on API 19 and 20,
        // and neither on other levels.
        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
        {

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            {
                getTheme().applyStyle(R.style.Transparen11, true);
            }
        }
        else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH)
        {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
		super.onCreate(savedInstanceState);		

		setContentView(R.layout.invite_fb_buddies);
		// Keeps the soft keyboard closed on entry even if etSearch takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


		enableImmersiveMode();
		soundPlayer = SoundPlayer.getInstance(getApplicationContext());

		// Must exist before loginWithFacebook or sendInvite register callbacks on it, and before
		// onActivityResult forwards results to it.
		callbackManager = e.a_2.a();

		loader = new LoaderDialog(this);
		
		// bindViews must run first: it sets width and the view fields that adjustLayoutSizes
		// reads.
		bindViews();
		adjustLayoutSizes();

		// Created before onResume hands uiHandler to SocketManager.
		createMessageHandler();

		GamePreferences.loadInterstitialAd(getApplicationContext());

		showLoader(getResources().getString(R.string.loader_message));

		// The permission check runs after onCreate has returned, with the loader already showing.
		new Handler().postDelayed(new Runnable()
        {
			@Override
			public void run()
			{
				checkFacebookPermission();
			}
		}, 100);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	private void enableImmersiveMode()
	{
		sdkLevel = Build.VERSION.SDK_INT;
		// Immersive flags need API 19; on older devices the method only records sdkLevel.
		if (sdkLevel >= Build.VERSION_CODES.KITKAT)
        {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			final View decorView = getWindow().getDecorView();
			// When the user swipes the system bars in, the FULLSCREEN flag is cleared; this
			// listener sees that and sets the same flag set again.
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
            {

				@Override
				public void onSystemUiVisibilityChange(int visibility)
				{

					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                    {
						decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_FULLSCREEN
								| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
					}
				}
			});
		}
    }
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
    {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied each time the window regains focus, such as after the login screen or another
		// dialog closes.
		if (hasFocus)
        {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}
	private void bindViews()
	{
		// Screen size must already be filled into GameState before this screen opens; every later
		// scaleWidth call depends on it.
		width = settings.screenWidth;
		height = settings.screenHeight;
		regularTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Shaky Hand Some Comic.otf");
		boldTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");

		gridView = (GridView) findViewById(R.id.gridview);
		// Column width 300 scales with screen width: on a 1920-pixel-wide screen it becomes
		// 1920*300/1280 = 450.
		gridView.setColumnWidth(scaleWidth(300));
		gridView.setHorizontalSpacing(scaleWidth(20));
		gridView.setVerticalSpacing(scaleHeight(20));

		
		mTvTitle = (TextView) findViewById(R.id.tvTitle);
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		mTvTitle.setTypeface(boldTypeface);

		mTvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
		mTvNoDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		// Hidden but still taking its space until a load or a filter finds zero friends.
		mTvNoDataFound.setVisibility(View.INVISIBLE);
		mTvNoDataFound.setTypeface(boldTypeface);
		
		btnInviteAll = (Button) findViewById(R.id.btnInviteAll);
		btnInviteAll.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
		btnInviteAll.setTypeface(boldTypeface);
		btnInviteAll.setOnClickListener(this);

		etSearch = (EditText) findViewById(R.id.etSearch);
		etSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		etSearch.setTypeface(boldTypeface);
		// Every edit refilters, so typing narrows the grid at once and clearing the text restores
		// the whole list.
		etSearch.addTextChangedListener(new TextWatcher()
        {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				filterFriends(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{}

			@Override
			public void afterTextChanged(Editable s)
			{}
		});

		// btnSearch gets no click listener here; searching is driven only by the text watcher
		// above.
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
		btnSearch.setTypeface(boldTypeface);

		btnClose = (Button) findViewById(R.id.btnClose);
		// btnClose and btnInviteAll both route to onClick below.
		btnClose.setOnClickListener(this);
	}

    private void adjustLayoutSizes()
    {
        // Each cast assumes the parent type in the layout: FrameLayout for most views,
        // LinearLayout for btnSearch; changing a parent in the XML makes these casts throw
        // ClassCastException.
        View frameHelpTutorial = findViewById(R.id.HelpContainer);
        FrameLayout.LayoutParams frameHelpTutorialParams = (FrameLayout.LayoutParams) frameHelpTutorial.getLayoutParams();
        frameHelpTutorialParams.width = scaleWidth(1110);
        frameHelpTutorialParams.height = scaleHeight(610);

        FrameLayout.LayoutParams paramsBtnClose = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
        // The close button is square: both sides use the width-scaled 80.
        paramsBtnClose.width = paramsBtnClose.height = scaleWidth(80);
        paramsBtnClose.rightMargin = scaleWidth(30);
        paramsBtnClose.topMargin= scaleHeight(24);

        FrameLayout.LayoutParams paramsTitle = (FrameLayout.LayoutParams) mTvTitle.getLayoutParams();
        paramsTitle.topMargin = scaleHeight(40);

        View dataContainer = findViewById(R.id.llDataContainer);
        FrameLayout.LayoutParams dataContainerParams = (FrameLayout.LayoutParams) dataContainer.getLayoutParams();
        dataContainerParams.width = scaleWidth(1020);
        dataContainerParams.height = scaleHeight(440);
        dataContainerParams.topMargin = scaleHeight(50);

        FrameLayout.LayoutParams paramsEtSearch = (FrameLayout.LayoutParams) etSearch.getLayoutParams();
        paramsEtSearch.width= scaleWidth(400);
        paramsEtSearch.height= scaleHeight(60);

        LinearLayout.LayoutParams paramsBtnSearch = (LinearLayout.LayoutParams) btnSearch.getLayoutParams();
        paramsBtnSearch.width= scaleWidth(200);
        paramsBtnSearch.height= scaleHeight(60);

        FrameLayout.LayoutParams paramsBttnInviteAll = (FrameLayout.LayoutParams) btnInviteAll.getLayoutParams();
        paramsBttnInviteAll.width= scaleWidth(200);
        paramsBttnInviteAll.height= scaleHeight(60);
        // The negative bottom margin pushes the button 30 scaled units past its parent's bottom
        // edge.
        paramsBttnInviteAll.bottomMargin = scaleHeight(-30);

    }
	private void checkFacebookPermission()
	{
		// When no token is returned, nothing else happens here, so the loader from onCreate stays
		// up.
		com.facebook.a_2 accessToken = com.facebook.a_2.a();
		Logger.log("status checking of permission => " + accessToken);
		if (accessToken != null)
		{
			// The path is built from the stored GamePreferences.getUserPhone() value; a stored
			// value of 123 gives /123/permissions.
			String graphPath = "/" + GamePreferences.getUserPhone() + "/permissions";
			p request = new p(com.facebook.a_2.a(), graphPath, null, t.GET,
					new p.b_2()
                    {
						public void a(s response)
                        {
							JSONObject permissionsJson;
							try
							{
								// response.c() is parsed as JSON whose data array holds permission
								// and status pairs.
								permissionsJson = new JSONObject(response.c());

								Logger.log("status checking of permission Completed permission=> " + permissionsJson.toString());
								JSONArray permissionData = permissionsJson.getJSONArray("data");

								boolean friendsPermissionFound = false;
								// Only the first user_friends entry is checked: "granted" goes
								// straight to the friend fetch, and any other status hides the
								// loader and starts login.
								for (int i = 0; i < permissionData.length(); i++)
								{
									if (permissionData.getJSONObject(i).getString("permission").equals("user_friends"))
									{
										String status = permissionData.getJSONObject(i).getString("status");
										Logger.log("status checking of permission => " + status);
										if (status.equals("granted"))
										{
											fetchInvitableFriends();
										}
										else
										{
											hideLoader();
											loginWithFacebook();
										}
										friendsPermissionFound = true;
										break;
									}
								}
								// A missing user_friends entry is treated like a refused
								// permission.
								if (friendsPermissionFound == false)
								{
									hideLoader();
									loginWithFacebook();
								}
							}
							catch (Exception e)
							{
								// A parse failure only hides the loader; no login or fetch
								// follows, so the grid stays empty.
								e.printStackTrace();
								hideLoader();
							}
						}
					});
			request.j();
		}
	}

	private void fetchInvitableFriends()
	{
		Logger.log("get Facbook friends method called");
		com.facebook.a_2 accessToken = com.facebook.a_2.a();
		if (accessToken != null)
		{
			// url is only logged; the request below uses /me/invitable_friends with a limit of 150
			// from paramsRequest.
			final String url = "me/invitable_friends?limit=5000";
			Logger.log("Url fb friends - " + url);
			Bundle paramsRequest = new Bundle();
			paramsRequest.putInt("limit", 150);
			p request = new p(accessToken, "/me/invitable_friends", paramsRequest, t.GET,
					new p.b_2()
                    {

						public void a(s response)
                        {
							try
							{
								// response.b() supplies the parsed body; each element of its data
								// array needs id, name and picture.data.url.
								JSONArray data = response.b().getJSONArray("data");

								for (int i = 0; i < data.length(); i++)
								{
									// The per-entry try lets one malformed entry be skipped
									// without losing the rest.
									try
									{										
										JSONObject facebookData = data.getJSONObject(i);
										String userId = facebookData.getString("id");
										String userName = facebookData.getString("name");
										String userAvatarUrl = facebookData.getJSONObject("picture").getJSONObject("data").getString("url");
										Logger.log("------ " + userId + " " + userName);
										Friend friend = new Friend();
										friend.setId(userId);
										friend.setPictureUrl(userAvatarUrl);
										friend.setName(userName);
										// Appends without clearing friends first, so each call
										// adds its results after whatever is already listed.
										friends.add(friend);
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}
								}
								
								// A fresh adapter is bound over friends itself, so the grid shows
								// the full list even if search text is present.
								friendsAdapter = new FriendsAdapter(GameInviteFacebookBuddies.this, friends);
								gridView.setAdapter(friendsAdapter);
								// Zero entries shows the no-data message; otherwise the message is
								// hidden again.
								if (friends.size() <= 0)
                                {
									mTvNoDataFound.setText("Sorry, No friends found.");
									mTvNoDataFound.setVisibility(View.VISIBLE);
								}
								else
								{
									mTvNoDataFound.setVisibility(View.INVISIBLE);
								}
								hideLoader();				              
				              
							}
							catch (Exception exception)
							{
                                System.out.println("Exception=" + exception);
								exception.printStackTrace();
								hideLoader();
							}
						}
					});
			request.j();
		}
	}

	private void loginWithFacebook()
	{
		loginManager = com.facebook.c.i.a();
		// Starts login asking for public_profile and user_friends; the outcome comes back through
		// onActivityResult into callbackManager, then to the callback registered just below.
		loginManager.a(this, Arrays.asList(new String[]{"public_profile", "user_friends"}));
		loginManager.a(callbackManager, new com.facebook.g<k>()
        {

			@Override
			public void a(k result)
			{
				// Stores result.a().b() as the user's country through GamePreferences.
				GamePreferences.setUserCountry(result.a().b());
				// A non-empty result.c() makes it ask for the same two permissions again; an empty
				// one goes on to fetch friends.
				if (result.c().size() > 0)
                {
					com.facebook.c.i.a().a(GameInviteFacebookBuddies.this, Arrays.asList(new String[]{"public_profile", "user_friends"}));
				}
				else
                {
					GameInviteFacebookBuddies.this.fetchInvitableFriends();
				}
			}

			@Override
			public void a(com.facebook.j error)
			{
				hideLoader();
			}

			// This callback hides the loader, closes the screen and slides it out to the right.
			@Override
			public void a()
			{
				hideLoader();
				finish();
				GameInviteFacebookBuddies.this.overridePendingTransition(0, android.R.anim.slide_out_right);
			}
		});
	}

	private void createMessageHandler()
	{
		// Replaces the static handler each time onCreate runs, so the newest instance of this
		// screen receives the messages.
		uiHandler = new Handler()
        {

			@Override
			public void handleMessage(Message msg)
			{
				// Message 151 carries JSON whose FRIEND_LIST entry holds the list; it replaces
				// friends entirely, whereas fetchInvitableFriends appends.
				if (msg.what == 151)
                {
					hideLoader();
					JSONObject objectData = null;
					JSONArray array = null;
					try
					{
						objectData = new JSONObject(msg.obj.toString());
						// The FRIEND_LIST value is read as a string and parsed again as an array.
						array = new JSONArray(objectData.getString(JsonKeys.FRIEND_LIST));
						friends.clear();
						for (int i = 0; i < array.length(); i++)
						{							
							Friend friend = new Friend();							
							friend.setId(array.getJSONObject(i).getString(JsonKeys.USER_ID));
							friend.setPictureUrl(array.getJSONObject(i).getString(JsonKeys.PROFILE_PICTURE));
							friend.setName(array.getJSONObject(i).getString(JsonKeys.USER_NAME));
							friends.add(friend);
						}						
						if (friends.size() <= 0)
                        {
							mTvNoDataFound.setText("Sorry, No friends found.");
							mTvNoDataFound.setVisibility(View.VISIBLE);
						}
						else
						{
							mTvNoDataFound.setVisibility(View.INVISIBLE);
						}
						// The old adapter is detached before a new adapter over the refilled list
						// is bound.
						gridView.setAdapter(null);
						friendsAdapter = new FriendsAdapter(GameInviteFacebookBuddies.this, friends);
						gridView.setAdapter(friendsAdapter);
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
				// This if-chain is separate from the 151 check, so a 151 message also reaches the
				// final else and is forwarded.
				if (msg.what == 103)
                {
					showLoader(getResources().getString(R.string.loader_message));
				}
				else if (msg.what == 104)
                {
					hideLoader();
				}
				else
                {
					// Any other code, 151 included, is copied and forwarded when
					// PlayingActivity.mainHandler exists; the copy is needed because a Message
					// already being dispatched cannot be sent again.
					if (PlayingActivity.mainHandler != null)
                    {
						Message message = new Message();
						message.copyFrom(msg);
						PlayingActivity.mainHandler.sendMessage(message);
					}
				}
			}
		};
	}

	/**
	 * Exceptions from dismiss are caught and logged, so callers can call it whatever state the
	 * loader is in.
	 */
	public void hideLoader()
	{
		try
		{
			Logger.log("Finish Loader =>>");
			loader.dismiss();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void showLoader(final String message)
	{
		try
		{
			// Posted to the UI thread so callers on any thread can use it; "" + message turns a
			// null message into the text "null".
			runOnUiThread(new Runnable()
            {
				@Override
				public void run()
				{
					loader.show("" + message);
				}
			});
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registering on every resume points socket messages back at this screen after another
		// activity held them, and records this screen as the session's current activity and
		// context.
		SocketManager.setMessageHandler(uiHandler);
		settings.session.activity = this;
		settings.session.context = this;
	}

	private int scaleWidth(final int size)
	{
        // Maps a size given for a 1280-pixel-wide layout to this screen: width 1280 returns the
        // size unchanged, and width 720 turns 80 into 720*80/1280 = 45; integer division
        // truncates.
        return  (width*size)/1280;
	}

	private int scaleHeight(final int size)
	{
        return  (width*size)/1280;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Without this forward, the login and invite callbacks registered on callbackManager would
		// never run.
		callbackManager.a(requestCode, resultCode, data);
	}

	/**
	 * position is used only in the success log; the invite itself targets facebookUserId.
	 */
	public void sendInvite(final String facebookUserId, final int position)
	{
		com.facebook.d.c.a_2 shareDialog = new com.facebook.d.c.a_2(this);

		// Success clears the search and removes the invited friend; cancel and error both close
		// the screen.
		shareDialog.a(callbackManager, new com.facebook.g<com.facebook.d.c.a_2.a_3>()
                {
			@Override
			public void a(com.facebook.d.c.a_2.a_3 result)
			{
				Logger.log("SUCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC " + friends.get(position).getId() + " " + facebookUserId);
				
				// Clearing the text fires the watcher, so filterFriends("") runs before
				// removeFriend rebinds the grid.
				etSearch.setText("");
				
				removeFriend(facebookUserId);
			}

			@Override
			public void a()
			{
				GameInviteFacebookBuddies.this.finish();
			}

			@Override
			public void a(com.facebook.j error) {
				GameInviteFacebookBuddies.this.finish();		
				error.printStackTrace();
			}
		});

		// The built object gets the fixed text through a(...) and facebookUserId through b(...),
		// then is handed to shareDialog.a.
		shareDialog.a(new com.facebook.d.b.a_2.b_2()
                .a("Inviting you to play Callbreak Live")
                .b(facebookUserId)
                .a());
	}

	
    /**
     * Shows whichever list it was last given: the shared friends list when built, or the filtered
     * copy from filterFriends through setItems.
     */
    public class FriendsAdapter extends BaseAdapter
    {

        ArrayList<Friend> items;
        private Context context;

        @Override
        public Object getItem(int i)
        {
            return getFriend(i);
        }

        class ViewHolder
        {
            ImageView avatarImage;
            ProgressBar progressBar;
            TextView nameText;
            Button inviteButton;
        }

        FriendsAdapter(Context context, ArrayList<Friend> data)
        {
            this.context = context;
            this.items = data;
        }

        /**
         * Does not refresh the grid itself; callers must call notifyDataSetChanged, as
         * filterFriends does.
         */
        public void setItems(ArrayList<Friend> items)
        {
            this.items = items;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0, so rows are told apart only by position.
            return 0;
        }

        public Friend getFriend(int position)
        {
            return items.get(position);
        }

        @Override
        public View getView(int position,  View view, ViewGroup parent)
        {
            LayoutInflater inflater;
            ViewHolder holder;
            final int pos = position;
            FrameLayout.LayoutParams params;

            // A new row is inflated on every call and the passed view is not reused, so sizes and
            // fonts are applied afresh each time.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.invitefriend_listitem, null);
            holder.avatarImage = (ImageView) view.findViewById(R.id.ivUserProfile);
            holder.progressBar = (ProgressBar)view.findViewById(R.id.prgUserProfile);
            holder.nameText = (TextView) view.findViewById(R.id.tvUserName);
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            holder.nameText.setTypeface(boldTypeface);
            holder.inviteButton = (Button) view.findViewById(R.id.btnInvite);
            holder.inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            holder.inviteButton.setTypeface(boldTypeface);
            // The tag stores the position in items, the possibly filtered list, and the click
            // handler reads it back.
            holder.inviteButton.setTag(position);

            params = (FrameLayout.LayoutParams) holder.avatarImage.getLayoutParams();
            params.width = params.height = scaleWidth(100);

            params = (FrameLayout.LayoutParams) holder.progressBar.getLayoutParams();
            params.width = params.height = scaleWidth(50);

            View llDetail = view.findViewById(R.id.llUserDetail);
            LinearLayout.LayoutParams relativeParams= (LinearLayout.LayoutParams) llDetail.getLayoutParams();
            relativeParams.leftMargin = scaleWidth(20);

            Button btnInvite = (Button) view.findViewById(R.id.btnInvite);
            LinearLayout.LayoutParams paramsBtn = (LinearLayout.LayoutParams) btnInvite.getLayoutParams();
            paramsBtn .width = scaleWidth(140);
            paramsBtn .height = scaleHeight(50);
            paramsBtn.topMargin = scaleHeight(10);

            view.setTag(holder);
            String imageUrl = items.get(pos).getPictureUrl();
            // Relative picture paths are joined to settings.imageBaseUrl, so "a/1.png" becomes
            // imageBaseUrl + "a/1.png"; any URL containing "http" anywhere is left as is.
            if (!imageUrl.contains("http"))
            {
                imageUrl = settings.imageBaseUrl + imageUrl;
            }
            // The listener shows the spinner in its first callback and hides it in the other
            // three.
            d_2.a().a(imageUrl, holder.avatarImage, imageOptions, new com.g.a.b.f.a_2()
            {

                @Override
                public void a(String imageUri, View view)
                {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(String imageUri, View view, b_2 failReason)
                {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void a(String imageUri, View view, Bitmap loadedImage)
                {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void b(String imageUri, View view)
                {
                    holder.progressBar.setVisibility(View.GONE);
                }

            });

            holder.nameText.setText(items.get(position).getName());
            holder.inviteButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // Reads the position from the tag rather than the enclosing pos and looks
                        // it up in the current items; -1 is skipped.
                        int position = (Integer) v.getTag();
                        if (position != -1)
                        {
                            String username;
                            Logger.log("Username index=> " + position);
                            username = getFriend(position).getName();
                            Logger.log("Username => " + username);
                            sendInvite(getFriend(position).getId(), position);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            });
            return view;
        }

        // Puts the ids of all listed friends into a JSON array that is not sent anywhere.
        void collectFriendIds()
        {
            // count comes from items, so after a search only the matching friends are collected.
            int count = getCount();
            if (count > 0)
            {
                JSONObject msgFriendData = new JSONObject();
                JSONArray dataArray = new JSONArray();
                for (int i = 0; i < count; i++)
                {
                    dataArray.put(getFriend(i).getId());
                }
            }
        }
    }
	
	@Override
	public void onClick(View v)
	{
		// Close shows the interstitial loaded in onCreate before finishing.
		if (v == btnClose)
		{
			GamePreferences.showInterstitialAd();
			finish();
		}
		else if (v == btnInviteAll)
		{
			// friendsAdapter is null until a list has loaded.
			friendsAdapter.collectFriendIds();
		}
	}

	/**
	 * To filter friends by search text
	 * 
	 * @param inputText
	 */
	public void filterFriends(String inputText)
	{
		try
		{
			Logger.log("Search text => " + inputText + " " + friends.toString() + " " + inputText.length() + " " + friends.size());

			ArrayList<Friend> searchedFriends = new ArrayList<Friend>();
			
			
			// Case-insensitive substring match on names, so "an" matches both "Dan" and "ANNA";
			// empty text copies the whole list.
			if(inputText.length() > 0)
			{
				Logger.log("Search text 11=> " + inputText + " " + friends.toString() + " " + inputText.length() + " " + friends.size());
				for(int i = 0; i < friends.size(); i++)
				{
					Logger.log("out of If condition => "+ friends.get(i).getName()+ " "+ inputText);
					if(friends.get(i).getName().toLowerCase().contains(inputText.toLowerCase()))
					{
						Logger.log("If condition true on match found => "+ friends.get(i).getName()+ " "+ inputText);
						searchedFriends.add(friends.get(i));
					}
				}
			}
			else
			{
				searchedFriends.addAll(friends);
			}			

			if (searchedFriends.size() <= 0)
			{
				mTvNoDataFound.setText("Sorry, No friends found.");				
				mTvNoDataFound.setVisibility(View.VISIBLE);
			}
			else
			{
				mTvNoDataFound.setVisibility(View.INVISIBLE);
			}
			
			Logger.log("Search text => " + friends.toString());
			// The adapter now points at the new copy and friends itself is untouched; if no
			// adapter exists yet, this call throws and the catch below absorbs it.
			friendsAdapter.setItems(searchedFriends);
			friendsAdapter.notifyDataSetChanged();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public void removeFriend(String input)
	{
		// Removes only the first entry whose id equals input; an unknown id leaves friends
		// unchanged.
		for (int i = 0; i < friends.size(); i++)
		{
			if (friends.get(i).getId().contentEquals(input))
			{
				friends.remove(i);
				break;
			}
		}		
		// Rebinding over friends shows the full list, which matches the search already emptied in
		// sendInvite.
		friendsAdapter = new FriendsAdapter(GameInviteFacebookBuddies.this, friends);
		
		gridView.setAdapter(friendsAdapter);
	}
}
