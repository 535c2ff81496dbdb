// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.PurchasesUpdatedListener):
// purchases reported by the in-memory BillingClient stand-in when a test approves a payment.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
