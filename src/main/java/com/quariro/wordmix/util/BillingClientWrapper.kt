/*
 * Connects to Play Billing, and on a successful setup loads the product details of every SKU in
 * InAppItems and any in-app purchases still owned, publishing each through a StateFlow. Purchases
 * from a billing flow arrive at onPurchasesUpdated, which replaces the purchase list and lowers
 * the consumed flag. A collector then passes a purchase to consumePurchase, which consumes it and,
 * once consumption succeeds, writes its products into the inventory on the IO dispatcher before
 * raising the flag. startBillingConnection must run before any query can happen, and
 * terminateBillingConnection ends the connection.
 */
package com.quariro.wordmix.util

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.quariro.wordmix.InAppItems
import com.quariro.wordmix.room.InventoryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Talks to Play Billing for the in-app products of InAppItems. Purchases reported by the library
 * reach [purchases]; a consumed purchase is credited to the inventory once.
 */
class BillingClientWrapper(application: Application, private val inventoryRepo: InventoryRepository) :
    PurchasesUpdatedListener {

    companion object {
        private const val TAG = "BillingClientWrapper"
    }

    /**
     * Replaced whole, both by the query of owned purchases and by new purchases. As a StateFlow it
     * holds the last list for late collectors and does not re-emit a list equal to the current
     * one.
     */
    private val _purchases = MutableStateFlow<List<Purchase>>(emptyList())
    val purchases: Flow<List<Purchase>> = _purchases.asStateFlow()

    // A StateFlow, so each of the five detail flows that collect it gets the latest map at once.
    private val _productWithProductDetails = MutableStateFlow<Map<String, ProductDetails>>(emptyMap())
    val productWithProductDetails: Flow<Map<String, ProductDetails>> = _productWithProductDetails.asStateFlow()

    /**
     * Lowered whenever a new batch of purchases arrives, and raised only after a consumed
     * purchase's items have all been inserted.
     */
    private val _isNewPurchaseConsumed = MutableStateFlow(false)
    val isNewPurchaseConsumed: Flow<Boolean> = _isNewPurchaseConsumed.asStateFlow()

    // Tokens already credited. Only touched in library callbacks, which run on the main thread.
    private val creditedTokens = HashSet<String>()

    /**
     * The wrapper is its own listener, so results of launchBillingFlow come back through
     * onPurchasesUpdated. Pending purchases are accepted here, but consumePurchase ignores them
     * until they reach PURCHASED.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * postValue lets the result reach the LiveData from the callback's thread. Product and
     * purchase queries start only after an OK setup. A disconnect only reports false and reruns no
     * query.
     */
    fun startBillingConnection(billingConnectionState: MutableLiveData<Boolean>) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val connected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                billingConnectionState.postValue(connected)
                if (connected) {
                    queryProductDetails()
                    queryPurchases()
                } else {
                    Log.e(TAG, billingResult.debugMessage)
                }
            }

            override fun onBillingServiceDisconnected() {
                billingConnectionState.postValue(false)
            }
        })
    }

    private fun queryProductDetails() {
        // One INAPP product per SKU. A product the store does not return simply has no key in the
        // resulting map.
        val productList = InAppItems.getSkus().map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // The map is keyed by productId and replaces the previous map in one step.
                _productWithProductDetails.value = productDetailsList.associateBy { it.productId }
            } else {
                Log.e(TAG, billingResult.debugMessage)
            }
        }
    }

    // Purchases paid but not yet consumed, e.g. when the app stopped before consuming them.
    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        // Owned purchases go into the same flow as new ones, so whoever collects purchases sees
        // them as well.
        billingClient.queryPurchasesAsync(params) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                _purchases.value = purchaseList
            } else {
                Log.e(TAG, billingResult.debugMessage)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        // Only an immediate launch failure shows up here. The outcome of the purchase itself
        // arrives later in onPurchasesUpdated.
        val billingResult = billingClient.launchBillingFlow(activity, params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(TAG, billingResult.debugMessage)
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A cancelled or failed purchase, or an OK result with a null list, is only logged, and
        // the previous list stays in place.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // The flag is lowered before the new list is published, so a collector that reacts to
            // the list never sees a stale true.
            _isNewPurchaseConsumed.value = false
            _purchases.value = purchases
        } else {
            Log.d(TAG, "Purchase not completed: ${billingResult.responseCode}")
        }
    }

    fun consumePurchase(purchase: Purchase?) {
        // A null purchase or one not yet PURCHASED is left unconsumed and uncredited.
        if (purchase == null || purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // add is reached only on OK and returns false for a token already in the set, so a second
        // successful callback for the same token adds no items.
        billingClient.consumeAsync(params) { billingResult, purchaseToken ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && creditedTokens.add(purchaseToken)) {
                // Room refuses blocking queries on the main thread. The lock keeps two credits
                // from reading the same count.
                CoroutineScope(Dispatchers.IO).launch {
                    synchronized(inventoryRepo) {
                        // One insert per product id in the purchase, each mapped to its inventory
                        // item by skuToItem.
                        for (productId in purchase.products) {
                            inventoryRepo.insertPurchasedItem(InAppItems.skuToItem(productId))
                        }
                    }
                    // Raised only after every insert for this purchase has run.
                    _isNewPurchaseConsumed.value = true
                }
            } else {
                Log.e(TAG, "Consume failed: ${billingResult.debugMessage}")
            }
        }
    }

    fun terminateBillingConnection() {
        // After this, queries and billing flows need a new startBillingConnection.
        billingClient.endConnection()
    }
}
