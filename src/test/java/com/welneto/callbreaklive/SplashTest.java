package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GamePreferences;
import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Counts and chips are strings in this reply; chips is the total the dashboard shows, so
     * "75000" appears as 75,000.
     */
    static JSONObject loginData(String id, String name, String chips) throws Exception {
        return new JSONObject().put(JsonKeys.ID, id).put(JsonKeys.NAME, name).put(JsonKeys.PICTURE, "")
                .put(JsonKeys.EMAIL, "").put(JsonKeys.PHONE, "").put(JsonKeys.COUNTRY, "")
                .put(JsonKeys.SYNC_TOKEN, "t").put(JsonKeys.LAST_SYNC, "0").put(JsonKeys.TOTAL, chips)
                .put(JsonKeys.STATS, new JSONObject().put(JsonKeys.PLAYED, "3").put(JsonKeys.WON, "1").put(JsonKeys.LOST, "2"))
                .put(JsonKeys.FLAGS, new JSONObject().put(JsonKeys.ENABLED, "1"))
                .put(JsonKeys.MODE, 0).put(JsonKeys.LOGIN_VALUE, 1);
    }

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void newPlayerLogsInAsGuestAndReachesDashboard() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, loginData("g-7", "Guest 7", "75000")).toString();
        try (StandInServer server = new StandInServer(data)) {
            SplashActivity splash = AppDriver.start(SplashActivity.class, new Intent());
            // Waits for the first LOGIN request the server decrypted; its data has an empty user
            // id because nothing is stored yet.
            JSONObject login = server.awaitRequest(MessageType.LOGIN);
            assertEquals("", login.getString(JsonKeys.USER_ID));
            assertEquals(JsonKeys.GUEST_LOGIN, login.getString(JsonKeys.LOGIN_TYPE));

            Dashboard dashboard = (Dashboard) AppDriver.awaitNext(splash);
            assertFalse(splash.isFinishing()); // stays beneath: FLAG_ACTIVITY_CLEAR_TOP returns to it
            assertEquals("g-7", GamePreferences.getStoredUserId());
            assertTrue(AppDriver.texts(dashboard).contains("Guest 7"));
            assertTrue(AppDriver.texts(dashboard).contains("75,000"));
            // The session must still be connected after the dashboard opens, not only during the
            // login.
            assertTrue(GameState.getInstance().session.isConnected());
        }
    }
}
