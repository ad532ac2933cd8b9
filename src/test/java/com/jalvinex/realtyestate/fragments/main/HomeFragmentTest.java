/*
 * Tests the home list of videos and its sponsored strip. Every video appears as a row with its
 * location and its price followed by "$". A row or sponsored view opens VideoDetailActivity with
 * that video's push id, and only videos paid for through the Advertise dialog fill the sponsored
 * container. Other tests swap the adapter's Firebase query and sort the list with listBy. The last
 * checks that the sponsored slideshow rotates after a return, keeps one child after recreation,
 * and can be torn down before its data arrives.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.MainActivity;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.adapters.VideosRecyclerAdapter;
import com.jalvinex.realtyestate.models.main.Video;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    @Test
    public void listsAllVideosAndSponsorsOnlyAdvertisedOnesBothOpeningTheTappedVideo() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/aaa111");
        register("bob@example.com", "secret2");
        publishYoutubeVideo("Paris", "200", "https://youtu.be/bbb222");
        // Push id of Bob's Paris video.
        String paris = videoWith("location", "Paris");

        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(main, R.id.real_estates_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 holds the Paris video.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Paris", text(row, R.id.list_item_location));
        // The stored price "200" is shown with "$" appended.
        assertEquals("200$", text(row, R.id.list_item_price));
        assertEquals(paris, openedVideo(main, row));
        // No video is advertised yet, so the sponsored container is gone.
        assertEquals(View.GONE, main.findViewById(R.id.home_fragment_sponsored_videos_container).getVisibility());

        // Bob advertises his video from its detail screen and pays with PayPal.
        VideoDetailActivity detail = openVideo(paris);
        // Bob, the last user registered, owns the Paris video and advertises it.
        shadowOf(detail).clickMenuItem(R.id.video_detail_menu_advertise);
        latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // confirm answers PayPal with a confirmed payment, which marks the video advertised.
        confirm(detail);

        // A fresh MainActivity is started to read the now-advertised video.
        main = start(MainActivity.class, null);
        View sponsored = main.findViewById(R.id.sponsored_video_layout);
        assertEquals("Paris", text(sponsored, R.id.sponsored_video_location));
        assertEquals("200$", text(sponsored, R.id.sponsored_video_price));
        assertEquals(paris, openedVideo(main, sponsored));
    }

    @Test
    public void listsTheVideosOfOptionsSwappedIn() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/aaa111");
        publishYoutubeVideo("Paris", "200", "https://youtu.be/bbb222");
        RecyclerView list = list(start(MainActivity.class, null), R.id.real_estates_recycler_view);
        // This query selects the videos whose location child equals "Paris".
        Query paris = FirebaseDatabase.getInstance().getReference().child("videos").orderByChild("location").equalTo("Paris");
        ((VideosRecyclerAdapter) list.getAdapter()).swapOptions(new FirebaseRecyclerOptions.Builder<Video>().setQuery(paris, Video.class).build());
        idle();
        // After the swap the adapter lists only the Paris video.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Paris", text(layOut(list).findViewHolderForAdapterPosition(0).itemView, R.id.list_item_location));
    }

    @Test
    public void listByShowsTheVideosSortedByThatField() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "300", "https://youtu.be/aaa111");
        publishYoutubeVideo("Paris", "200", "https://youtu.be/bbb222");
        MainActivity main = start(MainActivity.class, null);
        ((HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)).listBy("price");
        // idle lets the re-sorted query deliver its rows.
        idle();
        // Sorted by price, 200 comes before 300, so Paris is first.
        assertEquals("Paris", text(row(main, R.id.real_estates_recycler_view, 0), R.id.list_item_location));
    }

    @Test
    public void sponsoredSlideshowRunsAgainOnReturnIsShownOnceWhenRecreatedAndLeftSafely() throws Exception {
        register("ann@example.com", "secret1");
        for (String location : new String[]{"London", "Paris"}) {
            // Each location gets its own video, and below it is advertised and paid for, so two
            // videos are sponsored.
            publishYoutubeVideo(location, "100", "https://youtu.be/" + location);
            VideoDetailActivity detail = openVideo(videoWith("location", location));
            shadowOf(detail).clickMenuItem(R.id.video_detail_menu_advertise);
            latestDialog().getActionButton(DialogAction.POSITIVE).performClick();
            idle();
            confirm(detail);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.pause().stop().restart().resume(); // back from another screen
        idle();
        String shown = text(main.get().getWindow().getDecorView(), R.id.sponsored_video_location);
        // Three seconds of main-looper time move the slideshow on, showing it restarted after the
        // return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(shown, text(main.get().getWindow().getDecorView(), R.id.sponsored_video_location));

        main.recreate(); // e.g. the screen turns
        idle();
        // Only one sponsored child is present after recreation, not one per creation.
        assertEquals(1, ((ViewGroup) main.get().findViewById(R.id.home_fragment_sponsored_videos_container)).getChildCount());

        // Left before the sponsored videos are read
        main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        while (main.get().findViewById(R.id.sponsored_video_layout) == null) shadowOf(Looper.getMainLooper()).runOneTask();
        // The screen is torn down while the sponsored data is still pending.
        main.pause().stop().destroy();
        // idle runs the late data callbacks after destroy; the test passes if nothing throws.
        idle();
    }

    /** Taps the view; returns the push id of the VideoDetailActivity that this opens. */
    private static String openedVideo(Activity activity, View view) {
        forgetStarted(); // earlier screens
        view.performClick();
        idle();
        // The first activity started after the tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA);
    }
}
