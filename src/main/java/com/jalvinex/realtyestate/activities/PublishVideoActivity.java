/*
 * Lets a user publish a property listing built around a video (a YouTube link or a file from the
 * device), a thumbnail image and a map place, or edit an existing listing when started with a
 * video push id. In edit mode the stored video and its linked place are read from Firebase
 * Realtime Database, and the form and spinners are filled from them. Publishing or saving runs as
 * a callback chain: compress and upload the thumbnail to Firebase Storage, then upload the local
 * video if one was chosen, then write the video node, then write or update the place node. The
 * activity closes afterwards, or shows the share dialog after a new publish. The picked place,
 * video URI and YouTube link survive recreation through the saved instance state.
 */
package com.jalvinex.realtyestate.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.dialogs.ShareVideoDialog;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.MyPlace;
import com.jalvinex.realtyestate.models.main.Video;
import com.jalvinex.realtyestate.uploaders.ThumbnailUploader;
import com.jalvinex.realtyestate.uploaders.VideoUploader;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class PublishVideoActivity extends SharingActivity implements VideoUploader.OnVideoUploaderCallbacks, ThumbnailUploader.OnThumbnailUploadedCallback {
    @BindView(R.id.publish_video_pick_video_fab)
    FloatingActionButton mAttachVideoFab;
    @BindView(R.id.publish_video_price_edit_text)
    EditText mPriceEditText;
    @BindView(R.id.publish_video_type_spinner)
    Spinner mTypeSpinner;
    @BindView(R.id.spinner)
    Spinner mCommercialResidentialSpinner;
    @BindView(R.id.publish_video_location_edit_text)
    EditText mLocationEditText;
    @BindView(R.id.publish_video_square_footage_edit_text)
    EditText mFootageEditText;
    @BindView(R.id.publish_video_pick_place_fab)
    FloatingActionButton mPickPlaceFab;
    @BindView(R.id.publish_video_preview_image_view)
    ImageView mVideoPreviewImage;
    @BindView(R.id.publish_video_number_of_bedrooms_spinner)
    Spinner mNumberOfBedroomsSpinner;
    @BindView(R.id.publish_video_number_of_bathrooms_spinner)
    Spinner mNumberOfBathroomsSpinner;
    @BindView(R.id.publish_activity_constraint_layout)
    LinearLayout mConstraintLayout;
    @BindView(R.id.publish_video_meters_footage_spinner)
    Spinner mMetersFootageSpinner;
    @BindView(R.id.publish_video_currency_spinner)
    Spinner mCurrencySpinner;
    @BindView(R.id.publish_video_description_edit_text)
    EditText mDescriptionEditText;
    @BindView(R.id.publish_video_publish_video_fab)
    FloatingActionButton mPublishVideoFab;
    @BindView(R.id.publish_video_save_button)
    Button mSaveButton;
    /**
     * Bundle keys for the state kept by onSaveInstanceState and read back at the start of
     * onCreate.
     */
    private static final String PLACE = "com.jalvinex.realryestate.PUBLISH_PLACE_SAVE_STATE";
    private static final String VIDEO_URI = "com.jalvinex.realryestate.PUBLISH_VIDEO_URI_SAVE_STATE";
    private static final String YOUTUBE_VIDEO_LINK = "youtube_link";
    /**
     * Intent extra holding the key of a video under the videos node; a non-empty value puts the
     * activity into edit (revision) mode.
     */
    public static final String VIDEO_PUSH_ID_EXTRA = "video_push_id";
    /**
     * Spinner-backed values start at the first item of each spinner and are overwritten by the
     * item-selected listeners.
     */
    private String mNumberOfBedrooms = "0", mNumberOfBathrooms = "0";
    private String mCurrency = "$";
    public static final int DOLLAR = 0;
    private String mType = "Sale";
    private String mCommercialResidential = "Commercial";
    private MaterialDialog mMaterialProgressDialog;
    /**
     * True when the area unit spinner is on Meters (index 0); it picks the unit prefix that is put
     * in front of the square footage on save.
     */
    private boolean mIsMeterSelected = true;
    /**
     * Download URL of a thumbnail uploaded in this session; it stays empty if none was uploaded,
     * and then updateVideo keeps mRevisionPhotoUri.
     */
    private String mUploadedThumbnailUri = "";
    /**
     * Local content URI of the image picked as thumbnail; publishing a new video is refused while
     * it is empty.
     */
    private String mImageForUploadingUri = "";
    private String mVideoStorageName = "";
    private MyPlace mMyPlace;
    private Uri mVideoUri;
    /**
     * Key of the video being edited, copied from the loaded Video; getPlace and findPlace use it
     * to match the place node.
     */
    private String mRevisionVideoPushId = "";
    private String mRevisionVideoUri = "", mRevisionPhotoUri = "";
    /**
     * Set only by processIntent; it sends the save chain to updateVideo instead of
     * saveVideoInDatabase.
     */
    private boolean mIsRevision = false;
    private DatabaseReference mVideosReference, mPlacesReference;
    private Video mVideo;
    /**
     * Key of the place node linked to the edited video; it is null until getPlace finds one, or
     * until findPlace creates a key.
     */
    private String mPlacePushId;

    @OnClick(R.id.publish_video_publish_video_fab)
    public void publishVideoFabClick() {
        publishVideo();
    }

    @OnClick(R.id.publish_video_pick_place_fab)
    public void onPickPlaceFabClick() {
        pickPlace();
    }

    @OnClick(R.id.publish_video_pick_video_fab)
    public void onPickVideoFabClick() {
        pickVideo();
    }

    @OnClick(R.id.publish_video_preview_image_view)
    public void onVideoPreviewImageClick() {
        pickThumbnailFromThisDevice();
    }

    @OnClick(R.id.publish_video_save_button)
    public void onSaveButtonClick() {
        saveChanges();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Restores the picks from before a recreation; the form fields themselves are not handled
        // here.
        if (savedInstanceState != null) {
            mYoutubeVideoLink = savedInstanceState.getString(YOUTUBE_VIDEO_LINK);
            mMyPlace = savedInstanceState.getParcelable(PLACE);
            String savedVideoUri = savedInstanceState.getString(VIDEO_URI);
            if (savedVideoUri != null) {
                mVideoUri = Uri.parse(savedVideoUri);
            }
        }

        ButterKnife.bind(this);

        // initFirebase must run before processIntent, because getVideo reads mVideosReference.
        initFirebase();
        processIntent();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The spinners get their adapters here, before any edit-mode data arrives asynchronously
        // in populateUI, which casts those adapters.
        initSpinners();
    }

    private void initFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        mVideosReference = database.getReference().child(getString(R.string.videos_node));
        mPlacesReference = database.getReference().child(getString(R.string.places_node));
    }

    private void processIntent() {
        Bundle intentExtras = getIntent().getExtras();

        // Without extras, or with an empty push id, the activity stays in new-publish mode.
        if (intentExtras != null) {
            String videoPushId = intentExtras.getString(VIDEO_PUSH_ID_EXTRA);

            if (Helpers.isNotNullOrEmptyString(videoPushId)) {
                mIsRevision = true;
                getVideo(videoPushId);
            } else {
                mIsRevision = false;
            }
        }
    }

    /**
     * Reads the video once; on success it fills the form first, so that mRevisionVideoPushId is
     * set before getPlace queries with it. A cancelled read closes the activity.
     */
    private void getVideo(String videoPushId) {
        mVideosReference.child(videoPushId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mVideo = dataSnapshot.getValue(Video.class);

                populateUI();
                getPlace();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Helpers.toast(PublishVideoActivity.this, getString(R.string.error_please_try_again));
                finish();
            }
        });
    }

    /**
     * Looks up the place whose video push id child equals the edited video's key and keeps only
     * the first match. With no match, mMyPlace keeps its earlier value and mPlacePushId stays
     * null, so findPlace later creates a new place node.
     */
    private void getPlace() {
        mPlacesReference.orderByChild(getString(R.string.place_viduo_push_id_node)).equalTo(mRevisionVideoPushId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.getChildrenCount() == 0) {
                    return;
                }
                mMyPlace = dataSnapshot.getChildren().iterator().next().getValue(MyPlace.class);

                if(mMyPlace != null){
                    mPlacePushId = mMyPlace.getPushId();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Helpers.toast(PublishVideoActivity.this, getString(R.string.error_please_try_again));
                finish();
            }
        });
    }

    /**
     * Copies the stored video into the revision fields and the form, so that saving without
     * changes writes the same values back.
     */
    private void populateUI() {
        mRevisionVideoPushId = mVideo.getPushId();
        mVideoStorageName = mVideo.getVideoStorageName();
        mIsYoutubeVideo = mVideo.isYoutubeVideo();
        mRevisionPhotoUri = mVideo.getPhotoUri();

        String videoUri = mVideo.getVideoUri();

        // A stored YouTube link goes into mYoutubeVideoLink, so uploadVideoAndPlace treats it as
        // an already chosen YouTube video; a stored file URL is kept only as a fallback for
        // updateVideo.
        if (mIsYoutubeVideo) {
            mYoutubeVideoLink = videoUri;
        } else {
            mRevisionVideoUri = videoUri;
        }

        String location = mVideo.getLocation();
        String squareFootage = mVideo.getSquareFootage();

        // Strip the unit prefix that was stored in front of the number
        if (squareFootage.contains("ft")) {
            squareFootage = squareFootage.substring(7);
            mMetersFootageSpinner.setSelection(1);
        } else {
            squareFootage = squareFootage.substring(6);
        }

        String price = mVideo.getPrice();
        // The price was saved as the number followed by a one-character currency symbol; for
        // example "250000$" splits into "250000" and "$".
        String priceOnly = price.substring(0, price.length() - 1);
        String currency = price.substring(price.length() - 1, price.length());
        String bedrooms = mVideo.getBedrooms();
        String bathrooms = mVideo.getBathrooms();
        String photo = mVideo.getPhotoUri();
        String description = mVideo.getDescription();

        // The indexes 0, 1 and 2 follow the order of the currencies array in initSpinners (dollar,
        // euro, pound); any symbol other than dollar or euro maps to pound.
        int selection = DOLLAR;
        if (currency.equals(getString(R.string.dollar_currency))) {
            selection = DOLLAR;
        } else if (currency.equals(getString(R.string.euro_currency))) {
            selection = 1;
        } else {
            selection = 2;
        }

        mLocationEditText.setText(location);
        mFootageEditText.setText(squareFootage);
        mPriceEditText.setText(priceOnly);
        // The number spinners hold "0" to "29" in order, so a stored count is also its spinner
        // index.
        mNumberOfBathroomsSpinner.setSelection(Integer.parseInt(bathrooms));
        mNumberOfBedroomsSpinner.setSelection(Integer.parseInt(bedrooms));
        mCurrencySpinner.setSelection(selection);
        // ArrayAdapter.getPosition returns -1 for a value not in the list, and Math.max turns that
        // into the first item ("Sale" or "Commercial").
        mTypeSpinner.setSelection(Math.max(0, ((ArrayAdapter<String>) mTypeSpinner.getAdapter()).getPosition(mVideo.getType())));
        mCommercialResidentialSpinner.setSelection(Math.max(0,
                ((ArrayAdapter<String>) mCommercialResidentialSpinner.getAdapter()).getPosition(mVideo.getCommercialResidential())));
        mDescriptionEditText.setText(description);

        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
        Glide.with(this).load(photo).apply(requestOptions).into(mVideoPreviewImage);

        configureButtons();
    }

    /**
     * In edit mode the Save button replaces the publish button, so only saveChanges starts the
     * chain.
     */
    private void configureButtons() {
        Helpers.beVisible(mSaveButton);
        Helpers.beGone(mPublishVideoFab);
    }

    /**
     * Each spinner gets a listener that copies the selected item into its field, then a default
     * selection and its adapter. The arrays are final because the anonymous listeners capture
     * them.
     */
    private void initSpinners() {
        final String[] currencies = {getString(R.string.dollar_currency), getString(R.string.euro_currency),
                getString(R.string.pound_currency)};
        ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, currencies);
        currencyAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        mCurrencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCurrency = currencies[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mCurrency = currencies[0];
            }
        });
        mCurrencySpinner.setSelection(DOLLAR);
        mCurrencySpinner.setAdapter(currencyAdapter);

        final String[] numbers = getNumberItems();
        ArrayAdapter<String> bedroomsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, numbers);
        bedroomsAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        mNumberOfBedroomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mNumberOfBedrooms = numbers[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mNumberOfBedrooms = "0";
            }
        });
        mNumberOfBedroomsSpinner.setSelection(0);
        mNumberOfBedroomsSpinner.setAdapter(bedroomsAdapter);

        ArrayAdapter<String> bathroomsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, numbers);
        bathroomsAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        mNumberOfBathroomsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mNumberOfBathrooms = numbers[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mNumberOfBathrooms = "0";
            }
        });
        mNumberOfBathroomsSpinner.setSelection(0);
        mNumberOfBathroomsSpinner.setAdapter(bathroomsAdapter);

        final String[] metersFootages = {"Meters", "Feet"};
        ArrayAdapter<String> metersFootageAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, metersFootages);
        metersFootageAdapter.setDropDownViewResource(R.layout.spinner_item_dropdown);

        mMetersFootageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Besides the unit flag, the hint of the footage field follows the chosen unit.
                mIsMeterSelected = position == 0;

                if (position == 0) {
                    mFootageEditText.setHint(R.string.square_meters);
                } else {
                    mFootageEditText.setHint(R.string.square_footage);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mIsMeterSelected = true;
            }
        });
        mMetersFootageSpinner.setSelection(0);
        mMetersFootageSpinner.setAdapter(metersFootageAdapter);

        final String[] types = {"Sale", "Short term rental", "Long term rental"};
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, types);

        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mType = types[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mTypeSpinner.setSelection(0);
        mTypeSpinner.setAdapter(typeAdapter);

        final String[] commercialOrResidential = {"Commercial", "Residential"};
        ArrayAdapter<String> commercialResidentialAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, commercialOrResidential);

        mCommercialResidentialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mCommercialResidential = commercialOrResidential[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mCommercialResidentialSpinner.setSelection(0);
        mCommercialResidentialSpinner.setAdapter(commercialResidentialAdapter);
    }

    /**
     * Unlike publishVideo, saving edits runs no completeness checks; it needs only a signed-in
     * user, and any field left unchanged falls back to the stored value.
     */
    private void saveChanges() {
        if (Helpers.getUid() != null) {
            showProgressDialog();
            uploadThumbnail();
        }
    }

    /**
     * Returns "0" to "29" so that each item's index equals its number, which populateUI relies on.
     */
    private String[] getNumberItems() {
        String[] items = new String[30];

        for (int i = 0; i < 30; i++) {
            items[i] = String.valueOf(i);
        }

        return items;
    }

    /**
     * Request code 6 identifies the place result in onActivityResult. Play services exceptions
     * become a toast that asks the user to update or install.
     */
    private void pickPlace() {
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();

        try {
            startActivityForResult(builder.build(this), 6);
        } catch (GooglePlayServicesRepairableException e) {
            Helpers.toast(this, getString(R.string.update_gps_and_try_again));
        } catch (GooglePlayServicesNotAvailableException e) {
            Helpers.toast(this, getString(R.string.install_gps_and_try_again));
        }
    }

    private void pickVideo() {
        showVideoPickDialog();
    }

    /**
     * Item 0 asks for a YouTube link and item 1 opens the system content picker; cancelling does
     * nothing.
     */
    private void showVideoPickDialog() {
        new MaterialDialog.Builder(this)
                .title("Select one")
                .items("YouTube video", "Upload video from this device")
                .neutralText(android.R.string.cancel)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    if (which == 0) {
                        showEnterYoutubeLinkDialog();
                    } else if (which == 1) {
                        getLocalVideo();
                    }

                    return true;
                })
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show();
    }

    private void showEnterYoutubeLinkDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.enter_youtube_link)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input(R.string.youtube_link, R.string.blank, (dialog, input) -> {
                    // Whichever source was picked last wins: this sets mIsYoutubeVideo, while
                    // getting a local video clears it, and the other value is left in place.
                    mYoutubeVideoLink = Helpers.getAppropriateYoutubeLink(input.toString());
                    mIsYoutubeVideo = true;
                    dialog.dismiss();
                }).show();
    }

    /**
     * Request code 7; if no app can handle the request, nothing happens.
     */
    private void getLocalVideo() {
        Intent localVideoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        localVideoIntent.setType("video/*");
        if (localVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(localVideoIntent, 7);
        }
    }

    private void publishVideo() {
        if (checkIsEverythingReadyForUploading()) {
            showProgressDialog();
            uploadThumbnail();
        }
    }

    /**
     * The checks run in order (video, place with coordinates, thumbnail) and only the first
     * failure is shown. For example, a picked video with no place gives the pick-a-place toast,
     * even if the thumbnail is also missing.
     */
    private boolean checkIsEverythingReadyForUploading() {
        if (mYoutubeVideoLink.equals("") && mVideoUri == null) {
            Helpers.toast(this, getString(R.string.select_video));
            return false;
        } else if (mMyPlace == null || mMyPlace.getLatitude() == null || mMyPlace.getLongitude() == null) {
            Helpers.toast(this, getString(R.string.pick_a_place));
            return false;
        } else if (mImageForUploadingUri.equals("")) {
            Helpers.toast(this, getString(R.string.select_thumbnail));
            return false;
        }

        return true;
    }

    /**
     * Runs after the thumbnail step; it decides whether a video upload is needed before the
     * database write. When a local file has to be uploaded, Helpers.uploadChosenVideo is expected
     * to report back through onVideoUploadedCallback, which continues the chain.
     */
    private void uploadVideoAndPlace() {
        // Locks the screen in portrait, because a rotation would recreate the activity while the
        // upload callbacks still point at this instance.
        lockOrientation();

        if (mIsRevision) {
            if (Helpers.getUid() != null) {
                // In edit mode with no new video picked, the stored video URI is reused. A YouTube
                // source needs no upload, so both cases go straight to updateVideo.
                if (mYoutubeVideoLink.equals("") && mVideoUri == null) {
                    updateVideo();
                } else if (mIsYoutubeVideo) {
                    updateVideo();
                } else {
                    // Re-uploads a newly picked local file and passes the existing storage name.
                    Helpers.uploadChosenVideo(this, mVideoUri, false, mVideoStorageName);
                }
            }
        } else {
            // A new YouTube video is written at once; a local file must be uploaded first to get
            // its download URL.
            if (mIsYoutubeVideo) {
                saveVideoInDatabase();
            } else {
                Helpers.uploadChosenVideo(this, mVideoUri, true, null);
            }
        }
    }

    /**
     * Writes only the listed children of the existing video node, so any other stored fields stay
     * as they are; on success it moves on to the place.
     */
    private void updateVideo() {
        String location = mLocationEditText.getText().toString();
        String price = mPriceEditText.getText().toString() + mCurrency;
        String squareFootage = mFootageEditText.getText().toString();
        int whichFootageSelected = mIsMeterSelected ? R.string.square_meter : R.string.square_feet;
        squareFootage = getString(whichFootageSelected) + squareFootage;
        String description = mDescriptionEditText.getText().toString();
        // The video URI is the YouTube link when the source is YouTube, else the URL uploaded in
        // this session, else the stored one. For example, an edit of a file-based video with no
        // new upload keeps mRevisionVideoUri.
        String videoUri = mIsYoutubeVideo ? mYoutubeVideoLink : mUploadedVideoUri.equals("") ? mRevisionVideoUri : mUploadedVideoUri;

        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("location", location);
        updateMap.put("price", price);
        updateMap.put("squareFootage", squareFootage);
        updateMap.put("description", description);
        updateMap.put("videoUri", videoUri);
        updateMap.put("photoUri", mUploadedThumbnailUri.equals("") ? mRevisionPhotoUri : mUploadedThumbnailUri);
        updateMap.put("bathrooms", mNumberOfBathrooms);
        updateMap.put("bedrooms", mNumberOfBedrooms);
        updateMap.put("commercialResidential", mCommercialResidential);
        updateMap.put("type", mType);
        updateMap.put("youtubeVideo", mIsYoutubeVideo);
        updateMap.put("videoStorageName", mVideoStorageName);

        mVideosReference.child(mRevisionVideoPushId).updateChildren(updateMap).addOnSuccessListener(aVoid -> findPlace()).addOnFailureListener(e -> onSavingFailed(R.string.video_update_failed));
    }

    /**
     * Writes the picked or loaded place under the places node and links it to the edited video;
     * the activity then closes.
     */
    private void findPlace(){
        if (mMyPlace == null) {
            // no place is stored for this video and none was picked: only the video is updated
            Helpers.toast(this, getString(R.string.video_updated));
            dismissProgressDialog();
            finish();
            return;
        }
        // No linked place was found but the user picked one, so a fresh key is generated and a new
        // place node is created below.
        if (mPlacePushId == null) {
            mPlacePushId = mPlacesReference.push().getKey();
        }
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("pushId", mPlacePushId);
        updateMap.put(getString(R.string.place_viduo_push_id_node), mRevisionVideoPushId);
        updateMap.put("latitude", mMyPlace.getLatitude());
        updateMap.put("longitude", mMyPlace.getLongitude());
        updateMap.put("address", mMyPlace.getAddress());
        updateMap.put("placeId", mMyPlace.getPlaceId());

        // Query.getRef returns the location the query was built on, so the filter has no effect
        // and the write goes to places/<mPlacePushId>.
        mPlacesReference.orderByChild(getString(R.string.place_viduo_push_id_node)).equalTo(mRevisionVideoPushId)
                .getRef().child(mPlacePushId).updateChildren(updateMap).addOnSuccessListener(aVoid -> {
            Helpers.toast(this, getString(R.string.video_updated));
            dismissProgressDialog();
            finish();
        }).addOnFailureListener(e -> onSavingFailed(R.string.video_update_failed));
    }

    private void lockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Creates a new video node under a client-generated key; its success handler passes that key
     * on, so the place can point back to the video.
     */
    private void saveVideoInDatabase() {
        String location = mLocationEditText.getText().toString();
        String price = mPriceEditText.getText().toString() + mCurrency;
        String squareFootage = mFootageEditText.getText().toString();
        int whichFootageSelected = mIsMeterSelected ? R.string.square_meter : R.string.square_feet;
        squareFootage = getString(whichFootageSelected) + squareFootage;
        String description = mDescriptionEditText.getText().toString();

        // getCurrentUser must not be null here; publishVideo does not check for a signed-in user
        // itself.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        String pushId = mVideosReference.push().getKey();

        Video video = new Video(pushId, uid, mIsYoutubeVideo ? mYoutubeVideoLink : mUploadedVideoUri, mUploadedThumbnailUri,
                price, squareFootage, mNumberOfBathrooms, mNumberOfBedrooms, mType, mCommercialResidential, description,
                location, mIsYoutubeVideo, mVideoStorageName, false);
        this.mVideo = video;

        mVideosReference.child(pushId).setValue(video).addOnSuccessListener(aVoid -> savePlaceInDatabase(pushId)).addOnFailureListener(e -> onSavingFailed(R.string.error_please_try_again));
    }

    /**
     * Stores the back-link to the video and the place's own key in mMyPlace before writing it. The
     * progress dialog stays open until onShareVideoDialogCallback dismisses it.
     */
    private void savePlaceInDatabase(String videoPushId) {
        mMyPlace.setVideoPushId(videoPushId);

        String placePushId = mPlacesReference.push().getKey();
        mMyPlace.setPushId(placePushId);

        mPlacesReference.child(placePushId).setValue(mMyPlace).addOnSuccessListener(aVoid -> ShareVideoDialog.show(this)).addOnFailureListener(e -> onSavingFailed(R.string.error_please_try_again));
    }

    /**
     * In edit mode with no newly picked image, the thumbnail upload is skipped and the stored
     * photo URI is kept; a new publish always uploads, since checkIsEverythingReadyForUploading
     * made sure an image exists.
     */
    private void uploadThumbnail() {
        if (mIsRevision) {
            if (Helpers.isNotNullOrEmptyString(mImageForUploadingUri)) {
                startUploadingThumbnail();
            } else {
                uploadVideoAndPlace();
            }
        } else {
            startUploadingThumbnail();
        }
    }

    /**
     * Decodes the picked image and re-encodes it as JPEG off the main thread. It then uploads the
     * bytes to the thumbnails folder in Storage, under the current time in milliseconds as the
     * file name, and continues the chain from the success listener.
     */
    class ImageCompressingTask extends AsyncTask<Uri, Void, Void> {
        @Override
        protected Void doInBackground(Uri... uris) {
            try (InputStream inputStream = getContentResolver().openInputStream(uris[0])) {
                Bitmap imageBitmap = BitmapFactory.decodeStream(inputStream);
                if (imageBitmap == null) {
                    // A null bitmap means the content could not be decoded; it goes to the
                    // IOException handler, which dismisses the progress dialog.
                    throw new IOException("Cannot decode " + uris[0]);
                }
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // JPEG at quality 60 keeps the thumbnail small; the scale is 0 to 100.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);

                FirebaseStorage.getInstance().getReference()
                        .child(getString(R.string.video_thumbnails))
                        .child(String.valueOf(System.currentTimeMillis()))
                        .putBytes(outputStream.toByteArray())
                        .addOnSuccessListener(taskSnapshot -> {
                            Uri thumbnailUri = taskSnapshot.getDownloadUrl();
                            mUploadedThumbnailUri = String.valueOf(thumbnailUri);

                            uploadVideoAndPlace();
                        })
                        .addOnFailureListener(e -> {
                            Helpers.toast(PublishVideoActivity.this, getString(R.string.uploading_failed));
                            Helpers.log(e.getMessage());
                            dismissProgressDialog();
                        });

                outputStream.close();
            } catch (FileNotFoundException e) {
                Helpers.log(e.getMessage());
                dismissProgressDialog();
            } catch (IOException e) {
                Helpers.log(e.getMessage());
                dismissProgressDialog();
            }

            return null;
        }
    }

    /**
     * Uri.parse of the stored string gives back the content URI that onActivityResult saved for
     * request code 8.
     */
    private void startUploadingThumbnail() {
        new ImageCompressingTask().execute(Uri.parse(mImageForUploadingUri));
    }

    /**
     * Request code 8; the chosen image becomes the thumbnail that ImageCompressingTask uploads
     * later.
     */
    private void pickThumbnailFromThisDevice() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        if (galleryIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(galleryIntent, 8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by the request codes 6 (place), 7 (video) and 8 (thumbnail). A
        // cancelled result, missing data or any other code goes to the superclass.
        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {
            // Replaces any loaded or earlier place. Latitude and longitude are stored as strings,
            // which checkIsEverythingReadyForUploading tests for null.
            mMyPlace = new MyPlace();

            Place place = PlacePicker.getPlace(this, data);
            String placeId = place.getId();
            String address = (String) place.getAddress();
            String lat = String.valueOf(place.getLatLng().latitude);
            String lng = String.valueOf(place.getLatLng().longitude);

            mMyPlace.setLatitude(lat);
            mMyPlace.setLongitude(lng);
            mMyPlace.setAddress(address);
            mMyPlace.setPlaceId(placeId);

        } else if (requestCode == 7 && resultCode == RESULT_OK && data != null) {
            mVideoUri = data.getData();
            mIsYoutubeVideo = false;
        } else if (requestCode == 8 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();
            mImageForUploadingUri = String.valueOf(imageUri);

            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CenterCrop());
            Glide.with(this).load(imageUri).apply(requestOptions).into(mVideoPreviewImage);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The dialog cannot be cancelled, so the user waits until a success or failure path dismisses
     * it.
     */
    private void showProgressDialog() {
        mMaterialProgressDialog = new MaterialDialog.Builder(this)
                .content(R.string.please_wait)
                .cancelable(false)
                .progress(true, 0).show();
    }

    @Override
    public void onVideoUploadedCallback(String downloadUri, String videoName) {
        mUploadedVideoUri = downloadUri;
        mVideoStorageName = videoName;
        if (mIsRevision) updateVideo();
        else saveVideoInDatabase();
    }

    @Override
    public void onVideoUploadingFailedCallback() {
        dismissProgressDialog();
    }

    @Override
    public void onThumbnailUploaded(String downloadUri) {
        mUploadedThumbnailUri = downloadUri;
    }

    private void onSavingFailed(int messageId) {
        Helpers.toast(this, getString(messageId));
        dismissProgressDialog();
    }

    /**
     * Clearing the field makes repeated calls harmless, since several failure paths may each call
     * this.
     */
    private void dismissProgressDialog() {
        if (mMaterialProgressDialog != null) {
            mMaterialProgressDialog.dismiss();
            mMaterialProgressDialog = null;
        }
    }

    @Override
    public void onShareVideoDialogCallback(boolean shouldShare, boolean isFacebook) {
        dismissProgressDialog();

        if (shouldShare) {
            if (isFacebook) {
                shareOnFacebook();
            } else {
                shareOnTwitter();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag comes from the superclass; when it is set, coming back to the foreground closes
        // the activity.
        if (mIsFinishedAndShouldClose) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(YOUTUBE_VIDEO_LINK, mYoutubeVideoLink);

        if (mMyPlace != null) {
            outState.putParcelable(PLACE, mMyPlace);
        }

        if (mVideoUri != null) {
            outState.putString(VIDEO_URI, mVideoUri.toString());
        }
    }
}
