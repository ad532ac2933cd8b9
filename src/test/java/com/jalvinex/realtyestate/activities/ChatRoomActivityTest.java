/*
 * Robolectric tests for a single chat room. They cover sending text, an image and a video, the
 * video length limit, and opening an image over the room or a video in its player. They also cover
 * the typing indicator between two signed-in accounts, typed text kept alongside an image upload,
 * and missing database nodes and recreation. A MockWebServer started once for the class receives
 * the app's FCM posts, and pushed() reads them in the order they were sent. openChatWithBob must
 * run first in each test: it drains earlier pushes, registers both accounts, writes Bob's token
 * and the server key, and sets mBob and mAnn.
 */
package com.jalvinex.realtyestate.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.fragments.image.ShowImageFragment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatRoomActivityTest extends AppTest {
    private static final String ROOM_EXTRA = "com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA";
    /**
     * Shared by every test in the class and started once when the class loads, so each test drains
     * what earlier tests left before checking pushes.
     */
    private static final MockWebServer FCM = new MockWebServer();

    static {
        // Every request gets an empty JSON object back whatever its path, so the app's posts
        // succeed and only the recorded requests are inspected.
        FCM.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return new MockResponse().setBody("{}"); }
        });
        try {
            FCM.start();
        } catch (IOException e) {
            // If the server cannot start, the class fails to load instead of running tests with no
            // endpoint.
            throw new IllegalStateException(e);
        }
        // Sets the base URL the app's push calls use, so they arrive at this server as /fcm/send,
        // the path pushed() checks.
        System.setProperty("realtyestate.fcm.url", FCM.url("/fcm/").toString());
    }

    /**
     * Uids set by openChatWithBob so each test can build database paths for either side of the
     * room.
     */
    private String mAnn;
    private String mBob;

    @Test
    public void sendsTextImageAndShortVideoAndOpensThem() throws Exception {
        ChatRoomActivity room = openChatWithBob();
        String id = room.getIntent().getStringExtra(ROOM_EXTRA);

        type(room, R.id.chat_room_message_edit_text, "Is it still for sale?");
        room.findViewById(R.id.chat_room_send_button).performClick();
        idle();
        // Ann sent this message, so Bob is stored in to and Ann in from.
        assertEquals("Is it still for sale?", messages(id).get(0).get("text"));
        assertEquals(mBob + " " + mAnn, messages(id).get(0).get("to") + " " + messages(id).get(0).get("from"));
        assertEquals("Is it still for sale?", text(row(room, R.id.chat_room_recycler_view, 0), R.id.chat_text_view));
        // Pushes come off the server queue in send order, so each pushed() call here matches what
        // was just sent: the text, then the image, then the video.
        JSONObject push = pushed();
        assertEquals("Is it still for sale? " + id, push.getString("message") + " " + push.getString("chatRoomId"));

        // The attach button reveals the image and video buttons; idle lets them appear before they
        // are clicked.
        room.findViewById(R.id.chat_room_attach_file_button).performClick();
        idle();
        room.findViewById(R.id.chat_room_attach_image_file_button).performClick();
        // The picked picture ends up as a local file whose file: URI is stored as the message's
        // photoUri and sent as imageUri.
        answer(room, Activity.RESULT_OK, new Intent().setData(picture("house")));
        String photoUri = (String) messages(id).get(1).get("photoUri");
        assertTrue(new File(Uri.parse(photoUri).getPath()).isFile());
        assertEquals(photoUri, pushed().getString("imageUri"));

        room.findViewById(R.id.chat_room_attach_video_file_button).performClick();
        // 61000 ms is one second over what the room accepts, since 60000 ms passes below, so the
        // toast appears and no message is stored.
        answer(room, Activity.RESULT_OK, new Intent().setData(video("long", 61000)));
        assertEquals(room.getString(R.string.video_too_long), ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion see a new toast and not the one just
        // checked.
        ShadowToast.reset();
        room.findViewById(R.id.chat_room_attach_video_file_button).performClick();
        // This URI has neither a file nor registered metadata, so its length is unknown, and it is
        // refused the same way as a long video.
        answer(room, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/no-length.mp4")));
        assertEquals(room.getString(R.string.video_too_long), ShadowToast.getTextOfLatestToast());
        // Only the text and the image are stored; neither refused video added a message.
        assertEquals(2, messages(id).size());
        room.findViewById(R.id.chat_room_attach_video_file_button).performClick();
        answer(room, Activity.RESULT_OK, new Intent().setData(video("short", 60000)));
        String videoUri = (String) messages(id).get(2).get("videoUri");
        assertEquals(videoUri, pushed().getString("videoUri"));

        // An image opens over the room (and a video cannot start under it); back closes it.
        forgetStarted();
        // Rows follow send order: row 1 is the image message and row 2 the video.
        row(room, R.id.chat_room_recycler_view, 1).findViewById(R.id.chat_image_view).performClick();
        idle();
        Fragment image = room.getSupportFragmentManager().findFragmentById(R.id.chat_room_fragment_container);
        assertEquals(photoUri, ((ShowImageFragment) image).getArguments().getString("image_uri"));
        row(room, R.id.chat_room_recycler_view, 2).findViewById(R.id.chat_video_layout).performClick();
        // While the image fragment fills the container, tapping the video starts no activity.
        assertNull(shadowOf(room).getNextStartedActivity());
        room.onBackPressed();
        idle();
        // After back, the fragment is either still being removed or already detached, depending on
        // whether the transaction has completed.
        assertTrue(image.isRemoving() || !image.isAdded());
        row(room, R.id.chat_room_recycler_view, 2).findViewById(R.id.chat_video_layout).performClick();
        // The player screen is built from the very intent the room started, so it receives the
        // same video extras.
        ActivityController<ShowVideoActivity> player = Robolectric.buildActivity(ShowVideoActivity.class, shadowOf(room).getNextStartedActivity()).setup();
        SimpleExoPlayerView view = player.get().findViewById(R.id.show_video_activity_exo_player_view);
        assertEquals(Uri.parse(videoUri), view.getPlayer().getPreparedUri());
        assertTrue(view.getPlayer().getPlayWhenReady());
        // Stopping, restarting and starting again mimics leaving and coming back to the screen;
        // the same player must still be live and prepared with the same URI.
        player.stop().restart().start();
        assertFalse(view.getPlayer().isReleased());
        assertEquals(Uri.parse(videoUri), view.getPlayer().getPreparedUri());
    }

    @Test
    public void typingIsShownToTheOtherPerson() throws Exception {
        ChatRoomActivity annRoom = openChatWithBob();
        // Bob's copy of the room lives under his own chat node, and Ann's typing is written to its
        // friendTyping flag.
        String typing = "chat/" + mBob + "/" + annRoom.getIntent().getStringExtra(ROOM_EXTRA) + "/friendTyping";
        RegisterActivity signIn = start(RegisterActivity.class, null);
        type(signIn, R.id.register_fragment_email_edit_text, "bob@example.com");
        type(signIn, R.id.register_fragment_password_edit_text, "secret2");
        // With the confirm field empty, this button signs in to Bob's existing account, so the
        // signed-in user switches from Ann to Bob.
        signIn.findViewById(R.id.already_have_account_text_view).performClick();
        idle();
        ChatActivity chats = start(ChatActivity.class, null);
        // Bob's only room is the one Ann opened, at row 0; tapping it records the intent for his
        // room screen.
        row(chats, R.id.chat_rooms_recycler_view, 0).performClick();
        idle();
        ChatRoomActivity bobRoom = start(ChatRoomActivity.class, shadowOf(chats).getNextStartedActivity());
        View indicator = bobRoom.findViewById(R.id.chat_room_typing_indicator);
        assertEquals(View.GONE, indicator.getVisibility());

        // Any non-blank text sets the flag to true and shows the indicator on Bob's screen.
        type(annRoom, R.id.chat_room_message_edit_text, "Hel");
        idle();
        assertEquals(true, read(typing));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // Text made only of spaces counts as not typing, so the flag goes back to false and the
        // indicator hides.
        type(annRoom, R.id.chat_room_message_edit_text, "  ");
        idle();
        assertEquals(false, read(typing));
        assertEquals(View.GONE, indicator.getVisibility());
    }

    @Test
    public void textTypedWhileAnAttachmentIsPushedStaysAndIsSentAsText() throws Exception {
        ChatRoomActivity room = openChatWithBob();
        String id = room.getIntent().getStringExtra(ROOM_EXTRA);
        room.findViewById(R.id.chat_room_attach_file_button).performClick();
        idle();
        room.findViewById(R.id.chat_room_attach_image_file_button).performClick();
        // The picked image is handed back as the result of the request the image button started.
        shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture("house")));
        // The upload progress bar is visible while the image is pushed; main-looper tasks run one
        // at a time until it hides.
        View progress = room.findViewById(R.id.chat_room_video_uploading_progress_bar);
        while (progress.getVisibility() == View.VISIBLE) shadowOf(Looper.getMainLooper()).runOneTask();
        type(room, R.id.chat_room_message_edit_text, "Is it");
        idle();
        // Text typed after the image upload stays in the message box.
        assertEquals("Is it", text(room.getWindow().getDecorView(), R.id.chat_room_message_edit_text));
        room.findViewById(R.id.chat_room_send_button).performClick();
        idle();
        // The image message is stored first, with empty text, and the typed words go out as a
        // separate second message.
        assertEquals(List.of("", "Is it"), List.of(messages(id).get(0).get("text"), messages(id).get(1).get("text")));
        // The text message carries no photo, so its photoUri is empty.
        assertEquals("", messages(id).get(1).get("photoUri"));
        // The two pushes arrive in send order: the first carries the image message's photoUri and
        // the second an empty imageUri.
        assertEquals(messages(id).get(0).get("photoUri"), pushed().getString("imageUri"));
        assertEquals("", pushed().getString("imageUri"));
    }

    @Test
    public void roomWithoutTypingNodeOrAdvertiserOrNotReadYetDoesNotCrash() throws Exception {
        ChatRoomActivity room = openChatWithBob();
        String id = room.getIntent().getStringExtra(ROOM_EXTRA);
        // Deleting Ann's friendTyping node and Bob's advertiser record gives a room whose flag was
        // never written and whose partner has no profile.
        FirebaseDatabase.getInstance().getReference().child("chat/" + mAnn + "/" + id + "/friendTyping").setValue(null);
        FirebaseDatabase.getInstance().getReference().child("advertisers/" + mBob).setValue(null);
        // A fresh room screen built from the same intent reads the now-missing nodes when it
        // starts.
        ActivityController<ChatRoomActivity> controller = Robolectric.buildActivity(ChatRoomActivity.class, room.getIntent()).setup();
        idle();
        // With no flag stored, the indicator stays hidden.
        assertEquals(View.GONE, controller.get().findViewById(R.id.chat_room_typing_indicator).getVisibility());
        type(controller.get(), R.id.chat_room_message_edit_text, "Hi");
        controller.get().findViewById(R.id.chat_room_send_button).performClick();
        idle();
        assertEquals("Hi", messages(id).get(0).get("text"));
        // after a rotation the typed text comes back before the room is read
        type(controller.get(), R.id.chat_room_message_edit_text, "Hel");
        // recreate destroys the activity and builds a new one from its saved state, as a rotation
        // does.
        controller.recreate();
        idle();
        assertEquals("Hel", text(controller.get().getWindow().getDecorView(), R.id.chat_room_message_edit_text));
    }

    /** Bob and Ann register; Ann, signed in, taps the chat fab on Bob's row of the search screen. */
    private ChatRoomActivity openChatWithBob() throws InterruptedException {
        while (FCM.takeRequest(0, TimeUnit.SECONDS) != null) ; // pushes that earlier tests posted
        mBob = register("bob@example.com", "secret2");
        // Bob's token and the server key are stored so pushed() can check every push's target and
        // Authorization header.
        FirebaseDatabase.getInstance().getReference().child("advertisers/" + mBob + "/token").setValue("bob-phone");
        FirebaseDatabase.getInstance().getReference().child("serverKey").setValue("server-key");
        mAnn = register("ann@example.com", "secret1");
        SearchActivity search = start(SearchActivity.class, null);
        // Names are empty after registration, so the list is in uid order.
        row(search, R.id.search_recycler_view, mBob.compareTo(mAnn) < 0 ? 0 : 1).findViewById(R.id.list_item_advertiser_chat_fab).performClick();
        idle();
        // The search screen only records the room intent, so the room activity is started from it
        // here; the recorded intents are then cleared so later checks see only what the room
        // starts.
        ChatRoomActivity room = start(ChatRoomActivity.class, shadowOf(search).getNextStartedActivity());
        forgetStarted();
        return room;
    }

    /**
     * Push keys sort in creation order, so copying the room's children into a TreeMap lists
     * messages oldest first; index 0 is the first message sent.
     */
    private static List<Map<?, ?>> messages(String room) {
        List<Map<?, ?>> messages = new ArrayList<>();
        for (Object message : new TreeMap<>((Map<?, ?>) read("messages/" + room)).values()) messages.add((Map<?, ?>) message);
        return messages;
    }

    /** The data of the next push message the app posted to FCM: to Bob's device, with the project's server key. */
    private static JSONObject pushed() throws Exception {
        // Waits up to ten seconds for the next post, so a push sent from a background thread is
        // still recorded.
        RecordedRequest request = FCM.takeRequest(10, TimeUnit.SECONDS);
        // Method, path and Authorization header are joined into one string, so a mismatch shows
        // all three at once.
        assertEquals("POST /fcm/send key=server-key", request.getMethod() + " " + request.getPath() + " " + request.getHeader("Authorization"));
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("bob-phone", body.getString("to"));
        return body.getJSONObject("data");
    }

    /** A video file on the device, as a gallery hands it back, lasting the given milliseconds. */
    private static Uri video(String name, int milliseconds) throws IOException {
        // The file is written to the app cache so its URI names a real path; the length the room
        // reads comes from the metadata registered below, not from these bytes.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".mp4");
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24});
        Uri uri = Uri.fromFile(file);
        // Robolectric's metadata retriever returns this duration for any retriever whose data
        // source is this URI.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(milliseconds));
        return uri;
    }
}
