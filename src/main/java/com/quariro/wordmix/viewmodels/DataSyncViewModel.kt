/*
 * Runs a subclass's performSync on an IO background coroutine and turns the listener's onComplete
 * call into a true value on completed.
 */
package com.quariro.wordmix.viewmodels

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quariro.wordmix.DBAdapter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class DataSyncViewModel : ViewModel() {
    /**
     * postValue is used because onComplete may be called from a background thread.
     */
    internal val _completed: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val completed: LiveData<Boolean> = _completed

    /**
     * Every syncData call launches under this same Job, so several syncs can run at once.
     */
    private val syncContext: CoroutineContext = Job() + Dispatchers.IO
    protected val TAG: String = "DataSyncViewModel"

    fun syncData(
        context: Context, prefs: SharedPreferences, db: DBAdapter?,
        client: Any?
    ) {
        CoroutineScope(syncContext).launch {
            // completed becomes true only when performSync calls onComplete; returning from
            // performSync does not post anything by itself.
            performSync(context, prefs, db, client, object : DataSyncViewModelListener {
                override fun onComplete() {
                    _completed.postValue(true)
                }
            })
        }
    }

    abstract fun performSync(
        context: Context, prefs: SharedPreferences,
        db: DBAdapter?, client: Any?, listener: DataSyncViewModelListener
    )
}
