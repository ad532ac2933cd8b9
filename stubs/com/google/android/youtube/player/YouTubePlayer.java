// Stand-in for the YouTube Android Player API's com.google.android.youtube.player.YouTubePlayer (plain stand-in: the YouTube player service/renderer is not rebuilt here).
package com.google.android.youtube.player;

public interface YouTubePlayer
{
    interface Provider
    {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener
    {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }

    void loadVideo(String videoId);

    void cueVideo(String videoId);

    boolean isPlaying();
}
