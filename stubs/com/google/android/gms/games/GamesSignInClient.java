// Stand-in for Google Play Games Services v2 (not served on Maven Central): sign-in against the
// in-memory game service in PlayGames.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GamesSignInClient {
    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        synchronized (PlayGames.class) {
            return Tasks.forResult(new AuthenticationResult(PlayGames.player != null));
        }
    }

    /** Signs in the local player; a player already signed in stays signed in. */
    public Task<AuthenticationResult> signIn() {
        synchronized (PlayGames.class) {
            if (PlayGames.player == null) {
                PlayGames.player = new Player(PlayGames.LOCAL_PLAYER_NAME);
            }
            return Tasks.forResult(new AuthenticationResult(true));
        }
    }
}
