// Stand-in for Firebase Storage's UploadTask (com.google.firebase.storage).
package com.google.firebase.storage;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.io.File;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    public static class TaskSnapshot {
        private final File mFile;

        TaskSnapshot(File file) {
            mFile = file;
        }

        /** The stored file's file:// Uri. */
        @NonNull
        public Uri getDownloadUrl() {
            return Uri.fromFile(mFile);
        }

        @NonNull
        public StorageMetadata getMetadata() {
            return new StorageMetadata(mFile.getName());
        }
    }
}
