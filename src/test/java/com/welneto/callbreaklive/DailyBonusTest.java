/*
 * Checks the daily bonus screen the Dashboard opens when the server pushes bonus data. Only the
 * current day's card gets the highlight backgrounds. The amounts, and the level and friend figures
 * from GameState, are shown. Back does not close the screen, and either total card sends
 * COLLECT_DAILY_BONUS with the whole total and then finishes.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    private static String text(DailyBonus screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void serverBonusOpensTheScreenAndCollectSendsTheTotal() throws Exception {
        // Day 3, with a total of 4,500, which equals the four parts: 1000 daily + 500 like + 2000
        // level + 1000 friend.
        JSONObject bonus = new JSONObject().put(JsonKeys.CURRENT_DAY, 3).put(JsonKeys.TOTAL_BONUS, 4500)
                .put(JsonKeys.DAILY_BONUS, 1000).put(JsonKeys.LIKE_BONUS, 500)
                .put(JsonKeys.LEVEL_BONUS, 2000).put(JsonKeys.FRIEND_BONUS, 1000);
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-4", "Dee", "500"))
                .on(DashboardTest.PUSH, MessageType.UI_EVENT_120, bonus).toString();
        try (StandInServer server = new StandInServer(data)) {
            Dashboard dashboard = DashboardTest.login("u-4");
            // These GameState values are set after login but before the push, so the screen shows
            // them rather than any values from login.
            GameState state = GameState.getInstance();
            state.level = 5;
            state.levelBonusMultiplier = 400;
            state.friendCount = 2;
            state.friendBonusMultiplier = 500;
            // The test push makes the server send the bonus reply, and the Dashboard opens
            // DailyBonus for it.
            DailyBonus screen = (DailyBonus) DashboardTest.push(dashboard);

            // Day 3 gets the highlight backgrounds; the other days, such as 2 and 4, have none.
            assertEquals(R.drawable.demodl, shadowOf(screen.findViewById(R.id.frmDay3).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.demodlyes, shadowOf(screen.findViewById(R.id.ivDay3Yes).getBackground()).getCreatedFromResId());
            assertNull(screen.findViewById(R.id.frmDay2).getBackground());
            assertNull(screen.findViewById(R.id.ivDay4Yes).getBackground());
            // The part amounts show as sent, while the total is grouped as "4,500".
            assertEquals("1000 500 2000 1000 4,500", text(screen, R.id.tvDailyBonusValue) + " " + text(screen, R.id.tvLikeBonusValue)
                    + " " + text(screen, R.id.tvLevelBonusValue) + " " + text(screen, R.id.tvFriendBonusValue)
                    + " " + text(screen, R.id.tvChips2));
            // The level and friend pairs read "(5 400)" and "(2 500)", with the parentheses inside
            // the views' own texts.
            assertEquals("(5 400) (2 500)", text(screen, R.id.tvLevelValue) + " " + text(screen, R.id.tvBonusMultipicatore)
                    + " " + text(screen, R.id.tvFriendsValue) + " " + text(screen, R.id.tvFriendMultipicatore));

            // Back leaves the screen open, so the bonus has to be collected.
            screen.onBackPressed();
            assertFalse(screen.isFinishing());

            screen.findViewById(R.id.llDailyTotalBonus2).performClick();
            JSONObject collect = server.awaitRequest(MessageType.COLLECT_DAILY_BONUS);
            assertEquals(4500, collect.getLong(JsonKeys.COLLECT_AMOUNT));
            // Collect type 0 is sent for the lower total card; the second card below is checked
            // only for its amount.
            assertEquals(0, collect.getInt(JsonKeys.COLLECT_TYPE));
            assertTrue(screen.isFinishing());

            // The upper card collects the same way.
            DailyBonus again = AppDriver.start(DailyBonus.class, screen.getIntent());
            again.findViewById(R.id.llDailyTotalBonus1).performClick();
            AppDriver.waitFor(() -> server.requests(MessageType.COLLECT_DAILY_BONUS).size() == 2, "the second collect");
            assertEquals(4500, server.requests(MessageType.COLLECT_DAILY_BONUS).get(1).getLong(JsonKeys.COLLECT_AMOUNT));
            assertTrue(again.isFinishing());
        }
    }
}
