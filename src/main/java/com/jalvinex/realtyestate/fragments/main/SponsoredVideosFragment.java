/*
 * Shows a rotating card of advertised videos. The videos node is resolved in onCreate. When the
 * view is built, a one-time query loads every video whose advertisement child equals true and
 * starts a Handler loop that shows one video every three seconds, wrapping around the list.
 * onStart restarts the loop and onStop cancels it, both only once data has loaded. Tapping the
 * card opens the detail screen for the video currently shown.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.models.main.Video;

import java.util.ArrayList;

public class SponsoredVideosFragment extends Fragment {

  private static final int TEN_SECONDS = 10000;
  private static final int SECOND = 1000;

  private Unbinder mUnbinder;
  @BindView(R.id.sponsored_video_layout)
  LinearLayout mLinearLayout;
  @BindView(R.id.sponsored_video_image_view) ImageView mImageView;
  @BindView(R.id.sponsored_video_price) TextView mPriceTextView;
  @BindView(R.id.sponsored_video_location) TextView mLocationTextView;
  @BindView(R.id.sponsored_video_number_of_bedrooms) TextView mNumberOfBedroomsTextView;
  @BindView(R.id.sponsored_video_number_of_bathrooms) TextView mNumberOfBathroomsTextView;
  @BindView(R.id.sponsored_video_square_feet_text_view)
  TextView mSquareFootageTextView;
  @BindView(R.id.sponsored_video_for_what) TextView mTypeTextView;
  private ArrayList<Video> mVideos;
  private DatabaseReference mVideosReference;
  private Handler mHandler;
  /**
   * Index of the next video to show. After populateUI runs it sits one past the displayed video,
   * which the click handler relies on.
   */
  private int mIteratingIndex = 0;

  /**
   * One shared Runnable instance, so removeCallbacks can find and cancel the pending post.
   */
  private Runnable mRunnable = this::populateUI;

  public SponsoredVideosFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initFirebase();
  }

  private void initFirebase() {
    mVideosReference = FirebaseDatabase.getInstance().getReference()
        .child(getString(R.string.videos_node));
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_sponsored_videos, container, false);
    mUnbinder = ButterKnife.bind(this, view);
    initContent();
    return view;
  }

  private void initContent() {
    // A single-value listener fires once, so videos added later are not picked up while this view
    // exists.
    mVideosReference.orderByChild(getString(R.string.video_advertisment_node)).equalTo(Boolean.TRUE)
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(final DataSnapshot dataSnapshot) {
            // With no matches, mHandler and mVideos stay null. onStart and onStop then skip the
            // loop, and clicks return early.
            if (dataSnapshot.getChildrenCount() > 0) {
              mHandler = new Handler();
              mVideos = new ArrayList<>();
              for (final DataSnapshot videoSnapshot : dataSnapshot.getChildren()) {
                final Video video = videoSnapshot.getValue(Video.class);
                mVideos.add(video);
              }
              // If data arrives before the fragment is resumed, nothing is posted here and the
              // loop starts at a later onStart.
              if (isResumed()) {
                mHandler.post(mRunnable);
              }
            }
          }

          @Override
          public void onCancelled(final DatabaseError databaseError) {

          }
        });
  }

  // Shows the next sponsored video and schedules the one after it.
  private void populateUI() {
    // Drops any queued run first, so posts from onStart or initContent do not stack up into
    // parallel loops.
    mHandler.removeCallbacks(mRunnable);
    // Wraps around the list. With three videos the index shows 0, 1, 2, then reaches 3 and resets
    // to 0.
    if (mIteratingIndex == mVideos.size()) {
      mIteratingIndex = 0;
    }
    final Video video = mVideos.get(mIteratingIndex);
    ++mIteratingIndex;
    final String location = video.getLocation();
    final String numberOfBedrooms = video.getBedrooms();
    final String numberOfBathrooms = video.getBathrooms();
    final String price = video.getPrice();
    final String squareFootage = video.getSquareFootage();
    final String thumbnail = video.getPhotoUri();
    final String type = video.getType();

    Glide.with(getActivity())
        .load(thumbnail)
        .apply(RequestOptions.bitmapTransform(new CenterCrop()))
        .into(mImageView);
    mPriceTextView.setText(price);
    mLocationTextView.setText(location);
    mNumberOfBathroomsTextView.setText(numberOfBathrooms);
    mNumberOfBedroomsTextView.setText(numberOfBedrooms);
    mSquareFootageTextView.setText(squareFootage);
    mTypeTextView.setText(type);

    // Re-posts itself, which keeps the cycle going every 3000 ms until onStop removes it.
    mHandler.postDelayed(mRunnable, 3 * SECOND);
  }

  @Override
  public void onStart() {
    super.onStart();
    // The handler is created only once the query returns matches, so before that there is nothing
    // to resume.
    if (mHandler != null) {
      mHandler.post(mRunnable);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mHandler != null) {
      mHandler.removeCallbacks(mRunnable);
    }
  }

  @OnClick(R.id.sponsored_video_layout)
  public void onSponsoredVideoLayoutClick() {
    // The list is still null before the query returns or when no advertised videos exist.
    if (mVideos == null) return;
    final Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
    // The shown video is the one before the counter. For example, after showing index 2 the
    // counter is 3, and 3 - 1 gives 2.
    intent.putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, mVideos.get(mIteratingIndex - 1).getPushId());
    startActivity(intent);
  }
}
