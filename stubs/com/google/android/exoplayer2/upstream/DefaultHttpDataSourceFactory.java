// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory
{
    private final String mUserAgent;

    public DefaultHttpDataSourceFactory(String userAgent)
    {
        mUserAgent = userAgent;
    }
}
