/*
 * Lists likes in a RecyclerView fed live by FirebaseUI, one row per Like model. Binding a row
 * stores the like and starts a one-shot read of the liker's advertiser record. When that read
 * succeeds, the row gets the name, a circle-cropped photo and the like's date formatted from its
 * timestamp. The success callback first checks that the row still holds the same Like object, so
 * late answers for a recycled row are dropped.
 */
package com.jalvinex.realtyestate.adapters;

import android.content.Context;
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
import com.jalvinex.realtyestate.helpers.Helpers;
import com.jalvinex.realtyestate.models.main.Advertiser;
import com.jalvinex.realtyestate.models.main.Like;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LikesAdapter extends FirebaseRecyclerAdapter<Like, LikesAdapter.LikeHolder> {

    /**
     * Inflates rows, resolves the advertisers node name, and is handed to Glide and the error
     * toast.
     */
    private Context mContext;


    public LikesAdapter(Context context, @NonNull FirebaseRecyclerOptions<Like> options) {
        super(options);
        mContext = context;
    }

    @Override
    public LikeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = R.layout.list_item_like;
        View view = LayoutInflater.from(mContext)
                .inflate(layoutId, parent,false);
        return new LikeHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull LikeHolder holder, int position, @NonNull Like model) {
        holder.updateView(model);
    }

    class LikeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.like_list_item_image)
        ImageView mImageView;
        @BindView(R.id.like_list_item_name)
        TextView mName;
        @BindView(R.id.like_list_item_timestamp)
        TextView mTimestamp;

        /**
         * Like last bound to this row. The date formatter reads its timestamp, so after a
         * successful check it is the like the lookup was started for.
         */
        private Like mLike;

        LikeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void updateView(Like like){
            mLike = like;
            getUserDetails();
        }

        private void getUserDetails() {
            // Captured for a reference comparison in the callback, so any rebind, even to an equal
            // like, discards this answer.
            Like like = mLike;
            // The like's who value is used directly as the child key under the advertisers node.
            String who = mLike.getWho();
            FirebaseDatabase.getInstance().getReference()
                    .child(mContext.getString(R.string.advertisers_node))
                    .child(who)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (like != mLike) return; // the row shows another like by now
                            Advertiser advertiser = dataSnapshot.getValue(Advertiser.class);
                            if (advertiser == null) advertiser = new Advertiser(); // the user has no record
                            String name = advertiser.getName();
                            String uri = advertiser.getPhotoUri();
                            populateUI(name, uri);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // On failure the row keeps the name, photo and date it showed before
                            // this bind.
                            Helpers.toast(mContext, mContext.getString(R.string.error_please_try_again));
                        }
                    });
        }

        private void populateUI(String name, String uri) {
            if (uri != null && !uri.equals("")) {
                Glide.with(mContext).load(uri).apply(
                        RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(mImageView);
            } else {
                // Clearing when there is no photo keeps a recycled row from showing the previous
                // liker's picture.
                Glide.with(mContext).clear(mImageView);
            }
            String dateFromTimestamp = getDateFromTimestamp();
            mName.setText(name);
            mTimestamp.setText(dateFromTimestamp);
        }

        private String getDateFromTimestamp() {
            // The timestamp string must hold epoch milliseconds as a plain decimal number, or
            // parseLong throws NumberFormatException. The output is a two-digit day, the locale's
            // short month name and a four-digit year, separated by slashes and computed in the
            // device time zone.
            return new SimpleDateFormat("dd/MMM/yyyy", Locale.getDefault()).format(
                    new Date(Long.parseLong(mLike.getTimestamp())));
        }
    }

    public interface OnVideoLikedCallbacks {
        void onVideoLikedCallback();
    }
}
