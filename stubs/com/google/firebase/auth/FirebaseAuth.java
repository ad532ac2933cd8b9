// Stand-in for Firebase Auth's FirebaseAuth (com.google.firebase.auth): email / password accounts kept in memory.
// Tasks complete at once; their listeners and the auth state listeners run on the main looper.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final FirebaseAuth sInstance = new FirebaseAuth();

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, FirebaseUser> mUsers = new HashMap<>();
    private final Map<String, String> mPasswords = new HashMap<>();
    private final List<AuthStateListener> mListeners = new ArrayList<>();
    private FirebaseUser mCurrentUser;

    @NonNull
    public static FirebaseAuth getInstance() {
        return sInstance;
    }

    /** Forgets every account, the signed-in user and the listeners. */
    public static void reset() {
        synchronized (sInstance) {
            sInstance.mUsers.clear();
            sInstance.mPasswords.clear();
            sInstance.mListeners.clear();
            sInstance.mCurrentUser = null;
        }
    }

    @Nullable
    public synchronized FirebaseUser getCurrentUser() {
        return mCurrentUser;
    }

    /** Creates the account and signs it in; fails when the email is taken. */
    @NonNull
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            // Any email string and any password, even an empty one, are accepted here, unlike
            // Firebase Auth, which rejects malformed addresses and passwords shorter than six
            // characters.
            String key = email.trim().toLowerCase(Locale.ROOT);
            if (mUsers.containsKey(key)) {
                // Failures in this stub are plain Exceptions, unlike Firebase Auth, which uses
                // FirebaseAuthUserCollisionException here and FirebaseAuthInvalidUserException or
                // FirebaseAuthInvalidCredentialsException for the sign-in failures below.
                return Task.forException(new Exception("The email address is already in use by another account."));
            }
            user = new FirebaseUser(newUid(), key);
            mUsers.put(key, user);
            mPasswords.put(key, password);
        }
        return signIn(user);
    }

    /** Fails when there is no such account or the password is wrong. */
    @NonNull
    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        FirebaseUser user;
        synchronized (this) {
            String key = email.trim().toLowerCase(Locale.ROOT);
            user = mUsers.get(key);
            if (user == null) {
                return Task.forException(new Exception("There is no user record corresponding to this identifier."));
            }
            if (!password.equals(mPasswords.get(key))) {
                return Task.forException(new Exception("The password is invalid."));
            }
        }
        return signIn(user);
    }

    public void signOut() {
        synchronized (this) {
            mCurrentUser = null;
        }
        notifyListeners();
    }

    /** The listener is told at once (on the main looper) and after every sign in or out. */
    public synchronized void addAuthStateListener(@NonNull AuthStateListener listener) {
        mListeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(@NonNull AuthStateListener listener) {
        mListeners.remove(listener);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        synchronized (this) {
            mCurrentUser = user;
        }
        notifyListeners();
        return Task.forResult(new AuthResult(user));
    }

    private synchronized void notifyListeners() {
        for (AuthStateListener listener : mListeners) {
            post(listener);
        }
    }

    private void post(AuthStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                if (!mListeners.contains(listener)) {
                    return;
                }
            }
            listener.onAuthStateChanged(this);
        });
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(mRandom.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth);
    }
}
