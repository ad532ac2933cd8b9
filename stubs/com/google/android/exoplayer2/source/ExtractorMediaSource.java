// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.source.ExtractorMediaSource (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

public final class ExtractorMediaSource implements MediaSource
{
    public interface EventListener
    {
        void onLoadError(IOException error);
    }

    private final Uri mUri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener)
    {
        mUri = uri;
    }

    /** Stand-in getter (not in the real library): the media's Uri. */
    public Uri getUri()
    {
        return mUri;
    }
}
