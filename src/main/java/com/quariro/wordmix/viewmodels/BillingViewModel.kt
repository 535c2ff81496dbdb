/*
 * Connects to Play Billing through a BillingClientWrapper built with the application's inventory
 * repository, and exposes the connection state, the in-app products for sale and the current
 * purchases. The init block sets things up in a fixed order: inventory repository, then wrapper,
 * then InAppPurchaseRepository on top of that wrapper, then the connection start, then the flows.
 * Each product is paired with the quantity the player already owns. buy and consume forward to the
 * wrapper, and onCleared closes the connection that init opened.
 */
package com.quariro.wordmix.viewmodels

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.quariro.wordmix.InAppItems
import com.quariro.wordmix.WordMixApplication
import com.quariro.wordmix.repository.InAppPurchaseRepository
import com.quariro.wordmix.room.InventoryRepository
import com.quariro.wordmix.state.PurchasesState
import com.quariro.wordmix.util.BillingClientWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    enum class DestinationScreen {
        SUBSCRIPTIONS_OPTIONS_SCREEN,
        BASIC_PREPAID_PROFILE_SCREEN,
        BASIC_RENEWABLE_PROFILE,
        PREMIUM_PREPAID_PROFILE_SCREEN,
        PREMIUM_RENEWABLE_PROFILE
    }

    val destinationScreen: LiveData<DestinationScreen>

    val billingConnectionState: LiveData<Boolean>
    val productsForSaleFlows: Flow<PurchasesState>
    val currentPurchasesFlow: Flow<List<Purchase>>
    var billingClient: BillingClientWrapper
    var inventoryRepo: InventoryRepository

    /**
     * The [InAppPurchaseRepository] exposes the product details and purchases of the
     * in-app products.
     */
    private val repo: InAppPurchaseRepository
    private val _billingConnectionState = MutableLiveData(false)
    private val _destinationScreen = MutableLiveData<DestinationScreen>()


    companion object {
        private const val TAG = "MainViewModel"
        private const val MAX_CURRENT_PURCHASES_ALLOWED = 1
    }


    init {
        // The cast throws ClassCastException if the running Application is not a
        // WordMixApplication.
        inventoryRepo = (application as WordMixApplication).inventoryRepo
        billingClient = BillingClientWrapper(application,inventoryRepo)
        repo = InAppPurchaseRepository(billingClient)
        billingConnectionState = _billingConnectionState
        destinationScreen = _destinationScreen
        // The wrapper is handed the private mutable state, while observers only see the read-only
        // billingConnectionState view of the same object.
        billingClient.startBillingConnection(_billingConnectionState)
        // combine waits until each of the five product flows has emitted once, then re-emits
        // whenever any of them emits, passing their latest values as an array in this argument
        // order.
        productsForSaleFlows = combine(
            repo.retryDetails,
            repo.hintDetails,
            repo.timerDetails,
            repo.packageDetails,
            repo.noAdsDetails
        ) { productDetailsArray ->
            val productDetailsQuantityArray = productDetailsArray.map{
                // Each product id is mapped through skuToItem to an inventory item id, and the
                // owned quantity is read at emission time, so an inventory change alone does not
                // produce a new PurchasesState.
                ProductDetailsQuantity(it, inventoryRepo.quantityOfItem(InAppItems.skuToItem(it.productId).id ) )
            }.toTypedArray()

            PurchasesState(
                productDetails = productDetailsQuantityArray
            )
        }

        currentPurchasesFlow = repo.purchases

        viewModelScope.launch {
        }
    }

    /**
     * Returns a new list of the offers whose tags include tag, in their original order; no match
     * or empty input gives an empty list.
     */
    private fun retrieveEligibleOffers(
        offerDetails: MutableList<ProductDetails.SubscriptionOfferDetails>,
        tag: String
    ): MutableList<ProductDetails.SubscriptionOfferDetails> {
        val eligibleOffers = emptyList<ProductDetails.SubscriptionOfferDetails>().toMutableList()
        offerDetails.forEach { offerDetail ->
            if (offerDetail.offerTags.contains(tag)) {
                eligibleOffers.add(offerDetail)
            }
        }

        return eligibleOffers
    }

    /**
     * Scans every pricing phase of every offer and keeps the token of the offer owning the lowest
     * phase price, e.g. offer A with phases 0 and 4990000 micros beats offer B with 990000, so A's
     * token is returned. Ties keep the earlier offer because the test is strict, and an empty list
     * returns an empty string.
     */
    private fun leastPricedOfferToken(
        offerDetails: MutableList<ProductDetails.SubscriptionOfferDetails>
    ): String {
        var offerToken = String()

        if (offerDetails.isNotEmpty()) {
            var leastPricedOffer: ProductDetails.SubscriptionOfferDetails
            var lowestPrice = Int.MAX_VALUE

            offerDetails.forEach { offerDetail ->
                for (price in offerDetail.pricingPhases.pricingPhaseList) {
                    if (price.priceAmountMicros < lowestPrice) {
                        lowestPrice = price.priceAmountMicros.toInt()
                        leastPricedOffer = offerDetail
                        offerToken = leastPricedOffer.offerToken
                    }
                }
            }
        }
        return offerToken
    }

    /* Billing flow params that replace the subscription bought with the given old purchase token */
    private fun upDowngradeBillingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String,
        upgradeDowngradePurchaseToken: String
    ): BillingFlowParams {
        // Only the old purchase token is set on the update params, so how the old subscription is
        // replaced is left to the library's default.
        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
                        productDetails
                    )
                        .setOfferToken(offerToken)
                        .build()
                )
            )
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(upgradeDowngradePurchaseToken).build()
            )
            .build()
    }

    /**
     * Returns the unbuilt Builder so callers can add settings before build; no offer token is set,
     * which fits one-time in-app products.
     */
    private fun billingFlowParamsBuilder(
        productDetails: ProductDetails
    ): BillingFlowParams.Builder {
        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(
                        productDetails
                    )
                        .build()
                )
            )
    }

    /**
     * The purchase result is not returned here; it reaches the app through the wrapper's billing
     * callbacks.
     */
    fun buy( productDetails: ProductDetails, activity: Activity ){
        billingClient.launchBillingFlow(activity, billingFlowParamsBuilder(productDetails).build())
    }

    /**
     * A null purchase is passed straight through, and its handling is up to the wrapper.
     */
    fun consume(purchase: Purchase?) {
        billingClient.consumePurchase(purchase = purchase)
    }

    /**
     * Ends the billing connection when the ViewModel is destroyed, pairing with
     * startBillingConnection in init.
     */
    override fun onCleared() {
        billingClient.terminateBillingConnection()
    }

}
