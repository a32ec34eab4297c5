/*
 * Holds one card table's state as built from a server table JSON object, and answers seat queries
 * against its seats array. The constructor copies settings, phase, dealer and seats from the JSON,
 * and setting the phase also updates PlayingActivity.tablePhase. Seat queries treat an empty JSON
 * object as an empty seat. Otherwise they read the occupant from the seat's PLAYER object,
 * comparing ids with the user id stored in GamePreferences.
 */
package utility;

import com.welneto.callbreaklive.PlayingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableState
{
    int dealerSeat;
    JSONObject roundJson=new JSONObject();
    String lastMessage="";
    /**
     * -1 until something assigns it; the constructor does not set it.
     */
    int currentTurn=-1;
    String tableName;
    String phase;
    int roundNumber;
    int tableSize;
    int timeLimit;
    int bootAmount;
    int minBid;
    /**
     * An empty array until setSeats runs. The constructor replaces it with whatever the SEATS key
     * holds, or with null when that key is missing.
     */
    JSONArray seats=new JSONArray();
    JSONArray players =new JSONArray();
    JSONArray bids=new JSONArray();
    JSONArray tricks=new JSONArray();
    JSONArray hands=new JSONArray();
    JSONArray scores=new JSONArray();
    JSONArray wins=new JSONArray();
    private int pendingCount=0;

    public JSONObject getRoundJson() {
        return roundJson;
    }

    public void setRoundJson(JSONObject roundJson) {
        this.roundJson = roundJson;
    }

    /**
     * True as soon as any occupied seat's player id equals the stored user id. An occupied seat
     * without a PLAYER object or ID throws instead of being skipped.
     */
    public boolean hasCurrentPlayer() throws JSONException {
        for (int i = 0; i < getSeats().length(); i++)
        {
            if(getSeats().getJSONObject(i).length()>0)
            {
                if(getSeats().getJSONObject(i).getJSONObject(JsonKeys.PLAYER).getString(JsonKeys.ID).equals(GamePreferences.getStoredUserId()))
                {
                    return  true;
                }

            }
        }
        return false;
    }

    public int findPlayerIndex(String userId) throws JSONException {
        for (int i = 0; i < getSeats().length(); i++) {
            if(getSeats().getJSONObject(i).length()>0) {
                if (getSeats().getJSONObject(i).getJSONObject(JsonKeys.PLAYER).getString(JsonKeys.ID).equals(userId)) {
                    // Returns the seat's own SEAT_INDEX value rather than its position in the
                    // array, so the two can differ; -1 means the user sits in no seat.
                    return getSeats().getJSONObject(i).getInt(JsonKeys.SEAT_INDEX);
                }
            }
        }
        return -1;
    }

    /**
     * i must be a valid array position; an index past the end throws JSONException rather than
     * counting as empty.
     */
    public boolean isEmptySeat(int i) throws JSONException {
        if(getSeats().getJSONObject(i).length()>0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public boolean isSeatReady(int i) {

        try {
            // A seat is ready only when READY is exactly the string "1". An empty seat, which
            // lacks PLAYER, logs the exception and returns false.
            return getSeats().getJSONObject(i).getJSONObject(JsonKeys.PLAYER).getString(JsonKeys.READY).contentEquals("1");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return  false;
        }
    }

    public void setDealerSeat(int dealerSeat) {
        this.dealerSeat = dealerSeat;
    }

    public JSONArray getPlayers()
    {
        return players;
    }

    public void setPlayers(JSONArray players)
    {
        this.players = players;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
        applyPhase(phase);
    }

    public int getRoundNumber() {
        return roundNumber;
    }

    public void setRoundNumber(int roundNumber) {
        this.roundNumber = roundNumber;
    }

    public int getTableSize() {
        return tableSize;
    }

    public void setTableSize(int tableSize) {
        this.tableSize = tableSize;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setBootAmount(int bootAmount) {
        this.bootAmount = bootAmount;
    }

    public void setMinBid(int minBid) {
        this.minBid = minBid;
    }

    public JSONArray getSeats() {
        return seats;
    }

    public void setSeats(JSONArray seats) {
        this.seats = seats;
    }

    public TableState(JSONObject t) {
        try {
            setRoundJson(t);
            setTableSize(t.optInt(JsonKeys.TOTAL));
            setTimeLimit(t.optInt(JsonKeys.TIME_LIMIT));
            setBootAmount(t.optInt(JsonKeys.BOOT_AMOUNT));
            // setPhase also updates PlayingActivity.tablePhase, so building a table has this side
            // effect.
            setPhase(t.optString(JsonKeys.PHASE));
            // getInt throws when DEALER_SEAT is missing, which skips every setter below. The table
            // name, seats, players and round then stay at their defaults, and GameState's
            // currentTableName is not updated.
            setDealerSeat(t.getInt(JsonKeys.DEALER_SEAT));
            setMinBid(t.optInt(JsonKeys.MIN_BID));
            setTableName(t.optString(JsonKeys.ID));
            // Records this table's name on the GameState singleton, overwriting whatever name was
            // recorded before.
            GameState.getInstance().currentTableName=getTableName();
            setSeats(t.optJSONArray(JsonKeys.SEATS));
            setRoundNumber(t.optInt(JsonKeys.ROUND));
            // players comes from the same SEATS array as seats, so both fields refer to one
            // JSONArray object.
            setPlayers(t.optJSONArray(JsonKeys.SEATS));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a server phase name onto PlayingActivity.tablePhase. An empty phase uses PHASE_NONE, and
     * an unknown name leaves it unchanged.
     */
    private   void applyPhase(String phase)
    {
        // The constructor reads the phase with optString, which yields an empty string for a
        // missing phase, so a table without PHASE resets to PHASE_NONE.
        if(phase.contentEquals(""))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_NONE;
        }
        else if(phase.contentEquals("RoundStarted"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_ROUND_STARTED;
        }
        else if(phase.contentEquals("MakeCallBid"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_MAKE_CALL_BID;
        }
        else if(phase.contentEquals("RoundTimerStarted"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_ROUND_TIMER_STARTED;
        }
        else if(phase.contentEquals("CollectingBootValue"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_COLLECTING_BOOT_VALUE;
        }
        else if(phase.contentEquals("StartDealingCard"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_START_DEALING_CARD;
        }
        else if(phase.contentEquals("WinnerDeclared"))
        {
            PlayingActivity.tablePhase=PlayingActivity.PHASE_WINNER_DECLARED;
        }
    }
}
