// Stands in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: the value at a location
// at one moment (an unchanging node of MemoryTree), its key, its children, and the value as plain Java types or
// mapped onto a class (through Gson).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    /** String, Boolean, Long, Double, Map<String, Object>, List<Object> (for keys 0..n), or null. */
    public Object getValue() {
        return MemoryTree.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return MemoryTree.toObject(node, valueType);
    }
}
