/*
 * Wraps the DAO to expose live retry and inventory flows and to add purchased items to the stored
 * counts. insertPurchasedItem routes bundle and one-time items, then updateItem reads the current
 * row and writes the sum back.
 */
package com.quariro.wordmix.room

import com.quariro.wordmix.InAppItem
import com.quariro.wordmix.InAppItems
import kotlinx.coroutines.flow.Flow

class InventoryRepository(private val inventoryDao: InventoryDao){

    val retries: Flow<Int?> = inventoryDao.getItemRemainingFlow(InAppItems.RETRIES)
    val inventory: Flow<List<Inventory>> = inventoryDao.getAllFlow()

    fun quantityOfItem(itemId: Int): Int?{
        return inventoryDao.getItemRemaining(itemId)
    }

    fun insertPurchasedItem(item: InAppItem){
        // Item 3 grants each of items 0, 1 and 2
        if(item.id == 3) {
            for (releventItem in InAppItems.ITEMS_MAP)
                if (releventItem.id == 0 || releventItem.id == 1 || releventItem.id == 2) updateItem(releventItem)
        }
        // Item 4 is only stored once
        else if(item.id == 4){
            if(inventoryDao.getItemRemaining(item.id) == null)
                updateItem(item)
        }
        else updateItem(item)
    }

    private fun updateItem(item: InAppItem){
        val primaryKey = inventoryDao.getItemPrimaryKey(item.id)
        val currentRemaining = inventoryDao.getItemRemaining(item.id)
        val toInsert = item.toInventory(primaryKey)
        // Adds the stored count to the value toInventory produced: stored 5 plus new 3 gives 8,
        // while a missing row counts as 0 and is inserted instead.
        toInsert.item_remaining += currentRemaining ?: 0
        if(primaryKey == null) inventoryDao.insert(toInsert)
        else inventoryDao.update(toInsert)
    }
}
