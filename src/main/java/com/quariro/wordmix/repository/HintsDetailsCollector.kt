/*
 * Forwards only the hints35 entry of each product-details map; a map lacking that key throws at
 * the non-null assertion, so upstream is filtered first.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class HintsDetailsCollector(private val downstream: FlowCollector<ProductDetails>) :
    FlowCollector<Map<String, ProductDetails>> {
    override suspend fun emit(value: Map<String, ProductDetails>) {
        downstream.emit(value["com.quariro.wordmixlite.hints35"]!!)
    }
}
