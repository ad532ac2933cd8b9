/*
 * Shows, in a vertical list with dividers, the videos whose uid child equals the advertiser uid
 * given to newInstance. The uid travels through the arguments bundle from newInstance to onCreate.
 * onCreateView builds the query and the adapter, onStart and onStop start and stop its listening,
 * and onDestroyView releases the view bindings.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.DividerItem;
import com.jalvinex.realtyestate.adapters.MoreVideosRecyclerAdapter;
import com.jalvinex.realtyestate.models.main.Video;

/**
 * Lists all the videos of the advertiser who published the shown video, the shown one included.
 */
public class MoreVideosFragment extends Fragment {

    private static final String ARG_ADVERTISER_UID = "advertiser_uid";

    @BindView(R.id.more_videos_recycler_view) RecyclerView mRecyclerView;

    private String mAdvertiserUid;
    /**
     * Built again in every onCreateView, so onStart and onStop act on the adapter of the current
     * view.
     */
    private MoreVideosRecyclerAdapter mAdapter;
    private Unbinder mUnbinder;

    public MoreVideosFragment() {
        // Required empty public constructor
    }

    /**
     * Keeping the uid in the arguments lets the system recreate the fragment for the same
     * advertiser.
     */
    public static MoreVideosFragment newInstance(String advertiserUid) {
        MoreVideosFragment fragment = new MoreVideosFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ADVERTISER_UID, advertiserUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments mAdvertiserUid stays null.
            mAdvertiserUid = getArguments().getString(ARG_ADVERTISER_UID);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_videos, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        // The filter is on the uid child alone. Because every match has the same uid value, the
        // matches come back ordered by key.
        Query query = FirebaseDatabase.getInstance().getReference()
                .child(getString(R.string.videos_node))
                .orderByChild(getString(R.string.uid))
                .equalTo(mAdvertiserUid);
        FirebaseRecyclerOptions<Video> options = new FirebaseRecyclerOptions.Builder<Video>()
                .setQuery(query, Video.class)
                .build();
        mAdapter = new MoreVideosRecyclerAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is made here, with the view, which onStart relies on, since the fragment
        // lifecycle runs onCreateView before onStart.
        mRecyclerView.addItemDecoration(new DividerItem(getActivity()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting here and stopping in onStop keeps the adapter's listener attached only while
        // the fragment is visible.
        mAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView reference when the view is destroyed.
        mUnbinder.unbind();
    }
}
