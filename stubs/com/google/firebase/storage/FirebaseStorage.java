// Stand-in for Firebase Storage's FirebaseStorage (com.google.firebase.storage): files are kept in a local folder.
package com.google.firebase.storage;

import android.support.annotation.NonNull;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage sInstance = new FirebaseStorage();

    @NonNull
    public static FirebaseStorage getInstance() {
        return sInstance;
    }

    /** Deletes every stored file. */
    public static void reset() {
        delete(getFolder());
    }

    @NonNull
    public StorageReference getReference() {
        return new StorageReference("");
    }

    static File getFolder() {
        // Unlike Firebase's shared cloud bucket, each process gets its own temp folder, so stored
        // files aren't shared between processes.
        return new File(System.getProperty("java.io.tmpdir"), "realty-storage-" + ProcessHandle.current().pid());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
