/*
 * On each collect, subscribes to the upstream map flow and emits one retries20 ProductDetails per
 * upstream map through RetriesDetailsCollector.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetriesDetailsFlow(private val upstream: Flow<Map<String, ProductDetails>>) :
    Flow<ProductDetails> {
    override suspend fun collect(collector: FlowCollector<ProductDetails>) {
        upstream.collect(RetriesDetailsCollector(collector))
    }
}
