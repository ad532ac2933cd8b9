// Stand-in for ExoPlayer 2.x's com.google.android.exoplayer2.extractor.ExtractorsFactory (plain stand-in: the ExoPlayer renderer is not rebuilt here).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory
{
}
