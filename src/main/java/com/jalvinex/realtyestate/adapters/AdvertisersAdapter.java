/*
 * Lists advertisers from a Firebase Realtime Database query and lets the user open an advertiser's
 * detail screen or start a chat with them. The FirebaseRecyclerAdapter base supplies each
 * Advertiser model, each row's holder keeps the model it last showed, and its click handlers read
 * that model when they run. To start a chat, the holder first reads the current user's node under
 * the chat node, looking for a room that already links the two uids. If none is found, it writes a
 * new room under the advertiser's node and, only after that succeeds, a copy with the same push id
 * under the user's node, and only then opens the chat screen.
 */
package com.jalvinex.realtyestate.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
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

public class AdvertisersAdapter extends FirebaseRecyclerAdapter<Advertiser, AdvertisersAdapter.AdvertiserHolder> {
    /**
     * Used to inflate rows, load images, resolve the chat node name and start activities.
     */
    private Context mContext;

    public AdvertisersAdapter(Context context,
                              @NonNull FirebaseRecyclerOptions<Advertiser> options) {
        super(options);
        mContext = context;
    }

    @Override
    public AdvertiserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View itemView = layoutInflater.inflate(R.layout.list_item_advertiser, parent, false);
        return new AdvertiserHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull AdvertiserHolder holder, int position, @NonNull Advertiser model) {
        // Holders are reused across positions, so updateView replaces every field the row shows
        // with this model's values.
        holder.updateView(model);
    }

    class AdvertiserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.list_item_advertiser_image_view)
        ImageView mImageView;

        @BindView(R.id.list_item_advertiser_name)
        TextView mNameTextView;

        @BindView(R.id.list_item_advertiser_location)
        TextView mLocationTextView;

        @BindView(R.id.list_item_advertiser_website)
        TextView mWebsiteTextView;

        @BindView(R.id.list_item_advertiser_phone)
        TextView mPhoneTextView;

        @BindView(R.id.list_item_advertiser_chat_fab)
        FloatingActionButton mChatFab;

        /**
         * The advertiser last bound by updateView; the row click and the chat actions read it when
         * they run, so a recycled holder acts on the advertiser it shows now.
         */
        private Advertiser mAdvertiser;

        AdvertiserHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Opens the detail screen for whichever advertiser is bound at tap time, passing only
            // its uid.
            itemView.setOnClickListener(v -> {
                Intent showDetailIntent = new Intent(mContext, AdvertiserDetailActivity.class);

                showDetailIntent.putExtra(AdvertiserDetailActivity.ADVERTISER_UID_EXTRA, mAdvertiser.getUid());

                mContext.startActivity(showDetailIntent);
            });
        }

        @OnClick(R.id.list_item_advertiser_chat_fab)
        public void onChatFabClicked() {
            startChatting();
        }

        void updateView(Advertiser advertiser) {
            mAdvertiser = advertiser;

            String photoUri = mAdvertiser.getPhotoUri();
            String name = mAdvertiser.getName();
            String location = mAdvertiser.getLocation();
            String website = mAdvertiser.getWebsite();
            String phone = mAdvertiser.getPhone();

            // A null or empty photo URI clears any earlier Glide load on the view, so a recycled
            // row does not keep another advertiser's picture.
            if ((photoUri != null) && (!photoUri.equals(""))) {
                Glide.with(mContext)
                        .load(photoUri)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mImageView);
            } else {
                Glide.with(mContext).clear(mImageView);
            }

            mNameTextView.setText(name);
            mLocationTextView.setText(location);
            mWebsiteTextView.setText(website);
            mPhoneTextView.setText(phone);
        }

        private void startChatting() {
            checkForExistingChatroom();
        }

        private void checkForExistingChatroom() {
            String profileUid = Helpers.getUid();
            // With no uid from Helpers.getUid there is no node to search, so the chat action does
            // nothing.
            if (profileUid == null) return;

            DatabaseReference chatNodeReference = FirebaseDatabase.getInstance().getReference().
                    child(mContext.getString(R.string.chat_node)).child(profileUid);

            // Reads the user's rooms once instead of staying subscribed, so later changes do not
            // run this search again.
            chatNodeReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    boolean isAddingNewChatRoom = true;
                    String chatRoomPushId = "";
                    String advertiserUid = mAdvertiser.getUid();

                    // A room matches only when its to field is this advertiser and its from field
                    // is the current user, and the first match is used. Example: the user has
                    // rooms to A and to B, and tapping chat on B opens B's room instead of
                    // creating a new one.
                    for (DataSnapshot chatRoomSnapshot : dataSnapshot.getChildren()) {
                        ChatRoom chatRoom = chatRoomSnapshot.getValue(ChatRoom.class);
                        String advertiserUidFromDb = chatRoom.getTo();
                        String thisProfileUidFromDb = chatRoom.getFrom();
                        if (advertiserUidFromDb.equals(advertiserUid)) {
                            if (thisProfileUidFromDb.equals(profileUid)) {
                                isAddingNewChatRoom = false;
                                chatRoomPushId = chatRoom.getPushId();
                                break;
                            }
                        }
                    }

                    if (isAddingNewChatRoom) {
                        addChatRoomForAdvertiser();
                    } else {
                        startChatRoomActivity(chatRoomPushId);
                    }
                }

                // If the read is cancelled, no room is opened or created.
                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }

        private void addChatRoomForAdvertiser() {
            String advertiserUid = mAdvertiser.getUid();

            DatabaseReference chatReference = FirebaseDatabase.getInstance().getReference().
                    child(mContext.getString(R.string.chat_node)).child(advertiserUid);
            // The key is generated under the advertiser's node and reused as the child key under
            // the user's node, so both copies share one room id.
            String chatRoomPushId = chatReference.push().getKey();

            String profileUid = Helpers.getUid();
            if (profileUid == null) return;

            ChatRoom chatRoom = new ChatRoom(chatRoomPushId, profileUid, advertiserUid, false);
            // The user's copy is written only after this write succeeds; if it fails, neither the
            // second write nor the chat screen happens.
            chatReference.child(chatRoomPushId).setValue(chatRoom)
                    .addOnSuccessListener(aVoid -> addChatRoomForThisUser(chatRoomPushId));
        }

        private void addChatRoomForThisUser(String chatRoomPushId) {
            String profileUid = Helpers.getUid();
            String advertiserUid = mAdvertiser.getUid();
            if (profileUid == null) return;

            // Same push id as the advertiser's copy, with the two uids passed in the opposite
            // order.
            ChatRoom chatRoom = new ChatRoom(chatRoomPushId, advertiserUid, profileUid, false);

            DatabaseReference chatReference = FirebaseDatabase.getInstance().getReference().
                    child(mContext.getString(R.string.chat_node)).child(profileUid);

            // The chat screen opens only once both copies have been written.
            chatReference.child(chatRoomPushId).setValue(chatRoom).
                    addOnSuccessListener(aVoid -> startChatRoomActivity(chatRoomPushId));
        }

        private void startChatRoomActivity(String chatRoomPushId) {
            Intent chatRoomIntent = new Intent(mContext, ChatRoomActivity.class);
            // Passes the room's push id, either the one found by the search or the one just
            // created.
            chatRoomIntent.putExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA", chatRoomPushId);
            mContext.startActivity(chatRoomIntent);
        }
    }
}
