// Stand-in for Google Play Games Services v2 (not served on Maven Central): the client entry
// point, and the in-memory game service behind every client, kept per process. The player is
// signed out until GamesSignInClient.signIn(); committed snapshots and the best submitted score of
// each leaderboard are kept, so a save can be read back.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class PlayGames {
    static final String LOCAL_PLAYER_NAME = "Player";

    // All guarded by PlayGames.class; player is null while signed out.
    static Player player;
    static final Map<String, byte[]> snapshotData = new HashMap<>();
    static final Map<String, SnapshotMetadata> snapshotMetadata = new HashMap<>();
    static final Map<String, Long> bestScores = new HashMap<>();

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }

    /** For tests: signs out and forgets every snapshot and score. */
    public static synchronized void resetForTesting() {
        player = null;
        snapshotData.clear();
        snapshotMetadata.clear();
        bestScores.clear();
    }

    static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
