// Stand-in for Google Play Games Services v2 (not served on Maven Central): the bytes of an opened
// saved game, a private copy until SnapshotsClient.commitAndClose stores them.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {
    private byte[] data;

    public SnapshotContents(byte[] data) {
        this.data = data.clone();
    }

    public byte[] readFully() throws IOException {
        return data.clone();
    }

    /** Replaces the contents. */
    public boolean writeBytes(byte[] content) {
        data = content.clone();
        return true;
    }
}
