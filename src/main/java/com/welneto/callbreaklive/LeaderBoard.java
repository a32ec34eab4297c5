/*
 * Shows a ranking screen. On creation it scales the dialog from a 1280×720 design, builds a
 * message handler and requests today's all-player ranking through EventReporter; onResume
 * registers that handler with SocketManager. Replies arrive as messages: a ranking reply is parsed
 * into RankEntry rows and handed to a new LeaderBoardAdapter on the grid, loader messages show or
 * hide the LoaderDialog, and other messages are forwarded to PlayingActivity's handler. Changing
 * either radio group sends a new request, and tapping a row asks for that user's profile, whose
 * reply opens UserProfile.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import model.RankEntry;

import com.g.a.b.a.b_2;
import com.g.a.b.c_2;
import com.g.a.b.d_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.EventReporter;
import utility.GamePreferences;
import utility.GameState;
import utility.LoaderDialog;
import utility.JsonKeys;
import utility.MessageType;
import utility.SocketManager;

public class LeaderBoard extends Activity implements View.OnClickListener {
    /**
     * Shared GameState. onResume points its session at this activity, and getView reads
     * imageBaseUrl from it.
     */
    GameState settings = GameState.getInstance();
    String[] networkNames = {"Google", "Github", "Instagram", "Facebook", "Flickr", "Pinterest", "Quora", "Twitter", "Vimeo", "Blogger"};
    String[] networkLevels = {"1", "2", "2", "2", "2", "2", "2", "2", "2", "2"};
    private Integer[] avatarIds = {R.drawable.avt1, R.drawable.avt2, R.drawable.avt10, R.drawable.avt3, R.drawable.avt8, R.drawable.avt4, R.drawable.avt9, R.drawable.avt5, R.drawable.avt1, R.drawable.avt2};
    Button btnClose;
    TextView tvNoDataFound;
    TextView tvTitle;
    GridView gvLeaderBoard;
    /**
     * Rows of the latest ranking reply. The handler swaps in a new list for each reply instead of
     * adding to this one.
     */
    ArrayList<RankEntry> leaderBoardDataList = new ArrayList<>();
    Handler handler;
    RadioButton rbRanking;
    RadioButton rbRankingFriends;
    RadioButton rbAlltime;
    RadioButton rbWeekly;
    RadioButton rbToday;
    Typeface tfRegular;
    Typeface boldface;
    RadioGroup rdgFriendSelection;
    RadioGroup rdgBtntime;
    /**
     * Set in initViews from the display metrics. Until then scaleWidth and scaleHeight return 0
     * for every size.
     */
    int screenHeight;
    int screenWidth;
    LoaderDialog loader;
    /**
     * Rebuilt on every getView call and passed with each row's picture request.
     */
    c_2 options;
    private int sdkInt;

    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied only on API 26 exactly and on the two KitKat levels; other versions
        // keep the manifest theme. It is applied before super.onCreate and setContentView so the
        // window is built with it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        applyFullscreen();
        this.loader = new LoaderDialog(this);
        // Both fonts are loaded before initViews, which sets boldface on the title, texts and
        // radio buttons; loading them later would leave those views with a null typeface.
        this.tfRegular = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
        this.boldface = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");
        // initViews must run before bindLayout because it stores the screen size that every scale
        // helper reads.
        initViews();
        bindLayout();
        setupHandler();
        // The first request is today's all-player ranking; its reply comes back as message 144 on
        // the handler.
        fetchRanking(JsonKeys.FILTER_ALL_PLAYERS, JsonKeys.PERIOD_TODAY);
        GamePreferences.loadInterstitialAd(getApplicationContext());
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        // Re-registered on every resume, so if another screen replaced the handler while this one
        // was hidden, replies come back here again.
        SocketManager.setMessageHandler(this.handler);
        this.settings.session.activity = this;
        this.settings.session.context = this;
    }

    /**
     * Shows the loader, builds the request with the filter under "Filter" and the period under
     * "sf", and sends it as a LEADERBOARD event 100 ms later. The delay uses a Handler bound to
     * the calling thread's looper, so this must be called from a looper thread, as the UI
     * callbacks here are. A JSONException from put is only printed, and the event is still sent
     * with whatever keys were set.
     */
    public void fetchRanking(final String filter, final String period) {
        showLoader(getResources().getString(R.string.loader_message));
        final JSONObject jsonToSend = new JSONObject();
        try {
            jsonToSend.put("Filter", filter);
            jsonToSend.put("sf", period);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventReporter.sendEvent(jsonToSend, MessageType.LEADERBOARD);
            }
        }, 100);
    }

    /**
     * Messages 103 and 104 show and hide the loader. Every other message is copied and forwarded
     * to PlayingActivity.mainHandler when that is set, including 144 and 124, which are also
     * handled below. The copy is needed because a Message still being dispatched cannot be sent
     * again. Returning false lets the Handler's own handleMessage run afterwards.
     */
    private void setupHandler() {
        this.handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == 103) {
                    LeaderBoard.this.showLoader(LeaderBoard.this.getResources().getString(R.string.loader_message));
                } else if (msg.what == 104) {
                    LeaderBoard.this.hideLoader();
                } else if (PlayingActivity.mainHandler != null) {
                    Message message = new Message();
                    message.copyFrom(msg);
                    PlayingActivity.mainHandler.sendMessage(message);
                }
                // The ranking reply is JSON text with an array under LEADERBOARD_LIST. Rank is the
                // array position plus one, so the server's order decides it: the third element
                // gets rank 3.
                if (msg.what == 144) {
                    try {
                        LeaderBoard.this.hideLoader();
                        // A new list is started so a reply replaces the previous filter's rows
                        // instead of adding to them, and the list the grid shows stays untouched.
                        LeaderBoard.this.leaderBoardDataList = new ArrayList<>();
                        JSONArray jsonArray = new JSONObject(msg.obj.toString()).getJSONArray(JsonKeys.LEADERBOARD_LIST);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            RankEntry r = new RankEntry();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Chips come from the first of the three keys that is present, checked
                            // in this order. If none is present, the entry keeps RankEntry's
                            // default.
                            if (jsonObject.has(JsonKeys.CHIPS)) {
                                r.setChips(jsonObject.getLong(JsonKeys.CHIPS));
                            } else if (jsonObject.has(JsonKeys.ALT_CHIPS)) {
                                r.setChips(jsonObject.getLong(JsonKeys.ALT_CHIPS));
                            } else if (jsonObject.has(JsonKeys.FALLBACK_CHIPS)) {
                                r.setChips(jsonObject.getLong(JsonKeys.FALLBACK_CHIPS));
                            }
                            r.setRank(i + 1);
                            // getString throws when the name, id or picture key is missing. The
                            // catch then stops the loop: rows parsed so far stay in the new list,
                            // but the grid keeps its previous adapter.
                            r.setUserName(jsonObject.getString(JsonKeys.USER_NAME));
                            r.setUserId(jsonObject.getString(JsonKeys.USER_ID));
                            r.setProfileUrl(jsonObject.getString(JsonKeys.PROFILE_PIC));
                            LeaderBoard.this.leaderBoardDataList.add(r);
                        }
                        LeaderBoardAdapter leaderBoardAdapter = new LeaderBoardAdapter(LeaderBoard.this.leaderBoardDataList);
                        // An empty list shows the "no data" text.
                        if (leaderBoardAdapter.getCount() > 0) {
                            LeaderBoard.this.tvNoDataFound.setVisibility(View.GONE);
                        } else {
                            LeaderBoard.this.tvNoDataFound.setVisibility(View.VISIBLE);
                        }
                        // A new adapter, rather than an update to the old one, makes the grid
                        // rebuild every row from the new list.
                        LeaderBoard.this.gvLeaderBoard.setAdapter(leaderBoardAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 124) {
                    // The profile reply is passed to UserProfile as unparsed text.
                    LeaderBoard.this.hideLoader();
                    Intent intent = new Intent(LeaderBoard.this, UserProfile.class);
                    intent.putExtra(JsonKeys.PROFILE_DATA, msg.obj.toString());
                    intent.putExtra("isGamePlayOpen", false);
                    LeaderBoard.this.startActivity(intent);
                    LeaderBoard.this.overridePendingTransition(R.anim.outfromleft, 0);
                }
                return false;
            }
        });
    }

    /**
     * Any exception from dismiss is printed and swallowed, so the handler goes on with the
     * message.
     */
    public void hideLoader() {
        try {
            this.loader.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The show is posted to the UI thread, so this may be called from any thread. The txt + ""
     * turns a null text into the string "null".
     */
    private void showLoader(final String txt) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    LeaderBoard.this.loader.show(txt + "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Immersive sticky fullscreen, re-applied whenever the system bars come back
    private void applyFullscreen() {
        this.sdkInt = Build.VERSION.SDK_INT;
        if (this.sdkInt >= Build.VERSION_CODES.KITKAT) {
            // The same flag value is set here, in the visibility listener and on regaining focus,
            // so all three must change together.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                public void onSystemUiVisibilityChange(int visibility) {
                    // When the system clears the fullscreen flag, all the flags are applied
                    // again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(5894);
                    }
                }
            });
        }
    }

    /**
     * Regaining focus restores the flags as well, because the listener above reacts only when the
     * fullscreen flag is cleared.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Sizes the containers from design pixels in a 1280×720 layout. On a 1920×1080 screen the
     * outer frame becomes 1110·1920/1280 = 1665 by 670·1080/720 = 1005 pixels. Each cast must
     * match the type of the view's parent layout in the XML, or a ClassCastException ends
     * onCreate.
     */
    private void bindLayout() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.frmLBContainer).getLayoutParams();
        params.width = scaleWidth(1110);
        params.height = scaleHeight(670);
        params.gravity = Gravity.CENTER;
        params = (FrameLayout.LayoutParams) findViewById(R.id.btnCloseLB).getLayoutParams();
        params.width = scaleWidth(80);
        params.height = scaleHeight(80);
        params.setMargins(0, scaleHeight(32), scaleWidth(30), 0);
        params = (FrameLayout.LayoutParams) findViewById(R.id.tvTitleLB).getLayoutParams();
        params.width = scaleWidth(320);
        params.height = scaleHeight(70);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.setMargins(0, scaleHeight(40), 0, 0);
        params = (FrameLayout.LayoutParams) findViewById(R.id.frmDataContainerLB).getLayoutParams();
        params.width = scaleWidth(1036);
        params.height = scaleHeight(480);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, scaleHeight(60), 0, 0);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) findViewById(R.id.frmrbLB).getLayoutParams();
        layoutparams.width = scaleWidth(1036);
        layoutparams.height = scaleHeight(60);
        LinearLayout.LayoutParams layoutparams1 = (LinearLayout.LayoutParams) findViewById(R.id.frmBtnBack).getLayoutParams();
        layoutparams1.width = scaleWidth(1036);
        layoutparams1.height = scaleHeight(66);
        params = (FrameLayout.LayoutParams) findViewById(R.id.rdgFriendSelectionLB).getLayoutParams();
        params.height = scaleHeight(60);
        params = (FrameLayout.LayoutParams) findViewById(R.id.rbgBtnContainer).getLayoutParams();
        params.width = scaleHeight(490);
        params.height = scaleHeight(56);
        params.setMargins(scaleWidth(280), 0, 0, 0);
    }

    /**
     * Reads the full display size through the application context, then sets up the grid, title,
     * texts and radio buttons and wires both radio groups. The column width and spacings use
     * scaleHeight, so the column width follows screen height: 300 design pixels is 300 px on a
     * 720-high screen and 450 px on a 1080-high one.
     */
    private void initViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        this.gvLeaderBoard = (GridView) findViewById(R.id.gridviewLB);
        this.gvLeaderBoard.setColumnWidth(scaleHeight(300));
        this.gvLeaderBoard.setHorizontalSpacing(scaleHeight(10));
        this.gvLeaderBoard.setVerticalSpacing(scaleHeight(10));
        this.tvTitle = (TextView) findViewById(R.id.tvTitleLB);
        this.tvTitle.setText("LEADERBOARD");
        this.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(44));
        this.tvTitle.setTypeface(this.boldface);
        this.tvNoDataFound = (TextView) findViewById(R.id.tvNoDataFound);
        this.tvNoDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
        this.tvNoDataFound.setTypeface(this.boldface);
        this.tvNoDataFound.setVisibility(View.GONE);
        this.btnClose = (Button) findViewById(R.id.btnCloseLB);
        this.btnClose.setOnClickListener(this);
        this.rbRanking = (RadioButton) findViewById(R.id.rbAllPlayersLB);
        this.rbRanking.setText("All PLayers");
        this.rbRanking.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        this.rbRanking.setTypeface(this.boldface);
        this.rbRankingFriends = (RadioButton) findViewById(R.id.rbFriendsLB);
        this.rbRankingFriends.setText("Friends");
        this.rbRankingFriends.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(28));
        this.rbRankingFriends.setTypeface(this.boldface);
        this.rbAlltime = (RadioButton) findViewById(R.id.rbAllTime);
        this.rbAlltime.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));
        this.rbAlltime.setTypeface(this.boldface);
        this.rbWeekly = (RadioButton) findViewById(R.id.rbWeekly);
        this.rbWeekly.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));
        this.rbWeekly.setTypeface(this.boldface);
        this.rbToday = (RadioButton) findViewById(R.id.rbToday);
        this.rbToday.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(24));
        this.rbToday.setTypeface(this.boldface);
        this.rdgFriendSelection = (RadioGroup) findViewById(R.id.rdgFriendSelectionLB);
        this.rdgBtntime = (RadioGroup) findViewById(R.id.rbgBtnContainer);
        // A change of period re-requests using the friend filter currently checked. Any checked id
        // other than All players counts as Friends, including no selection. A checkedId matching
        // none of the three periods shows the loader but sends nothing.
        this.rdgBtntime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedID = LeaderBoard.this.rdgFriendSelection.getCheckedRadioButtonId();
                LeaderBoard.this.showLoader(LeaderBoard.this.getResources().getString(R.string.loader_message));
                if (checkedId == R.id.rbAllTime) {
                    if (selectedID == R.id.rbAllPlayersLB) {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_ALL_PLAYERS, JsonKeys.PERIOD_ALL_TIME);
                    } else {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_FRIENDS, JsonKeys.PERIOD_ALL_TIME);
                    }
                } else if (checkedId == R.id.rbWeekly) {
                    if (selectedID == R.id.rbAllPlayersLB) {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_ALL_PLAYERS, JsonKeys.PERIOD_WEEKLY);
                    } else {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_FRIENDS, JsonKeys.PERIOD_WEEKLY);
                    }
                } else if (checkedId == R.id.rbToday) {
                    if (selectedID == R.id.rbAllPlayersLB) {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_ALL_PLAYERS, JsonKeys.PERIOD_TODAY);
                    } else {
                        LeaderBoard.this.fetchRanking(JsonKeys.FILTER_FRIENDS, JsonKeys.PERIOD_TODAY);
                    }
                }
            }
        });
        // Switching the friend filter requests today's data and then checks Today. If Today was
        // not already checked, that also fires the period listener above, which reads the new
        // filter and sends a second request with the same filter and period.
        this.rdgFriendSelection.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbAllPlayersLB) {
                    LeaderBoard.this.fetchRanking(JsonKeys.FILTER_ALL_PLAYERS, JsonKeys.PERIOD_TODAY);
                    LeaderBoard.this.rbToday.setChecked(true);
                } else if (checkedId == R.id.rbFriendsLB) {
                    LeaderBoard.this.fetchRanking(JsonKeys.FILTER_FRIENDS, JsonKeys.PERIOD_TODAY);
                    LeaderBoard.this.rbToday.setChecked(true);
                }
            }
        });
    }

    // Scales a size from the 1280-wide design to the screen width
    private int scaleWidth(int input) {
        // The multiplication happens first and the result rounds down: 44 on a 1920-wide screen
        // gives 44·1920/1280 = 66.
        return (this.screenWidth * input) / 1280;
    }

    // Scales a size from the 720-high design to the screen height
    private int scaleHeight(int input) {
        // Same integer rounding: 28 on a 1080-high screen gives 28·1080/720 = 42.
        return (this.screenHeight * input) / 720;
    }

    /**
     * Shows the interstitial loaded in onCreate, then finishes. Only the close button is handled
     * here.
     */
    public void onClick(View view) {
        if (view == this.btnClose) {
            GamePreferences.showInterstitialAd();
            finish();
        }
    }

    /**
     * Keeps a reference to the list it is given, without copying it. The handler creates a new
     * adapter for each reply instead of changing this list.
     */
    public class LeaderBoardAdapter extends BaseAdapter {
        ArrayList<RankEntry> entries;

        public LeaderBoardAdapter(ArrayList<RankEntry> entries) {
            this.entries = entries;
        }

        public int getCount() {
            return this.entries.size();
        }

        public Object getItem(int position) {
            return this.entries.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a new row on each call and sizes its parts from design pixels. It then picks
         * the background by rank, requests the profile picture and fills in the name, rank and
         * chips. The row stores its ViewHolder as its tag.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater li = (LayoutInflater) LeaderBoard.this.getSystemService("layout_inflater");
            final ViewHolder vh = new ViewHolder();
            convertView = li.inflate(R.layout.leaderboarditem, null);
            vh.ivUserProfile = (ImageView) convertView.findViewById(R.id.ivUserProfile);
            vh.prgProfileProgress = (ProgressBar) convertView.findViewById(R.id.prgProfileProgress);
            vh.tvUserName = (TextView) convertView.findViewById(R.id.tvUserName);
            vh.tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, LeaderBoard.this.scaleWidth(30));
            vh.tvUserName.setTypeface(LeaderBoard.this.boldface);
            vh.tvchips = (TextView) convertView.findViewById(R.id.tvchips);
            vh.tvchips.setTextSize(TypedValue.COMPLEX_UNIT_PX, LeaderBoard.this.scaleWidth(30));
            vh.tvchips.setTypeface(LeaderBoard.this.boldface);
            vh.tvchips.setTag(Integer.valueOf(position));
            vh.rank = (TextView) convertView.findViewById(R.id.tvrank);
            vh.rank.setTextSize(TypedValue.COMPLEX_UNIT_PX, LeaderBoard.this.scaleWidth(30));
            vh.rank.setTypeface(LeaderBoard.this.boldface);
            vh.rank.setTag(Integer.valueOf(position));
            vh.cointitle = (ImageView) convertView.findViewById(R.id.cointitle);
            vh.rank.setTag(Integer.valueOf(position));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.frmProfContainer).getLayoutParams();
            params.leftMargin = LeaderBoard.this.scaleWidth(6);
            params.bottomMargin = LeaderBoard.this.scaleHeight(6);
            params.topMargin = LeaderBoard.this.scaleHeight(6);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vh.ivUserProfile.getLayoutParams();
            layoutParams.width = LeaderBoard.this.scaleWidth(120);
            layoutParams.height = LeaderBoard.this.scaleWidth(120);
            layoutParams = (FrameLayout.LayoutParams) vh.prgProfileProgress.getLayoutParams();
            layoutParams.width = LeaderBoard.this.scaleWidth(60);
            layoutParams.height = LeaderBoard.this.scaleWidth(60);
            params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.llUserDetail).getLayoutParams();
            params.leftMargin = LeaderBoard.this.scaleWidth(10);
            params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.cointitle).getLayoutParams();
            params.width = LeaderBoard.this.scaleWidth(36);
            params.height = LeaderBoard.this.scaleHeight(36);
            params = (LinearLayout.LayoutParams) convertView.findViewById(R.id.tvrank).getLayoutParams();
            params.width = LeaderBoard.this.scaleHeight(50);
            params.height = LeaderBoard.this.scaleHeight(50);
            params.leftMargin = LeaderBoard.this.scaleHeight(2);
            params.rightMargin = LeaderBoard.this.scaleWidth(2);
            convertView.setTag(vh);
            // Ranks 1 to 3 get the highlight background. Because ranks count from 1 in reply
            // order, these are the first three rows of each reply.
            if (this.entries.get(position).getRank() <= 3) {
                convertView.setBackgroundResource(R.drawable.top3_highlight);
            } else {
                convertView.setBackgroundResource(R.drawable.leader_info_bg);
            }
            String profile = this.entries.get(position).getProfileUrl();
            // Relative picture paths are resolved against the image server
            if (!profile.contains("http")) {
                // A path with no "http" anywhere in it is treated as relative: a path "p/1.png"
                // becomes imageBaseUrl followed by "p/1.png".
                profile = LeaderBoard.this.settings.imageBaseUrl + profile;
            }
            LeaderBoard.this.options = new c_2.a_2().a(true).a();
            // The row's progress spinner is shown by the first callback and hidden by each of the
            // other three.
            d_2.a().a(profile, vh.ivUserProfile, LeaderBoard.this.options, new com.g.a.b.f.a_2() {
                public void a(String imageUri, View view) {
                    vh.prgProfileProgress.setVisibility(View.VISIBLE);
                }

                public void a(String imageUri, View view, b_2 failReason) {
                    vh.prgProfileProgress.setVisibility(View.GONE);
                }

                public void a(String imageUri, View view, Bitmap loadedImage) {
                    vh.prgProfileProgress.setVisibility(View.GONE);
                }

                public void b(String imageUri, View view) {
                    vh.prgProfileProgress.setVisibility(View.GONE);
                }
            });
            vh.tvUserName.setText(this.entries.get(position).getUserName());
            vh.rank.setText(String.valueOf(this.entries.get(position).getRank()));
            vh.tvchips.setText(GameState.formatChips(this.entries.get(position).getChips()));
            // Tapping a row requests that user's profile by id; the reply is message 144's sibling
            // 124, which opens UserProfile. The final position gives each row's listener its own
            // index.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    JSONObject jsonToSend = new JSONObject();
                    try {
                        jsonToSend.put(JsonKeys.PROFILE_USER_ID, LeaderBoardAdapter.this.entries.get(position).getUserId());
                        LeaderBoard.this.showLoader(LeaderBoard.this.getResources().getString(R.string.loader_message));
                        EventReporter.sendEvent(jsonToSend, MessageType.USER_PROFILE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds one row's views; getView stores it as the row's tag.
         */
        public class ViewHolder {
            TextView rank;
            TextView tvUserName;
            ImageView ivUserProfile;
            ProgressBar prgProfileProgress;
            TextView tvchips;
            ImageView cointitle;

            public ViewHolder() {
            }
        }
    }
}
