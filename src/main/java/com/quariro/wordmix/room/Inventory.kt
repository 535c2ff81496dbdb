/*
 * One inventory row per item, with its id, name and remaining count; a null _id lets Room generate
 * the key.
 */
package com.quariro.wordmix.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "inventory")
data class Inventory(
    @PrimaryKey(autoGenerate = true) var _id: Int?,
    val item_id: Int,
    val item_name: String,
    var item_remaining: Int,
)
