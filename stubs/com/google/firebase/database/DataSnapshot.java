// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database):
// an immutable copy of a location's value, children in the order of the query that read it.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference mRef;
    private final Object mValue;

    DataSnapshot(DatabaseReference ref, Object value) {
        mRef = ref;
        mValue = value;
    }

    /** String, Boolean, Long, Double or a Map of them; null when nothing is there. */
    @Nullable
    public Object getValue() {
        return Query.copy(mValue);
    }

    /** The value mapped onto the class's bean properties (unknown properties are ignored). */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return mValue == null ? null : FirebaseDatabase.MAPPER.convertValue(mValue, valueType);
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object value = mValue;
        for (String key : DatabaseReference.split(path)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return new DataSnapshot(mRef.child(path), value);
    }

    public boolean exists() {
        return mValue != null;
    }

    public boolean hasChild(@NonNull String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return mValue instanceof Map ? ((Map<?, ?>) mValue).size() : 0;
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) mValue).entrySet()) {
                children.add(new DataSnapshot(mRef.child((String) entry.getKey()), entry.getValue()));
            }
        }
        return children;
    }

    @Nullable
    public String getKey() {
        return mRef.getKey();
    }

    @NonNull
    public DatabaseReference getRef() {
        return mRef;
    }
}
