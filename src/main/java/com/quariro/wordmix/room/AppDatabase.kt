/*
 * Room database over the inventory table, handed out as one shared instance built lazily from the
 * application context.
 */
package com.quariro.wordmix.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Inventory::class], version = 7, exportSchema = false)
abstract class AppDatabase: RoomDatabase(){
    abstract fun inventoryDao(): InventoryDao

    companion object{
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase{
            // The volatile read returns an already built instance without taking the lock, and
            // applicationContext keeps the singleton from holding an Activity.
            return INSTANCE ?: synchronized(this){
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "wordmix"
                ).build()

                INSTANCE = instance
                instance
            }
        }
    }
}
