// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.ExoPlayerFactory (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory
{
    private ExoPlayerFactory() {}

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, LoadControl loadControl)
    {
        return new SimpleExoPlayer();
    }
}
