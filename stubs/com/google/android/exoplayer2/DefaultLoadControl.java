// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.DefaultLoadControl (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl
{
    public DefaultLoadControl() {}
}
