// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase.iid): this install's device token,
// a random string that stays the same for the life of the process.
package com.google.firebase.iid;

import android.support.annotation.Nullable;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    @Nullable
    public String getToken() {
        return mToken;
    }
}
