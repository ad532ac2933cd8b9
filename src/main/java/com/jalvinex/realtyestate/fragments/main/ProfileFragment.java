/*
 * Lets the signed-in advertiser edit their profile, change the photo, see their own videos and
 * track the allowance of free videos. onCreate builds a reference to the advertiser's entry and a
 * query for the videos whose uid child equals the user's uid. Between onStart and onStop the list
 * adapter and two value listeners stay attached to these. The advertiser listener fills the form
 * and reads the paid flag, the videos listener counts the user's videos, and both feed
 * showSubscriptionState, which applies the same limit as addVideo.
 */
package com.jalvinex.realtyestate.fragments.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.ChatActivity;
import com.jalvinex.realtyestate.activities.PublishVideoActivity;
import com.jalvinex.realtyestate.activities.RegisterActivity;
import com.jalvinex.realtyestate.activities.SubscriptionActivity;
import com.jalvinex.realtyestate.adapters.MyVideosAdapter;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.Video;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ProfileFragment extends Fragment {

    /**
     * Number of videos allowed without a subscription. With 3, an unpaid user who has 2 videos may
     * still add one, and one who has 3 may not.
     */
    private static final int FREE_VIDEOS = 3;
    private static final int GALLERY_REQUEST = 20;
    private static final int CAMERA_REQUEST = 21;

    @BindView(R.id.profile_constraint_layout) ConstraintLayout mConstraintLayout;
    @BindView(R.id.profile_subscribe_layout) LinearLayout mSubscribeLayout;
    @BindView(R.id.profile_how_much_videos_without_subscription) TextView mVideosRemainingTextView;
    @BindView(R.id.profile_image) ImageView mProfileImage;
    @BindView(R.id.profile_name_edit_text) EditText mNameEditText;
    @BindView(R.id.profile_email_edit_text) EditText mEmailEditText;
    @BindView(R.id.profile_phone_edit_text) EditText mPhoneEditText;
    @BindView(R.id.profile_website_edit_text) EditText mWebsiteEditText;
    @BindView(R.id.profile_location_edit_text) EditText mLocationEditText;
    @BindView(R.id.profile_save_button) Button mSaveButton;
    @BindView(R.id.profile_subscribe_button) Button mSubscribeButton;
    @BindView(R.id.profile_add_video_fab) FloatingActionButton mAddVideoFab;
    @BindView(R.id.profile_chat_fab) FloatingActionButton mChatFab;
    @BindView(R.id.profile_sign_out_fab) Button mSignOutFab;

    /**
     * Non-null only between onCreateView and onDestroyView, so the listener callbacks use it to
     * check that the views can be touched.
     */
    private Unbinder mUnbinder;
    private RecyclerView mRecyclerView;
    private MyVideosAdapter mAdapter;

    private String mUid;
    private DatabaseReference mAdvertiserReference;
    /**
     * Shared by the list adapter and mMyVideosListener, so the list and the count cover the same
     * set of videos.
     */
    private Query mMyVideosQuery;
    /**
     * Lets populateUI fill the form only once for each view, so later snapshots do not overwrite
     * what the user is typing.
     */
    private boolean mAreFieldsLoaded = false;
    /**
     * mIsPaid and mNumberOfVideos keep the values from the latest snapshots. Until the first
     * snapshots arrive they stay false and 0, so addVideo still allows publishing.
     */
    private boolean mIsPaid = false;
    private long mNumberOfVideos = 0;

    @OnClick(R.id.profile_image)
    public void profileImageClick() {
        choosePhotoSource();
    }

    @OnClick(R.id.profile_save_button)
    public void saveButtonClick() {
        saveChanges();
    }

    @OnClick(R.id.profile_subscribe_button)
    public void onSubscribeButtonClick() {
        startActivity(new Intent(getActivity(), SubscriptionActivity.class));
    }

    @OnClick(R.id.profile_add_video_fab)
    public void addVideoFabClick() {
        addVideo();
    }

    @OnClick(R.id.profile_chat_fab)
    public void onChatFabClick() {
        startActivity(new Intent(getActivity(), ChatActivity.class));
    }

    @OnClick(R.id.profile_sign_out_fab)
    public void signOutFabClick() {
        signOut();
    }

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done in onCreate rather than onCreateView because the reference and query do not depend
        // on the view, and they are reused whenever the view is recreated.
        initFirebase();
    }

    private void initFirebase() {
        mUid = Helpers.getUid();
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        mAdvertiserReference = reference.child(getString(R.string.advertisers_node)).child(mUid);
        // Matches only the videos whose uid child equals this user's uid, so both the list and the
        // count hold the user's own videos.
        mMyVideosQuery = reference.child(getString(R.string.videos_node))
                .orderByChild(getString(R.string.uid))
                .equalTo(mUid);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerView = view.findViewById(R.id.profile_recycler_view);
        // A newly inflated view starts with empty fields, so the next advertiser snapshot has to
        // fill it again.
        mAreFieldsLoaded = false;

        initRecyclerView();

        return view;
    }

    private void initRecyclerView() {
        FirebaseRecyclerOptions<Video> options = new FirebaseRecyclerOptions.Builder<Video>()
                .setQuery(mMyVideosQuery, Video.class)
                .build();
        mAdapter = new MyVideosAdapter(getActivity(), options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private final ValueEventListener mAdvertiserListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // getValue gives null when the advertiser node has no data. The view check skips any
            // snapshot that arrives while no view exists.
            Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
            if (advertiser != null && mUnbinder != null) {
                populateUI(advertiser);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    private final ValueEventListener mMyVideosListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // The count covers every child that matched the query. It is stored even when there is
            // no view, so that addVideo and the next showSubscriptionState use the current value.
            mNumberOfVideos = dataSnapshot.getChildrenCount();
            if (mUnbinder != null) {
                showSubscriptionState();
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    private void populateUI(Advertiser advertiser) {
        // The fields are filled once, so that a change elsewhere (e.g. a new photo) doesn't overwrite what is typed
        if (!mAreFieldsLoaded) {
            mNameEditText.setText(advertiser.getName());
            mEmailEditText.setText(advertiser.getEmail());
            mPhoneEditText.setText(advertiser.getPhone());
            mWebsiteEditText.setText(advertiser.getWebsite());
            mLocationEditText.setText(advertiser.getLocation());
            mAreFieldsLoaded = true;
        }

        // Only a non-empty URI is loaded, so the layout's own image stays until the user has a
        // photo. CircleCrop crops the loaded bitmap to a circle.
        String photoUri = advertiser.getPhotoUri();
        if (Helpers.isNotNullOrEmptyString(photoUri)) {
            Glide.with(this)
                    .load(photoUri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mProfileImage);
        }

        // Unlike the form fields, the paid flag is refreshed on every snapshot, so a new
        // subscription shows up at once.
        mIsPaid = advertiser.isPaid();
        showSubscriptionState();
    }

    private void showSubscriptionState() {
        // Floors at zero. With 5 videos, 3 − 5 = −2 becomes 0; with 1 video the text shows 2.
        long videosLeft = Math.max(0, FREE_VIDEOS - mNumberOfVideos);
        mVideosRemainingTextView.setText(getString(R.string.videos_left_without_subscription, videosLeft));
        // For a paid user both the subscribe layout and the remaining-videos text are hidden;
        // otherwise both are shown.
        Helpers.beVisibleIf(mSubscribeLayout, !mIsPaid);
        Helpers.beVisibleIf(mVideosRemainingTextView, !mIsPaid);
    }

    private void saveChanges() {
        HashMap<String, Object> updateMap = new HashMap<>();
        // Each value is trimmed before saving. updateChildren writes only these five keys and
        // leaves the other children of the advertiser node untouched.
        updateMap.put(getString(R.string.advertiser_name_node), mNameEditText.getText().toString().trim());
        updateMap.put(getString(R.string.advertiser_email_node), mEmailEditText.getText().toString().trim());
        updateMap.put(getString(R.string.advertiser_phone_node), mPhoneEditText.getText().toString().trim());
        updateMap.put(getString(R.string.advertiser_website_node), mWebsiteEditText.getText().toString().trim());
        updateMap.put(getString(R.string.advertiser_location_node), mLocationEditText.getText().toString().trim());

        mAdvertiserReference.updateChildren(updateMap)
                .addOnSuccessListener(aVoid -> Helpers.toast(getActivity(), getString(R.string.profile_saved)))
                .addOnFailureListener(e -> Helpers.toast(getActivity(), getString(R.string.error_please_try_again)));
    }

    private void addVideo() {
        // Paid users have no limit; others may publish while their count is below FREE_VIDEOS.
        if (mIsPaid || mNumberOfVideos < FREE_VIDEOS) {
            startActivity(new Intent(getActivity(), PublishVideoActivity.class));
        } else {
            Helpers.toast(getActivity(), getString(R.string.subscribe_to_add_more_videos));
        }
    }

    private void choosePhotoSource() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.change_profile_photo)
                .items(getString(R.string.photo_from_gallery), getString(R.string.photo_from_camera))
                .itemsCallback((dialog, itemView, position, text) -> {
                    // Position 0 is the gallery entry, the first item listed; any other position
                    // opens the camera.
                    if (position == 0) {
                        pickPhotoFromGallery();
                    } else {
                        capturePhoto();
                    }
                })
                .show();
    }

    private void pickPhotoFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        // The intent is started only when some app can handle it, which avoids an
        // ActivityNotFoundException; otherwise the choice does nothing.
        if (galleryIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(galleryIntent, GALLERY_REQUEST);
        }
    }

    private void capturePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery result carries the chosen image as the intent's data URI, which is handed
        // straight to the uploader together with the user's uid.
        if (requestCode == GALLERY_REQUEST && resultCode == android.app.Activity.RESULT_OK && data != null && data.getData() != null) {
            Helpers.uploadChosenProfilePhoto(getActivity(), data.getData(), mUid);
        } else if (requestCode == CAMERA_REQUEST && resultCode == android.app.Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // Without an output file the camera returns the picture as a bitmap: store it so that the uploader can read it
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                // The file name is fixed, so each capture overwrites the previous one in the app's
                // cache directory.
                File photoFile = new File(getActivity().getCacheDir(), "captured_profile_photo.jpg");
                try (FileOutputStream outputStream = new FileOutputStream(photoFile)) {
                    // The bitmap is written as a JPEG at the highest quality setting, and the
                    // file's URI is then handed to the uploader.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    Helpers.uploadCapturedProfilePhoto(getActivity(), Uri.fromFile(photoFile), mUid);
                } catch (IOException e) {
                    Helpers.log(e.getMessage());
                    Helpers.toast(getActivity(), getString(R.string.error_please_try_again));
                }
            }
        } else {
            // Results this fragment did not request, and cancelled or empty ones, go to the
            // default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void signOut() {
        // Signing out before starting RegisterActivity means the new screen sees no signed-in
        // user. Finishing the host activity keeps Back from returning to the profile.
        FirebaseAuth.getInstance().signOut();
        startActivity(new Intent(getActivity(), RegisterActivity.class));
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter and both listeners attach together here and detach together in onStop, so no
        // callbacks arrive while the fragment is stopped.
        mAdapter.startListening();
        mAdvertiserReference.addValueEventListener(mAdvertiserListener);
        mMyVideosQuery.addValueEventListener(mMyVideosListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.stopListening();
        mAdvertiserReference.removeEventListener(mAdvertiserListener);
        mMyVideosQuery.removeEventListener(mMyVideosListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Set to null after unbinding so that the listener callbacks can tell no view exists.
        mUnbinder = null;
    }
}
