/*
 * Keeps one process-wide font cache. getInstance builds it on the first call, addFont loads a file
 * from assets/fonts under a key, and get returns that typeface, or null for a key never added.
 */
package com.quariro.wordmix.fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads each font from assets/fonts once and keeps it under a short key.
 */
public class FontCache {

    private static FontCache instance;

    private final Context context;
    private final HashMap<String, Typeface> fonts = new HashMap<>();

    private FontCache(Context context) {
        // The application context keeps the long-lived singleton from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FontCache getInstance(Context context) {
        if (instance == null)
            instance = new FontCache(context);
        return instance;
    }

    public void addFont(String key, String file) {
        // The first font stored under a key wins; a later file under the same key is ignored.
        if (!fonts.containsKey(key))
            fonts.put(key, Typeface.createFromAsset(context.getAssets(), "fonts/" + file));
    }

    public Typeface get(String key) {
        return fonts.get(key);
    }
}
