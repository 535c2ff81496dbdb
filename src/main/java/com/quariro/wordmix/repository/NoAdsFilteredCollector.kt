/*
 * Passes a product-details map downstream unchanged only when it contains the noads id; other maps
 * are dropped silently, so downstream may receive nothing.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

class NoAdsFilteredCollector(private val downstream: FlowCollector<Map<String, ProductDetails>>) :
    FlowCollector<Map<String, ProductDetails>> {
    override suspend fun emit(value: Map<String, ProductDetails>) {
        if (value.containsKey("com.quariro.wordmixlite.noads")) {
            downstream.emit(value)
        }
    }

}
