/*
 * Shows one advertiser's profile and the list of videos that advertiser posted. onCreate binds the
 * views, then builds the database references, reads the advertiser uid from the launching intent,
 * and uses that uid for both a one-time profile read and a filtered video query. That order
 * matters: the references and the uid must exist before either lookup runs. The video adapter is
 * created in onCreate and listens for data only between onStart and onStop.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.adapters.VideosRecyclerAdapter;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.Video;

public class AdvertiserDetailActivity extends AppCompatActivity {

    /**
     * Intent extra key under which the launching screen must put the uid of the advertiser to
     * show.
     */
    public static final String ADVERTISER_UID_EXTRA = "advertiser_uid_extra";

    /**
     * Built in initRecyclerView during onCreate, so it already exists when onStart starts it
     * listening.
     */
    private VideosRecyclerAdapter mAdapter;

    @BindView(R.id.advertiser_detail_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.advertiser_detail_image_view)
    ImageView mProfileImageView;
    @BindView(R.id.advertiser_detail_name)
    TextView mNameTextView;
    @BindView(R.id.advertiser_detail_location)
    TextView mLocationTextView;
    @BindView(R.id.advertiser_detail_website)
    TextView mWebsiteTextView;
    @BindView(R.id.advertiser_detail_phone)
    TextView mPhoneTextView;

    private DatabaseReference mVideosReference, mAdvertisersReference;
    /**
     * Keeps this initial value when the activity has no intent; otherwise processIntent replaces
     * it with the extra's value.
     */
    private String mAdvertiserUid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advertiser_detail);
        ButterKnife.bind(this);

        initFirebase();
        processIntent();
        getInfo();
        initRecyclerView();
    }

    private void initFirebase() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        mVideosReference = firebaseDatabase.getReference().child(getString(R.string.videos_node));
        mAdvertisersReference = firebaseDatabase.getReference().child(getString(R.string.advertisers_node));
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mAdvertiserUid = intent.getStringExtra(ADVERTISER_UID_EXTRA);
        }
    }

    private void getInfo() {
        // Reads the advertiser node once rather than watching it, so later edits to the profile do
        // not refresh an open screen.
        mAdvertisersReference
                .child(mAdvertiserUid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                        // No data at the node yields a null advertiser, and the views are then
                        // left with their layout defaults.
                        if (advertiser == null) {
                            return;
                        }
                        String photoUri = advertiser.getPhotoUri();
                        String name = advertiser.getName();
                        String location = advertiser.getLocation();
                        String website = advertiser.getWebsite();
                        String phone = advertiser.getPhone();

                        // Loads the profile photo and crops it to a circle before it is drawn into
                        // the image view.
                        Glide.with(AdvertiserDetailActivity.this)
                                .load(photoUri)
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                .into(mProfileImageView);
                        mNameTextView.setText(name);
                        mLocationTextView.setText(location);
                        mWebsiteTextView.setText(website);
                        mPhoneTextView.setText(phone);
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    private void initRecyclerView() {
        // Orders videos by their uid child and keeps only those equal to this advertiser's uid, so
        // the list holds just this advertiser's videos.
        Query query = mVideosReference.orderByChild(getString(R.string.uid))
                .equalTo(mAdvertiserUid);
        FirebaseRecyclerOptions<Video> options = new FirebaseRecyclerOptions.Builder<Video>()
                .setQuery(query, Video.class)
                .build();
        mAdapter = new VideosRecyclerAdapter(this, options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting here and stopping in onStop means the adapter receives database updates only
        // while the activity is started.
        mAdapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.stopListening();
    }
}
