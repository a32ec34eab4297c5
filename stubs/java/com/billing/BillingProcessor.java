// Stand-in (billing stand-in, no payment happens). Setup succeeds; the inventory owns nothing;
// a purchase flow fails (response 3) unless a test queued a purchase for that SKU with
// queueTestPurchase, in which case it succeeds with a Purchase for it; consuming succeeds.
// Every answer is posted to the main looper; none is delivered after dispose().
package com.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BillingProcessor {
    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inv);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase info);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase info, BillingResult result);
    }

    private static final List<String> queued = new ArrayList<String>();
    private static final AtomicInteger orders = new AtomicInteger();

    private volatile boolean disposed;

    /**
     * Test entry point only (the app never calls it): the next purchase flow for this SKU
     * (compared without regard to case) succeeds once.
     */
    public static void queueTestPurchase(String sku) {
        synchronized (queued) {
            queued.add(sku);
        }
    }

    /** Test entry point: forgets every queued purchase. */
    public static void clearTestPurchases() {
        synchronized (queued) {
            queued.clear();
        }
    }

    private static boolean takeQueued(String sku) {
        synchronized (queued) {
            for (int i = 0; i < queued.size(); i++) {
                if (queued.get(i).equalsIgnoreCase(sku)) {
                    queued.remove(i);
                    return true;
                }
            }
            return false;
        }
    }

    public BillingProcessor(Context context, String publicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final SetupFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onSetupFinished(new BillingResult(0, "Setup successful"));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new BillingResult(0, "Inventory refresh successful"),
                        new Inventory());
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final PurchaseFinishedListener listener) {
        final BillingResult result;
        final Purchase purchase;
        if (sku != null && takeQueued(sku)) {
            int n = orders.incrementAndGet();
            result = new BillingResult(0, "Success");
            purchase = new Purchase("TEST-ORDER-" + n, "test-token-" + n, sku);
        } else {
            result = new BillingResult(3, "Billing unavailable: no payment here");
            purchase = null;
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchaseFinished(result, purchase);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onConsumeFinished(purchase, new BillingResult(0, "Successful consume"));
            }
        });
    }

    /** This stand-in starts no activity, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }

    private void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!disposed) r.run();
            }
        });
    }
}
