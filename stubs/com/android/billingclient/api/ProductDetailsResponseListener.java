// Stand-in for Google Play Billing Library 6 (com.android.billingclient.api.ProductDetailsResponseListener):
// the products listed by the in-memory BillingClient stand-in.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
