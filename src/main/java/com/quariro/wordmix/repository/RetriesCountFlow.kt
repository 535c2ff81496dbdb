/*
 * On collect, subscribes to the purchase-list flow and emits one retries20 quantity total per
 * upstream list, even when totals repeat.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RetriesCountFlow(private val upstream: Flow<List<Purchase>>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(RetriesCountCollector(collector))
    }
}
