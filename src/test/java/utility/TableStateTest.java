/*
 * Checks TableState, which parses a table snapshot and keeps the table phase in PlayingActivity's
 * static tablePhase. Because that field is static, its value carries from one TableState to the
 * next. The tests cover the mapping of phase names, seat lookups by player and by position, and
 * how far the constructor gets when the dealer seat is missing.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welneto.callbreaklive.PlayingActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableStateTest {

    @Test
    public void phaseNamesMapOntoBidsMade() {
        // Set to a non-empty phase so that the reset done by the constructor shows.
        PlayingActivity.tablePhase = PlayingActivity.PHASE_WINNER_DECLARED;
        TableState table = new TableState(new JSONObject()); // no phase counts as empty
        assertEquals(PlayingActivity.PHASE_NONE, PlayingActivity.tablePhase);

        String[] phases = {"RoundStarted", "MakeCallBid", "RoundTimerStarted", "CollectingBootValue",
                "StartDealingCard", "WinnerDeclared"};
        int[] values = {PlayingActivity.PHASE_ROUND_STARTED, PlayingActivity.PHASE_MAKE_CALL_BID,
                PlayingActivity.PHASE_ROUND_TIMER_STARTED, PlayingActivity.PHASE_COLLECTING_BOOT_VALUE,
                PlayingActivity.PHASE_START_DEALING_CARD, PlayingActivity.PHASE_WINNER_DECLARED};
        for (int i = 0; i < phases.length; i++) {
            // Each server phase name maps to its PlayingActivity constant, and the name is the
            // failure message, so a wrong mapping is named in the failure.
            table.setPhase(phases[i]);
            assertEquals(phases[i], values[i], PlayingActivity.tablePhase);
        }

        // An unknown name leaves tablePhase unchanged: it is still WINNER_DECLARED from the last
        // loop step.
        table.setPhase("SomethingNew");
        assertEquals(PlayingActivity.PHASE_WINNER_DECLARED, PlayingActivity.tablePhase);
    }

    /** An occupied seat; a null ready leaves the READY field out. */
    private static JSONObject seat(int index, String playerId, String ready) throws JSONException {
        // org.json drops a key put with a null value, so a null ready gives no READY field.
        return new JSONObject().put(JsonKeys.SEAT_INDEX, index)
                .put(JsonKeys.PLAYER, new JSONObject().put(JsonKeys.ID, playerId).put(JsonKeys.READY, ready));
    }

    @Test
    public void seatsAreFoundByPlayerAndReadyOnlyWithTheStringOne() throws Exception {
        // Array positions 0 to 3 hold an empty seat, player a at seat 3 with ready "1", b at seat
        // 0 with "0", and c at seat 1 without READY.
        JSONArray seats = new JSONArray().put(new JSONObject()).put(seat(3, "a", "1")).put(seat(0, "b", "0"))
                .put(seat(1, "c", null));
        TableState table = new TableState(new JSONObject().put(JsonKeys.DEALER_SEAT, 0).put(JsonKeys.SEATS, seats));

        assertEquals(3, table.findPlayerIndex("a")); // the seat's own index, not its place in the array
        assertEquals(-1, table.findPlayerIndex("z"));

        // isSeatReady takes the array position, not the seat index: position 1 is player a with
        // ready "1", and position 2 is b, whose "0" counts as not ready.
        assertTrue(table.isSeatReady(1));
        assertFalse(table.isSeatReady(2));
        assertFalse(table.isSeatReady(3)); // no READY field
        assertFalse(table.isSeatReady(0)); // empty seat
        assertFalse(table.isSeatReady(9)); // no such seat
    }

    @Test
    public void missingDealerSeatLeavesTheLaterFieldsUnset() throws Exception {
        JSONArray seats = new JSONArray().put(new JSONObject());
        JSONObject snapshot = new JSONObject().put(JsonKeys.BOOT_AMOUNT, 500).put(JsonKeys.MIN_BID, 2)
                .put(JsonKeys.ID, "table-1").put(JsonKeys.SEATS, seats).put(JsonKeys.ROUND, 3);

        // A copy of the snapshot with DEALER_SEAT 2 added, so every field parses, while the
        // snapshot itself stays without a dealer seat.
        TableState complete = new TableState(new JSONObject(snapshot.toString()).put(JsonKeys.DEALER_SEAT, 2));

        assertEquals(2, complete.dealerSeat);
        // The table id is also kept in the GameState singleton.
        assertEquals("table-1", GameState.getInstance().currentTableName);
        assertEquals(1, complete.getSeats().length());
        assertSame(complete.getSeats(), complete.getPlayers());
        assertEquals(3, complete.getRoundNumber());

        // Without DEALER_SEAT, the boot amount is set, but the minimum bid, name, seats and round
        // keep their defaults. The singleton keeps "table-1", and the constructor still returns
        // without throwing.
        TableState partial = new TableState(snapshot.put(JsonKeys.ID, "table-2"));

        assertEquals(500, partial.bootAmount);
        assertEquals(0, partial.minBid);
        assertNull(partial.getTableName());
        assertEquals("table-1", GameState.getInstance().currentTableName);
        assertEquals(0, partial.getSeats().length());
        assertEquals(0, partial.getRoundNumber());
    }
}
