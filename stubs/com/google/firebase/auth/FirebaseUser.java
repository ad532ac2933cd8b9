// Stand-in for Firebase Auth's FirebaseUser (com.google.firebase.auth).
package com.google.firebase.auth;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds only uid and email; Firebase's FirebaseUser also offers display name, tokens and profile
 * calls.
 */
public class FirebaseUser {
    private final String mUid;
    private final String mEmail;

    FirebaseUser(String uid, String email) {
        mUid = uid;
        mEmail = email;
    }

    @NonNull
    public String getUid() {
        return mUid;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }
}
