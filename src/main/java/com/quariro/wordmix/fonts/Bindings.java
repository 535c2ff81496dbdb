package com.quariro.wordmix.fonts;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Binding adapter that sets a font registered in FontCache on a TextView.
 */
public class Bindings {

    public static void setFont(TextView textView, String key) {
        Typeface typeface = FontCache.getInstance(textView.getContext()).get(key);
        if (typeface != null)
            textView.setTypeface(typeface);
    }
}
