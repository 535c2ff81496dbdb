// Stand-in for Google Play Games Services v2 (not served on Maven Central): the signed-in player.
package com.google.android.gms.games;

public final class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
