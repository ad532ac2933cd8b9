/*
 * Runs one chat conversation. It reads the chat room record to learn the two participants, shows
 * the counterpart's name and photo, streams the room's messages into a list, and mirrors typing
 * status in both directions. Text, image and video messages are sent from here. A send first
 * writes the message under the room's messages node; only after that write succeeds does a chain
 * of reads fetch the recipient's token and the sender's name, and then a push notification is
 * posted. An attachment first goes through the picker and an upload, and the upload callback
 * stores the returned URI and calls sendMessage again. mToUid, mFromUid and mServerKey are filled
 * by asynchronous reads, so code that runs before those reads finish sees them as null.
 */
package com.jalvinex.realtyestate.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.jalvinex.realtyestate.adapters.ChatAdapter;
import com.jalvinex.realtyestate.fragments.image.ShowImageFragment;
import com.jalvinex.realtyestate.models.cloudmessage.CloudMessage;
import com.jalvinex.realtyestate.models.cloudmessage.CloudMessageBody;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.ChatMessage;
import com.jalvinex.realtyestate.models.main.ChatRoom;
import com.jalvinex.realtyestate.retrofit.MessagingService;
import com.jalvinex.realtyestate.retrofit.ServiceBuilder;
import com.jalvinex.realtyestate.uploaders.AttachedImageUploader;
import com.jalvinex.realtyestate.uploaders.AttachedVideoUploader;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.jalvinex.realtyestate.helpers.Helpers.beGone;
import static com.jalvinex.realtyestate.helpers.Helpers.beVisible;
import static com.jalvinex.realtyestate.helpers.Helpers.getTimestamp;
import static com.jalvinex.realtyestate.helpers.Helpers.getUid;
import static com.jalvinex.realtyestate.helpers.Helpers.isLollipopPlus;
import static com.jalvinex.realtyestate.helpers.Helpers.isNotNullOrEmptyString;
import static com.jalvinex.realtyestate.helpers.Helpers.log;
import static com.jalvinex.realtyestate.helpers.Helpers.toast;
import static com.jalvinex.realtyestate.helpers.Helpers.uploadAttachedImage;
import static com.jalvinex.realtyestate.helpers.Helpers.uploadAttachedVideo;

/**
 * Acts as the callback target for both uploaders and for the chat adapter, which asks it to show
 * an image, play a video or scroll to the newest message.
 */
public class ChatRoomActivity extends AppCompatActivity implements AttachedImageUploader.OnAttachedImageUploadedCallback, AttachedVideoUploader.OnAttachedVideoUploadedCallback,
        ChatAdapter.onChatAdapterInteraction {
    @BindView(R.id.chat_room_constraint_layout)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.chat_room_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.chat_room_message_edit_text)
    EditText mMessageEditText;
    @BindView(R.id.chat_room_send_button)
    ImageButton mSendMessageButton;
    @OnClick(R.id.chat_room_send_button)
    public void onSendMessageButtonClick(){
        sendMessage();
    }
    @BindView(R.id.chat_room_attach_file_button)
    ImageButton mAttachFileButton;
    @OnClick(R.id.chat_room_attach_file_button)
    public void onAttachFileButtonClick(){
        attachFile();
    }
    @BindView(R.id.chat_room_attach_image_file_button)
    ImageButton mAttachImageFileButton;
    @OnClick(R.id.chat_room_attach_image_file_button)
    public void onAttachImageFileButtonClick(){
        selectImageToAttach();
    }
    @BindView(R.id.chat_room_attach_video_file_button)
    ImageButton mAttachVideoFileButton;
    @OnClick(R.id.chat_room_attach_video_file_button)
    public void onAttachVideoFileButtonClick(){
        selectVideoToAttach();
    }
    @BindView(R.id.chat_room_send_to_image_view)
    ImageView mSendToImageView;
    @BindView(R.id.chat_room_send_to_name_text_view)
    TextView mSendToTextView;
    @BindView(R.id.chat_room_typing_indicator)
    TextView mFriendTypingIndicator;
    /**
     * Overlay used only for the circular reveal: it is made visible just before each animation
     * starts and hidden when the animation ends.
     */
    @BindView(R.id.chat_attach_file_animation_view)
    View mAnimationView;
    /**
     * Shown while an image or a video upload is running; every upload success and failure callback
     * hides it again.
     */
    @BindView(R.id.chat_room_video_uploading_progress_bar)
    ProgressBar mVideoUploadingProgressBar;

    /**
     * 60000 ms is 60 seconds; a picked video longer than this is rejected before any upload
     * starts.
     */
    private static final long MAX_VIDEO_DURATION = 60000L;

    /**
     * Starts true, so the first click flips it to false and the reveal ends by showing the image
     * and video buttons; each later click flips it again.
     */
    private boolean mAttachFileButtonClicked = true;
    private DatabaseReference mAdvertisersReference;
    private DatabaseReference mChatReference;
    private DatabaseReference mMessagesReference;
    private DatabaseReference mIsFriendTypingReference;
    private ChatAdapter mAdapter;
    private String mFromUid;
    private String mToUid;
    private String mChatRoomPushId;

    /**
     * Download URIs of an uploaded attachment that is waiting to be sent; an empty string means
     * nothing is pending. The upload callbacks set one and clear the other, so at most one is
     * non-empty when sendMessage runs.
     */
    private String mAttachedImageUri = "";
    private String mAttachedVideoUri = "";

    /**
     * Filled by a one-time read in initFirebase and placed in the Authorization header of every
     * push request.
     */
    private String mServerKey;

    //fragments
    private ShowImageFragment mShowImageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        // After the activity is recreated, the fragment manager may still hold the image viewer,
        // so it is looked up by tag to keep back handling and showImage in step with the screen.
        if (savedInstanceState != null){
            mShowImageFragment = (ShowImageFragment) getSupportFragmentManager().findFragmentByTag("show_image_fragment_tag");
        }
        // Order matters here: views must be bound before use, initFirebase creates mChatReference,
        // which processIntent needs, and processIntent sets mChatRoomPushId, which getInfo and
        // initRecyclerView both read.
        ButterKnife.bind(this);
        initFirebase();
        processIntent();
        getInfo();
        initRecyclerView();

        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke, so each change writes a flag: any non-blank text means
                // typing, and empty or whitespace-only text means not typing.
                if (isNotNullOrEmptyString(charSequence.toString().trim())){
                    updateTypingStatus(true);
                }else{
                    updateTypingStatus(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initFirebase(){
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        mAdvertisersReference = firebaseDatabase.getReference().child(getString(R.string.advertisers_node));
        mChatReference = firebaseDatabase.getReference().child(getString(R.string.chat_node));
        mMessagesReference = firebaseDatabase.getReference().child(getString(R.string.messages_node));

        // Single-value read, so a server key changed later is not picked up while this activity
        // lives.
        firebaseDatabase.getReference().child(getString(R.string.server_key_node)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mServerKey = (String) dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void processIntent(){
        mChatRoomPushId = getIntent().getStringExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA");
        String myUid = getUid();
        if (myUid != null) {
            // The flag watched here sits in the current user's own copy of the room; the other
            // participant's updateTypingStatus writes it, because it targets the recipient's uid.
            mIsFriendTypingReference = mChatReference.child(myUid).child(mChatRoomPushId).child(getString(R.string.is_firend_typing_chat_node));
        }
    }

    private void getInfo(){
        String uid = getUid();
        if (uid != null) {
            // Loads the room record to get both uids; getToWhomInfo is called only from inside
            // this callback, so mToUid is already set when it runs.
            mChatReference.child(uid).child(mChatRoomPushId).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ChatRoom chatRoom = dataSnapshot.getValue(ChatRoom.class);
                    // mToUid is the counterpart whose profile is shown and who receives typing
                    // flags and notifications; mFromUid is the sender named in notifications.
                    mToUid = chatRoom.getTo();
                    mFromUid = chatRoom.getFrom();

                    getToWhomInfo();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    private void getToWhomInfo(){
        mAdvertisersReference.child(mToUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                // A missing profile leaves the header as the layout defines it.
                if (advertiser == null) {
                    return;
                }
                String name = advertiser.getName();
                String photoUri = advertiser.getPhotoUri();

                populateUI(name, photoUri);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void populateUI(String name, String photoUri){
        mSendToTextView.setText(name);

        // With an empty photo URI, no image load is started and the view keeps its layout content.
        if (!photoUri.equals("")){
            Glide.with(this)
                    .load(photoUri)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mSendToImageView);
        }
    }

    private void initRecyclerView(){
        // Keys made by push() sort by creation time, so ordering by key lists messages in send
        // order.
        Query query = mMessagesReference.child(mChatRoomPushId).orderByKey();

        FirebaseRecyclerOptions<ChatMessage> options = new FirebaseRecyclerOptions.Builder<ChatMessage>().setQuery(query,
                ChatMessage.class).build();

        // The adapter receives nothing until onStart calls startListening.
        mAdapter = new ChatAdapter(this, options);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void updateTypingStatus(boolean isTyping){
        // Until getInfo's read completes, mToUid is null and keystrokes change no typing flag.
        if (mToUid == null) {
            return;
        }
        // Writes into the recipient's copy of the room, the node their own typing listener
        // watches.
        mChatReference.child(mToUid)
                .child(mChatRoomPushId)
                .child(getString(R.string.is_firend_typing_chat_node))
                .setValue(isTyping);
    }

    private void attachFile(){
        // Flipped before the animation so that the end listener sees the new state.
        mAttachFileButtonClicked = !mAttachFileButtonClicked;
        showAnimation();
    }

    private void showAnimation(){
        if (isLollipopPlus()) {
            // The reveal centers on the top middle of the attach button, and its radius is the
            // distance from that point to the origin. Example: x 40 and width 48 give cx 64, and y
            // 900 gives cy 900, so the radius is hypot(64, 900), about 902.
            int cx = (int) (mAttachFileButton.getX() + (mAttachFileButton.getWidth() / 2));
            int cy = (int) mAttachFileButton.getY();
            float finalRadius = (float) Math.hypot(cx, cy);

            Animator anim =  ViewAnimationUtils.createCircularReveal(mAnimationView, cx, cy, 0f, finalRadius);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // false means the panel was just opened, so the image and video buttons are
                    // shown; true hides them.
                    if (!mAttachFileButtonClicked) {
                        makeButtonsVisible();
                    }else {
                        buttonsBeGone();
                    }
                    // Hidden after every reveal, so only the buttons' new visibility remains.
                    beGone(mAnimationView);

                }
            });

            beVisible(mAnimationView);
            anim.start();
        }else{
            // Below Lollipop, the io.codetail ViewAnimationUtils does the reveal with the same
            // geometry and end handling.
            int cx = (int) (mAttachFileButton.getX() + (mAttachFileButton.getWidth() / 2));
            int cy = (int) mAttachFileButton.getY();
            float finalRadius = (float) Math.hypot(cx, cy);

            Animator anim = io.codetail.animation.ViewAnimationUtils.createCircularReveal(mAnimationView, cx, cy, 0f, finalRadius);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mAttachFileButtonClicked) {
                        makeButtonsVisible();
                    }else {
                        buttonsBeGone();
                    }
                    beGone(mAnimationView);

                }
            });

            beVisible(mAnimationView);
            anim.start();
        }
    }

    private void makeButtonsVisible(){
        beVisible(mAttachImageFileButton);
        beVisible(mAttachVideoFileButton);
    }

    private void buttonsBeGone(){
        beGone(mAttachImageFileButton);
        beGone(mAttachVideoFileButton);
    }

    private void selectImageToAttach(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 10 marks an image pick and code 11 marks a video pick; onActivityResult
        // matches on these values.
        startActivityForResult(intent, 10);
        // The image and video buttons are hidden as soon as the picker is launched.
        buttonsBeGone();
    }

    private void selectVideoToAttach(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, 11);
        buttonsBeGone();
    }

    private void sendMessage(){
        // A pending attachment takes priority: the message carries it with empty text, and
        // resetFields clears both URIs and the input, so any typed text is dropped rather than
        // sent.
        if (isNotNullOrEmptyString(mAttachedImageUri) || isNotNullOrEmptyString(mAttachedVideoUri)){
            ChatMessage chatMessage = new ChatMessage(mToUid,
                    mFromUid,
                    "",
                    mAttachedImageUri,
                    mAttachedVideoUri,
                    getTimestamp());
            // Clearing the URIs before saving means a later send cannot post the same attachment
            // again.
            resetFields();

            saveMessageInDatabase(chatMessage);
        }else {
            String message = mMessageEditText.getText().toString().trim();
            // The input is cleared even when the trimmed text is blank and nothing is sent.
            mMessageEditText.setText("");
            if (isNotNullOrEmptyString(message)) {
                // Both URI fields are empty in this branch, because it runs only when neither is
                // set.
                ChatMessage chatMessage = new ChatMessage(mToUid, mFromUid, message, mAttachedImageUri, mAttachedVideoUri, getTimestamp());

                saveMessageInDatabase(chatMessage);
            }
        }
    }

    private void saveMessageInDatabase(ChatMessage chatMessage){
        // push() gives each message a new time-ordered key; the notification chain starts only
        // after the write succeeds.
        mMessagesReference.child(mChatRoomPushId).push().setValue(chatMessage).addOnSuccessListener(aVoid -> {
            getToken(chatMessage);
        });

    }

    private void getToken(final ChatMessage message){
        // First step of the notification chain: the recipient's token, then the sender's name in
        // getName, then the HTTP post in sendCloudMessage.
        mAdvertisersReference.child(mToUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                // With no recipient profile, the message stays saved but no notification is sent.
                if (advertiser == null) {
                    return;
                }
                String token = advertiser.getToken();

                getName(token, message);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void getName(String token, ChatMessage message){
        // Reads the sender's own profile for the display name that goes into the notification.
        mAdvertisersReference.child(mFromUid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                String name = advertiser.getName();

                sendCloudMessage(token, message, name);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void sendCloudMessage(String token, ChatMessage message, String name){
        MessagingService messagingService = ServiceBuilder.buildService(MessagingService.class);
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Type", "application/json");
        // The push request authenticates by sending the server key read at startup as
        // "key=<value>".
        headerMap.put("Authorization", "key=" + mServerKey);

        // The body carries the sender name, message text, room id and both media URIs, of which at
        // most one is non-empty.
        CloudMessageBody body = new CloudMessageBody(name, message.getText(), mChatRoomPushId, message.getPhotoUri(), message.getVideoUri());

        CloudMessage cloudMessage = new CloudMessage(token, body);

        Call<RequestBody> call = messagingService.sendMessage(headerMap, cloudMessage);
        call.enqueue(new Callback<RequestBody>() {
            @Override
            public void onResponse(@NonNull Call<RequestBody> call, @NonNull Response<RequestBody> response) {
                // Only status codes 200 and 401 are logged; any other status passes without a
                // trace.
                if (response.code() == 200) {
                    log("Uspesmo");
                } else if (response.code() == 401) {
                    log("Unauthorized");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RequestBody> call, @NonNull Throwable t) {
                // Only an IOException, meaning a network failure, reaches the user as a toast;
                // other failures are silent.
                if (t instanceof IOException) {
                    toast(ChatRoomActivity.this, "Check your internet connection");
                }
            }
        });
    }

    private void resetFields(){
        mAttachedVideoUri = "";
        mAttachedImageUri = "";
        mMessageEditText.setText("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An image is uploaded with no size or length check; its result arrives through
        // onAttachedImageUploadedCallback.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null){
            uploadAttachedImage(this, data.getData());
            beVisible(mVideoUploadingProgressBar);
        }else if (requestCode == 11 && resultCode == RESULT_OK && data != null){
            Uri uri = data.getData();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);
            // The duration comes back as a string of milliseconds, or null when the container does
            // not report one.
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                // Releasing frees the retriever's native resources; a failure here is only logged
                // and the duration already read is still used.
                retriever.release();
            } catch (IOException e) {
                log(e.getMessage());
            }

            // a video whose length can't be read can't be shown to be within the limit
            long timeInMs = time != null ? Long.parseLong(time) : Long.MAX_VALUE;

            // Example: "61000" becomes 61000, which is above 60000, so the video is rejected;
            // "60000" is equal to the limit and is uploaded.
            if (timeInMs > MAX_VIDEO_DURATION){
                toast(this, getString(R.string.video_too_long));
            }else {
                uploadAttachedVideo(this, uri);
                beVisible(mVideoUploadingProgressBar);
            }
        }else {
            // Results for other request codes, cancelled picks, and picks with no data all go to
            // the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While a viewer reference is held, back removes the fragment if it is added and then
        // drops the reference; only when no reference is held does back finish the activity.
        if (mShowImageFragment != null){
            if (mShowImageFragment.isAdded()){
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(mShowImageFragment);
                fragmentTransaction.commit();
                mShowImageFragment = null;
            }
        }else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both listeners start here and are removed in onStop, so no updates reach the views while
        // the activity is stopped.
        mAdapter.startListening();
        mIsFriendTypingReference.addValueEventListener(mIsFriendTypingListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAdapter.stopListening();
        mIsFriendTypingReference.removeEventListener(mIsFriendTypingListener);
    }

    private ValueEventListener mIsFriendTypingListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            // Comparing against Boolean.TRUE treats a missing or null value as not typing.
            boolean isTyping = Boolean.TRUE.equals(dataSnapshot.getValue());
            if (isTyping){
                beVisible(mFriendTypingIndicator);
            }else {
                beGone(mFriendTypingIndicator);
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    @Override
    public void onAttachedImageUploadedCallback(String imageUri) {
        beGone(mVideoUploadingProgressBar);
        // Clearing the other URI lets sendMessage's attachment branch send only this image.
        mAttachedImageUri = imageUri;
        mAttachedVideoUri = "";
        sendMessage();
    }

    @Override
    public void onAttachedImageUploadingFailCallback() {
        beGone(mVideoUploadingProgressBar);
        toast(this, getString(R.string.failed_to_upload_image));
    }

    @Override
    public void onAttachedVideoUploadedCallback(String videoUri) {
        beGone(mVideoUploadingProgressBar);
        // Clearing the image URI lets the attachment branch send only this video.
        mAttachedVideoUri = videoUri;
        mAttachedImageUri = "";
        sendMessage();
    }

    @Override
    public void onAttachedVideoUploadingFailedCallback() {
        beGone(mVideoUploadingProgressBar);
        toast(this, getString(R.string.video_uploading_failed));
    }

    @Override
    public void showImage(String imageUri) {
        // A new viewer is built from the given URI only when no reference is held; otherwise the
        // instance registered under the tag is fetched instead.
        if (mShowImageFragment == null) {
            mShowImageFragment = ShowImageFragment.newInstance(imageUri);
        }else {
            mShowImageFragment = (ShowImageFragment) getSupportFragmentManager().findFragmentByTag("show_image_fragment_tag");
        }

        // The fragment is added only if it is not already attached, so repeated taps do not stack
        // viewers.
        if (!mShowImageFragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.chat_room_fragment_container, mShowImageFragment, "show_image_fragment_tag");
            fragmentTransaction.commit();
        }
    }

    @Override
    public void playVideo(String videoUri) {
        // A video does not start while the image viewer is on screen.
        boolean canStart = true;
        if (mShowImageFragment != null){
            if (mShowImageFragment.isAdded()){
                canStart = false;
            }
        }
        if (canStart){
            Intent showVideoIntent = new Intent(this, ShowVideoActivity.class);
            showVideoIntent.putExtra(ShowVideoActivity.VIDEO_URI_EXTRA, videoUri);
            startActivity(showVideoIntent);
        }

    }

    @Override
    public void scrollToLastMessage() {
        // Scrolls to the index of the last adapter item, so the newest message comes into view.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
    }
}
