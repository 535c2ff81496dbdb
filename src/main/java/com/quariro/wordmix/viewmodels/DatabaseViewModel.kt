/*
 * Exposes the application's inventory repository flows as LiveData, which the UI observes for the
 * retry count and the full inventory list.
 */
package com.quariro.wordmix.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.quariro.wordmix.WordMixApplication
import com.quariro.wordmix.room.AppDatabase
import com.quariro.wordmix.room.Inventory
import com.quariro.wordmix.room.InventoryRepository
import kotlinx.coroutines.flow.map

class DatabaseViewModel(application: Application) : AndroidViewModel(application) {

    private val db : AppDatabase
    private val repo :InventoryRepository

    val retries : LiveData<Int>
    val inventory : LiveData<List<Inventory>>


    init {
        db = (application as WordMixApplication).database
        // application is already smart-cast to WordMixApplication by the cast on the previous
        // line.
        repo = application.inventoryRepo

        // A null retry count becomes 0 so observers always get an Int; asLiveData collects only
        // while the LiveData is observed.
        retries  = repo.retries.map { it ?: 0 }.asLiveData()
        inventory = repo.inventory.asLiveData()
    }

}
