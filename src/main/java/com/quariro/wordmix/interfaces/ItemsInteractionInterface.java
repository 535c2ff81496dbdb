package com.quariro.wordmix.interfaces;

/**
 * Implemented by screens that show the player's items and refresh when the inventory changes.
 */
public interface ItemsInteractionInterface {
    void updateItemsDisplay(Object inventory);
}
