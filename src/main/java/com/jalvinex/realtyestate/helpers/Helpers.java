/*
 * Static helpers used across the app for toasts, logging under one fixed tag, view visibility, the
 * signed-in Firebase user id, timestamps, string and API-level checks, YouTube video ids, and
 * upload calls. The methods share no state, and each upload method hands its arguments unchanged
 * to the matching uploader class. The timestamps that getTimestamp produces are the millisecond
 * strings that getDateFromTimestamp parses back into a day/month/year date.
 * getAppropriateYoutubeLink is the only method that relies on another one here, cutAtAmpersand.
 */
package com.jalvinex.realtyestate.helpers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.jalvinex.realtyestate.uploaders.AttachedImageUploader;
import com.jalvinex.realtyestate.uploaders.AttachedVideoUploader;
import com.jalvinex.realtyestate.uploaders.ProfilePhotoUploader;
import com.jalvinex.realtyestate.uploaders.ThumbnailUploader;
import com.jalvinex.realtyestate.uploaders.VideoUploader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Helpers {


    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void log(String message) {
        // A null message is logged as the text "null".
        Log.i("log", message == null ? "null" : message);
    }

    public static void log(int message) {
        Log.i("log", String.valueOf(message));
    }

    public static void log(double message) {
        Log.i("log", String.valueOf(message));
    }

    public static void log(float message) {
        Log.i("log", String.valueOf(message));
    }

    public static void log(long message) {
        Log.i("log", String.valueOf(message));
    }

    public static void log(CharSequence message) {
        // String.valueOf on a CharSequence turns null into "null" and otherwise uses its toString.
        Log.i("log", String.valueOf(message));
    }

    public static void beVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void beInvisible(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public static void beGone(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * A false condition uses GONE rather than INVISIBLE, so the hidden view also gives up its
     * layout space.
     */
    public static void beVisibleIf(View view, boolean condition) {
        if (condition)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    public static String getUid() {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // Returns null when no user is signed in, so callers must check before using the id.
        return currentUser != null ? currentUser.getUid() : null;
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch as a decimal string, for example "1500000000000".
        return String.valueOf(System.currentTimeMillis());
    }

    public static String getDateFromTimestamp(String timestamp) {
        // The timestamp must be a millisecond count in decimal, or Long.parseLong throws. The
        // day/month/year result uses the device's default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(Long.parseLong(timestamp)));
    }

    public static boolean isNotNullOrEmptyString(String string) {
        // Only null and "" are rejected, so a string of spaces counts as non-empty.
        return string != null && !string.equals("");
    }

    public static boolean isLollipopPlus() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static void uploadChosenProfilePhoto(Context context, Uri uri, String imageName) {
        ProfilePhotoUploader.uploadChosenProfilePhoto(context, uri, imageName);
    }

    public static void uploadCapturedProfilePhoto(Context context, Uri uri, String imageName) {
        ProfilePhotoUploader.uploadCapturedProfilePhoto(context, uri, imageName);
    }

    public static void uploadChosenVideo(Context context, Uri uri, boolean newVideo, String nameOfVideo) {
        VideoUploader.uploadChosenVideo(context, uri, newVideo, nameOfVideo);
    }

    public static String getAppropriateYoutubeLink(String link) {
        if (link.contains("youtu.be")) {
            return cutAtAmpersand(link.substring(link.lastIndexOf('/') + 1));
        } else {
            return cutAtAmpersand(link.substring(link.indexOf('=') + 1, link.length()));
        }
    }

    @NonNull
    private static String cutAtAmpersand(String link) {
        // Everything from the first '&' onward is dropped, which removes any further query
        // parameters.
        if (link.contains("&")) {
            return link.substring(0, link.indexOf('&'));
        } else {
            return link;
        }
    }

    public static void uploadThumbnail(Context context, Uri filePath) {
        ThumbnailUploader.uploadThumbnail(context, filePath);
    }

    public static void uploadAttachedImage(Context context, Uri filePath) {
        AttachedImageUploader.uploadAttachedImage(context, filePath);
    }

    public static void uploadAttachedVideo(Context context, Uri filePath) {
        AttachedVideoUploader.uploadAttachedVideo(context, filePath);
    }

}
