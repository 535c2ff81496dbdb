package com.quariro.wordmix;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 for the tokens passed in the web service's query strings.
 */
public class Base64Coder {

    public static String encodeString(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
