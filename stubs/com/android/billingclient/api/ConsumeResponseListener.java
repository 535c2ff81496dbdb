// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.ConsumeResponseListener):
// the outcome of a consume by the in-memory BillingClient stand-in.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
