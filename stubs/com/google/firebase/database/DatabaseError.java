// Stand-in for Firebase Realtime Database's DatabaseError (com.google.firebase.database);
// the in-process database never cancels a listener, so none is ever made.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
