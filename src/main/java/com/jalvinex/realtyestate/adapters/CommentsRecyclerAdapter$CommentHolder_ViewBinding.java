/*
 * Connects a comment row's image view and two text views to a
 * CommentsRecyclerAdapter.CommentHolder, and later clears them. The constructor assigns each field
 * from the view found by its id, and fails with that field's description if an id is missing.
 * unbind nulls the fields. It throws IllegalStateException on a second call, which it detects
 * through the already cleared target.
 */
package com.jalvinex.realtyestate.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvinex.realtyestate.R;

public class CommentsRecyclerAdapter$CommentHolder_ViewBinding implements Unbinder {
  private CommentsRecyclerAdapter.CommentHolder target;

  @UiThread
  public CommentsRecyclerAdapter$CommentHolder_ViewBinding(
      CommentsRecyclerAdapter.CommentHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.comment_list_item_image_view, "field 'mImageView'", ImageView.class);
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.comment_list_item_user_name, "field 'mNameTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.comment_list_item_content, "field 'mContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentsRecyclerAdapter.CommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameTextView = null;
    target.mContentTextView = null;
  }
}
