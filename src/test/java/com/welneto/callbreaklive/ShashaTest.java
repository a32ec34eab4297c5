package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class ShashaTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    @Test
    public void introOpensOnceForANewGuestAndSeeRulesOpensHelp() throws Exception {
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("g-1", "Guest 1", "50000")).toString();
        try (StandInServer server = new StandInServer(data)) {
            // Set before the splash starts so the intro shows it; 80000 appears with a grouping
            // comma as 80,000.
            GameState.getInstance().initialCoins = 80000;
            Dashboard dashboard = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
            Shasha intro = (Shasha) AppDriver.next(dashboard);
            assertTrue(AppDriver.texts(intro).contains("You get 80,000\ncoins to start with."));

            intro.findViewById(R.id.seerules).performClick();
            assertEquals(Help.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
            assertTrue(intro.isFinishing());

            // The next start logs the stored player in again: no intro.
            AppDriver.reset();
            GameState.getInstance().serverUrl = server.url;
            Dashboard again = (Dashboard) AppDriver.awaitNext(AppDriver.start(SplashActivity.class, new Intent()));
            // Index 1 is the second LOGIN request, the one sent on the restart, so it must carry
            // the id stored by the first login.
            assertEquals("g-1", server.requests(MessageType.LOGIN).get(1).getString(utility.JsonKeys.USER_ID));
            assertNull(shadowOf(again).getNextStartedActivity());
        }
    }
}
