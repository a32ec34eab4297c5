/*
 * Fetches a list of players from the game server and lets the user switch between all players and
 * friends, filter them by name, and send table invitations. onCreate builds and sizes the views,
 * creates the Handler that SocketManager delivers replies to, and sends the first list request. A
 * reply with code 151 refills the friends list and replaces the grid adapter. Typing in the search
 * box narrows that list into filteredFriends, which the adapter then shows. Inviting one player
 * removes them from both lists; inviting all sends every shown id and closes the screen. Sizes are
 * scaled from a 1280-pixel-wide layout.
 */
package com.welneto.callbreaklive;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.g.a.b.a.b_2;
import com.g.a.b.c_2;
import com.g.a.b.d_2;

import java.util.ArrayList;

import com.welneto.callbreaklive.Friend;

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
import utility.SoundPlayer;

/**
 * Activity that owns the invite grid and also handles the close and invite-all clicks itself.
 */
public class GameInviteScreen extends Activity implements View.OnClickListener{
    int screenWidth;
    int screenHeight;

    Typeface boldFont;
    Typeface regularFont;
    Button closeButton;
    Button searchButton;
    EditText searchInput;
    TextView titleText;
    LoaderDialog loader;
    /**
     * Set by setupFullscreen and only read there to decide whether the immersive flags are
     * applied.
     */
    private int sdkVersion;
    Button inviteAllButton;
    RadioGroup selectionGroup;
    SoundPlayer soundPlayer;
    /**
     * Static so SocketManager can be given one reference through setMessageHandler; each onCreate
     * replaces it with a new Handler bound to the newest instance.
     */
    public static Handler messageHandler;
    RadioButton friendsRadio, allPlayersRadio;
    TextView noDataText;
    /**
     * Shared singleton that supplies screen size, table id, image base URL and the session fields
     * updated in onResume.
     */
    GameState settings = GameState.getInstance();
    GridView gridView;
    FriendAdapter friendAdapter;
    FrameLayout helpContainer;
    /**
     * Rebuilt on every getView call before it is passed along with each row's image request.
     */
    c_2 displayOptions;
    /**
     * Full list from the latest server reply; it is cleared and refilled in place on each 151
     * message, so an adapter built on it sees removals made by removeFriend.
     */
    ArrayList<Friend> friends =  new ArrayList<Friend>();
    /**
     * Null until filterFriends first runs; afterwards it is the list the adapter shows, rebuilt on
     * every search change.
     */
    ArrayList<Friend> filteredFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        // The theme has to be applied before super.onCreate and setContentView, because the window
        // is built from the theme at that point.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            getTheme().applyStyle(R.style.Transparen11, true);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH) {
            getTheme().applyStyle(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, true);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameinvitescreen);

        // Keeps the keyboard hidden on entry, so the search box does not open it by itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setupFullscreen();
        soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        loader = new LoaderDialog(this);
        // initViews must come before setLayoutSizes: it copies screenWidth, which every scale call
        // needs, and it fills the view fields that setLayoutSizes reads.
        initViews();
        setLayoutSizes();
        createMessageHandler();
        // Registered before the first request, so its reply cannot reach the screen before.
        SocketManager.setMessageHandler(messageHandler);
        GamePreferences.loadInterstitialAd(getApplicationContext());

        // The first request asks for all players; the loader is shown inside requestFriends and
        // hidden when the 151 reply arrives.
        requestFriends(JsonKeys.ALL_PLAYERS);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view, applies the fonts and scaled text sizes, and wires the search watcher
     * and the radio-group listener.
     */
    private void initViews(){

        screenWidth = settings.screenWidth;
        screenHeight = settings.screenHeight;
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic.otf");
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/Shaky Hand Some Comic_bold.otf");

        gridView = (GridView) findViewById(R.id.gridview);
        // Grid metrics use the same 1280-based scaling, so the column width tracks the screen
        // width.
        gridView.setColumnWidth(scaleWidth(300));
        gridView.setHorizontalSpacing(scaleWidth(20));
        gridView.setVerticalSpacing(scaleHeight(20));

        helpContainer = (FrameLayout) findViewById(R.id.HelpContainer);
        helpContainer.setPadding(0,0,0,scaleHeight(20));

        allPlayersRadio = (RadioButton) findViewById(R.id.rbAllPlayers);
        allPlayersRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        allPlayersRadio.setTypeface(boldFont);

        friendsRadio = (RadioButton) findViewById(R.id.rbFriends);
        friendsRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        friendsRadio.setTypeface(boldFont);

        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(40));
        titleText.setTypeface(boldFont);

        noDataText = (TextView) findViewById(R.id.tvNoDataFound);
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
        // Starts hidden and only appears once a reply or a filter yields an empty list.
        noDataText.setVisibility(View.INVISIBLE);
        noDataText.setTypeface(boldFont);

        inviteAllButton = (Button) findViewById(R.id.btnInviteAll);
        inviteAllButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(32));
        inviteAllButton.setTypeface(boldFont);
        inviteAllButton.setOnClickListener(this);

        searchInput = (EditText) findViewById(R.id.etSearch);
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        searchInput.setTypeface(boldFont);
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke filters again from the full friends list, not from the previous
                // result, so deleting characters widens the match again.
                filterFriends(s.toString());
            }
        });

        searchButton = (Button) findViewById(R.id.btnSearch);
        searchButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(36));
        searchButton.setTypeface(boldFont);

        closeButton = (Button) findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this);

        selectionGroup = (RadioGroup)findViewById(R.id.rdgFriendSelection);
        selectionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int id)
            {
                try{
                    // Clearing the search text first means the new list is not narrowed by an old
                    // query.
                    searchInput.setText("");
                    if (id == R.id.rbAllPlayers) {
                        showLoader(getResources().getString(R.string.loader_message));
                        requestFriends(JsonKeys.ALL_PLAYERS);
                        soundPlayer.playClick();
                    }
                    else if (id == R.id.rbFriends)
                    {
                        soundPlayer.playClick();
                        showLoader(getResources().getString(R.string.loader_message));
                        requestFriends(JsonKeys.FRIENDS);
                    }
                }catch (Exception ex){
                    // Any failure while switching lists is printed and swallowed, so the radio
                    // selection can change even when no request went out.
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * Overrides the XML sizes with values scaled from a 1280-wide design; the casts assume each
     * view's parent is the layout type named in the cast.
     */
    private void setLayoutSizes() {

        LinearLayout.LayoutParams param;
        FrameLayout.LayoutParams paramFr;

        paramFr = (FrameLayout.LayoutParams) findViewById(R.id.HelpContainer).getLayoutParams();
        paramFr.width  = scaleWidth(1110);
        paramFr.height = scaleHeight(610);

        paramFr = (FrameLayout.LayoutParams)findViewById(R.id.btnClose).getLayoutParams();
        paramFr.width =  scaleWidth(80);
        // Square close button: the height copies the already scaled width.
        paramFr.height = paramFr.width;
        paramFr.rightMargin =  scaleWidth(30);
        paramFr.topMargin =  scaleHeight(24);

        paramFr = (FrameLayout.LayoutParams)titleText.getLayoutParams();
        paramFr.topMargin =  scaleHeight(40);

        paramFr = (FrameLayout.LayoutParams)findViewById(R.id.llDataContainer).getLayoutParams();
        paramFr.width  = scaleWidth(1020);
        paramFr.height = scaleHeight(440);
        paramFr.topMargin =  scaleHeight(50);

        param = (LinearLayout.LayoutParams)findViewById(R.id.rdgFriendSelection).getLayoutParams();
        param.width  = scaleWidth(420);
        param.height = scaleHeight(60);

        paramFr = (FrameLayout.LayoutParams)searchInput.getLayoutParams();
        paramFr.width =  scaleWidth(600);
        paramFr.height = scaleHeight(60);

        param = (LinearLayout.LayoutParams)searchButton.getLayoutParams();
        param.width  = scaleWidth(200);
        param.height = scaleHeight(60);

        paramFr = (FrameLayout.LayoutParams)inviteAllButton.getLayoutParams();
        paramFr.width =  scaleWidth(200);
        paramFr.height = scaleHeight(60);
        paramFr.bottomMargin =  scaleHeight(40);

    }

    private void createMessageHandler() {
        // Runs on the thread that created it, here the main thread, so the view updates inside
        // handleMessage touch the UI directly.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // friend list received
                if (msg.what == 151) {

                    hideLoader();

                    try {
                        // msg.obj is turned into text and parsed, so any object whose toString is
                        // JSON text will do.
                        JSONObject jsonObj = new JSONObject(msg.obj.toString());
                        // The user list value is read as text and then parsed again into an array
                        // of player objects.
                        JSONArray friendsArray   = new JSONArray(jsonObj.getString(JsonKeys.USER_LIST));

                        // The list is cleared in place rather than replaced, so the field keeps
                        // its identity for removeFriend.
                        friends.clear();

                        Friend friend;
                        for (int i = 0; i < friendsArray.length(); i++) {

                            friend = new Friend();
                            // Each entry must carry id, picture and name; a missing key throws
                            // JSONException, and the catch below then abandons the whole reply
                            // with the grid unchanged.
                            friend.setUserId(friendsArray.getJSONObject(i).getString(JsonKeys.USER_ID));
                            friend.setImageUrl(friendsArray.getJSONObject(i).getString(JsonKeys.PROFILE_PIC));
                            friend.setName(friendsArray.getJSONObject(i).getString(JsonKeys.USER_NAME));
                            friends.add(friend);
                        }

                        if (friends.size() <=0) {
                            noDataText.setText("Sorry, No friends found.");
                            noDataText.setVisibility(View.VISIBLE);
                            inviteAllButton.setVisibility(View.INVISIBLE);
                        }
                        else{
                            noDataText.setVisibility(View.INVISIBLE);
                            inviteAllButton.setVisibility(View.VISIBLE);
                        }

                        // Setting null first detaches the old adapter before a new one built on
                        // the refreshed list takes its place.
                        gridView.setAdapter(null);
                        friendAdapter = new FriendAdapter(GameInviteScreen.this,friends);
                        gridView.setAdapter(friendAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 103 shows the loader, 104 hides it, anything else but the friend list goes on to
                // the playing screen
                else if(msg.what == 103){
                    showLoader(getResources().getString(R.string.loader_message));
                }
                else if(msg.what == 104){
                    hideLoader();
                }else {

                    // Any other message code is handed to the playing screen's handler when one
                    // exists; otherwise it is dropped.
                    if (PlayingActivity.mainHandler != null) {
                        // A copy is sent because a Message that is being handled cannot be queued
                        // again.
                        Message effectMessage = new Message();
                        effectMessage.copyFrom(msg);
                        PlayingActivity.mainHandler.sendMessage(effectMessage);
                    }
                }
            }
        };
    }

    /**
     * Errors from dismiss are printed and ignored, so a loader that was never shown does no harm
     * here.
     */
    public void hideLoader(){
        Logger.log("Finish Loader =>>");
        try {
            loader.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Posting to the UI thread lets callers on any thread show the loader.
     */
    private void showLoader(final String text){
        try {
            GameInviteScreen.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Appending an empty string turns a null text into the word null instead of
                    // passing null to show.
                    loader.show(text + "");
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen's handler again each time it returns to the foreground, so replies
        // come back here instead of to the last screen that registered.
        SocketManager.setMessageHandler(messageHandler);

        settings.session.activity = GameInviteScreen.this;
        settings.session.context = GameInviteScreen.this;

    }

    /**
     * Sends a list request whose type is the given key; the table id is added only for the
     * all-players type and only when a table is set.
     */
    private void requestFriends(String FRIENDS_TYPE) {

        try {

            showLoader(getResources().getString(R.string.loader_message));
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put(JsonKeys.TYPE, FRIENDS_TYPE);
                // A tableId of 0 means no table, so the request is sent without it.
                if (settings.tableId!= 0 && FRIENDS_TYPE.equals(JsonKeys.ALL_PLAYERS))
                    jsonObj.put(JsonKeys.TABLE_ID, settings.tableId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The reply returns on messageHandler with code 151, which hides the loader shown
            // above.
            EventReporter.sendEvent(jsonObj, MessageType.GET_FRIEND_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Scales a size from a 1280-wide design to the screen, using integer math that truncates: on a
     * 1920-wide screen, 300 becomes 1920*300/1280 = 450, and on a 1000-wide screen 20 becomes
     * 20000/1280 = 15.
     */
    private int scaleWidth(int val){
        return (screenWidth*val)/1280;
    }
    private int scaleHeight(int val){
        return (screenWidth*val)/1280;
    }

    @Override
    public void onClick(View v) {

        if (v == closeButton) {
            finish();
        }
        else if (v == inviteAllButton) {

            try {

                // friendAdapter is null until the first list arrives; a tap before that throws and
                // is caught below.
                friendAdapter.inviteAll();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Case-insensitive substring match on names: the text al keeps Alpha and Vale but drops Bravo.
     * Empty text copies the whole list.
     */
    public void filterFriends(String text){
        try{
            Logger.log("Search text => "+text + " "+friends.toString()+" "+text.length()+" "+friends.size());
            // A new list each time, so the adapter never shares a list that a later search will
            // change.
            filteredFriends = new ArrayList<Friend>();
            if(text.length()>0) {
                Logger.log("Search text 11=> "+text + " "+friends.toString()+" "+text.length()+" "+friends.size());
                for(int i=0;i<friends.size();i++){
                    Logger.log("out of If condition => "+friends.get(i).getName() + " "+text);
                    if(friends.get(i).getName().toLowerCase().contains(text.toLowerCase())){
                        Logger.log("If condition true on match found => "+friends.get(i).getName() + " "+text);
                        filteredFriends.add(friends.get(i));
                    }
                }

            }else{
                filteredFriends.addAll(friends);
            }

            if (filteredFriends.size() <= 0) {
                noDataText.setText("Sorry, No friends found.");
                noDataText.setVisibility(View.VISIBLE);
                inviteAllButton.setVisibility(View.INVISIBLE);
            }
            else{
                noDataText.setVisibility(View.INVISIBLE);
                inviteAllButton.setVisibility(View.VISIBLE);
            }

            Logger.log("Search text => "+friends.toString());
            // From here on the adapter shows filteredFriends, not friends, until a new 151 reply
            // builds a fresh adapter.
            friendAdapter.setFriends(filteredFriends);

            friendAdapter.notifyDataSetChanged();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * On KitKat and later, hides the status and navigation bars in sticky immersive mode.
     */
    private void setupFullscreen() {
        sdkVersion = Build.VERSION.SDK_INT;
        if(sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE             |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN       |
                    View.SYSTEM_UI_FLAG_FULLSCREEN              |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // The listener puts the flags back whenever the fullscreen bit is cleared, so
                    // the bars only stay visible briefly.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE             |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN       |
                                View.SYSTEM_UI_FLAG_FULLSCREEN              |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog closes, can drop the immersive flags, so
        // they are applied again here.
        if (hasFocus){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE             |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION  |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN       |
                    View.SYSTEM_UI_FLAG_FULLSCREEN              |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION         |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        }
    }

    /**
     * Removes the first entry with the given id from friends and then from filteredFriends. Ids
     * are compared with contentEquals, so the text must match exactly.
     */
    public void removeFriend(String userId){


        for(int i=0; i < friends.size(); i++){
            if(friends.get(i).getUserId().contentEquals(userId)) {
                friends.remove(i);
                break;
            }
        }

      // Before any search, filteredFriends is still null; the adapter then holds friends itself,
      // so the removal above already updates the grid.
      if(filteredFriends != null){
        for(int i=0; i < filteredFriends.size(); i++){
            if(filteredFriends.get(i).getUserId().contentEquals(userId)) {
                filteredFriends.remove(i);
                return;
            }
        }
        }
    }

    /**
     * Inner class, so it uses the activity's fonts, scale methods, settings and removeFriend; its
     * own friends field hides the activity's field of the same name.
     */
    public class FriendAdapter extends BaseAdapter{
        private Context context;
        ArrayList<Friend> friends;

        @Override
        public Object getItem(int position) {
            return getFriend(position);
        }

        FriendAdapter(Context context, ArrayList<Friend> friends){
            this.context = context;
            this.friends = friends;
        }
        /**
         * Only swaps the list reference; callers must call notifyDataSetChanged for the grid to
         * redraw.
         */
        public void setFriends(ArrayList<Friend> friends){
            this.friends = friends;
        }
        @Override
        public int getCount() {
            return friends.size();
        }

        public Friend getFriend(int position) {

            return this.friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater  inflater  =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final ViewHolder holder = new ViewHolder();

            LinearLayout.LayoutParams lparams;
            FrameLayout.LayoutParams   gparams;
            /** INFLATING VIEW **/
            convertView = inflater.inflate(R.layout.invitefriend_listitem, null);
            holder.avatar = ((ImageView) convertView.findViewById(R.id.ivUserProfile));
            holder.progressBar = ((ProgressBar) convertView.findViewById(R.id.prgUserProfile));
            holder.name = ((TextView) convertView.findViewById(R.id.tvUserName));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            holder.name.setTypeface(boldFont);

            holder.inviteButton = ((Button) convertView.findViewById(R.id.btnInvite));
            holder.inviteButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(28));
            holder.inviteButton.setTypeface(boldFont);
            // The tag stores the row position on the button; the click handler below uses the
            // captured position instead.
            holder.inviteButton.setTag(position);

            gparams = (FrameLayout.LayoutParams)holder.avatar.getLayoutParams();
            gparams.width = gparams.height = scaleWidth(100);

            gparams = (FrameLayout.LayoutParams)holder.progressBar.getLayoutParams();
            gparams.width = gparams.height = scaleWidth(60);

            lparams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.llUserDetail).getLayoutParams();
            lparams.leftMargin = scaleWidth(20);

            lparams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.btnInvite).getLayoutParams();
            lparams.width =  scaleWidth(140);
            lparams.height = scaleHeight(50);
            lparams.topMargin = scaleHeight(10);
            convertView.setTag(holder);

            String imgUrl = this.friends.get(position).getImageUrl();
            // Relative paths get the base URL prepended: with a path such as pics/7.png, the
            // request uses imageBaseUrl + pics/7.png. Any value containing http is used unchanged.
            if(!imgUrl.contains("http"))
                imgUrl = settings.imageBaseUrl + imgUrl;

            displayOptions = new c_2.a_2().a(true)
                    .a();

            // Of the four callbacks, only the two-argument a shows the row's progress bar; the
            // other three hide it.
            d_2.a().a(imgUrl , holder.avatar, displayOptions, new com.g.a.b.f.a_2() {

                @Override
                public void a(String imageUri, View view) {

                    holder.progressBar.setVisibility(View.VISIBLE);

                }
                @Override
                public void a(String imageUri, View view, b_2 failReason) {

                    holder.progressBar.setVisibility(View.GONE);
                }
                @Override
                public void a(String imageUri, View view, Bitmap loadedImage) {

                    holder.progressBar.setVisibility(View.GONE);

                }
                @Override
                public void b(String imageUri, View view) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            });

            holder.name.setText(this.friends.get(position).getName());
            holder.inviteButton.setOnClickListener(new View.OnClickListener() {
                // Sends an invite for this row's player alone, with the current table id, then
                // takes that player out of both lists so the row vanishes on redraw.
                @Override
                public void onClick(View v) {
                    JSONObject jsonObj = new JSONObject();

                    try {
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(getFriend(position).getUserId());
                        jsonObj.put(JsonKeys.USER_IDS , jsonArray);
                        jsonObj.put(JsonKeys.TABLE_ID	, settings.tableId);
                        Logger.log("Invite to : "+ getFriend(position).getName() + " " + jsonObj.toString());
                        EventReporter.sendEvent(jsonObj, MessageType.INVITE_FRIENDS);

                        // getFriend(position) still points to the invited player here, because the
                        // lists do not change until removeFriend runs.
                        removeFriend(getFriend(position).getUserId());
                        FriendAdapter.this.notifyDataSetChanged();
                    }
                    catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    catch (NullPointerException ex){
                        ex.printStackTrace();
                    }
                }
            });
            return convertView;

        }
        /**
         * Collects the id of every player the adapter shows, so after a search only the matching
         * players are invited, and sends them all in one event. An empty list sends nothing and
         * keeps the screen open; the screen only closes after the event has been built and sent.
         */
        void inviteAll(){
            if(getCount() > 0) {
                JSONObject jsonObj = new JSONObject();

                JSONArray jsonArray = new JSONArray();
                for(int cnt=0;cnt<getCount();cnt++){
                    jsonArray.put(getFriend(cnt).getUserId());
                }
                try {
                    jsonObj.put(JsonKeys.USER_IDS , jsonArray);
                    jsonObj.put(JsonKeys.TABLE_ID	, settings.tableId);
                    Logger.log("Invite to : "+ jsonObj.toString());
                    EventReporter.sendEvent(jsonObj, MessageType.INVITE_FRIENDS);
                    finish();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Holds one row's views so the image callbacks and the click handler can reach them; it is
         * stored as the row view's tag.
         */
        class ViewHolder{

            ImageView avatar;
            ProgressBar progressBar;
            TextView name;
            Button inviteButton;

        }
    }
}
