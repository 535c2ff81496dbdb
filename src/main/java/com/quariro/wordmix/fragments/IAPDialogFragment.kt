/*
 * Shows a dialog of purchasable items and keeps its content hidden until loading finishes. On each
 * resume with a network available, it passes the items list layout to the inherited setup, with a
 * callback that hides the progress layout and reveals the content. Without a network it shows an
 * alert whose button dismisses the dialog. Inventory updates from the activity-scoped
 * DatabaseViewModel go to updateQuantity while the view exists. updateItemsDisplay redraws the
 * list through the base class and reveals it the same way.
 */
package com.quariro.wordmix.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import com.quariro.wordmix.MyItems
import com.quariro.wordmix.R
import com.quariro.wordmix.WordMixApplication
import com.quariro.wordmix.databinding.AmazonInappPaymentItemsDialogBinding
import com.quariro.wordmix.viewmodels.DatabaseViewModel

class IAPDialogFragment : BaseIAPDialogFragment() {
    /**
     * Scoped to the hosting activity, so the inventory LiveData is shared with that activity's
     * other fragments instead of being created for each dialog.
     */
    private val databaseViewModel: DatabaseViewModel by activityViewModels()
    private var restoring = false
    private var mLayoutBinding: AmazonInappPaymentItemsDialogBinding? = null

    private var items: MyItems? = null

    private val cancelClickListener = View.OnClickListener { dismiss() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog)
        // Stays null when the application's db is null, because of the safe call.
        items = (requireActivity().application as WordMixApplication).db?.myItems
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLayoutBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.amazon_inapp_payment_items_dialog,
            container, false
        )
        mLayoutBinding?.inAppCancelButton?.setOnClickListener(cancelClickListener)
        // INVISIBLE rather than GONE keeps the content's space in the layout while the progress
        // layout is shown.
        mLayoutBinding?.dynamicContent?.visibility = View.INVISIBLE
        return mLayoutBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so the observer is removed when the view is destroyed, even
        // if the fragment itself survives.
        databaseViewModel.inventory.observe(viewLifecycleOwner) { data ->
            updateQuantity(data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so returning to the dialog runs setup or shows the offline
        // alert again.
        if (isOnline())
            setup(mLayoutBinding?.itemsListLayout) {
                hideProgress()
                showListView()
            }
        else {
            val alert = AlertDialog.Builder(activity)
            alert.setTitle("No Internet!")
            alert.setMessage("Internet connectivity is required.")
            alert.setPositiveButton("Close") { _: DialogInterface?, _: Int -> dismiss() }
            alert.show()
        }
    }

    fun isOnline(): Boolean {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // False when there is no active network, because activeNetworkInfo then returns null.
        return netInfo != null && netInfo.isConnectedOrConnecting
    }

    private fun hideProgress() {
        mLayoutBinding?.progressLayout?.visibility = View.GONE
    }

    private fun showListView() {
        restoring = true
        mLayoutBinding?.dynamicContent?.visibility = View.VISIBLE
        restoring = false
    }

    override fun updateItemsDisplay(inventory: Any) {
        super.updateItems(inventory, mLayoutBinding?.itemsListLayout)
        hideProgress()
        showListView()
    }

    companion object {
        /**
         * Create a new instance of IAPDialogFragment, providing "num"
         * as an argument.
         */
        @JvmStatic
        fun newInstance(num: Int): IAPDialogFragment {
            val f = IAPDialogFragment()

            // Supply num input as an argument.
            val args = Bundle()
            args.putInt("num", num)
            f.arguments = args
            return f
        }
    }
}
