/*
 * Robolectric tests for the chat-rooms list screen. A room is opened by clicking Bob's chat button
 * on the search screen, or is written straight into the Firebase Realtime Database. Messages are
 * then pushed under messages/<roomId>, and ChatActivity is started to check what one row shows:
 * the partner's name, the last message and the partner's photo. The second test covers a partner
 * uid that has no advertisers record at all.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.ChatMessage;
import com.jalvinex.realtyestate.models.main.ChatRoom;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTest {

    @Test
    public void listsRoomsWithOtherPersonsNamePhotoAndLastMessage() throws Exception {
        // Bob registers first, and his profile with a name and photo is edited while he is signed
        // in; registering Ann afterwards leaves her as the signed-in account for the rest of the
        // test.
        String bob = register("bob@example.com", "secret2");
        editProfile("Bob", "555 0102", "bob.example.com", "Paris", picture("bob"));
        String ann = register("ann@example.com", "secret1");

        // Ann finds Bob among the advertisers and starts a chat with him.
        SearchActivity search = start(SearchActivity.class, null);
        RecyclerView advertisers = list(search, R.id.search_recycler_view);
        forgetStarted(); // earlier screens
        // Every adapter position is checked, and only the row whose name reads Bob gets its chat
        // button clicked; the room screen is not started here, only its intent is recorded.
        for (int i = 0; i < advertisers.getAdapter().getItemCount(); i++) {
            View row = advertisers.findViewHolderForAdapterPosition(i).itemView;
            if ("Bob".equals(text(row, R.id.list_item_advertiser_name))) {
                row.findViewById(R.id.list_item_advertiser_chat_fab).performClick();
            }
        }
        idle();
        Intent room = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), room.getComponent().getClassName());
        // The messages as ChatRoomActivity stores them (sending them there also pushes them over FCM:
        // ChatRoomActivityTest owns the FCM server that ServiceBuilder binds to once per run).
        String roomId = room.getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA");
        // Writing straight to messages/<roomId> fills the room without driving the room screen;
        // the second push gets the later key, so it is the one the list must show as last.
        DatabaseReference messages = FirebaseDatabase.getInstance().getReference().child("messages").child(roomId);
        messages.push().setValue(new ChatMessage(bob, ann, "Is it still for sale?", "", "", Helpers.getTimestamp()));
        messages.push().setValue(new ChatMessage(ann, bob, "Yes, come on Friday.", "", "", Helpers.getTimestamp()));
        idle();

        ChatActivity chat = start(ChatActivity.class, null);
        RecyclerView rooms = list(chat, R.id.chat_rooms_recycler_view);
        // Ann has only the room just opened with Bob, so the list holds a single row.
        assertEquals(1, rooms.getAdapter().getItemCount());
        View row = rooms.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob", text(row, R.id.chat_room_list_item_name_text_view));
        assertEquals("Yes, come on Friday.", text(row, R.id.chat_room_list_item_last_message_text_view));
        ImageView photo = row.findViewById(R.id.chat_room_list_item_image_view);
        waitFor(() -> photo.getDrawable() != null); // Glide decodes Bob's photo on its own threads
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void listsARoomWhoseOtherPersonHasNoRecord() {
        String ann = register("ann@example.com", "secret1");
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // The room sits under Ann's chat node with a partner uid that has no advertisers record,
        // so the row has no name or photo to load.
        root.child("chat").child(ann).child("room1").setValue(new ChatRoom("room1", "gone", ann, false));
        root.child("messages").child("room1").push().setValue(new ChatMessage(ann, "gone", "Still free?", "", "", Helpers.getTimestamp()));
        idle();
        View row = row(start(ChatActivity.class, null), R.id.chat_rooms_recycler_view, 0);
        // A second idle lets the row's own database reads finish after the activity has started.
        idle();
        // With no record the name stays empty, while the last message still comes from
        // messages/room1.
        assertEquals("", text(row, R.id.chat_room_list_item_name_text_view));
        assertEquals("Still free?", text(row, R.id.chat_room_list_item_last_message_text_view));
    }
}
