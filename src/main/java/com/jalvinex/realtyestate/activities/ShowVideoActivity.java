/*
 * Plays one video whose URI string comes from the launching intent, using an ExoPlayer instance
 * shown in the layout's player view. onCreate binds the view, reads the URI and builds the player.
 * onStart builds it again only if onStop has released it, and onStop tears it down. One field
 * holds the player and is null whenever no player exists, and both the create and release methods
 * check it. Playback starts as soon as the source is prepared.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.jalvinex.realtyestate.R;

public class ShowVideoActivity extends AppCompatActivity {
    /**
     * Key under which callers put the video URI as a String; it is read once, in onCreate, before
     * the player is built.
     */
    public static final String VIDEO_URI_EXTRA = "video_uri_extra";

    @BindView(R.id.show_video_activity_exo_player_view)
    SimpleExoPlayerView mExoPlayerView;

    /**
     * Replaced by the intent extra whenever an intent is present, so the empty default stays only
     * when getIntent returns null.
     */
    private String mVideoUri = "";
    /**
     * Null whenever no player exists; initializePlayer and releasePlayer both check it, so
     * repeated calls neither build nor release twice.
     */
    private SimpleExoPlayer mExoPlayer;

    /**
     * Attached to every player this activity creates; each callback has an empty body, so player
     * events cause no action here.
     */
    private ExoPlayer.EventListener mEventListener = new ExoPlayer.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        ButterKnife.bind(this);

        // The URI must be read first, because initializePlayer parses it at once.
        processIntent();

        // onStart runs right after this and calls initializePlayer again; the null check there
        // makes that second call do nothing.
        initializePlayer();
    }

    private void processIntent() {
        Intent callerIntent = getIntent();
        if (callerIntent != null) {
            mVideoUri = callerIntent.getStringExtra(VIDEO_URI_EXTRA);
        }
    }

    private void initializePlayer() {
        if (mExoPlayer == null) {
            TrackSelector trackSelector = new DefaultTrackSelector();
            LoadControl loadControl = new DefaultLoadControl();

            mExoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
            mExoPlayerView.setPlayer(mExoPlayer);
            mExoPlayer.addListener(mEventListener);

            Uri videoUri = Uri.parse(mVideoUri);

            // Loads the media over HTTP with "ua" as the user agent; ExtractorMediaSource with the
            // default extractors reads a single progressive file, and the two nulls give the
            // source no event handler or listener.
            DataSource.Factory mediaDataSourceFactory = new DefaultHttpDataSourceFactory("ua");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(videoUri, mediaDataSourceFactory,
                    extractorsFactory, null, null);

            // A freshly prepared source starts from the beginning, and releasePlayer keeps no
            // position, so coming back after onStop plays the video from the start.
            mExoPlayer.prepare(mediaSource);
            mExoPlayer.setPlayWhenReady(true);
        }
    }

    private void releasePlayer() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
            // The field is cleared after release so that the next onStart builds a new player.
            mExoPlayer.release();
            mExoPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the player when the activity becomes visible again after onStop; on first start
        // the player from onCreate already exists.
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releasePlayer();
    }
}
