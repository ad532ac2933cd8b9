/*
 * Shows a Firebase-backed list of chat messages in a RecyclerView. For each message it picks one
 * of two row layouts by comparing the sender with the current user's id. Each MessageHolder then
 * shows the message's text, photo or video, together with a relative time label. The hosting
 * Context must implement onChatAdapterInteraction, because the adapter calls it to scroll after
 * data changes and to open a tapped photo or video.
 */
package com.jalvinex.realtyestate.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.ChatMessage;

import java.util.concurrent.TimeUnit;

public class ChatAdapter extends FirebaseRecyclerAdapter<ChatMessage, ChatAdapter.MessageHolder> {

    private Context mContext;
    /**
     * Kept so that getItemViewType can read the message snapshot at a given position.
     */
    private FirebaseRecyclerOptions<ChatMessage> mOptions;
    private onChatAdapterInteraction mListener;

    /**
     * Constants used for calculating time
     */
    private static final int SECOND = 1000;
    /**
     * Millisecond durations that getTime compares against a message's age.
     */
    private static final int MINUTE = 60 * SECOND;
    private static final int HOUR = 60 * MINUTE;
    private static final int DAY = 24 * HOUR;

    /**
     * Throws a RuntimeException unless the context implements onChatAdapterInteraction, because
     * every callback below goes through mListener.
     */
    public ChatAdapter(Context context, @NonNull FirebaseRecyclerOptions<ChatMessage> options) {
        super(options);
        mContext = context;
        mOptions = options;
        if (context instanceof onChatAdapterInteraction) {
            mListener = (onChatAdapterInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement onChatAdapterInteraction");
        }
    }

    @Override
    public void onDataChanged() {
        // Each time the superclass reports a data change, the host is asked to scroll to the last
        // message.
        super.onDataChanged();
        mListener.scrollToLastMessage();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when the sender equals the current user's id and 1 otherwise.
        // onCreateViewHolder maps 0 to the chat_to layout and 1 to the chat_from layout.
        ChatMessage message = mOptions.getSnapshots().get(position);
        String uid = Helpers.getUid();
        if (message.getFrom().equals(uid)){
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == 0) {
            layoutId = R.layout.list_item_chat_to;
        } else {
            layoutId = R.layout.list_item_chat_from;
        }
        View view = LayoutInflater.from(mContext)
                .inflate(layoutId, parent, false);
        return new MessageHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull MessageHolder holder,
                                    int position, @NonNull ChatMessage model) {
            // The holder also records the model, so its click handlers act on the message that was
            // bound most recently.
            holder.updateView(model);
    }

    /**
     * Holds one row's views and the message last passed to updateView. Rows are recycled, so a
     * click always uses the most recently stored message.
     */
    class MessageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.chat_text_view)
        TextView mTextView;
        @BindView(R.id.chat_time)
        TextView mTimeTextView;
        @BindView(R.id.chat_time_video)
        TextView mTimeVideoTextView;
        @BindView(R.id.chat_time_photo)
        TextView mTimePhotoTextView;
        @BindView(R.id.chat_image_view)
        ImageView mImageView;
        @BindView(R.id.chat_video_layout)
        LinearLayout mVideoLayout;
        @BindView(R.id.chat_photo_layout)
        LinearLayout mPhotoLayout;

        private ChatMessage mChatMessage;

        @OnClick(R.id.chat_image_view)
        public void onImageViewClick() {
            mListener.showImage(mChatMessage.getPhotoUri());
        }

        @OnClick(R.id.chat_video_layout)
        public void onVideoLayoutClick() {
            mListener.playVideo(mChatMessage.getVideoUri());
        }

        MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Shows exactly one kind of content, in priority order: non-empty text, else a non-empty
         * photo URI, else a non-empty video URI. Null and "" both count as absent, so a message
         * with text and a photo shows only the text. The other kinds are hidden because a recycled
         * row keeps the visibility left by its previous message.
         */
        private void updateView(ChatMessage chatMessage) {
            mChatMessage = chatMessage;
            String photoUri = mChatMessage.getPhotoUri();
            String videoUri = mChatMessage.getVideoUri();
            String text = mChatMessage.getText();
            String time = getTime(mChatMessage.getTimestamp());
            if (text == null || text.equals("")) {
                if (photoUri == null || photoUri.equals("")) {
                    if (videoUri == null || videoUri.equals("")) {

                    } else {
                        Helpers.beVisible(mVideoLayout);
                        Helpers.beGone(mTextView);
                        Helpers.beGone(mTimeTextView);
                        Helpers.beGone(mPhotoLayout);
                        mTimeVideoTextView.setText(time);
                    }
                } else {
                    Helpers.beVisible(mPhotoLayout);
                    Helpers.beGone(mTextView);
                    Helpers.beGone(mTimeTextView);
                    Helpers.beGone(mVideoLayout);
                    // Glide loads the photo into the image view asynchronously.
                    Glide.with(mContext).load(photoUri).into(mImageView);
                    mTimePhotoTextView.setText(time);
                }
            } else {
                Helpers.beVisible(mTextView);
                Helpers.beVisible(mTimeTextView);
                Helpers.beGone(mPhotoLayout);
                Helpers.beGone(mVideoLayout);
                mTextView.setText(text);
                mTimeTextView.setText(time);
            }
        }

        /**
         * Turns a millisecond epoch string into a label based on its age (now minus timestamp). A
         * non-numeric string throws NumberFormatException. An age under a minute, which includes
         * future timestamps, gives " moments ago". For example, 90,000 ms gives " 1 minutes ago",
         * exactly 3,600,000 ms still matches the minutes branch and gives " 60 minutes ago", and
         * 7,200,000 ms gives " 2 hours ago". Any age over a day uses Helpers.getDateFromTimestamp.
         */
        private String getTime(String timestamp) {
            long longTimestamp = Long.parseLong(timestamp);
            long time = System.currentTimeMillis() - longTimestamp;
            String timeAgo;
            if (time < MINUTE){
                timeAgo = " moments ago";
            } else if (time >= MINUTE && time <= HOUR) {
                long timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(time);
                timeAgo = " " + timeInMinutes + " minutes ago";
            } else if (time >= HOUR && time <= DAY) {
                long timeInHours = TimeUnit.MILLISECONDS.toHours(time);
                timeAgo = " " + timeInHours + " hours ago";
            } else {
                timeAgo = Helpers.getDateFromTimestamp(timestamp);
            }
            return timeAgo;
        }
    }

    public interface onChatAdapterInteraction {
        void scrollToLastMessage();
        void showImage(String photoUri);
        void playVideo(String videoUri);
    }
}
