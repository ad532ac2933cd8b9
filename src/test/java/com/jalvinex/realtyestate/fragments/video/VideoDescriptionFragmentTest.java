package com.jalvinex.realtyestate.fragments.video;

import com.jalvinex.realtyestate.AppTest;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class VideoDescriptionFragmentTest extends AppTest {

    @Test
    public void chatFabStartsOneRoomWithThePublisherAndReopensIt() throws Exception {
        String bob = register("bob@example.com", "secret1");
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/bob1");
        String carl = register("carl@example.com", "secret1");
        publishYoutubeVideo("York", "300", "https://youtu.be/carl1");
        String ann = register("ann@example.com", "secret1");

        String room = chat(videoWith("uid", bob));
        assertEquals(Map.of("pushId", room, "to", bob, "from", ann, "friendTyping", false), read("chat/" + ann + "/" + room));
        assertEquals(Map.of("pushId", room, "to", ann, "from", bob, "friendTyping", false), read("chat/" + bob + "/" + room));
        assertEquals(room, chat(videoWith("uid", bob)));
        assertEquals(1, ((Map<?, ?>) read("chat/" + bob)).size());

        String carlRoom = chat(videoWith("uid", carl));
        assertNotEquals(room, carlRoom);
        assertEquals(carl, read("chat/" + ann + "/" + carlRoom + "/to"));
        assertEquals(2, ((Map<?, ?>) read("chat/" + ann)).size());
    }
}
