package com.quariro.wordmix;

/**
 * One inventory row: the item and how many remain.
 */
public class MyItem {
    private int itemId;
    private String itemName;
    private int remaining;

    public MyItem(int itemId, String itemName, int remaining) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.remaining = remaining;
    }
}
