/*
 * Application that installs MultiDex, opens the DBAdapter, and initializes Play Games, Facebook
 * (when Utils allows it) and Firebase. It also exposes the Room database and inventory repository,
 * which are built lazily.
 */
package com.quariro.wordmix

import android.content.Context
import androidx.multidex.MultiDex
import com.facebook.FacebookSdk
import com.google.firebase.database.FirebaseDatabase
import com.quariro.wordmix.room.AppDatabase
import com.quariro.wordmix.room.InventoryRepository

class WordMixApplication : BaseApplicationImpl() {
    private val PREFS_NAME = "prefsFileWML"

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installing here, before onCreate, makes the secondary dex classes available to startup
        // code.
        MultiDex.install(this)
    }

    public var db: DBAdapter? = null
        private set

    val database by lazy { AppDatabase.getDatabase(this) }
    val inventoryRepo by lazy { InventoryRepository(database.inventoryDao()) }

    protected fun finalize() {
        db?.close()
    }

    override fun onCreate() {
        super.onCreate()

        setup()
        db = DBAdapter(applicationContext)
        db?.open()
        if (Utils.canUseFacebook()) {
            FacebookSdk.sdkInitialize(this)
        }

        // Firebase requires setPersistenceEnabled before any other use of the database instance,
        // so it is set at startup.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)

    }

    /**
     * Posts each item with a positive quantity and deletes it locally only when the server answers
     * "1". A null response stops the loop and leaves the remaining items in place.
     */
    private fun syncItems() {
        val list = db?.purchasedItems
        if (list != null) {
            for (i in list.indices) {
                if (list[i].quantity > 0) {
                    val response = WebInteraction.postPurchases(applicationContext, list[i])
                    if (response == null) {
                        // no response came back; stop processing
                        return
                    } else {
                        if (response == "1") db?.deletePurchasedItem(list[i].dbKey)
                    }
                }
            }

        }
    }

}
