/*
 * Uploads a chosen video to Firebase Storage, in the video-storage folder, either under a fresh
 * name or under an existing one. The Context must implement the nested callback interface. On
 * success it receives the download URL and the stored file name; on failure it gets a notice after
 * an error toast. A later call with newVideo false and that name writes to the same path,
 * replacing the stored file.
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
 * This class contains supporting methods to upload user's chosen video to
 * Firebase Storage. After the upload is done, the name and URI of the video
 * is returned to the calling Activity.
 */

public class VideoUploader
{

    public static void uploadChosenVideo(final Context context, final Uri uri,
                                         final boolean newVideo, final String vidName)
    
    {

        if (!(context instanceof OnVideoUploaderCallbacks)) {
            throw new RuntimeException(context.toString() + " must implement OnVideoUploaderCallbacks");
        }

        final OnVideoUploaderCallbacks callback = (OnVideoUploaderCallbacks) context;

        // Computed on every call but used only when newVideo is true; for example, a call at
        // millisecond 1234567890123 uploads to 1234567890123 inside the video-storage folder.
        final String newVideoName = String.valueOf(System.currentTimeMillis());


        FirebaseStorage.getInstance()
                .getReference().child(context.getString(R.string.video_storage))
                .child(newVideo ? newVideoName : vidName)
                .putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
                {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                    {
                        // getName on the metadata gives the last path segment, which is the name
                        // chosen above, so the caller learns it even for a new video.
                        callback.onVideoUploadedCallback(String.valueOf(taskSnapshot.getDownloadUrl()),
                                taskSnapshot.getMetadata().getName());

                        Helpers.toast(context,"Video uploaded, you can proceed further.");
                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        Helpers.toast(context, context.getString(R.string.error_uploading_video));
                        callback.onVideoUploadingFailedCallback();

                    }
                });
    }

    public interface OnVideoUploaderCallbacks
    {
        void onVideoUploadedCallback(String uri, String filename);

        void onVideoUploadingFailedCallback();
    }
}
