/*
 * Uploads an image attached to a chat message to Firebase Storage, under the chat-images folder,
 * then a sender id, then a timestamp. The caller passes itself as the Context, and it must
 * implement the nested callback interface. The outcome of the upload, which finishes after this
 * method returns, comes back through that interface, with the download URL as text on success.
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
 * A class that handles uploading images that are attached to chat messages.
 */

public class AttachedImageUploader
{
    public static void uploadAttachedImage(Context context, final Uri imageUri)
    {

        // Checked first so that a caller unable to receive the result fails at once, before any
        // upload starts.
        if (!(context instanceof OnAttachedImageUploadedCallback)) {
            throw new RuntimeException(context.toString() + " must implement OnAttachedImageUploadedCallback");
        }

        final OnAttachedImageUploadedCallback callback = (OnAttachedImageUploadedCallback) context;

        final String senderId = Helpers.getUid();

        // With no sender id nothing is uploaded and neither callback is invoked, so the caller
        // hears nothing.
        if (senderId != null)
        {

            final String timestamp = Helpers.getTimestamp();

            FirebaseStorage.getInstance().getReference().child(context.getString(R.string.chat_images))
                    .child(senderId)
                    .child(timestamp)
                    .putFile(imageUri).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
            {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                {
                    // String.valueOf yields the text "null" when the snapshot has no download URL.
                    callback.onAttachedImageUploadedCallback

                            (String.valueOf(taskSnapshot.getDownloadUrl()));

                }
            }).addOnFailureListener(new OnFailureListener()
            {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    callback.onAttachedImageUploadingFailCallback();
                    Helpers.log(e.getMessage());
                }
            });

        }
    }

    public interface OnAttachedImageUploadedCallback
    {
        void onAttachedImageUploadedCallback(String uri);

        void onAttachedImageUploadingFailCallback();
    }

}
