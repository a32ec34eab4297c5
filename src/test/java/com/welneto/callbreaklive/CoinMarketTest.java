/*
 * Checks the coin store reached from the Dashboard. Coin packs sent after login fill one card per
 * pack. A buy with no purchase queued in the test billing processor reports nothing. Once a
 * purchase is queued, the buy reports it once as COIN_PURCHASE, and the server's reply shows the
 * coins added in a dialog.
 */
package com.welneto.callbreaklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.billing.BillingProcessor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utility.GameState;
import utility.JsonKeys;
import utility.MessageType;

@RunWith(RobolectricTestRunner.class)
public class CoinMarketTest {

    /**
     * Builds one store pack with product type "coins"; the price is a string and the coin count a
     * number.
     */
    static JSONObject pack(String price, String id, long coins) throws Exception {
        return new JSONObject().put(JsonKeys.PRICE, price).put(JsonKeys.PRODUCT_ID, id)
                .put(JsonKeys.PRODUCT_TYPE, "coins").put(JsonKeys.COINS, coins);
    }

    @Before
    public void setUp() {
        AppDriver.reset();
        // Clears purchases queued by an earlier test, so the first buy below finds none.
        BillingProcessor.clearTestPurchases();
    }

    @Test
    public void storeShowsThePacksUnpaidBuySendsNothingQueuedPurchaseIsReported() throws Exception {
        // Two packs in this order give two cards, the 75,000 pack second.
        JSONArray packs = new JSONArray().put(pack("0.99", "coins_small", 10000)).put(pack("4.99", "coins_big", 75000));
        String data = new StandInServer.Data()
                .on(MessageType.LOGIN, MessageType.LOGIN, SplashTest.loginData("u-3", "Cid", "500"),
                        MessageType.UI_EVENT_178, packs)
                .on(MessageType.COIN_PURCHASE, MessageType.COIN_PURCHASE, new JSONObject().put(JsonKeys.COINS, 75000))
                .toString();
        try (StandInServer server = new StandInServer(data)) {
            Dashboard dashboard = DashboardTest.login("u-3");
            // The button is pressed only after the packs reply has been stored in
            // GameState.savedResponse.
            AppDriver.waitFor(() -> GameState.getInstance().savedResponse != null, "the coin packs (178)");
            dashboard.findViewById(R.id.btnCoinStore).performClick();
            CoinMarket store = (CoinMarket) AppDriver.next(dashboard);

            LinearLayout cards = store.findViewById(R.id.llCoinList);
            assertEquals(2, cards.getChildCount());
            View big = cards.getChildAt(1);
            // 75000 coins show grouped as "75,000", and the price "4.99" shows with "$" after it.
            assertEquals("75,000", ((TextView) big.findViewById(R.id.CoinQty)).getText().toString());
            assertEquals("4.99$", ((TextView) big.findViewById(R.id.Price)).getText().toString());
            assertEquals(R.drawable.coinstack, shadowOf(big.findViewById(R.id.CoinDeck).getBackground()).getCreatedFromResId());

            View buy = big.findViewById(R.id.btnPurchase);
            // With nothing queued, no dialog opens after the main looper has run; the count check
            // below confirms this tap sent no report.
            buy.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(AppDriver.dialogTexts().isEmpty());

            // Queues a purchase of coins_big, so the next tap on that card completes.
            BillingProcessor.queueTestPurchase("coins_big");
            buy.performClick();
            JSONObject reported = server.awaitRequest(MessageType.COIN_PURCHASE);
            assertEquals(1, server.requests(MessageType.COIN_PURCHASE).size());
            assertEquals("coins", reported.getString(JsonKeys.PURCHASE_TYPE));
            assertTrue(reported.getString(JsonKeys.PURCHASE_DATA).contains("coins_big"));
            // The server answers COIN_PURCHASE with 75000 coins, which the dialog shows as "75,000
            // Coins Added Successfully."
            AppDriver.waitFor(() -> AppDriver.dialogTexts().contains("75,000 Coins Added Successfully."), "the purchase dialog");
        }
    }
}
