// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubeInitializationResult (plain stand-in: the YouTube player service/renderer is not rebuilt here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult
{
    SUCCESS,
    INTERNAL_ERROR
}
