// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.ui.SimpleExoPlayerView (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class SimpleExoPlayerView extends FrameLayout
{
    private SimpleExoPlayer mPlayer;

    public SimpleExoPlayerView(Context context)
    {
        super(context);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayer(SimpleExoPlayer player)
    {
        // Only stores the player; the library's view also binds the player's video output and
        // controls to itself.
        mPlayer = player;
    }

    public SimpleExoPlayer getPlayer()
    {
        return mPlayer;
    }
}
