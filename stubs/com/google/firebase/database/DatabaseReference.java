// Stand-in for Firebase Realtime Database (not served on Maven Central): a path into the in-memory
// tree of FirebaseDatabase. Writes apply at once; reads are delivered on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** pathString may hold several keys separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the value here; a bean is stored as its properties, null removes the node. */
    public Task<Void> setValue(Object value) {
        Object plain = CustomClassMapper.toPlain(value);
        synchronized (database) {
            database.root = put(database.root, 0, plain);
        }
        return Tasks.forResult(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(read())));
    }

    private Object read() {
        synchronized (database) {
            Object node = database.root;
            for (String key : path) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
            }
            return node;
        }
    }

    // Returns a new node for path[index..] with value set; empty maps are dropped as in Firebase.
    @SuppressWarnings("unchecked")
    private Object put(Object node, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        String key = path.get(index);
        Object child = put(map.get(key), index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }
}
