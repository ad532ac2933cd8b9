// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.SimpleExoPlayer (plain stand-in: the ExoPlayer renderer is not rebuilt here).
// Keeps the prepared media's Uri and the play state so a run can read them; it decodes nothing.
package com.google.android.exoplayer2;

import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer
{
    private final List<EventListener> mListeners = new ArrayList<>();
    private Uri mPreparedUri;
    private boolean mPlayWhenReady;
    private int mPlaybackState = STATE_IDLE;
    private boolean mReleased;

    SimpleExoPlayer() {}

    @Override
    public void addListener(EventListener listener)
    {
        mListeners.add(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource)
    {
        mPreparedUri = mediaSource instanceof ExtractorMediaSource ? ((ExtractorMediaSource) mediaSource).getUri() : null;
        mPlaybackState = STATE_READY;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady)
    {
        mPlayWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady()
    {
        return mPlayWhenReady;
    }

    @Override
    public int getPlaybackState()
    {
        return mPlaybackState;
    }

    @Override
    public void stop()
    {
        mPlaybackState = STATE_IDLE;
    }

    @Override
    public void release()
    {
        mReleased = true;
        mPlaybackState = STATE_IDLE;
        mListeners.clear();
    }

    /** Stand-in getter (not in the real library): the Uri of the last prepared media source. */
    public Uri getPreparedUri()
    {
        return mPreparedUri;
    }

    /** Stand-in getter (not in the real library): whether release() was called. */
    public boolean isReleased()
    {
        return mReleased;
    }
}
