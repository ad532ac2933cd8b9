/*
 * Plays one YouTube video inside a child player fragment, after fetching the player API key from
 * the Firebase Realtime Database. onCreate reads the video id from the arguments and starts a
 * one-time read of the key node. When that value arrives and the fragment is still added,
 * initFragment adds a YouTubePlayerSupportFragment to the layout's container and initializes it
 * with the key, loading the video on a fresh (non-restored) start. The host activity must
 * implement OnYoutubePlayerFragmentInteractionListener, or onAttach throws.
 */
package com.jalvinex.realtyestate.fragments.players;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;

public class YoutubeVideoPlayerFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the video id and onCreate reads it back.
     */
    private static final String ARG_VIDEO_URI = "param1";


    /**
     * YouTube video id handed to loadVideo; stays null if the fragment was created without
     * arguments.
     */
    private String mVideoUri;
    private YouTubePlayer mYouTubePlayer;
    /**
     * Filled asynchronously by getApiKey; initFragment is only reached after this has been
     * assigned.
     */
    private String mApiKey;

    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private OnYoutubePlayerFragmentInteractionListener mListener;

    public YoutubeVideoPlayerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param videoUri The id of the YouTube video to play.
     * @return A new instance of fragment YoutubeVideoPlayerFragment.
     */
    public static YoutubeVideoPlayerFragment newInstance(String videoUri) {
        // The id travels through the arguments bundle rather than a constructor so it survives the
        // framework recreating the fragment through the empty constructor.
        YoutubeVideoPlayerFragment fragment = new YoutubeVideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_URI, videoUri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVideoUri = getArguments().getString(ARG_VIDEO_URI);
        }

        // Starts the key fetch as early as possible, because the player cannot be initialized
        // until the key returns.
        getApiKey();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_youtube_video_player, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnYoutubePlayerFragmentInteractionListener) {
            mListener = (OnYoutubePlayerFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnYoutubePlayerFragmentInteractionListener");
        }
    }

    /**
     * Reads the key once from the node named by the api_key_node string resource; a single-value
     * listener receives no later changes to that node.
     */
    private void getApiKey() {
        FirebaseDatabase.getInstance().getReference()
                .child(getString(R.string.api_key_node))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The cast assumes the node holds a string; a missing node yields null,
                        // which is then passed to initialize.
                        mApiKey = (String) dataSnapshot.getValue();
                        // The read can finish after the fragment has been removed, so initFragment
                        // runs only while the fragment is added and its child fragment manager is
                        // usable.
                        if (isAdded()) {
                            initFragment();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Helpers.toast(getActivity(), getString(R.string.error_please_try_again));
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initFragment() {
        YouTubePlayerSupportFragment playerSupportFragment = YouTubePlayerSupportFragment.newInstance();

        // Using the child fragment manager ties the player fragment's lifecycle to this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_youtube_video_player_fragment_container, playerSupportFragment);
        // commitAllowingStateLoss lets the add go through even if the key arrives after the host
        // saved its state.
        fragmentTransaction.commitAllowingStateLoss();
        playerSupportFragment.initialize(mApiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {

                // When wasRestored is true, the player continues from its own restored state;
                // loading again would restart the video, so in that case mYouTubePlayer is not
                // reassigned.
                if (!wasRestored) {
                    YoutubeVideoPlayerFragment.this.mYouTubePlayer = youTubePlayer;
                    mYouTubePlayer.loadVideo(mVideoUri);
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Contract the host activity must implement; onAttach enforces it with a cast check.
     */
    public interface OnYoutubePlayerFragmentInteractionListener {
        void onYoutubePlayerFragmentInteraction(Uri uri);
    }
}
