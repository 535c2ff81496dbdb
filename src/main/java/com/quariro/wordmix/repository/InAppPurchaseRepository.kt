/*
 * Exposes billing data from BillingClientWrapper as per-product flows: each details flow first
 * drops product maps missing one id, then extracts that id's entry, while retries reduces the
 * purchase list to a bought quantity. Every flow here is a cold wrapper, so each collector starts
 * its own collection of the wrapper's upstream flow.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.quariro.wordmix.util.BillingClientWrapper
import kotlinx.coroutines.flow.Flow

class InAppPurchaseRepository(billingClientWrapper: BillingClientWrapper) {
    /**
     * Emits the summed quantity of retries20 purchases each time purchases emits; for example,
     * quantities 2 and 3 give 5.
     */
    val retries: Flow<Int> = RetriesCountFlow(billingClientWrapper.purchases)

    val hintDetails: Flow<ProductDetails> =
        HintsDetailsFlow(HintsFilteredFlow(billingClientWrapper.productWithProductDetails))

    val retryDetails: Flow<ProductDetails> =
        RetriesDetailsFlow(RetriesFilteredFlow(billingClientWrapper.productWithProductDetails))

    val timerDetails: Flow<ProductDetails> =
        ExtraTimeDetailsFlow(ExtraTimeFilteredFlow(billingClientWrapper.productWithProductDetails))

    val packageDetails: Flow<ProductDetails> =
        PackageDetailsFlow(PackageFilteredFlow(billingClientWrapper.productWithProductDetails))

    val noAdsDetails: Flow<ProductDetails> =
        NoAdsDetailsFlow(NoAdsFilteredFlow(billingClientWrapper.productWithProductDetails))

    val purchases: Flow<List<Purchase>> = billingClientWrapper.purchases

    val isNewPurchaseConsumed: Flow<Boolean> = billingClientWrapper.isNewPurchaseConsumed
}
