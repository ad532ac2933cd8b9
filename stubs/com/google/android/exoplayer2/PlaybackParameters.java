// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.PlaybackParameters (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2;

public final class PlaybackParameters
{
    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch)
    {
        this.speed = speed;
        this.pitch = pitch;
    }
}
