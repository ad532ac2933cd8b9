// Stand-in for Firebase Storage's StorageMetadata (com.google.firebase.storage).
package com.google.firebase.storage;

import android.support.annotation.NonNull;

public class StorageMetadata {
    private final String mName;

    StorageMetadata(String name) {
        mName = name;
    }

    /** The stored file's name: the last segment of its path. */
    @NonNull
    public String getName() {
        return mName;
    }
}
