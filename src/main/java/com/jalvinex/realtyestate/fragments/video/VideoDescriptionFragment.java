/*
 * Shows the details of one property video and its advertiser, and opens a chat with that
 * advertiser. The video push id comes from setVideoPushId on a fresh instance, or from saved state
 * after recreation. Once the activity is created, the video is read once from the videos node and
 * its fields are shown. Its publisher uid is then used to read and show the advertiser. Clicking
 * the advertiser area opens that advertiser's profile, and the chat button either reuses a
 * matching room in the current user's chat list or writes a new room under both users before
 * opening it.
 */
package com.jalvinex.realtyestate.fragments.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.AdvertiserDetailActivity;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.ChatRoom;
import com.jalvinex.realtyestate.models.main.Video;

/**
 * The hosting context must implement OnVideoDescriptionFragmentInteractionListener, and onAttach
 * throws otherwise.
 */
public class VideoDescriptionFragment extends Fragment {

    public VideoDescriptionFragment() {
    }
    /**
     * Bundle key used to save the video push id in onSaveInstanceState and read it back in
     * onCreate.
     */
    private static final String VIDEO_PUSH_ID = "video_id";
    /**
     * Used directly as a child path in getVideoDetails, so it must be set before onActivityCreated
     * runs.
     */
    private String mVideoPushId;
    /**
     * Set only after the video loads, so a chat click before then does nothing and the advertiser
     * read is chained after the video read.
     */
    private String mVideoPublisherUid;
    private OnVideoDescriptionFragmentInteractionListener mListener;

    @BindView(R.id.video_description_fragment_publisher_layout) RelativeLayout mRelativeLayout;
    @BindView(R.id.video_description_location_text_view) TextView mLocationTextView;
    @BindView(R.id.video_description_number_of_bedrooms) TextView mNumberOfBedroomsTextView;
    @BindView(R.id.video_description_number_of_bathrooms) TextView mNumberOfBathroomsTextView;
    @BindView(R.id.video_description_square_footage_text_view) TextView mSquareFootageTextView;
    @BindView(R.id.video_description_description) TextView mDescriptionTextView;
    @BindView(R.id.video_description_advertiser_image_view) ImageView mAdvertiserImageView;
    @BindView(R.id.video_description_advertiser_name) TextView mAdvertiserNameTextView;
    @BindView(R.id.video_description_advertiser_website)TextView mAdvertiserWebsite;
    @BindView(R.id.video_description_type)TextView mTypeTextView;
    @BindView(R.id.video_description_commercial_residential)TextView mCommercialResidentialTextView;
    @BindView(R.id.video_description_advertiser_chat_with_advertiser)FloatingActionButton mChatWithAdvertiserFab;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnbinder;

    private DatabaseReference mVideosReference;
    private DatabaseReference mAdvertisersReference;
    /**
     * Chat rooms are stored under this node by user uid first, then by chat room push id.
     */
    private DatabaseReference mChatReference;
    private Video mVideo;
    /**
     * Null until the advertiser read completes, and seePublishersProfile ignores clicks while it
     * is null.
     */
    private Advertiser mAdvertiser;

    @OnClick(R.id.video_description_advertiser_chat_with_advertiser)
    public void chatWithAdvertiser(){
        startChatting();
    }

    @OnClick(R.id.video_description_fragment_publisher_layout)
    public void onPublisherLayoutClick(){
        seePublishersProfile();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment has saved state, and a fresh one relies on setVideoPushId
        // having been called.
        if (savedInstanceState != null) {
            mVideoPushId = savedInstanceState.getString(VIDEO_PUSH_ID);
        }
        // The references are built here, before onCreateView and onActivityCreated, so the reads
        // and chat actions can use them.
        initFirebase();
    }

    private void initFirebase(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        mVideosReference = database.getReference().child(getString(R.string.videos_node));
        mAdvertisersReference = database.getReference().child(getString(R.string.advertisers_node));
        mChatReference = database.getReference().child(getString(R.string.chat_node));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_description, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // mListener is already set because onAttach runs before onCreateView, and the host is told
        // the views are bound.
        mListener.onVideoDescriptionFragmentReady();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VideoDescriptionFragment.OnVideoDescriptionFragmentInteractionListener) {
            mListener = (VideoDescriptionFragment.OnVideoDescriptionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnVideoDescriptionFragmentInteractionListener");
        }
    }

    /**
     * No fragment arguments are read, so on a fresh instance this is the only source of the push
     * id.
     */
    public void setVideoPushId(String videoPushId) {
        mVideoPushId = videoPushId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getVideoDetails();
    }

    private void getVideoDetails(){
        // A single-value read, so later edits to the video are not reflected on screen.
        FirebaseDatabase.getInstance().getReference()
                .child(getString(R.string.videos_node))
                .child(mVideoPushId)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        mVideo = dataSnapshot.getValue(Video.class);
                        // The reply can arrive after onDestroyView has cleared the bound views, so
                        // nothing is shown or chained once the view is gone.
                        if(mVideo != null && getView() != null){
                            mVideoPublisherUid = mVideo.getUid();
                            populateVideoDetails();
                            getPublisherDetails();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void getPublisherDetails(){
        // Reads the advertiser stored under the publisher uid taken from the video.
        mAdvertisersReference.child(mVideoPublisherUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mAdvertiser = dataSnapshot.getValue(Advertiser.class);
                // Same guard as the video read, because the views may already be unbound when this
                // reply arrives.
                if(getView() != null){
                    populateAdvertiserDetails();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void populateVideoDetails(){
        String location = mVideo.getLocation();
        String description = mVideo.getDescription();
        String numberOfBathrooms = mVideo.getBathrooms();
        String numberOfBedrooms = mVideo.getBedrooms();
        String squareFootage = mVideo.getSquareFootage();
        String type = mVideo.getType();
        String commercialOrResidential = mVideo.getCommercialResidential();

        // Only the location is formatted through a string resource, and the other values are shown
        // as stored.
        mLocationTextView.setText(getString(R.string.location_n,location));
        mDescriptionTextView.setText(description);
        mNumberOfBathroomsTextView.setText(numberOfBathrooms);
        mNumberOfBedroomsTextView.setText(numberOfBedrooms);
        mSquareFootageTextView.setText(squareFootage);
        mTypeTextView.setText(type);
        mCommercialResidentialTextView.setText(commercialOrResidential);
    }

    private void populateAdvertiserDetails(){
        String photoUri = mAdvertiser.getPhotoUri();
        String name = mAdvertiser.getName();
        String website = mAdvertiser.getWebsite();
        // An empty photo uri skips loading and leaves the layout's own image, while any other uri
        // is loaded and cropped to a circle.
        if(!photoUri.equals("")){
            Glide
                    .with(getActivity())
                    .load(photoUri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mAdvertiserImageView);
        }
        mAdvertiserNameTextView.setText(name);
        mAdvertiserWebsite.setText(website);
    }

    private void startChatting(){
        //Find if there is an existing chatroom with the publisher
        checkForExistingChatroom();
    }

    private void checkForExistingChatroom(){
        //Check if a chatroom already exists
        //Get the current user's chat room keys to see if a chat with the advertiser exists
        String fromUid = Helpers.getUid();
        // Without a signed-in uid, or before the video has loaded, the click has no effect.
        if(fromUid != null && mVideoPublisherUid != null){
            mChatReference.child(fromUid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    boolean isAddingNewChatRoom = true;
                    String existingChatPushId = "";
                    // An empty list and a list with no match both lead to creating a new room.
                    if(dataSnapshot.getChildrenCount() == 0){
                        //The user has no chat rooms at all
                        addChatRoomForVideoPublisher();
                    }else {
                        //The user has chat rooms
                        //Check if their chat rooms with another person includes the publisher
                        for (DataSnapshot chatRoomSnapshot : dataSnapshot.getChildren()) {
                            ChatRoom chatRoom = chatRoomSnapshot.getValue(ChatRoom.class);
                            String chatRoomTo = chatRoom.getTo();
                            String chatRoomFrom = chatRoom.getFrom();
                            // Only a room whose to is the publisher and whose from is the current
                            // user counts, and the first match wins because of the break. With
                            // rooms {to A, from me} and {to B, from me} and publisher B, the
                            // second room's push id is opened.
                            if (chatRoomTo.equals(mVideoPublisherUid) && chatRoomFrom.equals(fromUid)) {
                                //A chat room with between this user and the publisher already exists
                                //A new chat room is not necessary
                                isAddingNewChatRoom = false;
                                existingChatPushId = chatRoom.getPushId();
                                break;
                            }
                        }
                        if(isAddingNewChatRoom){
                            addChatRoomForVideoPublisher();
                        }else{
                            //start the chat room activity
                            startChatRoomActivity(existingChatPushId);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // A failed read shows a retry message and neither creates nor opens a room.
                    Helpers.toast(getActivity(), getString(R.string.error_please_try_again));
                }
            });
        }
    }

    private void addChatRoomForVideoPublisher(){
        // push().getKey() makes a unique key without writing anything, and the same key is then
        // reused under the current user so both entries share one room id.
        String pushId = mChatReference.child(mVideoPublisherUid).push().getKey();
        String from = Helpers.getUid();
        if(from != null){
            ChatRoom chatRoom = new ChatRoom(pushId,from,mVideoPublisherUid,false);
            // The current user's copy is written only after the publisher's copy succeeds, and a
            // failed write ends the chain with no message. Because checkForExistingChatroom reads
            // only the current user's list, a room is found again only once this second write has
            // landed.
            mChatReference.child(mVideoPublisherUid).child(pushId).setValue(chatRoom).addOnSuccessListener(aVoid ->
                    addChatRoomForThisUser(pushId));
        }
    }

    private void addChatRoomForThisUser(String pushId){
        String to = Helpers.getUid();
        if(to != null){
            // The two uids are passed in the opposite order from the publisher's copy, and the
            // push id is the same.
            ChatRoom chatRoom = new ChatRoom(pushId,mVideoPublisherUid,to,false);
            mChatReference.child(to).child(pushId).setValue(chatRoom).addOnSuccessListener(aVoid ->
                    startChatRoomActivity(pushId));
        }
    }

    private void startChatRoomActivity(String pushId){
        Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
        // The push id travels under this literal extra key, which the receiving activity has to
        // read with the same string.
        intent.putExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA", pushId);
        startActivity(intent);
    }

    private void seePublishersProfile(){
        // Clicks before the advertiser has loaded are ignored.
        if(mAdvertiser == null) return;
        Intent intent = new Intent(getActivity(), AdvertiserDetailActivity.class);
        intent.putExtra(AdvertiserDetailActivity.ADVERTISER_UID_EXTRA, mAdvertiser.getUid());
        startActivity(intent);
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when the fragment is recreated.
        outState.putString(VIDEO_PUSH_ID, mVideoPushId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are nulled here, and the load callbacks check getView() so they do not touch them
        // afterwards.
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host.
        mListener = null;
    }

    /**
     * Called from onCreateView each time the fragment's view is created and bound.
     */
    public interface OnVideoDescriptionFragmentInteractionListener{
        void onVideoDescriptionFragmentReady();
    }
}
