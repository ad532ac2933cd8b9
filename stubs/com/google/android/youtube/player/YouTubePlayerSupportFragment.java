// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayerSupportFragment (plain stand-in: the YouTube player service/renderer is not rebuilt here).
// initialize() reports success (wasRestored = false) on the main looper once the fragment is attached; its player
// only records the video id and play state, which getPlayer() lets a run read.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider
{
    /** Stand-in player (not in the real library): keeps the loaded or cued video id and whether it plays. */
    public static final class StandInPlayer implements YouTubePlayer
    {
        private String mVideoId;
        private boolean mPlaying;

        StandInPlayer() {}

        @Override
        public void loadVideo(String videoId)
        {
            mVideoId = videoId;
            mPlaying = true;
        }

        @Override
        public void cueVideo(String videoId)
        {
            mVideoId = videoId;
            mPlaying = false;
        }

        @Override
        public boolean isPlaying()
        {
            return mPlaying;
        }

        public String getVideoId()
        {
            return mVideoId;
        }
    }

    private YouTubePlayer.OnInitializedListener mPendingListener;
    private StandInPlayer mPlayer;
    private boolean mAttached;

    public YouTubePlayerSupportFragment() {}

    public static YouTubePlayerSupportFragment newInstance()
    {
        return new YouTubePlayerSupportFragment();
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener)
    {
        mPendingListener = listener;
        reportIfAttached();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mAttached = true;
        reportIfAttached();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mAttached = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return new FrameLayout(inflater.getContext());
    }

    /** Stand-in getter (not in the real library): the player handed to the listener, or null before that. */
    public StandInPlayer getPlayer()
    {
        return mPlayer;
    }

    private void reportIfAttached()
    {
        if (mPendingListener == null || !mAttached) return;
        final YouTubePlayer.OnInitializedListener listener = mPendingListener;
        mPendingListener = null;
        if (mPlayer == null) mPlayer = new StandInPlayer();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, mPlayer, false));
    }
}
