// Stand-in for Google Play Games Services v2 (not served on Maven Central): leaderboards of the
// in-memory game service in PlayGames; each board keeps the player's best score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public final class LeaderboardsClient {
    private static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

    LeaderboardsClient() {
    }

    /** Fire and forget, as in the library; a score submitted while signed out is dropped. */
    public void submitScore(String leaderboardId, long score) {
        synchronized (PlayGames.class) {
            if (PlayGames.player != null) {
                PlayGames.bestScores.merge(leaderboardId, score, Math::max);
            }
        }
    }

    /** The leaderboards screen, carrying each board's best score as an extra keyed by board id. */
    public Task<Intent> getAllLeaderboardsIntent() {
        synchronized (PlayGames.class) {
            if (PlayGames.player == null) {
                return PlayGames.signInRequired();
            }
            Intent intent = new Intent(ACTION_VIEW_LEADERBOARDS);
            for (Map.Entry<String, Long> entry : PlayGames.bestScores.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue().longValue());
            }
            return Tasks.forResult(intent);
        }
    }
}
