// Stand-in for Firebase Realtime Database's Query (com.google.firebase.database): orders and filters
// the children of a location as Firebase does (null < false < true < numbers < strings < objects, ties by key).
package com.google.firebase.database;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private static final String BY_KEY = "$key";

    final FirebaseDatabase mDatabase;
    final List<String> mPath;
    private final String mOrderBy;
    private final Object mStartAt;
    private final Object mEndAt;
    private final int mLimitToLast;

    Query(FirebaseDatabase database, List<String> path) {
        this(database, path, null, null, null, 0);
    }

    private Query(FirebaseDatabase database, List<String> path, String orderBy, Object startAt, Object endAt,
                  int limitToLast) {
        mDatabase = database;
        mPath = Collections.unmodifiableList(path);
        mOrderBy = orderBy;
        mStartAt = startAt;
        mEndAt = endAt;
        mLimitToLast = limitToLast;
    }

    @NonNull
    public Query orderByKey() {
        // Ordering a query twice replaces the first order here, unlike Firebase, which throws
        // IllegalArgumentException on a second orderBy call.
        return new Query(mDatabase, mPath, BY_KEY, mStartAt, mEndAt, mLimitToLast);
    }

    @NonNull
    public Query orderByChild(@NonNull String path) {
        return new Query(mDatabase, mPath, path, mStartAt, mEndAt, mLimitToLast);
    }

    @NonNull
    public Query startAt(String value) {
        return new Query(mDatabase, mPath, mOrderBy, value, mEndAt, mLimitToLast);
    }

    @NonNull
    public Query endAt(String value) {
        return new Query(mDatabase, mPath, mOrderBy, mStartAt, value, mLimitToLast);
    }

    @NonNull
    public Query equalTo(String value) {
        // Any earlier startAt or endAt bound is overwritten here, unlike Firebase, which throws
        // IllegalArgumentException when equalTo is combined with them or a bound is set twice.
        return new Query(mDatabase, mPath, mOrderBy, value, value, mLimitToLast);
    }

    @NonNull
    public Query equalTo(boolean value) {
        return new Query(mDatabase, mPath, mOrderBy, value, value, mLimitToLast);
    }

    @NonNull
    public Query limitToLast(int limit) {
        // A limit of zero or less leaves the query unlimited here, since apply only cuts when
        // mLimitToLast > 0, unlike Firebase, which throws IllegalArgumentException for a limit
        // that is not positive.
        return new Query(mDatabase, mPath, mOrderBy, mStartAt, mEndAt, limit);
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(mDatabase, new ArrayList<>(mPath));
    }

    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        mDatabase.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        mDatabase.addListener(this, listener, true);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        mDatabase.removeListener(this, listener);
    }

    /** A copy of the node with its children in this query's order, filtered and limited; null when none is left. */
    @SuppressWarnings("unchecked")
    Object apply(Object node) {
        if (!(node instanceof Map)) {
            return copy(node);
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>(((Map<String, Object>) node).entrySet());
        Comparator<Map.Entry<String, Object>> byKey = (a, b) -> compareKeys(a.getKey(), b.getKey());
        if (mOrderBy == null || mOrderBy.equals(BY_KEY)) {
            children.sort(byKey);
        } else {
            children.sort(((Comparator<Map.Entry<String, Object>>) (a, b) ->
                    compareValues(orderValue(a), orderValue(b))).thenComparing(byKey));
        }
        children.removeIf(child -> (mStartAt != null && compareToBound(child, mStartAt) < 0)
                || (mEndAt != null && compareToBound(child, mEndAt) > 0));
        if (mLimitToLast > 0 && children.size() > mLimitToLast) {
            children = children.subList(children.size() - mLimitToLast, children.size());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), copy(child.getValue()));
        }
        return result.isEmpty() ? null : result;
    }

    private int compareToBound(Map.Entry<String, Object> child, Object bound) {
        if (mOrderBy == null || mOrderBy.equals(BY_KEY)) {
            return compareKeys(child.getKey(), String.valueOf(bound));
        }
        return compareValues(orderValue(child), bound);
    }

    private Object orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue();
        for (String key : DatabaseReference.split(mOrderBy)) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** A deep copy whose maps iterate in key order. */
    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<String> keys = new ArrayList<>(((Map<String, Object>) node).keySet());
        keys.sort(Query::compareKeys);
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            result.put(key, copy(((Map<String, Object>) node).get(key)));
        }
        return result;
    }

    /** Keys that are 32-bit integers come first, numerically; then the others as strings. */
    static int compareKeys(String a, String b) {
        Integer intA = asInt(a);
        Integer intB = asInt(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null || intB != null) {
            return intA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("0|-?[1-9][0-9]{0,9}")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value == (int) value ? (int) value : null;
    }

    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
