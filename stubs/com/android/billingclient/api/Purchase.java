/*
 * Always reports the purchased state, unlike Play Billing's Purchase, which can also report
 * pending.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for Google Play Billing's purchase: one SKU, its token, purchased.
 */
public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final ArrayList<String> skus;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.skus = new ArrayList<>(Collections.singletonList(sku));
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
