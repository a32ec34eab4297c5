/*
 * Checks the custom table screen opened by the Dashboard's play button. The boot slider maps
 * positions to boot values: position 0 gives 100, 3 gives 2,500 and 4 gives 5,000. With enough
 * chips, creating finishes the screen, starts PlayingActivity and sends CUSTOM_TABLE with the boot
 * and round count. With too few chips, a dialog offers the coin store instead.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class CreateCustomTableTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /** Logs in and opens the custom table screen from the dashboard. */
    static CreateCustomTable open() {
        // Starts at the splash screen and waits for the Dashboard it opens after the scripted
        // login reply.
        Dashboard dashboard = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
        dashboard.findViewById(R.id.btnPlay).performClick();
        return (CreateCustomTable) AppDriver.next(dashboard);
    }

    @Test
    public void chosenBootAndRoundsCreateTheTable() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "75000")).toString();
        try (StandInServer server = new StandInServer(data)) {
            CreateCustomTable create = open();
            SeekBar boot = (SeekBar) create.findViewById(R.id.seekBar1);
            // Position 4 shows a boot of 5,000.
            boot.setProgress(4);
            assertTrue(AppDriver.texts(create).contains("Boot Value : 5,000"));
            create.findViewById(R.id.rbFiveRound).performClick();
            // Position 0 is the starting boot, 100, after the bar has moved too.
            boot.setProgress(0);
            assertTrue(AppDriver.texts(create).contains("Boot Value : 100"));
            // With 75,000 chips a 100 boot is affordable, so creating starts PlayingActivity and
            // finishes this screen.
            create.findViewById(R.id.CreateTable).performClick();

            assertTrue(AppDriver.awaitNext(create) instanceof PlayingActivity);
            assertTrue(create.isFinishing());
            // The settings sent carry the boot last chosen, 100, and the five rounds picked.
            JSONObject settings = server.awaitRequest(MessageType.CUSTOM_TABLE).getJSONObject(JsonKeys.TABLE_SETTINGS);
            assertEquals(100, settings.getLong(JsonKeys.BOOT_VALUE));
            assertEquals(5, settings.getInt(JsonKeys.TOTAL_ROUNDS));
        }
    }

    @Test
    public void tooFewChipsOfferTheCoinStore() throws Exception {
        // The pack keys are given as plain strings here, not through JsonKeys.
        JSONArray packs = new JSONArray().put(new JSONObject().put("product_id", "coins_small").put("coins", 25000));
        String data = new StandInServer.Data().on(MessageType.LOGIN, MessageType.LOGIN,
                SplashTest.loginData("g-2", "Guest 2", "2500"), MessageType.UI_EVENT_178, packs).toString();
        try (StandInServer server = new StandInServer(data)) {
            CreateCustomTable create = open();
            // The store's DATA extra is checked against savedResponse below, so the packs must be
            // stored first.
            AppDriver.waitFor(() -> GameState.getInstance().savedResponse != null, "the coin packs");
            SeekBar boot = (SeekBar) create.findViewById(R.id.seekBar1);
            // A 5,000 boot against 2,500 chips is too much, so creating shows the "Lack Of Coins?"
            // dialog.
            boot.setProgress(4);
            create.findViewById(R.id.CreateTable).performClick();
            assertTrue(AppDriver.dialogTexts().contains("Lack Of Coins?"));
            // The dialog's gallery button starts CoinMarket and passes the stored packs as its
            // DATA extra.
            ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
            Intent store = shadowOf(create).getNextStartedActivity();
            assertEquals(CoinMarket.class.getName(), store.getComponent().getClassName());
            assertEquals(GameState.getInstance().savedResponse, store.getStringExtra(JsonKeys.DATA));

            // Chips equal to the boot are enough.
            boot.setProgress(3);
            // Position 3 is a 2,500 boot, equal to the player's 2,500 chips.
            create.findViewById(R.id.CreateTable).performClick();
            assertTrue(AppDriver.next(create) instanceof PlayingActivity);
        }
    }
}
