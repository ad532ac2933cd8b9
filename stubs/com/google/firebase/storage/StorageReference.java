// Stand-in for Firebase Storage's StorageReference (com.google.firebase.storage): uploads copy the data
// into a file under the storage folder at once; the task's listeners run on the main looper.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
    private final String mPath;

    StorageReference(String path) {
        mPath = path;
    }

    @NonNull
    public StorageReference child(@NonNull String path) {
        // An empty path gives this same location in this stub, unlike Firebase Storage, which
        // throws IllegalArgumentException for an empty child name.
        String joined = (mPath + "/" + path).replaceAll("/+", "/");
        return new StorageReference(joined.replaceAll("^/|/$", ""));
    }

    /** Reads the file or content Uri through the application's ContentResolver. */
    @NonNull
    public UploadTask putFile(@NonNull Uri uri) {
        UploadTask task = new UploadTask();
        File file;
        try (InputStream in = open(uri)) {
            file = store(in);
        } catch (IOException | RuntimeException e) {
            task.setException(e);
            return task;
        }
        task.setResult(new UploadTask.TaskSnapshot(file));
        return task;
    }

    @NonNull
    public UploadTask putBytes(@NonNull byte[] bytes) {
        UploadTask task = new UploadTask();
        try {
            task.setResult(new UploadTask.TaskSnapshot(store(new ByteArrayInputStream(bytes))));
        } catch (IOException e) {
            task.setException(e);
        }
        return task;
    }

    private File store(InputStream in) throws IOException {
        if (mPath.isEmpty()) {
            throw new IOException("Cannot upload to the root of the storage");
        }
        File file = new File(FirebaseStorage.getFolder(), mPath);
        File folder = file.getParentFile();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static InputStream open(Uri uri) throws IOException {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IOException("No application to read " + uri + " with", e);
        }
        if (application == null) {
            throw new IOException("No application to read " + uri + " with");
        }
        InputStream in = application.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot read " + uri);
        }
        return in;
    }
}
