/*
 * Tests the video detail screen. A local upload plays its stored videoUri in ExoPlayer and shows
 * four tabs plus its location and type. A YouTube link loads its id into a YouTube player fragment
 * nested in YoutubeVideoPlayerFragment and hides the ExoPlayer view. A player whose key is read
 * after the screen stopped still plays on return, and the screen can be destroyed before that read
 * without a failure. openUntilPlayerAdded steps the main looper one task at a time, stopping once
 * the fragment exists but its key is unread.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jalvinex.realtyestate.AppTest;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.fragments.players.YoutubeVideoPlayerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailActivityTest extends AppTest {

    @Test
    public void playsUploadedVideoWithFourTabsAndItsDescription() throws Exception {
        register("ann@example.com", "secret1");
        publishLocalVideo("Paris", "film-1");
        String id = onlyKey("videos");
        VideoDetailActivity detail = openVideo(id);
        SimpleExoPlayer player = ((SimpleExoPlayerView) detail.findViewById(R.id.video_detail_activity_simple_exo_player_view)).getPlayer();
        // The player was prepared with the uri stored for this video.
        assertEquals(Uri.parse((String) map("videos/" + id).get("videoUri")), player.getPreparedUri());
        // playWhenReady is true, so playback starts as soon as the media is ready.
        assertTrue(player.getPlayWhenReady());
        TabLayout tabs = detail.findViewById(R.id.video_detail_tab_layout);
        StringBuilder titles = new StringBuilder();
        // Every title is followed by '/', hence the trailing slash in the expected text.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTabAt(i).getText()).append('/');
        assertEquals("Description/Comments/Likes/More videos/", titles.toString());
        assertEquals("Location: Paris", ((TextView) detail.findViewById(R.id.video_description_location_text_view)).getText().toString());
        assertEquals("Sale", ((TextView) detail.findViewById(R.id.video_description_type)).getText().toString());
    }

    @Test
    public void loadsYoutubeVideoInYoutubePlayer() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        VideoDetailActivity detail = openVideo(onlyKey("videos"));
        YoutubeVideoPlayerFragment fragment = (YoutubeVideoPlayerFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.video_detail_youtube_player_container);
        YouTubePlayerSupportFragment player = (YouTubePlayerSupportFragment) fragment.getChildFragmentManager()
                .findFragmentById(R.id.fragment_youtube_video_player_fragment_container);
        assertEquals("abc123", player.getPlayer().getVideoId());
        // YouTube videos leave the ExoPlayer view gone.
        assertEquals(View.GONE, detail.findViewById(R.id.video_detail_activity_simple_exo_player_view).getVisibility());
    }

    @Test
    public void youtubePlayerWhoseKeyArrivesAfterTheScreenStoppedPlaysOnReturn() throws Exception {
        register("ann@example.com", "secret1");
        publishYoutubeVideo("London", "100", "https://youtu.be/abc123");
        Intent intent = new Intent().putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, onlyKey("videos"));
        ActivityController<VideoDetailActivity> detail = openUntilPlayerAdded(intent);
        detail.pause().stop(); // the user switches away before the key is read
        // idle lets the key arrive while the screen is stopped.
        idle();
        detail.restart().resume();
        // After the return, idle lets any deferred player set-up run before the check.
        idle();
        YoutubeVideoPlayerFragment fragment = (YoutubeVideoPlayerFragment) detail.get().getSupportFragmentManager()
                .findFragmentById(R.id.video_detail_youtube_player_container);
        assertEquals("abc123", ((YouTubePlayerSupportFragment) fragment.getChildFragmentManager()
                .findFragmentById(R.id.fragment_youtube_video_player_fragment_container)).getPlayer().getVideoId());

        openUntilPlayerAdded(intent).pause().stop().destroy(); // the user goes back before the key is read
        // idle runs the late key callback after destroy; the test passes if nothing throws.
        idle();
    }

    /** Opens the video's screen and runs its queued work until the YouTube player fragment is added: its key is still unread. */
    private static ActivityController<VideoDetailActivity> openUntilPlayerAdded(Intent intent) {
        // No idle after resume, so the screen's queued work is still pending when this returns.
        ActivityController<VideoDetailActivity> detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).create().start().resume();
        // runOneTask runs a single queued main-thread task. The loop only ends once the fragment
        // is added, so that must happen eventually.
        while (detail.get().getSupportFragmentManager().findFragmentById(R.id.video_detail_youtube_player_container) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return detail;
    }
}
