/*
 * Holds one purchase or reward as plain values. The constructor fixes the hash, pay key, item and
 * quantity. The database key is a separate step: it stays zero until setDbKey stores it, so a
 * caller should only read getDbKey after setting it.
 */
package com.quariro.wordmix;

/**
 * A purchase or reward of an item: the purchase's hash and pay key, the item and how many.
 */
public class PurchasedItem {
    private String hashId;
    private String payKey;
    private int itemId;
    private String itemName;
    private int quantity;
    /**
     * Starts at zero because no constructor sets it; a zero here means setDbKey has not been
     * called yet.
     */
    private long dbKey;

    public PurchasedItem(String hashId, String payKey, int itemId, String itemName, int quantity) {
        this.hashId = hashId;
        this.payKey = payKey;
        this.itemId = itemId;
        this.itemName = itemName;
        this.quantity = quantity;
    }

    public String getHashId() {
        return hashId;
    }

    public String getPayKey() {
        return payKey;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getDbKey() {
        return dbKey;
    }

    public void setDbKey(long dbKey) {
        this.dbKey = dbKey;
    }
}
