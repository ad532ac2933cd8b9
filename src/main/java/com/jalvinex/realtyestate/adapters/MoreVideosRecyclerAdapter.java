/*
 * Shows a live list of Video records as rows, each with a centre-cropped photo, a location and a
 * description, and opens the detail screen for a tapped row. The base FirebaseRecyclerAdapter
 * supplies each model. onCreateViewHolder inflates a row and wraps it in a VideoHolder, and
 * onBindViewHolder hands the model to updateView, which stores it and fills the views. Each holder
 * sets its click listener once, and that listener reads whichever Video was bound last, so a
 * recycled row opens the record it currently shows.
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

public class MoreVideosRecyclerAdapter extends FirebaseRecyclerAdapter<Video,
        MoreVideosRecyclerAdapter.VideoHolder> {

    /**
     * One Context serves the adapter and every holder: it inflates rows, scopes Glide requests and
     * starts VideoDetailActivity.
     */
    private Context mContext;

    class VideoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.more_videos_list_item_image_view) ImageView mImageView;
        @BindView(R.id.more_videos_list_item_location) TextView mLocation;
        @BindView(R.id.more_videos_list_item_description) TextView mDescription;

        private Video mVideo;

        VideoHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row, so it must run before updateView writes to
            // them.
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder, not on every bind, and reads mVideo only at
            // click time.
            itemView.setOnClickListener(v -> startVideoDetailActivity());
        }

        private void startVideoDetailActivity() {
            Intent intent = new Intent(mContext, VideoDetailActivity.class);
            // Only the push id travels in the Intent, not the Video object.
            intent.putExtra(VideoDetailActivity.VIDEO_PUSH_ID_EXTRA, mVideo.getPushId());
            mContext.startActivity(intent);
        }

        void updateView(Video video) {
            // Kept for the click handler; it stays null until the first bind.
            mVideo = video;

            String photoUri = video.getPhotoUri();
            String location = video.getLocation();
            String description = video.getDescription();

            // Glide loads the photo asynchronously, and CenterCrop scales it to fill the ImageView
            // and trims the overflow.
            Glide.with(mContext)
                    .load(photoUri)
                    .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                    .into(mImageView);
            mLocation.setText(location);
            mDescription.setText(description);
        }

    }

    public MoreVideosRecyclerAdapter(Context context,
            @NonNull FirebaseRecyclerOptions<Video> options) {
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
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the XML layout params apply.
        View view = inflater.inflate(R.layout.more_videos_list_item, parent, false);

        return new VideoHolder(view);
    }

}
