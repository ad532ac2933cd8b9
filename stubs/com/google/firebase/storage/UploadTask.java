// Stand-in for Firebase Storage's UploadTask (com.google.firebase.storage).
package com.google.firebase.storage;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.UUID;

public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    public static class TaskSnapshot {
        private final File mFile;
        private final String mToken = UUID.randomUUID().toString();

        TaskSnapshot(File file) {
            mFile = file;
        }

        /** The stored file's file:// Uri, with a download token that is new for each upload, as Firebase gives. */
        @NonNull
        public Uri getDownloadUrl() {
            return Uri.fromFile(mFile).buildUpon().appendQueryParameter("token", mToken).build();
        }

        @NonNull
        public StorageMetadata getMetadata() {
            return new StorageMetadata(mFile.getName());
        }
    }
}
