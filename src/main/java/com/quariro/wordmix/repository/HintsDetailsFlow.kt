/*
 * On each collect, subscribes to the upstream map flow and emits one hints35 ProductDetails per
 * upstream map through HintsDetailsCollector.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HintsDetailsFlow(private val upstream: Flow<Map<String, ProductDetails>>) :
    Flow<ProductDetails> {
    override suspend fun collect(collector: FlowCollector<ProductDetails>) {
        upstream.collect(HintsDetailsCollector(collector))
    }
}
