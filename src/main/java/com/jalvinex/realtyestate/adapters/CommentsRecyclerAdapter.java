/*
 * Shows a Firebase-backed list of comments in a RecyclerView, with one list_item_comment row per
 * Comment. onCreateViewHolder inflates a row and binds its views into a CommentHolder.
 * onBindViewHolder then passes that row's Comment to the holder, which loads the commenter's photo
 * cropped to a circle and shows the name and the content.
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
import com.jalvinex.realtyestate.R;
import com.jalvinex.realtyestate.models.main.Comment;

public class CommentsRecyclerAdapter extends FirebaseRecyclerAdapter<Comment, CommentsRecyclerAdapter.CommentHolder> {

    private Context mContext;


    /**
     * The context is used only to inflate rows and as the Glide context.
     */
    public CommentsRecyclerAdapter(Context context, @NonNull FirebaseRecyclerOptions<Comment> options) {
        super(options);
        mContext = context;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        int layoutId = R.layout.list_item_comment;
        View view = LayoutInflater.from(mContext)
                .inflate(layoutId, parent,false);
        return new CommentHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentHolder holder, int position, @NonNull Comment model) {
        holder.updateView(model);
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_list_item_image_view)
        ImageView mImageView;
        @BindView(R.id.comment_list_item_user_name)
        TextView mNameTextView;
        @BindView(R.id.comment_list_item_content)
        TextView mContentTextView;


        CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * All three views are written on every bind, so a recycled row needs no visibility reset
         * before showing another comment.
         */
        void updateView(Comment comment){
            String name = comment.getName();
            String content = comment.getContent();
            String uri = comment.getPhotoUri();
            Glide.with(mContext).load(uri).apply(
                    RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(mImageView);
            mNameTextView.setText(name);
            mContentTextView.setText(content);
        }
    }
}
