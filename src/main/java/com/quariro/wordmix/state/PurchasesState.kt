/*
 * Immutable state that groups item counts, product details with quantities and billing purchases;
 * each field stays null until it is set.
 */
package com.quariro.wordmix.state

import com.android.billingclient.api.Purchase
import com.quariro.wordmix.viewmodels.ProductDetailsQuantity

data class PurchasesState(
    val retryCount: Int? = null,
    val hintsCount: Int? = null,
    val timersCount: Int? = null,
    val productDetails: Array<ProductDetailsQuantity>? = null,
    val purchases: List<Purchase>? = null
)
