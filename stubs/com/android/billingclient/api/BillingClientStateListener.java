// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.BillingClientStateListener):
// the connection outcome reported by the in-memory BillingClient stand-in.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
