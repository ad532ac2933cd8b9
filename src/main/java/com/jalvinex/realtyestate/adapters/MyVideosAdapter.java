/*
 * Binds a live list of Video records to rows that show a photo, price, location, bedrooms,
 * bathrooms, square footage and type, and opens the detail screen for a tapped row. The base
 * FirebaseRecyclerAdapter supplies the models, onCreateViewHolder inflates list_item_video for
 * each new holder, and onBindViewHolder passes each model to updateView. The holder records the
 * bound Video so that its click listener, set once at creation, sends the push id of the record
 * now shown in that row. A single Context given at construction does all inflation, image loading
 * and activity starts.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.activities.VideoDetailActivity;
import com.jalvinex.realtyestate.models.main.Video;

public class MyVideosAdapter extends FirebaseRecyclerAdapter<Video,
        MyVideosAdapter.VideoHolder> {

    /**
     * Shared by every holder, which is an inner class and reads it directly.
     */
    private Context mContext;

    class VideoHolder extends RecyclerView.ViewHolder {

        /**
         * These ids match the list_item_video layout that onCreateViewHolder inflates.
         */
        @BindView(R.id.list_item_image_view) ImageView mImageView;
        @BindView(R.id.list_item_price) TextView mPriceTextView;
        @BindView(R.id.list_item_location) TextView mLocationTextView;
        @BindView(R.id.list_item_number_of_bedrooms) TextView mNumberOfBedroomsTextView;
        @BindView(R.id.list_item_number_of_bathrooms) TextView mNumberOfBathroomsTextView;
        @BindView(R.id.list_item_square_feet_text_view) TextView mSquareFootageTextView;
        @BindView(R.id.list_item_for_what) TextView mTypeTextView;

        private Video mVideo;

        VideoHolder(View itemView) {
            super(itemView);
            // Must run before any bind, because updateView writes straight into these view fields.
            ButterKnife.bind(this, itemView);
            // Registered once per holder. Because holders are reused, the listener looks up mVideo
            // when clicked instead of capturing a record.
            itemView.setOnClickListener(view -> startVideoDetailActivity());
        }

        void updateView(Video video) {
            // Overwritten on every bind, so after recycling the click handler follows the new
            // record, not the old one.
            mVideo = video;

            String location = video.getLocation();
            // Every field is a String and is shown exactly as stored, with no formatting or units
            // added here.
            String bedroom = video.getBedrooms();
            String bathroom = video.getBathrooms();
            String price = video.getPrice();
            String squareFootage = video.getSquareFootage();
            String photoUri = video.getPhotoUri();
            String type = video.getType();

            // Glide loads asynchronously into mImageView, and CenterCrop fills the view and crops
            // whatever does not fit.
            Glide.with(mContext)
                    .load(photoUri)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                    .into(mImageView);
            mPriceTextView.setText(price);
            mLocationTextView.setText(location);
            mNumberOfBathroomsTextView.setText(bathroom);
            mNumberOfBedroomsTextView.setText(bedroom);
            mSquareFootageTextView.setText(squareFootage);
            mTypeTextView.setText(type);
        }

        private void startVideoDetailActivity() {
            // The push id is the only part of the record handed to the detail screen.
            String pushId = mVideo.getPushId();

            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            intent.putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, pushId);
            mContext.startActivity(intent);
        }
    }

    /**
     * The options carry the Firebase query the base adapter reads from, and the context is kept
     * for the holders.
     */
    public MyVideosAdapter(Context context, @NonNull FirebaseRecyclerOptions<Video> options) {
        super(options);
        mContext = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoHolder holder, int position,
            @NonNull Video model) {
        holder.updateView(model);
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false: the RecyclerView adds the row itself, and parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.list_item_video, parent, false);

        return new VideoHolder(view);
    }

}
