/*
 * Turns each incoming Firebase Cloud Messaging data message into a system notification that opens
 * the chat room it names. onMessageReceived reads five keys from the data payload and replaces a
 * missing body, image or video with an empty string. It then passes them to createNotification,
 * which chooses a title from the kind of attachment and posts the notification.
 */
package com.jalvinex.realtyestate.services.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Only the data map is read, so a message that carries its fields elsewhere shows empty
        // text.
        String messageBody = remoteMessage.getData().get("message");
        String senderName = remoteMessage.getData().get("name");
        String chatRoomId = remoteMessage.getData().get("chatRoomId");
        String imageUri = remoteMessage.getData().get("imageUri");
        String videoUri = remoteMessage.getData().get("videoUri");

        // senderName and chatRoomId get no default, so a missing name appears as "null" in the
        // title through string concatenation.
        if (messageBody == null) messageBody = "";
        if (imageUri == null) imageUri = "";
        if (videoUri == null) videoUri = "";

        createNotification(messageBody, senderName, chatRoomId, imageUri, videoUri);
    }


    private void createNotification(String messageBody, String senderName, String chatRoomId, String imageUri, String videoUri) {
        NotificationCompat.Builder notification = new NotificationCompat.Builder(this);

        Intent intent = new Intent(this, ChatRoomActivity.class);
        intent.putExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA", chatRoomId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one
        // PendingIntent, and its extras are overwritten with the latest chatRoomId.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String contentText;
        // When both an image and a video are present, the photo title wins.
        if (!imageUri.equals("")) {
            contentText = getString(R.string.new_photo_from) + " " + senderName;
        } else if (!videoUri.equals("")) {
            contentText = getString(R.string.new_video_from) + " " + senderName;
        } else {
            contentText = getString(R.string.new_message_from) + " " + senderName;
        }

        // With auto-cancel, tapping the notification dismisses it as it opens the chat room.
        notification
                .setSmallIcon(R.mipmap.logo)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentTitle(contentText)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0, notification.build());
    }
}
