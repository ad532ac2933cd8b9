/*
 * Looks up the image, location and description views inside an item's root view and assigns them
 * to the holder's fields, and unbind later nulls those fields and the binding's own target
 * reference.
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

public class MoreVideosRecyclerAdapter$VideoHolder_ViewBinding implements Unbinder {
  private MoreVideosRecyclerAdapter.VideoHolder target;

  @UiThread
  public MoreVideosRecyclerAdapter$VideoHolder_ViewBinding(
      MoreVideosRecyclerAdapter.VideoHolder target, View source) {
    this.target = target;

    // Each lookup throws with an error naming the field if the id is missing or the view is not of
    // the requested class.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.more_videos_list_item_image_view, "field 'mImageView'", ImageView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.more_videos_list_item_location, "field 'mLocation'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.more_videos_list_item_description, "field 'mDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideosRecyclerAdapter.VideoHolder target = this.target;
    // A second unbind call finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mLocation = null;
    target.mDescription = null;
  }
}
