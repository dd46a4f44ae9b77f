package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's client: the response codes in use.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
