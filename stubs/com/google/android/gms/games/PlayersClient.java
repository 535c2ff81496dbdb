// Stand-in for Google Play Games Services v2 (not served on Maven Central): the current player of
// the in-memory game service in PlayGames.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        synchronized (PlayGames.class) {
            return PlayGames.player == null ? PlayGames.signInRequired() : Tasks.forResult(PlayGames.player);
        }
    }
}
