/*
 * Holds the client's session data and fills it from server JSON. parseLoginResponse copies the
 * login reply's DATA object into GamePreferences, the shared GameState and a new UserAccount.
 * parseUserInfo copies configuration values into GameState, and parsePlayers turns an array into
 * AvatarItem objects. addOrUpdateEntry maintains a JSON array of entries keyed by ENTRY_ID, each
 * with an unread flag and a message list. Every parser writes into the GameState passed to the
 * constructor.
 */
package utility;

import model.AvatarItem;
import model.GiftCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionData {
    public ArrayList<AvatarItem> players = new ArrayList();
    /**
     * Whole login reply from the last parseLoginResponse call. It stays null until that call, and
     * it is replaced even if parsing later fails.
     */
    private JSONObject rawJson;
    public ArrayList<GiftCategory> items = new ArrayList();
    public UserAccount account;
    public TableState table;
    public JSONObject profileJson = new JSONObject();
    public JSONArray notifications = new JSONArray();
    public JSONArray requests = new JSONArray();
    public JSONObject extraJson = new JSONObject();
    /**
     * Labels of every avatar item parsed. parsePlayers only appends here, so two calls leave both
     * sets of labels in the list.
     */
    public ArrayList<String> names = new ArrayList();
    GameState game;

    public JSONArray getNotifications()
    {
        return notifications;
    }

    public void setNotifications(JSONArray notifications)
    {
        this.notifications = notifications;
    }

    /**
     * Mutates mainArray in place and returns that same array. A matching entry gets the new
     * message appended, is marked unread, and has its PICTURE value replaced by timeStamp. With no
     * match, a new entry holding one message is added at the end; for example, adding to id "7"
     * when no entry has that id grows the array by one.
     */
    public  JSONArray addOrUpdateEntry(JSONArray mainArray, String targetId, String senderName, String newText, String timeStamp)
    {
        try
        {
            for (int i = 0; i < mainArray.length(); i++) {
                JSONObject current = mainArray.getJSONObject(i);
                // getString throws if an entry lacks ENTRY_ID, which ends the search and skips
                // adding anything.
                String id = current.getString(JsonKeys.ENTRY_ID);
                if (id.equals(targetId)) {
                    JSONObject messageObj = new JSONObject();
                    messageObj.put(JsonKeys.NAME, senderName);
                    messageObj.put(JsonKeys.TEXT, newText);
                    mainArray.getJSONObject(i).put("unread", true);
                    mainArray.getJSONObject(i).put(JsonKeys.PICTURE, timeStamp);
                    mainArray.getJSONObject(i).getJSONArray(JsonKeys.MESSAGES).put(messageObj);
                    return mainArray;
                }
            }
            JSONObject newEntry = new JSONObject();
            newEntry.put(JsonKeys.ENTRY_ID, targetId);
            // A new entry leaves PICTURE absent for an empty timeStamp, whereas a matching entry
            // always has PICTURE overwritten, even with an empty string.
            if (!timeStamp.equals(""))
            {
                newEntry.put(JsonKeys.PICTURE, timeStamp);
            }
            newEntry.put("unread", true);
            JSONObject messageObject = new JSONObject();
            messageObject.put(JsonKeys.NAME, senderName);
            messageObject.put(JsonKeys.TEXT, newText);
            JSONArray messageArray = new JSONArray();
            messageArray.put(messageObject);
            newEntry.put(JsonKeys.MESSAGES, messageArray);
            mainArray.put(newEntry);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return mainArray;
    }

    public ArrayList<GiftCategory> getItems() {
        return items;
    }

    public void setItems(ArrayList<GiftCategory> items) {
        this.items = items;
    }

    public TableState getTable() {
        return table;
    }

    public void setTable(TableState table) {
        this.table = table;
    }

    /**
     * Every step runs in order inside one try. The first missing key or bad number stops the rest,
     * so earlier preferences and GameState fields keep their new values and later ones keep their
     * old ones.
     */
    public void parseLoginResponse(String response) {
        try {
            rawJson = new JSONObject(response);
            GamePreferences.setUserId(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.ID));
            GamePreferences.setUserName(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.NAME));
            game.profilePicture =rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.PICTURE);
            GamePreferences.setUserEmail(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.EMAIL));
            GamePreferences.setUserPhone(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.PHONE));
            GamePreferences.setUserCountry(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.COUNTRY));
            GamePreferences.setLastSyncToken(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.SYNC_TOKEN));
            // The server sends these numbers as strings, so a non-numeric value throws
            // NumberFormatException, which is caught below like the JSON errors.
            game.lastSync= Long.parseLong(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.LAST_SYNC));
            game.total=Long.parseLong(rawJson.getJSONObject(JsonKeys.DATA).getString(JsonKeys.TOTAL));
            GamePreferences.setChips(game.total);
            // If the key is absent, challengePopup keeps its previous value, and the popup flag
            // below is derived from that older value.
            if(rawJson.getJSONObject(JsonKeys.DATA).has(JsonKeys.CHALLENGE_POPUP)) {
                game.challengePopup=rawJson.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.CHALLENGE_POPUP);
            }
            if(game.challengePopup==0)
            {
                GamePreferences.setChallengePopupShown(false);
            }
            else
            {
                GamePreferences.setChallengePopupShown(true);
            }
            game.gamesPlayed=Integer.parseInt(rawJson.getJSONObject(JsonKeys.DATA).getJSONObject(JsonKeys.STATS).getString(JsonKeys.PLAYED));
            game.flagsEnabled=rawJson.getJSONObject(JsonKeys.DATA).getJSONObject(JsonKeys.FLAGS).getString(JsonKeys.ENABLED).equals("1");
            game.gamesWon=Integer.parseInt(rawJson.getJSONObject(JsonKeys.DATA).getJSONObject(JsonKeys.STATS).getString(JsonKeys.WON));
            game.gamesLost=Integer.parseInt(rawJson.getJSONObject(JsonKeys.DATA).getJSONObject(JsonKeys.STATS).getString((JsonKeys.LOST)));
            // UserAccount reads ID, NAME, LAST_SYNC and PICTURE itself, and it also sets the
            // GameState singleton's profilePicture again from the same PICTURE value.
            account = new UserAccount(rawJson.getJSONObject(JsonKeys.DATA));
            // Without the ACTIVE key, game.active is left as it was.
            if(rawJson.getJSONObject(JsonKeys.DATA).has(JsonKeys.ACTIVE)) {
                if (rawJson.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.ACTIVE) == 0) {
                    game.active = false;
                } else {
                    game.active = true;
                }
            }
            // Only a MODE of exactly 1 enables the mode; the raw number is kept separately in
            // game.mode.
            if(rawJson.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.MODE)==1)
            {
                game.modeEnabled=true;
            }
            else
            {
                game.modeEnabled=false;
            }
            game.mode=rawJson.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.MODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getRawJson() {
        return rawJson;
    }

    public ArrayList<AvatarItem> getPlayers() {
        return players;
    }

    /**
     * Replaces the player list with a fresh one before parsing, so items from an earlier call are
     * dropped. A failure part-way keeps the items parsed before it.
     */
    public void parsePlayers(JSONArray players)
    {
        this.players = new ArrayList();
        try {
            for (int i = 0; i < players.length(); i++) {
                AvatarItem item = new AvatarItem();
                item.setTitle(players.getJSONObject(i).getString(JsonKeys.TITLE));
                item.setId(players.getJSONObject(i).getString(JsonKeys.ID));
                item.setImage(players.getJSONObject(i).getString(JsonKeys.IMAGE));
                item.setLabel(players.getJSONObject(i).getString(JsonKeys.LABEL));
                item.setPrice(players.getJSONObject(i).getInt(JsonKeys.PRICE));
                // Ownership comes from the OWNED key being present, whatever its value.
                if(players.getJSONObject(i).has(JsonKeys.OWNED)) {
                    item.setOwned(true);
                }
                else
                {
                    item.setOwned(false);
                }
                this.players.add(item);
                this.names.add(players.getJSONObject(i).getString(JsonKeys.LABEL));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JSONObject getProfileJson() {
        return profileJson;
    }

    public void setProfileJson(JSONObject profileJson) {
        this.profileJson = profileJson;
    }

    public SessionData(GameState game){
        this.game=game;
    }

    /**
     * Unlike the other parsers, this throws JSONException to the caller. By then, the fields read
     * before the failing key have already been written to game.
     */
    public void parseUserInfo(JSONObject data) throws JSONException {
            game.showAds=data.getJSONObject(JsonKeys.DATA).getBoolean(JsonKeys.SHOW_ADS);
            game.adInterval=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.AD_INTERVAL);
            game.minVersion=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.MIN_VERSION);
            game.forceUpdate= data.getJSONObject(JsonKeys.DATA).getBoolean(JsonKeys.FORCE_UPDATE);
            game.updateMessage=data.getJSONObject(JsonKeys.DATA).getString(JsonKeys.UPDATE_MESSAGE);
            game.dailyBonus=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.DAILY_BONUS);
            game.spinBonus=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.SPIN_BONUS);
            game.videoBonus=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.VIDEO_BONUS);
            game.referralBonus=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.REFERRAL_BONUS);
            game.shareBonus=data.getJSONObject(JsonKeys.DATA).getInt(JsonKeys.SHARE_BONUS);
            game.serverUrl=data.getJSONObject(JsonKeys.DATA).getString(JsonKeys.SERVER_URL);
            game.ppl=data.getJSONObject(JsonKeys.DATA).getString("PPL");
            game.serverTime=data.getJSONObject(JsonKeys.DATA).getLong(JsonKeys.SERVER_TIME);
            game.nextBonusTime=data.getJSONObject(JsonKeys.DATA).getLong(JsonKeys.NEXT_BONUS_TIME);
            game.lastBonusTime=data.getJSONObject(JsonKeys.DATA).getLong(JsonKeys.LAST_BONUS_TIME);

    }
}
