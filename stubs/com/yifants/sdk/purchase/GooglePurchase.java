package com.yifants.sdk.purchase;

/**
 * Stand-in for the billing helper's order record.
 */
public class GooglePurchase {
    private final String productId;

    public GooglePurchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
