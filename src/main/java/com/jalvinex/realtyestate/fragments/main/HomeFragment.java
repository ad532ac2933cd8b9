/*
 * Lists video entries from a Firebase node in a RecyclerView through an adapter built on
 * FirebaseUI options, and shows a child fragment of sponsored videos when any video has its
 * advertisement child set to true. onCreate resolves the videos reference before onCreateView
 * builds the adapter from it. The adapter listens only between onStart and onStop, and
 * mAddFragment tracks that same window, so the sponsored fragment is added only while the fragment
 * is started. listBy swaps in an adapter whose query is ordered by a given child, and tapping the
 * search bar opens the search screen.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.jalvinex.realtyestate.activities.SearchActivity;
import com.jalvinex.realtyestate.adapters.VideosRecyclerAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Video;

public class HomeFragment extends Fragment {

    private DatabaseReference mVideosReference;
    private VideosRecyclerAdapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * True only between onStart and onStop. The sponsored-video query answers asynchronously, so
     * the result may arrive outside that window.
     */
    private boolean mAddFragment = false;

    @BindView(R.id.search_edit_text) TextView mSearchTextView;
    @BindView(R.id.search_icon) ImageView mSearchIcon;
    @BindView(R.id.home_fragment_search_layout) LinearLayout mSearchLayout;
    @BindView(R.id.real_estates_recycler_view) RecyclerView mRecyclerView;
    /**
     * Holds the sponsored fragment and is hidden when no video is sponsored.
     */
    @BindView(R.id.home_fragment_sponsored_videos_container) FrameLayout mFrameLayout;




    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFirebase();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_home, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // The initial query is the whole videos node in its default order.
        FirebaseRecyclerOptions<Video> options =
                new FirebaseRecyclerOptions.Builder<Video>()
                        .setQuery(mVideosReference, Video.class)
                        .build();
        mAdapter = new VideosRecyclerAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        // Runs on every view creation. The result arrives later through the listener.
        checkForSponsoredVideos();
        return view;
    }


    private void initFirebase(){
        mVideosReference = FirebaseDatabase.getInstance().getReference().child(getString(R.string.videos_node));
    }

    private void checkForSponsoredVideos(){
        // orderByChild with equalTo(true) selects only the children whose advertisement child is
        // the boolean true.
        Query query = mVideosReference.orderByChild(getString(R.string.video_advertisment_node))
                .equalTo(true);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // One or more matches means at least one sponsored video exists.
                if(dataSnapshot.getChildrenCount() > 0 )
                    addSponsoredVideosFragment();
                else
                    try{
                        // Any exception thrown while hiding the container is printed and
                        // swallowed, so the callback does not crash.
                        Helpers.beGone(mFrameLayout);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {}
        });
    }

    private void addSponsoredVideosFragment(){
        // Adds the fragment only while started and only if the container is empty, so a repeated
        // query does not stack a second copy.
        if(mAddFragment && getChildFragmentManager().findFragmentById(R.id.home_fragment_sponsored_videos_container) == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SponsoredVideosFragment sponsoredVideosFragment = new SponsoredVideosFragment();
            fragmentTransaction.add(R.id.home_fragment_sponsored_videos_container, sponsoredVideosFragment);
            // The commit is asynchronous, and the fragment appears after the transaction runs.
            fragmentTransaction.commit();
        }

    }

    @OnClick(R.id.home_fragment_search_layout)
    public void onSearchLayoutClick() {
        search();
    }


    private void search(){
        goToSearchActivity();
    }

    private void goToSearchActivity(){
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening starts here and stops in onStop, pairing with the adapter's Firebase
        // listeners.
        mAdapter.startListening();
        mAddFragment = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
        mAddFragment = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views, but mAdapter stays referenced until the view is created again.
        mUnbinder.unbind();
    }




    public void listBy(String by){
        // Orders the list by the child whose name is passed in.
        Query query = mVideosReference.orderByChild(by);

        mVideosReference.orderByChild("bedrooms").addListenerForSingleValueEvent
                (new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        for(DataSnapshot snapshot : dataSnapshot.getChildren()){

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });

        FirebaseRecyclerOptions<Video> options =
                new FirebaseRecyclerOptions.Builder<Video>()
                        .setQuery(query, Video.class)
                        .build();
        // Stops the old adapter so that its listeners do not keep running after it is replaced.
        mAdapter.stopListening();
        mAdapter = new VideosRecyclerAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        // While the fragment is not resumed, the new adapter is not started here. onStart calls
        // startListening on mAdapter, which is now this adapter.
        if (isResumed()) mAdapter.startListening();
    }
}
