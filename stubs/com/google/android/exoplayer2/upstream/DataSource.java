// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.upstream.DataSource (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2.upstream;

public interface DataSource
{
    interface Factory
    {
    }
}
