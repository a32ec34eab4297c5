/*
 * Shows a buddies panel with three modes picked from a radio group: the player's friends, the
 * blocked users, and a user search. Each mode shows a loader and sends a request through
 * EventReporter. Replies come back as messages to the Handler that onResume registers with
 * SocketManager. The handler parses the JSON into a fresh entry list, wraps it in a new adapter
 * and binds it to the one shared grid. Row buttons send further events (unblock, add friend,
 * remove friend, get profile) and edit the adapter's list in place, or open the chat, game or
 * profile screens. All sizes are scaled from a 1280x720 design to the real screen.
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
import android.os.Handler.Callback;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import c.BlockedEntry;
import c.FriendEntry;
import c.SearchEntry;

import com.g.a.b.d_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.LoaderDialog;
import utility.Logger;
import utility.MessageType;
import utility.SocketManager;

/**
 * Acts as the click listener for the close and search buttons itself. Buttons inside grid rows get
 * their own anonymous listeners in the adapters.
 */
public class Buddies extends Activity implements OnClickListener {

	/**
	 * Shared game state. onResume stores this activity in its session, and the row code reads the
	 * image base URL and chip formatting from it.
	 */
	GameState settings = GameState.getInstance();
	TextView titleView;
	Typeface regularFont;
	Typeface boldFont;
	Button closeButton, searchButton;
	LoaderDialog loader;
	RadioGroup selectionGroup;
	RadioButton friendsRadio, blockedRadio, searchRadio;
	GridView gridView;
	FriendsAdapter friendsAdapter;
	BlockedBuddiesAdapter blockedAdapter;
	TextView noDataView;
	EditText searchEditText;
	/**
	 * Filled from the display metrics at the start of bindViews. scaleWidth and scaleHeight
	 * multiply by these, so any scaling done before bindViews would produce 0.
	 */
	int screenWidth, screenHeight;
	private int sdkVersion;
	private Integer[] avatarResIds = { R.drawable.avt1, R.drawable.avt2,
			R.drawable.avt10, R.drawable.avt3, R.drawable.avt8,
			R.drawable.avt4, R.drawable.avt9, R.drawable.avt5,
			R.drawable.avt1, R.drawable.avt2 };
	/**
	 * The handler replaces this field with a new list on each friends reply, and the new
	 * FriendsAdapter holds that same list object. A row deleted through the adapter's items
	 * therefore also disappears from this field.
	 */
	ArrayList<FriendEntry> friendList = new ArrayList<FriendEntry>();
	/**
	 * Replaced on each blocked reply and shared with the BlockedBuddiesAdapter built from it, so
	 * an unblock removal shows up here too.
	 */
	ArrayList<BlockedEntry> blockedList = new ArrayList<BlockedEntry>();
	/**
	 * Shared with the SearchResultAdapter built from it. removeSearchResult edits this field
	 * directly, and the adapter sees the change because it holds the same object.
	 */
	ArrayList<SearchEntry> searchList = new ArrayList<SearchEntry>();

	/**
	 * Rebuilt inside every adapter's getView and kept in this one field, which all three adapters
	 * share.
	 */
	com.g.a.b.c_2 imageOptions;
	/**
	 * Created in setupHandler during onCreate and handed to SocketManager in every onResume.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme style is applied before super.onCreate so that it takes effect for the window.
		// It applies only when the version is exactly O, KitKat or KitKat watch; other versions
		// keep the manifest theme.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			getTheme().applyStyle(R.style.Transparen11, true);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT
				|| Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
			getTheme().applyStyle(
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen,
					true);
		}
		super.onCreate(savedInstanceState);

		// The layout must be inflated before bindViews and layoutViews look up views by id.
		setContentView(R.layout.buddies);

		// Keeps the soft keyboard closed on entry, even though the search EditText is part of the
		// layout.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setFullScreen();

		loader = new LoaderDialog(Buddies.this);

		// Both fonts are loaded before bindViews, because bindViews applies boldFont to the title,
		// radios and search controls.
		regularFont = Typeface.createFromAsset(getAssets(),
				"fonts/Shaky Hand Some Comic.otf");
		boldFont = Typeface.createFromAsset(getAssets(),
				"fonts/Shaky Hand Some Comic_bold.otf");

		// The order matters. bindViews fills the screen size and the view fields, layoutViews
		// needs both of them, and setupHandler must create the handler before onResume registers
		// it.
		bindViews();
		layoutViews();
		setupHandler();

		// The first friends request is posted to the main thread 100 ms later rather than sent
		// inline, so it runs after onCreate has returned.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				loadFriends();

			}
		}, 100);
		GridView gridview = (GridView) findViewById(R.id.gridviewBuddies);
		gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
									int position, long id) {

			}
		});
		// Prepares the interstitial that onClick shows when the close button is pressed.
		GamePreferences.loadInterstitialAd(getApplicationContext());
	}

	/**
	 * From KitKat on, sets immersive sticky flags that hide the status and navigation bars. The
	 * SDK level is stored in sdkVersion.
	 */
	private void setFullScreen() {
		sdkVersion = android.os.Build.VERSION.SDK_INT;

		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

			final View decorView = getWindow().getDecorView();

			decorView
					.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
						@Override
						public void onSystemUiVisibilityChange(int visibility) {
							// A cleared fullscreen bit means the system bars have become visible,
							// for example after a swipe. The same flag set is then applied again
							// to hide them.
							if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
								decorView.setSystemUiVisibility(
										View.SYSTEM_UI_FLAG_LAYOUT_STABLE
												| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
												| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
												| View.SYSTEM_UI_FLAG_FULLSCREEN
												| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
												| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
							}
						}
					});
		}
	}

	/**
	 * A single Callback reacts to msg.what. The first if/else pair only shows or hides the loader.
	 * The second chain treats msg.obj's text as a JSON reply for the friends, blocked, search or
	 * profile cases. Any other id falls through with no effect.
	 */
	private void setupHandler() {
		handler = new Handler(new Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				// message ids delivered by the socket layer
				if (msg.what == 103) {
					showLoader(getResources().getString(R.string.loader_message));
				} else if (msg.what == 104) {
					hideLoader();
				}

				// Friends reply: the array sits under DATA then FRIENDS. A missing key in any
				// entry throws JSONException, which leaves the grid bound to the previous adapter
				// and its list.
				if (msg.what == 184) {
					// The loader is hidden before parsing, so it closes even when the reply cannot
					// be parsed.
					hideLoader();

					try {

						// A new list is started before parsing, so a failed parse never leaves stale
						// rows mixed with new ones nor changes the list the grid shows.
						friendList = new ArrayList<FriendEntry>();
						JSONObject json = new JSONObject(msg.obj.toString());

						json = json.getJSONObject(JsonKeys.DATA);
						JSONArray jsonArray = json.getJSONArray(JsonKeys.FRIENDS);

						for (int i = 0; i < jsonArray.length(); i++) {

							FriendEntry friendObject = new FriendEntry();
							JSONObject object = jsonArray.getJSONObject(i);

							friendObject.setId(object.getLong(JsonKeys.ID));
							friendObject.setUserId(object.getString(JsonKeys.USER_ID));
							friendObject.setSourceId(object.getString(JsonKeys.SOURCE_ID));
							friendObject
									.setProfilePic(object.getString(JsonKeys.PROFILE_PIC));
							friendObject.setTableId(object.getString(JsonKeys.TABLE_ID));
							friendObject.setUserName(object.getString(JsonKeys.USER_NAME));

							// Chips and level sit in nested objects. For example, an entry whose
							// COUNTERS object holds CHIPS 500 and whose STATS object holds LEVEL 7
							// yields chips 500 and level 7.
							friendObject
									.setChips(object.getJSONObject(JsonKeys.COUNTERS)
											.getInt(JsonKeys.CHIPS));
							friendObject
									.setLevel(object.getJSONObject(JsonKeys.STATS)
											.getInt(JsonKeys.LEVEL));

							friendList.add(friendObject);
						}
						// The no-data label is shown for an empty array and hidden otherwise.
						// INVISIBLE keeps its space in the layout.
						if (friendList.size() <= 0) {
							noDataView.setText("No data found!");
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.INVISIBLE);
						}
						// A new adapter is built for every reply rather than refreshing the old
						// one. The friendsAdapter field must point at it, because the delete
						// buttons call notifyDataSetChanged through that field.
						friendsAdapter = new FriendsAdapter(friendList);
						gridView.setAdapter(friendsAdapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (msg.what == 121) {
					hideLoader();

					try {
						blockedList = new ArrayList<BlockedEntry>();
						JSONObject json = new JSONObject(msg.obj.toString());

						JSONArray jsonArray = json.getJSONArray(JsonKeys.DATA);

						for (int i = 0; i < jsonArray.length(); i++) {

							BlockedEntry friendObject = new BlockedEntry();
							JSONObject object = jsonArray.getJSONObject(i);

							friendObject.setId(object.getLong(JsonKeys.ID));
							friendObject.setUserId(object.getString(JsonKeys.USER_ID));
							friendObject
									.setProfilePic(object.getString(JsonKeys.PROFILE_PIC));
							friendObject.setUserName(object.getString(JsonKeys.USER_NAME));

							friendObject
									.setChips(object.getJSONObject(JsonKeys.COUNTERS)
											.getInt(JsonKeys.CHIPS));

							blockedList.add(friendObject);
						}
						if (blockedList.size() <= 0) {
							noDataView.setText("No data found!");
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.INVISIBLE);
						}
						// The blockedAdapter field must be set here, because the unblock button in
						// each row notifies through this field.
						blockedAdapter = new BlockedBuddiesAdapter(blockedList);
						gridView.setAdapter(blockedAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (msg.what == 186) {
					hideLoader();
					// The search box is hidden and the grid shown before parsing. The catch below
					// restores the box if parsing fails.
					searchButton.setVisibility(View.GONE);
					searchEditText.setVisibility(View.GONE);
					gridView.setVisibility(View.VISIBLE);
					try {
						// A new list, as for friends and blocked: a failed parse leaves the list an
						// earlier search adapter holds untouched.
						searchList = new ArrayList<SearchEntry>();
						JSONObject json = new JSONObject(msg.obj.toString());

						JSONArray jsonArray = json.getJSONArray(JsonKeys.DATA);

						for (int i = 0; i < jsonArray.length(); i++) {

							SearchEntry searchObject = new SearchEntry();
							JSONObject object = jsonArray.getJSONObject(i);

							searchObject.setUserId(object.getString(JsonKeys.USER_ID));
							searchObject.setProfilePic(object.getString(JsonKeys.PROFILE_PIC));
							searchObject.setUserName(object.getString(JsonKeys.USER_NAME));
							// IS_FRIEND is read as a string, and only the exact text "1" sets the
							// friend flag. "0", "true" or any other value leaves the entry as not
							// a friend.
							searchObject.setFriend(object.getString(JsonKeys.IS_FRIEND).contentEquals("1"));
							

							searchList.add(searchObject);
						}
						if (searchList.size() <= 0) {
							noDataView.setText("No data found!");
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.INVISIBLE);
						}
						// The search adapter is kept only in a local variable. Its rows reach the
						// data through their own items list, which is the same object as
						// searchList.
						SearchResultAdapter adapter = new SearchResultAdapter(
								searchList);
						gridView.setAdapter(adapter);

					} catch (JSONException e) {
						e.printStackTrace();
						// The search box comes back in place of a grid that would show another list.
						showSearch();
					}
				} else if (msg.what == 124) {
					hideLoader();
					Intent i = new Intent(Buddies.this, UserProfile.class);
					i.putExtra(JsonKeys.PROFILE_DATA, msg.obj.toString());
					i.putExtra("isGamePlayOpen", false);
					startActivity(i);
					overridePendingTransition(R.anim.outfromleft, 0);
				}
				// Returning false lets the Handler's own handleMessage run too, which is empty for
				// a plain Handler.
				return false;
			}
		});
	}

	/**
	 * The handler and the session's activity and context are set again on every resume. Replies
	 * then reach this screen after the user returns from another activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SocketManager.setMessageHandler(handler);
		settings.session.activity = Buddies.this;
		settings.session.context = Buddies.this;
	}

	/**
	 * Switches to the grid, hides the search controls, shows the loader and sends GET_FRIENDS with
	 * an empty JSON body. The reply is parsed in setupHandler's callback.
	 */
	private void loadFriends() {
		gridView.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		searchEditText.setVisibility(View.GONE);
		showLoader(getResources().getString(R.string.loader_message));
		JSONObject json = new JSONObject();

		EventReporter.sendEvent(json,MessageType.GET_FRIENDS);
	}

	/**
	 * Any exception from dismiss is printed and swallowed, so a handler branch that calls this
	 * keeps running. Unlike showLoader, it runs on the caller's thread.
	 */
	public void hideLoader() {
		try {
			loader.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the show call to the UI thread, so it can be called from any thread; on the main
	 * thread it runs at once. The "" + message concatenation turns a null message into the text
	 * "null".
	 */
	private void showLoader(final String message) {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					loader.show("" + message);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Binds blocked users to rows. Each row's button unblocks that user and drops the row locally
	 * right after sending the event, without waiting for a reply.
	 */
	public class BlockedBuddiesAdapter extends BaseAdapter {
		ArrayList<BlockedEntry> items = new ArrayList<BlockedEntry>();

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		/**
		 * Keeps the caller's list itself, not a copy, and logs its contents.
		 */
		BlockedBuddiesAdapter(ArrayList<BlockedEntry> items1) {
			this.items = items1;
			Logger.log("Game buddies data BLOCK USER ::: " + items1.toString());
		}

		class BlockedViewHolder {
			TextView userNameText;
			ImageView profileImage;
			Button actionButton;
			TextView chipsText;
			ImageView coinIcon;
			ProgressBar progressBar;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public BlockedEntry getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * A fresh row is inflated on every call and convertView is not reused, so every view is
		 * built and scaled again each time. The holder is stored as the row's tag.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			BlockedViewHolder holder = new BlockedViewHolder();

			convertView = li.inflate(R.layout.buddiesblockitem, null);
			convertView.setBackgroundResource(R.drawable.leader_info_bg);

			holder.profileImage = (ImageView) convertView.findViewById(R.id.ivUserProfile);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.prgProfilePicture);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.userNameText.setTypeface(boldFont);
			holder.chipsText = (TextView) convertView.findViewById(R.id.tvchips);
			holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.chipsText.setTypeface(boldFont);
			holder.chipsText.setTag(position);
			holder.actionButton = (Button) convertView.findViewById(R.id.btnjoin);
			holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
			holder.actionButton.setTypeface(boldFont);
			// The button is tagged with the row position, and its click listener reads that
			// position back instead of capturing it.
			holder.actionButton.setTag(position);
			holder.coinIcon = (ImageView) convertView.findViewById(R.id.cointitle);

			android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) holder.profileImage
					.getLayoutParams();
			// The avatar is square, scaled from width. For example, on a 1920-pixel-wide screen
			// 120 becomes 1920*120/1280 = 180 px.
			layoutParams.width = layoutParams.height = scaleWidth(120);

			layoutParams = (android.widget.FrameLayout.LayoutParams) holder.progressBar
					.getLayoutParams();
			layoutParams.width = layoutParams.height = scaleWidth(30);

			android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvUserName).getLayoutParams();

			layoutParams1.leftMargin = scaleWidth(8);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvchips).getLayoutParams();
			layoutParams1.width = scaleWidth(140);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.cointitle).getLayoutParams();
			layoutParams1.width = scaleWidth(30);
			layoutParams1.height = scaleHeight(30);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.btnjoin).getLayoutParams();
			// The button width scales with screen height, not width. For example, on a
			// 1080-pixel-high screen 105 becomes 1080*105/720 = 157 px.
			layoutParams1.width = scaleHeight(105);
			layoutParams1.height = scaleHeight(50);

			convertView.setTag(holder);

			holder.userNameText.setText(getItemAt(position).getUserName());
			holder.chipsText.setText(settings.formatChips(getItemAt(position).getChips()));
			imageOptions = new com.g.a.b.c_2.a_2()
					.a(true).a();
			// If the put throws, neither the send nor the removal happens and the row stays.
			// Otherwise the row is removed from the shared list and the grid is refreshed through
			// the blockedAdapter field. The refresh rebinds the rows, which tags their buttons
			// with the new positions.
			holder.actionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int pos = (int) v.getTag();

					JSONObject json = new JSONObject();
					try {
						json.put(JsonKeys.TARGET_USER_ID, getItemAt(pos).getUserId());

						EventReporter.sendEvent(json,MessageType.UNBLOCK_USER);
						items.remove(pos);
						blockedAdapter.notifyDataSetChanged();
						if (items.size() <= 0) {
							noDataView.setText("No data found!");
							noDataView.setVisibility(View.VISIBLE);
						} else {
							noDataView.setVisibility(View.INVISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			String path = getItemAt(position).getProfilePic();

			if (!path.contains("http"))
				path = settings.imageBaseUrl + path;

			// Each callback only changes the row's progress bar. The first one shows it, and the
			// other three hide it.
			d_2.a().a(path, holder.profileImage,
					imageOptions, new com.g.a.b.f.a_2() {

						@Override
						public void a(String s, View view) {
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void a(String s, View view,
								com.g.a.b.a.b_2 decodingerror) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void a(String s, View view, Bitmap bitmap) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void b(String s, View view) {
							holder.progressBar.setVisibility(View.GONE);
						}
					});

			return convertView;
		}

	}

	/**
	 * Binds search results using the blocked-row layout. The chips text and coin are hidden, and
	 * the button is relabelled "Add As Friend". Rows for users who are already friends lose the
	 * button.
	 */
	public class SearchResultAdapter extends BaseAdapter {
		ArrayList<SearchEntry> items = new ArrayList<SearchEntry>();

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		SearchResultAdapter(ArrayList<SearchEntry> items1) {
			this.items = items1;
			Logger.log("Game buddies data BLOCK USER ::: " + items1.toString());
		}

		class SearchViewHolder {
			TextView userNameText;
			ImageView profileImage;
			Button actionButton;
			TextView chipsText;
			ImageView coinIcon;
			ProgressBar progressBar;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public SearchEntry getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			SearchViewHolder holder = new SearchViewHolder();

			convertView = li.inflate(R.layout.buddiesblockitem, null);
			convertView.setBackgroundResource(R.drawable.leader_info_bg);

			holder.profileImage = (ImageView) convertView.findViewById(R.id.ivUserProfile);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.prgProfilePicture);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.userNameText.setTypeface(boldFont);
			holder.chipsText = (TextView) convertView.findViewById(R.id.tvchips);
			holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.chipsText.setTypeface(boldFont);
			holder.chipsText.setTag(position);
			// INVISIBLE rather than GONE, so the row keeps the same spacing as a blocked row.
			holder.chipsText.setVisibility(View.INVISIBLE);

			holder.coinIcon = (ImageView) convertView.findViewById(R.id.cointitle);
			holder.coinIcon.setVisibility(View.INVISIBLE);

			holder.actionButton = (Button) convertView.findViewById(R.id.btnjoin);
			holder.actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
			holder.actionButton.setTypeface(boldFont);
			holder.actionButton.setTag(position);
			holder.actionButton.setBackgroundResource(R.drawable.btn_normal);
			holder.actionButton.setText("Add As Friend");

			android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) holder.profileImage
					.getLayoutParams();
			layoutParams.width = layoutParams.height = scaleWidth(120);

			layoutParams = (android.widget.FrameLayout.LayoutParams) holder.progressBar
					.getLayoutParams();
			layoutParams.width = layoutParams.height = scaleWidth(30);

			android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvUserName).getLayoutParams();

			layoutParams1.leftMargin = scaleWidth(8);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvchips).getLayoutParams();
			layoutParams1.width = scaleWidth(140);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.cointitle).getLayoutParams();
			layoutParams1.width = scaleWidth(30);
			layoutParams1.height = scaleHeight(30);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.btnjoin).getLayoutParams();
			// Only the height is set for this button. Its width stays as the layout gives it,
			// unlike the blocked row, which fixes it.
			layoutParams1.height = scaleHeight(50);

			convertView.setTag(holder);

			holder.userNameText.setText(getItemAt(position).getUserName());
			// For an existing friend, the add button is both hidden and disabled.
			if(getItemAt(position).isFriend()){
				holder.actionButton.setVisibility(View.GONE);
				holder.actionButton.setEnabled(false);
			}
			
			imageOptions = new com.g.a.b.c_2.a_2()
					.a(true).a();
			// This listener uses the captured position, not the view tag. A put failure is caught
			// before the send, so the event still goes out.
			holder.actionButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					 JSONObject json = new JSONObject();
					 try {
			             json.put(JsonKeys.TARGET_USER_ID,getItemAt(position).getUserId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					 EventReporter.sendEvent(json,MessageType.ADD_FRIEND);
					 // The result is removed by user id, not by position, and then this adapter is
					 // refreshed. Its items list is searchList, so the removed row disappears from
					 // the grid.
					 removeSearchResult(getItemAt(position).getUserId());
					 notifyDataSetChanged();
				}

			});

			String path = getItemAt(position).getProfilePic();

			if (!path.contains("http"))
				path = settings.imageBaseUrl + path;

			d_2.a().a(path, holder.profileImage,
					imageOptions, new com.g.a.b.f.a_2() {

						@Override
						public void a(String s, View view) {
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void a(String s, View view,
								com.g.a.b.a.b_2 decodingerror) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void a(String s, View view, Bitmap bitmap) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void b(String s, View view) {
							holder.progressBar.setVisibility(View.GONE);
						}
					});

			return convertView;
		}

	}

	/**
	 * Removes the first search entry whose user id matches. When the list becomes empty the search
	 * box comes back in place of the grid.
	 */
	public void removeSearchResult(String userId){
		// Only the first entry with a matching id is removed, so a duplicate id would leave a
		// second row. If no entry matches, the list is unchanged but the empty check still runs.
		for(int i=0;i<searchList.size();i++){
			if(searchList.get(i).getUserId().contentEquals(userId)){
				searchList.remove(i);
				break;
			}
		}
		if(searchList.size()==0){
			// Unlike showSearch, this does not touch the no-data label.
			gridView.setVisibility(View.GONE);
			searchButton.setVisibility(View.VISIBLE);
			searchEditText.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Binds friends to rows with join, chat and delete buttons. Tapping the avatar requests that
	 * friend's profile.
	 */
	public class FriendsAdapter extends BaseAdapter {
		ArrayList<FriendEntry> items = new ArrayList<FriendEntry>();

		@Override
		public Object getItem(int position) {
			return getItemAt(position);
		}

		public FriendsAdapter(ArrayList<FriendEntry> items1) {
			this.items = items1;
			Logger.log("Game buddies data ::: " + items1.toString());
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public FriendEntry getItemAt(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			FriendViewHolder holder = new FriendViewHolder();

			// Uses its own row layout, which has three buttons, not the layout shared by the
			// blocked and search adapters.
			convertView = li.inflate(R.layout.buddiesitem, null);
			convertView.setBackgroundResource(R.drawable.leader_info_bg);

			holder.profileImage = (ImageView) convertView.findViewById(R.id.ivUserProfile);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.prgProfilePicture);
			holder.userNameText = (TextView) convertView.findViewById(R.id.tvUserName);
			holder.userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.userNameText.setTypeface(boldFont);
			holder.chipsText = (TextView) convertView.findViewById(R.id.tvchips);
			holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
			holder.chipsText.setTypeface(boldFont);
			holder.chipsText.setTag(position);
			holder.joinButton = (Button) convertView.findViewById(R.id.btnjoin);
			holder.joinButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
			holder.joinButton.setTypeface(boldFont);
			holder.joinButton.setTag(position);
			holder.coinIcon = (ImageView) convertView.findViewById(R.id.cointitle);

			holder.chatButton = (Button) convertView.findViewById(R.id.btnchat);
			holder.chatButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(22));
			holder.chatButton.setTypeface(boldFont);
			holder.chatButton.setTag(position);

			holder.deleteButton = (Button) convertView.findViewById(R.id.btndelete);
			holder.deleteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(20));
			holder.deleteButton.setTypeface(boldFont);
			holder.deleteButton.setTag(position);

			android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) holder.profileImage
					.getLayoutParams();
			layoutParams.width = layoutParams.height = scaleWidth(120);

			layoutParams = (android.widget.FrameLayout.LayoutParams) holder.progressBar
					.getLayoutParams();
			layoutParams.width = layoutParams.height = scaleWidth(30);

			android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.llfirst).getLayoutParams();

			// Indents the llfirst container as well as the name text, by 8 design units each.
			layoutParams1.leftMargin = scaleWidth(8);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvUserName).getLayoutParams();

			layoutParams1.leftMargin = scaleWidth(8);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.tvchips).getLayoutParams();
			layoutParams1.width = scaleWidth(140);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.cointitle).getLayoutParams();
			layoutParams1.width = scaleWidth(30);
			layoutParams1.height = scaleHeight(30);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.btnjoin).getLayoutParams();
			// All three friend buttons are 65x42 design units scaled by screen height. For
			// example, on a 1080-pixel-high screen they become 97x63 px.
			layoutParams1.width = scaleHeight(65);
			layoutParams1.height = scaleHeight(42);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.btnchat).getLayoutParams();
			layoutParams1.width = scaleHeight(65);

			layoutParams1.height = scaleHeight(42);

			layoutParams1 = (android.widget.LinearLayout.LayoutParams) convertView
					.findViewById(R.id.btndelete).getLayoutParams();
			layoutParams1.width = scaleHeight(65);

			layoutParams1.height = scaleHeight(42);

			convertView.setTag(holder);

			// The delete button shows only when the source id is an empty string. Any non-empty
			// source id hides it.
			if (getItemAt(position).getSourceId().length() > 0)
				holder.deleteButton.setVisibility(View.GONE);
			else
				holder.deleteButton.setVisibility(View.VISIBLE);

			holder.userNameText.setText(getItemAt(position).getUserName());

			// The join button shows only when the friend has a non-empty table id. INVISIBLE keeps
			// its space, so the chat and delete buttons don't shift.
			if (getItemAt(position).getTableId().equals(""))
				holder.joinButton.setVisibility(View.INVISIBLE);
			else
				holder.joinButton.setVisibility(View.VISIBLE);
			holder.chipsText.setText(settings.formatChips(getItemAt(position).getChips()));

			imageOptions = new com.g.a.b.c_2.a_2()
					.a(true).a();

			String path = getItemAt(position).getProfilePic();

			if (!path.contains("http"))
				path = settings.imageBaseUrl + path;

			// Tapping the avatar shows the loader and sends GET_PROFILE with this friend's user
			// id. The loader stays up until a reply reaches the handler.
			holder.profileImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					JSONObject message = new JSONObject();
					try {
						message.put(JsonKeys.PROFILE_USER_ID,items.get(position).getUserId());

						showLoader(getResources().getString(
								R.string.loader_message));
						EventReporter.sendEvent(message,MessageType.GET_PROFILE);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			// Opens a one-to-one chat (group flag false) with this friend and finishes this
			// screen. Returning from the chat does not come back here.
			holder.chatButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent i = new Intent(Buddies.this, ChatActivity.class);
					i.putExtra(JsonKeys.IS_GROUP_CHAT, false);
					i.putExtra(JsonKeys.USER_ID, items.get(position).getUserId());

					startActivity(i);
					finish();
					overridePendingTransition(android.R.anim.slide_in_left, 0);

				}
			});

			// The position comes from the tag. The put is the only step inside the try, so the
			// send, the removal and the refresh through the friendsAdapter field happen even if
			// the put fails.
			holder.deleteButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					JSONObject json = new JSONObject();
					int pos = (int) v.getTag();
					try {
						json.put(JsonKeys.TARGET_USER_ID,getItemAt(pos).getUserId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					EventReporter.sendEvent(json,MessageType.REMOVE_FRIEND);
					items.remove(pos);
					friendsAdapter.notifyDataSetChanged();
					if (items.size() <= 0) {
						noDataView.setText("No data found!");
						noDataView.setVisibility(View.VISIBLE);
					} else {
						noDataView.setVisibility(View.INVISIBLE);
					}
				}
			});

			// Builds a join request with JOIN_MODE 1 and the friend's table id, then passes it as
			// DATA to PlayingActivity in play-with-friend mode. The loader is shown first, and
			// onDestroy releases it after finish.
			holder.joinButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoader(getResources().getString(R.string.loader_message));
					int pos = (int) v.getTag();

					JSONObject json = new JSONObject();
					try {
						json.put(JsonKeys.JOIN_MODE, 1);
						json.put(JsonKeys.TABLE_ID, items.get(pos).getTableId());

					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent i = new Intent(Buddies.this, PlayingActivity.class);
					i.putExtra(JsonKeys.DATA, json.toString());
					i.putExtra(MessageType.PLAY_MODE, MessageType.PLAY_WITH_FRIEND);
					startActivity(i);
					overridePendingTransition(android.R.anim.slide_in_left, 0);
					finish();
				}
			});
			d_2.a().a(path, holder.profileImage,
					imageOptions, new com.g.a.b.f.a_2() {

						@Override
						public void a(String s, View view) {
							holder.progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void a(String s, View view,
								com.g.a.b.a.b_2 decodingerror) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void a(String s, View view, Bitmap bitmap) {
							holder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void b(String s, View view) {
							holder.progressBar.setVisibility(View.GONE);
						}
					});
			return convertView;
		}

		/**
		 * Holds the row's views. It is stored as the row tag but not read back, since every
		 * getView inflates a new row.
		 */
		public class FriendViewHolder {
			TextView userNameText;
			ImageView profileImage;
			Button joinButton;
			Button chatButton;
			TextView chipsText;
			Button deleteButton;
			ImageView coinIcon;
			ProgressBar progressBar;

		}
	}

	/**
	 * Applies the immersive flags again whenever the window regains focus, for example when a
	 * dialog closes. This runs on every SDK level, not only from KitKat on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	/**
	 * Every size here is a 1280x720 design value. For example, on a 1920x1080 screen the 1110x670
	 * outer container becomes 1665x1005 px.
	 */
	private void layoutViews() {

		android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.frmContainer).getLayoutParams();

		layoutParams.width = scaleWidth(1110);
		layoutParams.height = scaleHeight(670);
		layoutParams.gravity = Gravity.CENTER;

		layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.btnClose).getLayoutParams();

		layoutParams.width = scaleWidth(80);
		layoutParams.height = scaleHeight(80);
		layoutParams.gravity = Gravity.RIGHT;
		layoutParams.setMargins(0, scaleHeight(32), scaleWidth(30), 0);

		layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.tvTitle).getLayoutParams();

		layoutParams.width = scaleWidth(320);
		layoutParams.height = scaleHeight(70);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		layoutParams.setMargins(0, scaleHeight(40), 0, 0);

		layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.frmDataContainer).getLayoutParams();

		layoutParams.width = scaleWidth(1036);
		layoutParams.height = scaleHeight(480);

		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(0, scaleHeight(60), 0, 0);

		layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.llSearch).getLayoutParams();
		layoutParams.topMargin = scaleHeight(240);

		android.widget.LinearLayout.LayoutParams layoutParams1 = (android.widget.LinearLayout.LayoutParams) findViewById(
				R.id.gridviewBuddies).getLayoutParams();
		layoutParams1 = (android.widget.LinearLayout.LayoutParams) findViewById(
				R.id.frmrb).getLayoutParams();
		layoutParams1.width = scaleWidth(1036);
		layoutParams1.height = scaleHeight(60);
		
		// The search box is sized from GameState's screenWidth, not from this activity's field. It
		// takes 500/1280 of the width and keeps a 500:60 ratio. For example, 1280 gives 500x60 and
		// 1920 gives 750x90.
		int width= settings.screenWidth*500/1280;
		int height = width *60/500;
		
		layoutParams1 =(android.widget.LinearLayout.LayoutParams) findViewById(R.id.etSearchBuddies).getLayoutParams();
		layoutParams1.width = width;
		layoutParams1.height = height;
		
		// The search button takes 268/1280 of the width and keeps a 268:60 ratio. Its left margin
		// is 10/268 of its width. For example, 1920 gives a 402x90 button with a 15 px margin.
		width= settings.screenWidth*268/1280;
		height= width*60/268;
		
		
		layoutParams1 =(android.widget.LinearLayout.LayoutParams) findViewById(R.id.btnSearch).getLayoutParams();
		layoutParams1.width = width;
		layoutParams1.height = height;
		
		layoutParams1.leftMargin = width*10/268;
		layoutParams1 = (android.widget.LinearLayout.LayoutParams) findViewById(
				R.id.frmrb).getLayoutParams();
		layoutParams1.width = scaleWidth(1036);
		layoutParams1.height = scaleHeight(60);
		
		layoutParams = (android.widget.FrameLayout.LayoutParams) findViewById(
				R.id.rdgFriendSelection).getLayoutParams();

		layoutParams.height = scaleHeight(60);
	}

	private void bindViews() {

		// The display metrics are read first, because every scaleWidth and scaleHeight call after
		// this depends on screenWidth and screenHeight.
		DisplayMetrics displaymetrics = new DisplayMetrics();

		((WindowManager) getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
				displaymetrics);

		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		noDataView = (TextView) findViewById(R.id.tvNoDataFound);
		noDataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		noDataView.setTypeface(boldFont);

		gridView = (GridView) findViewById(R.id.gridviewBuddies);
		// Grid columns and spacing scale with screen height. For example, at 720 px high a column
		// is 300 px wide.
		gridView.setColumnWidth(scaleHeight(300));
		gridView.setHorizontalSpacing(scaleHeight(10));
		gridView.setVerticalSpacing(scaleHeight(10));

		closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tvTitle);
		titleView.setText("BUDDIES");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
		titleView.setTypeface(boldFont);

		searchEditText = (EditText) findViewById(R.id.etSearchBuddies);

		searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		searchEditText.setPadding(scaleWidth(20), 0, 0, 0);

		searchEditText.setTypeface(boldFont);

		searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);
		searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		searchButton.setTypeface(boldFont);

		friendsRadio = (RadioButton) findViewById(R.id.rbFriendsBuddies);
		friendsRadio.setText("FRIENDS");
		friendsRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		friendsRadio.setTypeface(boldFont);
		blockedRadio = (RadioButton) findViewById(R.id.rbBlockedBuddies);
		blockedRadio.setText("BLOCKED");
		blockedRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		blockedRadio.setTypeface(boldFont);
		// The search radio gets no text here, so it keeps the label from the layout.
		searchRadio = (RadioButton) findViewById(R.id.rbSearchBuddies);
		searchRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
		searchRadio.setTypeface(boldFont);
		selectionGroup = (RadioGroup) findViewById(R.id.rdgFriendSelection);
		// Each checked radio starts its mode. Friends and blocked send a request; search only
		// shows the search controls and sends nothing.
		selectionGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.rbFriendsBuddies) {
							loadFriends();
						}
						if (checkedId == R.id.rbBlockedBuddies) {
							loadBlocked();
						}
						if (checkedId == R.id.rbSearchBuddies) {
							showSearch();
						}
					}
				});

	}

	/**
	 * Same steps as loadFriends but sends GET_BLOCKED. Its reply fills blockedList in the handler.
	 */
	private void loadBlocked() {
		gridView.setVisibility(View.VISIBLE);
		searchButton.setVisibility(View.GONE);
		searchEditText.setVisibility(View.GONE);
		showLoader(getResources().getString(R.string.loader_message));

		JSONObject json = new JSONObject();
		EventReporter.sendEvent(json,MessageType.GET_BLOCKED);

	}

	/**
	 * Hides the grid and the no-data label and shows the search controls. No request is sent until
	 * the search button is pressed.
	 */
	private void showSearch() {
		gridView.setVisibility(View.GONE);
		noDataView.setVisibility(View.INVISIBLE);
		searchButton.setVisibility(View.VISIBLE);
		searchEditText.setVisibility(View.VISIBLE);

	}

	/**
	 * Integer math that multiplies before dividing. For example, 1920*32/1280 = 48, while
	 * 1366*32/1280 = 34.15 truncates to 34.
	 */
	private int scaleWidth(int width) {
		return (screenWidth * width) / 1280;
	}

	/**
	 * The same as scaleWidth but against a 720-pixel design height. For example, 1080*50/720 = 75.
	 */
	private int scaleHeight(int height) {
		return (screenHeight * height) / 720;
	}

	@Override
	public void onClick(View v) {

		// Closing shows the interstitial prepared in onCreate, then finishes.
		if (v == closeButton) {
			GamePreferences.showInterstitialAd();
			finish();
		}else if (v == searchButton) {
			// The query is upper-cased before it is sent, so "ab12" is sent as "AB12". Only an
			// empty field is refused; a field of spaces has a non-zero length and is sent as is.
			String valueString = searchEditText.getText().toString()
					.toUpperCase();
			if (valueString.length() != 0) {
				showLoader(getResources().getString(R.string.loader_message));
				JSONObject json = new JSONObject();

				try {
					json.put(JsonKeys.SEARCH_TEXT, valueString);
				} catch (JSONException e) {

					e.printStackTrace();
				}
				EventReporter.sendEvent(json,MessageType.SEARCH_USER);
			} else {
				Toast.makeText(Buddies.this, "Enter Correct ID",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The loader is released and the field cleared. Any exception during release is printed
		// and swallowed.
		super.onDestroy();
		try {
			if (loader != null) {
				loader.release();
				loader = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
