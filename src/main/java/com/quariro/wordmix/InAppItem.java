package com.quariro.wordmix;

import com.quariro.wordmix.room.Inventory;

import java.util.Map;

/**
 * An item sold in the store: its id, name, description, price list, and a count (how many a
 * package or a purchase holds).
 */
public class InAppItem {
    private int id;
    private String name;
    private String desc;
    private Map<Integer, Float> costs;
    private int count;

    public InAppItem(int id, String name, String desc, Map<Integer, Float> costs, int count) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.costs = costs;
        this.count = count;
    }

    public InAppItem(int id, String name, String desc, Map<Integer, Float> costs) {
        this(id, name, desc, costs, 0);
    }

    public InAppItem(int id, String name, int count) {
        this(id, name, null, null, count);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    /**
     * The inventory row holding this item's count; a null primaryKey makes a new row.
     */
    public Inventory toInventory(Integer primaryKey) {
        return new Inventory(primaryKey, id, name, count);
    }
}
