/*
 * Uploads a video attached to a chat message to Firebase Storage, under the chat-videos folder,
 * then the sender id, then a timestamp, in the same way as image attachments. The Context must
 * implement the nested callback interface. Once the upload ends, that interface receives either
 * the download URL as text or a failure notice.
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

public class AttachedVideoUploader
{

    public static void uploadAttachedVideo(Context context, Uri videoUri)
    {

        if (!(context instanceof OnAttachedVideoUploadedCallback)) {
            throw new RuntimeException(context.toString() + " must implement OnAttachedVideoUploadedCallback");
        }

        final OnAttachedVideoUploadedCallback callback = (OnAttachedVideoUploadedCallback) context;

        final String senderId = Helpers.getUid();

        // A null sender id skips the upload entirely, and no callback fires.
        if (senderId != null)
        {

            final String timestamp = Helpers.getTimestamp();

            FirebaseStorage.getInstance().getReference().child(context.getString(R.string.chat_videos))
                    .child(senderId)
                    .child(timestamp)
                    .putFile(videoUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
            {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                {
                    // Runs after the method has returned; a missing download URL reaches the
                    // caller as the string "null".
                    callback.onAttachedVideoUploadedCallback
                            (String.valueOf(taskSnapshot.getDownloadUrl()));
                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    // The caller is notified before the error message is logged.
                    callback.onAttachedVideoUploadingFailedCallback();
                    Helpers.log(e.getMessage());
                }
            });

        }
    }


    public interface OnAttachedVideoUploadedCallback
    {
        void onAttachedVideoUploadedCallback(String uri);

        void onAttachedVideoUploadingFailedCallback();
    }

}
