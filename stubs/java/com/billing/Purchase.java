// Stand-in (billing stand-in, no payment happens): a purchase. Only a test's queued purchase
// (BillingProcessor.queueTestPurchase) produces one.
package com.billing;

import org.json.JSONObject;

public class Purchase {
    private final String orderId;
    private final String token;
    private final String sku;

    Purchase(String orderId, String token, String sku) {
        this.orderId = orderId;
        this.token = token;
        this.sku = sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }

    public String getSku() {
        return sku;
    }

    /** The purchase as a JSON text (orderId, productId, purchaseToken). */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("orderId", orderId).put("productId", sku)
                    .put("purchaseToken", token).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    /** Nothing is signed here: empty. */
    public String getSignature() {
        return "";
    }
}
