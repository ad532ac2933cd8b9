/*
 * Shows the comments of one video and lets the signed-in user add one. Comments live under the
 * comments node, keyed by the video push id and ordered by push key. A FirebaseUI adapter streams
 * them into the RecyclerView between onStart and onStop. Adding a comment runs from the dialog to
 * getUsername, which reads the user's Advertiser record for a name and photo, and then to
 * saveComment, which writes a new Comment under a fresh push key. The list then updates through
 * the adapter's live query, with no local insert.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.DividerItem;
import com.jalvinex.realtyestate.adapters.CommentsRecyclerAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.Comment;

public class CommentsFragment extends Fragment {

    /**
     * Bundle key for the video push id.
     */
    private static final String ARG_VIDEO_PUSH_ID = "param1";

    /**
     * Child key under the comments node that scopes every read and write in this fragment.
     */
    private String mVideoPushId;
    private CommentsRecyclerAdapter mAdapter;

    private DatabaseReference mCommentsReference;
    private DatabaseReference mAdvertisersReference;

    private Unbinder mUnbinder;

    /**
     * Both views are bound by ButterKnife in onCreateView and released through mUnbinder in
     * onDestroyView.
     */
    @BindView(R.id.insert_comment_fab) FloatingActionButton mCommentFab;
    @BindView(R.id.comments_recycler_view) RecyclerView mRecyclerView;

    /**
     * ButterKnife routes clicks on the button here, which opens the comment dialog.
     */
    @OnClick(R.id.insert_comment_fab)
    public void onCommentFabClick() {
        insertComment();
    }

    public CommentsFragment() {
        // Required empty public constructor
    }

    public static CommentsFragment newInstance(String videoPushId) {
        CommentsFragment fragment = new CommentsFragment();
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

        // Must run before onCreateView, because setUpRecyclerView dereferences mCommentsReference.
        initFirebase();
    }

    private void initFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        mCommentsReference = database.getReference().child(getString(R.string.comments_node));
        mAdvertisersReference = database.getReference().child(getString(R.string.advertisers_node));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_comments, container, false);
        // The Unbinder is kept so the bound views can be released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);

        setUpRecyclerView();

        return rootView;
    }

    private void setUpRecyclerView() {
        // Firebase push keys begin with a time component, so ordering by key lists comments oldest
        // first.
        Query query = mCommentsReference.child(mVideoPushId).orderByKey();
        FirebaseRecyclerOptions<Comment> options = new FirebaseRecyclerOptions.Builder<Comment>()
                .setQuery(query, Comment.class)
                .build();
        // The adapter shows no data until startListening is called in onStart.
        mAdapter = new CommentsRecyclerAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItem(getActivity()));
    }

    private void insertComment() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.enter_your_comment)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.comment, R.string.blank, (dialog, input) -> {
                    String comment = input.toString();
                    // Empty or null input is dropped without any database access.
                    if (Helpers.isNotNullOrEmptyString(comment)) {
                        getUsername(comment);
                    }
                })
                .show();
    }

    private void getUsername(String comment) {
        // With no signed-in user the uid is null and nothing is written.
        String uid = Helpers.getUid();
        if (uid != null) {
            // Single read of the user's advertiser record; the name and photo are copied into the
            // comment at write time, so later profile edits do not change existing comments.
            mAdvertisersReference.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                    String advertiserName = advertiser.getName();
                    String advertiserPhotoUri = advertiser.getPhotoUri();
                    saveComment(advertiserName, comment, advertiserPhotoUri);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    private void saveComment(String advertiserName, String comment, String advertiserPhotoUri) {
        // push() generates a unique, time-ordered key on the client without a server round trip;
        // the key is also stored inside the Comment so each record carries its own id.
        String commentPushId = mCommentsReference.child(mVideoPushId).push().getKey();
        Comment commentModel = new Comment(commentPushId, advertiserName, comment, advertiserPhotoUri);
        // Writes under the same video child that the adapter's query watches, so the new comment
        // appears through the live listener.
        mCommentsReference.child(mVideoPushId).child(commentPushId).setValue(commentModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopListening in onStop, so no updates reach the adapter while the fragment
        // is stopped.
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
        // Clears the ButterKnife-bound view fields after the view hierarchy is destroyed.
        mUnbinder.unbind();
    }

}
