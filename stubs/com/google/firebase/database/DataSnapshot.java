// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase.database):
// an immutable copy of a location's value, children in the order of the query that read it.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    /** String, Boolean, Long, Double or a Map of them (in the snapshot's order); null when nothing is there. */
    @Nullable
    public Object getValue() {
        return copy(mValue);
    }

    /** The value mapped onto the class's bean properties (unknown properties are ignored). */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return mValue == null ? null : FirebaseDatabase.MAPPER.convertValue(mValue, valueType);
    }

    public long getChildrenCount() {
        return mValue instanceof Map ? ((Map<?, ?>) mValue).size() : 0;
    }

    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (mValue instanceof Map) {
            for (Object child : ((Map<?, ?>) mValue).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
