/*
 * Uploads a video's thumbnail image to Firebase Storage, in the video-thumbnails folder, under a
 * name built from the current time in milliseconds. The Context must implement the nested
 * one-method callback. The callback is invoked once per upload attempt, with the download URL on
 * success or the literal text "NULL" on failure, so the caller can continue either way.
 */
package com.jalvinex.realtyestate.uploaders;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

/**
 * A class that handles uploading of thumbnail images of videos.
 */

public class ThumbnailUploader
{

    public static void uploadThumbnail(final Context context, Uri thumbUri)
    {

        if (!(context instanceof OnThumbnailUploadedCallback)) {
            throw new RuntimeException(context.toString() + " must implement OnThumbnailUploadedCallback");
        }

        final OnThumbnailUploadedCallback callback = (OnThumbnailUploadedCallback) context;

        // For example, a call at millisecond 1234567890123 stores the file as "1234567890123" in
        // the thumbnails folder.
        String thumbnailName = String.valueOf(System.currentTimeMillis());

        FirebaseStorage.getInstance().getReference().child(context.getString(R.string.video_thumbnails))
                .child(thumbnailName)
                .putFile(thumbUri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
                {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                    {
                        callback.onThumbnailUploaded(String.valueOf(taskSnapshot.getDownloadUrl()));
                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        // Unlike success, failure also shows a toast, and the exception itself is
                        // not logged.
                        Helpers.toast(context, context.getString(R.string.error_uploading_thumbnail));
                        callback.onThumbnailUploaded("NULL");
                    }
                });
    }


    public interface OnThumbnailUploadedCallback
    {
        void onThumbnailUploaded(String uri);
    }

}
