/*
 * Holds fixed catalogue data for the store items: SKUs, numeric item ids, display names,
 * descriptions, and price tables as quantity-to-dollar maps with matching label arrays. skuToItem
 * reads the last dot-separated part of a store SKU to rebuild an InAppItem with an id and a
 * quantity. The switch helpers turn an item id back into text or a price list. Static fields
 * initialize in the order they are written, so each cost map must appear above ITEMS_MAP;
 * createItems reads them, and moving ITEMS_MAP higher would hand it null maps.
 */
package com.quariro.wordmix;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static class to define in-app purchase items
 */
public class InAppItems {
    // Store SKUs.
    public static final String RETRIES_SKU = "com.quariro.wordmixlite.retries20";
    /**
     * skuToItem parses the trailing digits of this SKU, so it yields a HINTS item with quantity
     * 35.
     */
    public static final String HINTS_SKU = "com.quariro.wordmixlite.hints35";
    public static final String EXTRATIME_SKU = "com.quariro.wordmixlite.extratime35";
    /**
     * This SKU has no numeric suffix; skuToItem gives package1 a fixed quantity of 1.
     */
    public static final String PACKAGE1_SKU = "com.quariro.wordmixlite.package1";
    public static final String NOADS_SKU = "com.quariro.wordmixlite.noads";


    // Quantity of each in-app item included in a package
    public static final int PACKAGE1_QUANTITY_RETRIES = 20;
    public static final int PACKAGE1_QUANTITY_HINTS = 35;
    public static final int PACKAGE1_QUANTITY_EXTRATIME = 35;


    /**
     * 1000 ms × 30 = 30,000 ms, that is 30 seconds.
     */
    public static final int EXTRA_TIME_BOOST_MILLIS = 1000 * 30;

    // Item ids.
    public static final int RETRIES = 0;
    /**
     * Ids 0 to 3 line up with the positions in ITEMS_MAP, so ITEMS_MAP[HINTS] is the hints entry.
     * ITEMS_MAP has four entries, so only ids 0 to 3 index it.
     */
    public static final int HINTS = 1;
    public static final int EXTRATIME = 2;
    public static final int PACKAGE1 = 3;
    public static final int NOADS = 4;

    // Names and descriptions.
    public static final String RETRIES_NAME = "Retries";
    public static final String RETRIES_NAME_SING = "Retry";

    public static final String HINTS_NAME = "Super Hints";
    public static final String HINTS_NAME_SING = "Super Hint";

    public static final String EXTRATIME_NAME = "Timer Boosts";
    public static final String EXTRATIME_NAME_SING = "Timer Boost";

    public static final String PACKAGE1_NAME = "Package Deal";
    public static final String NOADS_NAME = "Remove Ads";

    public static final String RETRIES_DESC = "Lose a level?  A Retry is to the rescue!  If you lose a level, " +
            "you will be presented with the option to \"Retry\".  This will start a new level, but will " +
            "not erase your score!";
    public static final String HINTS_DESC = "Better than the normal hint button.  This helper will allow you " +
            "to press the \"Hint\" button multiple times per level revealing more and more letters!  No limits!" +
            "  One caveat though...any words completely revealed will not count towards your score.";
    public static final String EXTRATIME_DESC = "When time is running low, take advantage of a Timer Boost " +
            "to add 30 seconds to the time.  A \"Boost!\" button will appear when 30 seconds or less is left " +
            "on the timer.  Press it to add another 30 seconds.";
    public static final String PACKAGE1_DESC = "Package deal: 10 Retries, 20 Super Hints, 20 Timer Boosts.  Best deal!!";
    public static final String NOADS_DESC = "Remove ads from the game.";

    /*
     * Price choice lists
     */
    private static Map<Integer, Float> createRetriesCostMap() {
        Map<Integer, Float> myMap = new HashMap<Integer, Float>();
        myMap.put(10, 1.00f);
        myMap.put(20, 1.50f);
        myMap.put(30, 2.00f);
        return Collections.unmodifiableMap(myMap);
    }
    public static Map<Integer, Float> RETRIES_COST_MAP = createRetriesCostMap();

    private static String[] createRetriesStringArray() {
        // Element 0 is "0", and the labels after it follow the cost map keys in ascending order.
        // For example, "10 for $1.00" matches the entry 10 → 1.00f.
        String[] myStrings = {"0","10 for $1.00", "20 for $1.50", "30 for $2.00"};
        return myStrings;
    }
    public static String[] RETRIES_STRING_ARRAY = createRetriesStringArray();

    private static Map<Integer, Float> createHintsCostMap() {
        Map<Integer, Float> myMap = new HashMap<Integer, Float>();
        myMap.put(20, 1.00f);
        myMap.put(35, 1.50f);
        myMap.put(50, 2.00f);
        return Collections.unmodifiableMap(myMap);
    }
    public static Map<Integer, Float> HINTS_COST_MAP = createHintsCostMap();

    private static String[] createHintsStringArray() {
        String[] myStrings = {"0","20 for $1.00", "35 for $1.50", "50 for $2.00"};
        return myStrings;
    }
    public static String[] HINTS_STRING_ARRAY = createHintsStringArray();


    private static Map<Integer, Float> createExtraTimeCostMap() {
        Map<Integer, Float> myMap = new HashMap<Integer, Float>();
        myMap.put(20, 1.00f);
        myMap.put(35, 1.50f);
        myMap.put(50, 2.00f);
        return Collections.unmodifiableMap(myMap);
    }
    public static Map<Integer, Float> EXTRATIME_COST_MAP = createExtraTimeCostMap();

    private static String[] createExtraTimeStringArray() {
        String[] myStrings = {"0","20 for $1.00", "35 for $1.50", "50 for $2.00"};
        return myStrings;
    }
    public static String[] EXTRATIME_STRING_ARRAY = createExtraTimeStringArray();


    private static Map<Integer, Float> createPackage1CostMap() {
        Map<Integer, Float> myMap = new HashMap<Integer, Float>();
        myMap.put(10, 1.00f);
        myMap.put(20, 1.50f);
        myMap.put(30, 2.00f);
        return Collections.unmodifiableMap(myMap);
    }
    public static Map<Integer, Float> PACKAGE1_COST_MAP = createPackage1CostMap();

    private static String[] createPackage1StringArray() {
        // This array has only two elements: "0" and one labelled choice.
        String[] myStrings = {"0","1 for $1.75", };
        return myStrings;
    }
    public static String[] PACKAGE1_STRING_ARRAY = createPackage1StringArray();


    /*
     * Item objects mapped with the constants.
     */
    private static InAppItem[] createItems() {
        // PACKAGE1 uses the four-argument constructor with no package quantity, while the other
        // three items pass their PACKAGE1_QUANTITY_ value.
        InAppItem[] tempList = {
                new InAppItem(RETRIES, RETRIES_NAME, RETRIES_DESC, RETRIES_COST_MAP, PACKAGE1_QUANTITY_RETRIES),
                new InAppItem(HINTS, HINTS_NAME, HINTS_DESC, HINTS_COST_MAP, PACKAGE1_QUANTITY_HINTS),
                new InAppItem(EXTRATIME, EXTRATIME_NAME, EXTRATIME_DESC, EXTRATIME_COST_MAP, PACKAGE1_QUANTITY_EXTRATIME),
                new InAppItem(PACKAGE1, PACKAGE1_NAME, PACKAGE1_DESC, PACKAGE1_COST_MAP),
        };
        return tempList;
    }
    public final static InAppItem[] ITEMS_MAP = createItems();


    /**
     * Takes a string of a SKU and turns it into the correct InAppItem
     * The number following the item name in the last "."-separated part is used as the quantity.
     *
     * @param sku a string representing the sku sent by the store
     * @return InAppItem of the correct quantity and item.
     */
    public static InAppItem skuToItem(String sku) {
        // Only the part after the last dot matters. For "com.quariro.wordmixlite.hints35" that
        // is "hints35", and split("hints") gives ["", "35"], so the quantity is 35. A null sku
        // throws NullPointerException. An unmatched prefix returns null.
        String[] splitSkuParts = sku.split("\\.");
        // The prefixes are tested in the order written, against the last dot-separated part only.
        // If the text after the matched prefix is missing or not a number, Integer.parseInt or the
        // [1] index throws instead of returning null.
        if(splitSkuParts[splitSkuParts.length-1].startsWith("retries")) {
            int quantity = Integer.parseInt(splitSkuParts[splitSkuParts.length-1].split("retries")[1]);
            return new InAppItem(RETRIES, RETRIES_NAME, quantity);

        } else if(splitSkuParts[splitSkuParts.length-1].startsWith("hints")) {
            int quantity = Integer.parseInt(splitSkuParts[splitSkuParts.length-1].split("hints")[1]);
            return new InAppItem(HINTS, HINTS_NAME, quantity);

        } else if(splitSkuParts[splitSkuParts.length-1].startsWith("extratime")) {
            int quantity = Integer.parseInt(splitSkuParts[splitSkuParts.length-1].split("extratime")[1]);
            return new InAppItem(EXTRATIME, EXTRATIME_NAME, quantity);

        } else if(splitSkuParts[splitSkuParts.length-1].startsWith("package1")) {
            // The package1 and noads branches ignore any text after the prefix and always use
            // quantity 1.
            return new InAppItem(PACKAGE1, PACKAGE1_NAME, 1);

        } else if(splitSkuParts[splitSkuParts.length-1].startsWith("noads")) {
            return new InAppItem(NOADS, NOADS_NAME, 1);

        }

        return null;
    }


    /**
     * Any id outside 0 to 3, NOADS included, falls to the default message.
     */
    public static String getDescription(int item_id) {
        switch(item_id) {
            case RETRIES:
                return RETRIES_DESC;
            case HINTS:
                return HINTS_DESC;
            case EXTRATIME:
                return EXTRATIME_DESC;
            case PACKAGE1:
                return PACKAGE1_DESC;
            default:
                return "Description not found!";
        }
    }

    /**
     * Any id outside 0 to 3 returns the same fallback string as getDescription.
     */
    public static String getItemName(int item_id) {
        switch(item_id) {
            case RETRIES:
                return RETRIES_NAME;
            case HINTS:
                return HINTS_NAME;
            case EXTRATIME:
                return EXTRATIME_NAME;
            case PACKAGE1:
                return PACKAGE1_NAME;
            default:
                return "Description not found!";
        }
    }

    /**
     * Any id outside 0 to 3 gets HINTS_STRING_ARRAY. The stored array itself is returned, not a
     * copy.
     */
    public static String[] getItemCostStringArray(int item_id) {
        switch(item_id) {
            case RETRIES:
                return RETRIES_STRING_ARRAY;
            case HINTS:
                return HINTS_STRING_ARRAY;
            case EXTRATIME:
                return EXTRATIME_STRING_ARRAY;
            case PACKAGE1:
                return PACKAGE1_STRING_ARRAY;
            default:
                return HINTS_STRING_ARRAY;
        }
    }

    public static Set<String> getSkus() {
        // Builds a new HashSet on each call, holding all five SKU constants, so callers can change
        // it without affecting later calls.
        Set<String> mySet = new HashSet<String>();
        mySet.add(RETRIES_SKU);
        mySet.add(HINTS_SKU);
        mySet.add(EXTRATIME_SKU);
        mySet.add(PACKAGE1_SKU);
        mySet.add(NOADS_SKU);

        return mySet;
    }
}
