// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database).
package com.google.firebase.database;

public class DatabaseError {
    private final String mMessage;

    public DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
