// Stand-in for Firebase Realtime Database's DatabaseReference (com.google.firebase.database):
// a location in the in-process tree; writes complete at once and notify the listeners.
package com.google.firebase.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random sRandom = new Random();
    private static final int[] sLastRandomChars = new int[12];
    private static long sLastPushTime;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    @NonNull
    public DatabaseReference child(@NonNull String path) {
        // Keys are not checked here, unlike the Firebase Realtime Database, which throws
        // DatabaseException when a path holds '.', '#', '$', '[' or ']'.
        List<String> childPath = new ArrayList<>(mPath);
        childPath.addAll(split(path));
        return new DatabaseReference(mDatabase, childPath);
    }

    /** A child with a new key: 8 characters of time, then 12 random ones, ordered like the time of the push. */
    @NonNull
    public DatabaseReference push() {
        return child(nextPushId());
    }

    @Nullable
    public String getKey() {
        return mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        mDatabase.write(mPath, Collections.singletonMap("", value));
        return Task.forResult(null);
    }

    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        mDatabase.write(mPath, update);
        return Task.forResult(null);
    }

    static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    private static synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), sLastPushTime);
        boolean sameTime = now == sLastPushTime;
        sLastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (sameTime) {
            int i = sLastRandomChars.length - 1;
            while (i > 0 && sLastRandomChars[i] == 63) {
                sLastRandomChars[i--] = 0;
            }
            sLastRandomChars[i]++;
        } else {
            for (int i = 0; i < sLastRandomChars.length; i++) {
                sLastRandomChars[i] = sRandom.nextInt(64);
            }
        }
        for (int i = 0; i < sLastRandomChars.length; i++) {
            id[8 + i] = PUSH_CHARS.charAt(sLastRandomChars[i]);
        }
        return new String(id);
    }
}
