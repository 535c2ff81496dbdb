/*
 * Holds a Play Billing ProductDetails together with a nullable quantity, as an immutable
 * value-compared data class.
 */
package com.quariro.wordmix.viewmodels

import com.android.billingclient.api.ProductDetails

data class ProductDetailsQuantity(
    val productDetails: ProductDetails,
    val quantity: Int?
)
