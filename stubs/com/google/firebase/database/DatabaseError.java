// Stand-in for Firebase Realtime Database (not served on Maven Central): a failed read. The
// in-memory tree refuses no read, so none is ever made.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
