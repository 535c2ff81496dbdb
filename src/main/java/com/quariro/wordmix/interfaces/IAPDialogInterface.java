/*
 * Contract for a purchase dialog: setting it up in a layout with a completion callback, loading
 * items, and refreshing the shown items and owned quantities.
 */
package com.quariro.wordmix.interfaces;

import android.view.ViewGroup;

import com.quariro.wordmix.room.Inventory;

import java.util.List;

public interface IAPDialogInterface {
    public void setup(ViewGroup layout, IAPDialogCallback callback);
    public void getItems();
    public void setup();
    public void updateItems(Object skuListObj, ViewGroup layout);
    public void updateQuantity(List<Inventory> inventory);
}
