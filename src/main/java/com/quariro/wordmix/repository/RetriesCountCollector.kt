/*
 * Reduces each purchase list to the total quantity of purchases listing retries20; for example,
 * quantities 2 and 3 plus an unrelated purchase emit 5, and an empty list emits 0.
 */
package com.quariro.wordmix.repository

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class RetriesCountCollector(private val downstream: FlowCollector<Int>) :
    FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        downstream.emit(value.filter { it.products.contains("com.quariro.wordmixlite.retries20") }
            .sumOf { it.quantity })
    }

}
