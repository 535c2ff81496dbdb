/*
 * Wraps the upstream map flow so that collecting it skips each map lacking the package1 id, which
 * lets PackageDetailsCollector's non-null lookup succeed.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PackageFilteredFlow(private val upstream: Flow<Map<String, ProductDetails>>) :
    Flow<Map<String, ProductDetails>> {
    override suspend fun collect(collector: FlowCollector<Map<String, ProductDetails>>) {
        upstream.collect(PackageFilteredCollector(collector))
    }
}
