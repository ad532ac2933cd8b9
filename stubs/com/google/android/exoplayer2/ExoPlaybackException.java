// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.ExoPlaybackException (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception
{
    public ExoPlaybackException(Throwable cause)
    {
        super(cause);
    }
}
