// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.Purchase): a purchase
// recorded by the in-memory BillingClient stand-in once a test approves its payment.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final List<String> products;
    private final String purchaseToken;

    Purchase(List<String> products, String purchaseToken) {
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return products;
    }

    // The stand-in's purchase screen sells one unit at a time.
    public int getQuantity() {
        return 1;
    }

    // A stand-in purchase exists only once its payment is approved.
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
