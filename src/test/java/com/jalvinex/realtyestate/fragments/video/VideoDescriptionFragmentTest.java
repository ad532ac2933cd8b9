package com.jalvinex.realtyestate.fragments.video;

import android.content.Intent;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;

import org.junit.Test;

import java.util.Map;

import static com.jalvinex.realtyestate.activities.SearchActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoDescriptionFragmentTest extends AppTest {

    @Test
    public void chatFabStartsOneRoomWithThePublisherAndReopensIt() throws Exception {
        String bob = register("bob@example.com", "secret1");
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/bob1");
        String carl = register("carl@example.com", "secret1");
        publishYoutubeVideo("York", "300", "https://youtu.be/carl1");
        String ann = register("ann@example.com", "secret1");

        String room = chat(videoOf(bob));
        assertEquals(Map.of("pushId", room, "to", bob, "from", ann, "friendTyping", false), read("chat/" + ann + "/" + room));
        assertEquals(Map.of("pushId", room, "to", ann, "from", bob, "friendTyping", false), read("chat/" + bob + "/" + room));
        assertEquals(room, chat(videoOf(bob)));
        assertEquals(1, ((Map<?, ?>) read("chat/" + bob)).size());

        String carlRoom = chat(videoOf(carl));
        assertNotEquals(room, carlRoom);
        assertEquals(carl, read("chat/" + ann + "/" + carlRoom + "/to"));
        assertEquals(2, ((Map<?, ?>) read("chat/" + ann)).size());
    }

    private static String videoOf(String uid) {
        for (Map.Entry<?, ?> video : ((Map<?, ?>) read("videos")).entrySet()) {
            if (uid.equals(((Map<?, ?>) video.getValue()).get("uid"))) return (String) video.getKey();
        }
        return null;
    }

    /** Opens the video's detail screen and taps the chat fab of its Description tab; returns the room started. */
    public static String chat(String videoPushId) {
        VideoDetailActivity detail = start(VideoDetailActivity.class, new Intent()
                .putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, videoPushId));
        detail.findViewById(R.id.video_description_advertiser_chat_with_advertiser).performClick();
        idle();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA");
    }
}
