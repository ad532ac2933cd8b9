/*
 * Connects a like row's image view, name text and timestamp text to a LikesAdapter.LikeHolder by
 * finding each one by id in the row, and fails with that field's description if one is missing.
 * unbind clears the three fields and the target. A second call throws IllegalStateException
 * because the target is already null.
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

public class LikesAdapter$LikeHolder_ViewBinding implements Unbinder {
  private LikesAdapter.LikeHolder target;

  @UiThread
  public LikesAdapter$LikeHolder_ViewBinding(LikesAdapter.LikeHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.like_list_item_image, "field 'mImageView'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.like_list_item_name, "field 'mName'", TextView.class);
    target.mTimestamp = Utils.findRequiredViewAsType(source, R.id.like_list_item_timestamp, "field 'mTimestamp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikesAdapter.LikeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mName = null;
    target.mTimestamp = null;
  }
}
