/*
 * Builds Android Bundles of analytics parameters: generateDefaultBundle fills four fixed keys, and
 * add puts one string into a bundle, starting from those defaults when it is null.
 */
package com.quariro.wordmix.analytics;

import android.os.Bundle;

public class AnalyticsUtil {
    public static final String FLAVOR_KEY = "FLAVOR";
    public static final String VERSION_KEY = "VERSION";
    public static final String VERSION_INT_KEY = "VERSION_NUM";
    public static final String STORE_KEY = "STORE";

    public static Bundle generateDefaultBundle(){
        Bundle b = new Bundle();
        b.putString(FLAVOR_KEY, "lite");
        b.putString(VERSION_KEY, "2.1.4");
        b.putInt(VERSION_INT_KEY, 69);
        b.putString(STORE_KEY, "Google");
        return b;
    }

    /**
     * A non-null bundle is changed in place and returned, and an existing key is overwritten.
     */
    public static Bundle add(Bundle bundle, String key, String val){
        if (bundle == null){
            bundle = generateDefaultBundle();
        }
        bundle.putString(key,val);
        return bundle;
    }
}
