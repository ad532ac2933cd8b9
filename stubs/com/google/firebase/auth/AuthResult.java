// Stand-in for Firebase Auth's AuthResult (com.google.firebase.auth).
package com.google.firebase.auth;

import android.support.annotation.Nullable;

/**
 * Carries only the user; Firebase's AuthResult also gives the credential and additional user info.
 */
public class AuthResult {
    private final FirebaseUser mUser;

    AuthResult(FirebaseUser user) {
        mUser = user;
    }

    @Nullable
    public FirebaseUser getUser() {
        return mUser;
    }
}
