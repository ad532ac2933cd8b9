/*
 * Lists the likes of one video and lets the signed-in user like it once. Likes are stored as
 * pushed Like records under the likes node, keyed by the video push id and ordered by their
 * timestamp child. A FirebaseUI adapter shows them while the fragment is started. When the view is
 * created, a one-time read hides the like button if any existing like belongs to the current uid.
 * After a successful like, the button is hidden as well. References come from onCreate and views
 * from ButterKnife in onCreateView, so the list and button setup must run after both.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.DividerItem;
import com.jalvinex.realtyestate.adapters.LikesAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Like;

public class LikesFragment extends Fragment {
    private static final String ARG_VIDEO_PUSH_ID = "param1";

    /**
     * Child key under the likes node that scopes both the list query and new likes.
     */
    private String mVideoPushId;
    /**
     * Built in onCreate, before onCreateView uses it.
     */
    private DatabaseReference mLikesReference;

    private Unbinder mUnbinder;

    @BindView(R.id.likes_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.like_video_fab) FloatingActionButton mLikeFab;

    private LikesAdapter mAdapter;

    @OnClick(R.id.like_video_fab)
    public void onVideoLikeFabClick() {
        likeVideo();
    }

    public LikesFragment() {
        // Required empty public constructor
    }

    public static LikesFragment newInstance(String videoPushId) {
        LikesFragment fragment = new LikesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_PUSH_ID, videoPushId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mVideoPushId = getArguments().getString(ARG_VIDEO_PUSH_ID);
        }
        initFirebase();
    }

    private void initFirebase() {
        mLikesReference = FirebaseDatabase.getInstance()
                .getReference()
                .child(getString(R.string.likes_node));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_likes, container, false);
        // Binding must come first, since both setup calls below use the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);

        initRecyclerView();
        // Decides the button's visibility from the likes already stored for this video.
        checkShouldFabBeVisible();

        return rootView;
    }

    private void checkShouldFabBeVisible() {
        mLikesReference.child(mVideoPushId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Starts visible and turns off on any match; for example, likes from uids A and B
                // with current uid B give false, and an empty list keeps the button visible.
                boolean shouldBeVisible = true;
                for (DataSnapshot likeSnapshot : dataSnapshot.getChildren()) {
                    Like likeModel = likeSnapshot.getValue(Like.class);
                    // If no user is signed in, getUid yields null, equals returns false, and the
                    // button stays visible.
                    if (likeModel.getWho().equals(Helpers.getUid())) shouldBeVisible = false;
                }

                Helpers.beVisibleIf(mLikeFab, shouldBeVisible);
            }


            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void initRecyclerView() {
        // Ordering by the timestamp child lists likes in the order they were made, as long as the
        // stored millisecond strings have the same length, because they compare as text.
        Query query = mLikesReference
                .child(mVideoPushId)
                .orderByChild(getString(R.string.like_timestamp_node));
        FirebaseRecyclerOptions<Like> options = new FirebaseRecyclerOptions.Builder<Like>()
                .setQuery(query, Like.class)
                .build();
        mAdapter = new LikesAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItem(getActivity()));
    }

    private void likeVideo() {
        String senderUid = Helpers.getUid();
        if (senderUid != null) {
            // Milliseconds since the epoch, stored as a decimal string to match the Like
            // constructor.
            String timestamp = String.valueOf(System.currentTimeMillis());
            Like like = new Like(mVideoPushId, timestamp, senderUid);

            // push gives each like its own key so likes from different users never overwrite each
            // other; the button is hidden only once the write succeeds.
            mLikesReference.child(mVideoPushId)
                    .push()
                    .setValue(like)
                    .addOnSuccessListener(aVoid -> Helpers.beGone(mLikeFab));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so the adapter receives updates only while the
        // fragment is started.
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
        // Releases the ButterKnife-bound views once the view hierarchy is gone.
        mUnbinder.unbind();
    }
}
