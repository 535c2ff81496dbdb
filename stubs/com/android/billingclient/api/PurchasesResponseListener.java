// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.PurchasesResponseListener):
// the owned purchases listed by the in-memory BillingClient stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
