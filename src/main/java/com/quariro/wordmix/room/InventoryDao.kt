/*
 * Room access to the inventory table, looked up by item_id rather than by the primary key. The
 * one-shot reads return null when no row matches, while the Flow variants emit again whenever the
 * table changes.
 */
package com.quariro.wordmix.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface InventoryDao {
    @Insert
    fun insert(item: Inventory)

    @Update
    fun update(item: Inventory)

    @Query("SELECT item_remaining FROM inventory WHERE item_id = :item_id" )
    fun getItemRemaining(item_id: Int): Int?

    @Query("SELECT item_remaining FROM inventory WHERE item_id = :item_id" )
    fun getItemRemainingFlow(item_id: Int): Flow<Int?>

    @Query("SELECT _id FROM inventory WHERE item_id = :item_id")
    fun getItemPrimaryKey(item_id: Int): Int?

    @Query("SELECT * from inventory")
    fun getAllFlow(): Flow<List<Inventory>>
}
