// Stand-in for Firebase Realtime Database (not served on Maven Central): one in-memory tree per
// process. Nodes are maps of child keys; leaves are String, Long, Double or Boolean, as Firebase
// stores them. Stored maps are never changed in place, so a read can hand them out as they are.
package com.google.firebase.database;

import java.util.Collections;

public final class FirebaseDatabase {
    private static FirebaseDatabase instance;

    // The whole tree; null while empty. Guarded by this.
    Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public void setPersistenceEnabled(boolean isEnabled) {
        // The tree lives only in memory: there is no disk cache to turn on or off.
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }
}
