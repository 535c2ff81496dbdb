/*
 * A callback that performSync implementations call once syncing ends; the base class turns it into
 * a posted true on completed.
 */
package com.quariro.wordmix.viewmodels

interface DataSyncViewModelListener {
    fun onComplete()
}
