/*
 * Uploads a user's profile photo to Firebase Storage, in the profile-photos folder under the user
 * id, then writes its download URL into that user's advertiser record in Firebase Database. A
 * gallery pick is sent as the file itself, while a camera capture is first decoded and re-encoded
 * as JPEG bytes. Both paths end in matching success handlers, which show a toast and hand the URL
 * to the private database update, so the record changes only after the upload succeeds. Because
 * the storage path depends only on the user id, each new photo replaces the previous one.
 */
package com.jalvinex.realtyestate.uploaders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A helper class for uploading profile photos to Firebase Storage and saving their
 * URIs to Firebase Database. Both chosen from user's Gallery or newly captured
 * by user's camera are supported.
 */

public class ProfilePhotoUploader
{

    public static void uploadChosenProfilePhoto(final Context context, Uri uri, final String userId)
    {

        FirebaseStorage.getInstance().getReference().child(context.getString(R.string.profile_photos))
                .child(userId)
                .putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
                {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                    {
                        Helpers.toast(context, context.getString(R.string.image_uploaded));


                        Uri downloadUri = taskSnapshot.getDownloadUrl();

                        // The success toast has already been shown; without a download URL the
                        // database is left unchanged.
                        if (downloadUri != null)
                        {
                            String photoUrl = downloadUri.toString();

                            updateUriInDatabase(context, photoUrl, userId);
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener()
                {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {

                        Helpers.toast(context, context.getString(R.string.uploading_failed));
                        Helpers.log(e.getMessage());
                    }
                });

    }


    public static void uploadCapturedProfilePhoto(final Context context, Uri uri, final String userId)
    {

        // Try-with-resources closes the input stream when the block ends, including on the early
        // return below.
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri))
        {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // decodeStream returns null when the content cannot be decoded as an image, so the
            // user is told and nothing is uploaded.
            if (bitmap == null)
            {
                Helpers.toast(context, context.getString(R.string.uploading_failed));
                return;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // Quality 80 on the 0 to 100 scale trades some fidelity for a smaller upload.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            
            byte[] imageData = baos.toByteArray();

            FirebaseStorage.getInstance().getReference().child(context.getString(R.string.profile_photos))
                    .child(userId)
                    .putBytes(imageData)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>()
                    {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                        {

                            Helpers.toast(context, context.getString(R.string.image_uploaded));

                            Uri downloadUri = taskSnapshot.getDownloadUrl();
                            
                            if (downloadUri != null)
                            {
                                String photoUrl = downloadUri.toString();

                                updateUriInDatabase(context, photoUrl, userId);
                            }

                        }
                    })
                    .addOnFailureListener(new OnFailureListener()
                    {
                        @Override
                        public void onFailure(@NonNull Exception e)
                        {

                            Helpers.toast(context, context.getString(R.string.uploading_failed));
                            Helpers.log(e.getMessage());

                        }
                    });


            // Runs right after the upload is started, not after it finishes; the byte array was
            // already handed to putBytes, and closing a ByteArrayOutputStream has no effect on it.
            baos.close();

        } catch (FileNotFoundException e)
        {

            // FileNotFoundException must be caught before IOException, its superclass; in both
            // cases the error is only logged and the user sees no toast.
            Helpers.log(e.getMessage());
        } catch (IOException e)
        {

            Helpers.log(e.getMessage());
        }

    }


    /**
     * Merges a single child, the photo-uri key, into advertisers/key through updateChildren, so
     * other fields of the advertiser record stay as they are; the write is not awaited.
     */
    private static void updateUriInDatabase(Context context, String uri, String key)
    {
        Map<String, Object> map = new HashMap<>();
        map.put(context.getString(R.string.advertiser_photo_uri_node), uri);

        FirebaseDatabase.getInstance().getReference().child(context.getString(R.string.advertisers_node))
                .child(key).updateChildren(map);
    }
}
