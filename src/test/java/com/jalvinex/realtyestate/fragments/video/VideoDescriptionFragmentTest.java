/*
 * Checks two things on the video description tab. The chat button keeps one room per pair of
 * users, and tapping the publisher only acts once the publisher has been read. In the first test
 * Ann chats with two publishers. Each room is stored under both users, as chat/<user>/<room>, with
 * "to" and "from" swapped. Asking again for the same publisher gives back the same room. The
 * second test stops the detail screen partway through its reads, taps the publisher and destroys
 * the screen; it expects no started activity and no crash. Once the screen is fully loaded, the
 * same tap must open the publisher's advertiser screen.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.AdvertiserDetailActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoDescriptionFragmentTest extends AppTest {

    @Test
    public void chatFabStartsOneRoomWithThePublisherAndReopensIt() throws Exception {
        String bob = register("bob@example.com", "secret1");
        publishYoutubeVideo("Leeds", "200", "https://youtu.be/bob1");
        String carl = register("carl@example.com", "secret1");
        publishYoutubeVideo("York", "300", "https://youtu.be/carl1");
        String ann = register("ann@example.com", "secret1");

        String room = chat(videoWith("uid", bob));
        // Map.of compares the whole entry, so a room holds exactly these four fields, with
        // friendTyping false at first.
        assertEquals(Map.of("pushId", room, "to", bob, "from", ann, "friendTyping", false), read("chat/" + ann + "/" + room));
        assertEquals(Map.of("pushId", room, "to", ann, "from", bob, "friendTyping", false), read("chat/" + bob + "/" + room));
        assertEquals(room, chat(videoWith("uid", bob)));
        // The second tap reuses the room, so Bob still has exactly one.
        assertEquals(1, ((Map<?, ?>) read("chat/" + bob)).size());

        String carlRoom = chat(videoWith("uid", carl));
        assertNotEquals(room, carlRoom);
        assertEquals(carl, read("chat/" + ann + "/" + carlRoom + "/to"));
        // A different publisher gets a separate room, giving Ann 2.
        assertEquals(2, ((Map<?, ?>) read("chat/" + ann)).size());
    }

    @Test
    public void publisherTappedBeforeItIsReadOpensNothingAndLeavingBeforeTheReadsEndIsSafe() throws Exception {
        String bob = register("bob@example.com", "secret1");
        publishLocalVideo("Leeds", "film-1");
        Intent intent = new Intent().putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, onlyKey("videos"));
        grantPermissionsAndForgetStarted();
        // The user taps the publisher and leaves while the video is read, then while its publisher is read
        for (boolean videoRead : new boolean[]{false, true}) {
            // Shown, as setup() does, but with the reads still queued
            ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).create().start().resume();
            detail.get().getWindowManager().addView(detail.get().getWindow().getDecorView(), detail.get().getWindow().getAttributes());
            TextView location;
            // Runs main looper tasks one at a time. On the first pass it stops as soon as the
            // location view exists. On the second it also waits until the location has text,
            // meaning the video has been read.
            while ((location = detail.get().findViewById(R.id.video_description_location_text_view)) == null
                    || videoRead && location.length() == 0) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            detail.get().findViewById(R.id.video_description_fragment_publisher_layout).performClick();
            // The screen is destroyed before the queued reads run; idle then lets them finish
            // after the screen is gone.
            detail.pause().stop().destroy();
            idle();
            assertNull(shadowOf(detail.get()).getNextStartedActivity());
        }
        VideoDetailActivity detail = openVideo(onlyKey("videos"));
        detail.findViewById(R.id.video_description_fragment_publisher_layout).performClick();
        // With every read done, the tap starts the advertiser screen with Bob's uid as its extra;
        // the check needs no idle in between.
        assertEquals(bob, shadowOf(detail).getNextStartedActivity().getStringExtra(AdvertiserDetailActivity.ADVERTISER_UID_EXTRA));
    }
}
