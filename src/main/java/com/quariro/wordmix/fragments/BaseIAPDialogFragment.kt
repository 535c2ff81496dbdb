/*
 * Builds a list of purchasable in-app items inside a caller-supplied layout, with one row for each
 * known SKU that the billing view model has product details for. setup starts a coroutine that
 * collects the view model's product flow on the IO dispatcher, then switches to Main to rebuild
 * the rows and notify the callback. updateQuantity merges inventory counts into the last product
 * array and redraws into the stored layout. Call setup with a layout first: until then the cached
 * array and layout are null, so quantity updates draw nothing. The collection job is cancelled
 * when the view is destroyed.
 */
package com.quariro.wordmix.fragments

import android.app.AlertDialog
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.quariro.wordmix.InAppItems
import com.quariro.wordmix.R
import com.quariro.wordmix.interfaces.IAPDialogCallback
import com.quariro.wordmix.interfaces.IAPDialogInterface
import com.quariro.wordmix.interfaces.ItemsInteractionInterface
import com.quariro.wordmix.room.Inventory
import com.quariro.wordmix.viewmodels.BillingViewModel
import com.quariro.wordmix.viewmodels.ProductDetailsQuantity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseIAPDialogFragment : DialogFragment(), IAPDialogInterface, ItemsInteractionInterface {
    private val billingViewModel: BillingViewModel by activityViewModels()
    private var mLayout: ViewGroup? = null
    private var global_items: Array<ProductDetailsQuantity>? = null
    private var productsJob: Job? = null
    private var restoring = false
    override fun getItems() {
        // no op
    }

    override fun setup() {
        // Reuses whatever layout the last two-argument setup stored, with no callback.
        setup(mLayout,null)
        }

    override fun setup(layout: ViewGroup?, callback: IAPDialogCallback?) {
        mLayout = layout
        // Each emission that carries product details triggers a full redraw on Main, and the
        // callback fires after every redraw, not only the first.
        productsJob = CoroutineScope(Dispatchers.IO).launch {
            billingViewModel.productsForSaleFlows.collect { value ->
                value.productDetails?.let {
                    launch(Dispatchers.Main) {
                        updateItems(it, layout)
                        callback?.onSetupComplete()
                    }
                }
            }
        }
    }

    override fun updateItemsDisplay(inventory: Any) {
        // no op
    }

    override fun updateQuantity(inventory: List<Inventory>) {
        // Rebuilds each cached entry with the matching inventory row's item_remaining, matched
        // through the id that skuToItem gives for the product id. A SKU whose inventory row has
        // item_remaining 3 becomes quantity 3, and a SKU with no row becomes 0. When nothing is
        // cached yet, the result stays null and updateItems returns at once.
        global_items = global_items?.map { item ->
            ProductDetailsQuantity(item.productDetails,
                inventory.find {it.item_id == InAppItems.skuToItem(item.productDetails.productId).id}?.item_remaining ?: 0)
        }?.toTypedArray()
        updateItems(global_items,mLayout)
    }



    override fun updateItems(
        inventory: Any?,
        layout: ViewGroup?
    ) {
        inventory ?: return
        // The caller must pass an Array<ProductDetailsQuantity>, since the cast is unchecked.
        val productDetails = inventory as Array<ProductDetailsQuantity>
        // Cached so that a later updateQuantity can re-merge counts into the same products.
        global_items = productDetails
        Log.e("BaseIAP","Updating items?")

        // Clears earlier rows so that repeated redraws do not stack duplicates.
        layout?.removeAllViewsInLayout()
        // Rows follow the order returned by getSkus, not the order of the product array.
        for (k in InAppItems.getSkus()) {
            val found_product = productDetails.find { it.productDetails.productId == k }
            if (found_product != null) {


                val i = LayoutInflater.from(activity).inflate(
                    R.layout.amazon_in_app_item_view,
                    layout,
                    false
                ) as RelativeLayout

                i.findViewById<LinearLayout>(R.id.item_text_layout).setOnClickListener {
                    val dialog = AlertDialog.Builder(activity)
                    dialog.setTitle(found_product.productDetails.title)
                    dialog.setMessage(found_product.productDetails.description)
                    dialog.setPositiveButton("Close") { di, _ ->
                        di.dismiss()
                    }
                    dialog.show()
                }
                val d = i.findViewById<ImageView>(R.id.item_icon)

                // Product ids not listed here keep the icon defined in the row layout.
                when (found_product.productDetails.productId) {
                    "com.quariro.wordmixlite.retries20" -> {
                        d.setImageDrawable(resources.getDrawable(R.drawable.retry_200x200))
                    }
                    "com.quariro.wordmixlite.extratime35" -> {
                        d.setImageDrawable(resources.getDrawable(R.drawable.time_200x200))
                    }
                    "com.quariro.wordmixlite.hints35" -> {
                        d.setImageDrawable(resources.getDrawable(R.drawable.hint_200x200))
                    }
                    "com.quariro.wordmixlite.noads" -> {
                        d.setImageDrawable(resources.getDrawable(R.drawable.noads))
                    }
                    "com.quariro.wordmixlite.package1" -> {
                        d.setImageDrawable(resources.getDrawable(R.drawable.package1))
                    }
                }

                i.findViewById<TextView>(R.id.item_name_view).text = parseTitle(found_product.productDetails.title)

                val buyButton = i.findViewById<Button>(R.id.buy_button)
                buyButton.text = "Buy"

                buyButton.setOnClickListener {
                    billingViewModel.buy(found_product.productDetails, requireActivity())
                }

                // tv is reassigned below, so later branches hide whichever count view it currently
                // points to.
                var tv = i.findViewById<TextView>(R.id.inapp_remaining_view)

                // No-ads rows show no counts, so both the remaining view and the current quantity
                // view are hidden.
                if(found_product.productDetails.productId == "com.quariro.wordmixlite.noads") {
                    tv.visibility = View.INVISIBLE
                    tv = i.findViewById(R.id.current_quant_view)
                    tv.visibility = View.GONE

                } else {
                    tv.visibility = View.VISIBLE
                    // don't update quant for no-ads
                    if (found_product.quantity != null) {
                        // A null quantity leaves the text set by the layout.
                        tv.text = found_product.quantity.toString()
                    }
                }

                // Package ids show no counts, so both count views are hidden, including the
                // remaining view made visible just above.
                if(found_product.productDetails.productId.contains("package")) {
                    tv.visibility = View.GONE
                    tv = i.findViewById(R.id.current_quant_view)
                    tv.visibility = View.GONE
                }

                // A no-ads entry counts as purchased only with a positive quantity.
                if(found_product.productDetails.productId.contains("noads") && (found_product.quantity ?: 0) > 0) {
                    // Disables buying again once the no-ads item is owned.
                    buyButton.isEnabled = false
                    buyButton.text = "Purchased"
                    tv.visibility = View.GONE
                    tv = i.findViewById(R.id.current_quant_view)
                    tv.visibility = View.GONE
                }
                layout?.addView(i)
            } else {
                Log.d("IAP", "NO DETAILS AVAILABLE FOR: $k")
            }

        }
        layout?.visibility = View.VISIBLE
    }

    /**
     * Returns the text before the first "(", so "Hints 35 (Word Mix)" gives "Hints 35 ". The title
     * must contain "(", because an index of -1 is not a valid end for substring.
     */
    protected fun parseTitle(title: String): String {
        return title.substring(
            0,
            title.indexOf("("))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the flow collection so that no redraw runs against a view that has been destroyed.
        productsJob?.cancel()
        productsJob = null
    }
}
