/*
 * Shows chat rooms in a RecyclerView fed live by FirebaseUI, one row per ChatRoom model. Binding a
 * row starts two chained one-shot database reads. The first gets the other party's advertiser
 * record for a name and photo, and the second gets the room's newest message. The row's views are
 * filled only after both reads succeed. Each holder keeps its bound room in mChatRoom, and both
 * success callbacks check that field first, so answers arriving after the row was recycled are
 * dropped. Tapping a row opens ChatRoomActivity for that room.
 */
package com.jalvinex.realtyestate.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.ChatRoomActivity;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.ChatMessage;
import com.jalvinex.realtyestate.models.main.ChatRoom;

public class ChatRoomsAdapter extends FirebaseRecyclerAdapter<ChatRoom, ChatRoomsAdapter.ChatHolder> {

    /**
     * Used to inflate rows, to resolve node names from string resources, and for Glide, toasts and
     * starting the chat activity; holders reach it through the outer instance.
     */
    private Context mContext;

    public ChatRoomsAdapter(Context context, @NonNull FirebaseRecyclerOptions<ChatRoom> options) {
        super(options);
        mContext = context;
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = R.layout.list_item_chat_room;
        View view = LayoutInflater.from(mContext)
                .inflate(layoutId, parent,false);
        return new ChatHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ChatHolder holder, int position, @NonNull ChatRoom model) {
        holder.updateView(model);
    }

    /**
     * Inner rather than static so the holder can use the adapter's mContext.
     */
    class ChatHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_room_list_item_image_view)
        ImageView mProfileImageView;
        @BindView(R.id.chat_room_list_item_name_text_view)
        TextView mNameTextView;
        @BindView(R.id.chat_room_list_item_last_message_text_view)
        TextView mLastMessageTextView;

        /**
         * Model last bound to this row. Each rebind replaces it, and both the tap handler and the
         * stale-answer checks read it.
         */
        private ChatRoom mChatRoom;

        ChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener reads mChatRoom at tap time, so it opens the room bound most recently,
            // not the room bound when the holder was created.
            itemView.setOnClickListener(view -> startChatRoomActivity());
        }

        private void startChatRoomActivity() {
            Intent intent = new Intent(mContext, ChatRoomActivity.class);
            intent.putExtra("com.jalvinex.realtyestate.CHAT_ROOM_PUSH_ID_EXTRA", mChatRoom.getPushId());
            mContext.startActivity(intent);
        }

        void updateView(ChatRoom chatRoom) {
            // Views are not cleared here, so a recycled row keeps showing its previous room's
            // name, message and photo until both reads below finish.
            mChatRoom = chatRoom;
            getInfo();
        }

        private void getInfo() {
            // Captured for the check in the callback. The comparison is by reference, so a rebind
            // to a new object, even for the same room, discards this answer and leaves that
            // rebind's own read to fill the row.
            ChatRoom chatRoom = mChatRoom;
            FirebaseDatabase.getInstance().getReference()
                    .child(mContext.getString(R.string.advertisers_node))
                    .child(mChatRoom.getTo()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (chatRoom != mChatRoom) return; // the row shows another room by now
                    Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                    if (advertiser == null) advertiser = new Advertiser(); // the other person has no record
                    String name = advertiser.getName();
                    String uri = advertiser.getPhotoUri();
                    // Name and photo are passed along rather than stored, so the message read can
                    // fill all three views in one step.
                    getLastMessage(name, uri);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // On failure the chain stops and the row keeps what it showed before.
                    Helpers.toast(mContext, mContext.getString(R.string.error_please_try_again));
                }
            });
        }

        private void getLastMessage(String name, String uri) {
            ChatRoom chatRoom = mChatRoom;
            FirebaseDatabase.getInstance().getReference()
                    .child(mContext.getString(R.string.messages_node))
                    .child(mChatRoom.getPushId())
                    .limitToLast(1)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (chatRoom != mChatRoom) return; // the row shows another room by now
                            // The query result holds the last message as a child keyed by its push id
                            ChatMessage message = null;
                            for (DataSnapshot child : dataSnapshot.getChildren()) {
                                message = child.getValue(ChatMessage.class);
                            }
                            // An empty room, with no children in the result, shows a blank
                            // last-message line.
                            String lastMessage = "";
                            if (message != null) {
                                lastMessage = message.getText();
                            }
                            populateUI(name, uri, lastMessage);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Helpers.toast(mContext, mContext.getString(R.string.error_please_try_again));
                        }
                    });
        }

        private void populateUI(String name, String uri, String lastMessage) {
            mNameTextView.setText(name);
            mLastMessageTextView.setText(lastMessage);
            // A null or empty photo URI clears any pending or shown Glide image, so a recycled row
            // does not keep the previous person's picture.
            if (uri != null && !uri.equals("")) {
                Glide.with(mContext).load(uri).apply(
                        RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mProfileImageView);
            } else {
                Glide.with(mContext).clear(mProfileImageView);
            }
        }
    }
}
