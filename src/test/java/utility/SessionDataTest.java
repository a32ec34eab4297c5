/*
 * Checks how SessionData parses server replies: the login response, the players list, the user
 * info and the message threads. Each test drives one parse method with JSON built by the helpers
 * below, then reads the values back from the GameState, from SessionData or from GamePreferences.
 * Most checks are about a missing field: values read before it are already changed, while later
 * ones keep their old state.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import model.AvatarItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionDataTest {

    /** The key SessionData itself writes for unread threads; JsonKeys has no constant for it. */
    private static final String UNREAD = "unread";

    private final GameState game = new GameState();
    /**
     * SessionData writes parsed values into this GameState, so the tests read them from game.
     */
    private final SessionData session = new SessionData(game);

    /**
     * The suffix is appended to each string value, so numeric fields parse to suffixed numbers:
     * TOTAL "5000" + "1" gives 50001, and LAST_SYNC "100" + "2" gives 1002.
     */
    private static JSONObject loginData(String suffix) throws JSONException {
        return new JSONObject().put(JsonKeys.ID, "id" + suffix).put(JsonKeys.NAME, "name" + suffix)
                .put(JsonKeys.PICTURE, "picture" + suffix).put(JsonKeys.EMAIL, "email" + suffix)
                .put(JsonKeys.PHONE, "phone" + suffix).put(JsonKeys.COUNTRY, "country" + suffix)
                .put(JsonKeys.SYNC_TOKEN, "token" + suffix).put(JsonKeys.LAST_SYNC, "100" + suffix)
                .put(JsonKeys.TOTAL, "5000" + suffix)
                .put(JsonKeys.STATS, new JSONObject().put(JsonKeys.PLAYED, "10").put(JsonKeys.WON, "6")
                        .put(JsonKeys.LOST, "4"))
                .put(JsonKeys.FLAGS, new JSONObject().put(JsonKeys.ENABLED, "1"))
                .put(JsonKeys.MODE, 1);
    }

    private void parseLogin(JSONObject data) throws JSONException {
        session.parseLoginResponse(new JSONObject().put(JsonKeys.DATA, data).toString());
    }

    @Test
    public void loginResponseKeepsAbsentOptionalFieldsAndStopsAtAMissingOne() throws Exception {
        // Only this first login carries CHALLENGE_POPUP 1 and ACTIVE 0; the later two leave both
        // out.
        parseLogin(loginData("1").put(JsonKeys.CHALLENGE_POPUP, 1).put(JsonKeys.ACTIVE, 0));

        assertEquals(50001, game.total);
        assertEquals(6, game.gamesWon);
        assertEquals(4, game.gamesLost);
        // FLAGS ENABLED "1" reads as true, and MODE 1 as modeEnabled.
        assertTrue(game.flagsEnabled);
        assertFalse(game.active);
        assertTrue(game.modeEnabled);
        assertEquals("id1", session.account.getUserId());
        assertEquals("picture1", session.account.avatarUrl);

        parseLogin(loginData("2").put(JsonKeys.MODE, 2)); // no CHALLENGE_POPUP or ACTIVE: earlier values stay

        // The popup value from the first login stays and is also kept in GamePreferences.
        assertEquals(1, game.challengePopup);
        assertTrue(GamePreferences.isChallengePopupShown());
        assertFalse(game.active);
        // MODE 2 turns modeEnabled off and is stored as the mode itself.
        assertFalse(game.modeEnabled);
        assertEquals(2, game.mode);

        JSONObject withoutCountry = loginData("3"); // fields before COUNTRY change, the rest stay
        withoutCountry.remove(JsonKeys.COUNTRY);
        parseLogin(withoutCountry);

        assertEquals("id3", GamePreferences.getStoredUserId());
        assertEquals("name3", GamePreferences.getUserName());
        assertEquals("picture3", game.profilePicture);
        assertEquals("email3", GamePreferences.getUserEmail());
        assertEquals("phone3", GamePreferences.getUserPhone());
        // With COUNTRY gone, parsing stops there without throwing: fields before it hold the "3"
        // values, while country, sync token and last sync keep those of the second login.
        assertEquals("country2", GamePreferences.getUserCountry());
        assertEquals("token2", GamePreferences.getLastSyncToken());
        assertEquals(1002, game.lastSync);
    }

    private static JSONObject player(String id) throws JSONException {
        return new JSONObject().put(JsonKeys.TITLE, "title" + id).put(JsonKeys.ID, id)
                .put(JsonKeys.IMAGE, "image" + id).put(JsonKeys.LABEL, "label" + id).put(JsonKeys.PRICE, 100);
    }

    /**
     * Reads the private owned flag by reflection.
     */
    private static boolean owned(AvatarItem item) throws ReflectiveOperationException {
        Field field = AvatarItem.class.getDeclaredField("owned");
        field.setAccessible(true);
        return field.getBoolean(item);
    }

    @Test
    public void playersAreOwnedByKeyPresenceAndReplacedWhileNamesAccumulate() throws Exception {
        JSONObject withoutPrice = player("3");
        withoutPrice.remove(JsonKeys.PRICE);

        // Player 1 sends OWNED false yet counts as owned, because the key's presence, not its
        // value, decides; player 2 has no OWNED key at all.
        session.parsePlayers(new JSONArray().put(player("1").put(JsonKeys.OWNED, false)).put(player("2"))
                .put(withoutPrice).put(player("4")));

        assertEquals(2, session.getPlayers().size()); // the entry without a price ends the list
        assertTrue(owned(session.getPlayers().get(0)));
        assertFalse(owned(session.getPlayers().get(1)));

        session.parsePlayers(new JSONArray().put(player("5")));

        assertEquals(1, session.getPlayers().size());
        // The second parse replaced the list but appended to names; label3 is absent because the
        // entry without a price ended the first list and added no name.
        assertEquals(Arrays.asList("label1", "label2", "label5"), session.names);
    }

    @Test
    public void userInfoThrowsAtAMissingFieldAfterSettingTheEarlierOnes() throws Exception {
        // Set beforehand so that a minVersion left untouched by the failing parse still reads 7.
        game.minVersion = 7;
        JSONObject info = new JSONObject().put(JsonKeys.DATA,
                new JSONObject().put(JsonKeys.SHOW_ADS, true).put(JsonKeys.AD_INTERVAL, 3));

        // The data lacks a field read after AD_INTERVAL, so the parse throws, but SHOW_ADS and
        // AD_INTERVAL are already applied.
        assertThrows(JSONException.class, () -> session.parseUserInfo(info));

        assertTrue(game.showAds);
        assertEquals(3, game.adInterval);
        assertEquals(7, game.minVersion);
    }

    private static JSONObject message(String name, String text) throws JSONException {
        return new JSONObject().put(JsonKeys.NAME, name).put(JsonKeys.TEXT, text);
    }

    /**
     * The stamp is stored under PICTURE and each thread starts unread; org.json drops a key put
     * with a null value, so a null stamp leaves PICTURE out.
     */
    private static JSONObject thread(String id, String stamp, JSONObject... messages) throws JSONException {
        return new JSONObject().put(JsonKeys.ENTRY_ID, id).put(JsonKeys.PICTURE, stamp).put(UNREAD, true)
                .put(JsonKeys.MESSAGES, new JSONArray(Arrays.asList(messages)));
    }

    @Test
    public void entryIsAddedToItsThreadOrStartsANewOne() throws Exception {
        // Thread 7 is marked read so the test can see the update make it unread again.
        JSONArray threads = new JSONArray().put(thread("7", "09:00", message("Ann", "hi")).put(UNREAD, false));

        // The array is changed in place and then returned.
        assertSame(threads, session.addOrUpdateEntry(threads, "7", "Bob", "hello", ""));
        session.addOrUpdateEntry(threads, "8", "Cy", "yo", "");
        session.addOrUpdateEntry(threads, "9", "Di", "hey", "10:30");

        // An existing thread takes even an empty stamp, a new one only a non-empty stamp (null leaves it out).
        JSONArray expected = new JSONArray().put(thread("7", "", message("Ann", "hi"), message("Bob", "hello")))
                .put(thread("8", null, message("Cy", "yo"))).put(thread("9", "10:30", message("Di", "hey")));
        // Thread 7 gets Bob's message appended, its stamp replaced by "" and its unread flag set
        // again; threads 8 and 9 are appended as new unread threads.
        assertEquals(expected.toString(), threads.toString());

        // An entry without ENTRY_ID stops the search, and nothing is added.
        JSONArray broken = new JSONArray().put(new JSONObject());
        assertEquals(1, session.addOrUpdateEntry(broken, "7", "Bob", "hello", "").length());
    }
}
