// Stand-in for Google Play Games Services v2 (not served on Maven Central): the SDK start-up call.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        // The in-memory game service needs no start-up: its state lives in PlayGames.
    }
}
