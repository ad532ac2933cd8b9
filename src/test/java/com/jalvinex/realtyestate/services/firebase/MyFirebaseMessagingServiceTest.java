/*
 * Builds MyFirebaseMessagingService through Robolectric and passes it push data as a map, then
 * inspects the notification it posts. The title names the sender and says whether a message, a
 * photo or a video arrived. The text is the message, or empty for media. Tapping opens
 * ChatRoomActivity on the room from "chatRoomId". receive builds a fresh service for each message
 * and asserts that exactly one notification is active afterwards.
 */
package com.jalvinex.realtyestate.services.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends AppTest {

    @Test
    public void pushMessageNotifiesAndOpensItsChatRoom() {
        Notification notification = receive("message", "Is it still for sale?");
        assertEquals("New message from Ann", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Is it still for sale?", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent must start an activity, not a service or a broadcast.
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        // The extra key is written as a literal, so the test pins its exact value.
        assertEquals("room-1", open.getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA"));

        // A photo or a video says so; it has no text.
        assertEquals("New photo from Ann", receive("imageUri", "file:/photo.jpg").extras.getString(Notification.EXTRA_TITLE));
        Notification video = receive("videoUri", "file:/clip.mp4");
        assertEquals("New video from Ann", video.extras.getString(Notification.EXTRA_TITLE));
        // Media notifications carry an empty string as text, not null.
        assertEquals("", video.extras.getString(Notification.EXTRA_TEXT));
    }

    /** Delivers a push message, as FCM does, with the sender, the room and one more key; returns the notification shown. */
    private static Notification receive(String key, String value) {
        Map<String, String> data = new HashMap<>();
        data.put("name", "Ann");
        data.put("chatRoomId", "room-1");
        data.put(key, value);
        // onMessageReceived is called directly on a created service, with no delivery through FCM.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // This holds across all three calls in the test, so each message replaces the earlier
        // notification instead of adding one.
        assertEquals(1, shadowOf(manager).size());
        // getNotification(0) looks the notification up by id with no tag, so the service posts it
        // under id 0.
        return shadowOf(manager).getNotification(0);
    }
}
