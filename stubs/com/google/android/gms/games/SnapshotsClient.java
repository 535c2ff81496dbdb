// Stand-in for Google Play Games Services v2 (not served on Maven Central): saved games of the
// in-memory game service in PlayGames. An opened snapshot is a copy; commitAndClose stores it.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class SnapshotsClient {
    private static final int RESOLUTION_POLICY_MANUAL = -1;
    public static final int RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED = 3;
    // GamesClientStatusCodes.SNAPSHOT_NOT_FOUND
    private static final int SNAPSHOT_NOT_FOUND = 26570;

    SnapshotsClient() {
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        return open(fileName, createIfNotFound, RESOLUTION_POLICY_MANUAL);
    }

    /** Only this process writes, so no conflict arises and the policy has nothing to resolve. */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        synchronized (PlayGames.class) {
            if (PlayGames.player == null) {
                return PlayGames.signInRequired();
            }
            if (!PlayGames.snapshotData.containsKey(fileName)) {
                if (!createIfNotFound) {
                    return Tasks.forException(new ApiException(new Status(SNAPSHOT_NOT_FOUND)));
                }
                PlayGames.snapshotData.put(fileName, new byte[0]);
                PlayGames.snapshotMetadata.put(fileName, new SnapshotMetadata(fileName, null));
            }
            Snapshot snapshot = new Snapshot(PlayGames.snapshotMetadata.get(fileName),
                    new SnapshotContents(PlayGames.snapshotData.get(fileName)));
            return Tasks.forResult(new DataOrConflict<>(snapshot));
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        synchronized (PlayGames.class) {
            if (PlayGames.player == null) {
                return PlayGames.signInRequired();
            }
            SnapshotMetadata old = snapshot.getMetadata();
            String description = metadataChange.getDescription() != null
                    ? metadataChange.getDescription() : old.getDescription();
            SnapshotMetadata metadata = new SnapshotMetadata(old.getUniqueName(), description);
            try {
                PlayGames.snapshotData.put(old.getUniqueName(), snapshot.getSnapshotContents().readFully());
            } catch (IOException e) {
                return Tasks.forException(e);
            }
            PlayGames.snapshotMetadata.put(old.getUniqueName(), metadata);
            return Tasks.forResult(metadata);
        }
    }

    /** An opened snapshot is a copy: discarding it leaves the stored one as it was. */
    public Task<Void> discardAndClose(Snapshot snapshot) {
        // Nothing is closed here, so the snapshot stays usable, unlike in the library, where a
        // snapshot may not be used after it is discarded or committed.
        return Tasks.forResult(null);
    }

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        /**
         * Always false in this stub; in the library, an open under the manual policy can report a
         * conflict for the caller to resolve.
         */
        public boolean isConflict() {
            return false;
        }
    }
}
