// Stand-in (billing stand-in, no payment happens): what the user owns, which is nothing.
package com.billing;

public class Inventory {
    Inventory() {
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
