// Stand-in for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database):
// one in-process tree of values (Map / String / Boolean / Long / Double) with value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps one shared in-process tree with no network, persistence or FirebaseApp setup, unlike
 * Firebase's client, which syncs with a server and needs an initialized app.
 */
public class FirebaseDatabase {
    static final ObjectMapper MAPPER = new ObjectMapper()
            .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .addMixIn(Parcelable.class, HiddenParcelableProperties.class);

    private static final FirebaseDatabase sInstance = new FirebaseDatabase();

    private Object mTree;
    private final List<Registration> mRegistrations = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return sInstance;
    }

    /** Empties the tree and drops every listener. */
    public static void reset() {
        // reset() has no counterpart in Firebase's FirebaseDatabase class.
        synchronized (sInstance) {
            sInstance.mTree = null;
            sInstance.mRegistrations.clear();
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /** Writes each relative path of values below base (null removes), then tells the listeners. */
    void write(List<String> base, Map<String, Object> values) {
        List<List<String>> written = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                List<String> path = new ArrayList<>(base);
                path.addAll(DatabaseReference.split(entry.getKey()));
                mTree = put(mTree, path, 0, toPlain(entry.getValue()));
                written.add(path);
            }
            for (Registration registration : mRegistrations) {
                for (List<String> path : written) {
                    if (overlaps(path, registration.mQuery.mPath)) {
                        post(registration, snapshot(registration.mQuery));
                        break;
                    }
                }
            }
        }
    }

    synchronized DataSnapshot snapshot(Query query) {
        Object node = mTree;
        for (Iterator<String> it = query.mPath.iterator(); node != null && it.hasNext(); ) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(it.next()) : null;
        }
        return new DataSnapshot(query.apply(node));
    }

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        DataSnapshot snapshot = snapshot(query);
        if (once) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        } else {
            Registration registration = new Registration(query, listener);
            mRegistrations.add(registration);
            post(registration, snapshot);
        }
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        mRegistrations.removeIf(r -> r.mListener == listener && r.mQuery.mPath.equals(query.mPath));
    }

    /** Delivers the snapshot on the main looper unless the listener has been removed by then. */
    private void post(Registration registration, DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!mRegistrations.contains(registration)) {
                    return;
                }
            }
            registration.mListener.onDataChange(snapshot);
        });
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        String key = path.get(index);
        Object child = put(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean overlaps(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    /** Maps an object (bean, Map, boxed value) to the tree's plain values; nulls and empty maps vanish. */
    static Object toPlain(Object value) {
        return value == null ? null : toPlain(MAPPER.valueToTree(value));
    }

    private static Object toPlain(JsonNode node) {
        if (node.isContainerNode()) {
            Map<String, Object> map = new HashMap<>();
            // Lists become maps keyed "0", "1" and so on; Firebase's getValue() reads such keys
            // back as a List, while this stub's DataSnapshot returns a Map.
            if (node.isArray()) {
                for (int i = 0; i < node.size(); i++) {
                    putPlain(map, String.valueOf(i), node.get(i));
                }
            } else {
                node.fields().forEachRemaining(field -> putPlain(map, field.getKey(), field.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        if (node.isBoolean()) {
            return node.booleanValue();
        }
        if (node.isIntegralNumber()) {
            return node.longValue();
        }
        if (node.isNumber()) {
            return node.doubleValue();
        }
        return node.isNull() || node.isMissingNode() ? null : node.asText();
    }

    private static void putPlain(Map<String, Object> map, String key, JsonNode node) {
        Object value = toPlain(node);
        if (value != null) {
            map.put(key, value);
        }
    }

    /** Parcelable's getStability() is hidden from apps on a device, but not in the host's framework jar. */
    @JsonIgnoreProperties({"stability"})
    private interface HiddenParcelableProperties {
    }

    private static class Registration {
        final Query mQuery;
        final ValueEventListener mListener;

        Registration(Query query, ValueEventListener listener) {
            mQuery = query;
            mListener = listener;
        }
    }
}
