// Stand-in for Firebase Realtime Database (not served on Maven Central): the value read at one
// path of the in-memory tree.
package com.google.firebase.database;

public final class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The value, mapped onto a bean's setters or public fields; null when nothing is stored. */
    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(CustomClassMapper.convert(value, valueType));
    }
}
